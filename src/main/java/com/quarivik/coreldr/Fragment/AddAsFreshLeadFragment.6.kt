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
import org.json.JSONException
import org.json.JSONObject

// Private request helpers that load the lead source, role, industry and sub-industry
// lists from the server.
class AddAsFreshLeadFragment : Fragment() {
    // Progress bar that shows loading state (e.g., while fetching data).
    private lateinit var progressBar: ProgressBar

    /**
     * Lead source names, with the "Select Lead Source" prompt at index 0.
     */
    private lateinit var leadSourceList: ArrayList<String>

    /**
     * Role names, with the "Select Role" prompt at index 0.
     */
    private lateinit var roleList: ArrayList<String>

    //region Industry & Subindustry
    internal lateinit var industryListId: ArrayList<String>

    /**
     * Industry names, index-aligned with industryListId, including the placeholder at 0.
     */
    private lateinit var industryListname: ArrayList<String>

    /**
     * Sub-industry ids, index-aligned with industrySubListName, with no placeholder entry.
     */
    internal lateinit var industrySubListId: ArrayList<String>

    private lateinit var industrySubListName: ArrayList<String>
    //endregion

    private fun leadSourceListApi() {
        // Every path through the listener and the error listener hides the bar again.
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.leadSourceList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        // Any value other than "success" leaves the previous list untouched. A
                        // missing key or item field throws JSONException; if that happens inside
                        // the loop, the list has already been cleared and holds only the entries
                        // parsed so far.
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            leadSourceList.clear()
                            // Index 0 is a prompt, so server entries start at index 1.
                            leadSourceList.add("Select Lead Source")
                            for (i in 0 until jsonArray.length()) {
                                val leadSourceName =
                                    jsonArray.getJSONObject(i).getString("leadSourceName")
                                        .toString()
                                leadSourceList.add(leadSourceName)
                            }
                            progressBar.visibility = View.INVISIBLE
                            for (i in 0 until leadSourceList.size) {
                                if (leadSourceList[i].equals(source.trim().toString())) {
                                }
                            }
                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },Response.ErrorListener {
                // Volley reports both network failures and HTTP error codes here; the list keeps
                // its prior content.
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // If the lookup yields null, the text "null" is sent, since toString() is called
                // on the nullable result.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.role,

            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        // Same rules as the lead source reply: a non-success reply keeps the old
                        // list, and a parse error midway leaves it partly filled.
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            roleList.clear()
                            roleList.add("Select Role")
                            for (i in 0 until jsonArray.length()) {
                                val role = jsonArray.getJSONObject(i).getString("role").toString()
                                roleList.add(role)
                            }
                            // The adapter is rebuilt on every successful load, and the selection
                            // loop must run after it so setSelection applies to the new list.
                            roleSpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                roleList
                            )
                            progressBar.visibility = View.INVISIBLE
                            for (i in 0 until roleList.size) {
                                if (roleList[i].equals(eu_role.trim().toString())) {
                                    roleSpinner.setSelection(i)
                                }
                            }

                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.industryList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            industryListname.clear()
                            industryListId.clear()
                            industryListname.add("Select Industry")
                            // The "0" id pairs with the "Select Industry" placeholder so
                            // industryListId and industryListname stay index-aligned and every
                            // spinner position maps to its id.
                            industryListId.add("0")
                            for (i in 0 until jsonArray.length()) {
                                val id = jsonArray.getJSONObject(i).getString("id").toString()
                                val name = jsonArray.getJSONObject(i).getString("name").toString()
                                industryListname.add(name)
                                industryListId.add(id)
                            }
                            industrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industryListname
                            )
                            progressBar.visibility = View.INVISIBLE
                            // There is no break, so if several names match, the last one is
                            // selected. The match is exact and case-sensitive against the trimmed
                            // industry value; with no match the spinner keeps its default
                            // selection.
                            for (i in industryListname.indices) {
                                if (industryListname[i].equals(industry.trim().toString())) {
                                    industrySpinner.setSelection(i)
                                }
                            }
                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val request: StringRequest = object : StringRequest(
            Method.POST, Url.industrySubList,
            object : Response.Listener<String?>{
                override fun onResponse(response: String?) {
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("responce") == "success") {
                            // The sub-industry section is shown only when the server returns a
                            // list.
                            lenearSubIndustry.visibility = View.VISIBLE
                            val jsonArray = jsonObject.getJSONArray("data")
                            industrySubListId.clear()
                            industrySubListName.clear()
                            // No placeholder is added here, so spinner position i maps straight to
                            // industrySubListId[i].
                            for (i in 0 until jsonArray.length()) {
                                val id = jsonArray.getJSONObject(i).getString("id").toString()
                                val name = jsonArray.getJSONObject(i).getString("name").toString()
                                industrySubListName.add(name)
                                industrySubListId.add(id)
                            }
                            subIndustrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industrySubListName
                            )
                            progressBar.visibility = View.INVISIBLE
                            for (i in industrySubListName.indices) {
                                if (industrySubListName[i].equals(sub_industry.trim().toString()))
                                    subIndustrySpinner.setSelection(i)
                            }
                        } else {
                            // Any non-success reply empties both lists and binds an empty adapter,
                            // so sub-industries of a previously chosen industry cannot stay
                            // selectable.
                            lenearSubIndustry.visibility = View.GONE
                            progressBar.visibility = View.INVISIBLE
                            industrySubListId.clear()
                            industrySubListName.clear()
                            subIndustrySpinner.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industrySubListName
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Volley reads these params when the request is sent, so this uses the industry
                // selected at that moment. The spinner position indexes industryListId directly,
                // so the industry list must already be loaded; the placeholder at position 0 sends
                // "0".
                params[getString(R.string.industryId)] =
                    industryListId[industrySpinner.selectedItemPosition].toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }
}
