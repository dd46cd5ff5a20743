/*
 * A Volley request for a lead's stage data. Its form body pairs the auth key name and value, both
 * read from string resources, with the lead id as lead_id.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class StageDataStringRequest(private val context: Context, private val id:String,private val stateList: ArrayList<String>,
    method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String,String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["lead_id"] = id
        return params
    }
}
