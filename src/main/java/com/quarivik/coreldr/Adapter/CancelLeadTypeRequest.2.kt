package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class CancelLeadTypeRequest(private val context: Context, private val leadId: String, private val userId: String, method : Int, URL : String, listener : Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, URL, listener, errorListener) {

    /**
     * Volley sends these as form fields. The auth key and its value both come from string
     * resources.
     */
    override fun getParams(): MutableMap<String, String> {
        val map = HashMap<String,String>()

        map.put(context.getString(R.string.auth),context.getString(R.string.mobileApiCorelDr))
        map.put("leadId", leadId)
        map.put("userId", userId)
        Log.d("deleteNotification",map.toString())

        return map
    }
}
