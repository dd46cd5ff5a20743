package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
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
import com.quarivik.coreldr.Adapter.AdapterAssociationDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterRunrateDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterSubmittedByDoubleSearch
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.Model.ModelDoubleRunrateSpinner
import com.quarivik.coreldr.Model.ModelDoubleSubmittedBySpinner
import com.quarivik.coreldr.Model.ModelRunrateAddon
import com.quarivik.coreldr.Model.ModelSubmitedByAddon
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class FragmentSearch : Fragment() {


    private lateinit var progressBar: ProgressBar

    private val associationNameList=ArrayList<String>()
    private var associationListid: MutableList<ModelAssociationAddon>? =null
    private val runrateList=ArrayList<String>()
    private var runrateListid: MutableList<ModelRunrateAddon>? =null
    private val submittedByNameList=ArrayList<String>()
    private var submittedByListid: MutableList<ModelSubmitedByAddon>? =null


    //Runrate list: fixed entries, loaded once the association list request succeeds
    private fun runrateNew(){
        progressBar.visibility=View.VISIBLE

        // This endpoint is the same one associationNameList() posts to; the reply's "data" array
        // is not used to build the rows here.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val responne: String = obj.getString("response")
                    if (responne == "success") {
                        runrateList.clear()
                        val foods: MutableList<ModelDoubleRunrateSpinner> = ArrayList()
                        val itemArr = obj.getJSONArray("data")
                        // Index -1 adds the placeholder row, so spinner position 0 is always
                        // "Select Status". The loop makes four rows: placeholder, "Runrate",
                        // "Key", and a fourth whose value is empty and whose title is not set.
                        for (i in -1 until 3) {

                            val fd =ModelDoubleRunrateSpinner()
                            val runrate: String
                            if (i < 0) {
                                runrate=""
                                fd.setTitle("Select Status")
                                fd.setSelected(false)
                            }else if (i==0){

                                runrate="Runrate"
                                fd.setTitle("Runrate")
                                fd.setSelected(false)
                            }
                            else if (i==1){

                                runrate="Key"
                                fd.setTitle("Key")
                                fd.setSelected(false)
                            }
                            else{
                                runrate=""
                            }

                            // foods, runrateList and runrateListid get one entry per pass, so a
                            // spinner position indexes all three alike.
                            foods.add(fd)
                            runrateList.add(runrate)
                            val adm = ModelRunrateAddon("",runrate)
                            // runrateListid must hold a list before a reply arrives. Otherwise !!
                            // throws a NullPointerException, which the JSONException catch below
                            // does not catch.
                            runrateListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleRunrateSpinner> = AdapterRunrateDoubleSearch(
                                requireActivity(), 0, foods,runrateListid!!)
                            val sItems = requireView().findViewById<Spinner>(R.id.runrateKeySpnId)
                            sItems.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                // INVISIBLE rather than GONE, so the bar keeps its layout space between requests.
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    // Any other VolleyError yields no message text.
                    null
                }
                // activity!! throws when the fragment is detached. The empty catch drops that, so
                // the bar is still hidden on the next line.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // trim { it <= ' ' } strips leading and trailing spaces and control characters.
                // Example: " 12\n" is sent as "12". Both !! throw if there is no session manager
                // or no "team_id" entry.
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        // Volley calls the listeners on the main thread, so they may touch progressBar and the
        // spinner directly.
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }



    //Association Name list Function
    private fun associationNameList(){
        progressBar.visibility=View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val responne: String = obj.getString("response")
                    if (responne == "success") {
                        associationNameList.clear()
                        val foods: MutableList<ModelDoubleAssociationSpinner> = ArrayList()
                        val itemArr = obj.getJSONArray("data")
                        // Starts at -1 so the "Select Association Name" placeholder sits at
                        // position 0. Real entries follow at positions 1 to itemArr.length(). An
                        // empty "data" array leaves only the placeholder.
                        for (i in -1 until itemArr.length()) {

                            val fd =ModelDoubleAssociationSpinner()
                            val association_id: String
                            val association_name: String
                            if (i < 0) {
                                association_name=""
                                association_id=""
                                fd.setTitle("Select Association Name")
                                fd.setSelected(false)
                            }else{
                                association_id=itemArr.getJSONObject(i)["association_name"].toString()
                                association_name=itemArr.getJSONObject(i)["association_name"].toString()
                                fd.setTitle(association_name)
                                fd.setSelected(false)
                            }

                            foods.add(fd)
                            associationNameList.add(association_name)
                            val adm =ModelAssociationAddon(association_id,association_name)
                            // associationListid must already be assigned, as with runrateListid
                            // above. Each row adds to it, and only associationNameList is cleared
                            // at the start.
                            associationListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleAssociationSpinner> = AdapterAssociationDoubleSearch(
                                requireActivity(), 0, foods,associationListid!!)
                            // associationSpinner!! throws if the spinner is unset. The surrounding
                            // catch absorbs it and the bar is still hidden.
                            associationSpinner!!.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }

    //Submitted By List
    private fun submittedByList(){
        progressBar.visibility=View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.submittedBy,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    // This endpoint's success flag is read from the key "responce", not "response"
                    // as in the other two calls. If that key is absent, a JSONException is thrown
                    // and the list is left unchanged.
                    val responne: String = obj.getString("responce")
                    if (responne == "success") {
                        submittedByNameList.clear()
                        val foods: MutableList<ModelDoubleSubmittedBySpinner> = ArrayList()
                        val itemArr = obj.getJSONArray("data")
                        // The placeholder row at -1 has an empty id and name, so an empty id marks
                        // "nothing chosen" at position 0.
                        for (i in -1 until itemArr.length()) {

                            val fd =ModelDoubleSubmittedBySpinner()
                            var id: String
                            val name: String
                            if (i < 0) {
                                name=""
                                id=""
                                fd.setTitle("Select Submitted By")
                                fd.setSelected(false)
                            }else{
                                // Values are taken through toString(), so a numeric id becomes its
                                // decimal text, e.g. 7 becomes "7".
                                id=itemArr.getJSONObject(i)["id"].toString()
                                name=itemArr.getJSONObject(i)["name"].toString()
                                fd.setTitle(name)
                                fd.setSelected(false)
                            }

                            foods.add(fd)
                            submittedByNameList.add(name)
                            val adm = ModelSubmitedByAddon(id,name)
                            // submittedByListid must already be assigned, or !! throws outside the
                            // JSONException catch.
                            submittedByListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleSubmittedBySpinner> = AdapterSubmittedByDoubleSearch(
                                requireActivity(), 0, foods,submittedByListid!!)
                            val sItems = requireView().findViewById<Spinner>(R.id.submittedBySpnId)
                            sItems.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Kotlin's toString() on a missing map entry gives the text "null", which is then
                // sent as the value.
                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This call sends the key "teamId", not "teamID" as the other two do, and the
                // value is not trimmed.
                params["teamId"] = sessionManager!!.userDetails["team_id"].toString()
                return params
            }
        }
        // Each call builds its own request queue from the current activity. activity!! throws if
        // the fragment is not attached when this runs.
        Volley.newRequestQueue(activity!!).add(stringRequest)
    }



}
