package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// This file shows part of the class FragmentCreateLeads. This part holds the five
// private loaders that fetch state, region, lead source, role and industry lists
// from the server and fill their spinners.
//
// Members used here, declared in other parts:
//   private lateinit var stateSpinner: Spinner
//   private lateinit var regionSpinner: Spinner
//   private lateinit var leadSourceSpinner: Spinner
//   private lateinit var roleSpinner: Spinner
//   private lateinit var industrySpinner: Spinner
//   private lateinit var sessionManager: SessionManager
class FragmentCreateLeads : Fragment() {

    private lateinit var progressBar: ProgressBar

    /**
     * Display names for the state spinner. Index 0 is the "Select State" placeholder and the rest
     * follow the server's order.
     */
    private var stateList = ArrayList<String>()

    /**
     * Runs parallel to stateList: stateId[i] is the id of the name at spinner position i. The
     * placeholder maps to "0", so with two states the lists are ["Select State", A, B] and ["0",
     * idA, idB].
     */
    var stateId = ArrayList<String>()

    /**
     * Region names only, with no matching id list. The selected text itself identifies the region.
     */
    private var regionList = ArrayList<String>()

    /**
     * Unlike the other lists, this one has no placeholder entry. Spinner position 0 is therefore a
     * real lead source.
     */
    private var leadSourceList = ArrayList<String>()

    private var roleList = ArrayList<String>()

    /**
     * Runs parallel to industryListname with the same rule as stateId: position 0 is the
     * placeholder "0".
     */
    var industryListId = ArrayList<String>()

    private var industryListname = ArrayList<String>()


    /**
     * Loads states into stateSpinner. This and the other loaders share one progressBar, so when
     * several run together the first to finish hides the bar while the others are still pending.
     */
    private fun stateListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.stateList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    // The key must be spelled "responce" to match the server reply. Any other
                    // value hides the bar without a message, and the spinner keeps its previous
                    // adapter.
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        // Both lists are cleared and refilled together so a repeated call never
                        // leaves them with different lengths.
                        stateList.clear()
                        stateId.clear()

                        stateList.add("Select State")
                        // Adding the placeholder's "0" here keeps stateId aligned with stateList
                        // before the loop adds real entries.
                        stateId.add("0")

                        // An empty "data" array gives the range 0..-1, which runs no iterations,
                        // so only the placeholder is shown.
                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val id = userDataObj.getString("id").toString()
                            // A missing "id" or "name" field makes getString throw JSONException.
                            // The catch below then hides the bar, leaving the lists partly filled
                            // and the adapter unchanged.
                            val name = userDataObj.getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }
                        stateSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            stateList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                // Parse failures are only logged, and the user sees no message.
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            // Volley calls this for any request failure, not only loss of connectivity, and the
            // same text is shown every time.
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                // These values are sent as form fields in the POST body. The field names come from
                // string resources, so the server's expected names are defined there.
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                // The auth field holds a fixed value from resources rather than a per-user token.
                // Only the email varies between users.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Loads region names. On success it always shows a "Select Region" placeholder at position 0.
     */
    private fun regionListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.regionList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        regionList.clear()
                        regionList.add("Select Region")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val region = userDataObj.getString("region").toString()
                            regionList.add(region)
                        }
                        regionSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            regionList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Loads lead source names. Because no placeholder is added, an empty "data" array leaves the
     * spinner with no items at all.
     */
    private fun leadSourceListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.leadSourceList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        leadSourceList.clear()

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val leadSourceName = userDataObj.getString("leadSourceName").toString()
                            leadSourceList.add(leadSourceName)
                        }
                        leadSourceSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            leadSourceList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Loads role names with a "Select Role" placeholder at position 0. It uses the same request
     * fields and error handling as the other loaders.
     */
    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.role, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        roleList.clear()

                        roleList.add("Select Role")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val role = userDataObj.getString("role").toString()
                            roleList.add(role)
                        }
                        roleSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            roleList
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Loads industries into industrySpinner. It keeps industryListId index-aligned with
     * industryListname, following the same pattern as stateListApi.
     */
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(Method.POST, Url.industryList, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                when {
                    jsonObject.getString("responce") == "success" -> {
                        val listArr: JSONArray = jsonObject.getJSONArray("data")

                        // Both lists are cleared together so their lengths stay equal.
                        industryListname.clear()
                        industryListId.clear()

                        industryListname.add("Select Industry")
                        industryListId.add("0")

                        for (i in 0..listArr.length() - 1) {
                            val userDataObj: JSONObject = listArr.getJSONObject(i)
                            val id = userDataObj.getString("id").toString()
                            val name = userDataObj.getString("name").toString()
                            industryListname.add(name)
                            industryListId.add(id)
                        }
                        industrySpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner, R.id.spnTxtId,
                            industryListname
                        )
                        progressBar.visibility = View.INVISIBLE;
                    }
                    else -> {
                        progressBar.visibility = View.INVISIBLE;
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE;
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE;
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

}
