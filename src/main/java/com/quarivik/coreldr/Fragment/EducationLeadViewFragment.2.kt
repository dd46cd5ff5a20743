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
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import java.util.Calendar

/**
 * Every lateinit field below must be assigned before it is first read. Reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class EducationLeadViewFragment : Fragment() {

    // Views
    private lateinit var progressBar: ProgressBar
    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var viewtext: TextView
    private lateinit var viewimage: ImageView
    private lateinit var saveTxt: TextView
    private lateinit var editTxt: TextView
    private lateinit var imageEdit: ImageView
    private lateinit var lla : LinearLayout
    private lateinit var llsubtagechild1 : LinearLayout
    private lateinit var llsubtagechild2 : LinearLayout
    private lateinit var llothercontact : LinearLayout
    private lateinit var llassocaiiton : LinearLayout
    private lateinit var llstage : LinearLayout
    private lateinit var llsubStage : LinearLayout

    private lateinit var llat : LinearLayout
    private lateinit var llav : LinearLayout
    private lateinit var lle : LinearLayout
    private lateinit var lldepartment : LinearLayout
    private lateinit var llos : LinearLayout
    private lateinit var llvr : LinearLayout
    private lateinit var lltofl : LinearLayout
    private lateinit var llrunarte : LinearLayout
    private lateinit var llversion : LinearLayout
    private lateinit var llusage : LinearLayout
    private lateinit var existingTxt : TextView
    private lateinit var changeproductbutton : TextView
    private lateinit var oldproce : EditText

    private lateinit var  License_KeyTxtId: TextView
    private lateinit var  License_End_DateTxtId: TextView

    private lateinit var  productName: TextView
    private lateinit var  productType: TextView
    private lateinit var substateTxt: TextView
    private lateinit var  closeDateTxtId: TextView
    private lateinit var  AttachmentTxtId: TextView
    private lateinit var  StatusTxtId: TextView
    /**
     * Unlike most views here, this one is public, so code outside the fragment can reach it. The
     * same lateinit rule applies to it.
     */
    lateinit var closeTxt: TextView

    private lateinit var  quantityEdtTxtId: EditText

    private lateinit var  txtCampaign: TextView

    private lateinit var  applicationTxt: TextView

    private lateinit var  projecttedCloseDAteTxtId: TextView

    private lateinit var  state_TxtId: TextView

    private lateinit var  visitProfileEdtTxtId: EditText

    private lateinit var  closingStatusTxtId: TextView

    private lateinit var doneBtn: Button

    private lateinit var  ownershipSpinner: Spinner
    private lateinit var  stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    private lateinit var sessionManager: SessionManager



    /**
     * dateTxt1 to dateTxt6 are public as well, while their matching amountTxt1 to amountTxt6
     * fields stay private.
     */
    lateinit var dateTxt1:TextView
    lateinit var dateTxt2:TextView
    lateinit var dateTxt3:TextView
    lateinit var dateTxt4:TextView
    lateinit var dateTxt5:TextView
    lateinit var dateTxt6:TextView
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText

    /**
     * This starts as null, unlike the string fields below, which start as "" or "0".
     */
    var orderId: String?=null
    var callTypeListId: ArrayList<String> = ArrayList()
    var callTypeListName: ArrayList<String> = ArrayList()

    private lateinit var noRadiooerderprocess: RadioButton
    private lateinit var yesRadiooerderprocess: RadioButton


    private var own_status: String? = null

    private var list: ArrayList<ModelActivityLog> = ArrayList()
    private var list2: ArrayList<ModelViewLeadOtherContacts> = ArrayList()

    /**
     * These are read once, when the fragment object is constructed. Year, month and day keep that
     * moment's date even if the fragment stays alive past midnight.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so a date in March gives 2 here and December gives 11.
     */
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    var ownershipList: ArrayList<String> = ArrayList()
    var ownershipListId: ArrayList<String> = ArrayList()

    var stateList: ArrayList<String> = ArrayList()
    var subStageList: ArrayList<String> = ArrayList()

    var subStageString = ""

    var idnew = ""
    var type_id = ""
    var rEmail = ""
    var status = ""
    var changed = "0"



}
