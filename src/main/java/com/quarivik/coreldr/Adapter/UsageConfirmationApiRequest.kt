/*
 * Builds the form body for the usage-confirmation lookup. It sends a userEmail field and an auth
 * field, both with values written in the code rather than read from resources or the session as
 * the other requests here do.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

open class UsageConfirmationApiRequest (private val context: Context, method: Int, url: String,
                                   listener: Response.Listener<String>,
                                   errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {


    override fun getParams(): Map<String, String>
    {

        val params = HashMap<String, String>()

        params.put("userEmail", "")
        params.put("auth","<API_AUTH_KEY>")


        return params
    }
}
