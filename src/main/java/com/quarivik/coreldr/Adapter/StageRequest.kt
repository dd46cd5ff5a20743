/*
 * Volley string request for one lead's stages. Its form body carries the resource-defined auth
 * pair plus the lead id under "lead_id", and Volley sends that body for POST or PUT. The class is
 * open, so it can be subclassed to change the request.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class StageRequest(
    private val context: Context,
    private val id: String,
    private val stateList: ArrayList<String>,
    method:Int,
    url:String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
): StringRequest(method,url, listener,errorListener) {
        @Throws(AuthFailureError::class)
        override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["lead_id"] = id
        return params
    }
}
