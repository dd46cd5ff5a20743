/*
 * Shows an editable form for an existing raw lead, prefilled from fragment arguments, and posts
 * the edited values back to the server. onCreateView reads each argument into a string field,
 * binds the views and fills the text fields through dataDisplay. It gives each spinner a
 * placeholder-only list, then fires one Volley request per lookup list; each handler rebuilds its
 * list and selects the entry equal to the saved value. Choosing an industry fetches its
 * sub-industries. Submitting opens a call-log dialog whose save runs insertLead, a second dialog
 * runs changeProduct, and the attachment sheet launches pickers whose results onActivityResult
 * uploads.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRaw
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Every argument key read in onCreateView must be present, and most helpers dereference activity
 * with !!, so the fragment must be attached and created with a full argument bundle before its
 * methods run. Each spinner list below keeps a placeholder at index 0. Where an id list sits
 * beside a name list, the two stay index-aligned so that a spinner position picks the matching id.
 */
class EditRawLeadFragment : Fragment() {


    /**
     * Content uri of the most recently picked file. onActivityResult first resets it to Uri.EMPTY,
     * then replaces it with the uri the picker returned.
     */
    internal var selectedImageUri: Uri? = null
    /**
     * Request codes passed to startActivityForResult: chooseImage uses SELECT_IMAGE and chooseDoc
     * uses SELECT_DOC, and onActivityResult branches on them.
     */
    private val SELECT_IMAGE = 3
    private val SELECT_DOC = 4
    /**
     * Name of the attached file shown in the file-name label. onActivityResult sets it from the
     * picked path, and the cancel button clears it to an empty string.
     */
    private lateinit var video: String
    private lateinit var submitBtnId: AppCompatButton
    internal var isClicked: Boolean = false
    /**
     * Type code of the file being picked, set before the chooser opens and later passed as a
     * string to Getpath: 1 for JPEG images, 2 for PDF, 3 for spreadsheet, 4 for presentation and 5
     * for word document. It keeps its last value when chooseDoc receives an unknown code.
     */
    private var filetype = 0
    private lateinit var managePermissions: ManagePermissions

    private lateinit var selectedPath: String
    lateinit var cityEdtTxt: EditText
    private lateinit var countryEdtTxtId: EditText
    lateinit var leadSourceSpinner: Spinner
    lateinit var roleSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var subIndustrySpinner: Spinner
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var llassocaiiton: LinearLayout
    lateinit var stateSpinner: Spinner
    lateinit var regionSpinner: Spinner
    lateinit var usageConfirmation: Spinner
    private lateinit var changeproductbutton: TextView
    lateinit var sessionManager: SessionManager
    lateinit var rawId: String
    lateinit var companyNameEdtTxt: EditText
    lateinit var partnerNameEdtTxt: EditText
    lateinit var associationNameEdtTxt: EditText
    lateinit var landlineNoEdtTxt: EditText
    lateinit var addressEdtTxt: EditText
    lateinit var pincodeEdtTxt: EditText
    lateinit var fullNameEdtTxt: EditText
    lateinit var emailEdtTxt: EditText
    lateinit var eulandLineEdtTxt: EditText
    lateinit var departmentEdtTxt: EditText
    lateinit var mobileEdtTxt: EditText
    lateinit var designationEdtTxt: EditText
    lateinit var quantityEdtTxt: EditText
    private lateinit var visitProfileRemarksEdtTxt: EditText

    /**
     * These strings are copied from the fragment arguments in onCreateView. dataDisplay writes
     * text values straight into the fields. state, region, source, industry, sub_industry, eu_role
     * and confirmation_from are used only after a lookup list loads, to pick the spinner entry
     * whose text equals the trimmed value.
     */
    private lateinit var company_name: String
    private lateinit var parent_company: String
    private lateinit var productName: String
    lateinit var productNameId: String
    private lateinit var productType: String
    lateinit var productTypeId: String
    private lateinit var source: String
    private lateinit var region: String
    private lateinit var visitRemarks: String

    private lateinit var association_name: String
    private lateinit var landLine: String
    private lateinit var country: String
    private lateinit var industry: String
    private lateinit var sub_industry: String
    /**
     * Name lists behind the spinners. Each starts as a single placeholder item in onCreateView and
     * is cleared and refilled by its API handler, which puts the placeholder back at index 0
     * before the server entries.
     */
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private lateinit var state: String
    private lateinit var confirmation_from: String
    private lateinit var eu_role: String

    var usageConfirmationList = ArrayList<String>()
    private lateinit var city: String
    private lateinit var pincode: String
    private lateinit var address: String
    private lateinit var eu_name: String
    private lateinit var eu_email: String
    private lateinit var eu_landline: String
    private lateinit var department: String
    private lateinit var eu_mobile: String
    private lateinit var eu_designation: String
    private lateinit var quantity: String

    private lateinit var callTypeSpn: Spinner

    private lateinit var addFile: Button
    private lateinit var cancelButton: TextView
    private lateinit var productNameText: TextView
    private lateinit var productTypeText: TextView
    private lateinit var llproductype: LinearLayout

    /**
     * Request code handed to ManagePermissions together with the two storage permissions it
     * checks.
     */
    private val PermissionsRequestCode = 123
    private lateinit var progressBar: ProgressBar
    /**
     * Call-type lists for the log-a-call dialog, aligned by index: position 0 is the placeholder
     * with id "0", and each server entry adds its id and subject at the same position. They are
     * fields, so they keep their contents between openings of the dialog.
     */
    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    /**
     * State ids aligned with stateList, so stateId[i] belongs to stateList[i]; index 0 holds "0"
     * for the placeholder.
     */
    var stateId = ArrayList<String>()
    private var stateList = ArrayList<String>()
    private var roleList = ArrayList<String>()

    /**
     * Industry ids aligned with industryListname. industrySubListApi and insertLead both index
     * this list by industrySpinner.selectedItemPosition, so the two lists must always be rebuilt
     * together; position 0 maps to "0".
     */
    var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()


    private lateinit var docButton: TextView
    private lateinit var docPpt: TextView
    private lateinit var docExcel: TextView
    private lateinit var docWord: TextView
    private lateinit var galleryButton: TextView
    private lateinit var countryEdtTxt: EditText
    private lateinit var closeTxt: TextView
    private var versionEdtTxt: EditText? = null
    private lateinit var enterVisitProfillingEdt: EditText
    /**
     * Sub-industry ids and names, aligned by index. A successful industrySubListApi response
     * refills them with no placeholder, so index 0 then holds the first server entry.
     */
    var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()

    /**
     * The inflated layout; every view lookup in onCreateView goes through it.
     */
    private lateinit var rootView: View

    private var partnerEmail: EditText? = null
    private lateinit var radioLcBtn: RadioButton
    private lateinit var radioBdBtn: RadioButton
    private lateinit var radioIncomingBtn: RadioButton
    private lateinit var radioYesBtn: RadioButton
    private lateinit var radioNoBtn: RadioButton
    private lateinit var radioWindowBtn: RadioButton
    private lateinit var radioMacBtn: RadioButton

    private lateinit var radioKeyId: RadioButton
    private lateinit var radioRenrateId: RadioButton
    private lateinit var radioCorelAmentryId: RadioButton

    private var radioCommericalBtn: RadioButton? = null
    private var radioUpgradeBtn: RadioButton? = null
    private var radioEducationBtn: RadioButton? = null
    private var txtPartnerName: TextView? = null
    private var txtPartneremail: TextView? = null
    private var txtSubmittedBy: TextView? = null
    private var PartnerName: EditText? = null
    private var submittedBy: EditText? = null
    private lateinit var linearLayoutfileNAme: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_create_raw, container, false)
        // Each key must be present with a non-null string. A missing key makes getString return
        // null, the !! throws, and the view is never created. An empty string is accepted and
        // later hides the product-type row or leaves a spinner on its placeholder.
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

        // All views are looked up before dataDisplay and the API calls below, because those write
        // into the fields assigned here; an unassigned lateinit view would throw when they run.
        linearLayoutfileNAme = rootView.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView.findViewById(R.id.addFile)
        submitBtnId = rootView.findViewById(R.id.submitBtnId)
        // These two are companion fields, so each onCreateView points the class-wide references at
        // the views of the newest inflation.
        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet) as RelativeLayout
        galleryButton = rootView.findViewById(R.id.galleryButton) as TextView
        docButton = rootView.findViewById(R.id.docButton) as TextView

        cancelButton = rootView.findViewById(R.id.cancelButton) as TextView

        // Built with the host activity, so the fragment must be attached at this point;
        // checkPermissions on this object later decides whether the attachment sheet opens.
        managePermissions = ManagePermissions(
            activity!!,
            listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
            PermissionsRequestCode
        )

        leadSourceSpinner = rootView.findViewById(R.id.leadSourceSpnId)
        companyNameEdtTxt = rootView.findViewById(R.id.companyNameEdtTxtId)
        partnerNameEdtTxt = rootView.findViewById(R.id.partnerNameEdtTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        landlineNoEdtTxt = rootView.findViewById(R.id.landlineNoEdtTxtId)
        regionSpinner = rootView.findViewById(R.id.regionSpnId)
        addressEdtTxt = rootView.findViewById(R.id.addressEdtTxtId)
        pincodeEdtTxt = rootView.findViewById(R.id.pincodeEdtTxtId)
        stateSpinner = rootView.findViewById(R.id.stateSpnId)
        cityEdtTxt = rootView.findViewById(R.id.cityEdtTxtId)
        industrySpinner = rootView.findViewById(R.id.industrySpnId)
        subIndustrySpinner = rootView.findViewById(R.id.subIndustrySpnId)
        fullNameEdtTxt = rootView.findViewById(R.id.fullNameEdtTxtId)
        emailEdtTxt = rootView.findViewById(R.id.emailEdtTxtId)
        eulandLineEdtTxt = rootView.findViewById(R.id.landLineEdtTxtId)
        departmentEdtTxt = rootView.findViewById(R.id.departmentEdtTxtId)
        mobileEdtTxt = rootView.findViewById(R.id.mobileEdtTxtId)
        designationEdtTxt = rootView.findViewById(R.id.designationEdtTxtId)
        roleSpinner = rootView.findViewById(R.id.roleSpnId)
        visitProfileRemarksEdtTxt = rootView.findViewById(R.id.visitProfileRemarksEdtTxtId)
        usageConfirmation = rootView.findViewById(R.id.usageConfirmationSpnId)
        quantityEdtTxt = rootView.findViewById(R.id.quantityEdtTxtId)

        radioLcBtn = rootView.findViewById(R.id.radioLcBtn)
        radioBdBtn = rootView.findViewById(R.id.radioBdBtn)
        radioIncomingBtn = rootView.findViewById(R.id.radioIncomingBtn)
        radioYesBtn = rootView.findViewById(R.id.radioYesBtn)
        radioNoBtn = rootView.findViewById(R.id.radioNoBtn)
        radioWindowBtn = rootView.findViewById(R.id.radioWindowBtn)
        radioMacBtn = rootView.findViewById(R.id.radioMacBtn)

        radioKeyId = rootView.findViewById(R.id.radioKeyId)
        radioRenrateId = rootView.findViewById(R.id.radioRenrateId)
        radioCorelAmentryId = rootView.findViewById(R.id.radioCorelAmentryId)
        closeTxt = rootView.findViewById(R.id.closeTxtId)
        countryEdtTxtId = rootView.findViewById(R.id.countryEdtTxtId)
        progressBar = rootView.findViewById(R.id.progressBar)
        fileNameTextBoxView = rootView.findViewById(R.id.fileNameTextBoxView) as TextView
        lenearSubIndustry = rootView.findViewById(R.id.lenearSubIndustryId)
        llProjecttedCloseDate = rootView.findViewById(R.id.llProjecttedCloseDate)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)

        // The session supplies the user email sent with each request below.
        sessionManager = SessionManager(activity!!)

        productNameText = rootView.findViewById(R.id.productNameText)
        productTypeText = rootView.findViewById(R.id.productTypeText)
        llproductype = rootView.findViewById(R.id.llproductype)
        docPpt = rootView.findViewById(R.id.docPpt)
        docExcel = rootView.findViewById(R.id.docExcel)
        docWord = rootView.findViewById(R.id.docWord)
        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)
        addFile = rootView.findViewById(R.id.addFile)

        // Opens a confirmation dialog; confirming it calls changeProduct.
        changeproductbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDialog()
            }

        })

        // Fills the text fields from the argument values now, while the spinners wait for their
        // lists to arrive.
        dataDisplay()

        // Only an exactly empty productTypeId hides the product-type row; any other value, even
        // one made only of spaces, shows it.
        if (productTypeId == "") {
            llproductype.visibility = View.GONE
        } else {
            llproductype.visibility = View.VISIBLE
        }
        /****************** State spinner ******************/
        stateList.add("Select State")
        // Each spinner first gets an adapter over its placeholder-only list so it has something to
        // show until the matching response replaces the adapter. State and industry also get a "0"
        // id so that their id lists stay aligned with the names.
        stateId.add("0")
        stateSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            stateList
        )

        /*************** Region spinner ****************/
        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            regionList
        )
        /**************** Lead Source spinner ****************/
        leadSourceList.add("Select Lead Source")
        leadSourceSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            leadSourceList
        )
        /****************** Role Spinner ******************/
        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            roleList
        )
        /*************** Industry Spinner ****************/
        industryListname.add("Select Industry")
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
            R.id.spnTxtId, industryListname)
        /****************** Usage Confirmation Spinner ****************/
        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
            R.id.spnTxtId, usageConfirmationList)

        /*****************/
        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
            R.id.spnTxtId, industrySubListName)
        /*****************/
        /********** Api ***********/
        stateListApi()
        // The lookup requests are queued together and can complete in any order. They share one
        // progress bar: each call shows it and each response hides it, so the bar disappears with
        // the first response even while others are still pending.
        regionListApi()
        leadSourceListApi()
        roleApi()
        industryListApi()
        usageConfirmationApi()

        // The projected close date row starts hidden; closeTxt is still filled with the current
        // date below.
        llProjecttedCloseDate.visibility = View.GONE

        /**************** On Industry Change spinner ****************/
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

            // Position 0 is the "Select Industry" placeholder and triggers nothing. Any later
            // position requests the sub-industry list for the id at that position, including one
            // set by industryListApi when it preselects the saved industry. The saved sub_industry
            // can therefore be selected only after that chain has run.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    industrySubListApi()
                }
            }
        }
        /********** On Click Listener ***********/
        submitBtnId.setOnClickListener(clickListener)
        closeTxt.setOnClickListener(clickListener)
        /**************** Current Date ****************/
        var month: String = (month + 1).toString()
        var day = this.day.toString()
        if (month.length == 1) {
            month = "0$month"
        }
        if (day.length == 1) {
            day = "0$day"
        }
        closeTxt.text = "$year-$month-$day"

        addFile.setOnClickListener {
            // Below API level M the button does nothing. From M on, a checkPermissions result of 1
            // opens the attachment sheet and -1 shows a toast asking for permission; any other
            // result changes nothing.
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
        // Images go through chooseImage, which sets filetype to 1 and returns under SELECT_IMAGE.
        galleryButton.setOnClickListener {
            chooseImage()
        }
        // The codes "2" to "5" open PDF, spreadsheet, presentation and word-document pickers;
        // chooseDoc turns each code into a MIME type and into the numeric filetype that
        // onActivityResult reads.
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
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                FragmentCreateDvr.fileNameTextBoxView.text = ""
            }

        })
        // Closes the attachment sheet and clears both the attachment name and the class-wide
        // file-name label.
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }
        // The association row is made visible only when productNameId is exactly "CDGS Fresh" and
        // productTypeId equals one of the two listed values. In every other case it keeps the
        // visibility set in the layout.
        if (productNameId == "CDGS Fresh") {
            if (productTypeId == "CDGS Perpetual" || productTypeId == "CDGS Annual") {
                llassocaiiton.visibility = View.VISIBLE
            }
        }
        return rootView
    }

    /**
     * Builds an ACTION_GET_CONTENT chooser limited to one MIME type and records the matching
     * filetype before launching, because onActivityResult reads filetype when the result arrives.
     * An unknown code leaves the intent with no type and filetype unchanged. The result returns
     * under SELECT_DOC.
     */
    private fun chooseDoc(fileType: String) {
        isClicked = true
        val intent = Intent()
        if (fileType == "2") {
            intent.type = "application/pdf"
            filetype = 2
        } else if (fileType == "3") {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (fileType == "4") {
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (fileType == "5") {
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent.action = Intent.ACTION_GET_CONTENT

        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_DOC
        )
    }

    /**
     * Copies the stored argument strings into the text fields and product labels. It reads only
     * fields, not views, so a later call, such as the one changeProduct makes on success, restores
     * the argument values rather than anything from a server reply.
     */
    private fun dataDisplay() {
        productNameText.text = productName
        productTypeText.text = productType
        companyNameEdtTxt.setText(company_name)
        partnerNameEdtTxt.setText(parent_company)
        associationNameEdtTxt.setText(association_name)
        landlineNoEdtTxt.setText(landLine)
        addressEdtTxt.setText(address)
        pincodeEdtTxt.setText(pincode)
        cityEdtTxt.setText(city)

        countryEdtTxtId.setText(country)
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
     * Only JPEG images are offered. The result comes back under SELECT_IMAGE and is handled by the
     * second branch of onActivityResult.
     */
    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT

        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_IMAGE
        )
    }

    /*****************Api State List*******************/
    private fun stateListApi() {
        // Posts the user email and auth value. When the reply has "success" under "responce", it
        // rebuilds stateList and stateId from each data entry's name and id and selects the entry
        // equal to the trimmed saved state. Any other value, or a JSON error such as a missing
        // key, only hides the progress bar and keeps the previous lists.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.stateList,
            Response.Listener { dataResponce ->
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        // Both lists are cleared and the placeholder pair re-added before the
                        // loop, so a repeated call does not stack entries.
                        stateList.clear()
                        stateId.clear()
                        stateList.add("Select State")
                        stateId.add("0")
                        // The range 0..length-1 is empty when the data array is empty, which
                        // leaves only the placeholder.
                        for (i in 0..(dataArary.length() - 1)) {
                            val id = dataArary.getJSONObject(i).getString("id").toString()
                            val name = dataArary.getJSONObject(i).getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }
                        // This handler checks for a detached fragment only here. With no activity
                        // the listener returns before the adapter is replaced and before the
                        // progress bar is hidden, although the lists have already been refilled.
                        stateSpinner.adapter = ArrayAdapter(
                            activity ?: return@Listener,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            stateList
                        )
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..stateList.size - 1) {
                            // Every entry, including the placeholder, is compared with the trimmed
                            // saved value and the loop does not stop, so duplicate names leave the
                            // last match selected. With no match the spinner stays on the
                            // placeholder. For example, a saved " B " with the list [Select State,
                            // A, B] selects position 2.
                            if (stateList[j] == state.trim()) {
                                stateSpinner.setSelection(j)
                            }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            // Volley sends these entries as the form body of the POST: the user email read from
            // the session under the key named by R.string.userEmail, and the auth string resource.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // getInstance has a nullable result; when it is null the safe call drops the request and
        // the progress bar stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Region List*******************/
    private fun regionListApi() {
        // The handler returns at once when a response arrives after the fragment has lost its
        // activity, before it touches any view. Region entries carry no id, so only the region
        // text is kept and later sent by insertLead.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.regionList,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        regionList.clear()
                        regionList.add("Select Region")
                        for (i in 0..(dataArary.length() - 1)) {
                            // This local shadows the region field only inside the loop; the
                            // selection loop below compares against the field that holds the saved
                            // region.
                            val region = dataArary.getJSONObject(i).getString("region").toString()
                            regionList.add(region)
                        }
                        regionSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            regionList
                        )
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..regionList.size - 1) {
                            if (regionList[j] == region.trim()) {
                                regionSpinner.setSelection(j)
                            }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Lead Source List*******************/
    private fun leadSourceListApi() {
        // Follows the same pattern as the region list: it reads leadSourceName from each data
        // entry, preselects the saved source, and insertLead later sends the selected text.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.leadSourceList,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        leadSourceList.clear()
                        leadSourceList.add("Select Lead Source")
                        for (i in 0..(dataArary.length() - 1)) {
                            val leadSource = dataArary.getJSONObject(i).getString("leadSourceName").toString()
                            leadSourceList.add(leadSource)
                        }
                        leadSourceSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            leadSourceList
                        )
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..leadSourceList.size - 1) {
                            if (leadSourceList[j] == source.trim()) {
                                leadSourceSpinner.setSelection(j)
                            }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Role*******************/
    private fun roleApi() {
        // Roles are read from each entry's role field and the saved eu_role is preselected;
        // insertLead sends the selected role text, not an id.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.role,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0..(dataArary.length() - 1)) {
                            val role = dataArary.getJSONObject(i).getString("role").toString()
                            roleList.add(role)
                        }
                        roleSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            roleList
                        )
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..roleList.size - 1) {
                            if (roleList[j] == eu_role.trim()) {
                                roleSpinner.setSelection(j)
                            }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Industry List*******************/
    private fun industryListApi() {
        // Rebuilds industry names and ids together so that positions stay aligned. Selecting the
        // saved industry here, when it matches a position above 0, fires the industry listener and
        // so starts industrySubListApi.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.industryList,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        industryListname.clear()
                        industryListId.clear()
                        industryListname.add("Select Industry")
                        industryListId.add("0")
                        for (i in 0..(dataArary.length() - 1)) {
                            val industryId = dataArary.getJSONObject(i).getString("id").toString()
                            val industryName = dataArary.getJSONObject(i).getString("name").toString()
                            industryListname.add(industryName)
                            industryListId.add(industryId)
                        }
                        industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
                            R.id.spnTxtId, industryListname)
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..industryListname.size - 1) {
                            if (industryListname[j] == industry.trim()) {
                                industrySpinner.setSelection(j)
                            }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Industry Sub List*******************/
    private fun industrySubListApi() {
        // Fetches the sub-industries for the selected industry. getParams reads
        // industrySpinner.selectedItemPosition when Volley builds the request body, so the id sent
        // is the one selected at that moment.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.industrySubList,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        // On success the sub-industry row is shown and both lists are refilled
                        // from id and name without a placeholder, so the first server entry
                        // appears selected unless the saved sub_industry matches another entry.
                        lenearSubIndustry.visibility = View.VISIBLE
                        val dataArary = obj.getJSONArray("data")
                        industrySubListId.clear()
                        industrySubListName.clear()
                        for (i in 0..(dataArary.length() - 1)) {
                            val industrySubListId = dataArary.getJSONObject(i).getString("id").toString()
                            val industrySubListName = dataArary.getJSONObject(i).getString("name").toString()
                            // The loop locals shadow the list fields, so the fields are reached
                            // through this@EditRawLeadFragment.
                            this@EditRawLeadFragment.industrySubListName.add(industrySubListName)
                            this@EditRawLeadFragment.industrySubListId.add(industrySubListId)
                        }
                        subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
                            R.id.spnTxtId, this@EditRawLeadFragment.industrySubListName)
                        progressBar.visibility = View.INVISIBLE
                        /********** Spinner Selected Item ***********/
                        for (j in 0..industrySubListName.size - 1) {
                            // Outside the loop the names refer to the fields again, so this
                            // compares the rebuilt list with the saved sub_industry.
                            if (industrySubListName[j] == sub_industry.trim()) {
                                subIndustrySpinner.setSelection(j)
                            }
                        }
                    } else {
                        // Any non-success reply hides the row and swaps in an empty adapter, so no
                        // sub-industries from a previously chosen industry remain.
                        lenearSubIndustry.visibility = View.GONE
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
                            R.id.spnTxtId, industrySubListName)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This indexes industryListId by spinner position and relies on the two industry
                // lists being aligned; position 0 would send "0".
                params[getString(R.string.industryId)] = industryListId[industrySpinner.selectedItemPosition].toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /*****************Api Usage Confirmation List*******************/
    private fun usageConfirmationApi() {
        // Reads the usageConfirmation field of each data entry and keeps only the text.
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.usageConfirmation,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    val responceFromServer = obj.getString("responce")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0..(dataArary.length() - 1)) {
                            val confirmation = dataArary.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(confirmation)
                        }
                        // indexOf returns -1 when the saved text is absent, and coerceAtLeast
                        // turns that into 0, the placeholder; a match at index 2 selects 2.
                        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner,
                            R.id.spnTxtId, usageConfirmationList)
                        // The saved confirmation_from value is preselected, as the other lists do.
                        usageConfirmation.setSelection(usageConfirmationList.indexOf(confirmation_from.trim()).coerceAtLeast(0))
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Shows the change-product confirmation. Yes calls changeProduct and dismisses at once,
     * without waiting for its reply; cancel and the close icon only dismiss.
     */
    private fun showDialog() {
        val v = LayoutInflater.from(activity!!).inflate(R.layout.change_product_view_dialogbox, null)
        val alertDialog = AlertDialog.Builder(activity!!)
            .setView(v)
            .show()
        val closeDialog = v.findViewById(R.id.closeDialog) as ImageView
        val yesbutton = v.findViewById(R.id.yesbutotn) as Button
        val cancelbutton = v.findViewById(R.id.cancelsbutotn) as Button
        /********* Save Button Listener ************/
        yesbutton.setOnClickListener {
            /********* Api Intigration ***********/
            changeProduct()
            alertDialog.dismiss()
        }
        /********* Cancel Button Listener ************/
        cancelbutton.setOnClickListener { alertDialog.dismiss() }
        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }


    /**
     * Posts the edited lead to the update endpoint. Text fields are read and trimmed when Volley
     * builds the body. Spinners send their selected text, except industry, which sends the id at
     * the same position in industryListId. A spinner left on its placeholder sends the placeholder
     * text.
     */
    private fun insertLead(visitRemarks:String,callType:String) {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.updateRawLead,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(response)
                    val responseServer = obj.getString("responce")
                    // On success it shows a toast and restarts FragmentMainActivity with the
                    // raw-leads fragment name; CLEAR_TOP with NEW_TASK closes activities above an
                    // existing instance. A "fail" reply shows errorMsg, and any other reply only
                    // hides the progress bar.
                    if (responseServer == "success") {
                        progressBar.visibility = View.INVISIBLE
                        if (activity != null) {
                            activity!!.toast("Raw Lead created successfully")
                        }
                        val intent = Intent(activity!!, FragmentMainActivity::class.java)
                        intent.putExtra(getString(R.string.fragName), getString(R.string.rawLeads))
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else if (responseServer == "fail") {
                        if (activity != null) {
                            activity!!.toast(obj.getString("errorMsg"))
                        }
                    }
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // lead_id tells the server which raw lead to update; the product ids come straight
                // from the arguments.
                params["lead_id"] = rawId
                params["product_id"] = productNameId
                params["product_type_id"] = productTypeId
                params["company_name"] = companyNameEdtTxt.text.toString().trim()
                params["parent_company"] = partnerNameEdtTxt.text.toString().trim()
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                params["source"] = leadSourceSpinner.selectedItem.toString()
                params["landline"] = landlineNoEdtTxt.text.toString().trim()
                params["region"] = regionSpinner.selectedItem.toString()
                params["address"] = addressEdtTxt.text.toString().trim()
                params["pincode"] = pincodeEdtTxt.text.toString().trim()
                params["state"] = stateSpinner.selectedItem.toString()
                params["city"] = cityEdtTxt.text.toString().trim()
                params["industry"] = industryListId[industrySpinner.selectedItemPosition]
                params["sub_industry"] = subIndustrySpinner.selectedItem.toString()
                params["eu_name"] = fullNameEdtTxt.text.toString().trim()
                params["eu_email"] = emailEdtTxt.text.toString().trim()
                params["eu_landline"] = eulandLineEdtTxt.text.toString().trim()
                params["department"] = departmentEdtTxt.text.toString().trim()
                params["eu_mobile"] = mobileEdtTxt.text.toString().trim()
                params["eu_designation"] = designationEdtTxt.text.toString().trim()
                params["eu_role"] = roleSpinner.selectedItem.toString()
                params["confirmation_from"] = usageConfirmation.selectedItem.toString()
                params["quantity"] = quantityEdtTxt.text.toString().trim()
                // close_date is the year-month-day text in closeTxt, which holds the fragment's
                // creation date unless the picker changed it.
                params["close_date"] = closeTxt.text.toString()
                params["visit_remarks"] = visitRemarks
                params["call_type"] = callType
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }



    /**
     * Initialized during construction, so it already exists when onCreateView attaches it to the
     * close-date text and the submit button.
     */
    val clickListener = View.OnClickListener { v ->
        val id = v.id
        when (id) {
            R.id.closeTxtId -> dateSetCloseDate()
            R.id.submitBtnId -> activityLogCallPopUp()
        }
    }

    /*************** Activity Log Dialog ****************/
    private fun activityLogCallPopUp() {
        // Builds the call-log dialog that gates submission: the call type and remarks entered here
        // are what insertLead receives. The spinner shows a placeholder first, and callTypeList
        // replaces its adapter once the server replies.
        val v = LayoutInflater.from(activity!!).inflate(R.layout.view_logacall_dialogbox, null)
        val alertDialog = AlertDialog.Builder(activity!!)
            .setView(v)
            .show()
        val saveButton = v.findViewById(R.id.dialogSaveBtnId) as Button
        val cancelButton = v.findViewById(R.id.dialogCancleBtnId) as Button
        callTypeSpn = v.findViewById(R.id.callTypeSpnId)
        val closeDialog = v.findViewById(R.id.closeDialog) as ImageView
        // Adds a placeholder pair at the same index in both lists, matching the reset that
        // callTypeList performs on success.
        callTypeListId.add("0")
        callTypeListName.add("Select Call Type")
        callTypeSpn.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
        callTypeList()
        enterVisitProfillingEdt = v.findViewById(R.id.enterVisitProfillingEdtId)
        /********* Save Button Listener ************/
        saveButton.setOnClickListener {

            // Position 0 is the placeholder, so a call type must be chosen first, and the remarks
            // must then contain at least one non-space character. Only when both checks pass is
            // the dialog dismissed and insertLead called with the trimmed remarks and the
            // call-type text, not its id.
            if (callTypeSpn.selectedItemPosition == 0) {
                activity!!.toast("Please Select Call Type")
            } else {
                val activityLogText = enterVisitProfillingEdt.text
                if (activityLogText.toString().trim().length >= 1) {
                    alertDialog.dismiss()
                    insertLead(enterVisitProfillingEdt.text.toString().trim(),callTypeSpn.selectedItem.toString().trim())
                } else {
                    activity!!.toast("Enter Visit Remarks")
                }
            }
        }
        /********* Cancel Button Listener ************/
        cancelButton.setOnClickListener { alertDialog.dismiss() }
        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * On success both call-type lists are reset to the placeholder and refilled from each entry's
     * id and subject, and the dialog spinner gets a new adapter. callTypeSpn must already have
     * been assigned by activityLogCallPopUp before the reply arrives.
     */
    private fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(Request.Method.POST, Url.callSubjectLeads,
            Response.Listener { dataResponce ->
                if (activity == null) return@Listener
                try {
                    val obj = JSONObject(dataResponce)
                    // Unlike the other lookups, this endpoint reports its status under the key
                    // "response".
                    val responceFromServer = obj.getString("response")
                    if (responceFromServer == "success") {
                        val dataArary = obj.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0..(dataArary.length() - 1)) {
                            val id = dataArary.getJSONObject(i).getString("id").toString()
                            val subject = dataArary.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(subject)
                            callTypeListId.add(id)
                        }
                        callTypeSpn.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { error ->
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /***************Date Picker for Close Date*****************/
    private fun dateSetCloseDate() {
        // The picker opens on the date stored in c when the fragment was created, not on the date
        // currently shown in closeTxt. The chosen date is written back zero-padded, with
        // monthOfYear shifted from 0-based to 1-based.
        val datePickerDialog = DatePickerDialog(
            activity!!,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var month: String = (monthOfYear + 1).toString()
                var day = dayOfMonth.toString()
                if (month.length == 1) {
                    month = "0$month"
                }
                if (day.length == 1) {
                    day = "0$day"
                }
                closeTxt.text = "$year-$month-$day"
            }, year, month, day
        )
        datePickerDialog.show()
    }

    /***************Date Picker for License Date*****************/
    private fun licenseEndDate() {
        val datePickerDialog = DatePickerDialog(
            activity!!,
            DatePickerDialog.OnDateSetListener { _, _, _, _ ->
            }, year, month, day
        )
        datePickerDialog.show()
    }

    /******************** Date Picker Dialog ******************/
    val c = Calendar.getInstance()

    /**
     * year, month and day all read the single Calendar created with the fragment, so they keep
     * returning the values from that moment; month is 0-based, like Calendar.MONTH.
     */
    val year: Int
        get() = c.get(Calendar.YEAR)

    val month: Int
        get() = c.get(Calendar.MONTH)

    val day: Int
        get() = c.get(Calendar.DAY_OF_MONTH)


    /**
     * Both branches run the same path lookup and upload; they differ only in what happens to the
     * attachment views afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        // Only SELECT_DOC is told apart. Every other request code, including SELECT_IMAGE from
        // chooseImage, takes the second branch, which also updates the file-name row.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            // A result with no Intent makes imageReturnedIntent!! throw; the catch here prints it
            // and shows a toast.
            try {
                // The path and uri are reset first, so that a failure below does not leave the
                // previous file's values behind.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = imageReturnedIntent!!.data


                // Getpath is constructed with the uri, the activity and the filetype code, and the
                // path is read from its filepathformed member right after. The upload helper then
                // receives both the path and the uri.
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                // This branch uploads but leaves the file-name row and the attachment sheet as
                // they were.
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
            } catch (e: Exception) {
                e.printStackTrace()
                activity?.toast("Unable to attach the selected file")
            }
        } else {

            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = imageReturnedIntent!!.data


                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
                // The label shows the uploaded file's name.
                video = java.io.File(selectedPath).name
                // The label first gets the uri text, which is only tested for emptiness before
                // video replaces it.
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    // A successful pick closes the attachment sheet and reveals the row holding
                    // the file name.
                    attachmentLinearLayout.visibility = View.GONE

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts the lead and product ids, with the current productName as previous_name. The reply's
     * message is shown whenever the fragment is attached, before its status is read, so a missing
     * message key throws JSONException before the status check. Success re-runs dataDisplay with
     * the unchanged stored values, and no progress bar is shown.
     */
    private fun changeProduct() {
        val request = object : StringRequest(Request.Method.POST, Url.changeProductType,
            Response.Listener { dataResponce ->
                try {
                    val obj = JSONObject(dataResponce)
                    if (activity != null) {
                        activity!!.toast(obj.getString("message"))
                    }
                    val responce = obj.getString("response")
                    if (responce == "success") {
                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                if (activity != null) {
                    activity!!.toast("Please check your internet connection")
                }
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                params["product_id"] = productNameId
                params["product_type_id"] = productTypeId
                params["previous_name"] = productName
                // This request reads the session map with the literal key "userEmail" and sends it
                // as user_id, while the other requests look that key up through R.string.userEmail
                // and send it under that string's name.
                params["user_id"] = sessionManager.userDetails["userEmail"]
                    .toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Resolves a picked image uri to a file path with two queries. Column 0 of the first row for
     * the uri gives a document id. The part after its last colon is then looked up as _id in the
     * external images table to read the DATA column. On success it also stores the path in video
     * and shows it in the file-name row. Any exception, including an empty cursor or a null uri,
     * is printed and leaves the result empty.
     */
    fun getPath(uri: Uri?): String {
        var selectedImagePath = ""

        try {
            var cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            // lastIndexOf returns -1 when there is no colon, so adding 1 keeps the whole string;
            // "abc:17" yields "17".
            val documentId: String = cursor.getString(0)

            // Keep only the part after the last colon
            val id = documentId.substring(documentId.lastIndexOf(":") + 1)
            cursor.close()

            cursor = activity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_id = ? ", arrayOf(id), null
            )


            // video briefly holds the uri text and is overwritten with the resolved path as soon
            // as the DATA column is read.
            video = uri.toString()
            cursor!!.moveToFirst()
            selectedImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            video = selectedImagePath
            if (video != "") {
                linearLayoutfileNAme.visibility = View.VISIBLE
                fileNameTextBoxView.text = video
                attachmentLinearLayout.visibility = View.GONE

            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return selectedImagePath
    }

    /**
     * Held at class level, these two views are shared by every instance and reassigned by each
     * onCreateView; they must be assigned before any listener or onActivityResult uses them.
     */
    companion object {
        lateinit var fileNameTextBoxView: TextView
        lateinit var attachmentLinearLayout: RelativeLayout
    }
}
