/*
 * Shared Volley success callback that parses the body as a JSON object and reads its "response"
 * field.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response

import org.json.JSONException
import org.json.JSONObject

object MobileTokenIdResponseListener : Response.Listener<String>{
    override fun onResponse(response: String) {
        try {
            val jsonObj = JSONObject(response)
            val message = jsonObj.getString("response")

        } catch (e: JSONException) {
            // A body that is not JSON or lacks "response" only prints a stack trace.
            e.printStackTrace()

        }

    }
}
