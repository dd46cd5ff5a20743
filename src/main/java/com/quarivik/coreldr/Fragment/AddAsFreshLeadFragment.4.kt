package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterRawAppUsageDouble
import com.quarivik.coreldr.Adapter.AdapterRawExistingITDouble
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

class AddAsFreshLeadFragment : Fragment() {
    private lateinit var progressBar: ProgressBar
    private lateinit var stateId6: ArrayList<String>
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()
    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null
    /**
     * typeOfValidationId and typeOfValidationName are parallel lists that are rebuilt together on
     * each successful load.
     */
    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()


    /**
     * Loads the validation types into typeOfValidationSpinner. The progress bar is shown until the
     * response or error arrives.
     */
    private fun typeOfValidationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.typeOfValidation,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        try {
                            val obj = JSONObject(response)
                            val resp = obj.getString("response")
                            // The match is exact and case-sensitive. Any other value leaves the
                            // spinner as it was and only hides the progress bar.
                            if (resp.equals("success")) {
                                val jsonArray = obj.getJSONArray("data")
                                typeOfValidationName.clear()
                                typeOfValidationId.clear()
                                // Index 0 is the placeholder with id "0", so a spinner position
                                // maps straight to typeOfValidationId at the same index. With two
                                // items, the names are [placeholder, a, b] and the ids are ["0",
                                // va, vb].
                                typeOfValidationName.add("Select Type Of Validation")
                                typeOfValidationId.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    // The "value" field becomes the id and the "key" field becomes
                                    // the shown name.
                                    val colorCode = jsonArray.getJSONObject(i).getString("value").toString()
                                    val colorName = jsonArray.getJSONObject(i).getString("key").toString()
                                    typeOfValidationName.add(colorName)
                                    typeOfValidationId.add(colorCode)
                                }
                                // activity!! throws if the fragment is detached by the time the
                                // response arrives.
                                typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
                                progressBar.visibility = View.INVISIBLE
                            } else {
                                progressBar.visibility = View.INVISIBLE
                            }
                        } catch (e: JSONException) {
                            // On a malformed body, the error is logged and the progress bar is
                            // hidden so the spinner is not left running.
                            e.printStackTrace()
                            progressBar.visibility = View.INVISIBLE
                        }
                    }
                },
                object : Response.ErrorListener {
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        //handle errors
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }

                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The auth parameter is sent with every request in this fragment.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }


        // getInstance may return null, and then the request is silently not queued.
        val requestQueue = VolleySingleton.getInstance()
        requestQueue?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads application-usage entries for the session's team. No progress bar is shown for this
     * request.
     */
    private fun applicatioUsageList() {
        val stringRequest: StringRequest = @SuppressLint("LogNotTimber")
        object : StringRequest(Method.POST, Url.appUsageList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        var Catdetaiils:String? = null
                        var ArrayTes = ArrayList<ModelDoubleAppUsageSpinner>()
                        try {
                            val obj = JSONObject(response)

                            val resp = obj.getString("response")
                            if (resp == "success") {
                                industryNameList.clear()

                                ArrayTes = ArrayList()


                                val jsonArray = obj.getJSONArray("data")

                                // index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {

                                    val modelDoubleAppUsageSpinner = ModelDoubleAppUsageSpinner()
                                    if (i < 0) {
                                        modelDoubleAppUsageSpinner.setTitle("Select Application Usage")
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                        Catdetaiils = ""

                                    } else {

                                        Catdetaiils = jsonArray.getJSONObject(i).get("name").toString()
                                        modelDoubleAppUsageSpinner.setTitle(Catdetaiils)
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                    }

                                    ArrayTes.add(modelDoubleAppUsageSpinner)
                                    // The placeholder row adds an empty name here, so ArrayTes,
                                    // industryNameList and industryListid stay index-aligned. With
                                    // two server items, index 0 is the placeholder and the items
                                    // sit at 1 and 2.
                                    industryNameList.add(Catdetaiils!!)

                                    val usetype = ModelAppusage(Catdetaiils!!)
                                    // industryListid must already hold a list when a success
                                    // response arrives, or the !! throws. Unlike industryNameList,
                                    // it is not cleared first, so each success appends one
                                    // placeholder plus one entry per server item.
                                    industryListid!!.add(usetype)


                                }

                                // A failure while constructing the adapter is only logged, so the
                                // response handler does not throw.
                                try {
                                    AdapterRawAppUsageDouble(activity!!, 0, ArrayTes, industryListid!!)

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
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        // AuthFailureError is reported with the same connection message as a
                        // network failure. Any error type not listed leaves msg null.
                        val msg: String?
                        msg = when (error) {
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
                            else -> null
                        }
                        // The try absorbs the throw from activity!! when the fragment is no longer
                        // attached, and any failure from showing the toast.
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            //do nothing
                        }


                    }

                }) {

            // Volley calls getParams when it builds the request body, so the session is read at
            // send time, not when the request is created.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Throws if sessionManager is null or the session has no team_id. The trim drops
                // leading and trailing characters at or below a space.
                params["team_id"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }

        // Volley.newRequestQueue builds a new queue on every call, unlike the VolleySingleton
        // queue used by the other two requests.
        val requestQueue: RequestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)
    }

    /**
     * Loads existing IT/infrastructure entries for the session's team. No progress bar is shown
     * for this request.
     */
    private fun infrstrutureList() {
        val stringRequest: StringRequest = @SuppressLint("LogNotTimber")
        object : StringRequest(Method.POST, Url.existingIT_infraList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        var Catdetaiils: String? = null
                        var ArrayTes = ArrayList<ModelDoubleExistingSpinner>()
                        try {
                            val obj = JSONObject(response)

                            val resp = obj.getString("response")
                            if (resp == "success") {
                                industryNameList2.clear()

                                ArrayTes = ArrayList()


                                val jsonArray = obj.getJSONArray("data")

                                // index -1 adds the placeholder entry before the server items
                                for (i in -1 until jsonArray.length()) {

                                    val modelDoubleAppUsageSpinner = ModelDoubleExistingSpinner()
                                    if (i < 0) {
                                        modelDoubleAppUsageSpinner.setTitle("Select Existing IT/ Infrastructure")
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                        Catdetaiils = ""

                                    } else {

                                        Catdetaiils = jsonArray.getJSONObject(i).get("name").toString()
                                        modelDoubleAppUsageSpinner.setTitle(Catdetaiils)
                                        modelDoubleAppUsageSpinner.setSelected(false)
                                    }

                                    ArrayTes.add(modelDoubleAppUsageSpinner)
                                    // The placeholder row adds an empty name here, so ArrayTes,
                                    // industryNameList2 and industryListid2 stay index-aligned.
                                    // Server item k ends up at position k + 1.
                                    industryNameList2.add(Catdetaiils!!)

                                    val usetype = ModelExistingIT(Catdetaiils!!)
                                    // industryListid2 must already hold a list when a success
                                    // response arrives, or the !! throws. Each success appends one
                                    // placeholder plus one entry per server item.
                                    industryListid2!!.add(usetype)


                                }

                                try {
                                    AdapterRawExistingITDouble(activity!!, 0, ArrayTes, industryListid2!!)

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
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        val msg: String?
                        msg = when (error) {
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
                            else -> null
                        }
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            //do nothing
                        }


                    }

                }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Throws if sessionManager is null or the session has no team_id. The trim drops
                // leading and trailing characters at or below a space.
                params["team_id"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }

        // Volley.newRequestQueue builds a new queue on every call, unlike the VolleySingleton
        // queue used by the other two requests.
        val requestQueue: RequestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)
    }

    /**
     * Loads campaigns for the session's team into stateList6 and stateId6.
     */
    private fun campaignList(){
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.campaignList,
                object : Response.Listener<String> {

                    @SuppressLint("LogNotTimber")
                    override fun onResponse(response: String?) {
                        try {
                            val obj = JSONObject(response)
                            val resp = obj.getString("response")
                            if (resp.equals("success")) {
                                val jsonArray = obj.getJSONArray("data")
                                stateList6.clear()
                                stateId6.clear()
                                // Index 0 is the placeholder with id "0", so a position in
                                // stateList6 matches the id at the same position in stateId6.
                                stateList6.add("Select Campaign")
                                stateId6.add("0")
                                for (i in 0 until jsonArray.length()) {
                                    val state_id = jsonArray.getJSONObject(i).getString("id").toString()
                                    val state_name = jsonArray.getJSONObject(i).getString("name").toString()
                                    stateList6.add(state_name)
                                    stateId6.add(state_id)
                                }

                            } else {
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
                    @SuppressLint("LogNotTimber")
                    override fun onErrorResponse(error: VolleyError) {
                        //handle errors
                        activity?.toast("Please check your internet connection")
                        progressBar.visibility = View.INVISIBLE
                    }

                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // A missing team_id does not throw here, because toString() on a null value gives
                // the text "null", and that text is what gets sent.
                val teamId = sessionManager!!.userDetails["team_id"].toString()
                params["team_id"] = teamId.trim()
                return params
            }
        }


        val requestQueue = VolleySingleton.getInstance()
        requestQueue?.addToRequestQueue(stringRequest)


    }

}
