package com.quarivik.coreldr.Fragment

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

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
import com.quarivik.coreldr.Adapter.AdapterCheckBox
import com.quarivik.coreldr.Adapter.AdapterRegionDouble
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelCheckBox
import com.quarivik.coreldr.Model.ModelDoubleSpinnerRegion
import com.quarivik.coreldr.Model.ModelRegionAddon
import com.quarivik.coreldr.R

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that loads three lists over Volley POST requests (report checkboxes, date types,
 * regions) and fills a RecyclerView and two spinners from the JSON replies.
 */
class PersonalReportNewFragment : Fragment() {

    private var rvCheckBox: RecyclerView? = null
    private var checkBoxList: MutableList<ModelCheckBox>? = null
    var sessionManager: SessionManager? = null
    private var id: String? = null


    private var adapterCheckBox: AdapterCheckBox? = null

    private var dateTypeSpnId: Spinner? = null

    private var regionSpinner: Spinner? = null
    private val regionNameList = ArrayList<String>()
    private var regionNameListid: MutableList<ModelRegionAddon>? = null

    private var i: Int = 0

    private val spinnerDateTypeList = ArrayList<String>()
    private val spinnerDateTypeListShow = ArrayList<String>()


    private fun populateChechBox() {
        progressBarId.visibility = View.VISIBLE



        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.personalReportCheckboxList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("resString", response.toString())
                    // A missing "response" key throws JSONException. Any value other than
                    // "success" leaves the list and UI unchanged.
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        val length  = jsonArray.length()
                        // Every item needs id, order_field_name and field_label. One missing key
                        // aborts the loop. Items already added stay in checkBoxList, but no
                        // adapter is set.
                        for (i in 0 until length) {
                            val checkBoxId = jsonArray.getJSONObject(i).getString("id")
                            val orderFieldName = jsonArray.getJSONObject(i).getString("order_field_name")
                            val fieldLabel = jsonArray.getJSONObject(i).getString("field_label")



                            val modelCheckBox = ModelCheckBox(checkBoxId, orderFieldName, fieldLabel)
                            // checkBoxList is appended to, never cleared here, so a repeat call
                            // adds the same rows again.
                            checkBoxList!!.add(modelCheckBox)
                        }
                        try {
                            // activity!! throws once the fragment is detached. The catch keeps
                            // that from escaping the response callback.
                            adapterCheckBox = AdapterCheckBox(checkBoxList!!, activity!!)
                            rvCheckBox!!.adapter = adapterCheckBox
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This runs after the try, so the progress bar is hidden even when parsing fails
                // or the reply is not "success".
                progressBarId.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                Log.d("volleyErrorString", volleyError.toString())
                // Error types not listed below leave msg null.
                var msg: String? = null
                if (volleyError is NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    msg = "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    msg = "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    // The catch swallows the failure when the fragment is no longer attached to an
                    // activity.
                    Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBarId.visibility = View.INVISIBLE
            }) {
            // Volley calls this when it builds the request body, after the request is queued.
            // getString and sessionManager therefore need the fragment still attached and a stored
            // email. A missing email throws through the !!.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)]!!.toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                Log.d("paramsString", params.toString())
                return params
            }
        }
        // Each call builds its own request queue with the current activity, which must be non-null
        // at call time.
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }

    private fun populateDate() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST,
                Url.personalReportDate,
                { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("response") == "success") {

                            checkBoxList!!.clear()
                            val jsonArray = jsonObject.getJSONArray("data")
                            val length  = jsonArray.length()
                            for (i in 0 until length) {
                                val createdDate = jsonArray.getJSONObject(i).getString("Created_Date")
                                val prospectingDate = jsonArray.getJSONObject(i).getString("Prospecting_Date")
                                val closedDate = jsonArray.getJSONObject(i).getString("Closed_Date")

                                    // Neither date list is cleared here, so each successful call
                                    // appends three raw values per row to what is already there.
                                    spinnerDateTypeList.add(createdDate)
                                    if(createdDate == "created_date"){
                                        spinnerDateTypeListShow.add("Created Date")
                                    }
                                spinnerDateTypeList.add(prospectingDate)
                                if(prospectingDate == "prospecting_date"){
                                    spinnerDateTypeListShow.add("Prospecting Date")
                                }
                                spinnerDateTypeList.add(closedDate)
                                if(closedDate == "closed_date"){
                                    spinnerDateTypeListShow.add("Closed Date")
                                }

                            }
                            Log.d("spinnerDateTypeList", spinnerDateTypeList.toString())
                            Log.d("spinnerDateTypeListShow", spinnerDateTypeListShow.toString())
                            try {


                                dateTypeSpnId!!.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeList)
                                // This replaces the adapter set just above, so the spinner shows
                                // the readable labels. A label is added only when the raw value
                                // equals its expected key, so the label list can be shorter than
                                // the raw list and positions may not line up.
                                dateTypeSpnId!!.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeListShow)


                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        progressBarId.visibility = View.INVISIBLE
                    },
                    Response.ErrorListener { volleyError ->

                        var msg: String? = null
                        if (volleyError is NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is ServerError) {
                            msg = "The server could not be found. Please try again after some time!!"
                        } else if (volleyError is AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is ParseError) {
                            msg = "Parsing error! Please try again after some time!!"
                        } else if (volleyError is NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection."
                        }
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                        progressBarId.visibility = View.INVISIBLE
                    }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()

                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    return params
                }
            }
            Volley.newRequestQueue(activity!!).add(stringRequest)
        }



    private fun regionList() {
        progressBarId.visibility = View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.personalReportRegionList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        regionNameList.clear()
                        val list: MutableList<ModelDoubleSpinnerRegion> = ArrayList()
                        val jsonArray = jsonObject.getJSONArray("data")
                        val length  = jsonArray.length()


                        // Index -1 adds the "Select Region" placeholder entry first
                        for (i in -1 until length) {
                            val modelSpinner = ModelDoubleSpinnerRegion()
                            var idRegion =""
                            var nameState =""
                            if(i < 0){
                                modelSpinner.title = "Select Region"
                                modelSpinner.id = "0"
                                modelSpinner.isSelected = false

                            }else {
                                idRegion = jsonArray.getJSONObject(i).get("id").toString()
                                nameState = jsonArray.getJSONObject(i).get("state").toString()
                                modelSpinner.title = nameState
                                modelSpinner.isSelected = false

                            }

                            list.add(modelSpinner)
                            // For the placeholder, nameState is still empty, so index 0 of
                            // regionNameList and regionNameListid holds an empty name and an empty
                            // id. Only the spinner model gets id "0".
                            regionNameList.add(nameState)
                            val spinnerIdName = ModelRegionAddon(idRegion, nameState)
                            // regionNameListid must be set before this response arrives, or the !!
                            // throws.
                            regionNameListid!!.add(spinnerIdName)

                        }




                        try {
                            // If the fragment has lost its activity, the spinner gets a null
                            // adapter instead of throwing.
                            val adapterRegion = if(activity!=null && regionNameListid!=null){
                                AdapterRegionDouble(activity!!, 0, list, regionNameListid!!)
                            }else{
                                null
                            }

                            regionSpinner!!.adapter = adapterRegion


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->

                var msg: String? = null
                if (volleyError is NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    msg = "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    msg = "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The trim drops leading and trailing characters at or below a space, which covers
                // whitespace and control characters. A missing team_id throws here.
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }


}
