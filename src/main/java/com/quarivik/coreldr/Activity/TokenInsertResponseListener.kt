/*
 * A single shared listener for token upload replies. A "success" status does nothing, and
 * malformed JSON only prints a stack trace.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

object TokenInsertResponseListener : Response.Listener<String> {
    override fun onResponse(response:String) {
        try {
            if (JSONObject(response).getString("response") == "success") {

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
