package com.quarivik.coreldr.Fragment

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterActivityLogLead
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.R
import com.quarivik.coreldr.SessionManager
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewLead : Fragment() {

    var views: View? = null
    private lateinit var sessionManager: SessionManager
    var  idnew= ""
    lateinit var businessEmpty: String
    private lateinit var mState: Parcelable
    lateinit var personalMobileEmpty: String
    private lateinit var progressBar: ProgressBar
    lateinit var fullNameBundle:String
    lateinit var omailBundle: TextView
    lateinit var professionBundle: String
    lateinit var mobNumBundle: TextView
    lateinit var leadStageBundle: TextView
    lateinit var leadTypeBundle: TextView
    lateinit var personalMobileBundle: TextView
    private lateinit var businessTypesBundle: String
    private lateinit var businessMobileBundle: TextView
    private lateinit var companyBundle: TextView
    private lateinit var businessAddressBundle:TextView
    private lateinit var businessEmailBundle: TextView
    private lateinit var ownershipSpinner: Spinner
    private lateinit var callTypeSpn: Spinner
    var ownershipList = ArrayList<String>()
    var ownershipListId = ArrayList<String>()
    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    private lateinit var profillingComment:TextView
    private lateinit var cityBundle:TextView
    private lateinit var searchEt: EditText
    lateinit var oWnershipIdStore: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBarsDialog: ProgressBar
    private var list = ArrayList<ModelActivityLogLead>()
    private var dvrHide = "0"
    //alert dialog
    private lateinit var orderId: String
    private lateinit var enterVisitProfillingEdt: EditText
    lateinit var selectOwnerProfillingSpinner: Spinner
    private lateinit var addVisitProfillingTxt:TextView
    private lateinit var cancelTxt: TextView
    private lateinit var submitTxt:TextView
    private lateinit var callTypeSubjectTxt:TextView
    private lateinit var visitDetailsTxt:TextView
    private lateinit var previousActivityLog:LinearLayout
    private lateinit var orderIdTxt: TextView
    fun ownerShipMethod() {
        val stringRequest = object : StringRequest(Method.POST, Url.roleOwnerList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCodeOffers = jsonObject.getString("response")

                    if (responseCodeOffers == "success") {
                        val data = jsonObject.getJSONArray("data")
                        ownershipListId.clear()
                        ownershipList.clear()
                        // Both lists are cleared and refilled together so their indices stay
                        // paired; a repeat call never leaves old owners behind.
                        ownershipListId.add("Select Owner")
                        ownershipList.add("Select Owner")
                        // An empty "data" array gives the range 0..-1, so only the placeholder is
                        // left.
                        for (i in 0..data.length() - 1) {
                            val idd = data.getJSONObject(i).getString("id").toString()
                            val name = data.getJSONObject(i).getString("name").toString()
                            ownershipListId.add(idd)
                            ownershipList.add(name)
                        }
                        // The second adapter replaces the first, so the spinner shows names.
                        // Position i in ownershipList and ownershipListId is the same owner, with
                        // index 0 the "Select Owner" placeholder in both.
                        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
                        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { e ->


            }) {

            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // If "team_id" is missing, toString() on null sends the text "null" rather than
                // failing.
                var teamID = sessionManager.userDetails["team_id"].toString().trim()
                map["teamID"]=teamID
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    fun insertVisitRemarks() {
        // Touches are blocked until the request ends. Every handled path below clears the flag, so
        // a new branch must clear it too or the screen stays frozen.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest = object : StringRequest(Method.POST, Url.insertVisitRemarks,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint's status key is read as "responce". getString throws
                    // JSONException when the key is absent, which lands in the catch and still
                    // clears the flag.
                    val responseCodeOffers = jsonObject.getString("responce")
                    if (responseCodeOffers == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { e ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            // getParams runs when Volley builds the body, not when insertVisitRemarks is called,
            // so orderId, the edit text and the spinner are read at send time. orderId must be set
            // by then or the lateinit access throws.
            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                map["orderId"] = orderId
                // dvrHide starts as "0", so "Renewal" is sent unless it has been changed to
                // something else.
                if (dvrHide=="0"){
                    map["activityType"] = "Renewal"
                }else{
                    map["activityType"] = "Lead"
                }
                map["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                map["added_by"] = "" + sessionManager.userDetails["userId"]
                // The subject sent is the shown name, not its id; with the placeholder still
                // selected the text "Select Call Type" is sent.
                var callSubject = callTypeSpn.selectedItem.toString()
                map["subject"] = callSubject.trim()
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    fun callTypeList(){
        // The progress bar is hidden again on every outcome: success, non-success status, bad JSON
        // and network error.
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.callSubjectList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCodeOffers = jsonObject.getString("response")
                    if (responseCodeOffers == "success") {
                        val data = jsonObject.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                        // "0" pairs with the "Select Call Type" placeholder so callTypeListId and
                        // callTypeListName keep the same indices.
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0..data.length() - 1) {
                            val idd = data.getJSONObject(i).getString("id").toString()
                            val name = data.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(name)
                            callTypeListId.add(idd)
                        }
                        callTypeSpn.adapter = ArrayAdapter(activity!! as Context, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility=View.INVISIBLE
                    } else {
                        progressBar.visibility=View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility=View.INVISIBLE
                }
            },
            Response.ErrorListener { e ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility=View.INVISIBLE
            }) {

            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                map["lead_id"]= idnew
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the activity log for orderId and shows it in a dialog; actionPlanLead is copied into
     * every row.
     */
    private fun visitRemarksList(actionPlanLead:String) {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest2 = object : StringRequest(
            Method.POST, Url.activityLogVisitRemarks,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCodeOffers = jsonObject.getString("responce")

                    if (responseCodeOffers == "success") {
                        // Cleared before filling so the dialog holds only this response's rows.
                        list.clear()
                        val data = jsonObject.getJSONArray("data")
                        // With no rows, only a toast is shown and no dialog opens.
                        if (data.length() == 0) {
                            activity?.toast("Log call not found")
                        }
                        else {
                            val view = LayoutInflater.from(activity as Context).inflate(R.layout.list_view_dialogbox, null)
                            val alertDialog = AlertDialog.Builder(activity!! as Context).setView(view).show()
                            recyclerView= view.findViewById(R.id.recyclerId)
                            progressBarsDialog= view.findViewById(R.id.progressbarId)
                            val activityLogTxt: TextView =view.findViewById(R.id.activityLogTxtId)
                            val closeDialogImg=view.findViewById<ImageView>(R.id.closeDialog)
                            // Reads the company name from the fragment's own layout; getView()!!
                            // throws if the fragment's view is gone.
                            activityLogTxt.text="View activity for "+ getView()!!.findViewById<TextView>(R.id.companyNameTxtId).text
                            recyclerView.layoutManager = LinearLayoutManager(activity!! as Context, RecyclerView.VERTICAL, false)
                            progressBarsDialog.visibility=View.VISIBLE
                            for (i in 0..data.length() - 1) {
                                val descripton = data.getJSONObject(i).getString("description").toString()
                                val createdDate = data.getJSONObject(i).getString("created_date").toString()
                                val subject = data.getJSONObject(i).getString("call_subject").toString()
                                val id = data.getJSONObject(i).getString("id").toString()
                                val pid = data.getJSONObject(i).getString("pid").toString()
                                val activityType = data.getJSONObject(i).getString("activity_type").toString()
                                val added_by = data.getJSONObject(i).getString("added_by").toString()
                                val is_intern = data.getJSONObject(i).getString("is_intern").toString()
                                val actionPlan  = data.getJSONObject(i).getString("action_plan").toString()

                                list.add(ModelActivityLogLead(createdDate, descripton,subject, id, pid, activityType,added_by, is_intern,actionPlan, actionPlanLead))

                                // Set inside the loop, so the close handler exists only once at
                                // least one row has been read.
                                closeDialogImg.setOnClickListener {
                                    alertDialog.dismiss()
                                }
                            }
                            recyclerView.adapter = AdapterActivityLogLead(activity!! as Context, list)
                            progressBarsDialog.visibility=View.INVISIBLE
                        }
                        // Cleared after the dialog is built, so touches stay blocked while rows
                        // are parsed.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    progressBarsDialog.visibility=View.INVISIBLE
                }
            },
            Response.ErrorListener { e ->
               activity?.toast("Please check your internet connection")
               activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                params["orderId"] = orderId
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // With the ?. call, a null instance means the request is never queued and no listener
        // runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest2)
    }

}
