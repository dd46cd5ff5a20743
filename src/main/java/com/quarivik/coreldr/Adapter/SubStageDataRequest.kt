/*
 * Sends a stage name and a lead id, with the auth pair from string resources, so the server
 * returns that stage's sub-stages. The body holds exactly three entries: auth, stageName and
 * lead_id. The reply goes to the listener given at construction.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.Spinner

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDataRequest(
    private val context: Context,
    private val stageName: String,
    private val id: String,
    private val subStageList: ArrayList<String>,
    private val subStageSpinner: Spinner,
    private val subStage: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        //add params <key,value>
        params[this.context.getString(R.string.auth)] =
            this.context.getString(R.string.mobileApiCorelDr)
        // Calling toString on a String returns the same text, so these two lines just copy the
        // constructor values.
        params["stageName"] = stageName.toString()
        params["lead_id"] = id.toString()
        return params
    }


}
