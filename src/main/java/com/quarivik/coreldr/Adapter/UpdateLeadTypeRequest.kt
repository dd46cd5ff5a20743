/*
 * Builds the form body for a lead-type update as a Volley string request. Volley calls getParams
 * when it encodes a POST or PUT body, and the listeners given to the constructor receive the reply
 * or the failure. Each constructor value is sent unchanged under a fixed key, next to an auth
 * entry whose key and value both come from string resources.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

open class UpdateLeadTypeRequest(private val context: Context, private val id: String,
                            private val leadType: String,
                            private val companyName: String,
                            private val submittedBy: String,
                            private val partnerName: String,
                            private val senderId: String,
                            private val reason: String,
                            private val visitDone: String,
                            private val usageConfirmatoin: String,
                            method: Int, url: String,
                            listener: Response.Listener<String>,
                            errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {


    /**
     * Builds a fresh map on every call. Values are sent exactly as given, so an empty argument
     * still goes out as a field rather than being left out.
     */
    override fun getParams(): Map<String, String> {

        val params = HashMap<String, String>()

        // Both the field name and its value are resource strings, so editing either resource
        // changes what the server receives.
        params.put(context.getString(R.string.auth),context.getString(R.string.mobileApiCorelDr))
        params.put("leadId", id)
        params.put("leadType", leadType)
        params.put("companyName", companyName)
        params.put("submittedBy", submittedBy)
        params.put("partnerName", partnerName)
        params.put("senderId", senderId)
        // Two server field names differ from the constructor names: reason goes out as
        // initiateReason, and usageConfirmatoin goes out as usageConfirmed.
        params.put("initiateReason", reason)
        params.put("visitDone", visitDone)
        params.put("usageConfirmed", usageConfirmatoin)
        // The auth key is left out of the log
        Log.d("convertBDToLC", (params - context.getString(R.string.auth)).toString())

        // Subtracting a key builds a new map, so only the logged copy lacks auth; the map returned
        // here still holds it.
        return params
    }
}
