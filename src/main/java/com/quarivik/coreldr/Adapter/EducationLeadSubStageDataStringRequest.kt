/*
 * Volley form request that asks for the sub-stages of one stage for one lead, with the reply and
 * any failure going to the listeners given to the constructor. Volley calls getParams when it
 * builds the request body, so the stage name and lead id are read at send time.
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

/**
 * Form request that asks for the sub-stages of one stage for one lead.
 */
class EducationLeadSubStageDataStringRequest(
        private val context: Context,
        private val stageName: String,
        private val id: String,
        private val subStageList: ArrayList<String>,
        private val subStagestageSpinner: Spinner,
        private val subStage: String,
        method: Int, url: String,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // The first entry's key and value both come from string resources; the other two keys are
        // fixed literals.
        params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        params.put("stageName", stageName.toString())
        params.put("lead_id", id.toString())
        return params
    }
}
