/*
 * Supplies the token upload fields: the session's userEmail value, the auth entry, and the token
 * passed in by the caller.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

open class TokenInsertStringRequest(private val activity: DashboardActivity, private val token:String, method:Int, url:String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // The key is "empId", but the value comes from the session under the userEmail resource
        // key.
        params.put("empId", activity.sessionManager.getUserDetails()[activity.getString(R.string.userEmail)].toString())
        params.put(activity.getString(R.string.auth), activity.getString(R.string.mobileApiCorelDr))
        params.put("token", token)
        return params
    }
}
