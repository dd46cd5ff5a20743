package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that fills the form's spinners from several POST endpoints. Each loader shows the
 * progress bar when it starts and hides it once the success, failure, parse-error or network-error
 * path runs.
 */
class FragmentCreateDvr : Fragment() {

    private lateinit var progressBar: ProgressBar

    private var roleList                 = ArrayList<String>()
    private var usageConfirmationList    = ArrayList<String>()

    var stateList4                       = ArrayList<String>()
    var stateList5                       = ArrayList<String>()
    var stateList6                       = ArrayList<String>()

    private var stateId3                 = ArrayList<String>()
    private var stateId4                 = ArrayList<String>()
    private var stateId5                 = ArrayList<String>()
    private var stateId6                 = ArrayList<String>()


    private fun infrstrutureList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.existingIT_infraList,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()

                        stateList4.add("Select Existing IT / Infrastructure")
                        stateId4.add("0")

                        // An empty data array gives the range 0..-1, which has no steps, so only
                        // the placeholder is added.
                        for (i in 0..jsonarray.length()-1) {
                            // Each object adds exactly three entries in this fixed order:
                            // Server/Client, Private_Cloud, Public_Cloud. A missing key throws
                            // JSONException, which drops the rest of the parse.
                            val serverClient = jsonarray.getJSONObject(i).getString("Server/Client").toString()
                            val privateCloud = jsonarray.getJSONObject(i).getString("Private_Cloud").toString()
                            val publicCloud = jsonarray.getJSONObject(i).getString("Public_Cloud").toString()
                            stateList4.add(serverClient)
                            stateList4.add(privateCloud)
                            stateList4.add(publicCloud)
                        }
                        try {
                            // The adapter is given the list object itself, so the spinner shows
                            // whatever stateList4 holds.
                            infrasturetureSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList4
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        try {
                            stateList4.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId4.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    // The toast needs a host activity, so it is skipped when the fragment is
                    // detached. The progress bar is hidden either way.
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The auth parameter's name and value both come from string resources. Changing
                // either one changes what every request here sends.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // If the session has no team_id, toString() on the null turns it into the text
                // "null", and that text is sent as the value.
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        // The request runs asynchronously. The listeners above fire later, so the progress bar
        // remains visible until one of them runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun applicatioUsageList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.appUsageList,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        // Clearing before the prompt is added means a reload gives one prompt and
                        // only the latest server items.
                        stateList5.clear()
                        stateId5.clear()

                        stateList5.add("Select Application Usage")
                        stateId5.add("0")

                        // Each object adds five entries in the order read below. For example, two
                        // objects give 1 + 5 * 2 = 11 spinner rows.
                        for (i in 0..jsonarray.length()-1) {
                            val cadCam = jsonarray.getJSONObject(i).getString("CAD_CAM").toString()
                            val animationSoftware = jsonarray.getJSONObject(i).getString("Animation_Software").toString()
                            val graphicDesigning = jsonarray.getJSONObject(i).getString("Graphic_Designing").toString()
                            val erpCrm = jsonarray.getJSONObject(i).getString("ERP/CRM").toString()
                            val others = jsonarray.getJSONObject(i).getString("Others").toString()
                            stateList5.add(cadCam)
                            stateList5.add(animationSoftware)
                            stateList5.add(graphicDesigning)
                            stateList5.add(erpCrm)
                            stateList5.add(others)
                        }
                        try {
                            applicationusageSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList5
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        try {
                            stateList5.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId5.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    // The message is shown only while the fragment has an activity.
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The team_id is trimmed, so stray whitespace stored in the session is not sent.
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun campaignList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.campaignList,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    val resposeCode = jsonResponse.getString("response")
                    if (resposeCode == "success"){
                        val jsonarray = jsonResponse.getJSONArray("data")
                        // Clearing first keeps a repeated load from duplicating the prompt or
                        // shifting ids against names.
                        stateList6.clear()
                        stateId6.clear()

                        // Names and ids are added in step, so spinner position i maps to
                        // stateId6[i]. Position 0 is the prompt, with id "0".
                        stateList6.add("Select Campaign")
                        stateId6.add("0")

                        for (i in 0..jsonarray.length()-1) {
                            val campaignId = jsonarray.getJSONObject(i).getString("id").toString()
                            val campaignName = jsonarray.getJSONObject(i).getString("name").toString()
                            // Both lists must receive one entry per campaign, or later positions
                            // stop lining up with their ids.
                            stateList6.add(campaignName)
                            stateId6.add(campaignId)
                        }
                        try {
                            // The adapter shows stateList6, so spinner positions follow the order
                            // of the loop above.
                            campaignSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList6
                            )
                            progressBar.visibility = View.INVISIBLE
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }else{
                        // No campaigns available: hide the campaign section
                        llcampaign.visibility = View.GONE
                        try {
                            // Names and ids are cleared together so they keep the same length.
                            stateList6.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try {
                            stateId6.clear()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This endpoint is scoped by team_id, the same as the other list loaders.
                val team_id = sessionManager.getUserDetails()["team_id"].toString()
                params["team_id"] = team_id.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.usageConfirmation,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    // These two endpoints report their status under "responce", not the "response"
                    // key the list loaders read. A missing key throws JSONException, which the
                    // catch below handles.
                    val responseCode = jsonResponse.getString("responce")
                    // This is a case-sensitive exact match. Any other status leaves the previous
                    // list and adapter as they were and only hides the progress bar.
                    if (responseCode.equals("success")) {
                        val jsonArray = jsonResponse.getJSONArray("data")
                        // The list is rebuilt from scratch, so the prompt always sits at position
                        // 0.
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0..jsonArray.length()-1) {
                            val confirmation = jsonArray.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(confirmation)
                        }

                        usageConfirmation.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            usageConfirmationList
                        )
                        // The label qualifies which progressBar is meant, since the call runs
                        // inside the request's anonymous object.
                        this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // One string resource serves as both the request parameter name and the session
                // lookup key, so the two stay tied together.
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // The request is queued and the method returns right away. The spinner is filled when the
        // listener runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.role,
            Response.Listener<String> { response ->
                try {
                    val jsonResponse = JSONObject(response)
                    val responseCode = jsonResponse.getString("responce")
                    if (responseCode.equals("success")) {
                        val jsonArray = jsonResponse.getJSONArray("data")
                        // The list is rebuilt from scratch, so "Select Role" always sits at
                        // position 0.
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0..jsonArray.length()-1) {
                            val role = jsonArray.getJSONObject(i).getString("role").toString()
                            roleList.add(role)
                        }

                        roleSpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            roleList
                        )
                        this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                if (activity!=null) {
                    activity!!.toast("Please check your internet connection")
                }
                this@FragmentCreateDvr.progressBar.visibility = View.INVISIBLE
            }
        ){
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // A missing email in the session is sent as the text "null", because toString() is
                // called on the nullable lookup.
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
