package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import kotlinx.android.synthetic.main.list_view_dialogbox.view.*
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows an education lead's activity log and call-type choices, and posts visit remarks. All three
 * calls go through the shared Volley queue and update the UI from their callbacks.
 */
class EducationLeadViewFragment : Fragment() {
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private var list = ArrayList<ModelActivityLog>()
    var callTypeListName = ArrayList<String>()
    var callTypeListId = ArrayList<String>()

    fun insertVisitRemarks(){

        // The window ignores touches until the request finishes. Every branch of both listeners
        // clears this flag, so any new exit path must clear it too or the screen stays frozen.
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val insertVisitRemarksRequest = object : StringRequest(Request.Method.POST,Url.insertVisitRemarks,
            Response.Listener { response ->
                try {
                    val insertVisitRemarksResponse = JSONObject(response)

                    // This reads the "responce" key. If the key is missing, getString throws
                    // JSONException, and the catch below still re-enables touch.
                    if (insertVisitRemarksResponse.getString("responce") == "success"){

                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else{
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
            // Volley calls this when it builds the request body, so the remark text and spinner
            // choice are read at send time.
            override fun getParams(): MutableMap<String, String>? {

                val params: MutableMap<String,String> = HashMap()

                // If the session has no email, toString() on the null value sends the literal
                // string "null".
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] =  getString(R.string.mobileApiCorelDr)

                params["orderId"] = orderId
                params["activityType"] = "Education"
                params["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                params["added_by"] = sessionManager.userDetails["userId"].toString()
                // This sends the spinner's displayed subject name, not the matching entry from
                // callTypeListId.
                params["subject"] = callTypeSpn.selectedItem.toString().trim()

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(insertVisitRemarksRequest)

    }

    fun callTypeList(){
        progressBar.visibility = View.VISIBLE

        val callTypeRequest = object : StringRequest(Request.Method.POST,Url.callSubjectList, Response.Listener { callTypeResponse ->
            try {

                val callTypeJsonObject = JSONObject(callTypeResponse)

                // This endpoint's status key is "response", unlike the "responce" key read by the
                // other two calls.
                if (callTypeJsonObject.getString("response")=="success"){

                    val dataArray = callTypeJsonObject.getJSONArray("data")

                    // Both lists are cleared together so that a repeated call does not append a
                    // second copy of the subjects.
                    callTypeListId.clear()
                    callTypeListName.clear()

                    // The placeholder at index 0 keeps callTypeListId and callTypeListName aligned
                    // with spinner positions. For example, position 2 maps to the second subject
                    // and its id.
                    callTypeListId.add("0")
                    callTypeListName.add("Select Call Type")

                    // An empty "data" array gives the range 0..-1, which runs no iterations, so
                    // the spinner shows only the placeholder.
                    for (i in 0..(dataArray.length()-1)) {

                        val id = dataArray.getJSONObject(i).getString("id").toString()
                        val subject = dataArray.getJSONObject(i).getString("subject").toString()

                        callTypeListName.add(subject)
                        callTypeListId.add(id)

                    }

                    // The spinner adapter wraps callTypeListName directly, so later edits to that
                    // list show up after the adapter is notified.
                    callTypeSpn.adapter = ArrayAdapter(
                        activity!!, R.layout.item_spinner,
                        R.id.spnTxtId, callTypeListName
                    )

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
                params["lead_id"] =  getIdnew()

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(callTypeRequest)

    }

    /**
     * Loads the activity log and shows it in a dialog. No dialog is built when the log is empty.
     */
    private fun visitRemarksList(){

        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val visitRemarksListRequest = object : StringRequest(Request.Method.POST,Url.activityLogVisitRemarks,
            Response.Listener { visitRemarksListResponse ->
                try {
                    val visitRemarksObject = JSONObject(visitRemarksListResponse)

                    if (visitRemarksObject.getString("responce") == "success"){

                        // Data is exist in the array list so we need to update the list by clearing it first
                        list.clear()

                        val dataArray = visitRemarksObject.getJSONArray("data")

                        // With no entries, only a toast appears and no dialog is created.
                        // progressBarsDialog then stays uninitialised unless an earlier call built
                        // one.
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
                            progressBarsDialog = listViewDialogView.progressBarId
                            val remarksDialogCompanyTxt = listViewDialogView.activityLogTxtId
                            val closeActivityDialog: ImageView = listViewDialogView.closeDialog

                            //Set the ActivityLog for as the companyname
                            remarksDialogCompanyTxt.text = "View activity for ${view!!.findViewById<TextView>(R.id.companyNameTxtId).text}"

                            recyclerView.layoutManager = LinearLayoutManager(activity!!)
                            progressBarsDialog.visibility = View.VISIBLE

                            for (i in 0..(dataArray.length() - 1)) {

                                val description = dataArray.getJSONObject(i).getString("description").toString()
                                val logDate = dataArray.getJSONObject(i).getString("created_date").toString()
                                val callSubject = dataArray.getJSONObject(i).getString("call_subject").toString()

                                // Each row is built from created_date, description and
                                // call_subject in that order. A missing key throws and ends up in
                                // the catch.
                                list.add(ModelActivityLog(logDate,description,callSubject))

                                //Cancel the dialog
                                closeActivityDialog.setOnClickListener { listViewDialogBox.dismiss() }

                            }

                            // The adapter receives the shared list that was just refilled, so rows
                            // from earlier calls are not repeated.
                            recyclerView.adapter = AdapterActivityLog(activity!!,list)

                            // The progress bar is shown and hidden within the same callback, after
                            // the adapter is set.
                            progressBarsDialog.visibility = View.INVISIBLE

                        }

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
                params["activityType"] = "Lead"

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(visitRemarksListRequest)

    }

}
