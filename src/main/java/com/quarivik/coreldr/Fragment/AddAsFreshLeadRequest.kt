/*
 * Volley string request that sends a lead's fresh-lead details as form parameters. Lead type, OS
 * name and close date come from the constructor. The lead id, association name, r_user and session
 * user details are read from the fragment when Volley builds the body. Responses and errors go to
 * the supplied listeners.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class AddAsFreshLeadRequest(
    private val fragment: LapseViewFragment,
    private val leadType: String,
    private val osName: String,
    private val date: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley asks for params only when building a body, as for POST or PUT, so fragment values are
     * read then and not at construction.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        return HashMap<String, String>().apply {
            put(fragment.getString(R.string.auth), fragment.getString(R.string.mobileApiCorelDr))
            put("lead_id", fragment.rawId)
            put("lead_type", leadType)
            put("os", osName)
            put("close_date", date)
            // Trimmed so that spaces around the typed name are not sent.
            val associationName = fragment.associationNameEdtTxt.text.toString().trim()
            put("association_name", associationName)
            // If a key is missing, toString() on the null result yields the text "null" instead of
            // failing.
            put("user_id", fragment.sessionManager.getUserDetails()["userId"].toString())
            put("team_id", fragment.sessionManager.getUserDetails()["team_id"].toString())
            put(
                "r_email",
                fragment.sessionManager.getUserDetails()[fragment.getString(R.string.userEmail)]
                    .toString()
            )
            put("r_user", fragment.r_user)
        }.also { Log.d("addasfreshlead", it.toString()) }
    }
}
