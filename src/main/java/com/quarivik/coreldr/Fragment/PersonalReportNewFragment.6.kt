package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterAssociationDouble
import com.quarivik.coreldr.Adapter.AdapterIndustryDouble
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.Model.ModelDoubleIndustrySpinner
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
class PersonalReportNewFragment : Fragment() {
    var sessionManager: SessionManager? = null

    companion object {
        /**
         * This is shared by every instance and must be set before a request is sent, or reading it
         * throws UninitializedPropertyAccessException. Holding a View here statically is why the
         * class suppresses StaticFieldLeak.
         */
        lateinit var progressBarId: ProgressBar

    }

    private var industrySpinner: Spinner? = null
    private var associationSpinner: Spinner? = null
    private var i = 0

    private val industryNameList = ArrayList<String>()
    private val associationNameList = ArrayList<String>()

    private var industryListid: MutableList<ModelIndustryAddon>? = null
    private var associationListid: MutableList<ModelAssociationAddon>? = null



    // 1. For List of Industry

    private fun industryList() {
        // Both list requests share this one bar. Whichever request finishes first hides it, even
        // while the other request is still loading.
        progressBarId!!.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.personalReportIndustryList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")

                    // Any other value of "response" leaves the spinner and the lists as they were,
                    // and only the progress bar is hidden.
                    if (success == "success") {
                        industryNameList.clear()
                        val industrySpinners: MutableList<ModelDoubleIndustrySpinner> =
                            ArrayList()
                        val jsonOrgList = jsonObject.getJSONArray("data")
                        // Index -1 adds the placeholder entry shown first in the spinner
                        for (i in -1 until jsonOrgList.length()) {

                            val orgtSpinnerModel = ModelDoubleIndustrySpinner()
                            var name = ""
                            val id: String
                            if (i < 0) {
                                id = ""
                                orgtSpinnerModel.title = "Select Industry"
                                orgtSpinnerModel.isSelected = false
                            } else {
                                id = jsonOrgList.getJSONObject(i).get("id").toString()
                                name = jsonOrgList.getJSONObject(i).get("industry").toString()
                                orgtSpinnerModel.title = name
                                orgtSpinnerModel.isSelected = false
                            }

                            industrySpinners.add(orgtSpinnerModel)


                            industryNameList.add(name)

                            val b = ModelIndustryAddon(id, name)
                            // industryListid must be assigned before a response arrives, or this
                            // throws NullPointerException inside the listener.
                            industryListid!!.add(b)
                        }
                        // The cast of activity fails once the fragment is detached. Catching it
                        // here still lets the progress bar be hidden below.
                        try {
                            val aid: AdapterIndustryDouble =
                                AdapterIndustryDouble(
                                    activity as Context,
                                    0,
                                    industrySpinners,
                                    industryListid!!
                                )
                            industrySpinner!!.adapter = aid

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This is reached after success, after a non-success response and after a
                // JSONException, so the bar never stays visible once a response arrives.
                progressBarId!!.visibility =
                    View.INVISIBLE
            }, Response.ErrorListener { error ->
                var error_type: String? = null
                // An error that matches none of these types leaves error_type null, and that null
                // is passed to the toast.
                if (error is NetworkError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ServerError) {
                    error_type = "The server could not be found. Please try again after some time!!"
                } else if (error is AuthFailureError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ParseError) {
                    error_type = "Parsing error! Please try again after some time!!"
                } else if (error is NoConnectionError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is TimeoutError) {
                    error_type = "Connection TimeOut! Please check your internet connection."
                }
                // The toast is skipped, not thrown, when the fragment is no longer attached, so
                // the progress bar below is still hidden.
                try {
                    Toast.makeText(activity as Context, error_type, Toast.LENGTH_SHORT).show()
                } catch (e: java.lang.Exception) {
                }
                progressBarId!!.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                // getString needs the fragment attached. If the request body is built after the
                // fragment is detached, this throws IllegalStateException.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The "team_id" entry must exist in the session, or the !! throws. The trim drops
                // every character up to and including space, so leading and trailing control
                // characters go too. For example, " 42\n" becomes "42".
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }
        Volley.newRequestQueue(activity as Context).add(stringRequest)
    }


    private fun associationNameList() {
        progressBarId!!.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")

                    if (success == "success") {
                        associationNameList.clear()
                        val associationSpinners: MutableList<ModelDoubleAssociationSpinner> =
                            ArrayList()
                        val jsonOrgList = jsonObject.getJSONArray("data")
                        // Index -1 adds the placeholder entry shown first in the spinner
                        for (i in -1 until jsonOrgList.length()) {

                            val orgtSpinnerModel = ModelDoubleAssociationSpinner()
                            var name = ""
                            val id: String
                            if (i < 0) {
                                id = ""
                                orgtSpinnerModel.title = "Select Association Name"
                                orgtSpinnerModel.isSelected = false
                            } else {
                                // Both the id and the title come from "association_name", so the
                                // stored id of an entry is the same text as its name.
                                id = jsonOrgList.getJSONObject(i).get("association_name").toString()
                                name = jsonOrgList.getJSONObject(i).get("association_name").toString()
                                orgtSpinnerModel.title = name
                                orgtSpinnerModel.isSelected = false
                            }

                            associationSpinners.add(orgtSpinnerModel)


                            associationNameList.add(name)

                            val b = ModelAssociationAddon(id, name)
                            // associationListid must be assigned before a response arrives, or
                            // this throws NullPointerException inside the listener.
                            associationListid!!.add(b)
                        }
                        try {
                            val aad: AdapterAssociationDouble =
                                AdapterAssociationDouble(
                                    activity as Context,
                                    0,
                                    associationSpinners,
                                    associationListid!!
                                )
                            associationSpinner!!.adapter = aad

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId!!.visibility =
                    View.INVISIBLE
            }, Response.ErrorListener { error ->
                var error_type: String? = null
                if (error is NetworkError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ServerError) {
                    error_type = "The server could not be found. Please try again after some time!!"
                } else if (error is AuthFailureError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ParseError) {
                    error_type = "Parsing error! Please try again after some time!!"
                } else if (error is NoConnectionError) {
                    error_type = "Cannot connect to Internet...Please check your connection!"
                } else if (error is TimeoutError) {
                    error_type = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity as Context, error_type, Toast.LENGTH_SHORT).show()
                } catch (e: java.lang.Exception) {
                }
                progressBarId!!.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }
        Volley.newRequestQueue(activity as Context).add(stringRequest)
    }
}
