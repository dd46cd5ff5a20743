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
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import java.util.ArrayList
import java.util.Calendar

/**
 * Holds view references and state for the education lead view. Members declared lateinit throw
 * UninitializedPropertyAccessException if read before they are assigned. Members declared nullable
 * can be read before binding but need null checks on every use.
 */
class EducationLeadViewFragment : Fragment() {

    private lateinit var rootView: View
    /**
     * Starts as an empty list rather than lateinit, so reading it before any data is loaded gives
     * an empty list instead of an exception.
     */
    private var list: ArrayList<ModelActivityLog> = ArrayList()
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewLogBtn: Button
    private lateinit var logCallBtn: Button
    lateinit var orderId: String

    private lateinit var rvOtherContact: RecyclerView
    private lateinit var llothercontact: LinearLayout

    private lateinit var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts
    private var list2: ArrayList<ModelViewLeadOtherContacts> = ArrayList()

    private lateinit var visitProfileEdtTxtId: EditText
    lateinit var enterVisitProfillingEdt: EditText

    lateinit var closeTxt: TextView
    private lateinit var saveTxt: TextView
    private lateinit var editTxt: TextView
    lateinit var callTypeSpn: Spinner
    var callTypeListId: ArrayList<String> = ArrayList()
    var callTypeListName: ArrayList<String> = ArrayList()

    // calender
    private val c = Calendar.getInstance()
    /**
     * Year, month and day are read once, when the fragment instance is constructed. A fragment
     * kept alive past midnight still reports the day it was created. The calendar uses the
     * device's default time zone.
     */
    private val year = c[Calendar.YEAR]
    /**
     * Calendar.MONTH is zero-based, so March gives 2; the displayed month number is this value
     * plus 1.
     */
    private val month = c[Calendar.MONTH]
    private val day = c[Calendar.DAY_OF_MONTH]

    //spinner
    private lateinit var ownershipSpinner: Spinner
    private var ownershipList = ArrayList<String>()
    private var ownershipListId = ArrayList<String>()
    private var stageSpinner: Spinner? = null
    private lateinit var productName: TextView
    private lateinit var productType: TextView
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var noRadiooerderprocess: RadioButton
    private var yesRadiooerderprocess: RadioButton? = null

    //submit button
    private var submitBtn: AppCompatButton? = null

    //close
    private lateinit var closeDateTxtId: TextView
    private lateinit var projecttedCloseDAteTxtId: TextView
    private var state_TxtId: TextView? = null
    private lateinit var closingStatusTxtId: TextView
    private var StatusTxtId: TextView? = null
    private lateinit var License_KeyTxtId: TextView
    private lateinit var License_End_DateTxtId: TextView
    private lateinit var AttachmentTxtId: TextView
    private var stateList = ArrayList<String>()

    //viewlead
    private lateinit var llrunarte: LinearLayout
    private lateinit var llstage: LinearLayout
    private lateinit var llsubStage: LinearLayout
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llsubtagechild2: LinearLayout
    private var checkboxLinerLayout: LinearLayout? = null
    private var subStagestageSpinner: Spinner? = null
    private var subStageList = ArrayList<String>()

    /**
     * These start as empty strings and are safe to read at any time. datenew below is lateinit and
     * throws if read before it is set.
     */
    private var subStageString = ""
    private var idnew = ""
    private lateinit var datenew: String

    private lateinit var imageEdit: ImageView

    // lead update
    private lateinit var dvrHide: String
    private var type_id = ""
    private var rEmail = ""
    private var status = ""
    private lateinit var own_status: String
    /**
     * This flag is a String starting at "0", not a Boolean, so checks must compare string values.
     */
    private var changed = "0"

    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText

    lateinit var dateTxt1: TextView
    lateinit var dateTxt2: TextView
    lateinit var dateTxt3: TextView
    lateinit var dateTxt4: TextView
    lateinit var dateTxt5: TextView
    lateinit var dateTxt6: TextView

    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText

    private var addActivityText: TextView? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    private var sessionManager: SessionManager? = null
    private lateinit var doneBtn: Button
    private lateinit var changeproductbutton: TextView
    private var txtCampaign: TextView? = null
    private var substateTxt: TextView? = null

    private lateinit var lla: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var lle: LinearLayout
    private var lladdasdvr: LinearLayout? = null
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var existingTxt: TextView
    private lateinit var applicationTxt: TextView
    private var viewtext: TextView? = null
    private lateinit var lltofl: LinearLayout
    private lateinit var oldproce: EditText
    private lateinit var lldepartment: LinearLayout
    private lateinit var llvr: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llav: LinearLayout
    private lateinit var llversion: LinearLayout
    private var rlsub: RelativeLayout? = null
    private var viewrl: RelativeLayout? = null
    private var viewimage: ImageView? = null

}
