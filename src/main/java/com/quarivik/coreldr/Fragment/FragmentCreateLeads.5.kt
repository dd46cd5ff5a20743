package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterAppUsageDouble
import com.quarivik.coreldr.Adapter.AdapterExistingITDouble
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// Loads the application usage, existing IT/infrastructure and campaign lists over Volley
// and fills their spinners.
class FragmentCreateLeads : Fragment() {

    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()

    var stateList6: ArrayList<String> = ArrayList()
    lateinit var stateId6: ArrayList<String>


    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null
    private lateinit var progressBar: ProgressBar


    private fun applicatioUsageList() {
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.appUsageList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                // Only the name list is cleared here. industryListid keeps
                                // whatever it already held, and each response appends one entry
                                // per spinner row.
                                industryNameList.clear()

                                // This local list shadows the field of the same name, so the field
                                // must be reached through this@FragmentCreateLeads.
                                val industryNameList: MutableList<ModelDoubleAppUsageSpinner> = ArrayList()

                                val jsonArray = jsonObject.getJSONArray("data")
                                // Index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {
                                    val item = ModelDoubleAppUsageSpinner()
                                    var stateName = ""
                                    if (i < 0) {
                                        item.setTitle("Select Application Usage")
                                        item.setSelected(false)
                                    } else {
                                        stateName = jsonArray.getJSONObject(i).get("name").toString()
                                        item.setTitle(stateName)
                                        item.setSelected(false)
                                    }
                                    industryNameList.add(item)
                                    // The placeholder row stores an empty name here. This keeps
                                    // the field list index-aligned with the spinner items, so
                                    // position 0 is always the placeholder and position n is
                                    // server item n-1.
                                    this@FragmentCreateLeads.industryNameList.add(stateName)
                                    val industryid = ModelAppusage(stateName)
                                    // industryListid must be assigned before this response
                                    // arrives, or the !! throws.
                                    industryListid!!.add(industryid)
                                }
                                // requireActivity() throws if the fragment is no longer attached
                                // when the response lands. This catch keeps that from escaping the
                                // listener.
                                try {
                                    val aaud = AdapterAppUsageDouble(
                                            requireActivity(),
                                            0, industryNameList, industryListid!!)

                                    applicationusageSpinner!!.adapter = aaud
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        val message: String?
                        message = if (error is NetworkError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ServerError) {
                            "The server could not be found. Please try again after some time!!"
                        } else if (error is AuthFailureError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ParseError) {
                            "Parsing error! Please try again after some time!!"
                        } else if (error is NoConnectionError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is TimeoutError) {
                            "Connection TimeOut! Please check your internet connection."
                        } else {
                            null
                        }
                        // requireActivity() throws once the fragment is detached. The catch drops
                        // the toast in that case.
                        try {
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        } catch (ignored: Exception) {
                        }
                    }
                }) {
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The user details must contain "team_id", or the !! throws before the request is
                // sent. Characters up to and including the space, which covers control characters,
                // are trimmed from both ends.
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        // Each call builds its own request queue, unlike campaignList, which uses VolleySingleton.
        val requestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add<String>(stringRequest)
    }

    private fun infrstrutureList() {
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.existingIT_infraList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {
                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                industryNameList2.clear()

                                // As in applicatioUsageList, this local shadows the field list,
                                // and industryListid2 is appended to without being cleared first.
                                val industryNameList: MutableList<ModelDoubleExistingSpinner> = ArrayList()

                                val jsonArray = jsonObject.getJSONArray("data")
                                // Index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {
                                    val item = ModelDoubleExistingSpinner()
                                    var stateName = ""
                                    if (i < 0) {
                                        item.setTitle("Select Existing IT/ Infrastructure")
                                        item.setSelected(false)
                                    } else {
                                        stateName = jsonArray.getJSONObject(i).get("name").toString()
                                        item.setTitle(stateName)
                                        item.setSelected(false)
                                    }
                                    industryNameList.add(item)


                                    this@FragmentCreateLeads.industryNameList2.add(stateName)
                                    val existingIT = ModelExistingIT(stateName)
                                    // industryListid2 must be assigned before the response
                                    // arrives, or the !! throws.
                                    industryListid2!!.add(existingIT)
                                }
                                try {
                                    val aeitd = AdapterExistingITDouble(
                                            requireActivity(),
                                            0, industryNameList, industryListid2!!)

                                    infrasturetureSpinner!!.adapter = aeitd
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        val message: String?
                        message = if (error is NetworkError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ServerError) {
                            "The server could not be found. Please try again after some time!!"
                        } else if (error is AuthFailureError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is ParseError) {
                            "Parsing error! Please try again after some time!!"
                        } else if (error is NoConnectionError) {
                            "Cannot connect to Internet...Please check your connection!"
                        } else if (error is TimeoutError) {
                            "Connection TimeOut! Please check your internet connection."
                        } else {
                            null
                        }
                        try {
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                        } catch (ignored: Exception) {
                        }
                    }
                }) {
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add<String>(stringRequest)
    }

    private fun campaignList() {
        // The progress bar stays visible until one of the response or error paths below sets it
        // back to INVISIBLE.
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST, Url.campaignList,
                object : Response.Listener<String> {
                    override fun onResponse(response: String?) {

                        try {
                            val jsonObject = JSONObject(response)

                            val status = jsonObject.getString("response")

                            if (status == "success") {
                                val jsonArray = jsonObject.getJSONArray("data")
                                stateList6.clear()
                                // stateId6 is lateinit and must be initialized before a success
                                // response arrives. It runs parallel to stateList6, so spinner
                                // position i has id stateId6[i].
                                stateId6.clear()
                                stateList6.add("Select Campaign")
                                // The placeholder "Select Campaign" is paired with id "0". Real
                                // campaigns start at position 1.
                                stateId6.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    // getString throws JSONException when "id" or "name" is
                                    // missing. The lists were already cleared, so they keep only
                                    // the items read before the failure, and the outer catch hides
                                    // the progress bar.
                                    val stateID = jsonArray.getJSONObject(i).getString("id").toString()
                                    val stateName = jsonArray.getJSONObject(i).getString("name").toString()
                                    stateList6.add(stateName)
                                    stateId6.add(stateID)
                                }

                                try {
                                    campaignSpinner!!.adapter = ArrayAdapter(requireActivity(), R.layout.item_spinner, R.id.spnTxtId, stateList6)
                                    // The progress bar is hidden only after the adapter has been
                                    // set successfully.
                                    progressBar.visibility = View.INVISIBLE
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                // On a non-success status the lists are left fully empty, with no
                                // placeholder, and llcampaign is shown.
                                llcampaign.visibility = View.VISIBLE
                                try {
                                    stateList6.clear()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                try {
                                    stateId6.clear()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                progressBar.visibility = View.INVISIBLE
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            progressBar.visibility = View.INVISIBLE
                        }
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(volleyError: VolleyError) {
                        // activity?. makes the toast a no-op if the fragment is already detached.
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }
                }) {
            // Volley's getParams declares AuthFailureError, so the annotation keeps that contract
            // visible to Java callers.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Without !!, a missing "team_id" is sent as the text "null", because toString()
                // on a null Kotlin value returns that string.
                params["team_id"] = sessionManager!!.getUserDetails()["team_id"].toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
