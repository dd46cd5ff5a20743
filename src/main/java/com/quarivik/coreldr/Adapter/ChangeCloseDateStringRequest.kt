/*
 * A Volley string request that sends a lead's new close date. Volley calls getParams to build the
 * form body, which carries the auth key, the date as partner_close_date and the id as orderId.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ChangeCloseDateStringRequest(val closeDate:String,val id:String,val context: Context,
    method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String,String>()
        params["auth"] = "API_AUTH_PLACEHOLDER"
        params["partner_close_date"] = closeDate
        params["orderId"] = id
        // The auth value is kept out of the log
        Log.d("leadclosedate", (params - "auth").toString())
        return params
    }
}
