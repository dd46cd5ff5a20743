package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

/**
 * Sends a lead-type change as a form body. Each field is passed through unchanged, so an empty
 * string reaches the server as an empty value.
 */
class UpdateLeadTypeRequest(private val context: Context, private val id: String, private val leadType: String, private val companyName: String, private val submittedBy: String, private val partnerName: String, private val senderId: String, private val reason: String, private val visitDone: String, private val usageConfirmatoin: String,method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) :
    StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // Both the auth key and its value come from string resources.
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["leadId"] = id
        params["leadType"] = leadType
        params["companyName"] = companyName
        params["submittedBy"] = submittedBy
        params["partnerName"] = partnerName
        params["senderId"] = senderId
        params["initiateReason"] = reason
        params["visitDone"] = visitDone
        params["usageConfirmed"] = usageConfirmatoin
        // The auth entry is left out of the log
        Log.d("convertBDToLC", (params - context.getString(R.string.auth)).toString())
        return params
    }

}
