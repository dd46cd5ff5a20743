package com.quarivik.coreldr.Fragment

import android.Manifest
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
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast

/**
 * Form for entering a fresh lead. It starts from the values passed in its arguments, fills its
 * spinners, and holds an attachment panel.
 */
class AddAsFreshLeadFragment : Fragment() {

    //Lead Info
    lateinit var fullNameEdtTxt: EditText
    lateinit var mobileEdtTxt: EditText
    lateinit var emailEdtTxt: EditText
    private lateinit var eulandLineEdtTxt: EditText
    private lateinit var euLandline: EditText
    lateinit var departmentEdtTxt: EditText
    lateinit var designationEdtTxt: EditText
    lateinit var roleSpinner: Spinner
    lateinit var partnerNameEdtTxt: EditText
    lateinit var companyNameEdtTxt: EditText
    lateinit var associationNameEdtTxt: EditText
    lateinit var landlineNoEdtTxt: EditText
    lateinit var addressEdtTxt: EditText
    lateinit var pincodeEdtTxt: EditText
    lateinit var stateSpinner: Spinner
    lateinit var cityEdtTxt: EditText
    lateinit var industrySpinner: Spinner
    lateinit var subIndustrySpinner: Spinner
    lateinit var quantityEdtTxt: EditText
    lateinit var usageConfirmation: Spinner

    //Evaluation
    lateinit var versionEdtTxt: EditText
    private lateinit var radioKeyId: RadioButton
    private lateinit var radioRenewalBtn: RadioButton
    private lateinit var radioRenrateId: RadioButton
    lateinit var radioCorelAmentryId: RadioButton
    lateinit var radioYesBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    lateinit var radioIncomingBtn: RadioButton
    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var radioLcBtn: RadioButton
    lateinit var radioBdBtn: RadioButton
    lateinit var radioUpgradeBtn: RadioButton
    lateinit var radioWindowBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    private lateinit var state: String
    private lateinit var city: String
    private lateinit var pincode: String
    private lateinit var address: String
    private lateinit var department: String
    private lateinit var sub_industry: String
    private lateinit var confirmation_from: String
    private lateinit var quantity: String
    private lateinit var productName: String
    lateinit var rawId: String
    lateinit var productNameId: String
    private lateinit var productType: String
    lateinit var productTypeId: String
    private lateinit var company_name: String
    private lateinit var parent_company: String
    private lateinit var source: String
    private lateinit var association_name: String
    private lateinit var landLine: String
    private lateinit var country: String
    private lateinit var region: String
    private lateinit var industry: String
    private lateinit var visitRemarks: String
    private lateinit var eu_name: String
    private lateinit var eu_designation: String
    private lateinit var eu_mobile: String
    private lateinit var eu_email: String
    private lateinit var eu_landline: String
    private lateinit var eu_role: String
    private lateinit var lltypeofValidation: LinearLayout

    //Bottom Sheet
    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    private lateinit var docPpt: TextView
    private lateinit var docExcel: TextView
    private lateinit var docWord: TextView
    private lateinit var cancelButton: TextView
    private lateinit var video: String
    lateinit var closeTxt: TextView
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var lenearSubIndustry: LinearLayout
    /**
     * Ids kept index-aligned with industrySubListName. Position 0 is the "0" placeholder.
     */
    var industrySubListId: ArrayList<String> = ArrayList()
    /**
     * Ids kept index-aligned with industryListname. Position 0 is the "0" placeholder.
     */
    var industryListId: ArrayList<String> = ArrayList()
    private lateinit var productNameText: TextView
    private lateinit var productTypeText: TextView
    private val PermissionsRequestCode = 123
    private lateinit var managePermissions: ManagePermissions
    //Variable
    lateinit var sessionManager: SessionManager
    private lateinit var visitProfileRemarksEdtTxt: EditText
    private lateinit var addFile: Button
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var validationText: TextView
    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null

    private lateinit var typeOfValidationSpinner:Spinner


    private lateinit var changeproductbutton: TextView

    private var stateList: ArrayList<String> = ArrayList()
    var stateId: ArrayList<String> = ArrayList()
    private var regionList: ArrayList<String> = ArrayList()
    private var leadSourceList: ArrayList<String> = ArrayList()
    private var roleList: ArrayList<String> = ArrayList()
    private var industryListname: ArrayList<String> = ArrayList()
    private var usageConfirmationList: ArrayList<String> = ArrayList()
    private var industrySubListName: ArrayList<String> = ArrayList()
    private var stateList6: ArrayList<String> = ArrayList()

    private val industryNameList: ArrayList<String> = ArrayList()
    private val industryNameList2: ArrayList<String> = ArrayList()




    private var typeOfValidationId: ArrayList<String> = ArrayList()
    private var typeOfValidationName: ArrayList<String> = ArrayList()





    private lateinit var submitBtnId: AppCompatButton

    private lateinit var clickListener: View.OnClickListener
    /**
     * These are vals fixed at 0, so the date written to closeTxt is the same on every run.
     */
    private val year: Int = 0
    private val month: Int = 0
    private val day: Int = 0

    /**
     * Every argument key read below must be present and non-null. A missing key throws here,
     * before any view is bound.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_as_fresh_lead, container, false)//Arguments
        // The double-bang on arguments and on each getString means a caller must supply all of
        // these keys as strings.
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
        // Fresh lists on each view creation, so no entries survive from an earlier view.
        industryListid =ArrayList()
        industryListid2=ArrayList()

        industryListid!!.clear()
        industryListid2!!.clear()
        linearLayoutfileNAme = rootView!!.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView!!.findViewById(R.id.addFile)

        submitBtnId = rootView!!.findViewById(R.id.submitBtnId)

        attachmentLinearLayout = rootView!!.findViewById(R.id.llbottomSheet)
        galleryButton = rootView!!.findViewById(R.id.galleryButton)
        docButton = rootView!!.findViewById(R.id.docButton)

        cancelButton = rootView!!.findViewById(R.id.cancelButton)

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
        // euLandline and eulandLineEdtTxt both bind landLineEdtTxtId, so they refer to the same
        // view.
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
        radioEducationBtn = rootView!!.findViewById(R.id.radioEducationBtn)

        progressBar = rootView!!.findViewById(R.id.progressBar)
        fileNameTextBoxView = rootView!!.findViewById(R.id.fileNameTextBoxView)
        lenearSubIndustry = rootView!!.findViewById(R.id.lenearSubIndustryId)
        sessionManager = SessionManager(activity!!)

        //ProductName
        productNameText = rootView!!.findViewById(R.id.productName)
        productTypeText = rootView!!.findViewById(R.id.productType)
        docPpt = rootView!!.findViewById(R.id.docPpt)
        docExcel = rootView!!.findViewById(R.id.docExcel)
        docWord = rootView!!.findViewById(R.id.docWord)

        //Change Product Name Button
        changeproductbutton = rootView!!.findViewById(R.id.changeproductbutton)
        radioCommericalBtn = rootView!!.findViewById(R.id.radioCommericalBtn)

        //Add File
        addFile = rootView!!.findViewById(R.id.addFile)
        //Change Product Button Click Event
        changeproductbutton.setOnClickListener {
            showDialog()
        }

        dataDisplay()
        //Add Values To The ArrayList
        stateList.add("Select State")
        stateId.add("0")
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

        // Pairs with "Select Industry" so that industryListId[i] belongs to industryListname[i].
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

        // Id and name placeholders are added as a pair to keep the sub-industry lists
        // index-aligned.
        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        subIndustrySpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            industrySubListName
        )
        industryNameList.add("Select Application Usage")
        stateList6.add("Select Campaign")
        industryNameList2.add("select Existing IT/ Infrastructure")

        // The placeholder pair keeps typeOfValidationName and typeOfValidationId aligned at
        // position 0.
        typeOfValidationName.add("Select Type Of Validation")
        typeOfValidationId.add("0")
        typeOfValidationSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            typeOfValidationName
        )

        // These run only after each list holds its placeholder and each spinner has its adapter.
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
        // A spinner reports its initial position 0 once it is laid out. The p2 > 0 guard skips the
        // sub-industry fetch for that call and whenever the placeholder is picked.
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

        // Month is treated as zero-based, so 1 is added. With year, month and day all 0, the
        // result is "0-01-00".
        var itMonth = (month + 1).toString()
        var itDay = day.toString()
        // Pads single digits to two. For example, 5 becomes "05", while 12 is left as is.
        if (itMonth.length == 1) {
            itMonth = "0$itMonth"
        }
        if (itDay.length == 1) {
            itDay = "0$itDay"
        }

        closeTxt.text = "$year-$itMonth-$itDay"

        addFile.setOnClickListener {
            // Below API 23 this click does nothing. checkPermissions() returning 1 opens the
            // panel, and -1 shows a toast. Any other value has no effect.
            if (Build.VERSION.SDK_INT >= 23) {
                if (managePermissions.checkPermissions() == 1) {
                    attachmentLinearLayout.visibility = View.VISIBLE
                } else if (managePermissions.checkPermissions() == -1) {
                    // Guards the toast against the fragment being detached when the click is
                    // handled.
                    if (activity != null) {
                        activity!!.toast("Kindly provide permission to upload file.")
                    }
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (managePermissions.checkPermissions() == 1) {
                            FragmentCreateDvr.attachmentLinearLayout.visibility = View.VISIBLE
                        } else if (managePermissions.checkPermissions() == -1) {
                            if (activity != null) {
                                activity!!.toast("Kindly provide permission to upload file.")
                            }
                        }
                    }

                }
            }
        }
        // The gallery takes no code. The document buttons each pass their own code to chooseDoc: 2
        // for docButton, 3 for Excel, 4 for PPT, 5 for Word.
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
        // Hides the panel and clears both the stored file value and its shown name. Each
        // setOnClickListener replaces the one before it, so only the last of these identical
        // listeners is kept.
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
            // Only one of the Education and Commercial buttons is left visible, and it is
            // pre-checked.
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
            lltypeofValidation.visibility=View.VISIBLE
        }
        radioBdBtn.setOnClickListener {
            lltypeofValidation.visibility=View.GONE

        }
        radioIncomingBtn.setOnClickListener {
            lltypeofValidation.visibility=View.GONE

        }


        // The same placeholder guard applies here. Picking position 0 again leaves validationText
        // as it was, rather than hiding it.
        typeOfValidationSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (p2 > 0) {
                    // selectedItemPosition equals p2 here, and it indexes typeOfValidationName,
                    // which holds the placeholder at 0.
                    val subIndustryString = typeOfValidationName.get(typeOfValidationSpinner!!.selectedItemPosition).toString()

                    // The extra text is shown only for this exact option label. Any other real
                    // choice hides it.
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

}
