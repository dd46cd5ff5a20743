package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDataRequest(private val context: Context, private val stageName: String, private val leadId: String, private val subStageList: ArrayList<String>, private val subStageSpinner: Spinner, private val subStage:String, method: Int, URL: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, URL, listener, errorListener) {
    /**
     * The server expects "lead_id" here, unlike "leadId" in the cancel request.
     */
    override fun getParams(): MutableMap<String,String> {
        val map = HashMap<String,String>()
        // The auth key and value are read from string resources, as in the cancel request.
        map.put(context.getString(R.string.auth),context.getString(R.string.mobileApiCorelDr))
        map.put("stageName", stageName)
        map.put("lead_id", leadId)

        return map
    }
}
