/*
 * Shows global-search results for one search string. Five count requests fill the lead, raw,
 * lapsed, dvr and renewal badges, and a sixth request loads the lapsed records into the list. All
 * six POST to Url.global_search with the same parameters except "type": the team id from the
 * session, the search text, start 0 and length 2000. A badge shows the size of the returned "data"
 * array, not the server's "recordsTotal". Every listener writes to lateinit views, so onCreateView
 * must have run before any response arrives; Volley delivers the responses asynchronously, in no
 * fixed order.
 */
package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Adapter.AdapterLapseLeadListSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLapseList
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * The no-argument constructor lets the framework recreate the fragment; in that case searchData
 * starts empty and is filled again from the saved bundle in onCreateView.
 */
class LapsedLeadSearchFragment(private var searchData : String) : Fragment() {
    constructor() : this("")

    private lateinit var sessionManager: SessionManager
    private lateinit var rootView : View
    private lateinit var error_imgId: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var modelSearchData = ArrayList<ModelLeadList>()

    /**
     * Rows built by dataDisplay; cleared before each refill so that repeated resumes do not stack
     * duplicates.
     */
    private var list= ArrayList<ModelLapseList>()

    /**
     * Server "recordsTotal" from the last successful dataDisplay, kept as a string; stays "0"
     * until then.
     */
    private  var recordsTotal = "0"

    private lateinit var leadCount:TextView
    private lateinit var rawCount:TextView
    private lateinit var lapsedCount:TextView
    private lateinit var dvrCount:TextView
    private lateinit var renewalCount:TextView

    private var lengthInt = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Restores the search text after recreation; the key must match the one written in
        // onSaveInstanceState.
        savedInstanceState?.getString("searchData")?.let { searchData = it }
        rootView = inflater.inflate(R.layout.fragment_recyclerview_search_global, container, false)
        // activity!! throws if the fragment is not attached; the session supplies the team_id that
        // every getParams sends.
        sessionManager = SessionManager(this!!.activity!!)
        error_imgId = rootView!!.findViewById(R.id.error_imgId);
        progressBar = rootView!!.findViewById(R.id.progressBar);
        recyclerView = rootView!!.findViewById(R.id.recyclerId);
        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)

        leadCount = rootView!!.findViewById(R.id.leadCount)
        rawCount = rootView!!.findViewById(R.id.rawCount)
        lapsedCount = rootView!!.findViewById(R.id.lapsedCount)
        dvrCount = rootView!!.findViewById(R.id.dvrCount)
        renewalCount = rootView!!.findViewById(R.id.renewalCount)

        // The five badge requests run once per view creation, not on resume; their order does not
        // matter because each one writes only its own TextView.
        dataDisplayLead()
        dataDisplayRaw()
        dataDisplayLapsed()
        dataDisplayDvr()
        dataDisplayRenwal()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The list request runs on every resume, so returning to this screen refetches the lapsed
        // records and builds a new adapter.
        dataDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("searchData", searchData)
    }

    private var lengthFinal = "100"

    /**
     * Counts "leads" results: on success the badge gets the length of "data" (37 entries gives
     * "37"), otherwise "0". A JSON error or a network error leaves the previous text unchanged.
     */
    private fun dataDisplayLead() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response").equals("success")) {
                        val array = obj.getJSONArray("data")
                        leadCount.setText(array.length().toString())
                    }else{
                        leadCount.setText("0")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // If the session map has no "team_id", toString on the null value yields the text
                // "null", and that text is sent.
                var id = sessionManager.getUserDetails().get("team_id").toString()
                params["team_id"] = id.trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "leads"
                return params
            }
        }
        // 20 second timeout with zero retries, so a slow request fails once instead of being
        // resent.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
        // When the singleton is unavailable, the request is never queued and the badge keeps its
        // current text.
        if (VolleySingleton.getInstance() != null) {
            VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Same flow as dataDisplayLead with type "raw", written to rawCount.
     */
    private fun dataDisplayRaw() {
            val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        if (obj.getString("response").equals("success")) {
                            val array = obj.getJSONArray("data")
                            rawCount.setText(array.length().toString())
                        }else{
                            rawCount.setText("0")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    var id = sessionManager.getUserDetails().get("team_id").toString()
                    params["team_id"] = id.trim()
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    params["type"] = "raw"
                    return params
                }
            }
            stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
            if (VolleySingleton.getInstance() != null) {
                VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
            }

    }

    /**
     * Same flow with type "lapsed"; dataDisplay sends identical parameters but builds list rows
     * instead of only a count.
     */
    private fun dataDisplayLapsed() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response").equals("success")) {
                        val array = obj.getJSONArray("data")
                        lapsedCount.setText(array.length().toString())
                    }else{
                        lapsedCount.setText("0")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                var id = sessionManager.getUserDetails().get("team_id").toString()
                params["team_id"] = id.trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "lapsed"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
        if (VolleySingleton.getInstance() != null) {
            VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Same flow with type "dvr", written to dvrCount.
     */
    private fun dataDisplayDvr() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response").equals("success")) {
                        val array = obj.getJSONArray("data")
                        dvrCount.setText(array.length().toString())
                    }else{
                        dvrCount.setText("0")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                var id = sessionManager.getUserDetails().get("team_id").toString()
                params["team_id"] = id.trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "dvr"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
        if (VolleySingleton.getInstance() != null) {
            VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Same flow with type "renewal", written to renewalCount.
     */
    private fun dataDisplayRenwal() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response").equals("success")) {
                        val array = obj.getJSONArray("data")
                        renewalCount.setText(array.length().toString())
                    } else {
                        renewalCount.setText("0")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                var id = sessionManager.getUserDetails().get("team_id").toString()
                params["team_id"] = id.trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "renewal"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
        if (VolleySingleton.getInstance() != null) {
            VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
        }
    }

    /**
     * Loads the lapsed records and binds them to the RecyclerView. On success it hides the error
     * image, rebuilds the list and attaches a new adapter. On a non-success response it shows the
     * error image. Every exit path hides the progress bar, including a JSON failure and a network
     * error.
     */
    private fun dataDisplay() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response").equals("success")) {
                        error_imgId.visibility = View.GONE
                        val array = obj.getJSONArray("data")
                        // getString throws JSONException if "recordsTotal" is missing; the outer
                        // catch then only hides the spinner, and the current adapter stays on
                        // screen.
                        val recordTotal = obj.getString("recordsTotal")
                        recordsTotal=recordTotal;
                        list.clear()
                        for (i in 0..array.length()-1) {
                            // Set inside the loop, so an empty "data" array never updates
                            // FragmentSearchData.lapsedCOnut; otherwise every pass writes the same
                            // length.
                            FragmentSearchData.lapsedCOnut=array.length().toString()
                            // Each field is read with getString, which throws on a missing key.
                            // That aborts the loop, leaves the list partly rebuilt and skips
                            // setting the adapter.
                            val addedBy = array.getJSONObject(i).getString("addedBy").toString()
                            val orderId = array.getJSONObject(i).getString("orderId").toString()
                            val quantity = array.getJSONObject(i).getString("quantity").toString()
                            val companyName = array.getJSONObject(i).getString("companyName").toString()
                            val dateOfSubmission = array.getJSONObject(i).getString("dateOfSubmission").toString()
                            val stage = array.getJSONObject(i).getString("stage").toString()
                            // "orderId" is read a second time and passed in a second constructor
                            // position, so both positions carry the same value.
                            val orderid = array.getJSONObject(i).getString("orderId").toString()
                            val product = array.getJSONObject(i).getString("product").toString()
                            val product_type= array.getJSONObject(i).getString("product_type").toString()
                            val own_status= array.getJSONObject(i).getString("own_status").toString()
                            val leadType= array.getJSONObject(i).getString("leadType").toString()

                            // Arguments are positional strings, so their order must match the
                            // ModelLapseList constructor exactly or fields land in the wrong
                            // slots.
                            list.add(
                                ModelLapseList(
                                    addedBy,
                                    orderId,
                                    quantity,
                                    companyName,
                                    dateOfSubmission,
                                    stage,
                                    orderid,
                                    product,
                                    product_type,
                                    own_status,
                                    leadType
                                )
                            )
                        }

                        // The spinner is hidden before the adapter is set, so it disappears even
                        // if adapter creation throws below.
                        progressBar.visibility=View.INVISIBLE
                        try {
                            // A new adapter is created on every successful load. Any exception is
                            // swallowed, for example when activity!! throws because the fragment
                            // was detached before the response arrived.
                            recyclerView.adapter = AdapterLapseLeadListSearch(this!!.activity!!, list)
                        }catch (e : Exception){
                            // adapter errors are ignored
                        }
                    } else {
                        // On a non-success response only the error image appears; an adapter from
                        // an earlier load is not cleared.
                        error_imgId.visibility = View.VISIBLE
                        progressBar.visibility=View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility=View.INVISIBLE
                }
            }, Response.ErrorListener {
                // A network failure or timeout only hides the spinner; the error image is not
                // shown here.
                progressBar.visibility=View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                var id = sessionManager.getUserDetails().get("team_id").toString()
                params["team_id"] = id.trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                // Uses the same "lapsed" type as dataDisplayLapsed, so the list and the lapsed
                // badge query the same result set.
                params["type"] = "lapsed"
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) //set time for request
        if (VolleySingleton.getInstance() != null) {
            VolleySingleton.getInstance()!!.addToRequestQueue(stringRequest)
        }
    }

}
