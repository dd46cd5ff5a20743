package com.quarivik.coreldr.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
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
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import java.text.SimpleDateFormat
import java.util.Calendar
import org.jetbrains.anko.toast

/**
 * This is the lead-creation form. The product and type ids passed in as arguments decide which
 * sections and radio choices appear, and the spinners start with a placeholder and are filled by
 * the list loaders.
 */
class FragmentCreateLeads : Fragment() {
    private lateinit var rootView: View
    lateinit var companyNameEdtTxt: EditText
    lateinit var partnerNameEdtTxt: EditText
    lateinit var associationNameEdtTxt: EditText
    lateinit var landlineNoEdtTxt: EditText
    lateinit var regionSpinner: Spinner
    lateinit var addressEdtTxt: EditText
    lateinit var pincodeEdtTxt: EditText
    lateinit var stateSpinner: Spinner
    lateinit var cityEdtTxt: EditText
    lateinit var versionEdtTxt: EditText
    lateinit var quantityEdtTxt: EditText
    lateinit var fullnameeditetxt: EditText
    lateinit var emailedittetxt: EditText
    lateinit var mobileedittext: EditText
    lateinit var designationedittext: EditText
    lateinit var radioLcBtn: RadioButton
    lateinit var radioBdBtn: RadioButton
    lateinit var radioIncomingBtn: RadioButton
    /**
     * These views are held in the companion so code outside this fragment can reach them as
     * FragmentCreateLeads members. appusageSHow, existingshow, attachmentLinearLayout and
     * progressBart are reassigned to the newest inflated views on each onCreateView.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appusageSHow: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var attachmentLinearLayout: RelativeLayout
        @SuppressLint("StaticFieldLeak")
        lateinit var existingshow: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var fileNameTextBoxView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var progressBart: ProgressBar
        /**
         * This string is shared through the companion, and the cancel button resets it to "".
         */
        var video = ""
    }
    lateinit var productTypeId: String
    lateinit var productNameId: String
    private lateinit var submitBtnId: AppCompatButton
    private var stateList = ArrayList<String>()
    var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    lateinit var leadSourceSpinner: Spinner
    private lateinit var productSpinner: Spinner
    private lateinit var producttypeSpinner: Spinner
    private lateinit var llproductype: LinearLayout
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var productName: String
    private lateinit var productType: String
    private lateinit var lldetail: LinearLayout
    private lateinit var addFile: Button
    lateinit var sessionManager: SessionManager
    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    private lateinit var docPpt: TextView
    private lateinit var docExcel: TextView
    private lateinit var docWord: TextView
    private lateinit var cancelButton: TextView
    private lateinit var productNameText: TextView
    private lateinit var productTypeText: TextView
    private lateinit var fileNameTextBoxView: TextView
    lateinit var campaignSpinner: Spinner
    /**
     * These are read when the fragment object is built, not in onCreateView, so a restored or
     * long-open form keeps the construction-time date.
     */
    private val year = c.get(Calendar.YEAR)
    private val month = c.get(Calendar.MONTH)
    private val day = c.get(Calendar.DAY_OF_MONTH)
    lateinit var radioYesBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    private lateinit var managePermissions: ManagePermissions
    private val  PermissionsRequestCode: Int
    lateinit var radioWindowBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    private lateinit var radioKeyId: RadioButton
    private lateinit var radioRenrateId: RadioButton
    lateinit var radioCorelAmentryId: RadioButton
    lateinit var closeTxt: TextView
    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioUpgradeBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var radioRenewalBtn: RadioButton
    private lateinit var infrasturetureSpinner: Spinner
    private lateinit var applicationusageSpinner: Spinner
    private lateinit var llparallelshow: LinearLayout
    private lateinit var  lltypeoflicence: LinearLayout
    private lateinit var lltypeofValidation: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llosversion: LinearLayout
    private lateinit var llrunrate: LinearLayout
    private lateinit var lldepartment: LinearLayout
    private lateinit var llaccount: LinearLayout
    private lateinit var llusageconfirmation: LinearLayout
    private lateinit var llit: LinearLayout
    private lateinit var llapp: LinearLayout
    private lateinit var llcampaign: LinearLayout
    lateinit var adduser: TextView
    lateinit var fullNameEdtTxt: EditText
    lateinit var emailEdtTxt: EditText
    lateinit var landLineEdtTxt: EditText
    lateinit var departmentEdtTxt: EditText
    lateinit var mobileEdtTxt: EditText
    lateinit var designationEdtTxt: EditText
    lateinit var roleSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var subIndustrySpinner: Spinner
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var typeOfValidationSpinner: Spinner
    var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()
    private lateinit var progressBar: ProgressBar
    private lateinit var visitProfileRemarksEdtTxt: EditText
    private lateinit var validationText: TextView
    private var usageConfirmationList = ArrayList<String>()
    lateinit var usageConfirmation: Spinner
    var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()
    private var stateList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateList4= ArrayList<String>()
    private var stateList5= ArrayList<String>()
    private var stateList6= ArrayList<String>()
    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null
    private val industryNameList= ArrayList<String>()
    private val industryNameList2= ArrayList<String>()
    private val clickListener: View.OnClickListener


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_create_leads, container, false)
        // All four arguments are required, and a missing bundle or key throws at once. An empty
        // productTypeId is allowed and hides the product-type row below.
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
        addFile = rootView.findViewById(R.id.addFile) as Button
        submitBtnId=rootView.findViewById(R.id.submitBtnId)
        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet)
        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        docPpt = rootView.findViewById(R.id.docPpt)
        docExcel = rootView.findViewById(R.id.docExcel)
        docWord = rootView.findViewById(R.id.docWord)
        cancelButton = rootView.findViewById(R.id.cancelButton)
        progressBart= rootView.findViewById(R.id.progressBart)
        progressBart.visibility = View.GONE
        fileNameTextBoxView = rootView.findViewById(R.id.fileNameTextBoxView)
        productNameText =rootView.findViewById(R.id.productNameText)
        productTypeText =rootView.findViewById(R.id.productTypeText)
        appusageSHow=rootView.findViewById(R.id.appusageSHow)
        existingshow=rootView.findViewById(R.id.existingshow)
        adduser=rootView.findViewById(R.id.adduser)

        // Storage read and write are requested together, and managePermissions checks them before
        // the attachment panel opens.
        val permissionRequest = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

        )
        managePermissions =
            ManagePermissions(activity!!, permissionRequest, PermissionsRequestCode)
        productNameText.text = productName
        productTypeText.text = productType
        // An empty type id keeps the product-type row hidden. llproductype is looked up again
        // further down, but it is the same view, so this setting stands.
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
        // This uses the same id as progressBart, so progressBar and the companion progressBart
        // drive one view, which is hidden from the start.
        progressBar = rootView.findViewById(R.id.progressBart)
        lenearSubIndustry=rootView.findViewById(R.id.lenearSubIndustryId)
        // INVISIBLE, not GONE, keeps the sub-industry row's space reserved while it is hidden.
        lenearSubIndustry.visibility=View.INVISIBLE


        sessionManager = SessionManager(activity!!)
        // Index 0 of every spinner list is a placeholder. Where an id list exists, its "0" entry
        // keeps the two lists aligned, so spinner position i matches the id at index i.
        stateList.add("Select State")
        stateId.add("0")
        // ArrayAdapter keeps the list it is given, so items added to stateList later reach the
        // spinner once the adapter is notified.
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



        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")



        stateList2.add("Select Product")
        stateList3.add("Select Product Type")


        industryListid = ArrayList()
        industryListid2 = ArrayList()
        industryListid!!.clear()
        industryListid2!!.clear()

        industryNameList.add("Select Application Usage")
        stateList6.add("Select Campaign")
        industryNameList2.add("select Existing IT/ Infrastructure")




        subIndustrySpinner.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)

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
        // stateList4 and stateList5 get no placeholder here, so these two spinners start empty.
        // The application usage and existing IT placeholders were added to industryNameList and
        // industryNameList2 instead.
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
        // The association section is shown only for product 1 with type 1 or 2. In every other
        // case the layout's own visibility applies.
        if (productNameId == "1") {
            if (productTypeId == "1" || productTypeId == "2") {
                llassocaiiton.visibility = View.VISIBLE
            }
        }
        // The loaders are called only after every list is seeded and every adapter is attached, so
        // whatever they add lands behind the placeholder.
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

        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "Select Industry" placeholder. Skipping it also ignores the
                // callback the spinner fires with position 0 when it is first laid out.
                if (position > 0) {
                    industrySubListApi()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // This sets the default split between the parallel and licence rows, and the product and
        // type block below may set llparallelshow again.
        if (productNameId == "4"){
            llparallelshow.visibility=View.VISIBLE
            lltypeoflicence.visibility=View.GONE
        }else{
            llparallelshow.visibility=View.GONE
            lltypeoflicence.visibility=View.VISIBLE
        }

        // This block runs after the one above, so its llparallelshow setting wins. Product 1: type
        // 3 checks Education and hides campaign and parallel, types 1 and 2 check Commercial and
        // show both. Product 2: type 8 checks Education with campaign shown and parallel hidden,
        // types 6 and 7 check Renewal. Product 4: types 4 and 5 disable LC and hide the licence,
        // OS, version, run rate, department, account and usage confirmation rows. Any other
        // product gets the Commercial default. A type id not listed under products 1, 2 or 4
        // changes nothing here.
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
            if (productTypeId == "5") {
                // With LC disabled, the type-of-validation section can't be opened, because only
                // an LC click shows it.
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
            radioCommericalBtn.visibility = View.VISIBLE
            radioEducationBtn.visibility = View.GONE
                llit.visibility=View.GONE
                llapp.visibility=View.GONE
                llcampaign.visibility=View.VISIBLE
                llparallelshow.visibility=View.VISIBLE
                radioCommericalBtn.isChecked=true
            }

        // Only an LC click opens the type-of-validation section, while BD and Incoming close it.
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

        typeOfValidationSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    // This matches on the displayed name, so the loaded label must equal
                    // "Validation through emailer" exactly, including case.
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

        // Calendar.MONTH is zero-based, hence the +1. Both parts are then padded to two digits, so
        // zero-based month 2 and day 5 become "03" and "05".
        var monthStr=(month + 1).toString()
        var dayStr=day.toString()

        if (monthStr.length == 1)
            monthStr = "0$monthStr"
        if (dayStr.length == 1)
            dayStr = "0$dayStr"

        // This finds the last day of the current month: move one month on, set day 1, then step
        // back one day. Setting day 1 after the add makes any day clamping in the add irrelevant.
        // On the 10th of a 30-day month this gives the 30th, and in a leap-year February it gives
        // the 29th.
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.DATE, -1)
        val date = cal.time
        // "yyy" prints the whole year, because only a two-letter "yy" pattern shortens it.
        val currentDate = SimpleDateFormat("yyy-MM-dd")
        closeTxt.setText(year.toString() + "-" + monthStr + "-" + dayStr)
        // This replaces the text set on the line above, so the field shows the month-end date, not
        // today's.
        closeTxt.setText(currentDate.format(date).toString())

        adduser.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The button label holds the toggle state: "Clear" means the detail section is
                // open. The fields are emptied when the section opens, so text typed before
                // closing stays until the next open.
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


        addFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // checkPermissions(): 1 when granted, -1 when not granted
                    if (managePermissions.checkPermissions() == 1) {
                        // When permission is granted the attachment panel opens; otherwise the
                        // user sees a toast.
                        attachmentLinearLayout.visibility = View.VISIBLE
                    } else if (managePermissions.checkPermissions() == -1) {
                        if (activity != null) activity!!.toast(
                            "Kindly provide permission to upload file."
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (managePermissions.checkPermissions() == 1) {
                                FragmentCreateDvr.attachmentLinearLayout.visibility = View.VISIBLE
                            } else if (managePermissions.checkPermissions() == -1) {
                                if (activity != null) activity!!.toast(
                                    "Kindly provide permission to upload file."
                                )
                            }
                        }
                    }
                }
            }
        })

        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chooseImage()




            }
        })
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

        // Cancel hides the panel and clears both the shared video value and the shown file name.
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                fileNameTextBoxView.text = ""

            }
        })

return rootView
    }

}
