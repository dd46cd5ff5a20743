/*
 * Supplies the form fields for the version-check request. It sends the signed-in user's email from
 * SessionManager and the auth value from R.string.mobileApiCorelDr, with both keys taken from
 * string resources.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

internal open class VersionCheckRequest(private val activity: DashboardActivity, private val version: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val params2 = HashMap<String, String>()
        // If the session has no entry for that key, toString on the null lookup sends the text
        // "null".
        params2[activity.getString(R.string.userEmail)] = activity.sessionManager.userDetails[activity.getString(R.string.userEmail)].toString()
        params2[activity.getString(R.string.auth)] = activity.getString(R.string.mobileApiCorelDr)
        return params2
    }
}
