package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Both views live in the companion object, so every instance shares one pair. Reading either
 * before it has been assigned throws UninitializedPropertyAccessException.
 */
class PersonalReportNewFragment : Fragment() {
    companion object {
        lateinit var llprodcuttype: LinearLayout
        lateinit var progressBarId: ProgressBar
    }

    private var i: Int = 0
    private var sessionManager: SessionManager? = null
    private var id: String? = null

    /**
     * Each name list is kept index-aligned with its id list, so a spinner position can be mapped
     * straight to the matching id.
     */
    var stateList: ArrayList<String> = ArrayList()
    private var stateId: ArrayList<String> = ArrayList()

    var stateList2: ArrayList<String> = ArrayList()
    private var stateId2: ArrayList<String> = ArrayList()

    var stateList3: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()

    /**
     * Fills the campaign spinner. An empty "data" array still gives a spinner holding only the
     * placeholder.
     */
    private fun campaignList() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.personalReportCampaignList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {

                        val ja = jsonObject.getJSONArray("data")
                        // Both lists are cleared before refilling, so repeated calls do not append
                        // duplicate entries.
                        stateList.clear()
                        stateId.clear()

                        // Position 0 is the placeholder with id "0". Real entries start at
                        // position 1 in both lists.
                        stateList.add("Select Campaign")
                        stateId.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        var k = 0
                        // Runs ylength times. For an empty array, ylength - 1 is -1 and the body
                        // never runs.
                        while (k <= ylength - 1) {

                            val cesId = ja.getJSONObject(k).getString("id").toString()
                            casid = cesId.toString()
                            casType = ja.getJSONObject(k).getString("name").toString()

                            stateList.add(casType)
                            stateId.add(casid)
                            k++
                        }

                        try {
                            campaignSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList
                            )
                            // The progress bar is hidden only after the adapter is set. An
                            // exception while setting it skips this line.
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }) {
            // getString needs the fragment to be attached when Volley builds the request body.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This request sends the team under the key "teamID", while productList sends
                // "team_id".
                params["teamID"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fills the product spinner in the same way as campaignList, reading each name from the
     * "product" field.
     */
    private fun productList() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {

                        val ja = jsonObject.getJSONArray("data")
                        stateList2.clear()
                        stateId2.clear()

                        stateList2.add("Select Product")
                        stateId2.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        var k = 0
                        while (k <= ylength - 1) {

                            val cesId = ja.getJSONObject(k).getString("id").toString()
                            casid = cesId.toString()
                            casType = ja.getJSONObject(k).getString("product").toString()

                            stateList2.add(casType)
                            stateId2.add(casid)
                            k++
                        }

                        try {
                            productSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList2
                            )
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fills the product-type spinner for the product whose id is id1.
     */
    private fun productListType(id1: String) {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST,
            Url.personalReportProductType,
            Response.Listener { response ->

                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {
                        // The product-type row becomes visible only on a "success" response.
                        // Nothing in this method hides it again.
                        llprodcuttype.visibility = View.VISIBLE

                        val ja = jsonObject.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()

                        stateList3.add("Select Product Type")
                        stateId3.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        // This local i shadows the field i, so the field is not touched here.
                        var i: Int = 0
                        while (i <= ylength - 1) {
                            casid = ja.getJSONObject(i).getString("id").toString()
                            casType = ja.getJSONObject(i).getString("product_type").toString()

                            stateList3.add(casType)
                            stateId3.add(casid)
                            i++
                        }

                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList3
                            )
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // On a non-success response the lists are emptied, but no new adapter is
                        // set.
                        stateList3.clear()
                        stateId3.clear()
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }
        ) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // id1 is sent exactly as passed in, without trimming.
                params["product_id"] = id1
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
