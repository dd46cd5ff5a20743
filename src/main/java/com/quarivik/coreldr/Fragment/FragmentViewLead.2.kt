package com.quarivik.coreldr.Fragment

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.Model.ModelViewLeadBDToLCHistory
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import java.util.Calendar

// Lead view screen: holds the view references, text fields, layout containers,
// data lists and today's calendar values used by the screen.
class FragmentViewLead : Fragment() {

    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    private lateinit var viewimage: ImageView
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var rvBDToLCHistory: RecyclerView
    private lateinit var llsubStage: LinearLayout
    private lateinit var llstage: LinearLayout
    private lateinit var lla: LinearLayout
    private lateinit var llav: LinearLayout
    private lateinit var llbdtolc: LinearLayout
    private lateinit var llvr: LinearLayout
    private lateinit var llversion: LinearLayout
    private lateinit var lltofl: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var lldepartment: LinearLayout
    private lateinit var lle: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llrunarte: LinearLayout
    private lateinit var llothercontact: LinearLayout
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout

    private lateinit var ownershipSpinner: Spinner

    /**
     * Public and lateinit, so any outside read before it is set throws.
     */
    lateinit var orderId: String

    private lateinit var own_status: String
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var llsubtagechild2: LinearLayout

    private lateinit var quantityEdtTxtId: EditText
    private lateinit var closingStatusTxtId: TextView
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var associationNameTxt: TextView
    private lateinit var typeOfValidation: TextView
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var imageEdit: ImageView
    private lateinit var viewtext: TextView
    private lateinit var  AttachmentTxtId: TextView
    lateinit var closeTxt: TextView
    lateinit var dateTxt1: TextView
    lateinit var dateTxt2: TextView
    lateinit var dateTxt3: TextView
    lateinit var dateTxt4: TextView
    lateinit var dateTxt5: TextView
    lateinit var dateTxt6: TextView

    private lateinit var dvrHide: String
    private lateinit var noRadiooerderprocess: RadioButton
    private lateinit var yesRadiooerderprocess: RadioButton
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText
    private lateinit var productType: TextView
    private lateinit var productName: TextView
    private lateinit var editTxt: TextView
    private lateinit var  saveTxt: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var doneBtn: Button
    private lateinit var  License_End_DateTxtId: TextView
    private lateinit var changeproductbutton: TextView
    private lateinit var applicationTxt: TextView
    private lateinit var  existingTxt: TextView
    private lateinit var oldproce: EditText
    private lateinit var state_TxtId: TextView
    private lateinit var substateTxt: TextView
    private lateinit var txtCampaign: TextView



    var callTypeListId = ArrayList<String>()
    var callTypeListName = ArrayList<String>()
    var acttionPlanName = ArrayList<String>()


    /**
     * Starts empty, and the property is a var, so the whole list can be replaced as well as
     * changed in place.
     */
    private var list = ArrayList<ModelActivityLogLead>()
    private var list2 = ArrayList<ModelViewLeadOtherContacts>()
    private var list3 = ArrayList<ModelViewLeadBDToLCHistory>()

    /**
     * Read once when the fragment object is built, so year, month and day stay at that date even
     * if the screen stays open past midnight. These three properties initialise in declaration
     * order and read c, so c must stay declared above them.
     */
    val c: Calendar = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based (0 to 11), so in March this holds 2, not 3; add one before
     * showing it as a calendar month.
     */
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    var ownershipList = ArrayList<String>()
    var ownershipListId = ArrayList<String>()
    /**
     * The reference is fixed by val, but the list contents can still be added to or cleared.
     */
    val stateList  = ArrayList<String>()


}
