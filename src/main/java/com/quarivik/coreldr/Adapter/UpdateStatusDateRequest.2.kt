package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

/**
 * Only the auth pair and orderId are sent. The server decides what date to apply.
 */
class UpdateStatusDateRequest(private val context: Context, private val id: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["orderId"] = id.toString()
        return params
    }
}
