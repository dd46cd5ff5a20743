package com.quarivik.coreldr.Fragment

import android.Manifest
import android.app.DatePickerDialog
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
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import java.util.Calendar

/**
 * A form for creating a visit record. It is built from four required string arguments:
 * productName, productNameId, productType and productTypeId.
 */
class FragmentCreateDvr : Fragment() {

    /**
     * These fields are shared by every instance, and each onCreateView points them at its own
     * views. Reading them before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var progressBart: ProgressBar
    }

    private var progressBar: ProgressBar?=null

    private lateinit var rootView: View

    // Session Manager Class
    private lateinit var sessionManager: SessionManager

    private lateinit var radioEducationBtn: RadioButton
    private lateinit var radioCommericalBtn: RadioButton
    private lateinit var radioRenewalBtn: RadioButton
    private lateinit var radioUpgradeBtn: RadioButton
    private lateinit var submitBtnId: AppCompatButton

    lateinit var dateOfVisitTxt: TextView
    /**
     * Lists that back the spinners. Index 0 of each name list holds a prompt text, and each id
     * list holds "0" at that same index.
     */
    private val callTypeList: ArrayList<String> = ArrayList()
    private val leadSourceList: ArrayList<String> = ArrayList()
    private var stateList: ArrayList<String> = ArrayList()
    private var stateId: ArrayList<String> = ArrayList()
    private var regionList: ArrayList<String> = ArrayList()

    private var industrySubListId: ArrayList<String> = ArrayList()
    private var industrySubListName: ArrayList<String> = ArrayList()

    private lateinit var spinnerCallType: Spinner
    private lateinit var leadSourceSpinner: Spinner
    private lateinit var regionSpinner: Spinner
    private lateinit var stateSpinner: Spinner
    private lateinit var subIndustrySpinner: Spinner
    private lateinit var roleSpinner: Spinner
    private lateinit var usageConfirmation: Spinner
    private var companyNameEdtTxt: EditText? = null
    private var partnerNameEdtTxt: EditText? = null
    private var landlineNoEdtTxt: EditText? = null
    private var addressEdtTxt: EditText? = null
    private var countryNameTxt: EditText? = null
    private var pincodeEdtTxt: EditText? = null
    private var fullNameEdtTxt: EditText? = null
    private var associationNameEdtTxt: EditText? = null
    private var departmentEdtTxt: EditText? = null
    private var designationEdtTxt: EditText? = null
    private var mobileEdtTxt: EditText? = null
    private var landLineEdtTxt: EditText? = null
    private var emailEdtTxt: EditText? = null
    private var quantityEdtTxt: EditText? = null
    private var visitProfileRemarksEdtTxt: EditText? = null

    /**
     * Calendar.MONTH counts from 0, so mMonth is 1-based: January gives 0 and is stored as 1.
     * Year, month and day are read once, when the fragment instance is built, not on each
     * onCreateView.
     */
    private val mYear = c.get(Calendar.YEAR)
    private val mMonth = c.get(Calendar.MONTH)+1
    private val mDay = c.get(Calendar.DAY_OF_MONTH)

    private var industryListId: ArrayList<String> = ArrayList()
    private var industryListname: ArrayList<String> = ArrayList()
    private var roleList: ArrayList<String> = ArrayList()
    private var usageConfirmationList: ArrayList<String> = ArrayList()
    private var cityEdtTxt: EditText? = null
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var industrySpinner: Spinner

    private lateinit var productSpinner: Spinner
    private lateinit var producttypeSpinner: Spinner
    private lateinit var infrasturetureSpinner: Spinner
    private lateinit var applicationusageSpinner: Spinner
    private lateinit var campaignSpinner: Spinner

    private var stateList2: ArrayList<String> = ArrayList()
    private var stateList3: ArrayList<String> = ArrayList()
    private var stateList4: ArrayList<String> = ArrayList()
    private var stateList5: ArrayList<String> = ArrayList()
    private var stateList6: ArrayList<String> = ArrayList()

    private var stateId2: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()

    private val PermissionsRequestCode = 0
    private lateinit var managePermissions: ManagePermissions

    private lateinit var productName: String
    private lateinit var productNameId: String
    private lateinit var productType: String
    private lateinit var productTypeId: String
    private lateinit var productNameText:TextView
    private lateinit var productTypeText:TextView

    private lateinit var addFile: Button

    private var linearLayoutfileNAme: LinearLayout? = null

    private lateinit var llparallelshow: LinearLayout
    private lateinit var llproductype: LinearLayout
    private lateinit var llcampaign: LinearLayout
    private lateinit var llassocaiiton: LinearLayout

    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    private lateinit var docPpt: TextView
    private lateinit var docExcel: TextView
    private lateinit var docWord: TextView
    private lateinit var cancelButton: TextView

    private val clickListener: View.OnClickListener = View.OnClickListener { }

    /**
     * @description Inflates the form, binds its views, fills the spinners and sets the listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_create_dvr, container, false)
        // All four arguments are required. A missing bundle or a missing key throws a
        // NullPointerException here, before any view is bound.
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
        // INVISIBLE keeps the sub-industry row's space in the layout, so nothing moves when the
        // row is shown later.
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
        attachmentLinearLayout = rootView.findViewById<View>(R.id.llbottomSheet) as RelativeLayout
        galleryButton = rootView.findViewById<View>(R.id.galleryButton) as TextView
        docButton = rootView.findViewById<View>(R.id.docButton) as TextView
        docPpt = rootView.findViewById<View>(R.id.docPpt) as TextView
        docExcel = rootView.findViewById<View>(R.id.docExcel) as TextView
        docWord = rootView.findViewById<View>(R.id.docWord) as TextView
        cancelButton = rootView.findViewById<View>(R.id.cancelButton) as TextView

         // This uses the same view id as progressBar, so both fields refer to one widget. It
         // starts hidden.
         progressBart=rootView.findViewById<View>(R.id.progressBarId) as ProgressBar
        progressBart.setVisibility(View.GONE)

        fileNameTextBoxView = rootView.findViewById<View>(R.id.fileNameTextBoxView) as TextView

        // Initialize a new instance of ManagePermissions class
        val permissions = listOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Reading and writing external storage are both checked before the attachment sheet can
        // open.
        managePermissions = ManagePermissions(activity!!, permissions, PermissionsRequestCode)

        productNameText=rootView.findViewById<View>(R.id.productNameText) as TextView
        productTypeText=rootView.findViewById<View>(R.id.productTypeText) as TextView
        productNameText.setText(productName)
        productTypeText.setText(productType)



        // The product type row shows only when a product type id was passed in.
        if (productTypeId==""){
            llproductype.setVisibility(View.GONE)

        }
        else{
            llproductype.setVisibility(View.VISIBLE)
        }
        // Picks which deal-type radio buttons show, and which one is checked, from the product and
        // type ids in the arguments. A type id not listed under products "1", "2" or "4" leaves
        // the layout defaults as they are. The product "1" branches never change radioRenewalBtn.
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
        // A one-digit value gets a leading zero: day 7 becomes "07", while day 17 stays as it is.
        val dd = if (mDay.toString().length == 1) "0" + mDay.toString() else mDay.toString()

        // Spinner on item selections
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                // Position 0 is the "Select Product" placeholder, so it never loads types.
                // stateId2 is read at the same position as stateList2, so the two lists must stay
                // aligned index by index.
                if (position > 0) {
                    // Loads the product types for the product that was picked, using that
                    // product's id rather than its label.
                    productListType(stateId2[productSpinner.selectedItemPosition])
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }

        producttypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                if (position > 0) {
                    // Repeats the mapping from the passed arguments, but reads the ids from the
                    // two spinners. Product "1" shows education for type "3" and commercial for
                    // "1" or "2". Product "2" shows education for "8" and renewal for "6" or "7".
                    // Product "4" shows commercial for "4" or "5". Any other pair changes nothing.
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

        dateOfVisitTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The picker takes a 0-based month, so the stored 1-based mMonth is turned back by
                // subtracting one. For example, March is stored as 3 and passed as 2.
                DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val pickedMonth = (monthOfYear + 1).toString().padStart(2, '0')
                    // The listener also gets a 0-based month, hence the +1 above. Month and day
                    // are padded to two digits, so month index 2 and day 5 become "03" and "05".
                    val pickedDay = dayOfMonth.toString().padStart(2, '0')
                    // Keeps the same year-month-day form as the initial text, so the field reads
                    // the same before and after picking.
                    dateOfVisitTxt.text = "$year-$pickedMonth-$pickedDay"
                }, mYear, mMonth - 1, mDay).show()
            }
        })

        // spinner function with data
        callTypeList.add("Select Call Type")
        // Each list gets its placeholder at index 0 before its adapter is attached, so the first
        // visible item is the prompt. The id lists paired with names get a matching "0", which
        // keeps ids and names at the same index.
        spinnerCallType.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeList)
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

        stateList2.add("Select Product")
        stateList3.add("Select Product Type")

        // context!! throws if the fragment is not attached, just as activity!! does above.
        productSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
        producttypeSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
        // These three lists get no placeholder, so position 0 in these spinners is a real item.
        infrasturetureSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList4)
        applicationusageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList5)
        campaignSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList6)

        // The loaders run after every adapter is set, so they add to the lists the adapters
        // already hold.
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

        // The sub-industry list loads only after a real industry is picked. Position 0 is the
        // "Select Industry" placeholder, and it is also the position reported when the spinner
        // first lays out.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, position: Int, id: Long) {

                if (position > 0) {
                    industrySubListApi()
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }


        submitBtnId.setOnClickListener(clickListener)

        addFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Runtime permission checks exist from API 23. Below that level, tapping this
                // button does nothing.
                if (Build.VERSION.SDK_INT >= 23) {

                    // A result of 1 opens the attachment sheet. A result of -1 shows a toast
                    // asking for permission. Any other result does nothing.
                    if (managePermissions.checkPermissions() == 1) {
                        attachmentLinearLayout.visibility = View.VISIBLE
                    } else if (managePermissions.checkPermissions() == -1){
                        activity?.toast("Kindly provide permission to upload file.")
                        if (Build.VERSION.SDK_INT >= 23) {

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

        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseImage()
            }
        })


        docButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Each document button passes its own code ("2" to "5") to chooseDoc. The gallery
                // button calls chooseImage.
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

        cancelButton.setOnClickListener(View.OnClickListener {
            // Hiding the sheet is the only way shown here to close it once addFile has opened it.
            attachmentLinearLayout.visibility = View.GONE
        })

        cancelButton.setOnClickListener(View.OnClickListener {
            attachmentLinearLayout.visibility = View.GONE
        })

        // The association row is made visible only for product "1" with type "1" or "2". Every
        // other case keeps the visibility the layout gives it.
        if (productNameId == "1") {
            if (productTypeId == "1" || productTypeId == "2") {
                llassocaiiton.setVisibility(View.VISIBLE)

            }
        }
        return rootView

    }


}
