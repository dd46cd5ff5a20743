/*
 * Runs a global search for one query and shows per-category match counts plus a detailed list of
 * DVR rows. When the view is created, five POST requests go to the same search endpoint, differing
 * only in their "type" parameter, and each writes the size of its returned data array into its own
 * label. Every time the fragment resumes, a sixth request fetches DVR rows, rebuilds the list and
 * attaches a new adapter. The query survives recreation through the "searchData" bundle key. All
 * requests share the Volley queue with a 20-second timeout and no retries.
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
import com.quarivik.coreldr.Adapter.AdapterDvrPartner
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.json.JSONException
import org.json.JSONObject

/**
 * searchData is the query that the five count requests send, read when Volley builds each request
 * body. It may be replaced from saved state.
 */
class DvrLeadSearchFragment(private var searchData: String) : Fragment() {
    /**
     * Android recreates fragments through a no-argument constructor, so this one starts with an
     * empty query. onCreateView then restores the saved query if there is one.
     */
    constructor() : this("")

    //views are assigned in onCreateView after the layout is inflated
    private lateinit var rootView: View
    private lateinit var recyclerView : RecyclerView
    private lateinit var sessionManager: SessionManager

    //image view shown when the search returns no results
    private lateinit var errorImgId : ImageView

    private val modelSearchData = ArrayList<ModelLeadList>()
    /**
     * Holds the parsed DVR rows. dataDisplay clears and refills this list and hands it to the
     * adapter.
     */
    private var list = ArrayList<ModelDvr>()

    //Progress bar for startup progression
    private lateinit var progressBar : ProgressBar

    private var lengthFinal : String = "100"
    private var lengthInt : Int = 0
    /**
     * Replaced by the server's recordsTotal string on each successful DVR fetch. It stays "0"
     * until then.
     */
    private var recordsTotal : String = "0"

    /**
     * One label per search type. Each label is written only by its own request's listener, after
     * the request returns.
     */
    private lateinit var leadCount : TextView
    private lateinit var rawCount : TextView
    private lateinit var lapsedCount : TextView
    private lateinit var dvrCount : TextView
    private lateinit var renewalCount : TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The query must be restored before the requests below are queued, or they would search
        // with the empty string from the no-argument constructor.
        savedInstanceState?.getString("searchData")?.let { searchData = it }
        rootView = inflater.inflate(R.layout.fragment_recyclerview_search_global, container, false)

        // activity!! throws if the fragment is not attached, but onCreateView only runs while it
        // is attached.
        sessionManager = SessionManager(activity!!)

        errorImgId = rootView.findViewById(R.id.error_imgId)

        progressBar = rootView.findViewById(R.id.progressBar)

        recyclerView = rootView.findViewById(R.id.recyclerId)
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        leadCount = rootView.findViewById(R.id.leadCount)
        rawCount = rootView.findViewById(R.id.rawCount)
        lapsedCount = rootView.findViewById(R.id.lapsedCount)
        dvrCount = rootView.findViewById(R.id.dvrCount)
        renewalCount = rootView.findViewById(R.id.renewalCount)

        // The labels above must be bound first, because these listeners write to them. The five
        // requests run in parallel and may finish in any order.
        dataDisplayLead()
        dataDisplayRaw()
        dataDisplayLapsed()
        dataDisplayDvr()
        dataDisplayRenwal()

        return rootView
    }

    /**
     * The label shows how many entries are in the returned data array, not the server's
     * recordsTotal. Only one page is requested (start 0, length 2000), so the count reflects that
     * single page.
     */
    private fun dataDisplayLead() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                // If "response" is anything other than "success", the label shows "0". Malformed
                // JSON or a missing key leaves the label unchanged. Network errors are dropped by
                // the empty ErrorListener.
                if (jsonObject.getString("response") == "success") {

                    val recordsArray = jsonObject.getJSONArray("data")
                    leadCount.text = recordsArray.length().toString()
                } else {
                    leadCount.text = "0"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Both the key and the value of the auth pair come from string resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // If the session lookup yields null, toString() sends the literal text "null" as
                // team_id.
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "leads"
                return params
            }
        }
        // 20000 ms timeout with 0 retries, so a timeout goes straight to the error listener.
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // If getInstance() returns null, the safe call skips the request, and the label keeps its
        // layout text.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Same flow as dataDisplayLead, but with type "raw" and the raw label.
     */
    private fun dataDisplayRaw() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                if (jsonObject.getString("response") == "success") {

                    val recordsArray = jsonObject.getJSONArray("data")
                    rawCount.text = recordsArray.length().toString()
                } else {
                    rawCount.text = "0"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "raw"
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Same flow as dataDisplayLead, but with type "lapsed" and the lapsed label.
     */
    private fun dataDisplayLapsed() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                if (jsonObject.getString("response") == "success") {

                    val recordsArray = jsonObject.getJSONArray("data")
                    lapsedCount.text = recordsArray.length().toString()
                } else {
                    lapsedCount.text = "0"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "lapsed"
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Same flow as dataDisplayLead, but with type "dvr". This count and the DVR list below come
     * from separate requests.
     */
    private fun dataDisplayDvr() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                if (jsonObject.getString("response") == "success") {

                    val recordsArray = jsonObject.getJSONArray("data")
                    dvrCount.text = recordsArray.length().toString()
                } else {
                    dvrCount.text = "0"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "dvr"
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Same flow as dataDisplayLead, but with type "renewal" and the renewal label.
     */
    private fun dataDisplayRenwal() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                if (jsonObject.getString("response") == "success") {

                    val recordsArray = jsonObject.getJSONArray("data")
                    renewalCount.text = recordsArray.length().toString()
                } else {
                    renewalCount.text = "0"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }, Response.ErrorListener { })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "renewal"
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches full DVR rows for the list. The query is taken from the dashboard's search box,
     * trimmed, at send time, not from searchData. So the list and the count labels can reflect
     * different queries.
     */
    private fun dataDisplay() {
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.global_search, Response.Listener<String?> { response ->
            try {
                val jsonObject = JSONObject(response.toString())
                if (jsonObject.getString("response") == "success") {
                    // Clears a "no results" image left over from an earlier failed fetch.
                    errorImgId.visibility = View.GONE
                    val recordsArray = jsonObject.getJSONArray("data")

                    recordsTotal = jsonObject.getString("recordsTotal")

                    // Without this clear, each onResume would append a second copy of the rows.
                    list.clear()
                    // The count is set only when data has at least one row, so an empty result
                    // leaves the shared DVR count at whatever it held before.
                    for (i in 0 .. recordsArray.length()-1){
                        FragmentSearchData.dvrCOnut = recordsArray.length().toString()
                        // getString throws JSONException if a field is missing. Control then jumps
                        // to the catch below: rows added so far stay in the list, no new adapter
                        // is set, and the spinner is hidden.
                        val orderId = recordsArray.getJSONObject(i).getString("orderId").toString()
                        val addedBy = recordsArray.getJSONObject(i).getString("addedBy").toString()
                        val quantity = recordsArray.getJSONObject(i).getString("quantity").toString()
                        val leadType = recordsArray.getJSONObject(i).getString("leadType").toString()
                        val companyName = recordsArray.getJSONObject(i).getString("companyName").toString()
                        val custEmail = recordsArray.getJSONObject(i).getString("custEmail").toString()
                        val custMobile = recordsArray.getJSONObject(i).getString("custMobile").toString()
                        val callType = recordsArray.getJSONObject(i).getString("callType").toString()
                        val dateOfSubmission = recordsArray.getJSONObject(i).getString("dateOfSubmission").toString()
                        val product = recordsArray.getJSONObject(i).getString("product").toString()
                        val productType = recordsArray.getJSONObject(i).getString("product_type").toString()
                        val ownStatus = recordsArray.getJSONObject(i).getString("own_status").toString()

                        // The twelve values are passed in the order ModelDvr's constructor takes
                        // them.
                        list.add(ModelDvr(orderId, addedBy, quantity, leadType, companyName, custEmail, custMobile, callType, dateOfSubmission, product, productType, ownStatus))
                    }
                    progressBar.visibility = View.INVISIBLE
                    // If the fragment is detached when the response arrives, activity!! throws.
                    // The empty catch drops that exception, so the list is never attached.
                    try {
                        recyclerView.adapter = AdapterDvrPartner(activity!!, list)
                    }catch (e : java.lang.Exception){}
                } else {
                    // On a non-success response, the error image appears. The previous adapter and
                    // its rows stay on screen.
                    errorImgId.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }

        }, Response.ErrorListener {
            // A network failure only hides the spinner. The error image and the list are left as
            // they were.
            progressBar.visibility = View.INVISIBLE
        })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"].toString().trim()
                params["start"] ="0"
                params["length"] = "2000"
                params["search"] = DashboardActivity.searchEdtTxt.text.toString().trim()
                params["type"] = "dvr"
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Runs on every return to the foreground, so the DVR list is fetched again each time. The five
     * counts are fetched only when the view is created.
     */
    override fun onResume() {
        super.onResume()
        dataDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so onCreateView can restore the query after the fragment is rebuilt through
        // the no-argument constructor.
        outState.putString("searchData", searchData)
    }
}
