package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Posts the new close date for one order; the listener and error listener passed in handle the
 * reply.
 */
class ChangeCloseDateStringRequest(val closeDate : String, val id : String, val context : Context, method: Int, url: String,
                                   listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, url, listener, errorListener)
{
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params.put("auth", "YOUR_API_AUTH_KEY")
        params.put("partner_close_date",closeDate)
        params.put("orderId",id)
        Log.d("leadclosedate", params.toString())
        return params
    }
}
