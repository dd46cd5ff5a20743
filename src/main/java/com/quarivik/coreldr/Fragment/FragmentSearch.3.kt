package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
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
import com.quarivik.coreldr.Adapter.AdapterExpireDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterOsDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterQuantityDoubleSearch
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleExpireSpinner
import com.quarivik.coreldr.Model.ModelDoubleOsSpinner
import com.quarivik.coreldr.Model.ModelDoubleQuantitySpinner
import com.quarivik.coreldr.Model.ModelExpireAddon
import com.quarivik.coreldr.Model.ModelOsAddon
import com.quarivik.coreldr.Model.ModelQuantityAddon
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the OS, expiration and quantity search spinners. Each loader posts to
 * Url.associationNameList and builds its rows only when the reply reports success.
 */
class FragmentSearch : Fragment() {

    /**
     * These lists are filled in step with the string lists below, one entry per spinner row, each
     * with an empty first field. They start as null, so they must be assigned before a loader's
     * success branch runs.
     */
    private var oSListid: MutableList<ModelOsAddon>? = null
    private var expireListid: MutableList<ModelExpireAddon>? = null
    private var quantityListid: MutableList<ModelQuantityAddon>? = null

    /**
     * The index in each list matches the spinner position. Position 0 holds the empty string for
     * the prompt row.
     */
    private val osList = ArrayList<String>()
    private val expireList = ArrayList<String>()
    private val quanityList = ArrayList<String>()

    /**
     * Shown when a request starts and hidden again on every reply path, including parse failures
     * and errors.
     */
    private lateinit var progressBar: ProgressBar


    // The server reply only has to report success; the spinner entries themselves are fixed.
    private fun  osListNew(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    // A body that is not JSON, or one with no "response" key, throws
                    // JSONException. The catch below handles it, and the progress bar is still
                    // hidden afterwards.
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        osList.clear()
                        val spinnerList   = ArrayList<ModelDoubleOsSpinner>()
                        // The array is fetched but never read. It still has to be present: a
                        // missing or non-array "data" throws JSONException, and the spinner is
                        // then left unfilled.
                        jSONObject.getJSONArray("data")
                        // The range -1 until 2 gives i = -1, 0, 1, so three rows with the prompt
                        // first.
                        for (i in -1 until 0 + 2){
                            val spinnerData  = ModelDoubleOsSpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Os"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    osLists = "MAC"
                                    spinnerData.title ="MAC"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "Windows"
                                    spinnerData.title ="Windows"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            // osList is cleared above but oSListid is not, so each successful
                            // reply appends three more entries to it.
                            osList.add(osLists)

                            oSListid!!.add(ModelOsAddon("",osLists))

                        }

                        // If the fragment has no activity or view by the time the reply arrives,
                        // the !! checks throw. This catch keeps that from escaping the listener.
                        try {
                            val adapterOsSpinner = AdapterOsDoubleSearch(activity!!, 0, spinnerList, oSListid!!)
                            val spnId = view!!.findViewById<Spinner>(R.id.osSpnId)
                            spnId.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Runs after a success reply, a non-success reply, or a JSON failure alike.
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                // In Volley, NoConnectionError is a subclass of NetworkError, so the first branch
                // already catches it. AuthFailureError shows the same connectivity text. Any other
                // error type leaves the message null.
                message = if (volleyError is NetworkError) {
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
                } else {
                    null
                }
                // Building the toast needs an attached activity. Failure here is swallowed so the
                // progress bar below is still hidden.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // On a POST, Volley encodes this map into the form body, so these values travel as
            // body parameters, not HTTP headers. The first key is read from a string resource.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Throws NullPointerException when the session has no "team_id" entry. Surrounding
                // whitespace is removed before sending.
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        // Every call creates a new request queue rather than sharing one.
        val requestQueue =
            Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)

    }

    /**
     * Same request and reply handling as osListNew, but fills the expiration spinner with the
     * fixed rows prompt, "Yes" and "No".
     */
    private fun  expireNew(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        expireList.clear()
                        val spinnerList   = ArrayList<ModelDoubleExpireSpinner>()
                        jSONObject.getJSONArray("data")
                        // Gives i = -1, 0, 1: the prompt plus two choices.
                        for (i in -1 until 0 + 2){
                            val spinnerData  = ModelDoubleExpireSpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Expiration"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    osLists = "Yes"
                                    spinnerData.title ="Yes"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "No"
                                    spinnerData.title ="No"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            expireList.add(osLists)

                            // expireListid is not cleared before this loop, so repeated successful
                            // replies keep appending to it.
                            expireListid!!.add(ModelExpireAddon("",osLists))

                        }

                        try {
                            val adapterOsSpinner = AdapterExpireDoubleSearch(activity!!, 0, spinnerList, expireListid!!)
                            val spnId = view!!.findViewById<Spinner>(R.id.expiredSpnId)
                            spnId.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                message = if (volleyError is NetworkError) {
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
                } else {
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        val requestQueue =
            Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)

    }

    /**
     * Same request and reply handling as osListNew, but fills the quantity spinner. It sets the
     * adapter on quantitySpnId directly instead of looking the spinner up in the view.
     */
    private fun  quantityNew(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        quanityList.clear()
                        val spinnerList   = ArrayList<ModelDoubleQuantitySpinner>()
                        jSONObject.getJSONArray("data")
                        // The range -1 until 6 gives i = -1 through 5, so seven rows: the prompt
                        // plus six entries.
                        for (i in -1 until 0 + 6){
                            val spinnerData  = ModelDoubleQuantitySpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Quantity"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    osLists = "1 User & 2 User"
                                    spinnerData.title ="1 User & 2 User"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "3 Users"
                                    spinnerData.title ="3 Users"
                                    spinnerData.selected = false
                                }
                                i == 2 -> {
                                    osLists = "3 Users"
                                    spinnerData.title ="3 Users"
                                    spinnerData.selected = false
                                }
                                i == 3 -> {
                                    osLists = "4 Users & 5 Users"
                                    spinnerData.title ="4 Users & 5 Users"
                                    spinnerData.selected = false
                                }
                                i == 4 -> {
                                    osLists = "6 Users"
                                    spinnerData.title ="6 Users"
                                    spinnerData.selected = false
                                }
                                i == 5 -> {
                                    osLists = "7 Users & 8 Users"
                                    spinnerData.title ="7 Users & 8 Users"
                                    spinnerData.selected = false
                                }
                                i == 6 -> {
                                    osLists = "9 Users & Above"
                                    spinnerData.title ="9 Users & Above"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            quanityList.add(osLists)

                            // quantityListid is not cleared here, so each successful reply appends
                            // seven more entries to it.
                            quantityListid!!.add(ModelQuantityAddon("",osLists))

                        }

                        // Same guard as the other loaders: a failure while building the adapter or
                        // setting it on the spinner is caught so the progress bar is still hidden.
                        try {
                            val adapterOsSpinner = AdapterQuantityDoubleSearch(activity!!, 0, spinnerList, quantityListid!!)
                            quantitySpnId!!.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                message = if (volleyError is NetworkError) {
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
                } else {
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        val requestQueue =
            Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)

    }

}
