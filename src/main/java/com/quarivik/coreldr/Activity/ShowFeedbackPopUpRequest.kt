/*
 * Builds a Volley string request that sends the session user's email with a quater and year: the
 * same fields the feedback submission uses, without comments and rating.
 */
package com.quarivik.coreldr.Activity

import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShowFeedbackPopUpRequest (
    private val activity: MainActivity,
    private val quater: String,
    private val year: String,
    method: Int,
    url: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
)  : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        var hashMap : MutableMap<String , String> = hashMapOf()
        hashMap.put("auth", "YOUR_API_AUTH_KEY")
        hashMap.put("emp_id", activity.sessionManager.userDetails["userEmail"].toString().trim())
        hashMap.put("quater", quater)
        hashMap.put("year", year)

        // The logged copy drops the auth entry; the map sent to the server still contains it.
        Log.d("feedbackStatus", (hashMap - "auth").toString())
        return hashMap
    }
}
