/*
 * Builds the POST body for fetching the sub stages of a stage. It sends the auth pair from
 * resources, the stage name and the lead id. The remaining constructor values are kept as fields,
 * and the listeners handle the reply. The class is open, so it can be subclassed.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.Spinner
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class SubStageRequest(private val context: Context,private val stageName:String,private val id:String,private val subStageList: ArrayList<String>,private val subStagestageSpinner: Spinner,private val subStage:String,method: Int,url: String,listener: Response.Listener<String>,errorListener: Response.ErrorListener):StringRequest(method,url,listener,errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params= HashMap<String, String>()
        params[context.getString(R.string.auth)]= context.getString(R.string.mobileApiCorelDr)
        // Under the key "stageName", while the lead id goes under the snake_case key "lead_id".
        params["stageName"]=stageName.toString();
        params["lead_id"]=id.toString();
        return params
    }
}
