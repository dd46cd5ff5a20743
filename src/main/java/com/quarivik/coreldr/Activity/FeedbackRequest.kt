/*
 * Supplies the form parameters for a feedback-submission Volley request. Volley calls getParams
 * when it builds the request body. The map holds the API key, the signed-in user's id and the four
 * constructor values, which are passed through unchanged.
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class FeedbackRequest(
    private val activity: DashboardActivity,
    private val quater: String,
    private val year: String,
    private val comments: String,
    private val rating: String,
    method: Int,
    url: String,
    response: Response.Listener<String>,
    error: Response.ErrorListener
) : StringRequest(method, url, response, error) {
    override fun getParams(): MutableMap<String, String> {
        val requestMap = HashMap<String, String>()
        requestMap["auth"] = activity.getString(R.string.mobileApiCorelDr)
        // The id comes from the session's userEmail entry. A null sessionManager throws here, and
        // a missing entry becomes the text "null" through toString before it is trimmed.
        requestMap["emp_id"] =
            activity.sessionManager!!.userDetails["userEmail"].toString().trim()
        requestMap["quater"] = quater
        requestMap["year"] = year
        requestMap["comments"] = comments
        requestMap["rating"] = rating
        // Keep the API key out of the log
        Log.d("insertFeedback", requestMap.filterKeys { it != "auth" }.toString())

        return requestMap
    }
}
