/*
 * Volley string request for the feedback pop-up status. Its form body carries an auth value from
 * string resources, the signed-in user's email as emp_id, and the quarter and year given at
 * construction.
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class FeedbackPopUpRequest(private val activity: DashboardActivity, private val quater: String, private val year: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

	override fun getParams(): Map<String, String> {
		val params = HashMap<String, String>()

        // toString turns a missing userEmail entry into the text "null" instead of throwing, and
        // trim then strips any stray whitespace.
        val email = activity.sessionManager.userDetails["userEmail"].toString()

        params["auth"] = activity.getString(R.string.mobileApiCorelDr)
        params["emp_id"] = email.trim()
		params["quater"] = quater
		params["year"] = year

		// Logs a copy with auth removed, while the map returned below still carries auth.
		Log.d("feedbackStatus", (params - "auth").toString())

		return params
	}
}
