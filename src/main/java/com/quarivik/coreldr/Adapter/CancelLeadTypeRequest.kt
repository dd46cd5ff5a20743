/*
 * Builds the form body for a Volley string request that sends a lead id and a user id, together
 * with an auth key and value read from string resources. Method, URL and callbacks go straight to
 * StringRequest, and Volley calls getParams when it encodes the body.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class CancelLeadTypeRequest(
    private val context: Context,
    private val id: String,
    private val senderId: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :

    StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // A new map is built on each call, so the resource strings are read again every time.
        val params = HashMap<String, String>()
        //add params <key,value>
        params[this.context.getString(R.string.auth)] =
            this.context.getString(R.string.mobileApiCorelDr)
        params["leadId"] = id
        params["userId"] = senderId
        // the auth entry is left out of the log
        Log.d("deleteNotification", (params - this.context.getString(R.string.auth)).toString())
        return params
    }
}
