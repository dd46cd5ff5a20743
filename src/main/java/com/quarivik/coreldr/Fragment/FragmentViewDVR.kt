package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import java.util.ArrayList
import java.util.HashSet

/**
 * Every lateinit property below throws UninitializedPropertyAccessException if it is read before
 * it is assigned.
 */
class FragmentViewDVR : Fragment() {
    private lateinit var addActivityText:TextView
    private lateinit var addFile:Button
    private lateinit var select_video:Button
    private lateinit var upload:Button
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var attachmentBtn: AppCompatButton
    private lateinit var belowLiner: LinearLayout
    private lateinit var orderId:String
    private var product_id:String=""
    private var selectedImageUri: Uri? = null
    private  var selectedPath: String? = null
    private var filetype = 0
    private lateinit var submitBtn:AppCompatButton
    private lateinit var progressBarsDialog:ProgressBar
    private lateinit var recyclerView: RecyclerView
    private  lateinit var cancelButton: TextView
    private  lateinit var docButton: TextView
    private  lateinit var docExcel: TextView
    private  lateinit var docPpt: TextView
    private  lateinit var docWord: TextView
    private lateinit var galleryButton:TextView
    private lateinit var dialogImagePick: Dialog
    private var isClicked =  false

    lateinit var appusageSHow:TextView
    lateinit var existingshow:TextView
    lateinit var fileTxtId:TextView

    /**
     * Everything in the companion is shared by all instances of this fragment and lives as long as
     * the class, not as long as one fragment or its view.
     */
    companion object
    {
        private var appusageString =""
        private var existingString=""


        // The annotation only silences lint's StaticFieldLeak check. The view is still held
        // statically after the fragment's view is destroyed.
        @SuppressLint("StaticFieldLeak")
        lateinit var attachmentLinearLayout: RelativeLayout
        @SuppressLint("StaticFieldLeak")
        lateinit var fileNameTextBoxView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var progressBar: ProgressBar

        // These sets are static, so their contents stay across fragment instances until cleared.
        // Adding a duplicate string has no effect.
        private var industryUpdateList=HashSet<String>()
        private var industryUpdateList2=HashSet<String>()
        // @JvmField exposes this as a plain static field to Java callers, with no Companion getter
        // or setter.
        @JvmField
        var filenamerecived:String?=null
        @JvmField
        var video:String?= null


    }
    private lateinit var versionTxtId:EditText
    private lateinit var infrasturetureSpinner:Spinner
    private lateinit var applicationusageSpinner:Spinner
    private lateinit var rootView: View
    private lateinit var llapp:LinearLayout
    private lateinit var llit:LinearLayout
    private lateinit var llrunrate:LinearLayout
    private lateinit var llos:LinearLayout
    private lateinit var llosversion:LinearLayout
    private lateinit var llassocaiiton:LinearLayout
    private lateinit var radioWindowBtn:RadioButton
    private lateinit var radioMacBtn:RadioButton
    private lateinit var radioKeyId:RadioButton
    private lateinit var radioRenrateId:RadioButton

    private lateinit var productType:TextView
    private lateinit var productName:TextView
    private lateinit var changeproductbutton:TextView
    private lateinit var sessionManager: SessionManager

    private var leadTypeList=ArrayList<String>()
    private var list=ArrayList<ModelActivityLog>()
    private lateinit var industryListid: List<ModelAppusage>
    private lateinit var industryListid2: List<ModelExistingIT>
    internal var callTypeListId=ArrayList<String>()
    internal var callTypeListName=ArrayList<String>()
    private var stateList=ArrayList<String>()
    private var stateId=ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var roleList=ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    private lateinit var logCallBtn:Button
    private lateinit var viewLogBtn:Button
    internal lateinit var enterVisitProfillingEdt: EditText
    private lateinit var stateSpnRow:LinearLayout
    internal lateinit var callTypeSpn: Spinner
    private lateinit var landLineEdtTxt:EditText
    private lateinit var stateSpinner:Spinner
    private lateinit var regionSpinner:Spinner
    private lateinit var roleSpinner:Spinner
    /**
     * The request codes must stay distinct so a returned result can be matched to the picker that
     * started it.
     */
    private val PICK_IMAGE_REQUEST = 1
    private val SELECT_VIDEO = 3
    private  val SELECT_DOC = 4
    private lateinit var editTxt:TextView
    private lateinit var partnerNameEdtTxt:EditText
    private lateinit var departmentEdtTxt:EditText
    private lateinit var associationNameEdtTxt:EditText
    private  lateinit var associationNameTxt:TextView
    private lateinit var saveTxt:TextView
    private lateinit var leadTypeSpinner: Spinner
    private lateinit var own_status:String
    private lateinit var leadRowLiener:LinearLayout
    private lateinit var addAsLeadCheckBox:CheckBox
    private  val PermissionsRequestCode=123
    private lateinit var  managePermissions: ManagePermissions
    /**
     * Inside this class an unqualified `video` resolves to this instance property, not the
     * nullable companion `video`. Use FragmentViewDVR.video to reach the shared one.
     */
    private lateinit var video: String
    private lateinit var close:ImageView
    private var idnew: String=""
    private var product_type_id: String=""
    private  val industryNameList=ArrayList<String>()
    private  val industryNameList2=ArrayList<String>()
    private lateinit var typeOfValidationSpinner: Spinner
    /**
     * Entries may be null. Readers must handle a null id or name.
     */
    private var typeOfValidationId = ArrayList<String?>()
    private var typeOfValidationName = ArrayList<String?>()
    private var stateList5= ArrayList<String?>()
    private var stateList4= ArrayList<String?>()
    private lateinit var   usageConfirmation:Spinner

}
