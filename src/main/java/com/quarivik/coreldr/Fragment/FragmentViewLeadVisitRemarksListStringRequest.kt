/*
 * Volley string request for a lead's visit remarks. It posts the signed-in user's email from the
 * session, the auth key, the fragment's orderId and activityType set to "Lead".
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentViewLeadVisitRemarksListStringRequest(private val  lead: FragmentViewLead,
                                          private val  actionPlanLead: String,
                                          method: Int,
                                          url: String,
                                          listener: Response.Listener<String>,
                                          errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener)
{
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // The email is looked up in the session map under the same resource text used as the
        // parameter name. A missing entry becomes the text "null" through toString.
        params[lead.getString(R.string.userEmail)] = lead.sessionManager.userDetails[lead.getString(R.string.userEmail)].toString()
        params[lead.getString(R.string.auth)] = lead.getString(R.string.mobileApiCorelDr)

        params["orderId"] = lead.orderId
        params["activityType"] = "Lead"

        return params
    }
}
