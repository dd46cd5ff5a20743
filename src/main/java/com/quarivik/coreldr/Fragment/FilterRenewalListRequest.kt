/*
 * Volley string request for the filtered renewal list, carrying the filter values given at
 * construction as request parameters. Volley calls getParams when it builds the body of a POST or
 * PUT request, so the fragment and session values are read at send time. Method, URL and both
 * listeners pass straight through to StringRequest.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FilterRenewalListRequest(private val fragment:FragmentRenewalList,
                               private val month:String,
                               private val from: String,
                               private val to: String,
                               private val campaign: String,
                               private val checkStatus: String,
                               private val datetype: String,
                               method: Int,
                               url: String?,
                               listener: Response.Listener<String?>?,
                               errorListener: Response.ErrorListener?

) : StringRequest(method, url, listener, errorListener) {
    protected override fun getParams(): Map<String, String> {
        val param: MutableMap<String, String> =
            HashMap()
        // The parameter name and its value both come from string resources on the fragment, so the
        // fragment must be attached to a context when the request is sent.
        param.put(fragment.getString(R.string.auth),fragment.getString(R.string.mobileApiCorelDr))
        val userDetails = fragment.sessionManager.userDetails
        val teamId = userDetails.get("team_id").toString()
        // team_id comes from the stored user details and is trimmed; the six filter values are
        // sent exactly as passed in.
        param.put("team_id", teamId.trim().toString())
        param.put("license_end_month", month)
        param.put("license_from", from)
        param.put("license_to", to)
        param.put("campaign", campaign)
        param.put("campaign_check", checkStatus)
        param.put("dtype", datetype)
        Log.d("renewalLeadFilter", param.toString())
        return param
    }
}
