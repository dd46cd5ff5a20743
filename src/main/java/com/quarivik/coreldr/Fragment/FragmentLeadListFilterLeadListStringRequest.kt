/*
 * Builds the form parameters for the lead-list filter request. The constructor captures the date
 * range, product, product type and plan of action. getParams merges them with the auth entry and
 * with the user's team and email, read from the fragment's session manager. Volley calls getParams
 * when it builds a POST or PUT body.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentLeadListFilterLeadListStringRequest(private val fragment: FragmentLeadList, private val fromDate: String, private val toDate: String, private val product: String, private val productType: String, private val planOfAction: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["dateFrom"] = fromDate
        params["dateTo"] = toDate
        // Kotlin's toString on a missing map entry gives the text "null", so a session without
        // team_id or userEmail sends "null" rather than failing.
        params["team_id"] = fragment.sessionManager.userDetails["team_id"].toString()
        params["userEmail"] = fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)].toString()
        params["product"] = product
        params["product_type"] = productType
        params["action_plan"] = planOfAction
        // The auth entry is left out of the log
        Log.d("dataLeadListFilter", (params - fragment.getString(R.string.auth)).toString())
        return params
    }
}
