package com.quarivik.coreldr.Fragment

import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import java.util.Calendar

/**
 * Holds the spinners, input fields and selection lists used to enter a fresh lead.
 */
class AddAsFreshLeadFragment : Fragment() {

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. The nullable spinners and lists need a null check
     * instead.
     */
    lateinit var stateSpinner: Spinner
    private lateinit var callTypeSpn: Spinner
    var roleSpinner: Spinner? = null
    var industrySpinner: Spinner? = null
    lateinit var subIndustrySpinner: Spinner
    private lateinit var typeOfValidationSpinner: Spinner
    lateinit var usageConfirmation: Spinner

    private lateinit var callTypeListId: ArrayList<String>
    private lateinit var callTypeListName: ArrayList<String>
    private lateinit var stateList: ArrayList<String>
    var stateId: ArrayList<String>? = null
    private lateinit var regionList: ArrayList<String>
    private lateinit var leadSourceList: ArrayList<String>
    private lateinit var roleList: ArrayList<String>
    lateinit var industryListId: ArrayList<String>
    private var industryListname: ArrayList<String>? = null
    private lateinit var usageConfirmationList: ArrayList<String>
    lateinit var industrySubListId: ArrayList<String>
    private var industrySubListName: ArrayList<String>? = null


    var stateList3: ArrayList<String> = ArrayList()
    lateinit var sessionManager: SessionManager
    internal var isClicked: Boolean = false
    private lateinit var validationText: TextView
    internal var selectedImageUri: Uri? = null
    /**
     * Calendar.getInstance() uses the device's default time zone and locale, so year, month and
     * day follow them.
     */
    val c: Calendar = Calendar.getInstance()
    /**
     * These three values are read once, when the fragment object is created, and are never
     * refreshed, so a fragment kept alive past midnight still holds the earlier date.
     */
    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based: January is 0, so March gives 2. Add 1 before showing it as a
     * calendar month.
     */
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    private lateinit var stateId6: ArrayList<String>
    private lateinit var typeOfValidationId: ArrayList<String>
    private lateinit var typeOfValidationName: ArrayList<String>
    private lateinit var lltypeofValidation: LinearLayout
    private lateinit var managePermissions: ManagePermissions
    /**
     * These selected values are lateinit too, so read them only after a selection has stored them.
     */
    private lateinit var region: String
    private lateinit var source: String
    private lateinit var industry: String
    private lateinit var sub_industry: String
    private lateinit var eu_role: String
    private lateinit var productName: String
    private lateinit var video: String
    private lateinit var state: String
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var industryListid: List<ModelAppusage>
    private lateinit var industryListid2: List<ModelExistingIT>
    private lateinit var progressBar: ProgressBar
    lateinit var fullNameEdtTxt: EditText
    lateinit var emailEdtTxt: EditText
    lateinit var mobileEdtTxt: EditText
    lateinit var addressEdtTxt: EditText
    lateinit var cityEdtTxt: EditText
    lateinit var pincodeEdtTxt: EditText
    lateinit var landlineNoEdtTxt: EditText
    lateinit var partnerNameEdtTxt: EditText
    lateinit var associationNameEdtTxt: EditText
    lateinit var radioCommericalBtn: RadioButton
    lateinit var radioEducationBtn: RadioButton
    lateinit var companyNameEdtTxt: EditText
    lateinit var designationEdtTxt: EditText
    lateinit var departmentEdtTxt: EditText
    lateinit var versionEdtTxt: EditText
    lateinit var radioCorelAmentryId: RadioButton
    lateinit var radioUpgradeBtn: RadioButton
    lateinit var productNameId: String
    lateinit var productTypeId: String
    lateinit var radioWindowBtn: RadioButton
    lateinit var radioMacBtn: RadioButton
    lateinit var quantityEdtTxt: EditText
    lateinit var closeTxt: TextView
    private lateinit var enterVisitProfillingEdt: EditText
    lateinit var radioYesBtn: RadioButton
    lateinit var radioNoBtn: RadioButton
    lateinit var radioBdBtn: RadioButton
    lateinit var radioLcBtn: RadioButton
    var stateList6: ArrayList<String> = ArrayList()

    lateinit var rawId: String
    var stateList2: ArrayList<String> = ArrayList()

}
