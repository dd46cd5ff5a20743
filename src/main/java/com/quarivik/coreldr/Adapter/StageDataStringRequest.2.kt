package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class StageDataStringRequest(val context: Context,val id: String ,val stateList: ArrayList<String>, method: Int, url: String,
                             listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
        StringRequest(method, url, listener, errorListener)
{

    /**
     * Volley sends these as form fields. Only the lead id varies between requests.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        // The auth field name and its value both come from string resources, so changing them
        // needs no code edit.
        params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        params.put("lead_id", id)

        return params
    }
}
