package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends DVR visit remarks for an order and lists earlier remarks in a dialog. While a request is
 * in flight, the window ignores touches.
 */
class FragmentViewDVR : Fragment() {
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private var list = ArrayList<ModelActivityLog>()

    internal fun insertVisitRemarks(){
        // Block touches on the window until the request finishes
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Every path out of this request (success, error message, bad JSON, network error) clears
        // FLAG_NOT_TOUCHABLE. A new branch that skips it leaves the screen untouchable.
        val request: StringRequest = object : StringRequest(Method.POST,Url.insertVisitRemarks,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The status is read under the literal key "responce", so the key string must
                    // match the response exactly. A missing key throws JSONException, which the
                    // catch below handles.
                    if (jsonObject.getString("responce").equals("success")){
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else {
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }

                }catch (e:JSONException){
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }

            },
            Response.ErrorListener {
                _: VolleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams():MutableMap<String,String>{
                val stringMap=java.util.HashMap<String,String>()
                // Kotlin's toString() on a null map value gives the text "null", so a missing
                // session entry is sent as that string rather than failing.
                stringMap.put(getString(R.string.userEmail),
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                )
                stringMap.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                stringMap.put("orderId",orderId)
                stringMap.put("activityType","DVR")
                stringMap.put("visitRemarks",enterVisitProfillingEdt.text.toString())
                stringMap.put("added_by",sessionManager.userDetails["userId"].toString())
                stringMap.put("subject",callTypeSpn.selectedItem.toString().trim())
                return stringMap
            }
        }
        VolleySingleton.instance?.addToRequestQueue(request)

    }

    private fun visitRemarksList() {
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val request = object :StringRequest(Method.POST,Url.activityLogVisitRemarks, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getString("responce") == "success") {
                    // The list is cleared before refilling so that opening the log again does not
                    // stack duplicate rows on the old ones.
                    list.clear()
                    val jsonArray = jsonObject.getJSONArray("data")
                    // An empty data array only shows a toast and never opens the dialog.
                    if (jsonArray.length() == 0){
                        activity?.toast("Log call not found")
                    }else{
                        val alertView = LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)
                        val mBuilder = AlertDialog.Builder(activity!!).setView(alertView)
                        val mAlertDialog = mBuilder.show()
                        // These fields are reassigned each time a dialog opens, so they always
                        // refer to the newest dialog's views.
                        recyclerView = alertView.findViewById(R.id.recyclerId)
                        progressBarsDialog = alertView.findViewById(R.id.mProgressLoader)
                        val activityLogTxt = alertView.findViewById<TextView>(R.id.activityLogTxtId)
                        val closeDialog = alertView.findViewById<ImageView>(R.id.closeDialog)
                        // The heading is replaced only when a company name is shown, so an empty
                        // name keeps the layout's own text.
                        if (view!!.findViewById<TextView>(R.id.companyNameTxtId).text.isNotEmpty()){
                            activityLogTxt.text = "Activities for ${view!!.findViewById<TextView>(R.id.companyNameTxtId).text}"
                        }
                        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
                        progressBar.visibility = View.VISIBLE
                        // The range is inclusive, so three items give indices 0, 1 and 2.
                        for (item in 0..jsonArray.length()-1){
                            val description = jsonArray.getJSONObject(item).getString("description").toString()
                            val date = jsonArray.getJSONObject(item).getString("created_date").toString()
                            val type = jsonArray.getJSONObject(item).getString("call_subject").toString()
                            val modelActivity = ModelActivityLog(date,description,type)
                            list.add(modelActivity)
                        }
                        // The adapter is given the same list instance that is cleared and refilled
                        // above.
                        recyclerView.adapter = AdapterActivityLog(activity!!,list)
                        closeDialog.setOnClickListener { mAlertDialog.dismiss() }

                    }
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                } else {
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    progressBar.visibility = View.INVISIBLE

                }
            } catch (e: JSONException) {
                e.printStackTrace()
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            _: VolleyError ->
            activity?.toast("Please check your internet connection")
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            progressBar.visibility = View.INVISIBLE
        }){
            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams():MutableMap<String,String>{
                val stringMap=java.util.HashMap<String,String>()
                stringMap.put(getString(R.string.userEmail),
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                )
                stringMap.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                stringMap.put("orderId",orderId)
                stringMap.put("activityType","DVR")
                return stringMap
            }
        }
        VolleySingleton.instance?.addToRequestQueue(request)
    }


}
