package com.quarivik.coreldr.Fragment

import android.content.Context
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDatasStringRequest(
        val context: Context
        , private val stageName: String
        , private val subStageList: ArrayList<String>
        , private val subStageSpinner: Spinner
        , method: Int
        , url: String
        , listener: Response.Listener<String>?
        , errorListener: Response.ErrorListener?)
    : StringRequest(method, url, listener, errorListener) {
    /**
     * Sends only the auth pair and the stage name. The list and spinner given to the constructor
     * are not used here.
     */
    override fun getParams(): MutableMap<String, String?>? {
        val hashMap = HashMap<String, String?>()
        hashMap.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        hashMap.put("stageName", stageName.toString())
        return hashMap
    }

}
