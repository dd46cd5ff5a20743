/*
 * Builds the POST form body for a close-date change: the auth key and value from string resources,
 * the new date, and the lead id under orderId. Volley calls getParams when it encodes the request
 * body.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.quarivik.coreldr.R
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

internal open class ChangeCloseDateRequest(private val closeDate: String,private val id: String,private val context: Context,method:Int,url:String,listener: Response.Listener<String>,errorListener:Response.ErrorListener):StringRequest(method,url,listener,errorListener){
    override fun getParams(): MutableMap<String, String> {
        val param: MutableMap<String, String> = HashMap()
        param.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        param.put("partner_close_date", closeDate)
        param.put("orderId", id)
        // The auth value is left out of the log
        Log.d("leadclosedate", (param - "auth").toString())
        return param
    }

}
