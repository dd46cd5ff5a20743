/*
 * Volley string request that posts the auth pair from string resources, the stage name passed to
 * the constructor, and the fragment's current lead id.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class SubStageRequest(private val fragment: FragmentEditUpgradeLeade, private val stageSpinnerString: String, private val subStage: String, method : Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): Map<String, String> {
        val paramV: MutableMap<String, String> = HashMap()
        paramV[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        paramV["stageName"] = stageSpinnerString.toString()
        // fragment.lead_id is read when Volley builds the body, not when the request is
        // constructed.
        paramV["lead_id"] = fragment.lead_id

        return paramV
    }
}
