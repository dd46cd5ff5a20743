/*
 * Volley request for the team's product list. getParams sends the API key under the parameter name
 * held in R.string.auth, along with the session's team_id.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class ProductListRequest(
    private val activity: DashboardActivity,
    method: Int,
    url: String,
    response: Response.Listener<String>,
    error: Response.ErrorListener
) : StringRequest(method, url, response, error) {
    override fun getParams(): MutableMap<String, String> {
        val requestMap = HashMap<String, String>()

        requestMap[activity.getString(R.string.auth)] =
            activity.getString(R.string.mobileApiCorelDr)

        // A null sessionManager or a missing team_id entry throws through !!. Trimming with it <=
        // ' ' strips control characters as well as spaces.
        requestMap["team_id"]=activity.sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
        return requestMap
    }

}
