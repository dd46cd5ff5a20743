package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT

/**
 * Silences the lint check that a fragment needs a public no-argument constructor, because this
 * class takes orderId through its constructor.
 */
@SuppressLint("ValidFragment")
class FragmentViewDVR(private var orderId: String?) : Fragment() {

    /**
     * These lateinit views must be assigned before first use; reading one earlier throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var existingshow: TextView
    lateinit var appusageSHow: TextView
    private lateinit var productName: TextView
    private lateinit var productType: TextView
    lateinit var fileTxtId: TextView
    private lateinit var versionTxtId: EditText


    /**
     * These hold null, not an empty list, until assigned, so callers must handle null separately
     * from empty.
     */
    private var typeOfValidationId: ArrayList<String>? = null

    private var typeOfValidationName: ArrayList<String>? = null

    private var roleSpinner: Spinner? = null

    private var radioRenrateId: RadioButton? = null

    private var radioKeyId: RadioButton? = null

    private var radioWindowBtn: RadioButton? = null

    private var typeOfValidationSpinner: Spinner? = null

    private var infrasturetureSpinner: Spinner? = null

    private var usageConfirmation: Spinner? = null

    private var leadTypeSpinner: Spinner? = null

    private var landLineEdtTxt: EditText? = null

    private var regionSpinner: Spinner? = null

    private var stateSpinner: Spinner? = null

    private var partnerNameEdtTxt: EditText? = null

    private var saveTxt: TextView? = null



    private var editTxt: TextView? = null

    private var llrunrate: LinearLayout? = null

    private var llosversion: LinearLayout? = null



    private var llapp: LinearLayout? = null

    private var llassocaiiton: LinearLayout? = null

    private var llos: LinearLayout? = null

    private var llit: LinearLayout? = null

    private var leadRowLiener: LinearLayout? = null

    private var stateSpnRow: LinearLayout? = null

    private var linearLayoutfileNAme: LinearLayout? = null

    private var stateList = ArrayList<String>()
    private var list = ArrayList<ModelActivityLog>()

    private var stateId = ArrayList<String>()

    internal var selectedImageUri: Uri? = null


    private var regionList = ArrayList<String>()

    private var usageConfirmationList = ArrayList<String>()

    private var roleList = ArrayList<String>()

    internal var isClicked: Boolean = false





    var product_id = ""
    var product_type_id = ""

    val PICK_IMAGE_REQUEST = 0
    private lateinit var sessionManager: SessionManager

    private var industryListid2: List<ModelExistingIT>? = null

    private var industryListid: List<ModelAppusage>? = null

    private var dialogImagePick: Dialog? = null

    private var managePermissions: ManagePermissions? = null


    var stateList4: ArrayList<String> = ArrayList()

    var stateList5: ArrayList<String> = ArrayList()

    var idnew: String = ""

}
