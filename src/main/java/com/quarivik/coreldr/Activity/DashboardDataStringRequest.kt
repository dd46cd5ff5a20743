/*
 * Supplies the form fields for the dashboard data request: the auth entry, month and year, a
 * user_type taken from the session's access type, and the session's user and team ids.
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

/**
 * Volley calls getParams when it builds the request body; month is the two-digit month that
 * dashBoardData picked.
 */
open class DashboardDataStringRequest(private  val activity: DashboardActivity, private  val datenew: String, private val yearDate:String, method:Int, url:String, listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params.put(activity.getString(R.string.auth), activity.getString(R.string.mobileApiCorelDr))

        params.put("month", datenew)
        params.put("year", yearDate.toString())

        // Both "BO" and "MNGR" access types are sent as MNGR. Every other value is sent as USR.
        if (activity.sessionManager.getUserDetails()["accessTypeName"].toString() == "BO" || activity.sessionManager.getUserDetails()["accessTypeName"].toString() == "MNGR") {
            params.put("user_type", "MNGR")
        } else {
            params.put("user_type", "USR")
        }
        // Ids are read from the session each time Volley builds the body, so they match the user
        // logged in at send time.
        params["created_by"] = activity.sessionManager.getUserDetails()["userId"].toString()

        params["teamid"] = activity.sessionManager.getUserDetails()["team_id"].toString()
        Log.d("newdashboarad", params.toString())
        return params
    }
}
