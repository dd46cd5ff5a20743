/*
 * Volley string request used to fetch designations. getParams supplies the form body, which Volley
 * sends for POST or PUT. The body holds an empty "userEmail" and one pair whose key and value both
 * come from string resources.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.quarivik.coreldr.R
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class DesignationRequest(
    private val context: Context,
    private val euDesignation: String,
    method:Int,
    url:String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
): StringRequest(method,url, listener,errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        params["userEmail"] = ""
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        return params
    }
}
