/*
 * Shows a form, pre-filled from the fragment's arguments, for turning an existing raw lead into a
 * new lead, and posts it to Url.convertRawAsFreshLead with Volley. onCreateView reads every
 * argument, binds the views and seeds each spinner list with a placeholder at index 0, with id "0"
 * where an id list exists. It then fires the list requests. Each reply replaces its lists,
 * installs a new adapter and may preselect the entry equal to an argument. Submitting opens a
 * call-log dialog whose save calls insertLead, and attachments go from a chooser through
 * onActivityResult to an upload, with all methods sharing the view, list and progress bar fields.
 */
package com.quarivik.coreldr.Fragment

import android.net.Uri
import android.view.View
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
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import java.util.Calendar
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import org.jetbrains.anko.toast
import android.annotation.SuppressLint
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterRawAppUsageDouble
import com.quarivik.coreldr.Adapter.AdapterRawExistingITDouble
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.VolleySingleton
import org.json.JSONException
import org.json.JSONObject
import android.content.Intent
import com.android.volley.Request
import java.util.ArrayList
import java.util.HashMap
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.quarivik.coreldr.Activity.FragmentMainActivity
import android.app.DatePickerDialog
import android.database.Cursor
import android.provider.MediaStore
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRaw

/**
 * Every view and argument value is a lateinit field filled in onCreateView, so any method here
 * that touches them must run after onCreateView has returned; this covers request callbacks and
 * dialog handlers too. Reading one earlier throws UninitializedPropertyAccessException.
 */
class AddAsFreshLeadFragment : Fragment(){
    /**
     * Holds the close date as yyyy-MM-dd text. onCreateView sets it to the construction date, and
     * dateSetCloseDate overwrites it with the picked date.
     */
    lateinit var closeTxt: TextView
    private lateinit var rootView: View

    /**
     * productType and productName come from the arguments. dataDisplay shows them, changeProduct
     * sends productName as previous_name, and a successful change shows both again.
     */
    private lateinit var productType: String
    private lateinit var productName: String

    private lateinit var txtSubmittedBy: TextView
    private lateinit var txtPartneremail: TextView
    private lateinit var validationText: TextView
    /**
     * Argument text that dataDisplay copies into visitProfileRemarksEdtTxt. insertLead has a
     * parameter of the same name that shadows this field, so the request built there gets the
     * dialog's remarks instead.
     */
    private lateinit var visitRemarks: String
    /**
     * source, state, region, industry, sub_industry and eu_role are compared, after trim, against
     * server list entries when those lists arrive, so they must hold the exact display text and
     * not an id.
     */
    private lateinit var source: String
    private lateinit var state: String
    private lateinit var region: String

    private lateinit var country: String
    private lateinit var city: String
    private lateinit var address: String
    private lateinit var pincode: String
    private lateinit var landLine: String
    private lateinit var department: String
    private lateinit var industry: String
    private lateinit var sub_industry: String
    private lateinit var confirmation_from: String
    private lateinit var association_name: String
    private lateinit var parent_company: String
    private lateinit var company_name: String
    private lateinit var quantity: String
    private lateinit var eu_name: String
    private lateinit var eu_landline: String
    private lateinit var eu_designation: String
    private lateinit var eu_email: String
    private lateinit var eu_role: String
    private lateinit var eu_mobile: String

    private lateinit var docButton: TextView
    private lateinit var docWord: TextView
    private lateinit var docExcel: TextView
    private lateinit var docPpt: TextView
    private lateinit var galleryButton: TextView
    /**
     * Sub-industry row. industrySubListApi makes it visible when the server answers success and
     * hides it for any other status.
     */
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var llproductype: LinearLayout


    /**
     * One bar shared by all requests. Each request shows it when sent and hides it when its own
     * reply, parse error or network error is handled.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Bound only inside activityLogCallPopUp. callTypeList writes a new adapter to it when its
     * reply arrives, so callTypeList must be called after this field is set.
     */
    private lateinit var callTypeSpn: Spinner

    /**
     * Parallel lists: index i of the id list belongs to index i of the name list, with index 0
     * holding the placeholder "Select Call Type" and id "0".
     */
    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()

    /**
     * Lead id from the arguments, sent as lead_id by changeProduct.
     */
    lateinit var rawId:String

    /**
     * stateList holds the names shown by stateSpinner, and stateId holds the matching ids at the
     * same index. Index 0 is the placeholder with id "0".
     */
    private var stateList = ArrayList<String>()
    var stateId  = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    /**
     * Ids aligned with industryListname. industrySubListApi looks up the id at industrySpinner's
     * selected position, so both lists must be cleared and filled together, as industryListApi
     * does.
     */
    var industryListId  = ArrayList<String>()
    private var industryListname  = ArrayList<String>()

    /**
     * Names only, with no ids. Index 0 is the placeholder text.
     */
    private var usageConfirmationList  = ArrayList<String>()
    /**
     * Sub-industry ids and names. Unlike the other lists, industrySubListApi refills them with no
     * placeholder, so after a reply index 0 is the first server entry.
     */
    var industrySubListId  = ArrayList<String>()
    private var industrySubListName  = ArrayList<String>()

    /**
     * Together with productNameId, this id chooses the radio buttons set in onCreateView. Whether
     * it contains "Edu" decides which screen insertLead opens on success, and changeProduct sends
     * both ids.
     */
    lateinit var productTypeId: String
    lateinit var productNameId: String

    /**
     * Row holding the attachment name. It becomes visible once a picked image yields a non-empty
     * label, or once getPath resolves a path.
     */
    private lateinit var linearLayoutfileNAme: LinearLayout

    /**
     * Source of userEmail and team_id for request params. getParams runs when Volley sends, which
     * is after onCreateView has created this.
     */
    lateinit var sessionManager: SessionManager

    /**
     * selectedImageUri and selectedPath are reset and refilled on each pick in onActivityResult.
     * video holds the name shown in fileNameTextBoxView, and the cancel button clears it.
     */
    private var selectedImageUri: Uri? = null
    private var selectedPath: String? = null
    private var video: String? = null
    /**
     * Set by chooseImage (1) or chooseDoc (2 to 5) before the chooser starts, then passed as text
     * to Getpath when the result returns, so it reflects the last chooser opened.
     */
    private var filetype = 0

    private lateinit var managePermissions: ManagePermissions
    /**
     * Request codes for startActivityForResult. onActivityResult tests only for SELECT_DOC and
     * treats every other code, SELECT_IMAGE included, as an image pick.
     */
    private val SELECT_IMAGE = 3
    private val SELECT_DOC = 4
    private val PermissionsRequestCode = 123

    private var isClicked = false

    private lateinit var cancelButton:TextView
    private lateinit var addFile: Button

    /**
     * Model lists built alongside industryNameList and industryNameList2 by applicatioUsageList
     * and infrstrutureList. onCreateView replaces them with empty lists before those requests are
     * queued.
     */
    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null

    private lateinit var txtPartnerName: TextView

    private lateinit var PartnerName: EditText

    private lateinit var partnerEmail: EditText

    private lateinit var submittedBy: EditText

    private lateinit var enterVisitProfillingEdt: EditText
    private lateinit var visitProfileRemarksEdtTxt: EditText

    /**
     * Lives inside lltypeofValidation, which radioLcBtn reveals and which radioBdBtn or
     * radioIncomingBtn hide.
     */
    private lateinit var typeOfValidationSpinner: Spinner
    private lateinit var lltypeofValidation: LinearLayout


    lateinit var fullNameEdtTxt: EditText
    lateinit var mobileEdtTxt: EditText
    lateinit var emailEdtTxt: EditText
    lateinit var landlineNoEdtTxt: EditText
    lateinit var designationEdtTxt: EditText
    lateinit var companyNameEdtTxt: EditText
    lateinit var associationNameEdtTxt: EditText
    lateinit var partnerNameEdtTxt: EditText


    lateinit var addressEdtTxt: EditText
    private lateinit var countryEdtTxt: EditText
    lateinit var cityEdtTxt: EditText
    lateinit var pincodeEdtTxt: EditText
    /**
     * eulandLineEdtTxt and euLandline are both bound to landLineEdtTxtId, so they refer to the
     * same view.
     */
    private lateinit var eulandLineEdtTxt: EditText
    private lateinit var euLandline: EditText
    lateinit var departmentEdtTxt: EditText
    lateinit var quantityEdtTxt: EditText
    lateinit var versionEdtTxt: EditText


    lateinit var stateSpinner: Spinner
    lateinit var roleSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var subIndustrySpinner: Spinner

    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var radioBdBtn: RadioButton

    lateinit var radioIncomingBtn: RadioButton
    lateinit var radioLcBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    lateinit var radioUpgradeBtn: RadioButton
    lateinit var radioWindowBtn: RadioButton

    lateinit var radioYesBtn: RadioButton
    lateinit var usageConfirmation: Spinner

    lateinit var radioCorelAmentryId: RadioButton
    private lateinit var radioRenewalBtn: RadioButton
    private lateinit var radioKeyId: RadioButton


    private lateinit var radioRenrateId: RadioButton

    private lateinit var changeproductbutton: TextView
    private lateinit var productNameText: TextView

    private lateinit var productTypeText: TextView

    private lateinit var submitBtnId: AppCompatButton


    /**
     * The Calendar is read once, when the fragment object is built. year, month and day therefore
     * stay at that date, and they seed both the initial close date text and every date picker.
     */
    private val c = Calendar.getInstance()
    private val year: Int
    /**
     * Zero-based, as Calendar.MONTH returns it, so 0 means January; DatePickerDialog expects the
     * same form, and the display code adds 1.
     */
    private val month:Int
    private val day:Int

    init {
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)

    }

    /**
     * Campaign names and ids, filled by campaignList. After a successful reply, index 0 is "Select
     * Campaign" with id "0".
     */
    private var stateList6 = ArrayList<String>()
    private var stateId6 = ArrayList<String>()
    /**
     * Display names for the application usage and existing IT lists. After a successful reply,
     * index 0 is an empty string rather than the seeded placeholder text.
     */
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateList2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    /**
     * Validation values and labels from typeOfValidationApi. The spinner listener reads the label
     * at the selected index.
     */
    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()

    /**
     * One listener serves two views and routes by view id: submit opens the call-log dialog, and
     * the close date text opens the date picker. Clicks from any other view do nothing.
     */
    private val clickListener = View.OnClickListener {

        when (it.id) {

            R.id.submitBtnId -> {

                activityLogCallPopUp()
            }
            R.id.closeTxtId -> {
                dateSetCloseDate()
            }

        }
    }

    /**
     * These two views live in the companion, so every instance shares them and they hold whatever
     * the most recently created view set. Code outside this class can reach them through the class
     * name.
     */
    companion object {

        lateinit var fileNameTextBoxView: TextView
        lateinit var attachmentLinearLayout: RelativeLayout

        /**
         * Creates the fragment without arguments. onCreateView reads each argument with !!, so the
         * caller must set a Bundle holding every key before the fragment is shown.
         */
        fun newInstance() = AddAsFreshLeadFragment()

    }



    /**
     * Order matters in this method: arguments, then views, then dataDisplay, then placeholders and
     * adapters, then requests, then listeners. The request callbacks use views and lists that are
     * set up earlier here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_as_fresh_lead, container, false)//Arguments
        // Each key must be present with a non-null value. A missing key makes getString return
        // null and the !! throw NullPointerException, so the view is never created.
        productName = arguments!!.getString("productName")!!
        rawId = arguments!!.getString("rawId")!!
        productNameId = arguments!!.getString("productNameId")!!
        productType = arguments!!.getString("productType")!!
        productTypeId = arguments!!.getString("productTypeId")!!
        company_name = arguments!!.getString("company_name")!!
        parent_company = arguments!!.getString("parent_company")!!
        source = arguments!!.getString("source")!!
        association_name = arguments!!.getString("association_name")!!
        landLine = arguments!!.getString("landLine")!!
        country = arguments!!.getString("country")!!
        region = arguments!!.getString("region")!!
        industry = arguments!!.getString("industry")!!
        sub_industry = arguments!!.getString("sub_industry")!!
        visitRemarks = arguments!!.getString("visitRemarks")!!
        state = arguments!!.getString("state")!!
        confirmation_from = arguments!!.getString("confirmation_from")!!
        city = arguments!!.getString("city")!!
        pincode = arguments!!.getString("pincode")!!
        address = arguments!!.getString("address")!!
        eu_name = arguments!!.getString("eu_name")!!
        eu_email = arguments!!.getString("eu_email")!!
        eu_landline = arguments!!.getString("eu_landline")!!
        department = arguments!!.getString("department")!!
        eu_mobile = arguments!!.getString("eu_mobile")!!
        eu_designation = arguments!!.getString("eu_designation")!!
        eu_role = arguments!!.getString("eu_role")!!
        quantity = arguments!!.getString("quantity")!!
        // New empty model lists for this view. The app-usage and existing-IT replies append to
        // them.
        industryListid =ArrayList()
        industryListid2=ArrayList()

        industryListid!!.clear()
        industryListid2!!.clear()
        linearLayoutfileNAme = rootView!!.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView!!.findViewById(R.id.addFile)

        submitBtnId = rootView!!.findViewById(R.id.submitBtnId)

        // Stored in the companion, so every instance shares it. It is the attachment bottom sheet
        // that addFile shows and cancelButton hides.
        attachmentLinearLayout = rootView!!.findViewById(R.id.llbottomSheet)
        galleryButton = rootView!!.findViewById(R.id.galleryButton)
        docButton = rootView!!.findViewById(R.id.docButton)

        cancelButton = rootView!!.findViewById(R.id.cancelButton)

        // Storage permissions handed to ManagePermissions together with request code 123.
        // addFile's click asks it about them through checkPermissions.
        val permissionList = listOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        managePermissions = ManagePermissions(activity!!,permissionList,PermissionsRequestCode)

        companyNameEdtTxt = rootView!!.findViewById(R.id.companyNameEdtTxtId)
        partnerNameEdtTxt = rootView!!.findViewById(R.id.partnerNameEdtTxtId)
        associationNameEdtTxt = rootView!!.findViewById(R.id.associationNameEdtTxtId)
        lltypeofValidation= rootView!!.findViewById(R.id.lltypeofValidation)
        landlineNoEdtTxt = rootView!!.findViewById(R.id.landLineNoEdtTxtId)
        addressEdtTxt = rootView!!.findViewById(R.id.addressEdtTxtId)
        pincodeEdtTxt = rootView!!.findViewById(R.id.pincodeEdtTxtId)
        stateSpinner = rootView!!.findViewById(R.id.stateSpnId)
        cityEdtTxt = rootView!!.findViewById(R.id.cityEdtTxtId)
        industrySpinner = rootView!!.findViewById(R.id.industrySpnId)
        subIndustrySpinner = rootView!!.findViewById(R.id.subIndustrySpnId)

        //Lead Info EU
        fullNameEdtTxt = rootView!!.findViewById(R.id.fullNameEdtTxtId)
        euLandline = rootView!!.findViewById(R.id.landLineEdtTxtId)
        emailEdtTxt = rootView!!.findViewById(R.id.emailEdtTxtId)
        eulandLineEdtTxt = rootView!!.findViewById(R.id.landLineEdtTxtId)
        departmentEdtTxt = rootView!!.findViewById(R.id.departmentEdtTxtId)
        mobileEdtTxt = rootView!!.findViewById(R.id.mobileEdtTxtId)
        designationEdtTxt = rootView!!.findViewById(R.id.designationEdtTxtId)
        roleSpinner = rootView!!.findViewById(R.id.roleSpnId)
        visitProfileRemarksEdtTxt = rootView!!.findViewById(R.id.visitProfileRemarksEdtTxtId)
        usageConfirmation = rootView!!.findViewById(R.id.usageConfirmationSpnId)
        typeOfValidationSpinner= rootView!!.findViewById(R.id.typeOfValidationSpinner)
        validationText= rootView!!.findViewById(R.id.validationText)


        //Evaluation
        versionEdtTxt = rootView!!.findViewById(R.id.versionEdtTxtId)
        quantityEdtTxt = rootView!!.findViewById(R.id.quantityEdtTxt)
        radioLcBtn = rootView!!.findViewById(R.id.radioLcBtn)
        radioBdBtn = rootView!!.findViewById(R.id.radioBdBtn)
        radioIncomingBtn = rootView!!.findViewById(R.id.radioIncomingBtn)
        radioYesBtn = rootView!!.findViewById(R.id.radioYesBtn)
        radioNoBtn = rootView!!.findViewById(R.id.radioNoBtn)
        radioWindowBtn = rootView!!.findViewById(R.id.radioWindowBtn)
        radioMacBtn = rootView!!.findViewById(R.id.radioMacBtn)
        radioKeyId = rootView!!.findViewById(R.id.radioKeyId)
        radioRenrateId = rootView!!.findViewById(R.id.radioRenrateId)
        radioCorelAmentryId = rootView!!.findViewById(R.id.radioCorelAmentryId)
        closeTxt = rootView!!.findViewById(R.id.closeTxtId)
        radioCommericalBtn = rootView!!.findViewById(R.id.radioCommericalBtn)
        radioUpgradeBtn = rootView!!.findViewById(R.id.radioUpgradeBtn)
        radioRenewalBtn = rootView!!.findViewById(R.id.radioRenewalBtn)
        radioEducationBtn = rootView!!.findViewById(R.id.radioEducationBtn)

        progressBar = rootView!!.findViewById(R.id.progressBar)
        // fileNameTextBoxView also lives in the companion, so this assignment replaces the view
        // that any earlier instance set.
        fileNameTextBoxView = rootView!!.findViewById(R.id.fileNameTextBoxView)
        lenearSubIndustry = rootView!!.findViewById(R.id.lenearSubIndustryId)
        // Created before any request is queued. The getParams overrides read it when Volley builds
        // each body.
        sessionManager = SessionManager(activity!!)

        //ProductName
        productNameText = rootView!!.findViewById(R.id.productName)
        productTypeText = rootView!!.findViewById(R.id.productType)
        docPpt = rootView!!.findViewById(R.id.docPpt)
        docExcel = rootView!!.findViewById(R.id.docExcel)
        docWord = rootView!!.findViewById(R.id.docWord)

        //Change Product Name Button
        changeproductbutton = rootView!!.findViewById(R.id.changeproductbutton)
        // This is the same id as before, so it binds the same view again; addFile below is
        // likewise looked up a second time.
        radioCommericalBtn = rootView!!.findViewById(R.id.radioCommericalBtn)

        //Add File
        addFile = rootView!!.findViewById(R.id.addFile)
        //Change Product Button Click Event
        changeproductbutton.setOnClickListener {
            // Asks for confirmation first. Only the dialog's yes button sends changeProduct.
            showDialog()
        }

        // Needs every view bound above. It only fills text fields, so it can run before the
        // spinners get adapters.
        dataDisplay()
        //Add Values To The ArrayList
        stateList.add("Select State")
        stateId.add("0")
        // The adapter wraps this list object. Each later reply builds a new adapter rather than
        // relying on change notification.
        stateSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            stateList
        )
        regionList.add("Select Region")
        leadSourceList.add("Select Lead Source")
        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            roleList
        )
        industryListname.add("Select Industry")

        // Id "0" at index 0 keeps industryListId aligned with the placeholder name, so a spinner
        // position maps straight to an id.
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            industryListname
        )

        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            usageConfirmationList
        )

        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        // The sub-industry spinner starts with the placeholder and id "0", but the first
        // successful sub-list reply drops that placeholder.
        subIndustrySpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            industrySubListName
        )
        // Seed text. These two lists are cleared on a successful reply and refilled with "" in
        // place of this text.
        industryNameList.add("Select Application Usage")
        stateList6.add("Select Campaign")
        industryNameList2.add("select Existing IT/ Infrastructure")

        typeOfValidationName.add("Select Type Of Validation")
        typeOfValidationId.add("0")
        typeOfValidationSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            typeOfValidationName
        )

        // All requests are queued at once and may answer in any order. Each writes only its own
        // lists and spinner, so no order among them is needed. Sub-industries are not requested
        // here but after an industry is chosen.
        campaignList()
        stateListApi()
        regionListApi()
        leadSourceListApi()
        roleApi()
        industryListApi()
        usageConfirmationApi()
        infrstrutureList()
        applicatioUsageList()
        typeOfValidationApi()
        // Position 0 is the placeholder and is skipped. The preselection made in industryListApi
        // also reports a selection here, so the sub-list for the argument industry loads without a
        // tap.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    industrySubListApi()
                }
            }
        }
        submitBtnId.setOnClickListener(clickListener)

        closeTxt.setOnClickListener(clickListener)

        // Builds the initial close date text with a two-digit month and day. For month index 2 and
        // day 7, itMonth goes from "3" to "03" and itDay becomes "07", giving year-03-07.
        var itMonth = (month + 1).toString()
        var itDay = day.toString()
        if (itMonth.length == 1) {
            itMonth = "0$itMonth"
        }
        if (itDay.length == 1) {
            itDay = "0$itDay"
        }

        closeTxt.text = "$year-$itMonth-$itDay"

        // Runs only on API 23 and above; below that a click does nothing. When checkPermissions
        // returns 1 the attachment sheet is shown. On -1 a toast asks for permission, and the
        // check is made once more with the same outcomes.
        addFile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (managePermissions.checkPermissions() == 1) {
                    attachmentLinearLayout.visibility = View.VISIBLE
                } else if (managePermissions.checkPermissions() == -1) {
                    if (activity != null) {
                        activity!!.toast("Kindly provide permission to upload file.")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (managePermissions.checkPermissions() == 1) {
                            attachmentLinearLayout.visibility = View.VISIBLE
                        } else if (managePermissions.checkPermissions() == -1) {
                            if (activity != null) {
                                activity!!.toast("Kindly provide permission to upload file.")
                            }
                        }
                    }

                }
            }
        }
        // Each button passes a code that chooseDoc turns into a MIME type and filetype: 2 is PDF,
        // 3 spreadsheet, 4 presentation and 5 word document. The gallery goes through chooseImage
        // with filetype 1.
        galleryButton.setOnClickListener {
            chooseImage()
        }
        docButton.setOnClickListener {
            chooseDoc("2")
        }
        docExcel.setOnClickListener {
            chooseDoc("3")
        }
        docPpt.setOnClickListener {
            chooseDoc("4")
        }
        docWord.setOnClickListener {
            chooseDoc("5")
        }
        // setOnClickListener replaces the previous listener, so of these identical assignments the
        // last one is the listener in effect. It hides the sheet and clears the attachment name
        // and its label.
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }




        //Product Type
        if (productNameId == "CDGS Fresh") {
            // The product name id and type id choose which licence radio buttons are visible and
            // which one starts checked. For example, in the second name branch, type id "6" shows
            // only the renewal button, checked, and hides commercial and education. A type id
            // matched by no case inside a branch leaves the buttons as the layout declares them.
            // Any name id outside the three branches shows commercial, checked.
            if (productTypeId == "CDGS Annual") {
                radioEducationBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.isChecked = true
            } else if (productTypeId == "CDGS Perpetual") {
                radioCommericalBtn.visibility = View.VISIBLE
                radioEducationBtn.visibility = View.GONE
                radioCommericalBtn.isChecked = true
            } else if (productTypeId == "CDGS Edu") {
                radioCommericalBtn.visibility = View.VISIBLE
                radioEducationBtn.visibility = View.GONE
                radioCommericalBtn.isChecked = true
            }
        } else if (productNameId == "Video Studio Fresh") {
            if (productTypeId == "Video Studio Standard") {
                radioEducationBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.isChecked = true
            } else if (productTypeId == "Video Studio Ultimate") {
                radioRenewalBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.visibility = View.GONE
                radioRenewalBtn.isChecked = true
            } else if (productTypeId == "6") {
                radioRenewalBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.visibility = View.GONE
                radioRenewalBtn.isChecked = true
            }

        } else if (productNameId == "Parallel") {
            if (productTypeId == "Parallel RAS") {
                // In this branch both matched type ids only disable radioLcBtn. Visibility and
                // checked state are left as the layout sets them.
                radioLcBtn.isEnabled = false
            } else if (productTypeId == "Parallel PDB") {
                radioLcBtn.isEnabled = false
            }
        } else {
            radioCommericalBtn.visibility = View.VISIBLE
            radioEducationBtn.visibility = View.GONE
            radioCommericalBtn.isChecked = true
        }

        //Radio Button Click
        radioLcBtn.setOnClickListener {
            // The validation-type row belongs to radioLcBtn alone: choosing it shows the row, and
            // the other two call options hide it.
            lltypeofValidation.visibility=View.VISIBLE
        }
        radioBdBtn.setOnClickListener {
            lltypeofValidation.visibility=View.GONE

        }
        radioIncomingBtn.setOnClickListener {
            lltypeofValidation.visibility=View.GONE

        }


        // Position 0, the placeholder, changes nothing. Otherwise the label at the selected
        // position decides validationText: only the exact text "Validation through emailer" shows
        // it, and any other label hides it.
        typeOfValidationSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    val subIndustryString = typeOfValidationName.get(typeOfValidationSpinner!!.selectedItemPosition).toString()

                    if (subIndustryString == "Validation through emailer") {
                        validationText.visibility=View.VISIBLE

                    } else {
                        validationText.visibility=View.GONE
                    }
                }

            }
        }

        return rootView
    }

    /**
     * Fills the validation spinner. Each server item's "value" becomes the id and its "key" the
     * label, so {"key":"A","value":"7"} adds label A with id 7 after the placeholder. A
     * non-success status or a JSON error only hides the progress bar and leaves the seeded
     * placeholder in place.
     */
    private fun typeOfValidationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.typeOfValidation,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        try {
                            val obj = JSONObject(response)
                            // A body without "response" throws here, and the catch below hides the
                            // bar.
                            val resp = obj.getString("response")
                            if (resp.equals("success")) {
                                val jsonArray = obj.getJSONArray("data")
                                // The lists are reseeded right after the clear, so the placeholder
                                // stays at 0 with id "0".
                                typeOfValidationName.clear()
                                typeOfValidationId.clear()
                                typeOfValidationName.add("Select Type Of Validation")
                                typeOfValidationId.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    val colorCode = jsonArray.getJSONObject(i).getString("value").toString()
                                    val colorName = jsonArray.getJSONObject(i).getString("key").toString()
                                    typeOfValidationName.add(colorName)
                                    typeOfValidationId.add(colorCode)
                                }
                                typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
                                progressBar.visibility = View.INVISIBLE
                            } else {
                                progressBar.visibility = View.INVISIBLE
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            progressBar.visibility = View.INVISIBLE
                        }
                    }
                },
                object : Response.ErrorListener {
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        //handle errors
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }

                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Only the auth pair is sent. Its key and its value both come from string
                // resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }


        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Builds the application-usage names and two model lists from the server's "name" fields. Only
     * a "success" status refills them; any other status or a JSON error leaves the lists as they
     * were and shows nothing. This request does not touch the progress bar.
     */
    private fun applicatioUsageList() {
        val stringRequest: StringRequest = @SuppressLint("LogNotTimber")
        object : StringRequest(Method.POST, Url.appUsageList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        var Catdetaiils:String? = null
                        var ArrayTes = ArrayList<ModelDoubleAppUsageSpinner>()
                        try {
                            val obj = JSONObject(response)

                            val resp = obj.getString("response")
                            if (resp == "success") {
                                industryNameList.clear()

                                ArrayTes = ArrayList()


                                val jsonArray = obj.getJSONArray("data")

                                // index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {

                                    val modelDoubleAppUsageSpinner = ModelDoubleAppUsageSpinner()
                                    // For i = -1 the model title is the placeholder text, but the
                                    // plain name list gets "". So with two server items,
                                    // industryNameList becomes ["", name0, name1], and
                                    // industryListid gets three entries in the same order.
                                    if (i < 0) {
                                        modelDoubleAppUsageSpinner.setTitle("Select Application Usage")
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                        Catdetaiils = ""

                                    } else {

                                        // get plus toString accepts a number or a string value. A
                                        // missing "name" key throws JSONException, which abandons
                                        // the rest of the loop and leaves the lists partly filled.
                                        Catdetaiils = jsonArray.getJSONObject(i).get("name").toString()
                                        modelDoubleAppUsageSpinner.setTitle(Catdetaiils)
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                    }

                                    ArrayTes.add(modelDoubleAppUsageSpinner)
                                    // Catdetaiils is assigned in both branches above, so the !! on
                                    // these lines never meets null.
                                    industryNameList.add(Catdetaiils!!)

                                    val usetype = ModelAppusage(Catdetaiils!!)
                                    industryListid!!.add(usetype)


                                }

                                // The adapter is built from the filled lists. The try keeps an
                                // exception from it, for example a detached fragment making
                                // activity!! throw, from escaping into Volley's callback.
                                try {
                                    AdapterRawAppUsageDouble(activity!!, 0, ArrayTes, industryListid!!)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                },
                object : Response.ErrorListener {
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        // Maps the failure type to a message. In Volley, NoConnectionError is a
                        // subclass of NetworkError, so a lost connection matches the first branch;
                        // both carry the same text. Types not listed give null.
                        val msg: String?
                        msg = when (error) {
                            is NetworkError -> {
                                "Cannot connect to Internet...Please check your connection!"
                            }
                            is ServerError -> {

                                "The server could not be found. Please try again after some time!!"
                            }
                            is AuthFailureError -> {

                                "Cannot connect to Internet...Please check your connection!"

                            }
                            is ParseError -> {

                                "Parsing error! Please try again after some time!!"
                            }
                            is NoConnectionError -> {

                                "Cannot connect to Internet...Please check your connection!"
                            }
                            is TimeoutError -> {

                                "Connection TimeOut! Please check your internet connection."

                            }
                            else -> null
                        }
                        // If the fragment is detached, activity!! throws and the catch drops the
                        // toast, so the failure is not reported.
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            //do nothing
                        }


                    }

                }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // team_id must be in the session details, or the !! throws. The trim drops
                // characters up to and including space from both ends, so " 12\n" is sent as "12".
                params["team_id"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as applicatioUsageList, applied to the existing IT list. industryNameList2 and
     * industryListid2 grow in step, with "" at index 0 and the placeholder as the first model
     * title.
     */
    private fun infrstrutureList() {
        val stringRequest: StringRequest = @SuppressLint("LogNotTimber")
        object : StringRequest(Method.POST, Url.existingIT_infraList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        var Catdetaiils: String? = null
                        var ArrayTes = ArrayList<ModelDoubleExistingSpinner>()
                        try {
                            val obj = JSONObject(response)

                            val resp = obj.getString("response")
                            if (resp == "success") {
                                industryNameList2.clear()

                                ArrayTes = ArrayList()


                                val jsonArray = obj.getJSONArray("data")

                                // index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {

                                    val modelDoubleAppUsageSpinner = ModelDoubleExistingSpinner()
                                    if (i < 0) {
                                        modelDoubleAppUsageSpinner.setTitle("Select Existing IT/ Infrastructure")
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                        Catdetaiils = ""

                                    } else {

                                        Catdetaiils = jsonArray.getJSONObject(i).get("name").toString()
                                        modelDoubleAppUsageSpinner.setTitle(Catdetaiils)
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                    }

                                    ArrayTes.add(modelDoubleAppUsageSpinner)
                                    industryNameList2.add(Catdetaiils!!)

                                    val usetype = ModelExistingIT(Catdetaiils!!)
                                    industryListid2!!.add(usetype)


                                }

                                try {
                                    AdapterRawExistingITDouble(activity!!, 0, ArrayTes, industryListid2!!)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                },
                object : Response.ErrorListener {
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        val msg: String?
                        msg = when (error) {
                            is NetworkError -> {
                                "Cannot connect to Internet...Please check your connection!"
                            }
                            is ServerError -> {

                                "The server could not be found. Please try again after some time!!"
                            }
                            is AuthFailureError -> {

                                "Cannot connect to Internet...Please check your connection!"

                            }
                            is ParseError -> {

                                "Parsing error! Please try again after some time!!"
                            }
                            is NoConnectionError -> {

                                "Cannot connect to Internet...Please check your connection!"
                            }
                            is TimeoutError -> {

                                "Connection TimeOut! Please check your internet connection."

                            }
                            else -> null
                        }
                        // As in applicatioUsageList, a detached fragment makes activity!! throw,
                        // and the catch drops the toast.
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            //do nothing
                        }


                    }

                }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fills the campaign names and ids and reseeds "Select Campaign" with id "0" on success. A
     * non-success status clears both lists completely, placeholder included.
     */
    private fun campaignList(){
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.campaignList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        try {
                            val obj = JSONObject(response)
                            val resp = obj.getString("response")
                            if (resp.equals("success")) {
                                val jsonArray = obj.getJSONArray("data")
                                stateList6.clear()
                                stateId6.clear()
                                stateList6.add("Select Campaign")
                                stateId6.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    val state_id = jsonArray.getJSONObject(i).getString("id").toString()
                                    val state_name = jsonArray.getJSONObject(i).getString("name").toString()
                                    stateList6.add(state_name)
                                    stateId6.add(state_id)
                                }

                            } else {
                                try {
                                    stateList6.clear()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                try {
                                    stateId6.clear()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                progressBar.visibility = View.INVISIBLE
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            progressBar.visibility = View.INVISIBLE
                        }
                    }
                },
                object : Response.ErrorListener {
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        //handle errors
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }

                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Unlike the other team_id reads, a missing value raises no error here: toString
                // on null yields "null", and that text is what gets sent.
                val teamId = sessionManager!!.userDetails["team_id"].toString()
                params["team_id"] = teamId.trim()
                return params
            }
        }


        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }


    /**
     * Sets the MIME type and filetype for the chosen code, then opens the system chooser with
     * ACTION_GET_CONTENT; the result comes back to onActivityResult under SELECT_DOC. A code
     * outside 2 to 5 leaves the type unset and filetype at its previous value.
     */
    private fun chooseDoc(fileType: String){
        isClicked = true
        val intent = Intent()
        if (fileType == "2")
        {
            intent.type = "application/pdf"
            filetype = 2
        }
        else if (fileType == "3")
        {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        }else if (fileType == "4"){
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        }else if (fileType == "5"){
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)

    }

    /**
     * Copies argument values into the text fields; parent_company goes into the partner name
     * field. Values that must match server lists, such as state, industry, sub-industry and role,
     * are applied later, when their replies arrive.
     */
    private fun dataDisplay(){
        productNameText.text = productName
        productTypeText.text = productType
        companyNameEdtTxt.setText(company_name)
        partnerNameEdtTxt.setText(parent_company)
        associationNameEdtTxt.setText(association_name)
        landlineNoEdtTxt.setText(landLine)
        addressEdtTxt.setText(address)
        pincodeEdtTxt.setText(pincode)
        cityEdtTxt.setText(city)
        fullNameEdtTxt.setText(eu_name)
        emailEdtTxt.setText(eu_email)
        eulandLineEdtTxt.setText(eu_landline)
        departmentEdtTxt.setText(department)
        mobileEdtTxt.setText(eu_mobile)
        designationEdtTxt.setText(eu_designation)
        visitProfileRemarksEdtTxt.setText(visitRemarks)
        quantityEdtTxt.setText(quantity)
    }

    /**
     * Opens the chooser for JPEG images with filetype 1. The non-SELECT_DOC branch of
     * onActivityResult handles the result and also sets the attachment label.
     */
    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type= "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_IMAGE)
    }

    /**
     * Reads the status under "responce", where typeOfValidationApi and insertLead read "response".
     * On success it rebuilds the parallel name and id lists with the placeholder first and
     * installs a new adapter.
     */
    private fun stateListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.stateList,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("responce") == "success") {
                        val jsonArray = obj.getJSONArray("data")
                        stateList.clear()
                        stateId.clear()

                        stateList.add("Select State")
                        stateId.add("0")

                        // The id and name come from the same item, so stateId[i] stays the id of
                        // stateList[i].
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).getString("id").toString()
                            val name = jsonArray.getJSONObject(i).getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }

                        // The new adapter is installed before the preselection, so setSelection
                        // indexes the refreshed list.
                        stateSpinner.adapter = ArrayAdapter<String>(activity!!,R.layout.item_spinner, R.id.spnTxtId, stateList)
                        progressBar.visibility = View.INVISIBLE

                        // Preselect the spinner entry matching the current state
                        for (eachState  in 0 until stateList.size){
                            // Matching is exact and case-sensitive against the trimmed argument.
                            // The loop does not stop at a match, so with duplicate names the last
                            // one is selected, and when nothing matches the placeholder stays.
                            if (stateList[eachState] == state.trim().toString()) stateSpinner.setSelection(eachState)
                        }

                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE


            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The same string resource names both the param and the session key. If the
                // session lacks the value, toString sends the text "null".
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)


                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * On a "responce" success, refills regionList with the placeholder and each item's "region"
     * field. No adapter is set from it in this method.
     */
    private fun regionListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.regionList,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("responce") == "success") {
                        val jsonArray = obj.getJSONArray("data")
                        regionList.clear()


                        regionList.add("Select Region")

                        for (i in 0 until jsonArray.length()) {
                            regionList.add(jsonArray.getJSONObject(i).getString("region").toString())
                        }
                        progressBar.visibility = View.INVISIBLE

                        for (eachRegion  in 0 until regionList.size){
                            if (regionList[eachRegion] == region.trim().toString()) { }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            }, Response.ErrorListener { volleyError ->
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
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }


    /**
     * Same pattern for lead sources, taken from each item's "leadSourceName" field. The list is
     * refilled, but no spinner adapter is set from it here.
     */
    private fun leadSourceListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.leadSourceList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            leadSourceList.clear()
                            leadSourceList.add("Select Lead Source")
                            for (i in 0 until jsonArray.length()) {
                                val leadSourceName =
                                    jsonArray.getJSONObject(i).getString("leadSourceName")
                                        .toString()
                                leadSourceList.add(leadSourceName)
                            }
                            progressBar.visibility = View.INVISIBLE
                            for (i in 0 until leadSourceList.size) {
                                if (leadSourceList[i].equals(source.trim().toString())) {
                                }
                            }
                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Refills roles from each item's "role" field, installs a new adapter and selects the entry
     * equal to the trimmed eu_role argument. When none matches, the placeholder stays.
     */
    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.role,

            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            roleList.clear()
                            roleList.add("Select Role")
                            for (i in 0 until jsonArray.length()) {
                                val role = jsonArray.getJSONObject(i).getString("role").toString()
                                roleList.add(role)
                            }
                            roleSpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                roleList
                            )
                            progressBar.visibility = View.INVISIBLE
                            for (i in 0 until roleList.size) {
                                if (roleList[i].equals(eu_role.trim().toString())) {
                                    roleSpinner.setSelection(i)
                                }
                            }

                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Rebuilds names and ids together so positions stay aligned, then selects the entry equal to
     * the trimmed industry argument. That selection makes industrySpinner's listener call
     * industrySubListApi.
     */
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.industryList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            industryListname.clear()
                            industryListId.clear()
                            industryListname.add("Select Industry")
                            industryListId.add("0")
                            for (i in 0 until jsonArray.length()) {
                                val id = jsonArray.getJSONObject(i).getString("id").toString()
                                val name = jsonArray.getJSONObject(i).getString("name").toString()
                                industryListname.add(name)
                                industryListId.add(id)
                            }
                            industrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industryListname
                            )
                            progressBar.visibility = View.INVISIBLE
                            for (i in industryListname.indices) {
                                if (industryListname[i].equals(industry.trim().toString())) {
                                    industrySpinner.setSelection(i)
                                }
                            }
                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Called from industrySpinner's listener for positions above 0. On success it shows the
     * sub-industry row, rebuilds both lists with no placeholder and selects the entry equal to
     * sub_industry. Any other status hides the row and leaves the spinner empty.
     */
    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.industrySubList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            lenearSubIndustry.visibility = View.VISIBLE
                            val jsonArray = jsonObject.getJSONArray("data")
                            industrySubListId.clear()
                            industrySubListName.clear()
                            for (i in 0 until jsonArray.length()) {
                                val id = jsonArray.getJSONObject(i).getString("id").toString()
                                val name = jsonArray.getJSONObject(i).getString("name").toString()
                                industrySubListName.add(name)
                                industrySubListId.add(id)
                            }
                            subIndustrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industrySubListName
                            )
                            progressBar.visibility = View.INVISIBLE
                            for (i in industrySubListName.indices) {
                                if (industrySubListName[i].equals(sub_industry.trim().toString()))
                                    subIndustrySpinner.setSelection(i)
                            }
                        } else {
                            lenearSubIndustry.visibility = View.GONE
                            progressBar.visibility = View.INVISIBLE
                            industrySubListId.clear()
                            industrySubListName.clear()
                            // An adapter over the now empty list replaces the old one, so no
                            // earlier sub-industry stays selectable.
                            subIndustrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industrySubListName
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Read when Volley builds the body, not when the call was made. Position 3 sends
                // industryListId[3], the third server industry, because index 0 holds the
                // placeholder id "0".
                params[getString(R.string.industryId)] =
                    industryListId[industrySpinner.selectedItemPosition].toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }
    /**
     * Refills the usage confirmation names from each item's "usageConfirmation" field. With an
     * empty data array, 0..-1 is an empty range, so only the placeholder remains.
     */
    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val usageConfirmationQuery = object : StringRequest(
            Request.Method.POST,
            Url.usageConfirmation,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    if (responseJsonObj.getString("responce") == "success") {
                        val responseDataArray = responseJsonObj.getJSONArray("data")
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (usageIndex in 0..responseDataArray.length() - 1) {
                            val usage = responseDataArray.getJSONObject(usageIndex).getString("usageConfirmation").toString()
                            usageConfirmationList.add(usage)
                        }
                        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(usageConfirmationQuery)
    }

    /**
     * The dialog is inflated with no parent and shown at once. Yes sends changeProduct and then
     * dismisses; the no button and the close icon get listener objects built with the dialog.
     */
    private fun showDialog() {
        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val cShow = AlertDialog.Builder(activity!!)
            .setView(mDialogView).show()

        val closeImg: ImageView = mDialogView.findViewById(R.id.closeDialog)
        val btnYes: Button = mDialogView.findViewById(R.id.yesbutotn)
        val btnNo: Button = mDialogView.findViewById(R.id.cancelsbutotn)
        btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeProduct()
                cShow.dismiss()
            }
        })
        btnNo.setOnClickListener(AddAsFreshLeadChangeProductCancelClickListener(cShow))
        closeImg.setOnClickListener(AddAsFreshLeadChangeProductCloseClickListener(cShow))
    }


    /**
     * Posts the lead through AddAsFreshLeadConvertRawLeadStringRequest, which receives this
     * fragment, the remarks and the call type. On "success" it opens FragmentMainActivity, naming
     * the education leads screen when productTypeId contains "Edu" and the leads screen otherwise.
     * On "fail" it shows errorMsg.
     */
    private fun insertLead(visitRemarks: String, givenCallType: String) {
        progressBar.visibility = View.VISIBLE
        val convertRawAsFreshLead = AddAsFreshLeadConvertRawLeadStringRequest(
            this@AddAsFreshLeadFragment, visitRemarks, givenCallType,
            Request.Method.POST, Url.convertRawAsFreshLead,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    if (responseJsonObj.getString("response") == "success") {
                        progressBar.visibility = View.INVISIBLE
                        activity?.toast("Lead added successfully")
                        if (productTypeId.contains("Edu")) {
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(
                                getString(R.string.fragName),
                                getString(R.string.educationLeads)
                            )
                            // With CLEAR_TOP, if a FragmentMainActivity already runs in the task,
                            // the activities above it are closed rather than a new one being
                            // stacked on top.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(
                                getString(R.string.fragName),
                                getString(R.string.Leads)
                            )
                            intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        }
                    } else if(responseJsonObj.getString("response") == "fail") {
                        activity?.toast(responseJsonObj.getString("errorMsg"))
                    }
                    // Reached after success, after fail and after any other status, so the bar is
                    // hidden on every path that parses the reply.
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    // Reached when "response" is absent, since getString then throws. The reply is
                    // parsed again to read the status under "responce"; a reply that still can't
                    // be read is only logged.
                    try {
                        val jsonObject = JSONObject(responce)
                        if (jsonObject.getString("responce") == "fail") {
                            activity?.toast(jsonObject.getString("errorMsg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            })
        VolleySingleton.getInstance()?.addToRequestQueue(convertRawAsFreshLead)
    }

    /**
     * Each opening appends the placeholder to the call type lists and then requests them, and a
     * successful reply clears and reseeds them. Save is refused while the placeholder is selected
     * or the remarks are blank, and the dialog stays open in that case.
     */
    private fun activityLogCallPopUp() {
        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.view_logacall_dialogbox, null)
        val cShow = AlertDialog.Builder(activity!!).setView(mDialogView).show()
        val btnSave: Button = mDialogView.findViewById(R.id.dialogSaveBtnId)
        val btnCancle: Button = mDialogView.findViewById(R.id.dialogCancleBtnId)
        callTypeSpn=mDialogView.findViewById(R.id.callTypeSpnId)
        val closeImg:ImageView=mDialogView.findViewById(R.id.closeDialog)
        callTypeListId.add("0")
        callTypeListName.add("Select Call Type")
        callTypeSpn.adapter = ArrayAdapter(activity!!,R.layout.item_spinner,R.id.spnTxtId, callTypeListName)
        callTypeList()
        enterVisitProfillingEdt=mDialogView.findViewById(R.id.enterVisitProfillingEdtId)
        btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (callTypeSpn.selectedItemPosition == 0) {
                    activity!!.toast("Please Select Call Type")
                } else if (enterVisitProfillingEdt.text.trim().length < 1) {
                    activity!!.toast("Enter Visit Remarks")
                } else {
                    cShow.dismiss()
                    // The call type is sent as the spinner's shown text, not as the id from
                    // callTypeListId. The remarks are trimmed.
                    insertLead(enterVisitProfillingEdt.text.toString().trim(),
                        callTypeSpn.selectedItem.toString().trim())
                }
            }
        })
        btnCancle.setOnClickListener(AddAsFreshLeadFragmentActivityLogCallPopUp2(cShow))
        closeImg.setOnClickListener(AddAsFreshLeadFragmentActivityLogCallPopUp3(cShow))

    }
    /**
     * Loads call subjects. After the placeholder, each item's "subject" becomes the name and its
     * "id" the code. It writes to callTypeSpn, which activityLogCallPopUp binds before calling
     * this.
     */
    private fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val callTypeListQuery = object : StringRequest(
            Request.Method.POST,
            Url.callSubjectLeads,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    // This endpoint's status is read under "response".
                    if (responseJsonObj.getString("response") == "success") {
                        val responseDataArray = responseJsonObj.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                            callTypeListId.add("0")
                            callTypeListName.add("Select Call Type")


                        for (callTypeIndex in 0..responseDataArray.length() - 1) {
                            val callTypeCode = responseDataArray.getJSONObject(callTypeIndex).getString("id").toString()
                            val callType = responseDataArray.getJSONObject(callTypeIndex).getString("subject").toString()
                            callTypeListName.add(callType)
                            callTypeListId.add(callTypeCode)
                        }
                        callTypeSpn.adapter=ArrayAdapter(activity!!,R.layout.item_spinner,R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(callTypeListQuery)


    }



    /**
     * The picker opens at the fragment's construction date, not at the date currently shown in
     * closeTxt.
     */
    @SuppressLint("SimpleDateFormat")
    private fun dateSetCloseDate() {
        // Shows the picked date as yyyy-MM-dd with zero padded month and day
        val lCloseDate = DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
            val monthValue = (monthOfYear + 1).toString()
            val dayValue = dayOfMonth.toString()
            val monthText = if (monthValue.length == 1) "0$monthValue" else monthValue
            val dayText = if (dayValue.length == 1) "0$dayValue" else dayValue
            closeTxt.text = "$selectedYear-$monthText-$dayText"
        }
        DatePickerDialog(activity!!, lCloseDate, year, month, day).show()
    }


    /*********
     * ************************
     * license end date
     */

    @SuppressLint("SimpleDateFormat")
    private fun licenseEndDate() {
        val licenseEndDateDpd = DatePickerDialog.OnDateSetListener { _, _, _, _ -> }
        DatePickerDialog(activity!!, licenseEndDateDpd, year, month, day).show()
    }

    /**
     * A cancelled chooser gives null data, so data!! throws, and the catch leaves the form as it
     * was. The path is read from Getpath.filepathformed right after the Getpath call, so that call
     * must come first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                // Because it was set to Uri.EMPTY first, selectedImageUri holds no earlier pick if
                // data!! throws here.
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                // Documents are uploaded without updating the attachment label; only the image
                // branch below sets it.
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
                // The label shows the uploaded file's name.
                video = java.io.File(selectedPath).name
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    // Once visible, the label shows video rather than the uri.
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the product change for this lead. The params carry the lead id, both product ids, the
     * previous product name and the user's email under user_id.
     */
    private fun changeProduct() {

        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, Url.changeProductType,
                Response.Listener { response ->

                    try {

                        val jsonObject = JSONObject(response)
                        activity?.toast(jsonObject.getString("message"))
                        // The server message is toasted whatever the outcome. The product is shown
                        // again only when response is "success"; the form keeps the user's edits.
                        if (jsonObject.getString("response") == "success") {
                            productNameText.text = productName
                            productTypeText.text = productType
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, object : Response.ErrorListener {
                    // Errors are logged and the user is told, with no retry.
                    override fun onErrorResponse(error: VolleyError?) {
                        if (error is TimeoutError) {
                            println("TimeoutError")
                        } else if (error is NoConnectionError) {
                            println("NoConnectionError")
                        } else if (error is AuthFailureError) {
                            println("AuthFailureError")
                        } else if (error is ServerError) {
                            println("ServerError")
                        } else if (error is NetworkError) {
                            println("NetworkError")
                        } else if (error is ParseError) {
                            println("ParseError")
                        }
                        activity?.toast("Please check your internet connection")
                    }
                })
            {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val hashMap: MutableMap<String, String> = HashMap()
                    hashMap[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    hashMap["lead_id"] = rawId
                    hashMap["product_id"] = productNameId
                    hashMap["product_type_id"] = productTypeId
                    hashMap["previous_name"] = productName
                    // Reads the session with the literal key "userEmail", where the other requests
                    // use the R.string.userEmail resource.
                    hashMap["user_id"] = sessionManager.userDetails["userEmail"].toString().trim()
                    return hashMap
                }
            }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    // Resolves the document id of the picked uri to its media file path and shows it as the attachment name
    fun getPath(uri: Uri?): String {
        var result = ""
        var cursor: Cursor? = null
        return try {
            // A null uri makes uri!! throw, and a null cursor makes cursor!! throw. Both land in
            // the outer catch, which returns "".
            cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val document_id = cursor.getString(0)
            // Keeps the part after the last colon: for "image:42", start is 6 and the result is
            // "42". With no colon, lastIndexOf gives -1, start is 0, and the whole id is used.
            val start = document_id.lastIndexOf(":") + 1
            val substringDocumentId = document_id.substring(start)
            cursor.close()
            // Looks the id up among external images, so only a document id that names a MediaStore
            // image row resolves to a path.
            cursor = activity?.let { activity ->
                activity.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    "_id = ? ", arrayOf(substringDocumentId), null
                )
            }
            // The uri text is stored first, so video holds it if reading the path column fails.
            video = uri.toString()
            cursor!!.moveToFirst()
            // getColumnIndex returns -1 when the column is absent. getString then throws, and the
            // inner catch returns "" with the label unchanged.
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            try {
                result = cursor.getString(idx)
                video = result
                // Only a non-empty path updates the label and closes the sheet.
                if (result != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
                cursor.close()
                result
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result
        }
    }

}
