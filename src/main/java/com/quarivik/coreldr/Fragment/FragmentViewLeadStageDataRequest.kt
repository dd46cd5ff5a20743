/*
 * Volley string request for a lead's stage data. Its form parameters are the app auth key, named
 * by R.string.auth, and leadId as lead_id. Method, URL and handlers pass straight to
 * StringRequest.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentViewLeadStageDataRequest(
    private val lead: FragmentViewLead,
    private val leadId: String,
    private val stage: String,
    private val subStage: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls getParams when it builds the body of a POST or PUT request.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[lead.getString(R.string.auth)] = lead.getString(R.string.mobileApiCorelDr)
        params["lead_id"] = leadId.toString()
        return params
    }
}
