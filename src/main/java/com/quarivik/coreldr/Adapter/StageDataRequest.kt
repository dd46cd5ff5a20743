/*
 * Supplies the POST form body for fetching a lead's stages: the auth key and value from string
 * resources, plus lead_id. Volley reads getParams while encoding the body, and
 * StageDataResponseListener handles the reply.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashMap

internal class StageDataRequest(private val context: Context, private val id: String, private val stateList: ArrayList<String>, method:Int, url:String, listener: Response.Listener<String>, errorListener:Response.ErrorListener):StringRequest(method,url,listener,errorListener){

    override fun getParams(): MutableMap<String, String> {
        val param: MutableMap<String, String> = HashMap()
        param.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        param.put("lead_id", id)
        return param
    }

}
