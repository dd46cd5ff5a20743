/*
 * Builds the form body for the status-date update. It holds only the resource-based auth entry and
 * the order id, and Volley reads it through getParams when it encodes the request body.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

open class UpdateStatusDateRequest(private val context: Context, private val id: String,
                              method: Int, url: String,
                              listener: Response.Listener<String>,
                              errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {


    override fun getParams(): Map<String, String> {

        val params = HashMap<String, String>()

        params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        params.put("orderId", id.toString())


        return params
    }
}
