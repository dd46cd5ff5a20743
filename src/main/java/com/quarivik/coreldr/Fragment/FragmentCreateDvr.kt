/*
 * Collects a visit report in a form: on view creation it reads product name, product type and
 * their ids from the fragment arguments, binds the views, sets which license radio buttons and
 * sections are visible from those ids, seeds each spinner with a placeholder and queues one Volley
 * POST per lookup list. Each response handler refills a label list, and for some lookups a
 * parallel id list, then installs a new ArrayAdapter; selection listeners on the product, product
 * type and industry spinners trigger dependent requests. Attachments are picked through a system
 * chooser, resolved with Getpath and passed to uploadFileToServerVolleyDvr, with
 * fileNameTextBoxView holding the attachment text that submit later sends. Submit builds one
 * form-encoded POST from the current views and session and, on success, opens
 * FragmentMainActivity. All requests share one progress bar, shown when each request starts and
 * hidden by its handlers, so with several requests in flight the first to finish hides it.
 */
package com.quarivik.coreldr.Fragment

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyDvr
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one visit-report form. Every lookup list lives in the fields below and is replaced in
 * place by the response handlers, and every spinner reads its selection by index into those lists.
 * Label and id lists that are paired must therefore keep equal lengths in matching order.
 */
class FragmentCreateDvr : Fragment() {

    /**
     * Companion fields are static state, reachable as FragmentCreateDvr.x from any code, so they
     * outlive a single instance and point at the views of the most recently created hierarchy. All
     * four are lateinit: reading one before onCreateView assigns it, or reading video before it is
     * first set, throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        /**
         * Bound in onCreateView to the same progressBarId view as progressBar, so hiding it there
         * hides the one loading indicator that the request methods show again right after.
         */
        lateinit var progressBart: ProgressBar
        /**
         * Text describing the current attachment: getPath sets it to the content URI, then to the
         * resolved path, or to "file.jpeg" when a step fails; onActivityResult copies it into
         * fileNameTextBoxView.
         */
        lateinit var video: String
    }

    private lateinit var producttypeSpinner: Spinner
    private lateinit var productSpinner: Spinner
    private lateinit var stateSpinner: Spinner
    private lateinit var regionSpinner: Spinner
    private lateinit var industrySpinner: Spinner
    private lateinit var subIndustrySpinner: Spinner
    private lateinit var roleSpinner: Spinner
    private lateinit var campaignSpinner: Spinner
    private lateinit var usageConfirmation: Spinner
    private lateinit var applicationusageSpinner: Spinner
    private lateinit var infrasturetureSpinner: Spinner
    private lateinit var leadSourceSpinner: Spinner
    private lateinit var spinnerCallType: Spinner
    /**
     * Shows the visit date as year-month-day with two-digit month and day; insertDvr sends its
     * text unchanged as dateOfVisit, so the format built here and in the date picker is exactly
     * what the server receives.
     */
    lateinit var dateOfVisitTxt: TextView
    private lateinit var designationEdtTxt: EditText
    private lateinit var fullNameEdtTxt: EditText
    private lateinit var mobileEdtTxt: EditText
    private lateinit var emailEdtTxt: EditText
    private lateinit var countryNameTxt: EditText
    private lateinit var partnerNameEdtTxt: EditText
    private lateinit var companyNameEdtTxt: EditText
    private lateinit var visitProfileRemarksEdtTxt: EditText
    private lateinit var departmentEdtTxt: EditText
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var cityEdtTxt: EditText
    private lateinit var quantityEdtTxt: EditText
    private lateinit var addressEdtTxt: EditText
    private lateinit var pincodeEdtTxt: EditText
    private lateinit var landLineEdtTxt: EditText
    private lateinit var landlineNoEdtTxt: EditText
    private lateinit var radioRenewalBtn: RadioButton
    private lateinit var radioCommericalBtn: RadioButton
    private lateinit var radioEducationBtn: RadioButton
    private lateinit var radioUpgradeBtn: RadioButton
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var linearLayoutfileNAme: LinearLayout

    /**
     * Read-only labels filled from the fragment arguments in onCreateView; the spinners below do
     * not update them.
     */
    private lateinit var productNameText:TextView
    private lateinit var productTypeText:TextView


    private lateinit var docWord: TextView
    private lateinit var docExcel: TextView
    private lateinit var docPpt: TextView
    private lateinit var docButton: TextView
    private lateinit var galleryButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    private lateinit var managePermissions: ManagePermissions
    private lateinit var submitBtnId: AppCompatButton
    /**
     * Kind of file the next pick is for: chooseImage sets 1 and chooseDoc sets 2 to 5, and
     * onActivityResult passes it to Getpath as a string, so it must be set before the chooser
     * result arrives. An unknown chooseDoc argument leaves the previous value in place.
     */
    private var filetype:Int = 0
    private var isClicked : Boolean = false
    /**
     * Resolved path of the last pick; lateinit and first assigned "" inside onActivityResult, so
     * reading it before any pick throws.
     */
    private lateinit var selectedPath: String
    private var selectedImageUri: Uri? = null
    /**
     * Nullable so they can go straight into setText, although onCreateView asserts non-null when
     * it reads them from the arguments.
     */
    private  var productType:String? = null
    private  var productName:String? = null
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var addFile: Button
    /**
     * Product id from the fragment arguments; it drives the radio and section visibility set in
     * onCreateView and is sent unchanged as product_id, whatever the product spinner later shows.
     */
    private lateinit var productNameId: String
    /**
     * Product type id from the arguments; an empty value hides the product type row, and the value
     * goes out as product_type_id on submit.
     */
    private lateinit var productTypeId: String
    /**
     * Sections toggled by the visibility tables: llparallelshow and llcampaign are hidden for the
     * listed product ids, and llproductype follows whether a type id is present or the product
     * type fetch succeeded.
     */
    private lateinit var llparallelshow: LinearLayout
    private lateinit var llcampaign: LinearLayout
    private lateinit var llproductype: LinearLayout

    /**
     * Calendar taken once when the fragment object is constructed, so year, month and day here,
     * and mYear, mMonth and mDay further down, reflect that moment rather than when the view is
     * shown. Calendar.MONTH counts from 0, hence the + 1: January gives 0 + 1 = 1.
     */
    private val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH) + 1
    val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Label lists feed the spinner adapters and id lists hold the value sent for the same index.
     * For call type, state and industry, index 0 is a placeholder label paired with id "0"; lead
     * source, region, role and usage confirmation keep labels only, and insertDvr sends the label
     * text itself.
     */
    private val callTypeList = ArrayList<String>()
    private val callTypeId = ArrayList<String>()
    private val leadSourceList = ArrayList<String>()
    private var stateList = ArrayList<String>()
    private var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    /**
     * Sub-industry ids and names; after a successful fetch they hold server entries only, with no
     * placeholder, so index 0 is a real sub-industry and is what the spinner selects by default.
     */
    private var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    private var roleList = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    /**
     * The numbered lists belong to product (2), product type (3), existing IT (4), application
     * usage (5) and campaign (6). The product and product type listeners index stateId2 and
     * stateId3 by spinner position; stateId4 and stateId5 receive only the placeholder id, because
     * their handlers add names alone.
     */
    private var stateList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateList4 = ArrayList<String>()
    private var stateList5 = ArrayList<String>()
    private var stateList6 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private var stateId4 = ArrayList<String>()
    private var stateId5 = ArrayList<String>()
    private var stateId6 = ArrayList<String>()

    /**
     * Request code handed to ManagePermissions together with the two storage permissions.
     */
    private val PermissionsRequestCode = 123


    /**
     * Request codes for startActivityForResult. onActivityResult tests only for SELECT_DOC; every
     * other code, SELECT_VIDEO included, goes to its second branch.
     */
    private val SELECT_VIDEO: Int = 3
    private val SELECT_DOC: Int = 4

    /**
     * One listener dispatching on view id; only the submit button is matched, so any other view id
     * does nothing. It is registered on submitBtnId near the end of onCreateView.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {

            R.id.submitBtnId-> {
                insertDvr()
            }
        }
    }


    /**
     * mMonth is 1-based like month above; the date picker is given mMonth - 1 to turn it back into
     * the 0-based month it expects, while the initial date text uses mMonth directly.
     */
    private val mYear = c.get(Calendar.YEAR)
    private val mMonth = c.get(Calendar.MONTH)+1
    private val mDay = c.get(Calendar.DAY_OF_MONTH)

    /**
     * @description Inflates the form, binds its views, fills the spinners and sets the listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_create_dvr, container, false)
        // All four argument keys must be present with non-null values: arguments!! and the
        // trailing !! throw NullPointerException otherwise, so whoever creates this fragment has
        // to supply productName, productNameId, productType and productTypeId.
        productName = arguments!!.getString("productName")!!
        productNameId=arguments!!.getString("productNameId")!!
        productType = arguments!!.getString("productType")!!
        productTypeId=arguments!!.getString("productTypeId")!!

        // Session class instance
        sessionManager = SessionManager(activity!!)
        submitBtnId = rootView.findViewById<View>(R.id.submitBtnId) as AppCompatButton
        dateOfVisitTxt = rootView.findViewById<View>(R.id.dateOfVisitTxtId) as TextView
        spinnerCallType = rootView.findViewById<View>(R.id.callTypeSpnId) as Spinner
        leadSourceSpinner = rootView.findViewById<View>(R.id.leadSourceSpnId) as Spinner
        companyNameEdtTxt = rootView.findViewById<View>(R.id.companyNameEdtTxtId) as EditText
        partnerNameEdtTxt = rootView.findViewById<View>(R.id.partnerNameEdtTxtId) as EditText
        associationNameEdtTxt = rootView.findViewById<View>(R.id.associationNameEdtTxtId) as EditText
        landlineNoEdtTxt = rootView.findViewById<View>(R.id.landlineNoEdtTxtId) as EditText
        regionSpinner = rootView.findViewById<View>(R.id.regionSpnId) as Spinner
        addressEdtTxt = rootView.findViewById<View>(R.id.addressEdtTxtId) as EditText
        pincodeEdtTxt = rootView.findViewById<View>(R.id.pincodeEdtTxtId) as EditText
        stateSpinner = rootView.findViewById<View>(R.id.stateSpnId) as Spinner
        cityEdtTxt = rootView.findViewById<View>(R.id.cityEdtTxtId) as EditText
        countryNameTxt = rootView.findViewById<View>(R.id.countryNameTxtId) as EditText
        industrySpinner = rootView.findViewById<View>(R.id.industrySpnId) as Spinner
        subIndustrySpinner = rootView.findViewById<View>(R.id.subIndustrySpnId) as Spinner
        progressBar = rootView.findViewById<View>(R.id.progressBarId) as ProgressBar
        lenearSubIndustry = rootView.findViewById<View>(R.id.lenearSubIndustryId) as LinearLayout
        // INVISIBLE rather than GONE, so the sub-industry row keeps its space; industrySubListApi
        // makes it VISIBLE only after a successful response.
        lenearSubIndustry.visibility = View.INVISIBLE
        fullNameEdtTxt = rootView.findViewById<View>(R.id.fullNameEdtTxtId) as EditText
        emailEdtTxt = rootView.findViewById<View>(R.id.emailEdtTxtId) as EditText
        landLineEdtTxt = rootView.findViewById<View>(R.id.landLineEdtTxtId) as EditText
        departmentEdtTxt = rootView.findViewById<View>(R.id.departmentEdtTxtId) as EditText
        mobileEdtTxt = rootView.findViewById<View>(R.id.mobileEdtTxtId) as EditText
        designationEdtTxt = rootView.findViewById<View>(R.id.designationEdtTxtId) as EditText
        roleSpinner = rootView.findViewById<View>(R.id.roleSpnId) as Spinner
        visitProfileRemarksEdtTxt = rootView.findViewById<View>(R.id.visitProfileRemarksEdtTxtId) as EditText
        usageConfirmation = rootView.findViewById<View>(R.id.usageConfirmationSpnId) as Spinner
        quantityEdtTxt = rootView.findViewById<View>(R.id.quantityEdtTxtId) as EditText

        radioCommericalBtn = rootView.findViewById<View>(R.id.radioCommericalBtn) as RadioButton
        radioRenewalBtn = rootView.findViewById<View>(R.id.radioRenewalBtn) as RadioButton
        radioUpgradeBtn = rootView.findViewById<View>(R.id.radioUpgradeBtn) as RadioButton
        radioEducationBtn = rootView.findViewById<View>(R.id.radioEducationBtn) as RadioButton

        productSpinner = rootView.findViewById<View>(R.id.productSpinner) as Spinner
        producttypeSpinner = rootView.findViewById<View>(R.id.producttypeSpinner) as Spinner
        infrasturetureSpinner = rootView.findViewById<View>(R.id.infrasturetureSpinner) as Spinner
        applicationusageSpinner = rootView.findViewById<View>(R.id.applicationusageSpinner) as Spinner
        campaignSpinner=rootView.findViewById<View>(R.id.campaignSpinner) as Spinner

        llparallelshow=rootView.findViewById<View>(R.id.llparallelshow) as LinearLayout
        llproductype=rootView.findViewById<View>(R.id.llproductype) as LinearLayout
        llcampaign=rootView.findViewById<View>(R.id.llcampaign) as LinearLayout
        linearLayoutfileNAme=rootView.findViewById<View>(R.id.linearLayoutfileNAme) as LinearLayout

        llassocaiiton=rootView.findViewById<View>(R.id.llassocaiiton) as LinearLayout


        addFile = rootView.findViewById<View>(R.id.addFile) as Button
        submitBtnId = rootView.findViewById<View>(R.id.submitBtnId) as AppCompatButton
        // Companion field; the attachment sheet is shown by the add-file button and hidden by
        // cancel, by getPath and by onActivityResult after a pick.
        attachmentLinearLayout = rootView.findViewById<View>(R.id.llbottomSheet) as RelativeLayout
        galleryButton = rootView.findViewById<View>(R.id.galleryButton) as TextView
        docButton = rootView.findViewById<View>(R.id.docButton) as TextView
        docPpt = rootView.findViewById<View>(R.id.docPpt) as TextView
        docExcel = rootView.findViewById<View>(R.id.docExcel) as TextView
        docWord = rootView.findViewById<View>(R.id.docWord) as TextView
        cancelButton = rootView.findViewById<View>(R.id.cancelButton) as TextView

         // Same view id as progressBar; it is set GONE here, but each request method queued later
         // in this method sets that view VISIBLE again, so the indicator still shows while lists
         // load.
         progressBart=rootView.findViewById<View>(R.id.progressBarId) as ProgressBar
        progressBart.setVisibility(View.GONE)

        fileNameTextBoxView = rootView.findViewById<View>(R.id.fileNameTextBoxView) as TextView

        // Initialize a new instance of ManagePermissions class
        val permissions = listOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Needs a non-null activity. The add-file listener calls checkPermissions, and its 1 or -1
        // result decides whether the attachment sheet appears.
        managePermissions = ManagePermissions(activity!!, permissions, PermissionsRequestCode)

        productNameText=rootView.findViewById<View>(R.id.productNameText) as TextView
        productTypeText=rootView.findViewById<View>(R.id.productTypeText) as TextView
        productNameText.setText(productName)
        productTypeText.setText(productType)


        // An empty productTypeId hides the product type row; productListType shows it again after
        // a successful fetch.
        if (productTypeId==""){
            llproductype.setVisibility(View.GONE)

        }
        else{
            llproductype.setVisibility(View.VISIBLE)
        }
        // Fixed table from the argument ids to which license radios show and which one is checked.
        // Example: productNameId "2" with productTypeId "7" hides education and commercial, shows
        // and checks renewal, and hides the campaign and parallel sections. A productNameId of 1,
        // 2 or 4 paired with an unlisted type id changes nothing, so layout defaults stay; any
        // other productNameId shows and checks commercial and shows the parallel section. Branches
        // under "1" leave the renewal button at its layout visibility.
        if (productNameId == "1") {
            if (productTypeId == "3") {
                radioEducationBtn.setVisibility(View.VISIBLE)
                radioCommericalBtn.setVisibility(View.GONE)

                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioEducationBtn.setChecked(true)

            } else if (productTypeId == "2") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.VISIBLE)

                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioCommericalBtn.setChecked(true)


            } else if (productTypeId == "1") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.VISIBLE)

                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioCommericalBtn.setChecked(true)


            }

        } else if (productNameId == "2") {
            if (productTypeId == "8") {

                radioEducationBtn.setVisibility(View.VISIBLE)
                radioCommericalBtn.setVisibility(View.GONE)
                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioEducationBtn.setChecked(true)
            } else if (productTypeId == "7") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.GONE)
                radioRenewalBtn.setVisibility(View.VISIBLE)
                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioRenewalBtn.setChecked(true)
            } else if (productTypeId == "6") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.GONE)
                radioRenewalBtn.setVisibility(View.VISIBLE)
                radioUpgradeBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioRenewalBtn.setChecked(true)
            }
        } else if (productNameId == "4") {
            if (productTypeId == "5") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.VISIBLE)
                radioUpgradeBtn.setVisibility(View.GONE)
                radioRenewalBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioCommericalBtn.setChecked(true)
            } else if (productTypeId == "4") {
                radioEducationBtn.setVisibility(View.GONE)
                radioCommericalBtn.setVisibility(View.VISIBLE)
                radioUpgradeBtn.setVisibility(View.GONE)
                radioRenewalBtn.setVisibility(View.GONE)
                llcampaign.setVisibility(View.GONE)
                llparallelshow.setVisibility(View.GONE)
                radioCommericalBtn.setChecked(true)
            }
        } else {
            radioCommericalBtn.setVisibility(View.VISIBLE)
            radioEducationBtn.setVisibility(View.GONE)
            llparallelshow.setVisibility(View.VISIBLE)
            radioCommericalBtn.setChecked(true)
        }

        // Two-digit month and day for the initial date
        val mm = if (mMonth.toString().length == 1) "0" + mMonth.toString() else mMonth.toString()
        // For example, mMonth 3 becomes "03" while mDay 11 stays "11", so the initial text ends in
        // -03-11.
        val dd = if (mDay.toString().length == 1) "0" + mDay.toString() else mDay.toString()

        // Spinner on item selections
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The position > 0 guard skips the placeholder at index 0, which is also the selection
            // after productList installs a new adapter. The product id is read from stateId2 at
            // the selected index, so stateId2 must line up with stateList2.
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                if (position > 0) {
                    productListType(stateId2[productSpinner.selectedItemPosition])
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        producttypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Repeats the visibility table from onCreateView, keyed this time by the ids at the
            // selected positions of both spinners. With the product spinner on its placeholder,
            // stateId2 gives "0", no branch matches and the radios keep their current state; a
            // product id outside 1, 2 and 4 also leaves them unchanged, unlike the argument-driven
            // table.
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                if (position > 0) {
                    // Both lookups index with selectedItemPosition, so stateId2 and stateId3 need
                    // at least as many entries as their spinners display.
                    if (stateId2[productSpinner.selectedItemPosition] == "1") {
                        if (stateId3[producttypeSpinner.selectedItemPosition] == "3") {
                            radioEducationBtn.setVisibility(View.VISIBLE)
                            radioCommericalBtn.setVisibility(View.GONE)

                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioEducationBtn.setChecked(true)

                        } else if (stateId3[producttypeSpinner.selectedItemPosition] == "2") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioCommericalBtn.setChecked(true)

                        } else if (stateId3[producttypeSpinner.selectedItemPosition] == "1") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioCommericalBtn.setChecked(true)
                        }
                    } else if (stateId2[productSpinner.selectedItemPosition] == "2") {
                        if (stateId3[producttypeSpinner.selectedItemPosition] == "8") {

                            radioEducationBtn.setVisibility(View.VISIBLE)
                            radioCommericalBtn.setVisibility(View.GONE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioEducationBtn.setChecked(true)
                        } else if (stateId3[producttypeSpinner.selectedItemPosition] == "7") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.GONE)
                            radioRenewalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioRenewalBtn.setChecked(true)
                        } else if (stateId3[producttypeSpinner.selectedItemPosition] == "6") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.GONE)
                            radioRenewalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioRenewalBtn.setChecked(true)
                        }
                    } else if (stateId2[productSpinner.selectedItemPosition] == "4") {
                        if (stateId3[producttypeSpinner.selectedItemPosition] == "5") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            radioRenewalBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioCommericalBtn.setChecked(true)
                        } else if (stateId3[producttypeSpinner.selectedItemPosition] == "4") {
                            radioEducationBtn.setVisibility(View.GONE)
                            radioCommericalBtn.setVisibility(View.VISIBLE)
                            radioUpgradeBtn.setVisibility(View.GONE)
                            radioRenewalBtn.setVisibility(View.GONE)
                            llcampaign.setVisibility(View.GONE)
                            llparallelshow.setVisibility(View.GONE)
                            radioCommericalBtn.setChecked(true)
                        }
                    }
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        infrasturetureSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }
        applicationusageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }
        campaignSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        // setting initial date
        dateOfVisitTxt.text = "$mYear-$mm-$dd"

        // The picker opens on the construction-time date held in mYear, mMonth and mDay, not on
        // the date currently shown. Its monthOfYear is 0-based: picking the third month on day 5
        // gives pickedMonth "03" and pickedDay "05".
        dateOfVisitTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val pickedMonth = (monthOfYear + 1).toString().padStart(2, '0')
                    val pickedDay = dayOfMonth.toString().padStart(2, '0')
                    dateOfVisitTxt.text = "$year-$pickedMonth-$pickedDay"
                }, mYear, mMonth - 1, mDay).show()
            }
        })

        // spinner function with data
        callTypeList.add("Select Call Type")
        // callTypeId gets the "0" that pairs with the placeholder label, so index 0 of both lists
        // matches before callTypeApi replaces them.
        callTypeId.add("0")
        // Each response handler later installs a new ArrayAdapter over its refilled list, which
        // returns the spinner selection to index 0.
        spinnerCallType.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeList)
        // Lead source gets a placeholder here, but leadSourceListApi clears the list without
        // re-adding one, so after a successful load the first server entry sits at index 0.
        leadSourceList.add("Select Lead Source")
        leadSourceSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadSourceList)
        stateList.add("Select State")
        stateId.add("0")
        stateSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, regionList)
        industryListname.add("Select Industry")
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industryListname)

        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, roleList)
        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)

        // Only product and product type get placeholders now; stateList4, stateList5 and
        // stateList6 stay empty until their responses add one, so those spinners start with no
        // items.
        stateList2.add("Select Product")
        stateList3.add("Select Product Type")

        productSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
        producttypeSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
        infrasturetureSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList4)
        applicationusageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList5)
        campaignSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList6)

        // Eleven POSTs are queued here without waiting on each other; responses come back in any
        // order, and each handler touches only its own lists and spinner apart from the shared
        // progress bar.
        leadSourceListApi()
        regionListApi()
        stateListApi()
        industryListApi()
        callTypeApi()
        roleApi()
        usageConfirmationApi()
        productList()
        infrstrutureList()
        applicatioUsageList()
        campaignList()

        // Registered after industryListApi is queued, which works because the response is
        // delivered later. Position 0 is the placeholder, so only a real industry triggers
        // industrySubListApi, whose parameters read the industry selection when the request body
        // is built.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                if (position > 0) {
                    industrySubListApi()
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }


        // A tap goes straight to insertDvr through clickListener; the form values are read only
        // when Volley asks that request for its parameters.
        submitBtnId.setOnClickListener(clickListener)

        // On API 23 and higher, checkPermissions returning 1 opens the attachment sheet and -1
        // shows a toast; any other result does nothing. Below API 23 the listener does nothing at
        // all.
        addFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (managePermissions.checkPermissions() == 1) {
                        attachmentLinearLayout.visibility = View.VISIBLE
                    } else if (managePermissions.checkPermissions() == -1){
                        activity?.toast("Kindly provide permission to upload file.")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (managePermissions.checkPermissions() == 1) {
                                attachmentLinearLayout.visibility = View.VISIBLE
                            } else if (managePermissions.checkPermissions() == -1){
                                activity?.toast("Kindly provide permission to upload file.")
                            }
                        }
                    }
                }
            }
        })

        // Gallery picks go through chooseImage with SELECT_VIDEO as request code; the four
        // document buttons call chooseDoc with "2" to "5", selecting the PDF, spreadsheet,
        // presentation and word-processing MIME types.
        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseImage()
            }
        })


        docButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseDoc("2")
            }
        })

        docExcel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseDoc("3")
            }
        })


        docPpt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseDoc("4")
            }
        })

        docWord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseDoc("5")
            }
        })

        // Closes the attachment sheet without picking anything; filetype and the shown file name
        // stay as they were.
        cancelButton.setOnClickListener(View.OnClickListener {
            attachmentLinearLayout.visibility = View.GONE
        })

        cancelButton.setOnClickListener(View.OnClickListener {
            attachmentLinearLayout.visibility = View.GONE
        })

        // The association row is shown only for productNameId "1" with type "1" or "2"; otherwise
        // it keeps the visibility the layout gives it.
        if (productNameId == "1") {
            if (productTypeId == "1" || productTypeId == "2") {
                llassocaiiton.setVisibility(View.VISIBLE)

            }
        }
        return rootView

    }


    /**
     * Resolves a picked content URI to a file path with two queries: the first reads column 0 of
     * the URI's own row and keeps the text after the last ':' as an id, the second looks that id
     * up among external MediaStore images and reads the DATA column. For example, a column value
     * of "image:42" gives the id "42". On any exception it sets video to "file.jpeg" and returns
     * ""; on success it stores the path in video and shows it in the file name row.
     */
    fun getPath(uri: Uri?): String? {
        var path = ""
        var cursor: Cursor? = null
        try {
            val activity = activity
            cursor = activity?.let { activity1 ->
                activity1.contentResolver?.query(uri!!, null, null, null, null)
            }
            // cursor!! and moveToFirst make a missing activity, a null cursor or an empty result
            // fail into the catch below, which returns the empty path.
            cursor!!.moveToFirst()
            var document_id = cursor.getString(0)
            // lastIndexOf gives -1 when there is no ':', so substring(0) keeps the whole value as
            // the id.
            val lastIndex = document_id.lastIndexOf(":")
            document_id = document_id.substring(lastIndex + 1)
            cursor.close()
            val activity1 = activity
            if (activity1 != null) {
                val contentResolver = activity1.contentResolver
                if (contentResolver != null) {
                    cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media._ID + " = ? ", arrayOf(document_id), null
                    )
                }
            }
            // video briefly holds the URI string; it is overwritten with the path after this try,
            // or with "file.jpeg" if a later step throws.
            video = uri.toString()
            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        } catch (e: Exception) {
            video = "file.jpeg"
            cursor?.close()

            e.printStackTrace()
            return path
        }

        try {
            video = path
            // Only a non-empty path updates the UI: the name row appears with the path and the
            // attachment sheet closes.
            if (video != "") {
                linearLayoutfileNAme.visibility = View.VISIBLE
                fileNameTextBoxView.text = video
                attachmentLinearLayout.visibility = View.GONE
            }
            cursor!!.close()
        } catch (e: Exception) {
            video = "file.jpeg"
            e.printStackTrace()
        }

        return path
    }

    /**
     * Maps the button code to a MIME type and filetype, then opens the system chooser for
     * ACTION_GET_CONTENT; the result comes back to onActivityResult under SELECT_DOC. An argument
     * other than "2" to "5" leaves the intent type unset and filetype unchanged.
     */
    private fun chooseDoc(string: String) {
        isClicked = true
        val intent2 = Intent()
        if (string == "2") {
            intent2.type = "application/pdf"
            filetype = 2
        } else if (string == "3") {
            intent2.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (string == "4") {
            intent2.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (string == "5") {
            intent2.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent2.action = Intent.ACTION_GET_CONTENT

        startActivityForResult(Intent.createChooser(intent2, "Select a File "), SELECT_DOC)

    }

    /**
     * Asks for JPEG images only, records filetype 1 and uses SELECT_VIDEO, so the result takes the
     * second branch of onActivityResult, the one that also updates the file name row.
     */
    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)
    }

    /**
     * Any result code is handled the same way; when the chooser returns no data, data!! throws and
     * the catch only prints the trace. Inside each try the order matters: Getpath is constructed
     * first, Getpath.filepathformed is read after, and then the path and URI go to
     * uploadFileToServerVolleyDvr.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyDvr(activity!!, selectedPath, selectedImageUri)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        } else {
            // Every request code except SELECT_DOC lands here. After the upload call, the text is
            // first set to the URI string, which is never empty because a null Uri? prints as
            // "null", so the name row is shown and the text is then replaced by video.
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyDvr(activity!!, selectedPath, selectedImageUri)
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.isNotEmpty()) {

                    linearLayoutfileNAme.visibility = View.VISIBLE
                    // If video has never been assigned, reading the lateinit field throws and the
                    // catch leaves the URI string in the text view.
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE

                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
    }

    /**
     * Loads products for the session's team_id and rebuilds stateList2 and stateId2 as a
     * placeholder at index 0 followed by one label and one id per returned object. On a
     * non-success status both lists keep their previous contents. The new adapter resets the
     * selection to index 0, so the productSpinner listener sees position 0 and does not request
     * product types.
     */
    private fun productList(){
        progressBar.visibility= View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                // Reached only while attached, since the early return above skips detached
                // fragments; activity!! and getString below rely on that.
                try {
                    val obj = JSONObject(response)
                    // Status is read under "response"; getString throws JSONException when the key
                    // is absent, and the catch below only hides the progress bar.
                    if (obj.getString("response") == "success") {
                        val jarray = obj.getJSONArray("data")
                        stateList2.clear()
                        stateId2.clear()
                        stateList2.add("Select Product")
                        stateId2.add("0")
                        // 0..length() - 1 is an empty range when the array is empty, leaving just
                        // the placeholder.
                        for (i in 0..jarray.length() - 1){
                            // resId holds the "id" field and resName the "product" label, so
                            // labels go to stateList2 and ids to stateId2.
                            val resId = jarray.getJSONObject(i).getString("id").toString()
                            val resName = jarray.getJSONObject(i).getString("product").toString()
                            stateList2.add(resName)
                            stateId2.add(resId)

                        }
                        try {
                            productSpinner!!.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
                            progressBar.visibility= View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        progressBar.visibility= View.INVISIBLE                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility= View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")

                progressBar.visibility= View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The !! after get throws NullPointerException when the session map holds no
                // team_id entry.
                params["team_id"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim()
                return params
            }
        }
        // Volley runs the request off the main thread and delivers the listeners back on it, so
        // the handlers above can touch views directly.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches product types for the product id taken from stateId2. Success shows the product type
     * row and rebuilds stateList3 and stateId3 with the placeholder first; any other status
     * empties both lists and hides the row.
     */
    private fun productListType(id: String){
        progressBar.visibility= View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductType,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response") == "success") {
                        llproductype.visibility=View.VISIBLE
                        val jarray = obj.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()
                        stateList3.add("Select Product Type")
                        stateId3.add("0")
                        for (i in 0..jarray.length() - 1){
                            val resId = jarray.getJSONObject(i).getString("id").toString()
                            // Labels come from the "product_type" field and ids from "id",
                            // appended in the same order, so index i of stateList3 matches index i
                            // of stateId3.
                            val resName = jarray.getJSONObject(i).getString("product_type").toString()
                            stateList3.add(resName)
                            stateId3.add(resId)

                        }
                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                            progressBar.visibility= View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        try{stateList3.clear()}catch (e: Exception) {
                            e.printStackTrace()

                        }
                        try{stateId3.clear()}catch (e: Exception) {
                            e.printStackTrace()

                        }
                        progressBar.visibility= View.INVISIBLE
                        llproductype.visibility=View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility= View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")

                progressBar.visibility= View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["product_id"] = id
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Fills stateList4 with the placeholder plus one name per returned object for the session's
     * team; stateId4 gets only the placeholder "0". A non-success status empties both lists. The
     * error listener checks activity before toasting because the toast needs a context.
     */
    private fun infrstrutureList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.existingIT_infraList,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        stateList4.clear()
                        stateId4.clear()

                        stateList4.add("Select Existing IT / Infrastructure")
                        stateId4.add("0")

                        for (i in 0..jsonarray.length()-1) {
                            // Each object adds one entry, its name.
                            stateList4.add(jsonarray.getJSONObject(i).get("name").toString())
                        }
                        try {
                            infrasturetureSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList4
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        try {
                            stateList4.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId4.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            // team_id comes from the session map through toString, so a missing entry becomes the
            // text "null" instead of an exception, unlike the !! used in productList.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as infrstrutureList for application usage: stateList5 gets the placeholder plus
     * one name per object, stateId5 only the placeholder id, and a non-success status empties
     * both.
     */
    private fun applicatioUsageList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.appUsageList,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        stateList5.clear()
                        stateId5.clear()

                        stateList5.add("Select Application Usage")
                        stateId5.add("0")

                        // Each object adds one entry, its name.
                        for (i in 0..jsonarray.length()-1) {
                            stateList5.add(jsonarray.getJSONObject(i).get("name").toString())
                        }
                        try {
                            applicationusageSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList5
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        try {
                            stateList5.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId5.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads campaigns for the session's team into stateList6 and stateId6, ids and names in
     * matching order behind the placeholder. A non-success status hides the whole campaign section
     * and empties both lists, whatever the visibility table in onCreateView decided.
     */
    private fun campaignList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.campaignList,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        stateList6.clear()
                        stateId6.clear()

                        stateList6.add("Select Campaign")
                        stateId6.add("0")

                        for (i in 0..jsonarray.length()-1) {
                            val campaignId = jsonarray.getJSONObject(i).getString("id").toString()
                            val campaignName = jsonarray.getJSONObject(i).getString("name").toString()
                            stateList6.add(campaignName)
                            stateId6.add(campaignId)
                        }
                        try {
                            campaignSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList6
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        // No campaigns available: hide the campaign section
                        llcampaign.visibility = View.GONE
                        try {
                            stateList6.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId6.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Posts the user's email from the session and reads the status under "responce"; success
     * rebuilds usageConfirmationList as the placeholder plus one label per object. With no id
     * list, insertDvr sends the label text itself, or "0" for the placeholder. A non-success
     * status keeps the placeholder list set up in onCreateView.
     */
    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.usageConfirmation,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener
                try {
                    val jsonResponse = JSONObject(response)
                    val responseCode = jsonResponse.getString("responce")
                    if (responseCode.equals("success")) {
                        val jsonArray = jsonResponse.getJSONArray("data")
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0..jsonArray.length()-1) {
                            val confirmation = jsonArray.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(confirmation)
                        }

                        usageConfirmation.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            usageConfirmationList
                        )
                        // this@FragmentCreateDvr names the fragment's progressBar explicitly from
                        // inside the anonymous StringRequest; it is the same field the other
                        // branches use.
                        this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // Both the parameter name and the session key come from the userEmail string
                // resource; a missing session entry is sent as the text "null".
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Same pattern as usageConfirmationApi for roles: labels only, placeholder first, and
     * insertDvr sends the selected label or "0" for the placeholder.
     */
    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.role,
            Response.Listener<String> { response ->
                if (activity == null) return@Listener
                try {
                    val jsonResponse = JSONObject(response)
                    val responseCode = jsonResponse.getString("responce")
                    if (responseCode.equals("success")) {
                        val jsonArray = jsonResponse.getJSONArray("data")
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0..jsonArray.length()-1) {
                            val role = jsonArray.getJSONObject(i).getString("role").toString()
                            roleList.add(role)
                        }

                        roleSpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            roleList
                        )
                        this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    //rgionlist

    private fun regionListApi() {
        // Region labels only, placeholder first. This handler has no early return for a detached
        // fragment; it guards the adapter with activity?.let instead, while the progress bar is
        // updated in every case.
        progressBar.setVisibility(View.VISIBLE)
        val regionListApi = object :
            StringRequest(Request.Method.POST, Url.regionList, Response.Listener { response ->
                try {
                    val jsonObject: JSONObject = JSONObject(response)

                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        regionList.clear()
                        regionList.add("Select Region")


                        for(i in 0..data.length() -1)
                        {
                            // Each entry's "region" field is the label; insertDvr later sends the
                            // selected label, or "0" for the placeholder.
                            val  reg: String = data.getJSONObject(i).getString("region").toString()

                            regionList.add(reg)

                        }
                        // The adapter is set only while the fragment is attached; a response that
                        // arrives after detach skips it, as the error listener tolerates a null
                        // activity.
                        activity?.let { regionSpinner.setAdapter(ArrayAdapter<String>(it, R.layout.item_spinner, R.id.spnTxtId, regionList)) }
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            }, Response.ErrorListener {
                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)

            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(regionListApi)


    }


    // leadsource//

    private fun leadSourceListApi() {
        // Lead sources are cleared and refilled with server names only, so after success the
        // spinner has no placeholder and its first entry is preselected. insertDvr sends
        // selectedItem as text, so that first entry is sent unless the user changes it. On a
        // non-success status the placeholder from onCreateView remains.
        progressBar.setVisibility(View.VISIBLE)
        val leadSourceListApi = object : StringRequest(
            Request.Method.POST,
            Url.leadSourceList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        leadSourceList.clear()

                        for(i in 0..data.length() -1)
                        {
                            val led: String = data.getJSONObject(i).getString("leadSourceName").toString()
                            leadSourceList.add(led)

                        }
                        leadSourceSpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadSourceList))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)


                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(leadSourceListApi)

    }


    //state//

    private fun stateListApi() {
        // States come with ids, and stateList and stateId are rebuilt in lockstep behind the
        // placeholder. On submit, position 0 sends an empty state and any other position sends
        // stateId at that index.
        progressBar.setVisibility(View.VISIBLE)
        val stateListApi = object :
            StringRequest(Request.Method.POST, Url.stateList, Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject: JSONObject = JSONObject(response)

                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        stateList.clear()
                        stateId.clear()
                        stateList.add("Select State")
                        stateId.add("0")


                        for(i in 0..data.length() -1)
                        {
                            val  id: String = data.getJSONObject(i).getString("id").toString()
                            val  st: String = data.getJSONObject(i).getString("name").toString()

                            stateList.add(st)
                            stateId.add(id)
                        }
                        stateSpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            }, Response.ErrorListener {

                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stateListApi)


    }


    //industry list//

    private fun industryListApi() {
        // Industries come with ids into industryListId and industryListname behind the
        // placeholder. The new adapter returns the selection to position 0, so the industry
        // listener sends no sub-industry request until a real industry is picked.
        progressBar.setVisibility(View.VISIBLE)

        val industryListApi = object : StringRequest(
            Request.Method.POST,
            Url.industryList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        industryListname.clear()
                        industryListId.clear()
                        industryListname.add("Select Industry")
                        industryListId.add("0")

                        for(i in 0..data.length() -1)
                        {
                            val industryId: String = data.getJSONObject(i).getString("id").toString()
                            val in_name: String = data.getJSONObject(i).getString("name").toString()
                            industryListname.add(in_name)
                            industryListId.add(industryId)

                        }
                        industrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industryListname))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{

                        progressBar.setVisibility(View.INVISIBLE)


                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }

            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(industryListApi)

    }


    //IndustrySubList//

    private fun industrySubListApi() {
        // Fetches sub-industries for the selected industry id. Success shows the row and fills the
        // lists with server entries only; any other status hides the row, empties both lists and
        // installs an empty adapter, after which insertDvr sends an empty subIndustry.
        progressBar.setVisibility(View.VISIBLE)
        val industrySubListApi = object : StringRequest(
            Request.Method.POST,
            Url.industrySubList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val respons= jsonObject.getString("responce")
                    if (respons.equals("success")){
                        lenearSubIndustry.visibility=View.VISIBLE
                        val data: JSONArray  = jsonObject.getJSONArray("data")
                        industrySubListId.clear()
                        industrySubListName.clear()


                        // Names and ids are appended together, so the spinner position indexes
                        // industrySubListId directly, with no placeholder offset.
                        for(i in 0..data.length() -1)
                        {
                            val  sub_id: String = data.getJSONObject(i).getString("id").toString()
                            val in_name: String = data.getJSONObject(i).getString("name").toString()

                            industrySubListName.add(in_name)
                            industrySubListId.add(sub_id)


                        }
                        subIndustrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName))
                        progressBar.setVisibility(View.INVISIBLE)

                    }else{
                        // no sub-industries: hide the row and empty its spinner
                        lenearSubIndustry.visibility=View.INVISIBLE
                        progressBar.setVisibility(View.INVISIBLE)
                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.setAdapter(ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName))

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)

                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")

                progressBar.setVisibility(View.INVISIBLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val param = HashMap<String, String>()

                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // id of the industry currently selected in the industry spinner
                param[getString(R.string.industryId)] = industryListId[industrySpinner.selectedItemPosition].toString()

                return param
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(industrySubListApi)


    }


    /**
     * Call types come with ids; callTypeList and callTypeId are rebuilt behind the placeholder,
     * and insertDvr sends callTypeId at the selected position, which is "0" while the placeholder
     * is chosen.
     */
    private fun callTypeApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.callType, Response.Listener { response ->
            if (activity == null) return@Listener
            try {
                val `object` = JSONObject(response)
                if (`object`.getString("responce") == "success") {
                    val dataArray = `object`.getJSONArray("data")
                    callTypeId.clear()
                    callTypeList.clear()
                    callTypeList.add("Select Call Type")
                    callTypeId.add("0")
                    // 0 until length() stops before length(), the same range as the 0..length() -
                    // 1 loops elsewhere.
                    for (i in 0 until dataArray.length()) {
                        val id = dataArray.getJSONObject(i).getString("id").toString()
                        val name = dataArray.getJSONObject(i).getString("name").toString()
                        callTypeList.add(name)
                        callTypeId.add(id)
                    }
                    spinnerCallType.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeList)
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.INVISIBLE
                }


            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }

        }


        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Opens the chooser for any MIME type with SELECT_VIDEO, so its result takes the second branch
     * of onActivityResult and is resolved with whatever filetype the last chooser set.
     */
    private fun attachFile() {

        var intent = Intent()
        intent.type = "*/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)

    }


    /**
     * Sends the whole form as one POST. The status under "responce" is compared with the exact
     * literal in the first check: on a match a toast shows and FragmentMainActivity starts with
     * the fragName extra set to the viewdailyvisits string; on "fail" the server's errorMsg is
     * toasted; any other value only hides the progress bar. The form is left as filled after a
     * failure, so the user can submit again.
     */
    private fun insertDvr() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.insertDvr, Response.Listener { response ->
            if (activity == null) return@Listener
            try {
                val `object` = JSONObject(response)
                if (`object`.getString("responce") == "sucess") {
                    progressBar.visibility = View.INVISIBLE
                    activity?.toast("Daily Visit created successfully")
                    val intent = Intent(activity!!, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisits))
                    // With CLEAR_TOP, if a FragmentMainActivity is already in the task, the
                    // activities above it are closed instead of another copy being stacked on top.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                } else if (`object`.getString("responce") == "fail") {

                    // getString throws JSONException when errorMsg is missing; the catch then
                    // hides the progress bar.
                    activity?.toast(`object`.getString("errorMsg"))

                }
                // Runs after both outcomes; on success the bar was already hidden and the new
                // activity has been started.
                progressBar.visibility = View.INVISIBLE


            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["dateOfVisit"] = dateOfVisitTxt.text.toString()
                params["callType"] = callTypeId[spinnerCallType.selectedItemPosition]
                // partnerEmail takes the session value stored under the partnersName key, and
                // userEmail repeats the value already sent under the userEmail resource key.
                params["partnerEmail"] = sessionManager.userDetails[getString(R.string.partnersName)].toString()
                params["userEmail"] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params["submitedBy"] = sessionManager.userDetails[getString(R.string.userName)].toString()
                // Lead source has no id list, so the selected label itself is sent.
                params["source"] = leadSourceSpinner.selectedItem.toString()
                params["companyName"] = companyNameEdtTxt.text.toString().trim()
                params["parentCompany"] = partnerNameEdtTxt.text.toString().trim()
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                params["landLine"] = landlineNoEdtTxt.text.toString().trim()
                // Position 0 sends "0"; any other position sends the region label as the spinner
                // shows it.
                params["region"] = if (regionSpinner.selectedItemPosition == 0) "0" else regionSpinner.selectedItem.toString()
                params["industry"] = industryListId[industrySpinner.selectedItemPosition]
                // After a failed sub-industry fetch both lists are empty, so the size check sends
                // "" instead of indexing an empty list; after a success the selected position maps
                // straight to an id.
                if (industrySubListId.size > 0) {
                    params["subIndustry"] = industrySubListId[subIndustrySpinner.selectedItemPosition] }
                else {
                    params["subIndustry"] =  ""
                }

                params["address"] = addressEdtTxt.text.toString().trim()
                params["pincode"] = pincodeEdtTxt.text.toString().trim()
                if (stateSpinner.selectedItemPosition == 0) {
                    params["state"] = "" }
                else {
                    params["state"] = stateId[stateSpinner.selectedItemPosition] }
                params["city"] = cityEdtTxt.text.toString().trim()
                params["country"] = countryNameTxt.text.toString().trim()
                params["euName"] = fullNameEdtTxt.text.toString().trim()
                params["euEmail"] = emailEdtTxt.text.toString().trim()
                params["euLandline"] = landLineEdtTxt.text.toString().trim()
                params["department"] = departmentEdtTxt.text.toString().trim()
                params["euMobile"] = mobileEdtTxt.text.toString().trim()
                params["euDesignation"] = designationEdtTxt.text.toString().trim()
                params["euRole"] = if (roleSpinner.selectedItemPosition == 0) "0" else roleSpinner.selectedItem.toString()
                params["visitRemarks"] = visitProfileRemarksEdtTxt.text.toString().trim()
                params["confirmationFrom"] = if (usageConfirmation.selectedItemPosition == 0) "0" else usageConfirmation.selectedItem.toString()
                // The first checked radio in the order commercial, education, upgrade, renewal
                // decides licenseType; with none checked an empty string is sent. Each branch the
                // visibility tables take checks one of these buttons.
                when {
                    radioCommericalBtn.isChecked -> params["licenseType"] = "Commercial"
                    radioEducationBtn.isChecked -> params["licenseType"] = "Education"
                    radioUpgradeBtn.isChecked -> params["licenseType"] = "Upgrade"
                    radioRenewalBtn.isChecked -> params["licenseType"] = "Renewal"
                    else -> params["licenseType"] = ""
                }

                params["quantity"] = quantityEdtTxt.text.toString().trim()
                params["userId"] = sessionManager.userDetails["userId"].toString().trim()
                params["teamId"] = sessionManager.userDetails["team_id"].toString().trim()
                // Both come from the fragment arguments, not from the product spinners, so picking
                // a product on the form changes the radios but not these two fields.
                params["product_id"] = productNameId
                params["product_type_id"] = productTypeId
                // Whatever the file name row shows is sent: the path or video text after a pick,
                // or the layout's initial text when nothing was attached.
                params["userAttachement"] = fileNameTextBoxView.text.toString()
                // An empty or non-numeric quantity counts as 0. Quantities 1 to 8 are sent as
                // "Runrate", so 5 gives "Runrate" while 0 or 9 gives "Key".
                val keyData = quantityEdtTxt.text.toString().trim().toIntOrNull() ?: 0
                if (1 <= keyData && 8 >= keyData) {
                    params["runrateKey"] = "Runrate"

                } else {
                    params["runrateKey"] = "Key"
                }

                // the auth key is left out of the log
                Log.d("paramsData", params.filterKeys { it != getString(R.string.auth) }.toString())

                return params
            }
        }

        // The safe call means nothing is queued when getInstance() yields null.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

}
