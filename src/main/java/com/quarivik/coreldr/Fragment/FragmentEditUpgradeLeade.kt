/*
 * Loads one upgrade lead, named by the "orderId" argument, into an edit form and posts the edited
 * values back. onCreateView fills each spinner with a placeholder row and calls nameList; its
 * reply, or its failure, calls dataDisplay, which fills the form and calls StageData; choosing a
 * stage then calls subStageData. Names and ids live in parallel lists, where index 0 is always the
 * placeholder and its id is "0". All requests go through the VolleySingleton queue, and most of
 * them block touches on the activity window until their reply or error arrives. Two dialogs show
 * the lead's activity log and record a new call.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentEditUpgradeLeade : Fragment(){
    /**
     * Read from the fragment arguments in onCreateView and sent as "orderId" by dataDisplay,
     * updateData, insertVisitRemarks and visitRemarksList.
     */
    private lateinit var orderId: String
    private lateinit var updateBtn: AppCompatButton
    private lateinit var rootView: View
    internal lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    private lateinit var stageSpinner: Spinner
    /**
     * Stage names shown by stageSpinner, with "Select Stage" at index 0; StageData clears and
     * refills this same list object.
     */
    private var stateList = ArrayList<String>()
    /**
     * Member names shown by teammember. Index i here pairs with index i in teamListId, so a
     * spinner position maps straight to an id.
     */
    private var teamList = ArrayList<String>()
    private var teamListId = ArrayList<String>()
    /**
     * Sub-stage names for subStageSpinner, with "Select Sub Stage" at index 0; only subStageData
     * rebuilds it.
     */
    private var subStageList = ArrayList<String>()
    /**
     * The lead's saved sub-stage, taken from its "add_comment" field by dataDisplay; subStageData
     * selects this name once its list has loaded.
     */
    var subStageString = ""
    /**
     * The lead's saved stage name, set by dataDisplay and matched by StageData after the stage
     * list arrives.
     */
    var stageString = ""
    private lateinit var subStageSpinner: Spinner
    private lateinit var addCommentEdtTxtId: EditText
    internal lateinit var endUserId: TextView
    private lateinit var teammember: Spinner
    /**
     * The member id sent as "assigned_to"; it is set either by dataDisplay from the lead or by the
     * teammember listener.
     */
    private lateinit var assignedTo: String
    internal lateinit var callTypeSpn: Spinner
    /**
     * Call-type ids and names filled in step by callTypeList, each with a "0" / "Select Call Type"
     * placeholder at index 0.
     */
    internal var callTypeListId = java.util.ArrayList<String>()
    internal var callTypeListName = java.util.ArrayList<String>()
    internal lateinit var enterVisitProfillingEdt: EditText
    private lateinit var llsubstage: LinearLayout
    private lateinit var viewLogBtn: Button
    private lateinit var logCallBtn: Button
    /**
     * Holds whichever dialog was opened last, either the log viewer or the call logger;
     * visitRemarksList dismisses it when there is nothing to show.
     */
    internal lateinit var mAlertDialog: Dialog
    internal lateinit var recyclerView: RecyclerView
    /**
     * Log rows for the viewer dialog. The view-log click replaces it with a new list, and
     * visitRemarksList clears and refills it.
     */
    private var list = java.util.ArrayList<ModelActivityLog>()
    /**
     * The lead id from the last row parsed by dataDisplay; it stays empty until that reply
     * arrives, and callTypeList sends it as "lead_id".
     */
    internal var lead_id = ""
    internal lateinit var activityLogTxtId: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The `!!` on arguments throws if the fragment was created without a Bundle, so callers
        // must pass "orderId".
        rootView = inflater.inflate(R.layout.edit_upgrade_lead, container, false)
        orderId = arguments!!.getString("orderId")

        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBarId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        teammember = rootView.findViewById(R.id.teammember)
        addCommentEdtTxtId = rootView.findViewById(R.id.addCommentEdtTxtId)
        endUserId = rootView.findViewById(R.id.endUserId)
        subStageSpinner = rootView.findViewById(R.id.subStageSpinnerId)
        llsubstage = rootView.findViewById(R.id.llsubstage)
        // The placeholders go in before the adapters are built, so each spinner shows a single
        // prompt row until its request fills it.
        stateList.add("Select Stage")
        teamListId.add("0")
        teamList.add("Select Member")
        val teamArrayAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, teamList)
        stageSpinner.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            stateList
        )
        teammember.adapter = ArrayAdapter(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId,
            teamListId
        )
        // This is the adapter the spinner keeps, so it shows names; ids are then looked up by
        // position in teamListId.
        teammember.adapter = teamArrayAdapter
        subStageList.add("Select Sub Stage")
        subStageSpinner.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)
        updateBtn = rootView.findViewById(R.id.submitBtnId)
        // Saving posts whatever the form holds at that moment; the stage and sub-stage are sent as
        // blank while their placeholders are selected.
        updateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                updateData()
            }
        })
        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)
        // Each click inflates a new dialog and a new list. The dialog is shown and the request
        // queued before the layout manager is set, which works because Volley delivers the reply
        // on the main thread only after this handler returns.
        viewLogBtn.setOnClickListener {
            val customLayout =
                layoutInflater.inflate(R.layout.custom_log_call_dialog_box, null)
            recyclerView = customLayout.findViewById(R.id.recycler_view_id)
            list = ArrayList()
            mAlertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setView(customLayout)
                .setPositiveButton("Close") { dialog, _ -> dialog.dismiss() }
                .create()
            mAlertDialog.show()
            visitRemarksList()
            recyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }
        // The call-type spinner lives inside this dialog, so callTypeList runs after the dialog is
        // shown and fills the spinner that was just inflated.
        logCallBtn.setOnClickListener {
            val customLayout =
                layoutInflater.inflate(R.layout.custom_visit_profiling_layout, null)
            enterVisitProfillingEdt =
                customLayout.findViewById(R.id.enterVisitProfillingEdt)
            callTypeSpn = customLayout.findViewById(R.id.callTypeSpn)
            mAlertDialog = MaterialAlertDialogBuilder(requireActivity())
                .setView(customLayout)
                .setPositiveButton("Save") { _, _ ->
                    insertVisitRemarks()
                    val intent = Intent(context, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.upgradeLeads))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
            mAlertDialog.show()
            callTypeList()
        }
        // A selection made in code, such as the one StageData makes for the saved stage, also
        // reaches this listener and so loads that stage's sub-stages.
        stageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                // Position 0 is the placeholder, so choosing it leaves the current sub-stage list
                // as it is.
                if (position > 0) {
                    subStageData(stageSpinner.selectedItem.toString(), "")
                }
            }
        }
        teammember.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                if (position > 0) {
                    // assignedTo is lateinit and updateData reads it while building its params.
                    // Until a member is chosen here or selected through dataDisplay, updateData
                    // sends an empty value.
                    assignedTo = teamListId[teammember.selectedItemPosition].toString()
                }
            }
        }
        // Starts the load chain: team list, then lead details, then stage list, then sub-stages
        // through the stage listener.
        nameList(teamList, teamListId)
        return rootView
    }

    /**
     * Posts the stage name and rebuilds subStageList from the "name" of each returned row. It then
     * selects the entry equal to subStageString; for example, rows A and B with subStageString "B"
     * give [Select Sub Stage, A, B] and selection 2. A non-success reply leaves only the
     * placeholder, and a network error hides the spinner.
     */
    private fun subStageData(stageSpinnerString: String, subStage: String) {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.subStageProductList,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("response").equals("success")) {
                        val jsonArray = obj.getJSONArray("data")
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        for (i in 0..jsonArray.length() - 1) {
                            val name = jsonArray.getJSONObject(i).getString("name").toString()
                            subStageList.add(name)
                            // This selection targets the adapter that is about to be replaced at
                            // the adapter assignment below; the selection that takes effect is the
                            // one made after that assignment.
                            for (i in 0..subStageList.size - 1) {
                                if (subStageList[i] == subStage) {
                                    subStageSpinner.setSelection(i)
                                }
                            }
                        }
                        // A new adapter is built after the list is filled, so the spinner shows
                        // the new rows and their count.
                        subStageSpinner.adapter =
                            ArrayAdapter(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                subStageList
                            )
                        // Shows the spinner again after an earlier network error set it to GONE.
                        subStageSpinner.setVisibility(View.VISIBLE)
                        for (j in 0..subStageList.size - 1) {
                            if (subStageList[j] == subStageString) {
                                subStageSpinner.setSelection(j)
                            }

                        }
                    } else {
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        subStageSpinner.adapter = ArrayAdapter(
                            context!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            subStageList
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity!!.toast("Please check your internet connection")
                // A failed load hides the sub-stage spinner but leaves the stage spinner in place.
                subStageSpinner.setVisibility(View.GONE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Every request in this class sends the same auth pair from string resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["stage"] = stageSpinnerString
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)

    }


    /**
     * Fetches the stage names for the lead id passed in and rebuilds the stateList passed by the
     * caller, then selects stageString. For example, stages X and Y with stageString "Y" give
     * [Select Stage, X, Y] with position 2, which in turn starts subStageData through the stage
     * listener. A non-success reply leaves the list unchanged.
     */
    fun StageData(stateList: ArrayList<String>, id: String) {
        val stringRequest = object : StringRequest(
            Method.POST, Url.stageProductList,
            Response.Listener { response ->
                try {
                    val s = response.toString()
                    val obj = JSONObject(s)
                    if (obj.getString("response").equals("success")) {
                        val jsonArray = obj.getJSONArray("data")
                        stateList.clear()
                        stateList.add("Select Stage")
                        for (i in 0 until jsonArray.length()) {
                            val stageName =
                                jsonArray.getJSONObject(i).getString("stage_name").toString()
                            stateList.add(
                                stageName

                            )

                        }
                        stageSpinner.adapter =
                            ArrayAdapter(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList
                            )
                        // the lead's saved stage, kept by dataDisplay, once its list is here
                        for (i in 0 until stateList.size) if (stateList[i] == stageString) stageSpinner.setSelection(i)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = id
                return params
            }
        }
        val instance = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the members of the session's team into the two parallel lists passed in. On success,
     * and also on a network error, it goes on to dataDisplay, so the lead loads even when the team
     * list does not.
     */
    fun nameList(teamList: ArrayList<String>, teamListID: ArrayList<String>) {
        val stringRequest = object : StringRequest(
            Method.POST, Url.teamList,
            Response.Listener { response ->
                try {
                    val s = response.toString()
                    val obj = JSONObject(s)
                    if (obj.getString("responce").equals("success")) {
                        val jsonArray = obj.getJSONArray("data")
                        // Both lists are cleared together and get their placeholders together, so
                        // their indexes stay aligned.
                        teamList.clear()
                        teamListID.clear()
                        teamListID.add("0")
                        teamList.add("Select Members")
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).getString("id").toString()
                            val name = jsonArray.getJSONObject(i).getString("name").toString()
                            teamListID.add(id)
                            teamList.add(name)
                        }
                        // This queues the lead-details request from the team response, so those
                        // details are applied after teamListId has been filled.
                        dataDisplay()
                        // Although dataDisplay is called before this line, its reply comes back
                        // later, so its member selection applies to this new adapter.
                        teammember.adapter =
                            ArrayAdapter(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                teamList
                            )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                // When this path runs, teamListId holds only the "0" placeholder. The spinner can
                // then show no saved member, but dataDisplay still keeps the saved id in
                // assignedTo.
                dataDisplay()
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager.userDetails["team_id"].toString()
                return params
            }
        }
        val instance = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the call types for the log-call dialog into callTypeListName and callTypeListId,
     * showing the progress bar until any reply, parse error or network error hides it again.
     */
    internal fun callTypeList() {
        progressBar.setVisibility(View.VISIBLE)
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.callSubjectList,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("response").equals("success")) {
                        val jsonArray = obj.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0..jsonArray.length() - 1) {
                            val id = jsonArray.getJSONObject(i).getString("id").toString()
                            val subJect = jsonArray.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(subJect)
                            callTypeListId.add(id)
                        }
                        // The spinner shows names only; insertVisitRemarks sends the selected
                        // name, and the ids list is not read there.
                        callTypeSpn.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            callTypeListName
                        )
                        progressBar.setVisibility(View.INVISIBLE)
                    } else {
                        progressBar.setVisibility(View.INVISIBLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity?.toast("Please check your internet connection")
                progressBar.setVisibility(View.INVISIBLE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = lead_id
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    internal fun insertVisitRemarks() {
        // Block touches until the request finishes
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Posts the typed remark for this order as an "Upgrade" activity. The subject sent is the
        // selected call-type name, and "added_by" is the session's user id. On success it only
        // lifts the touch block, and on a non-success reply it toasts the server's errorMsg.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.insertVisitRemarks,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("responce").equals("success")) {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity?.toast(obj.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                params["activityType"] = "Upgrade"
                params["visitRemarks"] = enterVisitProfillingEdt.getText().toString()
                params["added_by"] = sessionManager.userDetails.get("userId").toString()
                params["subject"] = callTypeSpn.selectedItem.toString().trim()
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the order's "Upgrade" activity log into the viewer dialog. An empty array, a
     * non-success reply or a parse error shows "No Data Found!!!" and closes the dialog, while a
     * network error leaves the dialog open and empty.
     */
    internal fun visitRemarksList() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.activityLogVisitRemarks,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("responce").equals("success")) {
                        list.clear()
                        val jsonArray = obj.getJSONArray("data")
                        if (jsonArray.length() == 0) {
                            activity?.toast("No Data Found!!!")
                            mAlertDialog.dismiss()
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        } else {
                            for (i in 0..jsonArray.length() - 1) {
                                val callDescription =
                                    jsonArray.getJSONObject(i).getString("description").toString()
                                val callDate =
                                    jsonArray.getJSONObject(i).getString("created_date").toString()
                                val subject =
                                    jsonArray.getJSONObject(i).getString("call_subject").toString()
                                // Each row becomes ModelActivityLog(created_date, description,
                                // call_subject), in that argument order.
                                list.add(ModelActivityLog(callDate, callDescription, subject))
                            }
                            // A new adapter is set on each load, over the list that was just
                            // filled.
                            recyclerView.adapter = AdapterActivityLog(activity!!, list)
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        }
                    } else {
                        activity?.toast("No Data Found!!!")
                        mAlertDialog.dismiss()
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    activity?.toast("No Data Found!!!")
                    mAlertDialog.dismiss()
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                params["activityType"] = "Upgrade"
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the lead for orderId and writes every field of each returned row into the form, so if
     * there are several rows the last one wins. It sets lead_id, stageString, subStageString and
     * assignedTo, which StageData, subStageData, callTypeList and updateData read later.
     */
    private fun dataDisplay() {
        progressBar.setVisibility(View.VISIBLE)
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.viewUpGradeLead,
            Response.Listener { response: String? ->
                if (view == null) {
                    // The reply can arrive after the view is destroyed; this early exit still
                    // lifts the touch block and skips all view work.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    return@Listener
                }
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("responce").equals("success")) {
                        val jsonArray = obj.getJSONArray("data")
                        for (i in 0..jsonArray.length() - 1) {
                            lead_id = jsonArray.getJSONObject(i).getString("id").toString()
                            val euName =
                                jsonArray.getJSONObject(i).getString("eu_name").toString()
                            val address =
                                jsonArray.getJSONObject(i).getString("eu_address").toString()
                            val contact =
                                jsonArray.getJSONObject(i).getString("eu_contact").toString()
                            val designation =
                                jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val email =
                                jsonArray.getJSONObject(i).getString("contact_email").toString()
                            val landlice =
                                jsonArray.getJSONObject(i).getString("landline_number").toString()
                            val mobileNumber =
                                jsonArray.getJSONObject(i).getString("mobile_number").toString()
                            val qty =
                                jsonArray.getJSONObject(i).getString("quantity").toString()
                            val stage =
                                jsonArray.getJSONObject(i).getString("stage").toString()
                            val subStageName =
                                jsonArray.getJSONObject(i).getString("add_comment").toString()
                            val comment =
                                jsonArray.getJSONObject(i).getString("comment").toString()
                            // A row without "assigned_to" gives an empty id, so the member
                            // selection below is skipped.
                            var assignedUserId = try {
                                jsonArray.getJSONObject(i).getString("assigned_to").toString()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                ""
                            }
                            // The stage options depend on the lead id parsed just above, so they
                            // are requested per row here; their reply selects the saved stage.
                            stageString = stage
                            // An empty sub-stage does not overwrite a value stored earlier.
                            if (subStageName != "") subStageString = subStageName
                            // Queued once per row with that row's lead id; its reply selects
                            // stageString, because the stage list is usually still the placeholder
                            // alone at this point.
                            StageData(stateList, lead_id)
                            endUserId.setText(euName)
                            view!!.findViewById<EditText>(R.id.endUserAddTxtId).setText(address)
                            view!!.findViewById<EditText>(R.id.endUserContactTxtId)
                                .setText(contact)
                            view!!.findViewById<EditText>(R.id.designationEdtTxtId)
                                .setText(designation)
                            view!!.findViewById<EditText>(R.id.contactLicenseEmailEdtTxt)
                                .setText(email)
                            view!!.findViewById<EditText>(R.id.landlineNoEdtTxtId)
                                .setText(landlice)
                            view!!.findViewById<EditText>(R.id.mobileEdtTxtId)
                                .setText(mobileNumber)
                            view!!.findViewById<TextView>(R.id.qtyEdtTxtId).setText(qty)
                            addCommentEdtTxtId.setText(comment)
                            if (assignedUserId != "") {
                                // Kept as the lead's member until another one is picked, so an
                                // update never clears it.
                                assignedTo = assignedUserId
                                // Resets to the placeholder first, so an id missing from
                                // teamListId leaves "Select Member(s)" shown while assignedTo
                                // still holds the saved id.
                                teammember.setSelection(0)
                                for (i in 0..teamListId.size - 1) {
                                    if (teamListId[i] == assignedUserId) {
                                        teammember.setSelection(i)
                                    }
                                }
                            }
                            // This matches only if stateList already holds the stage, for example
                            // from an earlier StageData reply. Otherwise StageData makes the
                            // selection later.
                            if (stage != "") {
                                stageSpinner.setSelection(0)
                                for (i in 0..stateList.size - 1) {
                                    if (stateList[i] == stage) {
                                        stageSpinner.setSelection(i)
                                        if (subStageName != "") {
                                            subStageString = subStageName
                                        } else {
                                            // The sub-stage row is hidden only when the saved
                                            // stage is found in the list and the lead has no
                                            // sub-stage.
                                            llsubstage.setVisibility(View.GONE)
                                        }
                                    }
                                }
                            }
                        }
                        // Hiding the bar and lifting the block happen in every branch, so the
                        // window is never left untouchable.
                        progressBar.setVisibility(View.INVISIBLE)
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        progressBar.setVisibility(View.INVISIBLE)
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity?.toast("Please check your internet connection")
                progressBar.setVisibility(View.INVISIBLE)
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Posts the form back for orderId. On a "success" reply it toasts and reopens the
     * upgrade-leads screen; any other reply only lifts the touch block, with no message.
     */
    private fun updateData() {
        progressBar.setVisibility(View.VISIBLE)
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.updateUpGradeLead,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response!!)
                    if (obj.getString("responce").equals("success")) {
                        activity?.toast("Leads updated successfully")
                        val intent = Intent(activity!!, FragmentMainActivity::class.java)
                        intent.putExtra(getString(R.string.fragName), getString(R.string.upgradeLeads))
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    progressBar.setVisibility(View.INVISIBLE)
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { volleyError: VolleyError? ->
                activity?.toast("Please check your internet connection")
                progressBar.setVisibility(View.INVISIBLE)
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                // Text fields are read from the fragment's view and trimmed; the view must still
                // exist when Volley builds the request body.
                params["eu_address"] =
                    view!!.findViewById<EditText>(R.id.endUserAddTxtId).getText().toString()
                        .trim()
                params["eu_contact"] =
                    view!!.findViewById<EditText>(R.id.endUserContactTxtId)
                        .getText().toString().trim()
                params["eu_designation"] =
                    view!!.findViewById<EditText>(R.id.designationEdtTxtId)
                        .getText().toString().trim()
                params["contact_email"] =
                    view!!.findViewById<EditText>(R.id.contactLicenseEmailEdtTxt)
                        .getText().toString().trim()
                params["landline_number"] =
                    view!!.findViewById<EditText>(R.id.landlineNoEdtTxtId)
                        .getText().toString().trim()
                params["mobile_number"] =
                    view!!.findViewById<EditText>(R.id.mobileEdtTxtId)
                        .getText().toString().trim()
                // The placeholder at position 0 is sent as an empty stage rather than as its
                // prompt text.
                if (stageSpinner.getSelectedItemPosition() == 0) {
                    params["stage"] = ""
                } else {
                    params["stage"] = stageSpinner.selectedItem.toString()
                }
                // The sub-stage goes out under the "add_comment" key, the same key dataDisplay
                // reads it from, while the free text goes under "comment".
                if (subStageSpinner.selectedItemPosition == 0) {
                    params["add_comment"] = ""
                } else {
                    params["add_comment"] = subStageSpinner.selectedItem.toString()
                }
                params["comment"] = addCommentEdtTxtId.getText().toString().trim()
                // assignedTo is lateinit, so an empty value is sent if the lead has no member and
                // none was selected.
                params["assigned_to"] = if (::assignedTo.isInitialized) assignedTo else ""
                return params
            }
        }
        val instance: VolleySingleton? = VolleySingleton.getInstance()
        instance?.addToRequestQueue(stringRequest)
    }
}
