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

class FragmentCreateLeads : Fragment() {

    companion object {
        /**
         * Companion properties are shared by every instance of this fragment, so a value set by
         * one instance is what the next instance sees. As HashSets these keep no order and
         * collapse duplicate names into one entry.
         */
        private var industryUpdateList: HashSet<String> = HashSet()
        private var industryUpdateList2: HashSet<String> = HashSet()

        /**
         * Reading any of these lateinit properties before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var progressBart: ProgressBar
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var appusageSHow: TextView
        lateinit var existingshow: TextView

        lateinit var video: String

    }

    private lateinit var rootView: View
    private lateinit var managePermissions: ManagePermissions
    private lateinit var submitBtnId: AppCompatButton
    private lateinit var cancelButton: TextView
    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    internal lateinit var closeTxt: TextView

    internal lateinit var adduser: TextView
    internal lateinit var sessionManager: SessionManager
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
    internal lateinit var productNameId: String
    private lateinit var productName: String
    private lateinit var productType: String
    internal lateinit var productTypeId: String
    private lateinit var productTypeText: TextView
    private lateinit var productNameText: TextView
    private lateinit var producttypeSpinner: Spinner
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

    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    private var stateList = ArrayList<String>()
    internal var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    internal var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    internal var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    internal var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()

    /**
     * The calendar is read once, when the fragment object is constructed. year, month and day stay
     * fixed at that moment, even if the screen stays open past midnight.
     */
    private val c = Calendar.getInstance()

    private val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so on 5 March this holds 2 while day holds 5.
     */
    private val month = c.get(Calendar.MONTH)
    private val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Fragment request codes must fit in the lower 16 bits, so any replacement value must stay at
     * or below 65535.
     */
    private val PermissionsRequestCode = 123

    /**
     * SELECT_VIDEO and SELECT_DOC must stay distinct from each other and from
     * PermissionsRequestCode, or results for one request would be taken for another.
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
     * Null means no path has been set.
     */
    private var selectedPath: String? = null
    /**
     * Inside the class an unqualified fileNameTextBoxView resolves to this instance property, not
     * the companion one of the same name. Reaching the companion view needs
     * FragmentCreateLeads.fileNameTextBoxView.
     */
    internal lateinit var fileNameTextBoxView: TextView
    /**
     * Starts at 0 until a file type is assigned.
     */
    private var filetype: Int = 0

    private var stateList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()

    private var stateList4: ArrayList<String> = ArrayList()
    private var stateList5: ArrayList<String> = ArrayList()
    private var stateList6: ArrayList<String> = ArrayList()

    private var stateId2: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()
    private var stateId4: ArrayList<String> = ArrayList()
    private var stateId5: ArrayList<String> = ArrayList()
    internal var stateId6: ArrayList<String> = ArrayList()

    private var isClicked = false

    /**
     * Null until these lists are assigned; code reading them has to handle that case.
     */
    private var industryListid: List<ModelAppusage>? = null
    private var industryListid2: List<ModelExistingIT>? = null
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()

    private var selectedImageUri: Uri? = null

    /**
     * One listener is shared by several views and dispatches on view id. An id not listed here
     * falls through the when and is silently ignored.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.closeTxtId -> {
                    dateSetCloseDate()
                }
                R.id.submitBtnId -> {
                    // Submission goes through validation(), not straight to sending.
                    validation()
                }
            }
        }
    }

}
