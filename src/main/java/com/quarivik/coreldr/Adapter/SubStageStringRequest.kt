/*
 * Requests the sub-stages of one stage for a lead, as a Volley form request whose body holds a
 * fixed auth value, the stage name and the lead id.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.Spinner

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashMap

class SubStageStringRequest(
    private val context: Context,
    private val stageName: String,
    private val leadId: String,
    private val subStageList: ArrayList<String>,
    private val subStageSpinner: Spinner,
    private val subStage: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    /**
     * Builds a new map on every call; the stage name and lead id are sent exactly as given, so an
     * empty leadId still produces a lead_id key with an empty value.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageName.toString()
        params["lead_id"] = leadId.toString()

        return params
    }
}
