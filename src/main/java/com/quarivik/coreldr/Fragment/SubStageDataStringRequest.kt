/*
 * Builds a Volley string request whose parameters carry an auth pair taken from string resources,
 * the chosen stage name, and the fragment's order id as lead_id. Replies go to the listeners
 * passed in.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDataStringRequest(
        val fragment: FragmentViewRenewelLeadNew
        , private val stageSpinnerString: String
        , method: Int
        , url: String
        , listener: Response.Listener<String>?
        , errorListener: Response.ErrorListener?)
    : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap.put(fragment.getString(R.string.auth), fragment.getString(R.string.mobileApiCorelDr))
        hashMap.put("stageName", stageSpinnerString.toString())
        // orderId is read when Volley asks for the parameters, not when the request is
        // constructed.
        hashMap.put("lead_id", fragment.orderId.toString())
        return hashMap
    }

}
