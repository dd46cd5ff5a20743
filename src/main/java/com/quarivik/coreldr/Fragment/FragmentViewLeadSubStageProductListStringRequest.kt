/*
 * Volley string request that sends a stage name and the lead fragment's orderId as lead_id, along
 * with the app auth key.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentViewLeadSubStageProductListStringRequest(private val  lead: FragmentViewLead,
                                                  private val  stageSpinnerString: String,
                                                 method: Int,
                                                 url: String,
                                                 listener: Response.Listener<String>,
                                                 errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener)
{
    override fun getParams(): Map<String, String>
    {
        val params = HashMap<String, String>()

        params[lead.getString(R.string.auth)] = lead.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageSpinnerString.toString()
        // orderId is read from the fragment when Volley builds the body, not when the request is
        // constructed.
        params["lead_id"] = lead.orderId.toString()

        return params
    }
}
