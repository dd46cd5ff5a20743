package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Volley form request that sends a new partner close date for one order.
 */
class ChangeCloseDateRequest (private val closeDate: String, private val id: String, private val context: Context?, method:Int, url:String, listener: Response.Listener<String>, errorListener: Response.ErrorListener):
    StringRequest(method,url, listener,errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String,String>()
        params["auth"] = "YOUR_AUTH_KEY"
        params["partner_close_date"] = closeDate
        params["orderId"] = id
        // The auth value is left out of the log
        Log.d("leadclosedate", (params - "auth").toString())
        return params
    }
}
