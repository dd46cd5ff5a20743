/*
 * Shows one education lead loaded by orderId and lets the user change its stage, sub-stage,
 * instalment dates and amounts, quantity, close date, owner, product and association name, posting
 * each change over Volley. onCreateView binds views and listeners, then starts ownerShipMethod and
 * dataDisplay. dataDisplay fills the screen and calls StageData, whose selection of the saved
 * stage fires the stage listener, which calls subStageData. Fields such as idnew, type_id, status,
 * savedStage and subStageString are written by these responses and read by later requests, so
 * owner and product changes rely on dataDisplay succeeding first. Several requests block touches
 * with FLAG_NOT_TOUCHABLE until their response or error arrives.
 */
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
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import java.util.ArrayList
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import androidx.appcompat.app.AlertDialog
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.VolleySingleton
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.util.HashMap
import java.util.Locale
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import kotlinx.android.synthetic.main.list_view_dialogbox.view.*
import android.util.Log
import com.quarivik.coreldr.Connection.ChangeProduct
import android.content.Context
import com.quarivik.coreldr.Activity.FragmentMainActivity

class EducationLeadViewFragment : Fragment() {

    // Views
    private lateinit var progressBar: ProgressBar
    /**
     * Read-only association name and its edit field. In the branches shown only one of the two is
     * visible at a time, switched by editTxt, saveTxt and dataDisplay.
     */
    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var viewtext: TextView
    private lateinit var viewimage: ImageView
    private lateinit var saveTxt: TextView
    private lateinit var editTxt: TextView
    private lateinit var imageEdit: ImageView
    private lateinit var lla : LinearLayout
    /**
     * Detail sections under the sub-stage: llsubtagechild2 goes with "Payment in Installments",
     * and llsubtagechild1 goes with "Payment Against Delivery" or "100% Advance Received".
     */
    private lateinit var llsubtagechild1 : LinearLayout
    private lateinit var llsubtagechild2 : LinearLayout
    private lateinit var llothercontact : LinearLayout
    private lateinit var llassocaiiton : LinearLayout
    /**
     * Rows holding the stage and sub-stage controls. dataDisplay hides them for an empty,
     * Unqualified, On-Hold or Re-Submission Required status.
     */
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
    /**
     * Order price, filled from order_price by dataDisplay and posted under the same key by
     * updateData.
     */
    private lateinit var oldproce : EditText

    private lateinit var  License_KeyTxtId: TextView
    private lateinit var  License_End_DateTxtId: TextView

    private lateinit var  productName: TextView
    private lateinit var  productType: TextView
    private lateinit var substateTxt: TextView
    private lateinit var  closeDateTxtId: TextView
    /**
     * Holds the attachment URL from dataDisplay while staying hidden. viewrl, viewimage and
     * viewtext open whatever text it holds.
     */
    private lateinit var  AttachmentTxtId: TextView
    private lateinit var  StatusTxtId: TextView
    /**
     * Shows the projected close date from dataDisplay. A tap opens AddDemoUserBottomSheet for this
     * lead.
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

    /**
     * ownershipSpinner displays names from ownershipList. stageSpinner and subStagestageSpinner
     * supply the stage and subStage values of updateData.
     */
    private lateinit var  ownershipSpinner: Spinner
    private lateinit var  stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    private lateinit var sessionManager: SessionManager



    /**
     * The six dateTxt views hold instalment dates. Each tap opens a picker at today's date and
     * writes year-month-day, with the month made one-based and nothing padded, so picker month
     * index 2 and day 5 give a month part of 3 and a day part of 5. dataDisplay fills them from
     * date1 to date6, and updateData sends them back under the same keys.
     */
    lateinit var dateTxt1:TextView
    lateinit var dateTxt2:TextView
    lateinit var dateTxt3:TextView
    lateinit var dateTxt4:TextView
    lateinit var dateTxt5:TextView
    lateinit var dateTxt6:TextView
    /**
     * Instalment amounts, filled from instalment1 to instalment6 by dataDisplay and posted under
     * those keys by updateData.
     */
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText

    /**
     * Lead key taken from the arguments. It is the orderId or lead_id of the display, stage,
     * activity log, remarks, association name and update requests.
     */
    lateinit var orderId: String
    /**
     * Parallel lists filled by callTypeList. Index 0 holds id "0" and the "Select Call Type"
     * placeholder, and each later index pairs a subject with its id.
     */
    var callTypeListId: ArrayList<String> = ArrayList()
    var callTypeListName: ArrayList<String> = ArrayList()

    /**
     * Yes and No radios for the op value. dataDisplay checks them from the stored value, and
     * updateData reads them only for two sub-stages.
     */
    private lateinit var noRadiooerderprocess: RadioButton
    private lateinit var yesRadiooerderprocess: RadioButton


    /**
     * Edit permission flag from the arguments. "0" keeps the association name read-only and makes
     * quantity and visit profile unfocusable. "1" shows the owner edit icon and makes those fields
     * editable.
     */
    private lateinit var own_status: String

    /**
     * Rows for the activity log dialog. visitRemarksList clears and refills it on every successful
     * response.
     */
    private var list: ArrayList<ModelActivityLog> = ArrayList()
    /**
     * Other contacts shown in rvOtherContact. dataDisplay clears it once per response and then
     * appends the contacts of every data element.
     */
    private var list2: ArrayList<ModelViewLeadOtherContacts> = ArrayList()

    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Parallel lists from ownerShipMethod: a name and its user id share an index, with "Select
     * Owner" at index 0 in both. changeOwnership relies on this to read the id at the spinner's
     * position.
     */
    var ownershipList: ArrayList<String> = ArrayList()
    var ownershipListId: ArrayList<String> = ArrayList()

    /**
     * Stage names for stageSpinner, with "Select Stage" at index 0. StageData replaces the
     * contents.
     */
    var stateList: ArrayList<String> = ArrayList()
    /**
     * Sub-stage names for subStagestageSpinner, with "Select Sub Stage" at index 0. subStageData
     * replaces the contents.
     */
    var subStageList: ArrayList<String> = ArrayList()

    /**
     * Sub-stage stored on the lead, set by StageData when it is non-empty. subStageData preselects
     * the entry equal to it after each reload.
     */
    var subStageString = ""
    /**
     * Stage stored on the lead, set by StageData before it selects that stage. The stage listener
     * lets any user keep this value even when it is a closing stage.
     */
    private var savedStage = ""

    /**
     * Lead id from the last data element dataDisplay read. changeOwnership sends it as id, and
     * changeProduct and callTypeList send it as lead_id. It stays empty until dataDisplay
     * succeeds.
     */
    var idnew = ""
    /**
     * Product type id from dataDisplay. It decides which rows are shown and is posted by
     * changeProduct.
     */
    var type_id = ""
    var rEmail = ""
    /**
     * Lead status from dataDisplay. "Qualified" makes dataDisplay show the stage controls, and
     * StageData shows a sub-stage detail section only for that value.
     */
    var status = ""
    /**
     * Becomes "1" after a successful ownership change, so every later dataDisplay keeps imageEdit
     * hidden.
     */
    var changed = "0"




    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewLogBtn: Button
    private lateinit var logCallBtn: Button
    /**
     * Adapter for the other contacts list. dataDisplay replaces it each time a data element has
     * contacts.
     */
    private var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts? = null
    lateinit var enterVisitProfillingEdt: EditText

    lateinit var callTypeSpn: Spinner
    //submit button
    private lateinit var submitBtn: AppCompatButton

    private lateinit var checkboxLinerLayout: LinearLayout
    /**
     * Two-digit month written by the projected close date picker before it builds the date text.
     */
    private var datenew: String? = null

    // lead update
    private lateinit var dvrHide: String
    private var addActivityText: TextView? = null
    /**
     * Progress bar of the activity log dialog, assigned only when visitRemarksList builds that
     * dialog.
     */
    private lateinit var progressBarsDialog: ProgressBar
    /**
     * Section hidden in onCreateView for users whose accessTypeName is "TC".
     */
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var rlsub: RelativeLayout
    private lateinit var viewrl: RelativeLayout
    /**
     * Row whose tap opens the projected close date picker built in onCreateView.
     */
    private lateinit var llProjecttedCloseDate: LinearLayout
    /**
     * Inflates the lead view, binds every view, and wires the pickers, buttons and spinner
     * listeners. It then starts the owner list and lead loads and sets the association name
     * controls from own_status. Listeners are attached before dataDisplay runs, so the selections
     * its responses make reach them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_education_lead_view, container, false)
        dvrHide="1"

        // Both arguments are read with !!, so a missing arguments bundle or a missing key throws
        // NullPointerException here.
        orderId= arguments!!.getString("orderId")!!
        own_status= arguments!!.getString("own_status")!!
        // The session supplies the user email, userId, team_id and accessTypeName used in request
        // parameters and role checks.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar)
        submitBtn=rootView.findViewById(R.id.submitBtnId)
        llsubtagechild2=rootView.findViewById(R.id.llsubtagechild2)
        llsubtagechild1=rootView.findViewById(R.id.llsubtagechild1)
        logCallBtn=rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn=rootView.findViewById(R.id.viewLogBtnId)
        imageEdit=rootView.findViewById(R.id.imageEdit)
        existingTxt=rootView.findViewById(R.id.existingTxt)
        applicationTxt=rootView.findViewById(R.id.applicationTxt)
        closingStatusTxtId=rootView.findViewById(R.id.closingStatusTxtId)
        associationNameTxt = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        editTxt = rootView.findViewById(R.id.editTxtId)
        lla=rootView.findViewById(R.id.lla)
        lle=rootView.findViewById(R.id.lle)
        rlsub=rootView.findViewById(R.id.rlsub)
        visitProfileEdtTxtId= rootView.findViewById(R.id.visitProfileEdtTxtId)
        quantityEdtTxtId= rootView.findViewById(R.id.quantityEdtTxtId)
        closeTxt= rootView.findViewById(R.id.closeTxtId)
        projecttedCloseDAteTxtId= rootView.findViewById(R.id.projecttedCloseDAteTxtId)
        productName=rootView.findViewById(R.id.productName)
        txtCampaign=rootView.findViewById(R.id.txtCampaign)
        StatusTxtId=rootView.findViewById(R.id.StatusTxtId)
        productType=rootView.findViewById(R.id.productType)
        changeproductbutton=rootView.findViewById(R.id.changeproductbutton)
        License_KeyTxtId=rootView.findViewById(R.id.License_KeyTxtId)
        AttachmentTxtId=rootView.findViewById(R.id.AttachmentTxtId)
        viewtext=rootView.findViewById(R.id.viewtext)
        viewimage=rootView.findViewById(R.id.viewimage)
        viewrl=rootView.findViewById(R.id.viewrl)
        llat=rootView.findViewById(R.id.llat)
        llothercontact=rootView.findViewById(R.id.llothercontact)
        License_End_DateTxtId=rootView.findViewById(R.id.License_End_DateTxtId)
        closeDateTxtId = rootView.findViewById(R.id.closeDateTxtId)
        state_TxtId = rootView.findViewById(R.id.state_TxtId)
        substateTxt = rootView.findViewById(R.id.sub_StateTxtId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        subStagestageSpinner = rootView.findViewById(R.id.subStagestageSpinnerId)
        ownershipSpinner = rootView.findViewById(R.id.ownershipSpinner)
        doneBtn = rootView.findViewById(R.id.doneBtn)
        checkboxLinerLayout=rootView.findViewById(R.id.checkboxLinerLayout)
        llProjecttedCloseDate=rootView.findViewById(R.id.llProjecttedCloseDate)
        llassocaiiton=rootView.findViewById(R.id.llassocaiiton)
        llstage=rootView.findViewById(R.id.llstage)
        llsubStage=rootView.findViewById(R.id.llsubStage)
        lladdasdvr=rootView.findViewById(R.id.lladdasdvr)
        lldepartment=rootView.findViewById(R.id.lldepartment)
        lltofl=rootView.findViewById(R.id.lltofl)
        llversion=rootView.findViewById(R.id.llversion)
        llav=rootView.findViewById(R.id.llav)
        llvr=rootView.findViewById(R.id.llvr)
        llusage=rootView.findViewById(R.id.llusage)
        llos=rootView.findViewById(R.id.llos)
        llrunarte=rootView.findViewById(R.id.llrunarte)

        dateTxt1=rootView.findViewById(R.id.dateTxt1)
        dateTxt2=rootView.findViewById(R.id.dateTxt2)
        dateTxt3=rootView.findViewById(R.id.dateTxt3)
        dateTxt4=rootView.findViewById(R.id.dateTxt4)
        dateTxt5=rootView.findViewById(R.id.dateTxt5)
        dateTxt6=rootView.findViewById(R.id.dateTxt6)
        oldproce=rootView.findViewById(R.id.oldproce)

        amountTxt1=rootView.findViewById(R.id.amountTxt1)
        amountTxt2=rootView.findViewById(R.id.amountTxt2)
        amountTxt3=rootView.findViewById(R.id.amountTxt3)
        amountTxt4=rootView.findViewById(R.id.amountTxt4)
        amountTxt5=rootView.findViewById(R.id.amountTxt5)
        amountTxt6=rootView.findViewById(R.id.amountTxt6)
        yesRadiooerderprocess=rootView.findViewById(R.id.yesRadiooerderprocess)
        noRadiooerderprocess=rootView.findViewById(R.id.noRadiooerderprocess)


        // Opens a picker starting at today's date and writes the chosen date as year, month plus
        // one and day joined by hyphens, with no zero padding. The five listeners below do the
        // same for dateTxt2 to dateTxt6.
        dateTxt1.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt1.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt2.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt2.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt3.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt3.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt4.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt4.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt5.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt5.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt6.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt6.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        rvOtherContact = rootView.findViewById(R.id.rvOtherContact)
        // Vertical list. dataDisplay sets its adapter when a data element has other contacts.
        rvOtherContact.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        if (dvrHide.equals("0")) {
            checkboxLinerLayout.visibility = View.GONE
        }
        // Users whose accessTypeName is "TC" do not see the lladdasdvr section.
        if (sessionManager.userDetails["accessTypeName"].toString().equals("TC")){
            lladdasdvr.visibility = View.GONE
        }



        // The placeholder makes index 0 mean no choice: the listeners skip position 0, and
        // updateData sends an empty stage for it.
        stateList.add("Select Stage")
        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
        // The second adapter replaces the first, so the spinner shows names while ids are looked
        // up in ownershipListId at the same position. Both lists are still empty here;
        // ownerShipMethod fills them and sets new adapters.
        ownershipSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
        ownershipSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
        ownerShipMethod()


        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)




        // Loads the activity log for this lead and shows it in a dialog.
        viewLogBtn.setOnClickListener {
            visitRemarksList()

        }



        // A tap opens the attachment URL held in AttachmentTxtId with an ACTION_VIEW intent. With
        // no URL it only hides that text. viewimage and viewtext below do the same.
        viewrl.setOnClickListener {
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }

        viewimage.setOnClickListener {
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }

        viewtext.setOnClickListener {
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }
        // Reveals the owner spinner. Choosing a real owner then reveals doneBtn, which posts the
        // change.
        imageEdit.setOnClickListener {
            ownershipSpinner.visibility =View.VISIBLE
        }
        // Opens LaunchKeyFragment through the activity's fragment manager with this lead's orderId
        // and whatever text License_KeyTxtId holds at that moment.
        logCallBtn.setOnClickListener {
            val s=License_KeyTxtId.text.toString()
            val dialog = LaunchKeyFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("licensekey", s)
            dialog.arguments=bundle
            dialog.show(activity!!.supportFragmentManager, "SampleBottomSheet")
        }
        // Posts the owner picked in ownershipSpinner.
        doneBtn.setOnClickListener {
            changeOwnership()
        }


        // Posts every editable field of the lead.
        submitBtn.setOnClickListener {
            updateData()
        }
        // Asks for confirmation before changeProduct posts a product change.
        changeproductbutton.setOnClickListener {
            showDialog()

        }
        // One picker is built here and reused for every tap. Its date goes into
        // projecttedCloseDAteTxtId, which updateData posts as closeDate.
        val dialog=datePickerDialog()
        llProjecttedCloseDate.setOnClickListener {
            dialog.show()
        }
        // Opens AddDemoUserBottomSheet with the licence key text, the orderId, and empty
        // slab_discount, current_slab and total_qty values.
        closeTxt.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("licensekeys", License_KeyTxtId.text.toString())
            bundle.putString("orderId", orderId)
            bundle.putString("slab_discount", "")
            bundle.putString("current_slab", "")
            bundle.putString("total_qty", "")
            val dialog = AddDemoUserBottomSheet()
            dialog.arguments=bundle
            dialog.show(activity!!.supportFragmentManager, "SampleBottomSheet")
        }
        // Closing stages may only be set by managers or back office users
        stageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Runs for user choices and for programmatic selections, such as StageData choosing
            // the saved stage. For a real stage it resets the sub-stage spinner, hides both detail
            // sections and loads the sub-stages of the chosen stage. A closing stage picked by
            // someone without rights is rolled back instead.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position>0){
                    // The five closing stages, compared after trimming. Any other stage takes the
                    // else branch.
                    if ((stageSpinner.selectedItem.toString().trim().equals("Commit")) || (stageSpinner.selectedItem.toString().trim().equals("EU PO Issued")) || (stageSpinner.selectedItem.toString().trim().equals("OEM Billing")) || (stageSpinner.selectedItem.toString().trim().equals("Billed To Other Re-Seller")) || (stageSpinner.selectedItem.toString().trim().equals("Hold License Certificate/Copy"))) {
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        // Only MNGR and BO users may pick a new closing stage; the lead's saved
                        // stage is kept for anyone. Anyone else gets a toast, and both spinners
                        // go back to their placeholders.
                        if ((sessionManager.userDetails["accessTypeName"].toString().equals("MNGR")) || (sessionManager.userDetails["accessTypeName"].toString().equals("BO")) || (stageSpinner.selectedItem.toString() == savedStage)){
                            // The empty second argument plays no part in preselection;
                            // subStageData picks the entry matching subStageString.
                            subStageData(stageSpinner.selectedItem.toString(),"")
                        }else{
                            activity?.let { it.toast(stageSpinner.selectedItem.toString().trim()+" stage can be updated through Manager Access only!") }
                            // Position 0 is ignored by this listener, so rolling back to it starts
                            // no sub-stage request.
                            stageSpinner.setSelection(0)
                            subStagestageSpinner.setSelection(0)

                        }
                    }else{
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        // A non-closing stage needs no role check, so its sub-stages load at once.
                        subStageData(stageSpinner.selectedItem.toString(),"")
                    }
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        subStagestageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Decides which detail section to show: llsubtagechild2 for "Payment in Installments",
            // llsubtagechild1 for "Payment Against Delivery" or "100% Advance Received", and
            // neither for any other sub-stage. Position 0 leaves the sections as they are.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position>0){
                    if (subStagestageSpinner.selectedItem.toString().equals("Payment in Installments")){
                        llsubtagechild2.visibility = View.VISIBLE
                        llsubtagechild1.visibility = View.GONE
                    }else if(subStagestageSpinner.selectedItem.toString().equals("Payment Against Delivery")){
                        llsubtagechild1.visibility = View.VISIBLE
                        llsubtagechild2.visibility = View.GONE
                    }else if(subStagestageSpinner.selectedItem.toString().equals("100% Advance Received")){
                        llsubtagechild1.visibility = View.VISIBLE
                        llsubtagechild2.visibility = View.GONE
                    }else{
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                    }
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        ownershipSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A real owner shows doneBtn. Going back to the placeholder does not hide it
                // again.
                if (position>0){
                    doneBtn.visibility=View.VISIBLE
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        // Loads the lead. Its response sets most of the views and starts StageData.
        dataDisplay()
        // Switches to edit mode, with the current name copied into the edit field.
        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.GONE
        }
        saveTxt.setOnClickListener {
            val s = associationNameEdtTxt.text.toString().toString()
            // A blank or whitespace-only name is refused with a toast, and nothing is posted.
            if (s.trim().equals("")) {
                activity?.let { it.toast("Please enter association name") }
            } else {
                associationNameInsertUpdate()

            }

        }
        // Initial state only. dataDisplay sets these views again once the lead loads, based on the
        // loaded name.
        if(own_status.equals("0")){
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        }else{
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            editTxt.visibility = View.VISIBLE
            associationNameTxt.visibility = View.GONE
        }
        return rootView
    }




    /**
     * Blocks touches and posts the trimmed association name with lead_id and created_by. On
     * success it copies the edit field's text into the read-only text and returns to view mode
     * with a toast. Every response and error path clears the touch block; a non-success reply does
     * so without a message.
     */
    private fun associationNameInsertUpdate() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest = object : StringRequest(Request.Method.POST, Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility=View.GONE
                        saveTxt.visibility=View.GONE
                        // The shown text is taken untrimmed from the edit field, while the posted
                        // value was trimmed.
                        associationNameTxt.text=associationNameEdtTxt.text.toString()
                        editTxt.visibility=View.VISIBLE
                        associationNameTxt.visibility=View.VISIBLE
                        activity?.toast("association name updated successfully")
                    } else {
                        activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { error ->
              activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Every request in this class except subStageDatas sends this auth entry, with
                // both key and value taken from string resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = orderId
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                // created_by is the session userId.
                params["created_by"] = sessionManager.getUserDetails()["userId"].toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Builds a confirmation dialog from change_product_view_dialogbox. Yes calls changeProduct and
     * dismisses; cancel and the close icon only dismiss.
     */
    private fun showDialog() {
        val inflater = LayoutInflater.from(activity)
        val subView = inflater.inflate(R.layout.change_product_view_dialogbox, null)
        val subViewBuilder =
            AlertDialog.Builder(activity!!).setView(subView)
        val subAlertDialog = subViewBuilder.show()

       val closeDialog=subView.findViewById<ImageView>(R.id.closeDialog)
       val yesbutotn=subView.findViewById<Button>(R.id.yesbutotn)
       val cancelsbutotn=subView.findViewById<Button>(R.id.cancelsbutotn)
        yesbutotn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                changeProduct()
                subAlertDialog.dismiss()

            }
        })
        cancelsbutotn.setOnClickListener {
            subAlertDialog.dismiss()
        }
        closeDialog.setOnClickListener {
            subAlertDialog.dismiss()
        }

    }

    //change ownership

    private fun changeOwnership() {

        // Posts the chosen owner's id as new_user_id, the session userEmail as user_id and the
        // lead's idnew as id. On success it hides the owner controls, sets changed to "1" and
        // reloads the lead. A non-success reply changes nothing, and a network error shows a
        // toast. No touch block is set for this request.
        val stringRequest = object : StringRequest(Method.POST,
            Url.insertRoleOwner,
            Response.Listener {response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        doneBtn.visibility = View.GONE
                        ownershipSpinner.visibility = View.GONE
                      imageEdit.visibility = View.GONE
                        changed = "1"

                        dataDisplay()

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Reads the id at the spinner position, which works only while ownershipListId and
                // ownershipList keep matching indexes.
                params["new_user_id"] = ownershipListId[ownershipSpinner.selectedItemPosition]
                params["user_id"] = sessionManager.getUserDetails()["userEmail"].toString().trim()
                params["id"] = idnew


                return params
            }
        }
        // Add the request to the RequestQueue.
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    //change product Id
    private fun changeProduct() {

        // Posts type_id and idnew, toasts the server's message for any reply that has one, and
        // reloads the lead on success. A reply without message throws JSONException inside the
        // try, so neither the toast nor the reload happens.
        val stringRequest = object : StringRequest(Method.POST,
            Url.changeProductType,
            Response.Listener {response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (activity != null) {
                        activity!!.toast("${jsonObject.getString("message")}")
                    }

                    if (jsonObject.getString("response") == "success") {
                        dataDisplay()

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Both values come from the last dataDisplay, so they are empty before the lead
                // has loaded.
                params["type_id"] = type_id
                params["lead_id"] = idnew


                return params
            }
        }
        // Add the request to the RequestQueue.
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    //date picker
    fun datePickerDialog(): DatePickerDialog {
        // Builds a Holo-themed picker opening at today's date. The chosen month index becomes an
        // English month name and then a two-digit number, so index 2 becomes "March" and then
        // "03". The day is not padded, giving a text like year-03-7.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(
            activity!!, android.R.style.Theme_Holo_Dialog,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                // Display Selected date in TextView
                val months = DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]
                // Month names come from DateFormatSymbols with Locale.ENGLISH, so these
                // comparisons match whatever the device language. The twelve branches cover every
                // index from 0 to 11, so datenew is always set.
                if (months.toString() == "January") {
                    datenew = "01"
                } else if (months.toString() == "February") {
                    datenew = "02"
                } else if (months.toString() == "March") {
                    datenew = "03"
                } else if (months.toString() == "April") {
                    datenew = "04"
                } else if (months.toString() == "May") {
                    datenew = "05"
                } else if (months.toString() == "June") {
                    datenew = "06"
                } else if (months.toString() == "July") {
                    datenew = "07"
                } else if (months.toString() == "August") {
                    datenew = "08"
                } else if (months.toString() == "September") {
                    datenew = "09"
                } else if (months.toString() == "October") {
                    datenew = "10"
                } else if (months.toString() == "November") {
                    datenew = "11"
                } else if (months.toString() == "December") {
                    datenew = "12"
                }
                // Unlike the instalment pickers, the month here is zero-padded while the day is
                // not.
                projecttedCloseDAteTxtId.text = "$year-$datenew-$dayOfMonth"
            },
            year,
            month,
            day
        )

    }
    //stage in table

    fun StageData(lead_id: String, stage: String, subStage: String) {

        // Fetches the stage names for lead_id, rebuilds stateList behind the placeholder and sets
        // a new adapter, which puts the spinner back at position 0. It then selects the entry
        // equal to stage, which fires the stage listener, and prepares the sub-stage section from
        // subStage and the current status. If stage is not in the list, the spinner stays at the
        // placeholder and the sub-stage section is left as it was.
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.stageProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        stateList.clear()
                        stateList.add("Select Stage")
                        for (i in 0..jsonArray.length() - 1) {
                            val stateName = jsonArray.getJSONObject(i).getString("stage_name").toString()

                            stateList.add(stateName)

                        }

                        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

                        // Stored before the selection below, so the stage listener already sees it
                        // and lets a non-manager keep a closing stage that the lead already has.
                        savedStage = stage
                        for(i in 0..stateList.size-1)
                        {
                            if(stateList[i]==stage)
                            {
                                stageSpinner.setSelection(i)
                                // A saved sub-stage is kept in subStageString, so subStageData can
                                // preselect it once the sub-stage list arrives.
                                if (subStage != "")
                                {
                                    llsubStage.visibility=View.VISIBLE
                                    subStageString = subStage

                                    // The detail section for the saved sub-stage is shown only for
                                    // a "Qualified" lead. For example, an installment sub-stage on
                                    // a lead with any other status keeps llsubtagechild2 hidden.
                                    if(subStage=="Payment in Installments")
                                    {
                                        if (status == "Qualified")
                                        {
                                            llsubtagechild2.visibility=View.VISIBLE
                                        }
                                        else
                                        {
                                            llsubtagechild2.visibility=View.GONE
                                        }
                                    }
                                    else if (subStage == "Payment Against Delivery" || subStage == "100% Advance Received")
                                    {

                                        if (status == "Qualified")
                                        {
                                            llsubtagechild1.visibility=View.VISIBLE
                                        }
                                        else
                                        {
                                            llsubtagechild1.visibility=View.GONE
                                        }
                                    }
                                }
                                else
                                {
                                    // With no saved sub-stage the section is hidden here. A later
                                    // successful subStageData response makes it visible again.
                                    llsubStage.visibility=View.GONE
                                }
                            }
                        }
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = lead_id

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //ownership api's
    fun ownerShipMethod() {

        // Fetches the owners of the session team_id and rebuilds both lists with "Select Owner"
        // first, adding each id and name at the same index. Errors are ignored without a message,
        // leaving the lists as they were.
        val stringRequest = object : StringRequest(Method.POST, Url.roleOwnerList,
            Response.Listener {response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")

                        ownershipListId.clear()
                        ownershipList.clear()
                        ownershipListId.add("Select Owner")
                        ownershipList.add("Select Owner")
                        for (i in 0..jsonArray.length() - 1) {
                            // This local idnew shadows the field, so loading owners does not
                            // change the lead id.
                            val idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            val ownerName = jsonArray.getJSONObject(i).getString("name").toString()
                            ownershipListId.add(idnew)
                            ownershipList.add(ownerName)

                        }
                        // As in onCreateView, the second adapter replaces the first, so names are
                        // displayed.
                        ownershipSpinner.adapter =
                            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)


                        ownershipSpinner.adapter =
                            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager.getUserDetails()["team_id"].toString().trim()

                return params

            }

        }

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Blocks touches and posts a visit remark for this lead with activityType "Education", the
     * remark text, the session userId as added_by and the chosen call subject. It reads
     * enterVisitProfillingEdt and callTypeSpn, so both must be assigned before the call, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    fun insertVisitRemarks(){

        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val insertVisitRemarksRequest = object : StringRequest(Request.Method.POST,Url.insertVisitRemarks,
            Response.Listener { response ->
                try {
                    val insertVisitRemarksResponse = JSONObject(response)

                    // This endpoint's status key is "responce". If the key is absent, getString
                    // throws JSONException and the catch clears the touch block.
                    if (insertVisitRemarksResponse.getString("responce") == "success"){

                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else{
                        // A non-success reply is expected to carry errorMsg. Without it the
                        // JSONException skips the next line, and the catch clears the touch block
                        // instead.
                        activity?.toast(insertVisitRemarksResponse.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            }, Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            override fun getParams(): MutableMap<String, String>? {

                val params: MutableMap<String,String> = HashMap()

                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] =  getString(R.string.mobileApiCorelDr)

                params["orderId"] = orderId
                params["activityType"] = "Education"
                params["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                params["added_by"] = sessionManager.userDetails["userId"].toString()
                params["subject"] = callTypeSpn.selectedItem.toString().trim()

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(insertVisitRemarksRequest)

    }

    /**
     * Shows the progress bar, fetches call subjects for the lead idnew and rebuilds the parallel
     * id and name lists with id "0" and "Select Call Type" first. Every outcome hides the progress
     * bar again.
     */
    fun callTypeList(){
        progressBar.visibility = View.VISIBLE

        val callTypeRequest = object : StringRequest(Request.Method.POST,Url.callSubjectList, Response.Listener { callTypeResponse ->
            try {

                val callTypeJsonObject = JSONObject(callTypeResponse)

                if (callTypeJsonObject.getString("response")=="success"){

                    val dataArray = callTypeJsonObject.getJSONArray("data")

                    callTypeListId.clear()
                    callTypeListName.clear()

                    callTypeListId.add("0")
                    callTypeListName.add("Select Call Type")

                    for (i in 0..(dataArray.length()-1)) {

                        val id = dataArray.getJSONObject(i).getString("id").toString()
                        val subject = dataArray.getJSONObject(i).getString("subject").toString()

                        callTypeListName.add(subject)
                        callTypeListId.add(id)

                    }

                    // callTypeSpn must already be assigned when the response arrives.
                    callTypeSpn.adapter = ArrayAdapter(
                        activity!!, R.layout.item_spinner,
                        R.id.spnTxtId, callTypeListName
                    )

                    // The spinner is filled before the progress bar hides, so the list is ready
                    // when loading looks finished.
                    progressBar.visibility = View.INVISIBLE


                }else{

                    progressBar.visibility = View.INVISIBLE

                }

            }catch (e: JSONException){
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }

        },Response.ErrorListener { error ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }){
            override fun getParams(): MutableMap<String, String>? {

                val params: MutableMap<String,String> = HashMap()

                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] =  getString(R.string.mobileApiCorelDr)
                params["lead_id"] =  idnew

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(callTypeRequest)

    }

    /**
     * Blocks touches and fetches this lead's Education activity log. An empty log gives a toast.
     * Otherwise a dialog is built, list is refilled with one ModelActivityLog per entry, and the
     * rows are shown through AdapterActivityLog. Every response path clears the touch block.
     */
    private fun visitRemarksList(){

        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val visitRemarksListRequest = object : StringRequest(Request.Method.POST,Url.activityLogVisitRemarks,
            Response.Listener { visitRemarksListResponse ->
                try {
                    val visitRemarksObject = JSONObject(visitRemarksListResponse)

                    // Uses the "responce" key, as insertVisitRemarks does.
                    if (visitRemarksObject.getString("responce") == "success"){

                        // Data is exist in the array list so we need to update the list by clearing it first
                        list.clear()

                        val dataArray = visitRemarksObject.getJSONArray("data")

                        // A success with no entries shows a toast and builds no dialog.
                        if (dataArray.length()==0){

                            activity?.toast("Log call not found")

                        }else {
                            //   ***************Building Custom ListView Dialog start***************************************************

                            //Instantiate the  custom ListView Dialog
                            val listViewDialogView =
                                LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)

                            val listViewDialogBox = AlertDialog.Builder(activity!!)
                                .setView(listViewDialogView)
                                .show()

                            //Register the required field of the custom dialog box
                            recyclerView = listViewDialogView.recyclerId
                            // These properties come from the kotlinx synthetic view accessors
                            // imported for the list_view_dialogbox layout.
                            progressBarsDialog = listViewDialogView.progressBarId
                            val remarksDialogCompanyTxt = listViewDialogView.activityLogTxtId
                            // The close icon dismisses the dialog. The title set after it reads
                            // companyNameTxtId from the fragment view, which dataDisplay fills, so
                            // the fragment view must still exist.
                            val closeActivityDialog: ImageView = listViewDialogView.closeDialog

                            //Set the ActivityLog for as the companyname
                            remarksDialogCompanyTxt.text = "View activity for ${view!!.findViewById<TextView>(R.id.companyNameTxtId).text}"

                            recyclerView.layoutManager = LinearLayoutManager(activity!!)
                            progressBarsDialog.visibility = View.VISIBLE

                            for (i in 0..(dataArray.length() - 1)) {

                                val description = dataArray.getJSONObject(i).getString("description").toString()
                                val logDate = dataArray.getJSONObject(i).getString("created_date").toString()
                                val callSubject = dataArray.getJSONObject(i).getString("call_subject").toString()

                                // The constructor takes the date first, then the description, then
                                // the call subject.
                                list.add(ModelActivityLog(logDate,description,callSubject))

                                //Cancel the dialog
                                closeActivityDialog.setOnClickListener { listViewDialogBox.dismiss() }

                            }

                            recyclerView.adapter = AdapterActivityLog(activity!!,list)

                            progressBarsDialog.visibility = View.INVISIBLE

                        }

                        // Reached for both the empty and the non-empty log.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else{

                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // The dialog's progress bar exists only once a dialog has been built
                    if (::progressBarsDialog.isInitialized) {
                        progressBarsDialog.visibility = View.INVISIBLE
                    }
                }
            }, Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            override fun getParams(): MutableMap<String, String>? {

                val params: MutableMap<String,String> = HashMap()

                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] =  getString(R.string.mobileApiCorelDr)

                params["orderId"] = orderId
                params["activityType"] = "Education"

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(visitRemarksListRequest)

    }


    /**
     * Shows the progress bar and posts orderId with the session user email to load the lead. The
     * reply's top-level attachment_url is read before its status, so a reply without that key goes
     * straight to the catch. On success each data element updates the views and fields and calls
     * StageData. Every outcome ends by hiding the progress bar and clearing any touch block on the
     * window.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST,
            Url.educationLeadview,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    var attachment_url = jsonObject.getString("attachment_url").toString()

                    // A URL hides its raw text and shows the view icons, which open it. An empty
                    // URL hides the whole attachment row.
                    if (attachment_url != "") {

                        // for get a attachment file URL
                        AttachmentTxtId.text = attachment_url
                        // hiding text for view
                        AttachmentTxtId.setVisibility(View.GONE)
                        // showing textview and img view
                        viewtext.setVisibility(View.VISIBLE)
                        viewimage.setVisibility(View.VISIBLE)

                    } else {
                        // hiding layout for attachment id
                        llat.setVisibility(View.GONE)
                    }

                    val response = jsonObject.getString("response")
                    if (response == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // Cleared once per reply, not per element, so the contacts of every
                        // element in the array collect in one list.
                        list2.clear()
                        for (i in 0 until jsonArray.length()) {

                            // other contacts: layout hidden when the array is empty, shown otherwise
                            val otherarray = jsonArray.getJSONObject(i).getJSONArray("other_contacts")
                            if (otherarray.length() == 0) {
                                llothercontact.visibility = View.GONE
                            } else {
                                llothercontact.visibility = View.VISIBLE
                                // This inner i shadows the element index only inside this loop.
                                // The reads after the block use the outer i again.
                                for (i in 0 until otherarray.length()) {

                                    val contact_name = otherarray.getJSONObject(i).getString("contact_name").toString()
                                    val contact_email = otherarray.getJSONObject(i).getString("contact_email").toString()
                                    val contact_mobile = otherarray.getJSONObject(i).getString("contact_mobile").toString()
                                    val contact_designation = otherarray.getJSONObject(i).getString("contact_designation").toString()

                                    Log.d("contact_name", contact_name)
                                    Log.d("contact_email", contact_email)
                                    Log.d("contact_mobile", contact_mobile)
                                    Log.d("contact_designation", contact_designation)

                                    val model = ModelViewLeadOtherContacts(contact_name, contact_email, contact_mobile, contact_designation
                                    )
                                    list2.add(model)
                                }
                                // When the fragment is detached, activity is null and the adapter
                                // set here is null.
                                adapterViewLeadOtherContacts =
                                    activity?.let { AdapterViewLeadOtherContacts(list2, it) }
                                rvOtherContact!!.adapter = adapterViewLeadOtherContacts

                            }


                            // for change product
                             idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            // Each getString throws JSONException for a missing key. That ends the
                            // loop in the catch, which hides the progress bar and leaves the views
                            // set so far in place.
                            val rName = jsonArray.getJSONObject(i).getString("rName").toString()
                            rEmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                            val rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                            val source = jsonArray.getJSONObject(i).getString("source").toString()
                            val leadType = jsonArray.getJSONObject(i).getString("leadType").toString()
                            val companyName = jsonArray.getJSONObject(i).getString("companyName").toString()
                            val parentCompany = jsonArray.getJSONObject(i).getString("parentCompany").toString()
                            val landline = jsonArray.getJSONObject(i).getString("landline").toString()
                            val region = jsonArray.getJSONObject(i).getString("region").toString()
                            val address = jsonArray.getJSONObject(i).getString("address").toString()
                            val pincode = jsonArray.getJSONObject(i).getString("pincode").toString()
                            val stateName = jsonArray.getJSONObject(i).getString("stateName").toString()
                            val city = jsonArray.getJSONObject(i).getString("city").toString()
                            val country = jsonArray.getJSONObject(i).getString("country").toString()
                            val industryName = jsonArray.getJSONObject(i).getString("industryName").toString()
                            val subIndustryName = jsonArray.getJSONObject(i).getString("subIndustryName").toString()
                            val endUserName = jsonArray.getJSONObject(i).getString("endUserName").toString()
                            val endUserEmail = jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                            val endlandline = jsonArray.getJSONObject(i).getString("endlandline").toString()
                            val department = jsonArray.getJSONObject(i).getString("department").toString()
                            val endUserMobile = jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                            val eu_designation = jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val endUserRole = jsonArray.getJSONObject(i).getString("endUserRole").toString()
                            val accountVisited = jsonArray.getJSONObject(i).getString("accountVisited").toString()
                            val visitRemarks = jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                            val confirmationFrom = jsonArray.getJSONObject(i).getString("confirmationFrom").toString()
                            val licenseType = jsonArray.getJSONObject(i).getString("licenseType").toString()
                            val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val os = jsonArray.getJSONObject(i).getString("os").toString()
                            val version = jsonArray.getJSONObject(i).getString("version").toString()
                            val runrate_key = jsonArray.getJSONObject(i).getString("runrate_key").toString()
                            val created_date = jsonArray.getJSONObject(i).getString("created_date").toString()
                            // Kept in the field because StageData reads it when its reply arrives.
                            status = jsonArray.getJSONObject(i).getString("status").toString()
                            val association_name = jsonArray.getJSONObject(i).getString("association_name").toString()

                            associationNameTxt.setText(association_name)
                            // An own_status of "0" keeps the read-only text alone. Otherwise the
                            // text view is tested after setText, so an empty association name
                            // shows the edit field and save button. A filled one shows the
                            // read-only text with the edit button.
                            if (own_status.equals("0")) {
                                associationNameEdtTxt.setVisibility(View.GONE)
                                saveTxt.setVisibility(View.GONE)
                                editTxt.setVisibility(View.GONE)
                                associationNameTxt.setVisibility(View.VISIBLE)
                            } else if (associationNameTxt.text.toString() == "") {
                                associationNameEdtTxt.setVisibility(View.VISIBLE)
                                // edittext visible
                                saveTxt.setVisibility(View.VISIBLE)
                                // save btn visible
                                editTxt.setVisibility(View.GONE)
                                // edit button gone
                                associationNameTxt.setVisibility(View.GONE)
                            } else {
                                // FOR NOT SHOW EDITTEXT AND SAVE BTN
                                associationNameEdtTxt.setVisibility(View.GONE)
                                saveTxt.setVisibility(View.GONE)
                                editTxt.setVisibility(View.VISIBLE)

                                associationNameTxt.setVisibility(View.VISIBLE)
                            }

                            // Uses contains, so a longer status holding one of these words also
                            // hides the stage sections, as does an empty status.
                            if (status == "" || status.contains("Unqualified") || status.contains(
                                    "On-Hold"
                                ) || status.contains("Re-Submission Required")
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            val reason = jsonArray.getJSONObject(i).getString("reason").toString()
                            val projected_close_date =
                                jsonArray.getJSONObject(i).getString("projected_close_date")
                                    .toString()
                            // stage and subStage go to StageData, which selects them once the
                            // stage list has loaded.
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            val subStage = jsonArray.getJSONObject(i).getString("subStage").toString()
                            jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val projected_close_date2 =
                                jsonArray.getJSONObject(i).getString("projected_close_date")
                                    .toString()

                            val campaign = jsonArray.getJSONObject(i).getString("campaign").toString()
                            val product_name =
                                jsonArray.getJSONObject(i).getString("product_name").toString()
                            val product_type =
                                jsonArray.getJSONObject(i).getString("product_type").toString()
                            val closing_status =
                                jsonArray.getJSONObject(i).getString("closing_status").toString()
                            val order_price =
                                jsonArray.getJSONObject(i).getString("order_price").toString()
                            val date1Txt = jsonArray.getJSONObject(i).getString("date1").toString()
                            val date2Txt = jsonArray.getJSONObject(i).getString("date2").toString()
                            val date3Txt = jsonArray.getJSONObject(i).getString("date3").toString()
                            val date4Txt = jsonArray.getJSONObject(i).getString("date4").toString()
                            val date5Txt = jsonArray.getJSONObject(i).getString("date5").toString()
                            val date6Txt = jsonArray.getJSONObject(i).getString("date6").toString()
                            val amountTxt1Txt =
                                jsonArray.getJSONObject(i).getString("instalment1").toString()
                            val amountTxt2Txt =
                                jsonArray.getJSONObject(i).getString("instalment2").toString()
                            val amountTxt3Txt =
                                jsonArray.getJSONObject(i).getString("instalment3").toString()
                            val amountTxt4Txt =
                                jsonArray.getJSONObject(i).getString("instalment4").toString()
                            val amountTxt5Txt =
                                jsonArray.getJSONObject(i).getString("instalment5").toString()
                            val amountTxt6Txt =
                                jsonArray.getJSONObject(i).getString("instalment6").toString()
                            // The stored op value checks the matching radio. Anything other than
                            // "Yes" or "No" leaves both unchecked.
                            val radio = jsonArray.getJSONObject(i).getString("op").toString()

                            //for check already product then show change product icon otherwise not

                            if (product_name == "") {
                                // Runs only when the lead has no product name. It passes the lead
                                // id, a context, the session team_id, "edu", own_status and
                                // "viewEducation".
                                ChangeProduct(idnew,context!!,sessionManager.userDetails["team_id"].toString(),"edu",own_status,"viewEducation")

                            }

                            // llassocaiiton is made visible only for the product name and type
                            // combinations tested here. In any other case this code leaves its
                            // visibility unchanged.
                            if (product_name.contains("CDGS Fresh")) {
                                if (product_type.contains("CDGS Perpetual") || product_type.contains("CDGS Annual")) {
                                    llassocaiiton.visibility = View.VISIBLE
                                }
                            }

                            dateTxt1.setText(date1Txt)
                            dateTxt2.setText(date2Txt)
                            dateTxt3.setText(date3Txt)
                            dateTxt4.setText(date4Txt)
                            dateTxt5.setText(date5Txt)
                            dateTxt6.setText(date6Txt)
                            amountTxt1.setText(amountTxt1Txt)
                            amountTxt2.setText(amountTxt2Txt)
                            amountTxt3.setText(amountTxt3Txt)
                            amountTxt4.setText(amountTxt4Txt)
                            amountTxt5.setText(amountTxt5Txt)
                            amountTxt6.setText(amountTxt6Txt)
                            oldproce.setText(order_price)

                            if (radio == "Yes") {
                                yesRadiooerderprocess.setChecked(true)
                                noRadiooerderprocess.setChecked(false)
                            } else if (radio == "No") {
                                yesRadiooerderprocess.setChecked(false)
                                noRadiooerderprocess.setChecked(true)
                            } else {
                                yesRadiooerderprocess.setChecked(false)
                                noRadiooerderprocess.setChecked(false)
                            }
                            closingStatusTxtId.setText(closing_status)
                            // existing_IT is optional. If the key is missing, its row lle is
                            // hidden instead of ending the load.
                            try {
                                val existing = jsonArray.getJSONObject(i).getString("existing_IT")
                                    .toString()
                                existingTxt.setText(existing)
                            } catch (e: java.lang.Exception) {
                                lle.visibility = View.GONE
                            }
                            // app_usage is handled the same way, hiding lla when absent.
                            try{
                                val application = jsonArray.getJSONObject(i).getString("app_usage")
                                    .toString()
                                applicationTxt.setText(application)
                            }catch (e:java.lang.Exception){
                                lla.visibility = View.GONE
                            }
                            // The type id decides which rows are visible. "1" or "2" shows the
                            // change product button and hides lla and lle. "4" hides the button
                            // and many rows but shows lla and lle, even if a missing key hid them
                            // above. "5" hides the button and the os and run rate rows. Any other
                            // id hides the button, lla and lle.
                            type_id = jsonArray.getJSONObject(i).getString("type_id").toString()
                            if (type_id == "1") {
                                changeproductbutton.visibility = View.VISIBLE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            } else if (type_id == "2") {
                                changeproductbutton.visibility = View.VISIBLE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            } else if (type_id == "5") {
                                changeproductbutton.visibility = View.GONE
                                llos.visibility = View.GONE
                                llrunarte.visibility = View.GONE
                            } else if (type_id == "4") {
                                changeproductbutton.visibility = View.GONE
                                llos.visibility = View.GONE
                                llrunarte.visibility = View.GONE
                                changeproductbutton!!.visibility = View.GONE
                                llav!!.visibility = View.GONE
                                llvr!!.visibility = View.GONE
                                llusage!!.visibility = View.GONE
                                lldepartment!!.visibility = View.GONE
                                lltofl!!.visibility = View.GONE
                                llversion!!.visibility = View.GONE
                                lla!!.visibility = View.VISIBLE
                                lle!!.visibility = View.VISIBLE
                            } else {
                                changeproductbutton.visibility = View.GONE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            }


                            //for check team allow to or not
                            if (own_status=="1"){
                                imageEdit.visibility=View.VISIBLE
                                visitProfileEdtTxtId.setFocusableInTouchMode(true)
                                quantityEdtTxtId.setFocusableInTouchMode(true)
                            }else{
                                imageEdit.visibility=View.GONE
                                visitProfileEdtTxtId.setFocusable(false)
                                quantityEdtTxtId.setFocusable(false)
                            }
                            // After an ownership change, the edit icon stays hidden even for
                            // own_status "1".
                            if (changed == "1") {
                                imageEdit.visibility = View.GONE
                            }

                            // Sends orderId as lead_id. Its reply comes after this loop, so it
                            // works with the status field as it stands then.
                            StageData(orderId, stage, subStage)
                            productName.setText(product_name)
                            txtCampaign.setText(campaign)
                            productType.setText(product_type)
                            // These lookups go through view!!, so the fragment view must exist
                            // when the reply arrives.
                            view!!.findViewById<TextView>(R.id.partnerNameTxtId).setText(rName)
                            view!!.findViewById<TextView>(R.id.partnerEmailTxtId).setText(rEmail)
                            view!!.findViewById<TextView>(R.id.submittedByTxtId).setText(rUser)
                            view!!.findViewById<TextView>(R.id.leadSourceTxtId).setText(source)
                            view!!.findViewById<TextView>(R.id.leadsTypeTxtId).setText(leadType)
                            view!!.findViewById<TextView>(R.id.companyNameTxtId).setText(companyName)
                            view!!.findViewById<TextView>(R.id.partnerNameEdtTxtId).setText(parentCompany)
                            view!!.findViewById<TextView>(R.id.landlineNoEdtTxtId).setText(landline)
                            view!!.findViewById<TextView>(R.id.regionTxtId).setText(region)
                            view!!.findViewById<TextView>(R.id.addressTxtId).setText(address)
                            view!!.findViewById<TextView>(R.id.pincodeTxtId).setText(pincode)
                            view!!.findViewById<TextView>(R.id.stateTxtId).setText(stateName)
                            view!!.findViewById<TextView>(R.id.cityTxtId).setText(city)
                            view!!.findViewById<TextView>(R.id.countryNameTxtId).setText(country)
                            view!!.findViewById<TextView>(R.id.industryTxtId).setText(industryName)
                            view!!.findViewById<TextView>(R.id.subIndustryTxtId).setText(subIndustryName)
                            view!!.findViewById<TextView>(R.id.fullNameTxtId).setText(endUserName)
                            view!!.findViewById<TextView>(R.id.fullNameTxtId).setText(endUserName)
                            view!!.findViewById<TextView>(R.id.emailTxtId).setText(endUserEmail)
                            view!!.findViewById<TextView>(R.id.landLineTxtId).setText(endlandline)
                            view!!.findViewById<TextView>(R.id.departmentTxtId).setText(department)
                            view!!.findViewById<TextView>(R.id.mobileTxtId).setText(endUserMobile)
                            view!!.findViewById<TextView>(R.id.designationTxtId).setText(eu_designation)
                            view!!.findViewById<TextView>(R.id.roleTxtId).setText(endUserRole)
                            view!!.findViewById<TextView>(R.id.accountVisitTxtId).setText(accountVisited)
                            visitProfileEdtTxtId.setText(visitRemarks)
                            view!!.findViewById<TextView>(R.id.usageConfirmationTxtId).setText(confirmationFrom)
                            quantityEdtTxtId.setText(quantity)
                            view!!.findViewById<TextView>(R.id.typeOfLincenceTxtId).setText(licenseType)
                            view!!.findViewById<TextView>(R.id.osTxtId).setText(os)
                            view!!.findViewById<TextView>(R.id.versionTxtId).setText(version)
                            view!!.findViewById<TextView>(R.id.runRateKeyTxtId).setText(runrate_key)
                            view!!.findViewById<TextView>(R.id.createdOnTxtId).setText(created_date)
                            view!!.findViewById<TextView>(R.id.reasonTxtId).setText(reason)
                            view!!.findViewById<TextView>(R.id.corelCodeTxtId).setText("")
                            // The same projected_close_date is shown in closeTxt and
                            // closeDateTxtId, and, read again, in projecttedCloseDAteTxtId, the
                            // field updateData posts as closeDate.
                            closeTxt.setText("" + projected_close_date)
                            closeDateTxtId.setText("" + projected_close_date)
                            License_KeyTxtId.setText("")
                            License_End_DateTxtId.setText("")
                            projecttedCloseDAteTxtId.setText(projected_close_date2)

                            // Reads StatusTxtId, which is set only further down, so it tests the
                            // text left by the previous element or the layout, not this element's
                            // status. "Re-Submission Required" is matched exactly after trim, not
                            // by "contains" as above.
                            if (StatusTxtId.text.toString() == "" || StatusTxtId.text.toString()
                                    .contains("Unqualified") || StatusTxtId.text.toString()
                                    .contains("On-Hold") || StatusTxtId.text.toString()
                                    .trim()
                                    .toString() == "Re-Submission Required"
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            if (StatusTxtId.text.toString() == "" || StatusTxtId.text.toString()
                                    .contains("Unqualified") || StatusTxtId.text.toString()
                                    .contains("On-Hold") || StatusTxtId.text.toString()
                                    .trim()
                                    .toString() == "Re-Submission Required"
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            // This decides the stage controls for this element last. "Qualified"
                            // shows both spinners, their labels and both rows. Any other status
                            // hides them along with the detail sections and writes the status
                            // text. The "Qualified" branch leaves the detail sections to StageData
                            // and the sub-stage listener.
                            if (status == "Qualified") {
                                stageSpinner.visibility = View.VISIBLE
                                subStagestageSpinner.visibility = View.VISIBLE
                                state_TxtId.visibility = View.VISIBLE
                                substateTxt.visibility = View.VISIBLE
                                StatusTxtId.setText("Qualified")
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE

                            } else {
                                stageSpinner.visibility = View.GONE
                                subStagestageSpinner.visibility = View.GONE
                                state_TxtId.visibility = View.GONE
                                substateTxt.visibility = View.GONE
                                // The status text is written here, which is why the earlier
                                // StatusTxtId checks see the previous value.
                                StatusTxtId.setText(status)
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }

                        }
                        // Reached after the loop on success. Clearing the flag here also ends a
                        // touch block set by another request.
                        progressBar!!.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                    } else {
                        // A non-success reply changes no views apart from the attachment ones set
                        // above.
                        progressBar!!.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar!!.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // orderId identifies the lead. The email comes from the session under the key
                // named by R.string.userEmail.
                params["orderId"] = orderId

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the sub-stages of stageSpinnerString and rebuilds subStageList behind the placeholder.
     * It then shows the sub-stage section and preselects the entry equal to subStageString.
     */
    private fun subStageData(stageSpinnerString: String, subStage: String) {

        val postRequest = object : StringRequest(Request.Method.POST, Url.subStageProductList,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        //spinner
                        llsubStage.visibility = View.VISIBLE
                        for (i in 0..jsonArray.length() - 1) {
                            val subStageName = jsonArray.getJSONObject(i).getString("name").toString()
                            subStageList.add(subStageName)
                        }
                        subStagestageSpinner.adapter = ArrayAdapter(
                            context!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,subStageList
                        )

                        // Selecting the saved sub-stage fires the sub-stage listener, which shows
                        // its detail section. If the new stage's list lacks subStageString, the
                        // spinner stays on the placeholder.
                        for (i in 0..subStageList.size - 1) {
                            if (subStageList[i].equals(subStageString)) {
                                subStagestageSpinner.setSelection(i)
                            }
                        }
                    } else {
                        // A non-success reply leaves only the placeholder, so updateData would
                        // send an empty subStage.
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        subStagestageSpinner.adapter = ArrayAdapter(
                            context!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,subStageList
                        )

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }

            },
            Response.ErrorListener { error ->
                activity!!.toast("Please check your internet connection")
                // A network error hides the sub-stage spinner. Only dataDisplay's "Qualified"
                // branch shows it again.
                subStagestageSpinner.visibility = View.GONE
            }) {


            // The stage is posted with the key; the server returns sub-stages for that stage.
            override fun getParams(): Map<String, String> {
                var params = HashMap<String, String>()
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                params.put(getString(R.string.stage), stageSpinnerString)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(postRequest)


    }
    /**
     * Posts the lead's quantity, close date, stage, sub-stage, instalment dates and amounts, order
     * price and op flag. On success it clears the instalment and price fields, shows a toast and
     * opens FragmentMainActivity; otherwise it toasts the server's errorMsg. Every path hides the
     * progress bar and clears the touch block.
     */
    private fun updateData() {
            progressBar.visibility=View.VISIBLE
            // Block touches until the request finishes
            activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            val stringRequest = object : StringRequest(Request.Method.POST, Url.updateEducationViewLead,
                Response.Listener { response ->
                    try {

                        var jsonObject = JSONObject(response)
                        // This endpoint also uses the "responce" key. A failure reply without
                        // errorMsg goes to the catch.
                        if (jsonObject.getString("responce").equals("success")) {
                            activity?.toast("Lead updated successfully")
                            dateTxt1.text=""
                            dateTxt2.text=""
                            dateTxt3.text=""
                            dateTxt4.text=""
                            dateTxt5.text=""
                            dateTxt6.text=""
                            amountTxt1.setText("")
                            amountTxt2.setText("")
                            amountTxt3.setText("")
                            amountTxt4.setText("")
                            amountTxt5.setText("")
                            amountTxt6.setText("")
                            oldproce.setText("")
                            // If FragmentMainActivity is already in the task, CLEAR_TOP closes the
                            // activities above it. The extra carries the name "Education Leads"
                            // under the key from R.string.fragName.
                            var intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), "Education Leads")
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            activity!!.toast(jsonObject.getString("errorMsg"))
                        }
                        progressBar.visibility=View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility=View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }
                },
                Response.ErrorListener { error ->

                    activity?.toast("Please check your internet connection")
                    progressBar.visibility=View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    var params = HashMap<String, String>()
                    params.put(getString(R.string.userEmail),sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                    params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                    params.put("orderId",orderId)
                    params.put("quantity",quantityEdtTxtId.text.toString().trim())
                    // visitRemarks is always a single space, dvrFlag and add_product are always
                    // empty and is_dr is always "1". None of them comes from the form.
                    params.put("visitRemarks", " ")
                    params.put("closeDate", projecttedCloseDAteTxtId.text.toString().trim())
                    params.put("dvrFlag","")
                    params.put("is_dr","1")
                    // Position 0 is the placeholder, so it is sent as an empty string rather than
                    // its label.
                    params.put("stage",if(stageSpinner.selectedItemPosition==0) "" else stageSpinner.selectedItem.toString())
                    params.put("subStage",if(subStagestageSpinner.selectedItemPosition==0) "" else subStagestageSpinner.selectedItem.toString())
                    params.put("add_product", "")
                    params.put("date1", dateTxt1.text.toString())
                    params.put("date2", dateTxt2.text.toString())
                    params.put("date3", dateTxt3.text.toString())
                    params.put("date4", dateTxt4.text.toString())
                    params.put("date5", dateTxt5.text.toString())
                    params.put("date6", dateTxt6.text.toString())
                    params.put("instalment1", amountTxt1.text.toString())
                    params.put("instalment2", amountTxt2.text.toString())
                    params.put("instalment3", amountTxt3.text.toString())
                    params.put("instalment4", amountTxt4.text.toString())
                    params.put("instalment5", amountTxt5.text.toString())
                    params.put("instalment6", amountTxt6.text.toString())
                    params.put("order_price", oldproce.text.toString())
                    // op is sent as Yes or No only for the two sub-stages that show
                    // llsubtagechild1. For example, "Payment in Installments" always sends an
                    // empty op, whatever the radios hold.
                    if (subStagestageSpinner.selectedItem.toString().equals("Payment Against Delivery") || subStagestageSpinner.selectedItem.toString().equals("100% Advance Received")) {
                        if (yesRadiooerderprocess.isChecked) {
                            params.put("op", "Yes")
                        } else if (noRadiooerderprocess.isChecked) {
                            params.put("op", "No")
                        }else{
                            params.put("op", "")
                        }
                    } else {
                        params.put("op", "")
                    }
                    // The debug log leaves out the auth entry.
                    Log.d("updateEducation",params.filterKeys { it != getString(R.string.auth) }.toString())
                    return params
                }
            }
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Loads sub-stages from Url.subStageList into the caller's list and spinner instead of this
     * fragment's fields. The list is cleared before the status check, so a non-success reply
     * leaves just the placeholder. Only the stage is posted, with no auth entry, and a network
     * error shows a toast on the given context and hides the given spinner.
     */
    fun subStageDatas(context: Context, stageName:String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner){
        val stringRequest = object : StringRequest(Request.Method.POST, Url.subStageList,
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)
                    subStageList.clear()
                    subStageList.add("Select Sub Stage")
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        for (i in 0..jsonArray.length() - 1) {
                            subStageList.add(jsonArray.getJSONObject(i).getString("name"))
                        }
                    }
                    subStagestageSpinner.adapter = ArrayAdapter(
                        context,
                        R.layout.item_spinner,
                        R.id.spnTxtId,subStageList
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                context.toast("Please check your internet connection")
                subStagestageSpinner.visibility = View.GONE
            }) {

            override fun getParams(): Map<String, String> {
                var params = HashMap<String, String>()
                params.put(context.getString(R.string.stage), stageName)
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }
}
