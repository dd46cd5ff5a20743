/*
 * Volley string request that sends the lead id together with an auth parameter built from the
 * fragment's string resources.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class RenewalLeadViewStageDataStringRequest(private val fragment: FragmentViewRenewelLeadNew, private val leadId : String, private val stage : String, private val subStage : String, method: Int, url : String, listener: Response.Listener<String>, errorListener: Response.ErrorListener):StringRequest(method,url,listener,errorListener) {
    /**
     * Volley sends this map as the form body on POST or PUT; reading the resources through the
     * fragment requires it to still be attached.
     */
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["lead_id"] = leadId.toString()
        return params
    }
}
