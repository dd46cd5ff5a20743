/*
 * Supplies the form fields for the old dashboard request: the session's value under the userEmail
 * resource key, the auth entry, and dateTxt's text as "date".
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

open class DashboardOldStringRequest(private  val activity: DashboardActivity, method:Int, url:String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params.put(activity.getString(R.string.userEmail), activity.sessionManager.getUserDetails()[activity.getString(R.string.userEmail)].toString())
        params.put(activity.getString(R.string.auth), activity.getString(R.string.mobileApiCorelDr))
        // dateTxt is read when Volley builds the body, so it carries whatever month-year text
        // DatePickerListener last set.
        params.put("date", activity.dateTxt.getText().toString())

        Log.d("dashboardold", params.toString())
        return params
    }
}
