/*
 * Shows the results of a global search for one text. Five POST requests go to the same search
 * endpoint and differ only in their type parameter; each fills one label with the number of rows
 * it gets back (lead, raw, lapsed, dvr and renewal). A sixth request, of type leads, fills a
 * vertical list through AdapterLeadListSearch. onCreateView must run first, because it binds every
 * view and builds the SessionManager that each request's getParams reads. It queues the five count
 * requests once, while onResume queues the list request again on every resume, and each response
 * callback writes straight into the views.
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

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Adapter.AdapterLeadListSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

/**
 * searchData is read each time a request builds its parameters, so the value it holds when a
 * request is sent is the one the server receives. It survives recreation through the saved-state
 * bundle under the key searchData.
 */
class NormalLeadSearchFragment(private var searchData: String) : Fragment() {
    /**
     * Android re-instantiates fragments through this no-argument constructor, so after recreation
     * searchData is empty until onCreateView copies the saved text back.
     */
    constructor() : this("")

    /**
     * Backing list for the result adapter. dataDisplay clears and refills this same instance on
     * every successful response, so repeated resumes replace the rows instead of adding
     * duplicates.
     */
    private var modelSearchData: ArrayList<ModelLeadList> = ArrayList()
    private var list = ArrayList<ModelDvr>()


    private var lengthFinal: String = "100"
    /**
     * Holds the recordsTotal value from the last successful list response as a string; it stays
     * "0" until such a response arrives.
     */
    private var recordsTotal: String = "0"

    private var lengthInt: Int = 0

    private lateinit var leadCount: TextView
    private lateinit var rawCount: TextView
    private lateinit var lapsedCount: TextView
    private lateinit var dvrCount: TextView
    private lateinit var renewalCount: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var error_imgId: ImageView
    private lateinit var sessionManager: SessionManager


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the text saved by onSaveInstanceState. When there is no bundle or no searchData
        // key, the constructor value is kept.
        savedInstanceState?.getString("searchData")?.let { searchData = it }
        rootView =
            inflater.inflate(R.layout.fragment_recyclerview_search_global, container, false)


        // Must be created before any request is queued, because every getParams below reads
        // team_id from it. activity!! throws if the fragment is not attached.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar) as ProgressBar
        error_imgId = rootView.findViewById(R.id.error_imgId) as ImageView
        recyclerView = rootView.findViewById(R.id.recyclerId) as RecyclerView


        leadCount = rootView.findViewById(R.id.leadCount) as TextView
        rawCount = rootView.findViewById(R.id.rawCount) as TextView
        lapsedCount = rootView.findViewById(R.id.lapsedCount) as TextView
        dvrCount = rootView.findViewById(R.id.dvrCount) as TextView
        renewalCount = rootView.findViewById(R.id.renewalCount) as TextView

        // Vertical, not reversed, so rows appear top to bottom in the order the server returned
        // them.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)


        // These five requests are queued here, so they run once per view creation and not on every
        // resume. Their responses may arrive in any order, and each one writes only its own label.
        dataDisplayLead()
        dataDisplayRaw()
        dataDisplayLapsed()
        dataDisplayDvr()
        dataDisplayRenwal()


        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The list request is sent again on every resume, and this also covers the first display.
        // onResume follows onCreateView, so the progress bar, error image and RecyclerView are
        // already bound when it runs.
        dataDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreateView reads back.
        outState.putString("searchData", searchData)
    }

    /**
     * Requests search results of type leads and shows only how many came back, taken as the length
     * of the data array; a data array of 3 items sets leadCount to 3. The rows themselves are not
     * kept.
     */
    private fun dataDisplayLead() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->

                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    // An exact, case-sensitive match: any other status text shows 0. If the
                    // response key or the data array is missing, getString or getJSONArray throws,
                    // the catch only logs it, and the label keeps its previous text.
                    if (status.equals("success")) {


                        val array = obj.getJSONArray("data")


                        leadCount.text = array.length().toString()


                    } else {
                        leadCount.text = "0"

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            }, Response.ErrorListener { error ->
            }) {
            // Volley calls this when it builds the POST body, so searchData and the team id are
            // read at send time, not when the request object is created. start 0 and length 2000
            // ask for the first 2000 matches; if the server applies that length, no label can show
            // more than 2000.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // Both the parameter name and its value come from string resources, and every
                // request in this file sends the same pair.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                // trim removes surrounding whitespace from the stored team id before it is sent.
                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "leads"

                return params
            }


        }
        // A 20000 ms timeout with 0 retries means exactly one attempt. On a timeout or network
        // failure the empty error listener runs, and the label is left as it was.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // If getInstance returns null, the ?. skips queueing, no response ever arrives and the
        // label is never updated.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same request, timeout and parsing as dataDisplayLead, except that type is raw and the result
     * goes to rawCount.
     */
    private fun dataDisplayRaw() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    if (status.equals("success")) {


                        val array = obj.getJSONArray("data")



                        rawCount.text = array.length().toString()


                    } else {

                        rawCount.text = "0"
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                }


            }, Response.ErrorListener { error ->
            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "raw"

                return params
            }


        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same as dataDisplayLead, except that type is lapsed and the count goes to lapsedCount; the
     * error listener here ignores its argument.
     */
    private fun dataDisplayLapsed() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    if (status.equals("success")) {

                        val array = obj.getJSONArray("data")

                        lapsedCount.text = array.length().toString()


                    } else {


                        lapsedCount.text = "0"
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            }, Response.ErrorListener {


            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "lapsed"

                return params
            }


        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same as dataDisplayLead, except that type is dvr and the count goes to dvrCount.
     */
    private fun dataDisplayDvr() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->



                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    if (status.equals("success")) {

                        val array = obj.getJSONArray("data")


                        dvrCount.text = array.length().toString()


                    } else {


                        dvrCount.text = "0"
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            }, Response.ErrorListener {


            }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "dvr"

                return params
            }


        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same as dataDisplayLead, except that type is renewal and the count goes to renewalCount.
     */
    private fun dataDisplayRenwal() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    if (status.equals("success")) {



                        val array = obj.getJSONArray("data")


                        renewalCount.text = array.length().toString()


                    } else {

                        renewalCount.text = "0"
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                }


            }, Response.ErrorListener {


            }) {
            override fun getParams(): MutableMap<String, String> {

                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"
                params["search"] = searchData
                params["type"] = "renewal"

                return params
            }


        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Fetches the leads rows themselves, turns each JSON object into a ModelLeadList and attaches
     * a new adapter. Whatever the outcome (success, error status, parse failure or network error),
     * the progress bar ends up INVISIBLE, but only an error status shows the error image.
     */
    private fun dataDisplay() {


        val stringRequest = object : StringRequest(Request.Method.POST, Url.global_search,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    // The error image is hidden before parsing starts, so if parsing fails later,
                    // the image and the progress bar both end up hidden.
                    if (status.equals("success")) {
                        error_imgId.visibility = View.GONE

                        val array = obj.getJSONArray("data")
                        // recordsTotal is read before any rows. If it is missing, the
                        // JSONException jumps to the outer catch and the list is not rebuilt.
                        recordsTotal = obj.getString("recordsTotal")
                        modelSearchData.clear()
                        // 0..array.length() - 1 is an empty range when data is empty (0..-1). An
                        // empty success therefore clears the list and attaches an adapter with no
                        // rows.
                        for (i in 0..array.length() - 1) {


                            // Written on every iteration with the same value, the array length.
                            // With an empty array it is never written at all.
                            FragmentSearchData.leadsCOnut = array.length().toString()


                            // These twelve fields, and closeDate below, have no fallback. If any
                            // is absent in a row, getString throws and the outer catch ends the
                            // whole parse. Rows added before that point stay in modelSearchData,
                            // and no new adapter is set.
                            val orderId = array.getJSONObject(i).getString("orderId").toString()
                            val orderCode = array.getJSONObject(i).getString("orderCode").toString()
                            val addedBy = array.getJSONObject(i).getString("addedBy").toString()
                            val leadType = array.getJSONObject(i).getString("leadType").toString()
                            val quantity = array.getJSONObject(i).getString("quantity").toString()
                            val companyName = array.getJSONObject(i).getString("companyName").toString()
                            // custEmail, custMobile and callType must be present, but none of them
                            // is passed into ModelLeadList.
                            val custEmail = array.getJSONObject(i).getString("custEmail").toString()
                            val custMobile = array.getJSONObject(i).getString("custMobile").toString()
                            val callType = array.getJSONObject(i).getString("callType").toString()
                            val dateOfSubmission = array.getJSONObject(i).getString("dateOfSubmission").toString()
                            val stage = array.getJSONObject(i).getString("stage").toString()
                            val callerName = array.getJSONObject(i).getString("callerName").toString()

                            // This local status shadows the response status for the rest of the
                            // loop body. It stays "" when the row has no status key.
                            var status = ""
                            try {
                                status = array.getJSONObject(i).getString("status").toString()
                            } catch (e: JSONException) {
                            }

                            // Unlike its neighbours, closeDate has no fallback, so a row without
                            // it aborts the parse like the fields above.
                            val closeDate = array.getJSONObject(i).getString("closeDate").toString()
                            var own_status = ""
                            try {
                                own_status = array.getJSONObject(i).getString("own_status").toString()
                            } catch (e: JSONException) {
                            }


                            // Each optional field from here on starts as "" and keeps that value
                            // when getString throws for a missing key.
                            var product = ""
                            try {
                                product = array.getJSONObject(i).getString("product").toString()
                            } catch (e: JSONException) {
                            }

                            var subStage = ""
                            try {
                                subStage = array.getJSONObject(i).getString("subStage").toString()
                            } catch (e: JSONException) {
                            }

                            var product_type = ""
                            try {
                                product_type = array.getJSONObject(i).getString("product_type").toString()
                            } catch (e: JSONException) {
                            }

                            var order_price = ""
                            try {
                                order_price = array.getJSONObject(i).getString("order_price").toString()
                            } catch (e: JSONException) {
                            }

                            var date1 = ""
                            try {
                                date1 = array.getJSONObject(i).getString("date1").toString()
                            } catch (e: JSONException) {
                            }

                            var date2 = ""
                            try {
                                date2 = array.getJSONObject(i).getString("date2").toString()
                            } catch (e: JSONException) {
                            }

                            var date3 = ""
                            try {
                                date3 = array.getJSONObject(i).getString("date3").toString()
                            } catch (e: JSONException) {
                            }

                            var date4 = ""
                            try {
                                date4 = array.getJSONObject(i).getString("date4").toString()
                            } catch (e: JSONException) {
                            }

                            var date5 = ""
                            try {
                                date5 = array.getJSONObject(i).getString("date5").toString()
                            } catch (e: JSONException) {
                            }

                            var date6 = ""
                            try {
                                date6 = array.getJSONObject(i).getString("date6").toString()
                            } catch (e: JSONException) {
                            }

                            var instalment1 = ""
                            try {
                                instalment1 = array.getJSONObject(i).getString("instalment1").toString()
                            } catch (e: JSONException) {
                            }


                            // instalment6 is read before instalment2, but the constructor call
                            // below passes the instalments in the order 1 to 6, so the read order
                            // has no effect.
                            var instalment6 = ""
                            try {
                                instalment6 = array.getJSONObject(i).getString("instalment6").toString()
                            } catch (e: JSONException) {
                            }


                            var instalment2 = ""
                            try {
                                instalment2 = array.getJSONObject(i).getString("instalment2").toString()
                            } catch (e: JSONException) {
                            }

                            var instalment3 = ""
                            try {
                                instalment3 = array.getJSONObject(i).getString("instalment3").toString()
                            } catch (e: JSONException) {
                            }

                            var instalment4 = ""
                            try {
                                instalment4 = array.getJSONObject(i).getString("instalment4").toString()
                            } catch (e: JSONException) {
                            }

                            var instalment5 = ""
                            try {
                                instalment5 = array.getJSONObject(i).getString("instalment5").toString()
                            } catch (e: JSONException) {
                            }


                            var op_this_month = ""
                            try {
                                op_this_month = array.getJSONObject(i).getString("op_this_month").toString()
                            } catch (e: JSONException) {
                            }

                            var lc_status = ""
                            try {
                                lc_status = array.getJSONObject(i).getString("lc_status").toString()
                            } catch (e: JSONException) {
                            }

                            // The arguments are positional, so their order must match
                            // ModelLeadList's parameter order. Two positions are filled with empty
                            // strings rather than with values from the row.
                            modelSearchData.add(
                                ModelLeadList(
                                    orderId, orderCode, addedBy,
                                    leadType, quantity, companyName,
                                    dateOfSubmission, stage, subStage,
                                    callerName, status, closeDate,
                                    own_status, product, product_type,
                                    order_price, date1, date2, date3,
                                    date4, date5, date6, instalment1,
                                    instalment2, instalment3, instalment4,
                                    instalment5, instalment6, op_this_month,
                                    "",
                                    "",
                                    lc_status)
                            )
                        }



                        // Reached only after every row has parsed. The progress bar is hidden
                        // before the adapter is attached.
                        progressBar.visibility = View.INVISIBLE
                        try {
                            // A new adapter over the same modelSearchData list is built on each
                            // success. If activity!! throws because the fragment has been
                            // detached, the catch swallows it and the previous adapter stays.
                            recyclerView.adapter = AdapterLeadListSearch(activity!!, modelSearchData)
                        } catch (e: Exception) {

                        }


                    } else {


                        // Any status other than success shows the error image and leaves the
                        // previous rows and adapter in place.
                        error_imgId.visibility = View.VISIBLE
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // A parse failure only hides the progress bar; the error image is not shown.
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }


            }, Response.ErrorListener {

                // A timeout or network failure also only hides the progress bar, with no error
                // image.
                progressBar.visibility = View.INVISIBLE
            }) {
            // The same parameters as the five count requests, read at send time.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId: String = sessionManager.getUserDetails()["team_id"].toString()

                params["team_id"] = teamId.trim().toString()
                params["start"] = "0"
                params["length"] = "2000"

                params["search"] = searchData

                // Same type as the lead count request, so the list and leadCount describe the same
                // category.
                params["type"] = "leads"

                return params
            }


        }
        // One attempt with a 20-second timeout. On failure the error listener above runs once.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // If getInstance returns null, nothing is queued and the progress bar keeps whatever
        // visibility the layout gave it.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


}
