/*
 * Builds a Volley string request that posts the auth key, the chosen stage name and the fragment's
 * lead id as form parameters. Both the strings and the lead id are read through the fragment.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageStringRequest(private val fragment: FragmentViewLeadPersonal,
                            private val stageSpinnerString: String,
                            method: Int,
                            url: String,
                            listener: Response.Listener<String>,
                            errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls this at send time, so lead_id is read then rather than at construction, and
     * getString throws if the fragment is no longer attached.
     */
    public override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageSpinnerString.toString()
        params["lead_id"] = fragment.lead_id.toString()
        return params
    }
}
