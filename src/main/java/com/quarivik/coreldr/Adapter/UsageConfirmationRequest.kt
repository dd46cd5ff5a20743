package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

/**
 * Asks for the usage-confirmation choices of the BD to LC dialog. confirmationFrom is the lead's
 * saved choice; only the listener uses it.
 */
class UsageConfirmationRequest(
    private val context: Context,
    private val confirmationFrom: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        params["userEmail"] = ""
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        return params
    }
}
