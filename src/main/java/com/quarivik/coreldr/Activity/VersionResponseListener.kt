/*
 * Parses the version-check reply and opens the update dialog when the status key "response" says
 * success and the Android field differs from the installed version. Any difference triggers the
 * dialog, not only a newer server value, and malformed JSON is only logged.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response

import org.json.JSONException
import org.json.JSONObject

internal class VersionResponseListener(private val activity: DashboardActivity, private val version: String) : Response.Listener<String> {
    override fun onResponse(response: String?) {

        try {
            val jobj = JSONObject(response)

            val responce = jobj.getString("response")
            if (responce == "success") {

                val androidVersion = jobj.getString("Android")
                if (androidVersion != version) {

                    activity.dialogBoxVersionUpdate()


                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
