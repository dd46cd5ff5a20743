/*
 * Builds a Volley string request that sends the device token together with the signed-in user's
 * email, read from MainActivity's session manager, and the auth entry taken from string resources.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class MobileTokenIdInsertRequest(
    private val activity: MainActivity,
    private val token: String,
    method: Int,
    url: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
)  : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        var hashMap : MutableMap<String , String> = hashMapOf()
        // The string template turns a missing session value into the text "null" instead of
        // failing.
        hashMap.put("empId", "${activity.sessionManager.userDetails[activity.getString(R.string.userEmail)]}" )
        hashMap.put(activity.getString(R.string.auth), activity.getString(R.string.mobileApiCorelDr))
        hashMap.put("token", token)
        return hashMap
    }
}
