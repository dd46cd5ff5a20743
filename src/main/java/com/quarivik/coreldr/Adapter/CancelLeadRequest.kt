/*
 * Builds the form-encoded POST body for cancelling a lead. Volley calls getParams when it sends
 * the request, and the result goes to the listener and error listener given to the constructor.
 * The auth key and its value both come from string resources.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class CancelLeadRequest(private val context: Context,private val id:String,private val senderId: String,method: Int,url:String,listener: Response.Listener<String>,errorListener: Response.ErrorListener):StringRequest(method,url,listener,errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params=HashMap<String, String>()
        // The key and its value are read from resources, so whatever those strings hold is sent
        // as-is.
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["leadId"]=id
        params["userId"]=senderId
        // Logs the whole map, including the auth value.
        Log.d("deleteNotification",""+params.toString());
        return params

    }
}
