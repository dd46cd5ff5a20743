/*
 * Shows global search results for one search string. When the view is built, five POST requests go
 * to Url.global_search, one per record type (leads, raw, lapsed, dvr, renewal). Each request's
 * response sets one count TextView to the size of its "data" array. Each onResume sends one more
 * "renewal" request, turns every returned row into a ModelRenewalList and hands the list to an
 * AdapterRenewalList. All requests share the searchData string, the SessionManager team id and the
 * views found in onCreateView, so onCreateView has to run before any request is sent or any
 * response is handled.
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
import com.quarivik.coreldr.Adapter.AdapterRenewalList
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

/**
 * searchData is sent as the "search" field of every request. Android recreates fragments through
 * the no-argument constructor, so after recreation searchData starts empty until onCreateView
 * restores it from the saved bundle.
 */
class RenewalLeadSearchFragment(private var searchData: String) : Fragment() {
    constructor() : this("")

    private var rootView: View? = null
    private var sessionManager: SessionManager? = null
    private var error_imgId: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var modelSearchData = ArrayList<ModelLeadList>()
    private var lengthFinal = "100"
    private var recordsTotal = "0"
    private var lengthInt = 0

    /**
     * Backing list for the recycler adapter. dataDisplay clears and refills it on every successful
     * renewal response.
     */
    private var list = ArrayList<ModelRenewalList>()

    /**
     * Count views, one per record type, each written only by its own dataDisplay* request.
     */
    private var leadCount : TextView? = null
    private var rawCount : TextView? = null
    private var lapsedCount : TextView? = null
    private var dvrCount : TextView? = null
    private var renewalCount : TextView? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A saved value replaces the constructor argument, so a search survives rotation. The key
        // must match the one written in onSaveInstanceState.
        savedInstanceState?.getString("searchData")?.let { searchData = it }
        rootView = inflater.inflate(R.layout.fragment_recyclerview_search_global, container, false)
        // activity!! throws if the fragment is not attached, but onCreateView only runs while it
        // is attached.
        sessionManager = SessionManager(activity!!)
        error_imgId = rootView!!.findViewById(R.id.error_imgId)
        progressBar = rootView!!.findViewById(R.id.progressBar)
        recyclerView = rootView!!.findViewById(R.id.recyclerId)
        recyclerView!!.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)


        leadCount = rootView!!.findViewById(R.id.leadCount)
        rawCount = rootView!!.findViewById(R.id.rawCount)
        lapsedCount = rootView!!.findViewById(R.id.lapsedCount)
        dvrCount = rootView!!.findViewById(R.id.dvrCount)
        renewalCount = rootView!!.findViewById(R.id.renewalCount)


        // The five count requests are queued together and their responses can arrive in any order.
        // That is harmless because each response writes only its own TextView.
        dataDisplayLead()
        dataDisplayRaw()
        dataDisplayLapsed()
        dataDisplayDvr()
        dataDisplayRenwal()
        return rootView
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume after onCreateView, so returning to this screen fetches the renewal
        // list again. The rows come from this request, not from the renewal count request, even
        // though both send the same parameters.
        dataDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current query under the key that onCreateView reads back.
        outState.putString("searchData", searchData)
    }


    /**
     * Fetches records of type "leads" for searchData and shows how many came back in leadCount.
     * The count is the length of the returned array, not any total field, so it can be no more
     * than the number of records the server returns for the requested window.
     */
    private fun dataDisplayLead() {
        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        // The comparison is exact and case-sensitive. If "response" is absent,
                        // getString throws a JSONException, which the catch below handles, so the
                        // count stays as it was.
                        if (object0.getString("response").equals("success")) {
                            val jsonArray = object0.getJSONArray("data")
                            // For example, a "data" array holding three objects shows "3". An
                            // empty array shows "0".
                            leadCount!!.text = jsonArray.length().toString()
                        } else {
                            leadCount!!.text = "0"
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON, or a success response with no "data" array, is only
                        // logged, and the TextView keeps its previous text.
                        e.printStackTrace()
                    }

                }, Response.ErrorListener {
                    // errors leave the count unchanged
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    // Volley sends these entries as form fields in the POST body when it builds
                    // the request.
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    // If the session map has no "team_id", the lookup gives null and toString()
                    // sends the text "null".
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                    // The request asks for records starting at offset 0 with a length of 2000, and
                    // the counts are derived from that window.
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    params["type"] = "leads"


                    return params

                }
            }
        // A 20000 ms timeout with 0 retries means one attempt only. A timeout goes to the error
        // listener and the count is not updated.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same flow as dataDisplayLead, but with type "raw", and the result goes to rawCount.
     */
    private fun dataDisplayRaw() {
        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        if (object0.getString("response").equals("success")) {
                            val jsonArray = object0.getJSONArray("data")
                            // The raw count is the length of the returned array, for example 0
                            // when the array is empty.
                            rawCount!!.text = jsonArray.length().toString()
                        } else {
                            rawCount!!.text = "0"
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, Response.ErrorListener {
                    // errors leave the count unchanged
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    // The type field is the only parameter that differs from the other count
                    // requests.
                    params["type"] = "raw"
                    return params

                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same flow as the other count requests, with type "lapsed", writing to lapsedCount.
     */
    private fun dataDisplayLapsed() {
        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        if (object0.getString("response").equals("success")) {
                            val jsonArray = object0.getJSONArray("data")
                            lapsedCount!!.text = jsonArray.length().toString()
                        } else {
                            lapsedCount!!.text = "0"
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, Response.ErrorListener {
                    // errors leave the count unchanged
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    // Chooses the lapsed record set on the server side of the shared search
                    // endpoint.
                    params["type"] = "lapsed"
                    return params

                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same flow as the other count requests, with type "dvr", writing to dvrCount.
     */
    private fun dataDisplayDvr() {
        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        if (object0.getString("response").equals("success")) {
                            val jsonArray = object0.getJSONArray("data")
                            dvrCount!!.text = jsonArray.length().toString()
                        } else {
                            dvrCount!!.text = "0"
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, Response.ErrorListener {
                    // errors leave the count unchanged
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    // Chooses the dvr record set for this count.
                    params["type"] = "dvr"
                    return params

                }
            }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same flow with type "renewal", writing to renewalCount. It sends the same parameters as
     * dataDisplay, so the renewal data is fetched twice, once for this count and once for the
     * list.
     */
    private fun dataDisplayRenwal() {
        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        if (object0.getString("response").equals("success")) {
                            val jsonArray = object0.getJSONArray("data")
                            renewalCount!!.text = jsonArray.length().toString()
                        } else {
                            renewalCount!!.text = "0"
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, Response.ErrorListener {
                    // errors leave the count unchanged
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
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

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }



    /**
     * Loads the renewal rows for searchData into the recycler view and manages the progress bar
     * and error image around the request. Any failure path hides the progress bar so the spinner
     * never stays up.
     */
    private fun dataDisplay() {

        val stringRequest: StringRequest =
            object :
                StringRequest(Method.POST, Url.global_search, Response.Listener { response ->
                    try {
                        val object0 = JSONObject(response)
                        if (object0.getString("response").equals("success")) {
                            // Hidden first, so an error image left by an earlier failed load
                            // disappears once a load succeeds.
                            error_imgId!!.visibility = View.GONE

                            val jsonArray = object0.getJSONArray("data")
                            // Read before the rows are parsed. A missing "recordsTotal" throws,
                            // skips the whole list update and lands in the JSONException handler.
                            recordsTotal = object0.getString("recordsTotal")

                            // Clearing first keeps repeated onResume calls from adding the same
                            // rows twice.
                            list.clear()
                            // A class-level field of FragmentSearchData that this fragment writes
                            // and other code can read.
                            FragmentSearchData.lrenewalCOnut = jsonArray.length().toString()


                            for (k in 0 until jsonArray.length()) {
                                // Also set before the loop, so an empty array writes 0.
                                // Every pass writes the same number, the array length.
                                FragmentSearchData.lrenewalCOnut = jsonArray.length().toString()
                                // Required fields use getString, which throws when a key is
                                // missing. One incomplete row aborts the rest of the loop and the
                                // adapter assignment, leaving list partly filled.
                                var orderIdStr = jsonArray.getJSONObject(k).getString("orderId").toString()
                                 var addedByStr = jsonArray.getJSONObject(k).getString("addedBy").toString()
                                 // These five fields are never read from the response and are
                                 // always passed as empty strings.
                                 var orderPriceStr = ""
                                 var altMobileStr = ""
                                 var hallNameStr = ""
                                 var custNameStr = ""
                                 var stateStr = ""
                                 var custMobileStr = jsonArray.getJSONObject(k).getString("custMobile").toString()
                                 var quantityStr = jsonArray.getJSONObject(k).getString("quantity").toString()
                                 var stageStr = jsonArray.getJSONObject(k).getString("stage").toString()
                                 // Reads the same "addedBy" key as addedByStr, so the two fields
                                 // always hold the same value.
                                 var sourceByStr = jsonArray.getJSONObject(k).getString("addedBy").toString()
                                 var licenseKeyStr = jsonArray.getJSONObject(k).getString("license_key").toString()
                                 var licenseEndDateStr = jsonArray.getJSONObject(k).getString("license_end_date").toString()
                                 var callerNameStr = jsonArray.getJSONObject(k).getString("callerName").toString()
                                 var companyNameStr = jsonArray.getJSONObject(k).getString("companyName").toString()
                                 var dateOfSubmissionStr = jsonArray.getJSONObject(k).getString("dateOfSubmission").toString()
                                 var closeDateStr = jsonArray.getJSONObject(k).getString("closeDate").toString()
                                 var statusStr = jsonArray.getJSONObject(k).getString("status").toString()
                                 var productStr = jsonArray.getJSONObject(k).getString("product").toString()
                                 var productTypeStr = jsonArray.getJSONObject(k).getString("product_type").toString()
                                 // Optional fields fall back to an empty string when the key is
                                 // missing, so their absence never aborts the row.
                                 var substageStr = try {jsonArray.getJSONObject(k).getString("subStage").toString()}catch (e : JSONException){""}
                                 var orderPriceValueStr = try {jsonArray.getJSONObject(k).getString("order_price").toString()}catch (e : JSONException){""}


                                // Each of the six date keys is optional in the same way and
                                // becomes an empty string when missing.
                                var date1Str = try {jsonArray.getJSONObject(k).getString("date1").toString()}catch (e : JSONException){""}
                                var date2Str = try {jsonArray.getJSONObject(k).getString("date2").toString()}catch (e : JSONException){""}
                                var date3Str = try {jsonArray.getJSONObject(k).getString("date3").toString()}catch (e : JSONException){""}
                                var date4Str = try {jsonArray.getJSONObject(k).getString("date4").toString()}catch (e : JSONException){""}
                                var date5Str = try {jsonArray.getJSONObject(k).getString("date5").toString()}catch (e : JSONException){""}
                                var date6Str = try {jsonArray.getJSONObject(k).getString("date6").toString()}catch (e : JSONException){""}
                                var i1Str = try {jsonArray.getJSONObject(k).getString("instalment1").toString()}catch (e : JSONException){""}
                                // instalment6 is read out of sequence, but the constructor below
                                // takes i1Str through i6Str in order, so the value order is still
                                // correct.
                                var i6Str = try {jsonArray.getJSONObject(k).getString("instalment6").toString()}catch (e : JSONException){""}
                                var i2Str = try {jsonArray.getJSONObject(k).getString("instalment2").toString()}catch (e : JSONException){""}
                                var i3Str = try {jsonArray.getJSONObject(k).getString("instalment3").toString()}catch (e : JSONException){""}
                                var i4Str = try {jsonArray.getJSONObject(k).getString("instalment4").toString()}catch (e : JSONException){""}
                                var i5Str = try {jsonArray.getJSONObject(k).getString("instalment5").toString()}catch (e : JSONException){""}
                                // op_this_month is also optional and falls back to an empty
                                // string.
                                var oteThisMonthStr = try {jsonArray.getJSONObject(k).getString("op_this_month").toString()}catch (e : JSONException){""}


                                // Arguments are positional, so the order here must match the
                                // ModelRenewalList parameters. Swapping two lines would silently
                                // swap the fields shown.
                                list.add(
                                    ModelRenewalList(
                                        orderIdStr,
                                        addedByStr,
                                        orderPriceStr,
                                        altMobileStr,
                                        hallNameStr,
                                        custNameStr,
                                        custMobileStr,
                                        quantityStr,
                                        stageStr,
                                        substageStr,
                                        stateStr,
                                        sourceByStr,
                                        licenseKeyStr,
                                        licenseEndDateStr,
                                        callerNameStr,
                                        companyNameStr,
                                        dateOfSubmissionStr,
                                        closeDateStr,
                                        statusStr,
                                        productStr,
                                        productTypeStr,
                                        orderPriceValueStr,
                                        date1Str,
                                        date2Str,
                                        date3Str,
                                        date4Str,
                                        date5Str,
                                        date6Str,
                                        i1Str,
                                        i2Str,
                                        i3Str,
                                        i4Str,
                                        i5Str,
                                        i6Str,
                                        oteThisMonthStr
                                    )
                                )


                            }

                            // Hidden only after all rows are parsed, so the spinner stays up for
                            // the whole loop.
                            progressBar!!.visibility = View.INVISIBLE
                            try {


                                // A new adapter is made on each success. activity!! throws if the
                                // fragment was detached before the response arrived, and the empty
                                // catch below stops that from crashing the app.
                                recyclerView!!.adapter = AdapterRenewalList(activity!!, list)
                            }catch (e : Exception){

                            }
                        } else {
                            // A non-success reply shows the error image but leaves the list and
                            // adapter from any earlier load unchanged.
                            error_imgId!!.visibility = View.VISIBLE
                            progressBar!!.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A parse failure stops the spinner without changing the error image or
                        // the adapter.
                        progressBar!!.visibility = View.INVISIBLE
                    }

                }, Response.ErrorListener {

                    // Network errors and timeouts only stop the spinner, and the previous rows
                    // stay on screen.
                    progressBar!!.visibility = View.INVISIBLE
                }) {

                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // parameter ref from getString methode
                    params[getString(R.string.auth)] =
                        getString(R.string.mobileApiCorelDr)
                    params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                    params["start"] = "0"
                    params["length"] = "2000"
                    params["search"] = searchData
                    // "renewal" is the same type that dataDisplayRenwal counts, so the list and
                    // the count come from two identical requests.
                    params["type"] = "renewal"
                    return params

                }
            }
        // The same single-attempt policy as the count requests: a 20000 ms timeout and no retries.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Adding request to request queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


}
