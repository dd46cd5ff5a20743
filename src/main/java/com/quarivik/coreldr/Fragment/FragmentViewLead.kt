package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.Button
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
import com.quarivik.coreldr.Adapter.AdapterViewBDToLCHistory
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.Model.ModelViewLeadBDToLCHistory
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import java.util.ArrayList
import java.util.Calendar

/**
 * Almost every field is lateinit. Reading one before it has been assigned throws
 * UninitializedPropertyAccessException instead of returning null, so view fields must not be
 * touched before they are bound.
 */
class FragmentViewLead : Fragment() {
    private lateinit var rootView: View
    /**
     * This field has no private modifier, unlike most of the others, so code outside this class
     * can read it and replace it.
     */
    lateinit var sessionManager: SessionManager
    private lateinit var viewtext: TextView
    private lateinit var adapterViewBDToLCHistory: AdapterViewBDToLCHistory
    private lateinit var rvBDToLCHistory: RecyclerView
    private lateinit var llbdtolc: LinearLayout
    private lateinit var llsubStage: LinearLayout
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llothercontact: LinearLayout
    private lateinit var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText
    /**
     * These date fields are public, so code outside this class can set or read them.
     */
    lateinit var dateTxt1: TextView
    lateinit var dateTxt2: TextView
    lateinit var dateTxt3: TextView
    lateinit var dateTxt4: TextView
    lateinit var dateTxt5: TextView
    lateinit var dateTxt6: TextView
    private lateinit var llsubtagechild2: LinearLayout
    private lateinit var llstage: LinearLayout
    private lateinit var state_TxtId: TextView
    private lateinit var substateTxt: TextView
    private lateinit var stageSpinner:Spinner
    private lateinit var subStagestageSpinner:Spinner
    private lateinit var closingStatusTxtId: TextView
    private lateinit var txtCampaign: TextView
    lateinit var closeTxt: TextView
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var ownershipSpinner: Spinner
    private lateinit var editTxt: TextView
    private lateinit var saveTxt: TextView
    private lateinit var changeproductbutton: TextView
    private lateinit var productType: TextView
    private lateinit var productName: TextView
    private lateinit var oldproce: EditText
    private lateinit var viewLogBtn: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var logCallBtn: Button
    private lateinit var addActivityText: TextView
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var doneBtn: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    /**
     * These lists start empty rather than lateinit, so they can be read or passed on before any
     * data has been added.
     */
    private var list: ArrayList<ModelActivityLogLead> = ArrayList()
    private var list2: ArrayList<ModelViewLeadOtherContacts> = ArrayList()
    private var list3: ArrayList<ModelViewLeadBDToLCHistory> = ArrayList()
    private lateinit var submitBtn: AppCompatButton
    lateinit var callTypeSpn: Spinner
    lateinit var planOfActionSpnId: Spinner
    lateinit var enterVisitProfillingEdt: EditText
    private lateinit var typeOfValidation: TextView
    private lateinit var existingTxt: TextView
    private lateinit var lla: LinearLayout
    private lateinit var lle: LinearLayout
    private lateinit var llav: LinearLayout
    private lateinit var lltofl: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llrunarte: LinearLayout
    private lateinit var llversion: LinearLayout
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var llvr: LinearLayout
    private lateinit var lldepartment: LinearLayout
    lateinit var llplan: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var imageEdit: ImageView
    private lateinit var viewrl: RelativeLayout
    private lateinit var rlsub: RelativeLayout
    private lateinit var applicationTxt: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var License_End_DateTxtId: TextView
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var yesRadiooerderprocess: RadioButton
    private lateinit var noRadiooerderprocess: RadioButton
    /**
     * orderId is lateinit and non-null, so it must be assigned before its first read or that read
     * throws.
     */
    lateinit var orderId: String
    var callTypeListId: ArrayList<String> = ArrayList()
    var callTypeListName: ArrayList<String> = ArrayList()
    var acttionPlanName: ArrayList<String> = ArrayList()
    var action_plan: String = ""
    /**
     * The calendar and the year, month and day below are read once, when the fragment instance is
     * created. They are not refreshed later, so a fragment kept alive past midnight still holds
     * the earlier date. Calendar.MONTH is zero-based, so January gives 0.
     */
    private val c = Calendar.getInstance()
    private val year = c.get(Calendar.YEAR)
    private val month = c.get(Calendar.MONTH)
    private val day = c.get(Calendar.DAY_OF_MONTH)
    private var ownershipList: ArrayList<String> = ArrayList()
    private var ownershipListId: ArrayList<String> = ArrayList()
    private var stateList: ArrayList<String> = ArrayList()
    private var subStageList: ArrayList<String> = ArrayList()
    private var subStageString: String = ""
    /**
     * These lateinit strings throw on any read that comes before their first assignment.
     */
    private lateinit var own_status: String
    private var subStage: String = ""
    private var idnew: String = ""
    private var status:String=""
    private var type_id:String=""
    private var rEmail:String=""
    /**
     * changed is held as a String that starts at "0", not as a number or a Boolean.
     */
    private var changed:String="0"
    private lateinit var viewimage: ImageView
    private lateinit var dvrHide: String
    private lateinit var datenew: String
    private lateinit var AttachmentTxtId: TextView
}
