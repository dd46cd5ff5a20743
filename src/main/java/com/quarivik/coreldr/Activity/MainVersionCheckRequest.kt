/*
 * Sends the version check as a Volley string request whose form body carries the logged-in user's
 * email and a fixed auth value, both keyed by names from string resources.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class MainVersionCheckRequest(private val activity: MainActivity,private val version:String,
    method: Int,
    url: String?,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) :
    StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls getParams when it builds the body for POST or PUT requests.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // If the session map has no email entry, toString on the null lookup sends the text
        // "null".
        params[activity.getString(R.string.userEmail)] =
            activity.sessionManager.getUserDetails()[activity.getString(R.string.userEmail)].toString()
        params[activity.getString(R.string.auth)] = activity.getString(R.string.mobileApiCorelDr)

        return params
    }

}
