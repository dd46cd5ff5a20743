package com.quarivik.coreldr.Fragment

import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterAppUsageDoubleDvrView
import com.quarivik.coreldr.Adapter.AdapterExistingITDoubleDvrView
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewDVR : Fragment() {
    companion object {
        /**
         * This is shared by every instance of the fragment. Reading it before it is assigned
         * throws UninitializedPropertyAccessException.
         */
        lateinit var progressBar: ProgressBar
    }

    private var industryListid: MutableList<ModelAppusage>? = ArrayList()
    private var industryListid2: MutableList<ModelExistingIT>? = ArrayList()

    private var list = ArrayList<ModelActivityLog>()
    private val industryNameList = ArrayList<String>()
    private val industryNameList2 = ArrayList<String>()

    private var typeOfValidationId  = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()



    private fun typeOfValidationApi() {
        // Every branch below hides the bar again: success, a non-success status, a JSON error and
        // a network error.
        progressBar.visibility = View.VISIBLE

        val stringRequest = object : StringRequest(
            Method.POST, Url.typeOfValidation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // A missing "response" key throws JSONException, which the catch below
                    // handles.
                    val status = jsonObject.getString("response")

                    when (status) {
                        "success" -> {
                            val dataArray = jsonObject.getJSONArray("data")

                            // Both lists are rebuilt together so that a spinner position is also
                            // an index into typeOfValidationId. Index 0 is the prompt with id "0",
                            // and data item i lands at index i + 1.
                            typeOfValidationName.clear()
                            typeOfValidationId.clear()
                            typeOfValidationName.add("Select Type Of Validation")
                            typeOfValidationId.add("0")

                            for (i in 0 until dataArray.length()) {
                                // The names are crossed: the shown text comes from each item's
                                // "key" field and the stored id from its "value" field.
                                val keys = dataArray.getJSONObject(i).getString("value").toString()
                                val values = dataArray.getJSONObject(i).getString("key").toString()

                                typeOfValidationName.add(values)
                                typeOfValidationId.add(keys)
                            }

                            typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
                            progressBar.visibility = View.INVISIBLE
                        }

                        else -> {
                            progressBar.visibility = View.INVISIBLE
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {

            // Volley declares getParams as throwing AuthFailureError, and this annotation keeps
            // that declaration on the override.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The auth field name and its value both come from string resources, and every
                // request in this fragment sends them.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }

        // If getInstance() returns null, the safe call skips adding the request and it is never
        // sent.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }

    private fun associationNameInsertUpdate() {
        // This blocks touch input on the whole window while the update is in flight. The success,
        // JSON-error and network-error branches clear it again.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val stringRequest = object : StringRequest(
            Method.POST, Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")

                    if (status == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        associationNameEdtTxt.visibility = View.GONE
                        saveTxt.visibility = View.GONE
                        // The edited text is copied into the label before the view switches back
                        // from edit mode to display mode.
                        associationNameTxt.text = associationNameEdtTxt.text.toString()
                        editTxt.visibility = View.VISIBLE
                        associationNameTxt.visibility = View.VISIBLE


                        activity?.toast("association name updated successfully")

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            },

            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Volley calls getParams when it builds the POST body. These values are read at
                // send time, not when the request object is created.
                params["lead_id"] = orderId
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                params["created_by"] = sessionManager.userDetails["userId"].toString()


                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }

    private fun applicatioUsageList() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.appUsageList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {
                        industryNameList.clear()
                        val listVheckBox = ArrayList<ModelDoubleAppUsageSpinner>()
                        val dataArray = jsonObject.getJSONArray("data")
                        var modelList: ModelDoubleAppUsageSpinner
                        var s: String = ""
                        // Starting at -1 puts a prompt row at position 0. With 3 data items the
                        // lists get 4 entries. On that first pass s is still "", so the name list
                        // and industryListid also get an empty entry at index 0, which keeps them
                        // aligned with listVheckBox.
                        for (i in -1 until dataArray.length()) {
                            modelList = ModelDoubleAppUsageSpinner()
                            if (i < 0) {
                                modelList.title = "Select Application Usage"
                                modelList.selected = false
                            } else {
                                s = dataArray.getJSONObject(i).get("name").toString()
                                modelList.title = s
                                modelList.selected = false
                            }

                            listVheckBox.add(modelList)
                            industryNameList.add(s)

                            // Each name is also wrapped in a ModelAppusage in industryListid, and
                            // that list goes to the adapter alongside listVheckBox.
                            val roofT = ModelAppusage(s)
                            industryListid!!.add(roofT)
                        }
                        try {
                            // This is wrapped separately so that a failure building the adapter
                            // does not reach the JSONException handler.
                            applicationusageSpinner.adapter = AdapterAppUsageDoubleDvrView(
                                activity!!,
                                this@FragmentViewDVR,
                                0,
                                listVheckBox,
                                industryListid!!
                            )


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                var message: String? = null
                // In Volley, NoConnectionError extends NetworkError, so it is caught by the first
                // branch. Both branches give the same text. Error types not listed here leave
                // message null.
                when (error) {
                    is NetworkError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ServerError -> {
                        message = "The server could not be found. Please try again after some time!!"
                    }
                    is AuthFailureError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ParseError -> {
                        message = "Parsing error! Please try again after some time!!"
                    }
                    is NoConnectionError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is TimeoutError -> {
                        message =
                            "Connection TimeOut! Please check your internet connection."
                    }
                }
                try {
                    // The activity!! throws if the fragment is detached by the time the error
                    // arrives. The empty catch then drops the toast.
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val username = getString(R.string.auth)
                val pwd = getString(R.string.mobileApiCorelDr)
                params[username] = pwd
                // The !! throws NullPointerException if the session holds no team_id. Because it
                // runs inside getParams, it fails when Volley builds the request.
                params["team_id"] =   sessionManager.userDetails["team_id"]!!.toString().trim()


                return params
            }

        }
        // This creates a separate queue for this request instead of using VolleySingleton.
        val requestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)

    }

    private fun infrstrutureList() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.existingIT_infraList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {
                        industryNameList2.clear()
                        val listVheckBox = ArrayList<ModelDoubleExistingSpinner>()
                        val dataArray = jsonObject.getJSONArray("data")
                        var modelList: ModelDoubleExistingSpinner
                        var s: String = ""
                        // This uses the same layout as the application-usage list. A prompt row at
                        // position 0 is paired with an empty name, so industryNameList2,
                        // industryListid2 and listVheckBox stay index-aligned.
                        for (i in -1 until dataArray.length()) {
                            modelList = ModelDoubleExistingSpinner()
                            if (i < 0) {
                                modelList.title = "Select Existing IT/ Infrastructure"
                                modelList.selected = false
                            } else {
                                s = dataArray.getJSONObject(i).get("name").toString()
                                modelList.title = s
                                modelList.selected = false
                            }

                            listVheckBox.add(modelList)
                            industryNameList2.add(s)

                            val roofT = ModelExistingIT(s)
                            industryListid2!!.add(roofT)
                        }
                        try {
                            // Note that the argument order differs from the application-usage
                            // adapter: the fragment comes first, then the activity.
                            infrasturetureSpinner.adapter =
                                AdapterExistingITDoubleDvrView(this@FragmentViewDVR,activity!!,
                                    0,
                                    listVheckBox,
                                    industryListid2!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                var message: String? = null
                when (error) {
                    is NetworkError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ServerError -> {
                        message = "The server could not be found. Please try again after some time!!"
                    }
                    is AuthFailureError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ParseError -> {
                        message = "Parsing error! Please try again after some time!!"
                    }
                    is NoConnectionError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is TimeoutError -> {
                        message =
                            "Connection TimeOut! Please check your internet connection."
                    }
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val username = getString(R.string.auth)
                val pwd = getString(R.string.mobileApiCorelDr)
                params[username] = pwd
                params["team_id"] =   sessionManager.userDetails["team_id"]!!.toString().trim()


                return params
            }

        }
        val requestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)

    }


}
