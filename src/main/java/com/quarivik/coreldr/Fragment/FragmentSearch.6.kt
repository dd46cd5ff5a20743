package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterCallerDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterStageDoubleSearch
import com.quarivik.coreldr.Adapter.AdaptercampaignDoubleSearch
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelCallerAddon
import com.quarivik.coreldr.Model.ModelCampaignAddon
import com.quarivik.coreldr.Model.ModelDoubleCallerSpinner
import com.quarivik.coreldr.Model.ModelDoubleCampaignSpinner
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

/*
 * Loaders that fetch callers, stages and campaigns from the server and fill their spinners.
 */
class FragmentSearch : Fragment() {
    /**
     * The name lists hold one entry per spinner row, with an empty string for the placeholder at
     * position 0. A row position therefore maps straight to a name.
     */
    private val callerNameList = ArrayList<String>()
    private val stageNameList = ArrayList<String>()
    private val camapignList = ArrayList<String>()
    /**
     * These lists must be non-null before a success response arrives. The !! in the response
     * handlers throws otherwise, and those handlers catch only JSONException. Each load appends to
     * them, and nothing in this class clears them.
     */
    private var callerListid: MutableList<ModelCallerAddon>? = null
    private var stageListid: MutableList<ModelStageAddon>? = null
    private var campaignListid: MutableList<ModelCampaignAddon>? = null
    /**
     * Every loader touches this first, so it must be assigned before any of them runs; lateinit
     * throws on earlier access.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * Posts the user's email and the API key, then rebuilds the caller spinner from the "data"
     * array. Each call builds a new request queue.
     */
    private fun callerDataList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.callerList, { response ->
            try {
                val jsonObject = JSONObject(response)
                // Both getString and getJSONArray throw JSONException when their key is absent.
                // The outer catch takes that, and the progress bar is still hidden afterwards. Any
                // status other than "success" leaves the spinner untouched.
                if (jsonObject.getString("responce") == "success") {
                    callerNameList.clear()
                    val doubleCallerSpinnerList = ArrayList<ModelDoubleCallerSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    // Starting at -1 puts one placeholder row ahead of the data, so the spinner
                    // always has at least one row, even when the array is empty. With 3 callers
                    // the loop runs 4 times: the placeholder lands at position 0 and caller k at
                    // position k + 1.
                    var j = -1
                    val secondArraySize: Int = jsonArray.length()
                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleCallerSpinner()
                        var id = ""
                        var name = ""
                        // The placeholder gets an empty id and name, so every list grows by
                        // exactly one entry per row.
                        if (i < 0) {
                            empData.setTitle("Select Caller")
                            empData.setSelected(false)
                        } else {
                            // get() throws JSONException on a missing key, which stops the loop
                            // partway. Rows added before that remain in callerNameList and
                            // callerListid.
                            id = jsonArray.getJSONObject(i).get("id").toString()
                            name = jsonArray.getJSONObject(i).get("name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleCallerSpinnerList.add(empData)
                        callerNameList.add(name)
                        val callerAddon = ModelCallerAddon(id, name)
                        callerListid!!.add(callerAddon)
                    }

                    // The adapter assignment is guarded because activity!! throws once the
                    // fragment is detached. Any failure is logged, and the previous adapter stays
                    // in place.
                    try {
                        callerSpnId!!.adapter = AdapterCallerDoubleSearch(activity!!, 0, doubleCallerSpinnerList, callerListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // This line runs after success, after a non-success status and after a parse failure
            // alike, so the bar never stays visible once a response arrives.
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            // activity!! throws after the fragment detaches, and the empty catch then drops the
            // toast silently. For an error type not listed above, message is null.
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                // If the session holds no email, the literal string "null" is sent, because
                // Kotlin's toString on null yields that.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }

    /**
     * This follows the same flow as callerDataList, but rows carry only stage_name, so every
     * ModelStageAddon gets an empty id.
     */
    private fun StageDataList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.stagesList, { response ->
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getString("responce") == "success") {
                    stageNameList.clear()
                    val doubleStageSpinnerList = ArrayList<ModelDoubleStageSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    var j = -1
                    val secondArraySize: Int = jsonArray.length()
                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleStageSpinner()
                        var name = ""
                        if (i < 0) {
                            empData.setTitle("Select Stage")
                            empData.setSelected(false)
                        } else {
                            name = jsonArray.getJSONObject(i).get("stage_name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleStageSpinnerList.add(empData)
                        stageNameList.add(name)
                        val stageAddon = ModelStageAddon("", name)
                        stageListid!!.add(stageAddon)
                    }
                    try {
                        stageSpinner!!.adapter = AdapterStageDoubleSearch(activity!!, 0, doubleStageSpinnerList, stageListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }

    private fun campaignListMultiple() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.personalReportCampaignList, { response ->
            try {
                val jsonObject = JSONObject(response)
                // This endpoint reports its status under "response", while the caller and stage
                // replies are read under "responce". Each key must match its server reply exactly,
                // or getString throws.
                if (jsonObject.getString("response") == "success") {
                    camapignList.clear()
                    val doubleCampaignSpinnerList = ArrayList<ModelDoubleCampaignSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    val secondArraySize: Int = jsonArray.length()
                    var j = -1

                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleCampaignSpinner()
                        var id = ""
                        var name = ""
                        if (i < 0) {
                            empData.setTitle("Select Campaign")
                            empData.setSelected(false)
                        } else {
                            id = jsonArray.getJSONObject(i).get("id").toString()
                            name = jsonArray.getJSONObject(i).get("name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleCampaignSpinnerList.add(empData)
                        camapignList.add(name)
                        val callerAddon = ModelCampaignAddon(id, name)
                        campaignListid!!.add(callerAddon)
                    }

                    try {
                        campaignSpinner!!.adapter = AdaptercampaignDoubleSearch(activity!!, 0, doubleCampaignSpinnerList, campaignListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                // Unlike the other loaders, this request sends no email. It sends only the API key
                // and the session's team_id with surrounding whitespace trimmed, and a missing
                // team_id goes out as "null".
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId = sessionManager.userDetails["team_id"].toString()
                params["team_id"] = teamId.trim()
                return params
            }
        }
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }
}
