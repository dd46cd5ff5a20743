/*
 * Loads one renewal lead by its order id, shows its end-user, product, stage and comment fields,
 * and posts the edited values back to the server. Every server call is a form POST through the
 * shared Volley queue that carries the user's email and an auth value; the JSON reply is parsed on
 * the main thread. Loading the lead fills idnew, which the call-type request then sends as
 * lead_id. The stage spinner drives the sub-stage spinner through onItemSelected, and the load
 * step sets both spinners from the saved stage and sub stage. Two dialogs add a visit remark (with
 * a call type) or list earlier remarks for the order.
 */
package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own spinner listener, but it is registered only on the stage spinner, so
 * onItemSelected only ever sees positions in stateList.
 */
class FragmentEditRenewalLeade : Fragment(), AdapterView.OnItemSelectedListener {
    private lateinit var rootView: View
    /**
     * Read once from the fragment arguments and sent as orderId by the load, update, remark-insert
     * and remark-list requests.
     */
    private lateinit var orderId: String
    private lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    private lateinit var stageSpinner: Spinner
    private lateinit var subStageSpinner: Spinner
    /**
     * Fixed stage names whose index is the spinner position: 0 is the "Select Stage" placeholder
     * and "Closed Lost" is index 12, so position 0 is sent to the server as an empty stage.
     */
    private var stateList = ArrayList<String>()
    /**
     * Backing list of the sub-stage spinner, rebuilt in place by both onItemSelected and
     * dataDisplay; it holds only the placeholder unless the stage is "Closed Lost".
     */
    private var subStageList = ArrayList<String>()
    private lateinit var updateBtn: AppCompatButton
    private lateinit var logCallBtn: Button
    private lateinit var viewLogBtn: Button
    private lateinit var productName: TextView
    private lateinit var productType: TextView
    /**
     * Points at the progress bar inside the most recently opened activity-log dialog, so
     * visitRemarksList can hide it; null until that dialog has been opened once.
     */
    private var logProgressBar: ProgressBar? = null


    /**
     * Lead id from the load response, sent as lead_id by callTypeList; it stays empty until
     * dataDisplay's response has been handled.
     */
    var idnew = ""
    /**
     * Kept index-aligned with callTypeListName: entry i of each list comes from the same element
     * of the call-subject response, with "0" paired with the placeholder name.
     */
    var callTypeListId = ArrayList<String>()
    var callTypeListName = ArrayList<String>()
    lateinit var callTypeSpn: Spinner
    lateinit var enterVisitProfillingEdt: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var activityLogTxtId: TextView



    /**
     * Activity-log rows, cleared and refilled on each successful remark-list response and handed
     * to the dialog's adapter.
     */
    private var list = ArrayList<ModelActivityLog>()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.edit_renewal_lead, container, false)

        // The double-bang means the fragment must be created with an arguments bundle, or this
        // throws before the layout is returned.
        orderId= arguments!!.getString("orderId")

        sessionManager=SessionManager(activity!!)

        progressBar=rootView.findViewById(R.id.progressBarId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        subStageSpinner = rootView.findViewById(R.id.subStageSpinnerId)
        // Stage spinner
        stateList.add("Select Stage")
        stateList.add("Post Profiling")
        stateList.add("Prospecting")
        stateList.add("Review")
        stateList.add("License Compliance")
        stateList.add("Quote")
        stateList.add("Negotiation")
        stateList.add("Action")
        stateList.add("Commit")
        stateList.add("EU PO Issued")
        stateList.add("Booking")
        stateList.add("OEM Billing")
        stateList.add("Closed Lost")
        // The adapter wraps stateList directly, so the spinner position and the list index always
        // match.
        stageSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

        // Sub stage spinner
        subStageList.add("Select Sub Stage")
        // Starts with only the placeholder; onItemSelected and dataDisplay replace the adapter
        // when the stage is "Closed Lost".
        subStageSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)

        // Volley posts responses to the main thread, so this callback cannot run until
        // onCreateView has returned and productName and productType below have been assigned.
        dataDisplay()
        updateBtn=rootView.findViewById(R.id.submitBtnId)
        // Each tap sends the current form values; the button is not disabled, but the window is
        // made untouchable while the request runs.
        updateBtn.setOnClickListener { updateData() }

        logCallBtn=rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn=rootView.findViewById(R.id.viewLogBtnId)
        productName=rootView.findViewById(R.id.productName)
        productType=rootView.findViewById(R.id.productType)

        // Builds a fresh log dialog on every tap and reloads the remarks from the server instead
        // of reusing an earlier result.
        viewLogBtn.setOnClickListener {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)
            val dialogBuilder = AlertDialog.Builder(activity!!).setView(dialogView)
            dialogBuilder.show()

            recyclerView =dialogView.findViewById(R.id.recyclerId)
            activityLogTxtId=dialogView.findViewById(R.id.activityLogTxtId)

            // The end-user name is only present after dataDisplay has filled it, so the header
            // keeps its layout text until then.
            if (requireView().findViewById<TextView>(R.id.endUserId).text.isNotEmpty()){
                activityLogTxtId.text = "Activities for " + requireView().findViewById<TextView>(R.id.endUserId).text
            }

            val dialogProgressBar=dialogView.findViewById<ProgressBar>(R.id.progressBarId)
            // VERTICAL with reverseLayout false gives a top-to-bottom list that is not reversed.
            recyclerView.layoutManager=LinearLayoutManager(activity!!,LinearLayoutManager.VERTICAL,false)

            // recyclerView and logProgressBar must be set before visitRemarksList runs, because
            // its response writes to both.
            dialogProgressBar.visibility= View.VISIBLE
            logProgressBar = dialogProgressBar
            visitRemarksList()
        }



        // Each tap inflates a new remark dialog, rebinds callTypeSpn and enterVisitProfillingEdt
        // to its views, and requests the call types again.
        logCallBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.view_dialogbox, null)
                val dialogBuilder = AlertDialog.Builder(activity!!).setView(dialogView)
                val dialog = dialogBuilder.show()

                val dialogSaveBtn = dialogView.findViewById<Button>(R.id.dialogSaveBtnId)
                val dialogCancelBtn = dialogView.findViewById<Button>(R.id.dialogCancleBtnId)

                callTypeSpn=dialogView.findViewById(R.id.callTypeSpnId)

                // The placeholder is shown until callTypeList's success branch clears both lists
                // and refills them from the response.
                callTypeListId.add("0")
                callTypeListName.add("Select Call Type")
                callTypeSpn.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                // The call-type request uses idnew, so opening this dialog before the lead has
                // loaded sends an empty lead_id.
                callTypeList()
                enterVisitProfillingEdt=dialogView.findViewById(R.id.enterVisitProfillingEdtId)




                //click listener
                dialogSaveBtn.setOnClickListener {

                    // Remarks that are empty or only whitespace are rejected with a toast and the
                    // dialog stays open; otherwise the dialog closes first and the request reads
                    // the remark and call type from the dismissed dialog's views.
                    if (enterVisitProfillingEdt.text.trim().length<1) activity!!.toast("Enter Visit Remarks") else {
                        dialog.dismiss()
                        insertVisitRemarks()
                    }
                }
                dialogCancelBtn.setOnClickListener {
                    dialog.dismiss()
                }
            }
        })


        // Registered after the adapters are set, so the first callback sees a filled stateList.
        stageSpinner.onItemSelectedListener = this

        return rootView
    }

    /**
     * Fetches call subjects for the current lead and rebuilds both call-type lists and the dialog
     * spinner; it shows the fragment's progress bar rather than one inside the dialog.
     */
    fun callTypeList() {

        progressBar.visibility =View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.callSubjectList,
            Response.Listener { response ->
                try {
                    //converting to JSON
                    val jsonObject = JSONObject(response)
                    val jsonError = jsonObject.getString("response")
                    if (jsonError=="success"){

                        val jsonArray = jsonObject.getJSONArray("data")

                        // Clearing before refilling keeps the two lists aligned; for example, a
                        // reply with two subjects leaves three entries in each list, with the
                        // placeholder at index 0.
                        callTypeListId.clear()
                        callTypeListName.clear()
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0 until jsonArray.length()) {
                            val callTypeId = jsonArray.getJSONObject(i).getString("id").toString()
                            val callTypeName = jsonArray.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(callTypeName)
                            callTypeListId.add(callTypeId)
                        }
                        // A new adapter is attached instead of notifying the old one, so the
                        // spinner falls back to the placeholder at position 0.
                        callTypeSpn.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility =View.INVISIBLE
                    }else{

                        progressBar.visibility =View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility =View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError -> // If an error occurs this method will be called.
                activity?.toast("Please check your internet connection")
                progressBar.visibility =View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                //pass our parameters to our function
                val params = HashMap<String, String>()
                // The email is looked up in the session map under the same string-resource key
                // used as the parameter name; a missing entry is sent as the text "null" because
                // of toString().
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"]=idnew
                return params
            }
        }
        val mInstance: VolleySingleton? = VolleySingleton.instance
        if (mInstance != null) {
            mInstance.addToRequestQueue(stringRequest)
        }
    }


    /**
     * Posts the remark typed in the log-call dialog as a Renewal activity for this order, blocking
     * touches until a reply or an error arrives; nothing is refreshed afterward.
     */
    fun insertVisitRemarks() {
        // FLAG_NOT_TOUCHABLE blocks all input on the host window, so every branch of the reply
        // handlers has to clear it or the screen stays frozen.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val stringRequest: StringRequest =object : StringRequest(Request.Method.POST, Url.insertVisitRemarks,
            Response.Listener { response ->
                try {

                    //converting to JSON
                    val jsonObject = JSONObject(response)
                    val jsonError = jsonObject.getString("responce")
                    if (jsonError == "success") {

                        // On success only the touch block is lifted; no toast or list refresh
                        // follows.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else{
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError -> // If an error occurs this method will be called.
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): Map<String, String> {
                //pass our parameters to our function
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId
                params["activityType"]="Renewal"
                // Read when Volley builds the request body, so these values are whatever the
                // dismissed dialog's views hold at that point.
                params["visitRemarks"]=enterVisitProfillingEdt.text.toString()
                // The user id comes from the session map under the "userId" key; a missing entry
                // is sent as "null".
                params["added_by"]=sessionManager.getUserDetails()["userId"].toString()
                // The call type is sent by its displayed name, so choosing nothing sends the
                // placeholder text "Select Call Type".
                params["subject"] =callTypeSpn.selectedItem.toString().trim()
                return params
            }
        }
        val mInstance: VolleySingleton? = VolleySingleton.instance
        if (mInstance != null) {
            mInstance.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Keeps the sub-stage choices in step with the stage: only "Closed Lost" has real sub stages;
     * every other stage, including the placeholder, leaves just "Select Sub Stage".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // "Closed Lost" has its own sub stages
        if (stateList[position] == "Closed Lost") {

            // The list is rebuilt only when it holds just the placeholder. When dataDisplay has
            // already filled it and chosen a sub stage, the later callback for "Closed Lost" finds
            // size 10 and keeps both the list and that choice.
            if (subStageList.size == 1) {
                subStageList.clear()

                subStageList.add("Select Sub Stage")
                subStageList.add("Budget Issues")
                subStageList.add("Future Requirment")
                subStageList.add("Lac of Product Support")
                subStageList.add("Other")
                subStageList.add("Price Services")
                subStageList.add("Price Services")
                subStageList.add("Price Software")
                subStageList.add("Recived Declaration")
                subStageList.add("Selling Process")

                subStageSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)
            }

        } else {

            // Every stage other than "Closed Lost" resets the sub-stage spinner, which drops any
            // earlier sub-stage choice and makes updateData send an empty add_comment.
            subStageList.clear()
            subStageList.add("Select Sub Stage")
            subStageSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Loads the earlier Renewal remarks for this order into the open log dialog's list, hiding
     * that dialog's progress bar and restoring touch on every outcome.
     */
    private fun visitRemarksList() {

        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val stringRequest: StringRequest =object : StringRequest(Request.Method.POST, Url.activityLogVisitRemarks,
            Response.Listener { response ->
                try {

                    //converting to JSON
                    val jsonObject = JSONObject(response)
                    val jsonError = jsonObject.getString("responce")
                    if (jsonError == "success") {

                        // Cleared only on success, so a failed reply leaves the previous rows in
                        // the list.
                        list.clear()

                        val jsonArray = jsonObject.getJSONArray("data")

                        for (i in 0 until jsonArray.length()) {

                            val description=jsonArray.getJSONObject(i).getString("description").toString()
                            val createdDate=jsonArray.getJSONObject(i).getString("created_date").toString()
                            val callSubject=jsonArray.getJSONObject(i).getString("call_subject").toString()

                            // ModelActivityLog takes the date first, then the description, then
                            // the call subject, which is not the order the fields are read in.
                            list.add(ModelActivityLog(createdDate,description,callSubject))
                        }

                        //creating adapter object and setting it to recyclerview
                        val adapter =
                            AdapterActivityLog(activity!!, list)
                        // A new adapter is attached each time, so the dialog shows exactly the
                        // rows from this response.
                        recyclerView.adapter = adapter

                        logProgressBar?.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else{
                        logProgressBar?.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    logProgressBar?.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError -> // If an error occurs this method will be called.
                activity?.toast("Please check your internet connection")
                logProgressBar?.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): Map<String, String> {
                //pass our parameters to our function
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId
                params["activityType"]="Renewal"

                return params
            }
        }
        val mInstance: VolleySingleton? = VolleySingleton.instance
        if (mInstance != null) {
            mInstance.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Loads the lead, fills the form and selects the saved stage and sub stage, while blocking
     * touches and showing the progress bar until the reply is handled.
     */
    private fun dataDisplay() {

        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.viewRenewalLead,
            Response.Listener { response ->
                if (view == null) {
                    // The fragment's view can be gone by the time the reply arrives; returning
                    // early avoids requireView() throwing, while still lifting the touch block if
                    // the activity is present.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return@Listener
                }
                try {

                    //converting to JSON
                    val jsonObject = JSONObject(response)
                    val jsonError = jsonObject.getString("responce")
                    if (jsonError == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        // Every element overwrites the same fields, so with several elements the
                        // form and idnew end up holding the last one.
                        for (i in 0 until jsonArray.length()) {

                            idnew= jsonArray.getJSONObject(i).getString("id").toString()

                            val euName = jsonArray.getJSONObject(i).getString("eu_name").toString()
                            val euAdd = jsonArray.getJSONObject(i).getString("eu_address").toString()
                            val euContact = jsonArray.getJSONObject(i).getString("eu_contact").toString()
                            val euDesignation = jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val contactEmail= jsonArray.getJSONObject(i).getString("contact_email").toString()
                            val landlineNo = jsonArray.getJSONObject(i).getString("landline_number").toString()
                            val mobileNo = jsonArray.getJSONObject(i).getString("mobile_number").toString()
                            val qty = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            // The sub-stage name is read from "add_comment" and the free-text
                            // comment from "comment"; updateData sends them back under the same
                            // two keys.
                            val subStageName=jsonArray.getJSONObject(i).getString("add_comment").toString()
                            val addComment= jsonArray.getJSONObject(i).getString("comment").toString()
                            val productNameTxt= jsonArray.getJSONObject(i).getString("product_name").toString()
                            val productTypeTxt= jsonArray.getJSONObject(i).getString("product_type").toString()

                            requireView().findViewById<TextView>(R.id.endUserId).text = euName
                            requireView().findViewById<EditText>(R.id.endUserAddTxtId).setText(euAdd)
                            productName.text=productNameTxt
                            productType.text=productTypeTxt
                            requireView().findViewById<EditText>(R.id.endUserContactTxtId).setText(euContact)
                            requireView().findViewById<EditText>(R.id.designationEdtTxtId).setText(euDesignation)
                            requireView().findViewById<EditText>(R.id.contactLicenseEmailEdtTxt).setText(contactEmail)
                            requireView().findViewById<EditText>(R.id.landlineNoEdtTxtId).setText(landlineNo)
                            requireView().findViewById<EditText>(R.id.mobileEdtTxtId).setText(mobileNo)
                            requireView().findViewById<TextView>(R.id.qtyEdtTxtId).text = qty
                            requireView().findViewById<EditText>(R.id.addCommentEdtTxtId).setText(addComment)
                            
                            // An empty stage leaves both spinners as they are; otherwise the stage
                            // is first reset to the placeholder, so a name not in stateList shows
                            // "Select Stage".
                            if (stage != "") {

                                //  setting stage spinner data

                                stageSpinner.setSelection(0)
                                // The match is an exact string comparison; for example, "Closed
                                // Lost" selects index 12 and "Quote" selects index 5.
                                for (index in stateList.indices) {
                                    if (stateList[index] == stage) {
                                        stageSpinner.setSelection(index)

                                        // "Closed Lost" has its own sub stages
                                        if (stateList[index] == "Closed Lost" ){

                                            // The sub-stage list is filled here directly instead
                                            // of waiting for onItemSelected, so the saved sub
                                            // stage can be selected straight away.
                                            subStageList.clear()

                                            subStageList.add("Select Sub Stage")
                                            subStageList.add("Budget Issues")
                                            subStageList.add("Future Requirment")
                                            subStageList.add("Lac of Product Support")
                                            subStageList.add("Other")
                                            subStageList.add("Price Services")
                                            subStageList.add("Price Services")
                                            subStageList.add("Price Software")
                                            subStageList.add("Recived Declaration")
                                            subStageList.add("Selling Process")

                                            subStageSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)

                                            // The saved name is matched exactly against the new
                                            // list; for example, "Other" selects index 4, and a
                                            // name that is not in the list leaves the placeholder
                                            // selected.
                                            for (index1 in subStageList.indices) {
                                                if (subStageList[index1] == subStageName) {
                                                    subStageSpinner.setSelection(index1)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The progress bar and touch block are released only after the loop, so
                        // the form is fully filled before the user can interact with it.
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                    else {
                        // hiding progress bar
                        progressBar.visibility =View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility =View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError -> // If an error occurs this method will be called.
                activity?.toast("Please check your internet connection")
                progressBar.visibility =View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): Map<String, String> {
                //pass our parameters to our function
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"]=orderId

                return params
            }
        }
        val mInstance: VolleySingleton? = VolleySingleton.instance
        if (mInstance != null) {
            mInstance.addToRequestQueue(stringRequest)
        }
    }


    /**
     * Sends the editable fields, stage, sub stage and comment for this order; on success it
     * returns to the renewal-leads screen of FragmentMainActivity, and on any outcome it hides the
     * progress bar and lifts the touch block.
     */
    private fun updateData() {

            progressBar.visibility = View.VISIBLE
            activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST, Url.updateRenewalLeads,
                Response.Listener { response ->
                    try {
                        //converting to JSON
                        val jsonObject = JSONObject(response)
                        val jsonError = jsonObject.getString("responce")
                        if (jsonError == "success") {

                            activity?.toast("Renewal lead updated successfully")
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.RenewalLeads))
                            // CLEAR_TOP together with NEW_TASK brings up FragmentMainActivity with
                            // the fragName extra so it opens the renewal-leads screen.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } else {
                            activity?.toast("Renewal lead could not be updated")
                        }
                        // hiding progress bar
                        progressBar.visibility = View.INVISIBLE
                        // Reached on both success and a non-success reply, so the screen becomes
                        // usable again whichever toast was shown.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                },
                Response.ErrorListener { volleyError -> // If an error occurs this method will be called.
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }) {
                override fun getParams(): Map<String, String> {
                    //pass our parameters to our function
                    val params = HashMap<String, String>()
                    params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["orderId"]=orderId

                    // Only the editable contact fields are sent back; the end-user name, quantity
                    // and product labels shown by dataDisplay are not part of the request.
                    params["eu_address"] =
                        requireView().findViewById<EditText>(R.id.endUserAddTxtId).text.toString().trim()
                    params["eu_contact"] =
                        requireView().findViewById<EditText>(R.id.endUserContactTxtId).text.toString().trim()
                    params["eu_designation"] =
                        requireView().findViewById<EditText>(R.id.designationEdtTxtId).text.toString().trim()
                    params["contact_email"] =
                        requireView().findViewById<EditText>(R.id.contactLicenseEmailEdtTxt).text.toString().trim()
                    params["landline_number"] =
                        requireView().findViewById<EditText>(R.id.landlineNoEdtTxtId).text.toString().trim()
                    params["mobile_number"] =
                        requireView().findViewById<EditText>(R.id.mobileEdtTxtId).text.toString().trim()

                    // The placeholder at position 0 is sent as an empty string; for example,
                    // position 12 sends "Closed Lost" and position 0 sends "".
                    params["stage"] = if (stageSpinner.selectedItemPosition != 0) {
                        stageSpinner.selectedItem.toString()
                    } else {
                        ""
                    }

                    // The sub stage goes out under "add_comment", the key dataDisplay reads it
                    // from; the placeholder is sent as "", which is what every stage other than
                    // "Closed Lost" produces.
                    params["add_comment"] = if (subStageSpinner.selectedItemPosition != 0) {
                        subStageSpinner.selectedItem.toString()
                    } else {
                        ""
                    }

                    params["comment"] =requireView().findViewById<EditText>(R.id.addCommentEdtTxtId).text.toString().trim()

                    return params
                }
            }
            val mInstance: VolleySingleton? = VolleySingleton.instance
            // The request is queued only when the singleton instance exists.
            mInstance?.addToRequestQueue(stringRequest)

    }
}
