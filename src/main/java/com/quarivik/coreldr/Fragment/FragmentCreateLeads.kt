/*
 * Builds the create-lead form as a Fragment. onCreateView reads four product arguments, binds
 * every view, gives each spinner a placeholder, starts the list-loading POST requests through the
 * shared VolleySingleton queue, and shows or hides rows by productNameId and productTypeId. Each
 * loader fills a name list, and for several spinners a parallel id list, whose index matches the
 * spinner position, so one selected position gives both the name and the id. A picked file goes
 * through the chooser intents, onActivityResult, Getpath and uploadFileToServerVolleyLead, and the
 * companion field video holds the file name shown on screen. Submit opens a call dialog that
 * checks the call type, the remarks and the radio choices before insertLead posts the form and
 * opens FragmentMainActivity on success.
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
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import java.text.SimpleDateFormat
import org.jetbrains.anko.toast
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
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterAppUsageDouble
import com.quarivik.coreldr.Adapter.AdapterExistingITDouble
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.VolleySingleton
import org.json.JSONException
import org.json.JSONObject
import android.content.Intent
import android.provider.MediaStore
import com.android.volley.Request
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyLead
import org.json.JSONArray
import java.io.UnsupportedEncodingException
import com.quarivik.coreldr.Activity.FragmentMainActivity
import android.app.DatePickerDialog
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog

class FragmentCreateLeads : Fragment() {

    /**
     * Companion members are shared by every instance of this fragment and can be reached from
     * other classes as FragmentCreateLeads.name. onCreateView reassigns progressBart,
     * attachmentLinearLayout, appusageSHow and existingshow each time it runs. Reading one of
     * these lateinit views before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Shared string sets. Being HashSets, they collapse duplicate entries and keep no
         * insertion order.
         */
        var industryUpdateList: HashSet<String> = HashSet()
        var industryUpdateList2: HashSet<String> = HashSet()

        lateinit var progressBart: ProgressBar
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var appusageSHow: TextView
        lateinit var existingshow: TextView

        /**
         * Text shown as the attached file's name. getPath sets it to the resolved path, or to
         * "file.jpeg" when resolving fails. cancelButton empties it, and onActivityResult copies
         * it into the name row.
         */
        var video = ""
    }

    private lateinit var rootView: View
    private lateinit var managePermissions: ManagePermissions
    private lateinit var submitBtnId: AppCompatButton
    private lateinit var cancelButton: TextView
    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    /**
     * Shows the close date as year-month-day with two-digit month and day. onCreateView sets its
     * first value, and tapping it opens the picker in dateSetCloseDate, which writes the chosen
     * date back.
     */
    internal lateinit var closeTxt: TextView

    /**
     * Its text also serves as state: "Add" or "Clear" tells the click handler whether lldetail is
     * currently hidden or shown.
     */
    internal lateinit var adduser: TextView
    internal lateinit var sessionManager: SessionManager
    /**
     * Bound to the same view as the companion progressBart, since both are found by
     * R.id.progressBart. Most loaders make it VISIBLE when they start and INVISIBLE when their own
     * answer or error arrives.
     */
    private lateinit var progressBar: ProgressBar

    internal lateinit var fullNameEdtTxt: EditText
    internal lateinit var emailEdtTxt: EditText
    internal lateinit var associationNameEdtTxt: EditText
    internal lateinit var mobileEdtTxt: EditText
    internal lateinit var landLineEdtTxt: EditText
    internal lateinit var companyNameEdtTxt: EditText
    internal lateinit var cityEdtTxt: EditText
    internal lateinit var departmentEdtTxt: EditText
    internal lateinit var designationEdtTxt: EditText
    private lateinit var countryEdtTxt: EditText
    internal lateinit var pincodeEdtTxt: EditText
    internal lateinit var stateSpinner: Spinner
    internal lateinit var industrySpinner: Spinner
    private lateinit var lldetail: LinearLayout

    internal lateinit var quantityEdtTxt: EditText
    internal lateinit var versionEdtTxt: EditText

    private lateinit var addFile: Button
    private lateinit var docWord: TextView
    private lateinit var docExcel: TextView
    private lateinit var docPpt: TextView
    private lateinit var productSpinner: Spinner
    /**
     * Argument strings read from the Bundle. productNameId and productTypeId decide which rows
     * onCreateView shows, and productTypeId also decides which screen opens after a lead is saved.
     */
    internal lateinit var productNameId: String
    private lateinit var productName: String
    private lateinit var productType: String
    internal lateinit var productTypeId: String
    private lateinit var productTypeText: TextView
    private lateinit var productNameText: TextView
    private lateinit var producttypeSpinner: Spinner
    /**
     * Rebound to the spinner of each new call dialog in activityLogCallPopUp. The response of
     * callTypeList fills whichever dialog spinner was bound last.
     */
    private lateinit var callTypeSpn: Spinner
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var enterVisitProfillingEdt: EditText
    internal lateinit var partnerNameEdtTxt: EditText
    internal lateinit var campaignSpinner: Spinner
    internal lateinit var roleSpinner: Spinner
    private lateinit var visitProfileRemarksEdtTxt: EditText
    private lateinit var txtPartnerName: TextView
    private lateinit var txtPartneremail: TextView
    private lateinit var txtSubmittedBy: TextView
    private lateinit var validationText: TextView

    /**
     * callTypeListId and callTypeListName are parallel, so one index gives the id and the name of
     * the same call type. Index 0 holds either the placeholder or, for dialog status "1", the only
     * entry.
     */
    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    /**
     * Parallel with stateId. Index 0 is the "Select State" placeholder with id "0", and each later
     * index pairs one state name with its server id.
     */
    private var stateList = ArrayList<String>()
    internal var stateId = ArrayList<String>()
    /**
     * Names only, with no id list. Index 0 is the "Select Region" placeholder.
     */
    private var regionList = ArrayList<String>()
    /**
     * Starts with a "Select Lead" placeholder. A successful load clears the list and adds only
     * server names, so after loading, position 0 is a real lead source.
     */
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    /**
     * Parallel with industryListname. industrySubListApi reads industryListId at the industry
     * spinner's selected position, so the two lists must stay index-aligned.
     */
    internal var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    /**
     * Parallel with typeOfValidationName. Position 0 pairs the placeholder with id "0", and later
     * entries pair each server "key" text with its "value".
     */
    internal var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    /**
     * Parallel with industrySubListName. A successful load refills both lists with no placeholder,
     * so after loading, position 0 is the first sub industry.
     */
    internal var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()

    /**
     * The Calendar is taken once, when the fragment object is built, and year, month and day are
     * fixed from it. The date defaults and the picker's starting date therefore use that moment,
     * not the time of the click.
     */
    private val c = Calendar.getInstance()

    private val year = c.get(Calendar.YEAR)
    /**
     * Zero-based, as Calendar.MONTH is, so the code adds 1 before printing it.
     */
    private val month = c.get(Calendar.MONTH)
    private val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Request code handed to ManagePermissions together with the storage permission list.
     */
    private val PermissionsRequestCode = 123

    /**
     * Request codes for the chooser intents. onActivityResult tests only SELECT_DOC, so
     * SELECT_VIDEO, which chooseImage uses, arrives in its else branch.
     */
    private val SELECT_VIDEO = 3
    private val SELECT_DOC = 4

    internal lateinit var leadSourceSpinner: Spinner

    internal lateinit var radioNoBtn: RadioButton

    internal lateinit var mobileedittext: EditText
    internal lateinit var emailedittetxt: EditText
    internal lateinit var fullnameeditetxt: EditText
    internal lateinit var designationedittext: EditText
    internal lateinit var radioYesBtn: RadioButton
    private lateinit var llusageconfirmation: LinearLayout
    internal lateinit var typeOfValidationSpinner: Spinner

    internal lateinit var radioCorelAmentryId: RadioButton
    private lateinit var radioKeyId: RadioButton
    private lateinit var radioRenrateId: RadioButton
    private lateinit var lltypeofValidation: LinearLayout
    internal lateinit var usageConfirmation: Spinner
    internal lateinit var radioMacBtn: RadioButton
    internal lateinit var radioWindowBtn: RadioButton
    internal lateinit var radioCommericalBtn: RadioButton
    private lateinit var llproductype: LinearLayout
    private lateinit var llcampaign: LinearLayout
    private lateinit var lltypeoflicence: LinearLayout
    private lateinit var llapp: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llosversion: LinearLayout
    private lateinit var llrunrate: LinearLayout
    private lateinit var infrasturetureSpinner: Spinner

    private lateinit var applicationusageSpinner: Spinner

    private lateinit var llit: LinearLayout
    internal lateinit var addressEdtTxt: EditText

    internal lateinit var regionSpinner: Spinner
    internal lateinit var radioUpgradeBtn: RadioButton
    internal lateinit var radioRenewalBtn: RadioButton
    internal lateinit var radioLcBtn: RadioButton
    private lateinit var lldepartment: LinearLayout

    private lateinit var llaccount: LinearLayout
    internal lateinit var subIndustrySpinner: Spinner
    private lateinit var llparallelshow: LinearLayout
    internal lateinit var radioBdBtn: RadioButton
    internal lateinit var radioEducationBtn: RadioButton
    internal lateinit var radioIncomingBtn: RadioButton
    private lateinit var llassocaiiton: LinearLayout
    internal lateinit var landlineNoEdtTxt: EditText
    private lateinit var linearLayoutfileNAme: LinearLayout
    /**
     * Path resolved through Getpath for the last picked file. Each branch of onActivityResult
     * resets it to empty before reading the new pick.
     */
    private var selectedPath: String? = null
    /**
     * This instance property is the one that onCreateView binds and the rest of the class updates.
     * Inside this class an unqualified use of the name resolves to the instance property before
     * the companion member of the same name.
     */
    internal lateinit var fileNameTextBoxView: TextView
    /**
     * Kind of file being picked: 0 until the first pick, 1 for a JPEG image, and 2 to 5 for the
     * document kinds in chooseDoc. It is passed to Getpath as a string.
     */
    private var filetype: Int = 0

    /**
     * Product names and product types. Each is parallel with stateId2 or stateId3 and starts with
     * its placeholder, and productList and productListType refill them.
     */
    private var stateList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()

    /**
     * These lists back the Existing IT and application usage spinners only until infrstrutureList
     * and applicatioUsageList install their own multi-choice adapters.
     */
    private var stateList4: ArrayList<String> = ArrayList()
    private var stateList5: ArrayList<String> = ArrayList()
    /**
     * Campaign names, parallel with stateId6. After a successful load, index 0 is "Select
     * Campaign" with id "0". stateId6 is internal, so other code in the module can read the ids.
     */
    private var stateList6: ArrayList<String> = ArrayList()

    private var stateId2: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()
    private var stateId4: ArrayList<String> = ArrayList()
    private var stateId5: ArrayList<String> = ArrayList()
    internal var stateId6: ArrayList<String> = ArrayList()

    /**
     * Set to true by both chooseDoc and chooseImage before the chooser starts.
     */
    private var isClicked = false

    /**
     * One ModelAppusage per application usage entry, including an entry with an empty name for the
     * placeholder. It is handed to AdapterAppUsageDouble together with the title list.
     */
    private var industryListid: MutableList<ModelAppusage>? = null
    /**
     * One ModelExistingIT per Existing IT entry, including an entry with an empty name for the
     * placeholder. It is handed to AdapterExistingITDouble.
     */
    private var industryListid2: MutableList<ModelExistingIT>? = null
    /**
     * Plain name lists for the two multi-choice spinners. A successful load clears each list and
     * refills it with an empty string at index 0, followed by the server names. This replaces the
     * placeholder text added in onCreateView.
     */
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()

    /**
     * Uri of the last picked file, whether image or document. It is reset to Uri.EMPTY at the
     * start of each onActivityResult branch.
     */
    private var selectedImageUri: Uri? = null

    /**
     * One listener shared by closeTxt and submitBtnId that dispatches on the clicked view's id.
     * Any other id does nothing.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.closeTxtId -> {
                    dateSetCloseDate()
                }
                R.id.submitBtnId -> {
                    validation()
                }
            }
        }
    }



    /**
     * Builds the form in a fixed order: read the arguments, bind the views, give each spinner a
     * placeholder adapter, start the loaders, set product-dependent visibility, then wire the
     * listeners and the default close date. The placeholders are set before the loaders start, so
     * each spinner shows its placeholder until a successful response replaces the adapter, and
     * keeps it if none does.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_create_leads, container, false)
        // The arguments Bundle and all four keys are required. A missing Bundle or key makes the
        // !! throw a NullPointerException while the view is being created.
        productName = arguments!!.getString("productName")!!
        productNameId = arguments!!.getString("productNameId")!!
        productType = arguments!!.getString("productType")!!
        productTypeId = arguments!!.getString("productTypeId")!!
        submitBtnId = rootView.findViewById(R.id.submitBtnId)
        leadSourceSpinner = rootView.findViewById(R.id.leadSourceSpnId)
        typeOfValidationSpinner = rootView.findViewById(R.id.typeOfValidationSpinner)
        companyNameEdtTxt = rootView.findViewById(R.id.companyNameEdtTxtId)
        partnerNameEdtTxt = rootView.findViewById(R.id.pertnerNameEdtTxtId)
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
        landLineEdtTxt = rootView.findViewById(R.id.landLineEdtTxtId)
        departmentEdtTxt = rootView.findViewById(R.id.departmentEdtTxtId)
        mobileEdtTxt = rootView.findViewById(R.id.mobileEdtTxtId)
        designationEdtTxt = rootView.findViewById(R.id.designationEdtTxtId)
        roleSpinner = rootView.findViewById(R.id.roleSpnId)
        visitProfileRemarksEdtTxt = rootView.findViewById(R.id.visitProfileRemarksEdtTxtId)
        usageConfirmation = rootView.findViewById(R.id.usageConfirmationSpnId)
        versionEdtTxt = rootView.findViewById(R.id.versionEdtTxtId)
        quantityEdtTxt = rootView.findViewById(R.id.quantityEdtTxtId)

        fullnameeditetxt=rootView.findViewById(R.id.fullnameeditetxt)
        emailedittetxt=rootView.findViewById(R.id.emailedittetxt)
        mobileedittext=rootView.findViewById(R.id.mobileedittext)
        designationedittext=rootView.findViewById(R.id.designationedittext)
        radioLcBtn=rootView.findViewById(R.id.radioLcBtn)
        radioBdBtn=rootView.findViewById(R.id.radioBdBtn)
        validationText=rootView.findViewById(R.id.validationText)


        radioIncomingBtn=rootView.findViewById(R.id.radioIncomingBtn)
        radioYesBtn=rootView.findViewById(R.id.radioYesBtn)
        radioNoBtn=rootView.findViewById(R.id.radioNoBtn)
        productSpinner = rootView.findViewById(R.id.productSpinner)
        producttypeSpinner = rootView.findViewById(R.id.producttypeSpinner)
        llproductype = rootView.findViewById(R.id.llproductype)
        linearLayoutfileNAme = rootView.findViewById(R.id.linearLayoutfileNAme)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)
        lldetail = rootView.findViewById(R.id.lldetail)
        addFile = rootView.findViewById(R.id.addFile)
        submitBtnId=rootView.findViewById(R.id.submitBtnId)
        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet)
        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        docPpt = rootView.findViewById(R.id.docPpt)
        docExcel = rootView.findViewById(R.id.docExcel)
        docWord = rootView.findViewById(R.id.docWord)
        cancelButton = rootView.findViewById(R.id.cancelButton)
        // progressBart and the progressBar field bound further down are the same view. It starts
        // GONE, and the loaders then switch it between VISIBLE and INVISIBLE.
        progressBart= rootView.findViewById(R.id.progressBart)
        progressBart.visibility = View.GONE
        fileNameTextBoxView = rootView.findViewById(R.id.fileNameTextBoxView)
        productNameText =rootView.findViewById(R.id.productNameText)
        productTypeText =rootView.findViewById(R.id.productTypeText)
        appusageSHow=rootView.findViewById(R.id.appusageSHow)
        existingshow=rootView.findViewById(R.id.existingshow)
        adduser=rootView.findViewById(R.id.adduser)

        // Storage read and write permissions, checked through ManagePermissions when the add-file
        // button is tapped.
        val permissionRequest = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

        )
        // activity!! throws if the fragment is not attached; the later activity!! and context!!
        // calls in this method rely on the same condition.
        managePermissions =
            ManagePermissions(activity!!, permissionRequest, PermissionsRequestCode)
        productNameText.text = productName
        productTypeText.text = productType
        // An empty productTypeId hides the product type row, and any other value shows it.
        if (productTypeId.equals("")){
            llproductype.visibility = View.GONE

        }else{
            llproductype.visibility = View.VISIBLE

        }
        radioWindowBtn=rootView.findViewById(R.id.radioWindowBtn)
         radioYesBtn=rootView.findViewById(R.id.radioYesBtn)
         radioMacBtn=rootView.findViewById(R.id.radioMacBtn)
        radioKeyId=rootView.findViewById(R.id.radioKeyId)
        radioRenrateId=rootView.findViewById(R.id.radioRenrateId)
        radioCorelAmentryId=rootView.findViewById(R.id.radioCorelAmentryId)
        closeTxt=rootView.findViewById(R.id.closeTxtId)
        radioCommericalBtn=rootView.findViewById(R.id.radioCommericalBtn)
        radioUpgradeBtn =rootView.findViewById(R.id.radioUpgradeBtn)
        radioEducationBtn =rootView.findViewById(R.id.radioEducationBtn)
        radioRenewalBtn=rootView.findViewById(R.id.radioRenewalBtn)
        infrasturetureSpinner=rootView.findViewById(R.id.infrasturetureSpinner)
        applicationusageSpinner=rootView.findViewById(R.id.applicationusageSpinner)
        campaignSpinner=rootView.findViewById(R.id.campaignSpinner)
        llparallelshow=rootView.findViewById(R.id.llparallelshow)
        lltypeoflicence=rootView.findViewById(R.id.lltypeoflicence)
        lltypeofValidation=rootView.findViewById(R.id.lltypeofValidation)
        llos=rootView.findViewById(R.id.llos)
        llosversion=rootView.findViewById(R.id.llosversion)
        llrunrate=rootView.findViewById(R.id.llrunrate)
        lldepartment=rootView.findViewById(R.id.lldepartment)
        llaccount=rootView.findViewById(R.id.llaccount)
        llusageconfirmation=rootView.findViewById(R.id.llusageconfirmation)
        llit=rootView.findViewById(R.id.llit)
        llapp=rootView.findViewById(R.id.llapp)
        llproductype=rootView.findViewById(R.id.llproductype)
        llcampaign=rootView.findViewById(R.id.llcampaign)
        progressBar = rootView.findViewById(R.id.progressBart)
        lenearSubIndustry=rootView.findViewById(R.id.lenearSubIndustryId)
        // INVISIBLE keeps the sub industry row's space in the layout. The row stays hidden until
        // industrySubListApi gets a successful answer.
        lenearSubIndustry.visibility=View.INVISIBLE


        // Each spinner gets a placeholder so that position 0 means nothing is chosen. Where an id
        // list exists, it gets "0" at the same index so that names and ids stay aligned.
        sessionManager = SessionManager(activity!!)
        stateList.add("Select State")
        stateId.add("0")
        stateSpinner.adapter = ArrayAdapter(activity!!,
            R.layout.item_spinner, R.id.spnTxtId, stateList)

        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter(activity!!,
            R.layout.item_spinner, R.id.spnTxtId, regionList)

        leadSourceList.add("Select Lead")
        leadSourceSpinner.adapter = ArrayAdapter(activity!!,
            R.layout.item_spinner, R.id.spnTxtId, leadSourceList)

        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter(activity!!,
            R.layout.item_spinner, R.id.spnTxtId, roleList)

        industryListname.add("Select Industry")
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(activity!!,
            R.layout.item_spinner, R.id.spnTxtId, industryListname)

        typeOfValidationName.add("Select Type Of Validation")
        typeOfValidationId.add("0")
        typeOfValidationSpinner.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)

        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)



        // The sub industry placeholder lasts only until the first successful sub list load, which
        // clears it.
        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")



        stateList2.add("Select Product")
        stateList3.add("Select Product Type")


        // Fresh lists for the application usage and Existing IT models. The two loaders append to
        // these lists and never clear them, so each successful load adds its entries after
        // whatever is already there.
        industryListid = ArrayList()
        industryListid2 = ArrayList()
        industryListid!!.clear()
        industryListid2!!.clear()
        // a new form starts with no application usage or existing IT chosen
        industryUpdateList.clear()
        industryUpdateList2.clear()

        // These first entries give the plain name lists a placeholder until the loaders clear them
        // on success.
        industryNameList.add("Select Application Usage")
        stateList6.add("Select Campaign")
        industryNameList2.add("select Existing IT/ Infrastructure")




        subIndustrySpinner.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)

        // The product and product type spinners start with only their placeholders. productList
        // and productListType are the calls that refill them.
        productSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner, R.id.spnTxtId, stateList2
            )
        producttypeSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner, R.id.spnTxtId, stateList3
            )
        // stateList4 and stateList5 are empty at this point, so these two spinners show no items
        // until their loaders set the multi-choice adapters.
        infrasturetureSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner, R.id.spnTxtId, stateList4
            )
        applicationusageSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner, R.id.spnTxtId, stateList5
            )
        //for campaign
        campaignSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner, R.id.spnTxtId, stateList6
            )
        // For productNameId "1", product types "1" and "2" show the association row. This block
        // only makes the row visible and never hides it.
        if (productNameId == "1") {
            if (productTypeId == "1" || productTypeId == "2") {
                llassocaiiton.visibility = View.VISIBLE
            }
        }
        // The ten loaders start together and finish in any order. All but infrstrutureList and
        // applicatioUsageList show the shared bar and hide it when their own answer arrives, so
        // the bar can go invisible while other requests are still pending.
        stateListApi()
        infrstrutureList()
        applicatioUsageList()
        campaignList()
        regionListApi()
        leadSourceListApi()
        roleApi()
        industryListApi()
        typeOfValidationApi()
        usageConfirmationApi()

        // Choosing a real industry (position above 0) loads its sub list. Going back to the
        // placeholder leaves the current sub list as it is.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    industrySubListApi()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Sets the default split between the parallel row and the licence-type row. The
        // per-product block below can change llparallelshow again.
        if (productNameId == "4"){
            llparallelshow.visibility=View.VISIBLE
            lltypeoflicence.visibility=View.GONE
        }else{
            llparallelshow.visibility=View.GONE
            lltypeoflicence.visibility=View.VISIBLE
        }

        // Visibility by product. productNameId "1" with productTypeId "3" shows and checks the
        // education radio and hides the IT, application usage, campaign and parallel rows; with
        // type "1" or "2" it shows and checks the commercial radio and shows the campaign and
        // parallel rows. A type not listed under "1" or "2" changes nothing in this block.
        if (productNameId == "1") {
            if (productTypeId == "3") {
                radioEducationBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.GONE
                llparallelshow.visibility=View.GONE
                radioEducationBtn.isChecked=true
            }else if (productTypeId == "2") {
                radioCommericalBtn.visibility = View.VISIBLE
                radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioCommericalBtn.isChecked=true

            }
            else if (productTypeId=="1"){
                radioCommericalBtn.visibility = View.VISIBLE
                radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioCommericalBtn.isChecked=true
            }
        }else if (productNameId=="2"){
            // For productNameId "2", type "8" checks the education radio, shows campaign and hides
            // parallel. Types "7" and "6" hide the commercial and education radios and show and
            // check the renewal radio.
            if (productTypeId == "8") {
                radioEducationBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.GONE
                radioEducationBtn.isChecked=true
            }else if (productTypeId == "7") {
                radioRenewalBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioRenewalBtn.isChecked=true

            }
            else if (productTypeId=="6"){
                radioRenewalBtn.visibility = View.VISIBLE
                radioCommericalBtn.visibility = View.GONE
                radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioRenewalBtn.isChecked=true

            }
        }else if (productNameId=="4") {
            // For productNameId "4" with type "5" or "4", the LC radio is disabled and the
            // licence, OS, OS version, run rate, department, account and usage confirmation rows
            // are hidden, while campaign and parallel are shown.
            if (productTypeId == "5") {
                radioLcBtn.setEnabled(false)
                llparallelshow.visibility=View.VISIBLE
                lltypeoflicence.visibility=View.GONE
                llos.visibility=View.GONE
                llosversion.visibility=View.GONE
                llrunrate.visibility=View.GONE
                lldepartment.visibility=View.GONE
                llaccount.visibility=View.GONE
                llusageconfirmation.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
            }else if (productTypeId=="4"){
                radioLcBtn.setEnabled(false)
                llparallelshow.visibility=View.VISIBLE
                lltypeoflicence.visibility=View.GONE
                llos.visibility=View.GONE
                llosversion.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llrunrate.visibility=View.GONE
                lldepartment.visibility=View.GONE
                llaccount.visibility=View.GONE
                llusageconfirmation.visibility=View.GONE
            }
        }
        else
            {
            // Any productNameId other than "1", "2" and "4" gets the commercial setup: the
            // commercial radio shown and checked, the education radio hidden, and the campaign and
            // parallel rows shown.
            radioCommericalBtn.visibility = View.VISIBLE
            radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioCommericalBtn.isChecked=true
            }

        // The type-of-validation row follows the last tapped source radio: LC shows it, and BD and
        // Incoming hide it. Only user clicks are handled, so a radio checked from code does not
        // change the row.
        radioLcBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                lltypeofValidation.visibility=View.VISIBLE
            }
        })

        radioBdBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                lltypeofValidation.visibility=View.GONE
            }
        })
        radioIncomingBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                lltypeofValidation.visibility=View.GONE
            }
        })

        // The emailer hint follows the selected validation name, compared with the exact display
        // text. Selecting the placeholder at position 0 leaves the hint as it was.
        typeOfValidationSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    if (typeOfValidationName[typeOfValidationSpinner.selectedItemPosition] == "Validation through emailer") {
                        validationText.visibility=View.VISIBLE
                    } else {
                        validationText.visibility=View.GONE
                    }



                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        // Selections in these three spinners start no action when they change.
        infrasturetureSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        applicationusageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        campaignSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }







        submitBtnId.setOnClickListener(clickListener)
        closeTxt.setOnClickListener(clickListener)

        // Today's date padded to two digits. A zero-based month 2 becomes "3" and then "03", and
        // day 9 becomes "09".
        var monthStr=(month + 1).toString()
        var dayStr=day.toString()

        if (monthStr.length == 1)
            monthStr = "0$monthStr"
        if (dayStr.length == 1)
            dayStr = "0$dayStr"

        // Finds the last day of the current month by moving one month forward, going to day 1, and
        // stepping back one day. In a 30-day month this gives day 30, and in a leap-year February
        // it gives day 29.
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.DATE, -1)
        val date = cal.time
        // With the "yyy" pattern, SimpleDateFormat still prints the full year, because only a
        // count of exactly two year letters truncates it.
        val currentDate = SimpleDateFormat("yyy-MM-dd")
        // The second setText replaces the first, so the field opens on the month's last day rather
        // than on today.
        closeTxt.setText(year.toString() + "-" + monthStr + "-" + dayStr)
        closeTxt.setText(currentDate.format(date).toString())

        // When the text reads "Clear", the contact block is hidden and the text becomes "Add".
        // Otherwise the block is shown, the text becomes "Clear" and the four contact fields are
        // emptied, so each reopening starts blank.
        adduser.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (adduser.text.toString().equals("Clear")){
                    lldetail.visibility=View.GONE
                adduser.text="Add"}
                else{
                    lldetail.visibility=View.VISIBLE
                adduser.text="Clear"
                    designationedittext.setText("")
                    mobileedittext.setText("")
                    emailedittetxt.setText("")
                    fullnameeditetxt.setText("")
                }
            }

        })


        // On API 23 and above, the attachment panel opens only when checkPermissions returns 1. On
        // 0, a toast asks for permission and the same check runs once more, opening the panel if
        // it now returns 1. Other return values, and devices below API 23, leave the panel closed.
        addFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // checkPermissions(): 1 when granted, 0 when not granted
                    if (managePermissions.checkPermissions() == 1) {
                        attachmentLinearLayout.visibility = View.VISIBLE
                    } else if (managePermissions.checkPermissions() == 0) {
                        if (activity != null) activity!!.toast(
                            "Kindly provide permission to upload file."
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (managePermissions.checkPermissions() == 1) {
                                attachmentLinearLayout.visibility = View.VISIBLE
                            } else if (managePermissions.checkPermissions() == 0) {
                                if (activity != null) activity!!.toast(
                                    "Kindly provide permission to upload file."
                                )
                            }
                        }
                    }
                }
            }
        })

        // Starts the JPEG chooser. Its result comes back under SELECT_VIDEO.
        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseImage()




            }
        })
        // Each document button passes its kind to chooseDoc, and docButton sends "2", which
        // chooseDoc maps to PDF.
        docButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseDoc("2")
            }
        })
        docExcel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseDoc("3")   //XLS
            }
        })
        docPpt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseDoc("4")    //Ppt
            }
        })
        docWord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseDoc("5")   //Doc
            }
        })

        // Closing the panel also forgets the chosen file name: video and the name text are
        // emptied. selectedPath and selectedImageUri keep their last values.
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                fileNameTextBoxView.text = ""

            }
        })

return rootView
    }



    /**
     * Loads application usage names into the multi-choice spinner. The request posts the auth pair
     * and team_id. When the response field reads "success", it builds one
     * ModelDoubleAppUsageSpinner per entry plus a placeholder, mirrors each name into the
     * industryNameList field and into industryListid, then sets AdapterAppUsageDouble. Any other
     * response value leaves the spinner unchanged and shows nothing to the user.
     */
    private fun applicatioUsageList() {
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.appUsageList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                industryNameList.clear()

                                // This local list shadows the field of the same name. The field is
                                // reached through this@FragmentCreateLeads below.
                                val industryNameList: MutableList<ModelDoubleAppUsageSpinner> = ArrayList()

                                val jsonArray = jsonObject.getJSONArray("data")
                                // Index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {
                                    // Every entry starts unselected. The placeholder keeps an
                                    // empty stateName, so the name list and the model list get ""
                                    // at index 0 and server names from index 1. For a data array
                                    // of 3 items, each list grows by 4.
                                    val item = ModelDoubleAppUsageSpinner()
                                    var stateName = ""
                                    if (i < 0) {
                                        item.setTitle("Select Application Usage")
                                        item.setSelected(false)
                                    } else {
                                        stateName = jsonArray.getJSONObject(i).get("name").toString()
                                        item.setTitle(stateName)
                                        item.setSelected(false)
                                    }
                                    industryNameList.add(item)
                                    this@FragmentCreateLeads.industryNameList.add(stateName)
                                    val industryid = ModelAppusage(stateName)
                                    // industryListid is not cleared in this response. Its length
                                    // after loading is whatever it held before plus the length of
                                    // the data array plus one.
                                    industryListid!!.add(industryid)
                                }
                                // The adapter is set in its own try block. requireActivity throws
                                // IllegalStateException once the fragment is detached, and that
                                // exception is only printed.
                                try {
                                    val aaud = AdapterAppUsageDouble(
                                            requireActivity(),
                                            0, industryNameList, industryListid!!)

                                    applicationusageSpinner!!.adapter = aaud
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
                    // Maps the Volley error type to a message; a null error or any other type
                    // gives a null message. The toast is wrapped because requireActivity throws
                    // once the fragment is detached.
                    override fun onErrorResponse(error: VolleyError?) {
                        val message: String?
                        message = if (error is NetworkError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ServerError) {
                            "The server could not be found. Please try again after some time!!"
                        } else if (error is AuthFailureError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ParseError) {
                            "Parsing error! Please try again after some time!!"
                        } else if (error is NoConnectionError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is TimeoutError) {
                            "Connection TimeOut! Please check your internet connection."
                        } else {
                            null
                        }
                        try {
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        } catch (ignored: Exception) {
                        }
                    }
                }) {
            // Posted form fields are the auth key and value from string resources, and team_id
            // from the session with leading and trailing characters up to the space character
            // trimmed. A session without team_id makes the !! throw when Volley builds the request
            // body.
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        // The request goes through the shared VolleySingleton queue, as in campaignList.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as applicatioUsageList, for the Existing IT list. On "success" it fills
     * ModelDoubleExistingSpinner titles, the industryNameList2 field and industryListid2, then
     * sets AdapterExistingITDouble.
     */
    private fun infrstrutureList() {
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.existingIT_infraList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                industryNameList2.clear()

                                // A local list named like the application usage field but holding
                                // Existing IT rows. The field written in the loop is
                                // industryNameList2.
                                val industryNameList: MutableList<ModelDoubleExistingSpinner> = ArrayList()

                                val jsonArray = jsonObject.getJSONArray("data")
                                // Index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {
                                    val item = ModelDoubleExistingSpinner()
                                    var stateName = ""
                                    if (i < 0) {
                                        item.setTitle("Select Existing IT/ Infrastructure")
                                        item.setSelected(false)
                                    } else {
                                        stateName = jsonArray.getJSONObject(i).get("name").toString()
                                        item.setTitle(stateName)
                                        item.setSelected(false)
                                    }
                                    industryNameList.add(item)


                                    this@FragmentCreateLeads.industryNameList2.add(stateName)
                                    val existingIT = ModelExistingIT(stateName)
                                    // industryListid2 is not cleared here either, so each
                                    // successful load appends one entry for each data item plus
                                    // one for the placeholder.
                                    industryListid2!!.add(existingIT)
                                }
                                try {
                                    val aeitd = AdapterExistingITDouble(
                                            requireActivity(),
                                            0, industryNameList, industryListid2!!)

                                    infrasturetureSpinner!!.adapter = aeitd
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
                    override fun onErrorResponse(error: VolleyError?) {
                        val message: String?
                        message = if (error is NetworkError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ServerError) {
                            "The server could not be found. Please try again after some time!!"
                        } else if (error is AuthFailureError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ParseError) {
                            "Parsing error! Please try again after some time!!"
                        } else if (error is NoConnectionError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is TimeoutError) {
                            "Connection TimeOut! Please check your internet connection."
                        } else {
                            null
                        }
                        try {
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        } catch (ignored: Exception) {
                        }
                    }
                }) {
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads campaigns into stateList6 and stateId6, with "Select Campaign" and "0" first. On any
     * other response value it shows the campaign row and empties both lists, with no placeholder
     * added and no new adapter set.
     */
    private fun campaignList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.campaignList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {

                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                val jsonArray = jsonObject.getJSONArray("data")
                                stateList6.clear()
                                stateId6.clear()
                                stateList6.add("Select Campaign")
                                stateId6.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    val campaignId = jsonArray.getJSONObject(i).getString("id").toString()
                                    val campaignName = jsonArray.getJSONObject(i).getString("name").toString()
                                    stateList6.add(campaignName)
                                    stateId6.add(campaignId)
                                }

                                try {
                                    campaignSpinner!!.adapter = ArrayAdapter(requireActivity(), R.layout.item_spinner, R.id.spnTxtId, stateList6)
                                    progressBar.visibility = View.INVISIBLE
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                llcampaign.visibility = View.VISIBLE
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
                    // Any Volley error gives the same generic toast. activity?. skips the toast
                    // when the fragment is detached.
                    override fun onErrorResponse(volleyError: VolleyError) {
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }
                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Here team_id has no !!: a missing value becomes the text "null" through toString
                // and is sent as that text.
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

 
    /**
     * Both the document (SELECT_DOC) and the image pick resolve a path and upload the file.
     * resultCode is not checked, so a cancelled pick leaves data null, the !! throws, and the
     * catch leaves selectedPath empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                // selectedImageUri is reset to Uri.EMPTY along with the path, so after a failed
                // pick neither field keeps the previous file.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY

                selectedImageUri = data!!.data
                // Getpath is built with the Uri, the activity and the filetype digit, and the path
                // is read from Getpath.filepathformed on the next line.
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                // The upload is started before the name row is updated. The row then shows
                // whatever video holds at this point.
                uploadFileToServerVolleyLead(activity!!, selectedPath, selectedImageUri)
                linearLayoutfileNAme.visibility = View.VISIBLE
                // In this branch the name row is shown without any check of its text.
                fileNameTextBoxView.setText(video)
                attachmentLinearLayout.visibility = View.GONE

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

                uploadFileToServerVolleyLead(activity!!,
                    selectedPath, selectedImageUri
                )
                // The Uri text is replaced by video (the uploaded file's name) once the row is
                // shown.
                fileNameTextBoxView.text=selectedImageUri.toString()
                // The Uri text is never empty, because even a null Uri prints as "null". The row
                // is therefore shown whenever the upload call returns without throwing.
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.setText(video)
                    attachmentLinearLayout.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Resolves the document id of the given uri to a file path through MediaStore
    fun getPath(uri: Uri?): String {
        var imagePath = ""
        try {
            // The first query reads column 0 of the row for the uri as a document id and keeps
            // what follows the last colon. For example, "image:42" gives "42". A value with no
            // colon is kept whole, because lastIndexOf returns -1 and the start index becomes 0.
            var cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)

            cursor!!.moveToFirst()
            val docID = cursor.getString(0)
            val id = docID.lastIndexOf(":") + 1
            val idDoc = docID.substring(id)
            cursor.close()

            // The second query looks that id up in the external images table and takes its DATA
            // column as the file path.
            cursor = activity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", arrayOf(idDoc), null
            )
            // video holds the uri text while the lookup runs, and the path once the lookup
            // succeeds.
            video = uri.toString()

            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            imagePath = cursor.getString(columnIndex)
            video = imagePath
            // The name row is shown and the attachment panel hidden only when the path read back
            // is not empty.
            if (video != "") {
                linearLayoutfileNAme.visibility = View.VISIBLE

                fileNameTextBoxView.text = video
                attachmentLinearLayout.visibility = View.GONE
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            // Any failure lands here, including a null uri, a null cursor, an empty result or a
            // missing DATA column. video becomes "file.jpeg" and the method returns the empty
            // imagePath.
            video = "file.jpeg"
            e.printStackTrace()
        }

        return imagePath
    }

    /**
     * cat "2" to "5" picks the MIME type and sets filetype to the same number. Any other value
     * leaves the type unset and filetype unchanged. All of these return under SELECT_DOC.
     */
    private fun chooseDoc(cat: String) {
        isClicked = true

        val intent = Intent()
        if (cat == "2") { //PDF
            intent.type = "application/pdf"
            filetype = 2
        } else if (cat == "3") { //Excel
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (cat == "4") { //PPT
            intent.type =
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (cat == "5") { //Doc
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)

    }

    /**
     * Limits the pick to image/jpeg and sets filetype to 1, which onActivityResult passes to
     * Getpath. The result arrives under SELECT_VIDEO and so takes the else branch of
     * onActivityResult.
     */
    private fun chooseImage() {
        isClicked = true

        val intent = Intent()
        /*  type of file content */
        intent.type = "image/jpeg"
        filetype = 1 //image:jpeg

        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)

    }

    /**
     * Loads products into stateList2 and stateId2, with "Select Product" and "0" first, and
     * rebinds productSpinner. A non-success answer only hides the bar and leaves both lists as
     * they were.
     */
    private fun productList() {
        progressBar.visibility = View.VISIBLE
        val strReq: StringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jObj = JSONObject(response)
                    val strSuccess: String = jObj.getString("response")
                    if (strSuccess.equals("success")) {
                        var jsonObjectArray: JSONArray? = null
                        jsonObjectArray = jObj.getJSONArray("data")

                        stateList2.clear()
                        stateId2.clear()
                        stateList2.add("Select Product")
                        stateId2.add("0")

                        for (e in 0 until jsonObjectArray.length()) {
                            val item_id = jsonObjectArray.getJSONObject(e).getString("id")
                                .toString()
                            val item_name = jsonObjectArray.getJSONObject(e).getString("product")
                                .toString()
                            stateList2.add(item_name)
                            stateId2.add(item_id)
                        }
                        try {
                            productSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner, R.id.spnTxtId,
                                stateList2)

                            // The bar is hidden only after the adapter is set. If setting the
                            // adapter throws, the exception is printed and the bar stays visible.
                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }
        ) { //adding parameters to send
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val parameters: MutableMap<String, String> = HashMap()
                parameters[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // A session without team_id makes the !! throw while Volley builds the request
                // body.
                val session = sessionManager!!.userDetails
                val team_id = session["team_id"]
                parameters["team_id"] = team_id!!.toString().trim { it <= ' ' }

                return parameters
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(strReq)
    }
 
    /**
     * A StringRequest whose body is the bytes of VALUE exactly as given, encoded as UTF-8 and sent
     * with a form content type. Because getBody is overridden, getParams plays no part in the
     * body, so nothing adds field names or URL-encodes the text.
     */
    private class ProductListTypeStringRequest internal constructor(
        private val VALUE: String, method: Int, url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener,
    ) : StringRequest(method, url, listener, errorListener) {
        @Throws(AuthFailureError::class)
        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }

        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            return try {
                VALUE.toByteArray()
            } catch (uee: UnsupportedEncodingException) {
                null
            }
        }
    }

    /**
     * Posts id as the whole raw request body. On "success" it shows the product type row and
     * refills stateList3 and stateId3, with "Select Product Type" and "0" first. Otherwise both
     * lists are emptied without a placeholder and the row is hidden.
     */
    private fun productListType(id: String) {
        progressBar.visibility = View.VISIBLE
        val strReq: StringRequest = ProductListTypeStringRequest(
            id,
            Request.Method.POST, Url.personalReportProductType,
            Response.Listener { response ->
                try {
                    val jObj = JSONObject(response)
                    val strSuccess: String = jObj.getString("response")
                    if (strSuccess.equals("success")) {
                        // The row is shown as soon as the answer is "success", before the lists
                        // are rebuilt.
                        llproductype.visibility = View.VISIBLE

                        var jsonObjectArray: JSONArray? = null
                        jsonObjectArray = jObj.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()
                        stateList3.add("Select Product Type")
                        stateId3.add("0")
                        for (e in 0 until jsonObjectArray.length()) {
                            val item_id = jsonObjectArray.getJSONObject(e).getString("id")
                                .toString()
                            val item_name = jsonObjectArray.getJSONObject(e).getString("product_type")
                                .toString()
                            stateList3.add(item_name)
                            stateId3.add(item_id)
                        }
                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner, R.id.spnTxtId,
                                stateList3
                            )
                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            stateList3.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            stateId3.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                        llproductype.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }
        )
        VolleySingleton.getInstance()?.addToRequestQueue(strReq)
    }
 


    /**
     * Reads the "responce" key. A body without that key throws JSONException, which is caught and
     * only hides the bar. On success the names and ids are rebuilt together, so data of one item
     * with id "7" and name "A" gives ["Select State","A"] and ["0","7"], and position 1 maps to id
     * "7".
     */
    private fun stateListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.stateList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        stateList.clear()
                        stateId.clear()

                        stateList.add("Select State")
                        stateId.add("0")

                        // The range 0..length-1 is empty when the array is empty, so a successful
                        // empty answer leaves only the placeholder pair.
                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val id = userDataObj.getString("id").toString()
                            val name = userDataObj.getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }
                        stateSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            stateList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The session's userEmail goes through toString, so a missing entry is sent as the
                // text "null".
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Region names only, read from each item's "region" key. No id list is kept, so the selected
     * region is known only by its text.
     */
    private fun regionListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.regionList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        regionList.clear()
                        regionList.add("Select Region")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val region = userDataObj.getString("region").toString()
                            regionList.add(region)
                        }
                        regionSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            regionList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * On success the placeholder is cleared and not added back. The spinner then holds only server
     * lead sources, and its first item is selected by default.
     */
    private fun leadSourceListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.leadSourceList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        leadSourceList.clear()

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val leadSourceName = userDataObj.getString("leadSourceName").toString()
                            leadSourceList.add(leadSourceName)
                        }
                        leadSourceSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            leadSourceList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Rebuilds roleList with "Select Role" first and each item's "role" text after it. No id list
     * is kept.
     */
    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.role, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        roleList.clear()

                        roleList.add("Select Role")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val role = userDataObj.getString("role").toString()
                            roleList.add(role)
                        }
                        roleSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            roleList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Keeps industryListname and industryListId aligned, with the placeholder pair at index 0,
     * which industrySubListApi depends on. If setting the new adapter reports position 0 to the
     * listener, that does not start a sub list load.
     */
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.industryList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        industryListname.clear()
                        industryListId.clear()

                        industryListname.add("Select Industry")
                        industryListId.add("0")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val id = userDataObj.getString("id").toString()
                            val name = userDataObj.getString("name").toString()
                            industryListname.add(name)
                            industryListId.add(id)
                        }
                        industrySpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            industryListname
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /*GET TYPES OF VALIDATION API*/
    private fun typeOfValidationApi() {
        // Uses the "response" key and sends only the auth pair, with no user email. The name shown
        // comes from each item's "key" and the id from its "value".
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.typeOfValidation,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        typeOfValidationName.clear()
                        typeOfValidationId.clear()
                        typeOfValidationName.add("Select Type Of Validation")
                        typeOfValidationId.add("0")
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).getString("value").toString()
                            val name = jsonArray.getJSONObject(i).getString("key").toString()
                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        typeOfValidationSpinner.adapter =
                            ArrayAdapter<String>(
                                this.activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                typeOfValidationName
                            )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*GET INDUSTRY SUB LIST*/
    private fun industrySubListApi() {
        // On success the sub industry row is shown and both lists are refilled with no
        // placeholder. Otherwise the row is hidden and the spinner gets an adapter over the now
        // empty list.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.industrySubList,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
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
                        subIndustrySpinner.adapter =
                            ArrayAdapter<String>(this.activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        lenearSubIndustry.visibility = View.INVISIBLE
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.adapter =
                            ArrayAdapter<String>(this.activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The id is looked up when Volley builds the request body, so it follows the
                // industry spinner's position at send time. That index matches industryListId
                // because both lists were filled together, and the listener calls this method only
                // for positions above 0.
                param[getString(R.string.industryId)] =
                    industryListId[industrySpinner.selectedItemPosition].toString()
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*GET USAGE CONFIRMATION LIST API*/
    private fun usageConfirmationApi() {
        // Rebuilds usageConfirmationList with its placeholder first and each item's
        // "usageConfirmation" text after it. No id list is kept.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.usageConfirmation,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0 until jsonArray.length()) {
                            val name = jsonArray.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(name)
                        }
                        usageConfirmation.adapter =
                            ArrayAdapter<String>(
                                this.activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                usageConfirmationList
                            )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /***********************POST LEAD VALUES TO THE SERVER ***************************/
    private fun insertLead(visitRemarks:String,callType:String) {
        // visitRemarks and callType come from the call dialog. The progress bar is hidden again on
        // every outcome below.
        progressBar.visibility = View.VISIBLE
        // The form body (every field of the screen) is built by InsertLeadStringRequest.
        val stringRequest = InsertLeadStringRequest(this, visitRemarks, callType, Request.Method.POST, Url.insertLeads,
            Response.Listener<String> {
                try {
                    val jsonObj = JSONObject(it)
                    // On "success", the four extra contact fields are emptied, a toast is shown,
                    // and FragmentMainActivity opens with CLEAR_TOP and NEW_TASK. productTypeId
                    // "3" selects the educationLeads fragment name, and any other value selects
                    // Leads.
                    if (jsonObj.getString("responce") == "success") {
                        designationedittext.setText("")
                        mobileedittext.setText("")
                        emailedittetxt.setText("")
                        fullnameeditetxt.setText("")
                        progressBar.visibility = View.INVISIBLE
                        activity?.toast("Lead created successfully")
                        if (productTypeId == "3") {
                            val intent = Intent(this.activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.educationLeads))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or (Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)

                        } else {
                            val intent = Intent(this.activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.Leads))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or (Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    } else if (jsonObj.getString("responce") == "fail") {
                        // A "fail" answer shows the server's errorMsg. A fail answer without that
                        // key throws JSONException, which the catch turns into hiding the bar. Any
                        // response value other than success or fail only hides the bar.
                        activity?.toast(jsonObj.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            })
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * The LC radio decides the dialog mode: checked gives status "1" with the fixed Profiling Call
     * entry, and unchecked gives "0" with call types loaded from the server. No form field is
     * checked before the dialog opens.
     */
    private fun validation() {
        if (radioLcBtn.isChecked) {
            activityLogCallPopUp("1")
        } else {
            activityLogCallPopUp("0")
        }
    }

    /**
     * Shows the call dialog and, on save, decides whether insertLead runs. With status "0" a call
     * type past position 0 is required, and the remarks must contain at least one non-blank
     * character. Unless productName contains the tested substring, one of Yes or No and one of
     * Windows or Mac must also be checked. The dialog is dismissed before those radio checks, so
     * their toasts appear after it has closed.
     */
    private fun activityLogCallPopUp(status:String) {
        val viewLog = LayoutInflater.from(activity).inflate(R.layout.view_logacall_dialogbox, null)
        val dialogLog = AlertDialog.Builder(activity!!).setView(viewLog)
        // dialog box
        val alertDialog = dialogLog.show()
        val okVisitRemarks = viewLog.findViewById<Button>(R.id.dialogSaveBtnId)
        val cancelVisitRemarks = viewLog.findViewById<Button>(R.id.dialogCancleBtnId)
        callTypeSpn = viewLog.findViewById(R.id.callTypeSpnId)
        val closeDialog = viewLog.findViewById<ImageView>(R.id.closeDialog)
        // The call type lists are shared with callTypeList and are cleared each time a dialog
        // opens, so a new dialog starts from a single entry.
        if (status=="1") {
            callTypeListId.clear()
            callTypeListName.clear()
            callTypeListId.add("0")
            callTypeListName.add("Profiling Call")
            callTypeSpn.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
        } else {
            callTypeListId.clear()
            callTypeListName.clear()
            callTypeListId.add("0")
            callTypeListName.add("Select Call Type")
            callTypeSpn.adapter =
                ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
            // The request fills the lists and the spinner of this dialog when it answers. Until
            // then only the placeholder shows.
            callTypeList()
        }

        enterVisitProfillingEdt =
            viewLog.findViewById<EditText>(com.quarivik.coreldr.R.id.enterVisitProfillingEdtId)
        // Checks run in order, and the first one that fails shows its toast and stops the save.
        okVisitRemarks.setOnClickListener {
            // Position 0 is the placeholder, except for LC, whose only entry is Profiling Call.
            if (status != "1" && callTypeSpn.getSelectedItemPosition() == 0) {
                activity!!.toast("Please Select Call Type")
            } else if (enterVisitProfillingEdt.text.trim().length >= 1) {
                // Past this point the dialog is gone, so a failed radio check later means the user
                // must open a new dialog with submit.
                alertDialog.dismiss()
                if (productName.contains("Parallel")) {
                    val visitRemarks = enterVisitProfillingEdt.text.toString().trim()
                    // callType is the trimmed text at the selected position; for status "1" that
                    // is "Profiling Call".
                    val callType = callTypeListName[callTypeSpn.selectedItemPosition].trim()
                    insertLead(visitRemarks, callType)
                } else {
                    if(radioYesBtn.isChecked || radioNoBtn.isChecked){
                        if(radioWindowBtn.isChecked || radioMacBtn.isChecked){
                            val visitRemarks = enterVisitProfillingEdt.text.toString().trim()
                            val callType = callTypeListName[callTypeSpn.selectedItemPosition].trim()
                            insertLead(visitRemarks, callType)
                        }else{
                            activity?.toast("Kindly select Os.")
                        }

                    }else{
                        activity?.toast("Kindly select Account visited or not.")
                    }

                }
            } else {
                activity!!.toast("Enter Visit Remarks")
            }
        }
        cancelVisitRemarks.setOnClickListener { alertDialog.dismiss() }
        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * Reads "response" and rebuilds the shared call type lists, with "Select Call Type" and "0"
     * first and each item's "subject" text as the name. It then binds callTypeSpn, which is the
     * spinner of the most recent dialog.
     */
    private fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(
            Request.Method.POST, Url.callSubjectLeads, Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        val callTypeArray = jsonObject.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()

                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")

                        for (n in 0..callTypeArray.length() - 1) {
                            val id = callTypeArray.getJSONObject(n).getString("id").toString()
                            val name = callTypeArray.getJSONObject(n).getString("subject").toString()
                            callTypeListName.add(name)
                            callTypeListId.add(id)
                        }
                        callTypeSpn.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            callTypeListName
                        )

                        progressBar.visibility = View.INVISIBLE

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

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * The picker opens on the date captured when the fragment was created, not on the date
     * currently shown in closeTxt. The chosen date is written back with month and day padded, so a
     * zero-based month 0 and day 5 give "01" and "05".
     */
    private fun dateSetCloseDate() {
        val dpd = DatePickerDialog(
            activity!!,
            DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay ->
                val CorrectMonth = (mMonth + 1).toString()
                val dayCorrect = mDay.toString()
                var monthDeff = ""

                if (CorrectMonth.length == 1) {
                    monthDeff = "0$CorrectMonth"
                } else {
                    monthDeff = CorrectMonth
                }
                var dayDeff = ""

                if (dayCorrect.length == 1) {
                    dayDeff = "0$dayCorrect"
                } else {
                    dayDeff = dayCorrect
                }
                closeTxt.setText("$mYear-$monthDeff-$dayDeff")
            }, year, month, day
        )
        dpd.show()



    }
}
