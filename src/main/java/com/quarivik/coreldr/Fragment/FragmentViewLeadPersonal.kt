/*
 * Shows one lead for the order id passed in the fragment's arguments and lets the user edit a few
 * of its fields and log call activity against it. Everything goes through Volley POST requests.
 * dataDisplay fills the read-only fields and starts StageData. The stage list then picks the saved
 * stage, which fires subStageData, which picks the saved sub stage. Some state is shared across
 * callbacks: stageString, subStageString, idnew, and the spinner lists that back the adapters.
 * Most requests block touches on the activity window with FLAG_NOT_TOUCHABLE, and each of their
 * response paths clears it again. updateData sends the edited fields back and, on success, returns
 * to FragmentMainActivity.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.HashMap

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Read-only lead screen with a few editable parts: quantity, visit remarks, projected close date,
 * stage, sub stage and the add-as-DVR checkbox. It also has two dialogs, one to log a call and one
 * to list logged activity. View fields are bound once in onCreateView and filled later by network
 * callbacks, so the callbacks rely on those lateinit views already being set.
 */
class FragmentViewLeadPersonal : Fragment() {
    private lateinit var logCallBtn: Button
    private lateinit var viewLogBtn: Button
    private lateinit var submitBtn: AppCompatButton
    private lateinit var imageEdit: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var rootView: View
    private lateinit var sessionManager: SessionManager
    /**
     * Read from the fragment arguments under "orderId" with !!, so opening the fragment without
     * that argument throws in onCreateView. It is the key every lead request sends.
     */
    private lateinit var orderId: String
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var recyclerView: RecyclerView
    /**
     * Backing list for the activity log adapter in visitRemarksList. It is cleared and refilled on
     * each successful load, so the adapter and this field always share the same list object.
     */
    private var list: ArrayList<ModelActivityLog> =ArrayList()
    private lateinit var visitProfileEdtTxtId: EditText
    /**
     * Not bound in onCreateView. LogCallClickListener points it at the remarks box of each new
     * log-call dialog, and insertVisitRemarks reads it, so insertVisitRemarks must only run after
     * that dialog has been opened.
     */
    lateinit var enterVisitProfillingEdt: EditText
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var addActivityText: TextView
    private lateinit var dvrHide: String
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var AttachmentTxtId: TextView
    lateinit var closeTxt: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var License_End_DateTxtId: TextView
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var state_TxtId: TextView
    private lateinit var substateTxt: TextView
    private lateinit var own_status: String
    /**
     * Holds the call type ids in the same order as callTypeListName, so index i of one matches
     * index i of the other. Index 0 holds "0", the id of the "Select Call Type" placeholder.
     */
    var callTypeListId: ArrayList<String> = ArrayList()
    /**
     * Spinner labels for the log-call dialog. Index 0 is always the "Select Call Type"
     * placeholder, and the dialog's validation compares against that text.
     */
    var callTypeListName: ArrayList<String> = ArrayList()
    private lateinit var stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    lateinit var callTypeSpn: Spinner
    private lateinit var llstage: LinearLayout
    private lateinit var llsubStage: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var lldepartment: LinearLayout
    /**
     * Date fields set once when the fragment is constructed. datePickerDialog declares its own
     * locals with the same names and reads a fresh Calendar instead.
     */
    val c: Calendar = Calendar.getInstance()
    val year: Int = c.get(Calendar.YEAR)
    val month: Int = c.get(Calendar.MONTH)
    val day: Int = c.get(Calendar.DAY_OF_MONTH)
    /**
     * Two-digit month text filled by the date picker callback before it builds the projected close
     * date string.
     */
    private lateinit var datenew: String
    /**
     * Stage labels backing stageSpinner. onCreateView seeds it with the "Select Stage"
     * placeholder, and StageData rebuilds it with the placeholder kept at index 0.
     */
    var stateList: ArrayList<String> = ArrayList()
    /**
     * Sub stage labels backing subStagestageSpinner, always starting with the "Select Sub Stage"
     * placeholder.
     */
    var subStageList: ArrayList<String> = ArrayList()
    /**
     * Sub stage name from the lead record. subStageData selects the list entry equal to it once
     * the sub stage list arrives. It stays empty when the lead has none.
     */
    var subStageString:String=""
    /**
     * This holds the lead's stage until the stage list arrives.
     */
    var stageString:String=""
    /**
     * Copy of the lead's id from the viewLead data.
     */
    var lead_id:String=""
    /**
     * Lead id taken from the viewLead data. callTypeList sends it as lead_id, so the call types
     * depend on dataDisplay having run first.
     */
    var idnew:String=""

    /**
     * Inflates the layout, binds the views, seeds both spinners with their placeholder rows and
     * wires the click handlers. It then starts dataDisplay. Nothing is filled with lead data here;
     * all of that arrives asynchronously.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_leads, container, false)
        val args=arguments
        orderId= args!!.getString("orderId")!!
        // The SessionManager supplies the user email that every request below sends.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar3)
        submitBtn=rootView.findViewById(R.id.submitBtnId)
        logCallBtn=rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn=rootView.findViewById(R.id.viewLogBtnId)
        imageEdit=rootView.findViewById(R.id.imageEdit)
        visitProfileEdtTxtId=rootView.findViewById(R.id.visitProfileEdtTxtId)
        quantityEdtTxtId=rootView.findViewById(R.id.quantity_EdtTxtId)
        closeTxt=rootView.findViewById(R.id.closeTxtId)
        projecttedCloseDAteTxtId=rootView.findViewById(R.id.projecttedCloseDAteTxtId)
        License_KeyTxtId=rootView.findViewById(R.id.License_KeyTxtId)
        AttachmentTxtId=rootView.findViewById(R.id.AttachmentTxtId)
        llat=rootView.findViewById(R.id.llat)
        License_End_DateTxtId=rootView.findViewById(R.id.License_End_DateTxtId)
        closeDateTxtId=rootView.findViewById(R.id.closeDateTxtId)
        state_TxtId=rootView.findViewById(R.id.state_TxtId)
        substateTxt=rootView.findViewById(R.id.sub_StateTxtId)
        stageSpinner=rootView.findViewById(R.id.stageSpinnerId)
        subStagestageSpinner=rootView.findViewById(R.id.subStagestageSpinnerId)
        checkboxLinerLayout=rootView.findViewById(R.id.checkboxLinerLayout)
        llProjecttedCloseDate=rootView.findViewById(R.id.llProjecttedCloseDate)
        llsubStage=rootView.findViewById(R.id.llsubStage)
        llstage=rootView.findViewById(R.id.llstage)
        lladdasdvr=rootView.findViewById(R.id.lladdasdvr)
        llusage=rootView.findViewById(R.id.llusage)
        lldepartment=rootView.findViewById(R.id.lldepartment)

        // Initial visibility: the DVR row and submit button are shown. The checkbox block, stage
        // and sub stage rows, usage and department rows start hidden.
        lladdasdvr.visibility=View.VISIBLE
        submitBtn.visibility=View.VISIBLE
        checkboxLinerLayout.visibility=View.GONE
        llsubStage.visibility=View.GONE
        llstage.visibility=View.GONE
        llusage.visibility=View.GONE
        lldepartment.visibility=View.GONE
        stateList.add("Select Stage")
        // Each spinner gets an adapter at once, holding only its placeholder, so
        // selectedItemPosition is 0 and not invalid until the server lists arrive.
        stageSpinner.adapter=
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId,
                stateList)
        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter=
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId,
                subStageList)
        // click event of visit remarks button use to open list of activity log
        viewLogBtn.setOnClickListener{
            visitRemarksList()
        }
        // click event of attachment textview for open web url
        AttachmentTxtId.setOnClickListener {
            // An empty attachment text hides the view instead of starting an ACTION_VIEW intent
            // with an empty Uri. Any other text is parsed as a Uri and opened with ACTION_VIEW.
            if (AttachmentTxtId.text.toString()!="") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AttachmentTxtId.text.trim().toString()))
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }
        }
        imageEdit.setOnClickListener{
            activity!!.toast("Change method")
        }
        // The edit icon is hidden and the visit profile field is made non-focusable, so the user
        // cannot type into that field directly.
        imageEdit.visibility=View.GONE
        visitProfileEdtTxtId.isFocusable=false
        // Opens the log-call dialog. That dialog also sets enterVisitProfillingEdt and
        // callTypeSpn, which insertVisitRemarks needs.
        logCallBtn.setOnClickListener(LogCallClickListener(this))
        // Starts the lead load. Its response runs later on the main thread, after this method has
        // returned the view, so requireView works inside it.
        dataDisplay()
        submitBtn.setOnClickListener{
            updateData()
        }
        // The date dialog is built once here and reused on every tap. It opens on the date it was
        // created with, not the last date picked.
        val dialog = datePickerDialog()
        llProjecttedCloseDate.setOnClickListener{
            dialog.show()
        }
        closeTxt.setOnClickListener(DatePickerOpenClickListener(this))
        // The spinner also reports its initial position 0 after layout, and a position of 0 is the
        // placeholder. The position>0 guard means only a real stage, chosen by the user or set by
        // StageData's setSelection, loads sub stages.
        stageSpinner.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position>0) {
                    subStageData(stageSpinner.selectedItem.toString(), "")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        return rootView
    }
    /**
     * Opens the dialer with the text of closeTxt as a tel: number. ACTION_DIAL only fills in the
     * number and places no call. After dataDisplay runs, closeTxt shows the lead's
     * partner_close_date value.
     */
    class CloseClickListener(private val fragmentObj: FragmentViewLeadPersonal): View.OnClickListener {
        override fun onClick(p0: View?) {
            val intent =Intent(Intent.ACTION_DIAL, Uri.fromParts(
                "tel", fragmentObj.closeTxt.text.toString(), null))
            fragmentObj.startActivity(intent)
        }
    }
    /**
     * Builds the log-call dialog on each click. It repoints the fragment's enterVisitProfillingEdt
     * and callTypeSpn at the new dialog's views, then requests the call types into that spinner.
     * Both the icon and the save button check that the remarks are not blank and that the
     * placeholder is not selected before calling insertVisitRemarks. Only the save button also
     * dismisses the dialog.
     */
    class LogCallClickListener (private val fragmentObj: FragmentViewLeadPersonal): View.OnClickListener {
        override fun onClick(p0: View?) {
            val mDialogView = LayoutInflater.from(fragmentObj.context).inflate(R.layout.call_type_remarks_data, null)
            val mBuilder = AlertDialog.Builder(fragmentObj.context!!).setView(mDialogView)
            val  mAlertDialog = mBuilder.show()
            val activityLogTxtId=mDialogView.findViewById<TextView>(R.id.activityLogTxtId)
            val imageViewEditText=mDialogView.findViewById<ImageView>(R.id.imageViewEditText)
            val saveTxtBtn=mDialogView.findViewById<Button>(R.id.saveTxtBtnId)
            val cancelButtonBtn=mDialogView.findViewById<Button>(R.id.cancelButtonBtnId)
            // These fragment fields now refer to this dialog's views. insertVisitRemarks reads
            // them when Volley builds the request body.
            fragmentObj.enterVisitProfillingEdt=mDialogView.findViewById(R.id.enterVisitProfillingEdt)
            fragmentObj.callTypeSpn=mDialogView.findViewById<Spinner>(R.id.callTypeSpnId)
            // Starts the call type request. Until it answers, the spinner has no adapter, and its
            // progress indicator is the fragment's progressBar, not one inside the dialog.
            fragmentObj.callTypeList()
            fragmentObj.enterVisitProfillingEdt.text = null
            // The dialog title uses the company name from the lead screen. If the dialog opens
            // before dataDisplay has answered, it shows whatever that view holds at that moment.
            val mDialogVie =fragmentObj.requireView().findViewById<TextView>(R.id.companyNameTxtId)
            activityLogTxtId.text="Add Activity ${mDialogVie.text}"
            // Same checks as the save button, but the dialog stays open after sending, so several
            // remarks can be logged in a row.
            imageViewEditText.setOnClickListener{
                if(fragmentObj.enterVisitProfillingEdt.text.toString().trim()==""){
                    fragmentObj.activity!!.toast("Remarks can't be blank")
                }else if(fragmentObj.callTypeSpn.selectedItem.toString().trim()=="Select Call Type"){
                    fragmentObj.activity!!.toast("Please select call type")
                }else {
                    fragmentObj.insertVisitRemarks()
                }
            }
            saveTxtBtn.setOnClickListener{
                if(fragmentObj.enterVisitProfillingEdt.text.toString().trim()==""){
                    fragmentObj.activity!!.toast("Remarks can't be blank")
                }else if(fragmentObj.callTypeSpn.selectedItem.toString().trim()=="Select Call Type"){
                    fragmentObj.activity!!.toast("Please select call type")
                }else {
                    fragmentObj.insertVisitRemarks()
                    mAlertDialog.dismiss()
                }
            }
            cancelButtonBtn.setOnClickListener{
                mAlertDialog.dismiss()
            }
        }
    }
    /**
     * Builds a Holo-themed picker that writes the chosen date into projecttedCloseDAteTxtId as
     * year-month-day. The month is mapped to two digits by its English name, while the day is
     * written without padding. Example: picking day 5 of the third month gives monthOfYear 2,
     * which maps to "March" and then "03", so the text becomes year-03-5.
     */
    fun datePickerDialog(): DatePickerDialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(
            activity!!, android.R.style.Theme_Holo_Dialog, { _, year, monthOfYear, dayOfMonth ->
                if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="January"){
                    datenew="01"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="February"){
                    datenew="02"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="March"){
                    datenew="03"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="April"){
                    datenew="04"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="May"){
                    datenew="05"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="June"){
                    datenew="06"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="July"){
                    datenew="07"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="August"){
                    datenew="08"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="September"){
                    datenew="09"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="October"){
                    datenew="10"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="November"){
                    datenew="11"
                }else if (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()=="December"){
                    datenew="12"
                }
                // This text is what updateData later sends as closeDate.
                projecttedCloseDAteTxtId.text=("$year-$datenew-$dayOfMonth")
            }, year, month, day)
    }
    /**
     * Posts the lead id to the stage list endpoint. On "success" it rebuilds the given list as the
     * placeholder followed by each stage_name in order, and sets a new adapter. It then selects
     * the entry equal to stageString. Request errors and any response other than "success" leave
     * the spinner unchanged; a JSON error is only printed.
     */
    fun StageData( stateList:ArrayList<String>,id:String){
        val stringRequest=
        object :StringRequest(Method.POST, Url.stageProductList, Response.Listener {
            try {
                val jsonObject = JSONObject(it)
                if (jsonObject.getString("response")=="success"){
                    val dataList = jsonObject.getJSONArray("data")
                    // Clearing and refilling keeps the placeholder at index 0, which the selection
                    // logic and updateData's position check rely on.
                    stateList.clear()
                    stateList.add("Select Stage")
                    for (index in 0..dataList.length()-1) {
                        val stageName = dataList.getJSONObject(index).getString("stage_name")
                            .toString()
                        stateList.add(stageName)

                    }


                    // A new adapter is set rather than notifying the old one. stageSpinner is used
                    // here even though the list comes in as a parameter.
                    stageSpinner.adapter =
                        ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
                    // Example: for ["Select Stage", "A", "B"] and stageString "B", indexOf gives
                    // 2. An empty or unknown stageString gives -1, which is raised to 0, the
                    // placeholder. A selection above 0 fires onItemSelected, which loads the sub
                    // stages.
                    stageSpinner.setSelection(stateList.indexOf(stageString).coerceAtLeast(0))


                }
            }catch (e: JSONException){
                e.printStackTrace()
            }
        }, Response.ErrorListener {
            // request errors are ignored for the stage list
        }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                // The user email comes from the session under the same resource key it is sent
                // with. The auth value is a fixed string resource.
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Volley calls getParams when it builds the body, so id is the value captured when
                // StageData was called.
                params["lead_id"]=id
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    // this function is used to insert data in activity log
    fun insertVisitRemarks() {
        // Blocks touches on the whole activity window until the reply arrives. Every branch of
        // both listeners clears the flag. Success shows nothing and does not refresh the log list.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest=object : StringRequest(Method.POST, Url.insertVisitRemarks, Response.Listener {
            try {
                val jsonObject = JSONObject(it)
                // This endpoint's status is read under the key "responce". A missing key throws
                // JSONException, which the catch handles by clearing the flag.
                if(jsonObject.getString("responce")=="success") {
                             activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }else{
                    // On failure the server's errorMsg is shown, and the flag is cleared after the
                    // toast.
                    activity?.toast(jsonObject.getString("errorMsg"))
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The remarks text and call type are read from the current log-call dialog when
                // Volley builds the body. Only the subject label is sent, not its id from
                // callTypeListId.
                params["orderId"]=orderId
                params["activityType"]="Lead"
                params["visitRemarks"]=enterVisitProfillingEdt.text.toString()
                params["added_by"] = sessionManager.userDetails["userId"].toString()
                params["subject"] = callTypeSpn.selectedItem.toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    // this function is used to get data for call type spinner
    fun callTypeList(){
      // Only the progress bar is shown here; the window is not blocked. Every branch hides the bar
      // again.
      progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Method.POST, Url.callSubjectList, Response.Listener {
            try {
                val jsonObject = JSONObject(it)
                if(jsonObject.getString("response")=="success") {
                    val jsonArray =jsonObject.getJSONArray("data")
                    // Both lists are cleared and restarted with the placeholder pair, so indexes
                    // stay aligned. Example: a reply with two subjects gives ids ["0", id1, id2]
                    // and names ["Select Call Type", s1, s2].
                    callTypeListId.clear()
                    callTypeListName.clear()
                    callTypeListId.add("0")
                    callTypeListName.add("Select Call Type")
                    for (index in 0..jsonArray.length()-1){
                        val id=jsonArray.getJSONObject(index).getString("id").toString()
                        val subject=jsonArray.getJSONObject(index).getString("subject").toString()
                        callTypeListName.add(subject)
                        callTypeListId.add(id)

                    }
                    // The adapter goes on whichever spinner callTypeSpn refers to when the reply
                    // arrives. That is the most recently opened log-call dialog.
                    callTypeSpn.adapter=
                        ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                    progressBar.visibility=View.INVISIBLE
                }else {
                    progressBar.visibility=View.INVISIBLE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }
        },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility=View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // idnew is empty until dataDisplay has parsed the lead, so a call made before then
                // sends an empty lead_id.
                params["lead_id"]=idnew
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
// this function is used to get data for dialog box of view log
    private fun visitRemarksList() {
        // Blocks touches, asks for this order's Lead activity log, and shows it in a new dialog
        // only when the list is not empty. An empty list only shows a toast. Every branch clears
        // the window flag.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest=object : StringRequest(Method.POST, Url.activityLogVisitRemarks, Response.Listener {
            try {
                val jsonObject = JSONObject(it)
                // Read under "responce", like the other order-based endpoints. A non-success
                // status just unblocks the window without a message.
                if (jsonObject.getString("responce") == "success") {
             // The shared list is cleared before parsing, so each opening shows only the latest
             // entries.
             list.clear()
                    val jsonArray= jsonObject.getJSONArray("data")
                    if(jsonArray.length()==0){
                        activity?.toast("Log call not found")
                    }else {
                        // The dialog is created inside the response, so nothing opens while the
                        // request is running.
                        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)
                        val mBuilder = AlertDialog.Builder(activity!!).setView(mDialogView)
                        val mAlertDialog = mBuilder.show()
                        recyclerView = mDialogView.findViewById(R.id.recyclerId)
                        progressBarsDialog = mDialogView.findViewById(R.id.progressBar3)
                        val activityLogTxtId=mDialogView.findViewById<TextView>(R.id.activityLogTxtId)
                        val closeBtnImg = mDialogView.findViewById<ImageView>(R.id.closeDialog)
                        // The title uses the company name that dataDisplay wrote into the lead
                        // screen.
                        activityLogTxtId.text = "View activity for ${requireView().findViewById<TextView>(R.id.companyNameTxtId).text}"
                        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                        progressBarsDialog.visibility = View.VISIBLE
                        for (index in 0..jsonArray.length() - 1) {
                            val descriptionData = jsonArray.getJSONObject(index).getString("description").toString()
                            val createdDate = jsonArray.getJSONObject(index).getString("created_date").toString()
                            val callSubject = jsonArray.getJSONObject(index).getString("call_subject").toString()
                            list.add(ModelActivityLog(createdDate, descriptionData, callSubject))
                            // The close handler is set inside the loop. This branch always has at
                            // least one entry, so the handler is always attached, and each pass
                            // replaces it with the same action.
                            closeBtnImg.setOnClickListener{
                                mAlertDialog.dismiss()
                            }
                        }
                        // The adapter gets the shared list after it is filled. The progress bar is
                        // shown just before the loop and hidden here, all on the main thread.
                        recyclerView.adapter = AdapterActivityLog(activity!!, list)
                        progressBarsDialog.visibility = View.INVISIBLE
                    }
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }else{
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // The dialog's progress bar exists only if a dialog was built before the parse
                // failed, hence the isInitialized check.
                if (::progressBarsDialog.isInitialized) progressBarsDialog.visibility = View.INVISIBLE
            }
        },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId
                params["activityType"]="Lead"
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
     // this function is used to get data of individual lead
    private fun dataDisplay() {
        // Shows the progress bar and blocks touches, then posts the order id to viewLead. All lead
        // fields are filled into the views from the reply.
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest=object : StringRequest(Method.POST, Url.viewLead, Response.Listener {
            // If the fragment's view is gone by the time the reply arrives, it only unblocks the
            // window and stops, because the requireView calls below would throw.
            if (view == null) {
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                return@Listener
            }
            try {
                val jsonObject = JSONObject(it)
                // attachment_url is read from the top level before the status check. A missing key
                // jumps to the catch block, and no lead field is filled.
                val attachmentUrl= jsonObject.getString("attachment_url").toString()
                // An empty URL hides the whole attachment row. Otherwise the URL text is what the
                // attachment click opens.
                if (attachmentUrl!="") {
                    AttachmentTxtId.text=attachmentUrl
                }else{
                    llat.visibility=View.GONE
                }
                // Every field below uses getString, so any missing key throws JSONException. The
                // catch then unblocks the window, and some views may already hold values.
                if(jsonObject.getString("responce")=="success"){
                    val jsonArray= jsonObject.getJSONArray("data")
                    // Each element overwrites the same views. With more than one element, the last
                    // one wins and a separate StageData request goes out for each.
                    for (index in 0..jsonArray.length()-1){
                        idnew=jsonArray.getJSONObject(index).getString("id").toString()
                        // StageData is queued before stageString is set below. Its response still
                        // sees the stored stage, because Volley delivers responses on the main
                        // thread, and that cannot happen until this listener returns.
                        StageData(stateList,idnew)
                        lead_id=idnew
                        val rName=jsonArray.getJSONObject(index).getString("rName").toString()
                        val code=jsonArray.getJSONObject(index).getString("code").toString()
                        val rEmail=jsonArray.getJSONObject(index).getString("rEmail").toString()
                        val rUser=jsonArray.getJSONObject(index).getString("rUser").toString()
                        val source=jsonArray.getJSONObject(index).getString("source").toString()
                        val leadType=jsonArray.getJSONObject(index).getString("leadType").toString()
                        val companyName=jsonArray.getJSONObject(index).getString("companyName").toString()
                        val parentCompany=jsonArray.getJSONObject(index).getString("parentCompany").toString()
                        val landline=jsonArray.getJSONObject(index).getString("landline").toString()
                        val region=jsonArray.getJSONObject(index).getString("region").toString()
                        val address=jsonArray.getJSONObject(index).getString("address").toString()
                        val pincode=jsonArray.getJSONObject(index).getString("pincode").toString()
                        val stateName=jsonArray.getJSONObject(index).getString("stateName").toString()
                        val city=jsonArray.getJSONObject(index).getString("city").toString()
                        val country=jsonArray.getJSONObject(index).getString("country").toString()
                        val industryName=jsonArray.getJSONObject(index).getString("industryName").toString()
                        val subIndustryName=jsonArray.getJSONObject(index).getString("subIndustryName").toString()
                        val endUserName=jsonArray.getJSONObject(index).getString("endUserName").toString()
                        val endUserEmail=jsonArray.getJSONObject(index).getString("endUserEmail").toString()
                        val endlandline=jsonArray.getJSONObject(index).getString("endlandline").toString()
                        val department=jsonArray.getJSONObject(index).getString("department").toString()
                        val endUserMobile=jsonArray.getJSONObject(index).getString("endUserMobile").toString()
                        val euDesignation=jsonArray.getJSONObject(index).getString("eu_designation").toString()
                        val endUserRole=jsonArray.getJSONObject(index).getString("endUserRole").toString()
                        val accountVisited=jsonArray.getJSONObject(index).getString("accountVisited").toString()
                        val visitRemarks=jsonArray.getJSONObject(index).getString("visitRemarks").toString()
                        val confirmationFrom=jsonArray.getJSONObject(index).getString("confirmationFrom").toString()
                        val licenseType=jsonArray.getJSONObject(index).getString("licenseType").toString()
                        var quantity=jsonArray.getJSONObject(index).getString("quantity").toString()
                        val os=jsonArray.getJSONObject(index).getString("os").toString()
                        val version=jsonArray.getJSONObject(index).getString("version").toString()
                        val runrateKey=jsonArray.getJSONObject(index).getString("runrate_key").toString()
                        val createdDate=jsonArray.getJSONObject(index).getString("created_date").toString()
                        val status=jsonArray.getJSONObject(index).getString("status").toString()
                        // The stage and sub stage controls are shown only for an approved lead,
                        // whose status viewLead gives as "Qualified" (as FragmentViewLead reads it).
                        if (status=="Qualified"){
                            stageSpinner.visibility=View.VISIBLE
                            subStagestageSpinner.visibility=View.VISIBLE
                            state_TxtId.visibility=View.VISIBLE
                            substateTxt.visibility=View.VISIBLE
                        }else{
                            stageSpinner.visibility=View.GONE
                            subStagestageSpinner.visibility=View.GONE
                            state_TxtId.visibility=View.GONE
                            substateTxt.visibility=View.GONE
                        }
                        // The "partner_close_date" key is read twice: as partnerCloseDate and as
                        // projectedCloseDate.
                        val reason=jsonArray.getJSONObject(index).getString("reason").toString()
                        val partnerCloseDate=jsonArray.getJSONObject(index).getString("partner_close_date").toString()
                            val stage=jsonArray.getJSONObject(index).getString("stage").toString()
                            val subStage=jsonArray.getJSONObject(index).getString("subStage").toString()
                        val licenseKey=jsonArray.getJSONObject(index).getString("license_key").toString()
                        val licenseEndDate=jsonArray.getJSONObject(index).getString("license_end_date").toString()
                        val countStage=jsonArray.getJSONObject(index).getString("eu_designation").toString()
                        val projectedCloseDate=jsonArray.getJSONObject(index).getString("partner_close_date").toString()

                        // The stage and sub stage are only remembered here. They are selected
                        // once StageData and subStageData load their lists.
                        stageString=stage
                                // An empty sub stage hides the sub stage row and leaves
                                // subStageString as it was.
                                if (subStage!=""){
                                    subStageString=subStage
                                }else {
                                    llsubStage.visibility=View.GONE
                                }
                        // Each value is looked up by id on the fragment's view at write time. This
                        // works because the view == null guard above has already returned if the
                        // view was gone.
                        requireView().findViewById<TextView>(R.id.partnerNameTxtId).text=rName
                        requireView().findViewById<TextView>(R.id.partnerEmailTxtId).text=rEmail
                        requireView().findViewById<TextView>(R.id.submittedByTxtId).text=rUser
                        requireView().findViewById<TextView>(R.id.leadSourceTxtId).text=source
                        requireView().findViewById<TextView>(R.id.leadsTypeTxtId).text=leadType
                        requireView().findViewById<TextView>(R.id.companyNameTxtId).text=companyName
                        requireView().findViewById<TextView>(R.id.partnerNameEdtTxtId).text=parentCompany
                        requireView().findViewById<TextView>(R.id.landlineNoEdtTxtId).text=landline
                        requireView().findViewById<TextView>(R.id.regionTxtId).text=region
                        requireView().findViewById<TextView>(R.id.addressTxtId).text=address
                        requireView().findViewById<TextView>(R.id.pincodeTxtId).text=pincode
                        requireView().findViewById<TextView>(R.id.stateTxtId).text=stateName
                        requireView().findViewById<TextView>(R.id.cityTxtId).text=city
                        requireView().findViewById<TextView>(R.id.countryNameTxtId).text=country
                        requireView().findViewById<TextView>(R.id.industryTxtId).text=industryName
                        // The sub industry view is written only for real values. Blank, "NA",
                        // "N/A" and the text "null" keep whatever the layout already shows.
                        if (subIndustryName.trim()!=""&&subIndustryName.trim()!="NA"&&subIndustryName.trim()!="N/A"&&subIndustryName.trim()!="null")
                            requireView().findViewById<TextView>(R.id.subIndustryTxtId).text=subIndustryName
                        requireView().findViewById<TextView>(R.id.fullNameTxtId).text=endUserName
                        requireView().findViewById<TextView>(R.id.fullNameTxtId).text=endUserName
                        requireView().findViewById<TextView>(R.id.emailTxtId).text=endUserEmail
                        requireView().findViewById<TextView>(R.id.landLineTxtId).text=endlandline
                        requireView().findViewById<TextView>(R.id.departmentTxtId).text=department
                        requireView().findViewById<TextView>(R.id.mobileTxtId).text=endUserMobile
                        requireView().findViewById<TextView>(R.id.designationTxtId).text=euDesignation
                        requireView().findViewById<TextView>(R.id.roleTxtId).text=endUserRole
                        requireView().findViewById<TextView>(R.id.accountVisitTxtId).text=accountVisited
                        // Remarks and quantity go into EditTexts with setText. updateData sends
                        // back their trimmed text.
                        visitProfileEdtTxtId.setText(visitRemarks)
                        requireView().findViewById<TextView>(R.id.usageConfirmationTxtId).text=confirmationFrom
                        quantityEdtTxtId.setText(quantity)
                        requireView().findViewById<TextView>(R.id.typeOfLincenceTxtId).text=licenseType
                        requireView().findViewById<TextView>(R.id.osTxtId).text=os
                        requireView().findViewById<TextView>(R.id.versionTxtId).text=version
                        requireView().findViewById<TextView>(R.id.runRateKeyTxtId).text=runrateKey
                        requireView().findViewById<TextView>(R.id.createdOnTxtId).text=createdDate
                        requireView().findViewById<TextView>(R.id.StatusTxtId).text=status
                        requireView().findViewById<TextView>(R.id.reasonTxtId).text=reason
                        requireView().findViewById<TextView>(R.id.corelCodeTxtId).text=code
                        // closeTxt and closeDateTxtId both show partner_close_date.
                        // projecttedCloseDAteTxtId starts from the same value until a date is
                        // picked.
                        closeTxt.text=partnerCloseDate
                        closeDateTxtId.text=partnerCloseDate
                        License_KeyTxtId.text=licenseKey
                        License_End_DateTxtId.text=licenseEndDate
                        projecttedCloseDAteTxtId.text=projectedCloseDate
                    }
                    // Reached after the loop, even when the data array is empty. The screen is
                    // then unblocked with nothing filled.
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }else{
                    progressBar.visibility=View.INVISIBLE
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility=View.INVISIBLE
                activity?.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

     /**
      * Posts the chosen stage name and rebuilds the sub stage spinner from each entry's name. It
      * then selects the entry equal to subStageString. A non-success reply resets the spinner to
      * just the placeholder; a network error hides the spinner.
      */
     private fun subStageData(stageSpinnerString:String,subStage:String) {
            val stringRequest =
                object : StringRequest(
                    Method.POST,
                    Url.subStageProductList,
                    Response.Listener {

                        try {
                            val jsonObject = JSONObject(it)
                            // Keyed on "response", not "responce", as the stage list endpoints
                            // are.
                            if (jsonObject.getString("response") == "success") {
                                val dataList = jsonObject.getJSONArray("data")
                                subStageList.clear()
                                subStageList.add("Select Sub Stage")
                                for (index in 0..dataList.length() - 1) {
                                    val subStageName = dataList.getJSONObject(index).getString("name")
                                        .toString()
                                    subStageList.add(subStageName)

                                }



                                subStagestageSpinner.adapter =
                                    ArrayAdapter(
                                        context!!,
                                        R.layout.item_spinner,
                                        R.id.spnTxtId,
                                        subStageList
                                    )
                                // The loop does not stop at the first match, so with duplicate
                                // names the last match is selected. With no match, the new
                                // adapter's first item, the placeholder, remains selected.
                                for (index in 0..subStageList.size-1){
                                    if (subStageList[index]==subStageString){
                                        subStagestageSpinner.setSelection(index)
                                    }

                                }

                            }else{
                                // A stage with no sub stages leaves only the placeholder, so
                                // updateData sends an empty subStage.
                                subStageList.clear()
                                subStageList.add("Select Sub Stage")
                                subStagestageSpinner.adapter =
                                    ArrayAdapter(
                                        context!!,
                                        R.layout.item_spinner,
                                        R.id.spnTxtId,
                                        subStageList
                                    )
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }, Response.ErrorListener {
                        // activity!! throws if the fragment has been detached before the error
                        // arrives. The sub stage spinner stays hidden afterwards.
                        activity!!.toast("Please check your internet connection")
                        subStagestageSpinner.visibility=View.GONE
                    }) {
                    @Throws(AuthFailureError::class)
                    override fun getParams(): Map<String, String> {
                        //Adding parameters to request
                        val params = HashMap<String, String>()
                        params[getString(R.string.userEmail)] =
                            sessionManager.userDetails[getString(R.string.userEmail)].toString()
                        params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                        // The selected stage label itself is what is sent. This is why StageData
                        // keeps the server's stage_name text unchanged.
                        params["stageName"]=stageSpinnerString
                        return params
                    }
                }

            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }
    /**
     * Blocks touches and posts the edited fields. On success it shows a toast and opens
     * FragmentMainActivity on the Leads screen. A failure shows the server's errorMsg. Every
     * branch unblocks the window and hides the progress bar.
     */
    private fun updateData() {
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest=object : StringRequest(Method.POST, Url.updateViewLead, Response.Listener {
            try {
                val jsonObject = JSONObject(it)

                // Read under "responce". Any other value takes the errorMsg branch, and if
                // errorMsg is missing the catch handles it.
                if(jsonObject.getString("responce")=="success"){
                    activity?.toast("Lead updated successfully")
                    val intent= Intent(activity!!,FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.Leads))
                    // CLEAR_TOP with NEW_TASK brings up FragmentMainActivity and removes
                    // activities above it in its task, if it is already running there. The extra
                    // tells it to show the Leads fragment.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }else{
                    activity!!.toast(jsonObject.getString("errorMsg"))
                }
                // This also runs after startActivity, while the activity may still be attached, so
                // the flag is cleared on both paths.
                progressBar.visibility = View.INVISIBLE
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility=View.INVISIBLE
                activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }) {
            @Throws(AuthFailureError::class)
           override fun getParams(): Map<String, String> {
                //Adding parameters to request
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] =    getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId
                // All values are read when Volley builds the body, so they reflect the screen at
                // that moment, not at the tap.
                params["quantity"]=quantityEdtTxtId.text.toString().trim()
                params["visitRemarks"]=visitProfileEdtTxtId.text.toString().trim()
                params["closeDate"]=projecttedCloseDAteTxtId.text.toString().trim()
                // The two flags are always opposites: a checked box sends dvrFlag "0" and is_dr
                // "1", an unchecked box sends "1" and "0".
                params["dvrFlag"]=if (requireView().findViewById<CheckBox>(R.id.addAsDvrCheckId).isChecked){"0"}else{"1"}
                params["is_dr"]=if (requireView().findViewById<CheckBox>(R.id.addAsDvrCheckId).isChecked){"1"}else{"0"}
                // Position 0 is the placeholder, so an unselected stage or sub stage is sent as an
                // empty string, not as the placeholder text.
                params["stage"] = if (stageSpinner.selectedItemPosition == 0){""} else {stageSpinner.selectedItem.toString()}
                params["subStage"] = if (subStagestageSpinner.selectedItemPosition == 0){""} else {subStagestageSpinner.selectedItem.toString()}

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Standalone variant that takes its context, list and spinner as arguments instead of using
     * the fragment's fields. It posts the value under "stage" to the sub stage list endpoint and
     * refills the given list behind a placeholder. Unlike subStageData it preselects nothing, and
     * it leaves the spinner untouched on a non-success reply.
     */
    fun subStageDatas(context: Context, toString: String,subStageList: ArrayList<String>,subStagestageSpinner: Spinner) {
        val stringRequest =
            object : StringRequest(
                Method.POST,
                Url.subStageList, Response.Listener {
                    try {
                        val jsonObject = JSONObject(it)
                        // Only "success" rebuilds the list. Any other status keeps the previous
                        // entries and adapter.
                        if (jsonObject.getString("response") == "success") {
                            val dataList = jsonObject.getJSONArray("data")
                            subStageList.clear()
                            subStageList.add("Select Sub Stage")
                            for (index in 0..dataList.length() - 1) {
                                val subStageName = dataList.getJSONObject(index).getString("name")
                                    .toString()
                                subStageList.add(subStageName)
                            }
                            subStagestageSpinner.adapter =
                                ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener {
                    // Uses the passed context for the toast, so it works without the fragment
                    // being attached.
                    context.toast("Please check your internet connection")
                    subStagestageSpinner.visibility=View.GONE
                }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    //Adding parameters to request
                    val params = HashMap<String, String>()
                    // A fresh SessionManager is built from the passed context, so this method does
                    // not need the fragment's sessionManager to be set.
                    params[context.getString(R.string.userEmail)] =
                        SessionManager(context).userDetails[context.getString(R.string.userEmail)].toString()
                    params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
                    // The parameter named toString is the stage value being sent.
                    params["stage"]=toString
                    return params
                }
            }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }
}
