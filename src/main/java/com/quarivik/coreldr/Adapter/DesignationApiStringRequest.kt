/*
 * A Volley string request whose form body, built fresh on each getParams call, carries an empty
 * userEmail and the auth key. The class is open, so subclasses can override the parameters.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

open class DesignationApiStringRequest(
    private val context: Context,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String,String>()
        params.put("userEmail","")
        params.put("auth","API_AUTH_PLACEHOLDER")
        return params
    }
}
