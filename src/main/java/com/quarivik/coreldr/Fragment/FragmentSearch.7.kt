package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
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
import com.quarivik.coreldr.Adapter.AdapterProductLeadSearchDoubleSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleProductSpinner
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the product, industry, sub-industry and validation choices by POST and binds each to a
 * spinner. Each name list has a matching id list, so a spinner position indexes both.
 */
class FragmentSearch : Fragment() {

    //product list
    private val productNameList: ArrayList<String> = ArrayList()
    private val productNameListid: ArrayList<String> = ArrayList()

    //industry list
    private var industryListId: ArrayList<String> = ArrayList()
    private var industryListname: ArrayList<String> = ArrayList()

    //industry sub list
    private var industrySubListId: ArrayList<String> = ArrayList()
    private var industrySubListName: ArrayList<String> = ArrayList()

    //type of validation
    private var typeOfValidationId: ArrayList<String> = ArrayList()
    private var typeOfValidationName: ArrayList<String> = ArrayList()

    private lateinit var progressBar: ProgressBar



    /**
     * Must be set to a list before the product response arrives. The loop below calls !! on it and
     * would throw a NullPointerException, which the JSONException handler does not catch.
     */
    private var prodcutListid: MutableList<ModelProductAddon>?= null

    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Assumes a non-null view. A null v throws before any branch is checked.
            when (v!!.id) {
                R.id.searchButtonId -> {
                    serachLead()
                }
            }
        }
    }

    /**
     * Builds the product spinner rows. For each row it also appends to productNameListid,
     * productNameList and prodcutListid, so the same index points to the same product in every
     * list.
     */
    fun productNameList() {
        progressBar.visibility = View.VISIBLE
        //Using POST method for sending request farward
        val stringRequest = object : StringRequest(
            Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint reports its status under "response", while the industry
                    // endpoints use "responce".
                    val responseCode = jsonObject.getString("response")
                    if (responseCode == "success") {
                        productNameList.clear()

                        var dataSpinner = ArrayList<ModelDoubleProductSpinner>()

                        //Initializing product aaray
                        val productArray: JSONArray = jsonObject.getJSONArray("data")

                        // index -1 adds the "Select Product Name" placeholder entry
                        for (i in -1 until productArray.length()) {
                            var productTitle: ModelDoubleProductSpinner?=null
                            val productName: String
                            // These stay empty for the placeholder row, so index 0 of the id and
                            // addon lists holds "". For example, two products in "data" give three
                            // rows: the placeholder, then the two products.
                            var singleProductId= ""
                            var spiProductName = ""
                            if (i < 0) {
                                productTitle = ModelDoubleProductSpinner()


                                productTitle.setTitle("Select Product Name")
                                productTitle.setSelected(false)

                            } else {
                                singleProductId = productArray.getJSONObject(i).get("id").toString()
                                productName = (productArray.getJSONObject(i).get("product")).toString()
                                spiProductName = productName

                                productTitle = ModelDoubleProductSpinner()

                                productTitle.setTitle(spiProductName)
                                productTitle.setSelected(false)
                            }
                            dataSpinner.add(productTitle)
                            productNameListid.add(singleProductId)
                            productNameList.add(spiProductName)

                            val addon = ModelProductAddon(singleProductId, spiProductName)
                            // Appends to whatever list is already held. Nothing here clears it
                            // before a reload.
                            prodcutListid!!.add(addon)

                        }


                        try {
                            // Any failure while building the adapter is printed and swallowed,
                            // including a missing activity once the fragment is detached.
                            productSpinner!!.adapter =
                                AdapterProductLeadSearchDoubleSearch(this!!.activity!!, 0, dataSpinner, this!!.prodcutListid!!)

                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Reached after both success and a JSONException, but not after other exceptions
                // thrown in the parsing block.
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { error ->
                var message: String? = null
                // Error types not listed here leave message null.
                if (error is NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ServerError) {
                    message = "The server could not be found. Please try again after some time!!"
                } else if (error is AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ParseError) {
                    message = "Parsing error! Please try again after some time!!"
                } else if (error is NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!"
                } else if (error is TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection."
                }
                // Guards the toast because activity!! throws if the fragment is no longer
                // attached.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {

                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // Volley calls this when it builds the request body. A missing "team_id" in the
            // session throws here. The trim drops spaces and control characters at both ends.
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                params["team_id"] =
                    sessionManager!!.getUserDetails().get("team_id")!!.toString().trim { it <= ' ' }

                return params
            }
        }

        // Uses a new request queue for this call. The other lists go through the shared
        // VolleySingleton queue.
        val requestQueue = Volley.newRequestQueue(activity!!)
        requestQueue.add(stringRequest)
    }

    //get industry list
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object :
            StringRequest(Request.Method.POST, Url.industryList, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getString("responce")
                    if (responseCode == "success") {
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        industryListname.clear()
                        industryListId.clear()
                        // The placeholder takes index 0 with id "0", so server rows start at index
                        // 1 in both lists and spinner positions stay aligned with ids.
                        industryListname.add("Select Industry")
                        industryListId.add("0")
                        for (i in 0 until dataArray.length()) {
                            val id: String = dataArray.getJSONObject(i).getString("id").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("name").toString()
                            industryListname.add(name)
                            industryListId.add(id)
                        }
                        // ArrayAdapter keeps a reference to industryListname itself, so later
                        // changes to that list change what the adapter shows.
                        industrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industryListname
                                )
                            }
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                )
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        // If getInstance() returns null, nothing is queued and the progress bar stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //industry sub list
    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object :
            StringRequest(Request.Method.POST, Url.industrySubList, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getString("responce")
                    if (responseCode == "success") {
                        // The sub-industry spinner, its label and its divider are shown only when
                        // the server reports success.
                        subIndustrySpinner.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.subTxtId).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.subLineId).visibility = View.VISIBLE
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        industrySubListId.clear()
                        industrySubListName.clear()
                        // Unlike the industry list, this list has no placeholder, so spinner
                        // position n is server row n.
                        for (i in 0 until dataArray.length()) {
                            val id: String = dataArray.getJSONObject(i).getString("id").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("name").toString()
                            industrySubListName.add(name)
                            industrySubListId.add(id)
                        }
                        subIndustrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            }
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        // On any non-success status, the section is hidden and its lists are
                        // emptied.
                        subIndustrySpinner.visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.subTxtId).visibility = View.GONE
                        requireView().findViewById<View>(R.id.subLineId).visibility = View.GONE
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        // Binding an empty adapter stops the previous industry's sub-items from
                        // staying selectable.
                        subIndustrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                )
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                // Reads the industry selection when the body is built. Position 0 sends the
                // placeholder id "0".
                params.put(
                    getString(R.string.industryId),
                    industryListId[industrySpinner.selectedItemPosition].toString()
                )
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //get type of validation list
    private fun typeOfValidationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.typeOfValidation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getString("response")
                    if (responseCode == "success") {
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        typeOfValidationName.clear()
                        typeOfValidationId.clear()
                        // The placeholder at index 0 with id "0" keeps name and id positions
                        // aligned, as in the industry list.
                        typeOfValidationName.add("Select Type Of Validation")
                        typeOfValidationId.add("0")
                        for (i in 0 until dataArray.length()) {
                            // For this endpoint the id comes from "value" and the label from
                            // "key".
                            val id: String = dataArray.getJSONObject(i).getString("value").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("key").toString()
                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        typeOfValidationSpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    typeOfValidationName
                                )
                            }
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

}
