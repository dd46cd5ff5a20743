package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

/**
 * Volley sends getParams as a form body only for requests that carry one, such as POST, so the
 * method passed in decides whether these fields are sent.
 */
class SubStageRequest(private val context: Context,
                      private val stageName:String,
                      private val id:String,
                      private val subStageList:ArrayList<String>,
                      private val subStageSpinner: Spinner,
                      private val subStage:String,
                      method: Int,
                      url:String,
                      listener: Response.Listener<String>,
                      errorListener: Response.ErrorListener):StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String>? {
        val params= HashMap<String,String>()
        // The auth key and its value both come from string resources.
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["stageName"]=stageName.toString()
        params["lead_id"]=id.toString()
        return params
    }

}
