/*
 * Shows the results of a global search for a team. Five POST requests to the same search endpoint
 * fill count labels for the leads, raw, lapsed, dvr and renewal types, and a sixth request of type
 * raw fills a list. onCreateView binds the views and the session, then queues the five count
 * requests once per view creation; onResume queues the list request each time the fragment
 * resumes. All six requests send the same form fields, built from the session's team_id and the
 * text in search_data, and differ only in the type field and in how the response is used. Volley
 * delivers responses on the main thread to listeners that write straight into the views bound in
 * onCreateView, so the views must be bound before any request is queued.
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
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Adapter.AdapterRawLeadListSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.Model.ModelRawList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class RawLeadSearchFragment (searchData: String): Fragment(){
    /**
     * Android recreates fragments through a public no-argument constructor, so this one is needed;
     * it passes an empty search text, which onCreateView replaces with the saved value when there
     * is one.
     */
    constructor() : this("")

    private lateinit var sessionManager : SessionManager
    private lateinit var error_imgId: ImageView
    private lateinit var leadCount: TextView
    private lateinit var rawCount: TextView
    private lateinit var lapsedCount: TextView
    private lateinit var dvrCount: TextView
    private lateinit var renewalCount: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var rootView: View
    private var modelSearchData = ArrayList<ModelLeadList>()
    /**
     * Rows for the list request. They are cleared and refilled on every successful response and
     * then handed to a new adapter, so repeated resumes don't stack duplicate rows.
     */
    private var list = ArrayList<ModelRawList>()
    private var lengthFinal = "100"
    private var lengthInt = 0
    /**
     * Holds the recordsTotal string of the last successful list response and stays "0" until then.
     */
    private var recordsTotal = "0"
    private var search_data  = ""

    /**
     * Used as the "search" parameter of the five count requests and of the list.
     */
    init {
        search_data  = searchData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // After recreation from saved state, the no-argument constructor has left search_data
        // empty; this restores the text that onSaveInstanceState stored. A null bundle or a
        // missing key keeps the constructor value.
        savedInstanceState?.getString("searchData")?.let { search_data = it }

        rootView = inflater.inflate(R.layout.fragment_recyclerview_search_global, container, false)
        // getParams reads the session later, when Volley sends the request, so the session must be
        // set before any request below is queued.
        sessionManager = SessionManager(activity!!)
        error_imgId = rootView.findViewById(R.id.error_imgId)
        progressBar = rootView.findViewById(R.id.progressBar)
        recyclerView = rootView.findViewById(R.id.recyclerId)
        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        leadCount = rootView.findViewById(R.id.leadCount)
        rawCount = rootView.findViewById(R.id.rawCount)
        lapsedCount = rootView.findViewById(R.id.lapsedCount)
        dvrCount = rootView.findViewById(R.id.dvrCount)
        renewalCount = rootView.findViewById(R.id.renewalCount)

        // The five count requests are queued together and run independently. Each writes only its
        // own label, so their completion order doesn't matter. They are sent once per view
        // creation, unlike the list request.
        dataDisplayLead()
        dataDisplayRaw()
        dataDisplayLapsed()
        dataDisplayDvr()
        dataDisplayRenwal()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreateView has bound the views, so the list is fetched
        // again each time the user returns to this fragment.
        dataDisplay()  // api and listview
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreateView under the same "searchData" key; if the two keys
        // differ, the search text is lost on recreation.
        outState.putString("searchData", search_data)
    }

    /**
     * Shows how many leads match: the label gets the number of elements in the data array, so a
     * success response with 37 items sets "37". Any other response value sets "0". A parse failure
     * or a network error leaves the label unchanged.
     */
    private fun dataDisplayLead() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    // getString throws JSONException when the response key is missing, which jumps
                    // to the catch and leaves the label as it was.
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        leadCount.setText(jsonArray.length().toString())

                    } else {
                        leadCount.setText("0")
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()

                }
            }, Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // A missing team_id becomes the text "null" through Kotlin's toString on a null
                // value, and trim then strips surrounding spaces.
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                // Asks for items 0 through 1999 in one page; the count shown is the number of
                // items actually returned in that page.
                params["length"] = "2000".toString()
                params["search"] = search_data.toString()
                params["type"] = "leads"

                return params
            }
        }

        // With zero retries, a request that runs past 20000 ms fails once and goes to the error
        // listener, which is empty here. The backoff multiplier only applies on a retry, so it has
        // no effect.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        // If getInstance returns null, the safe call drops the request and nothing is sent.
        volleySingleton?.addToRequestQueue(stringRequest)

    }

    /**
     * Same flow as dataDisplayLead, with type raw and writing into rawCount. It sends the same
     * fields as the list request in dataDisplay, so both read the same result set.
     */
    private fun dataDisplayRaw() {

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        rawCount.setText(jsonArray.length().toString())

                    } else {
                        rawCount.setText("0")
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()

                }
            }, Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                params["length"] = "2000".toString()
                params["search"] = search_data.toString()
                params["type"] = "raw"

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as dataDisplayLead, with type lapsed and writing into lapsedCount.
     */
    private fun dataDisplayLapsed() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        lapsedCount.setText(jsonArray.length().toString())

                    } else {
                        lapsedCount.setText("0")
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()

                }
            }, Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                params["length"] = "2000".toString()
                params["search"] = search_data.toString()
                params["type"] = "lapsed"

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as dataDisplayLead, with type dvr and writing into dvrCount.
     */
    private fun dataDisplayDvr() {

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        dvrCount.setText(jsonArray.length().toString())

                    } else {
                        dvrCount.setText("0")
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()

                }
            }, Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                params["length"] = "2000".toString()
                params["search"] = search_data.toString()
                params["type"] = "dvr"

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Same flow as dataDisplayLead, with type renewal and writing into renewalCount.
     */
    private fun dataDisplayRenwal() {

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        renewalCount.setText(jsonArray.length().toString())

                    } else {
                        renewalCount.setText("0")
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()

                }
            }, Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                params["length"] = "2000".toString()
                params["search"] = search_data.toString()
                params["type"] = "renewal"

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the raw items for the search and shows them as rows. On success it hides the error
     * image, rebuilds list from the data array and sets a fresh adapter; on any other response
     * value it shows the error image. The progress bar is made invisible on every outcome,
     * including parse failures and network errors.
     */
    private fun dataDisplay() {

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.global_search,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.getString("response") == "success") {

                        error_imgId.setVisibility(View.GONE)

                        val jsonArray = jsonObject.getJSONArray("data")
                        // This is read before the list is cleared, so a response without
                        // recordsTotal throws into the catch and the previous rows stay on screen.
                        recordsTotal = jsonObject.getString("recordsTotal")

                        list!!.clear()

                        for (i in 0 until jsonArray.length()) {
                            // Written to FragmentSearchData on each pass with the same value, so
                            // after the loop it holds the array length. For an empty array the
                            // loop doesn't run and the old value stays.
                            FragmentSearchData.rawCOnut = jsonArray.length().toString()

                            // Each getString throws JSONException when its key is missing, which
                            // abandons the rest of the loop and skips the adapter assignment
                            // below.
                            val txt1 = jsonArray.getJSONObject(i).getString("addedBy").toString()
                            val txt5 = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val txt2 = jsonArray.getJSONObject(i).getString("companyName").toString()
                            val txt22 =
                                jsonArray.getJSONObject(i).getString("custName").toString()
                            val txt3 =
                                jsonArray.getJSONObject(i).getString("custMobile").toString()
                            val txt9 =
                                jsonArray.getJSONObject(i).getString("dateOfSubmission").toString()
                            val txt10 = jsonArray.getJSONObject(i).getString("addedBy").toString()
                            val expNumber = jsonArray.getJSONObject(i).getString("orderId").toString()
                            val product = jsonArray.getJSONObject(i).getString("product").toString()
                            val productType = jsonArray.getJSONObject(i).getString("product_type").toString()
                            val ownStatus = jsonArray.getJSONObject(i).getString("own_status").toString()

                            // ModelRawList gets empty strings in the first and ninth positions,
                            // and addedBy is passed in both the second and eighth positions.
                            list.add(
                                ModelRawList(
                                    "",
                                    txt1,
                                    txt5,
                                    txt2,
                                    txt22,
                                    txt3,
                                    txt9,
                                    txt10,
                                    "",
                                    expNumber,
                                    product,
                                    productType,
                                    ownStatus
                                )
                            )
                        }

                        progressBar.setVisibility(View.INVISIBLE)

                        // activity!! throws when the fragment is no longer attached as the
                        // response arrives. The catch swallows that, so the rows are simply not
                        // shown.
                        try {
                            recyclerView.adapter =
                                AdapterRawLeadListSearch(activity!!, list)
                        } catch (e: Exception) {

                        }

                    } else {
                        // On a response other than success, the rows from an earlier load stay in
                        // the adapter while the error image is shown.
                        error_imgId.setVisibility(View.VISIBLE)
                        progressBar.setVisibility(View.INVISIBLE)
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                    progressBar.setVisibility(View.INVISIBLE)
                }
            },
            Response.ErrorListener {

                // A network error or timeout leaves error_imgId and the current rows as they were.
                progressBar.setVisibility(View.INVISIBLE)
            }) {

            @Throws(AuthFailureError::class)
            public override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0".toString()
                params["length"] = "2000".toString()
                params["search"] = search_data
                // The list is always fetched with the raw type, matching the rawCount request
                // rather than the other four types.
                params["type"] = "raw"

                return params
            }
        }

        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,  // 20 second initial timeout period
            0,  //  retry limit
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }


}
