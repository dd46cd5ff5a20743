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
import com.quarivik.coreldr.R
import java.util.Calendar

class FragmentCreateDvr : Fragment() {

    /**
     * Companion members are shared by every instance of this fragment, so a value set by one
     * instance is still seen by the next one. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var progressBart: ProgressBar
        lateinit var video: String
    }

    /**
     * Like the other lateinit views, these must be assigned before first use, or access throws
     * UninitializedPropertyAccessException.
     */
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
    private lateinit var dateOfVisitTxt: TextView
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
    private var linearLayoutfileNAme: LinearLayout? = null

    private var productNameText: TextView? = null
    private var productTypeText: TextView? = null



    private var docWord: TextView? = null
    private var docExcel: TextView? = null
    private var docPpt: TextView? = null
    private var docButton: TextView? = null
    private var galleryButton: TextView? = null
    private var cancelButton: TextView? = null
    private var rootView: View? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    private lateinit var managePermissions: ManagePermissions
    private var submitBtnId: AppCompatButton? = null
    private var filetype:Int = 0
    private var isClicked : Boolean = false
    private var selectedPath: String? = null
    private var selectedImageUri: Uri? = null
    private  var productType:String? = null
    private  var productName:String? = null
    private var llassocaiiton: LinearLayout? = null
    private var addFile: Button? = null
    private lateinit var productNameId: String
    private lateinit var productTypeId: String
    private lateinit var llparallelshow: LinearLayout
    private lateinit var llcampaign: LinearLayout
    private lateinit var llproductype: LinearLayout

    /**
     * The date parts are read once, when the fragment object is built. They keep that day's values
     * even if the fragment stays alive past midnight.
     */
    private val c = Calendar.getInstance()
    private val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so adding one gives the usual month number. For example, March
     * reads as 2 and is stored as 3.
     */
    private val month = c.get(Calendar.MONTH) + 1
    private val day = c.get(Calendar.DAY_OF_MONTH)

    private val callTypeList = ArrayList<String>()
    private val callTypeId = ArrayList<String>()
    private val leadSourceList = ArrayList<String>()
    private var stateList = ArrayList<String>()
    private var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    private var roleList = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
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

    private val PermissionsRequestCode = 123


    private val SELECT_VIDEO: Int = 3
    private val SELECT_DOC: Int = 4

    /**
     * Only the submit button id is handled here. A click from any other view using this listener
     * matches no branch and does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {

            R.id.submitBtnId-> {
                insertDvr()
            }
        }
    }



}
