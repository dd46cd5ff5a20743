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

/**
 * Holds the widgets and lookup lists for one lead form. Every lateinit field throws
 * UninitializedPropertyAccessException if it is read before it is assigned.
 */
class AddAsFreshLeadFragment : Fragment(){
    lateinit var closeTxt: TextView
    private lateinit var rootView: View

    private lateinit var productType: String
    private lateinit var productName: String

    private lateinit var txtSubmittedBy: TextView
    private lateinit var txtPartneremail: TextView
    private lateinit var validationText: TextView
    private lateinit var visitRemarks: String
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
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var llproductype: LinearLayout


    private lateinit var progressBar: ProgressBar

    private lateinit var callTypeSpn: Spinner

    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()

    lateinit var rawId:String

    private var stateList = ArrayList<String>()
    var stateId  = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    var industryListId  = ArrayList<String>()
    private var industryListname  = ArrayList<String>()

    private var usageConfirmationList  = ArrayList<String>()
    var industrySubListId  = ArrayList<String>()
    private var industrySubListName  = ArrayList<String>()

    lateinit var productTypeId: String
    lateinit var productNameId: String

    private lateinit var linearLayoutfileNAme: LinearLayout

    lateinit var sessionManager: SessionManager

    private var selectedImageUri: Uri? = null
    private var selectedPath: String? = null
    private var video: String? = null
    private var filetype = 0

    private lateinit var managePermissions: ManagePermissions
    /**
     * These request codes have to stay distinct, so that a returned result can be matched to the
     * request that started it.
     */
    private val SELECT_VIDEO = 3
    private val SELECT_DOC = 4
    private val PermissionsRequestCode = 123

    private var isClicked = false

    private lateinit var cancelButton:TextView
    private lateinit var addFile: Button

    private lateinit var industryListid:List<ModelAppusage>
    private lateinit var industryListid2:List<ModelExistingIT>

    private lateinit var txtPartnerName: TextView

    private lateinit var PartnerName: EditText

    private lateinit var partnerEmail: EditText

    private lateinit var submittedBy: EditText

    private lateinit var enterVisitProfillingEdt: EditText
    private lateinit var visitProfileRemarksEdtTxt: EditText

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
     * The calendar is read once, when the fragment is constructed. The year, month and day below
     * do not change afterwards, even if the fragment lives past midnight.
     */
    private val c = Calendar.getInstance()
    private val year: Int
    private val month:Int
    private val day:Int

    /**
     * Initializers and init blocks run in declaration order, so this block must stay below c.
     * Calendar.MONTH is zero-based, so March gives month 2.
     */
    init {
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)

    }

    private var stateList6 = ArrayList<String>()
    private var stateId6 = ArrayList<String>()
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateList2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()

    /**
     * One listener serves several views and branches on the view id. A view whose id is not listed
     * here does nothing when clicked.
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
     * These fields are shared by every instance of the fragment, and the most recent assignment
     * replaces any earlier one. Reading either field before it has been assigned throws.
     */
    companion object {

        lateinit var fileNameTextBoxView: TextView
        lateinit var attachmentLinearLayout: RelativeLayout

        /**
         * This takes no arguments, so the fragment keeps the no-argument constructor the framework
         * uses to recreate it.
         */
        fun newInstance() = AddAsFreshLeadFragment()

    }

}
