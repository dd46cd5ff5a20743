/*
 * Handles the old dashboard reply by reading ten string fields from each "data" entry. Every
 * outcome clears FLAG_NOT_TOUCHABLE, so the window becomes touchable again: a success status, any
 * other status, or a JSONException from a missing key or malformed body.
 */
package com.quarivik.coreldr.Activity

import android.view.WindowManager
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

class DashboardOldResponseListener(private val activity: DashboardActivity) : Response.Listener<String> {
    override fun onResponse(response:String) {
        try {
            val jsonObject = JSONObject(response)
            // The status key here is "responce", not the "response" key that the data listener
            // reads. A body with only "response" throws JSONException and is handled by the catch
            // below.
            if (jsonObject.getString("responce") == "success") {
                val result = jsonObject.getJSONArray("data")
                for (i in 0 until result.length()) {
                    // getString throws if any of these ten keys is missing from an entry, which
                    // stops the loop and goes to the catch.
                    val qualified = result.getJSONObject(i).getString("qualified").toString()
                    val unQualifed = result.getJSONObject(i).getString("unQualified").toString()
                    val received = result.getJSONObject(i).getString("receved").toString()
                    val bookCancel = result.getJSONObject(i).getString("booking").toString()
                    val commit = result.getJSONObject(i).getString("commit").toString()
                    val follow = result.getJSONObject(i).getString("follow").toString()
                    val quote = result.getJSONObject(i).getString("quote").toString()
                    val EUPO = result.getJSONObject(i).getString("Eupo").toString()
                    val OEM = result.getJSONObject(i).getString("Oem").toString()
                    val reviewValue = result.getJSONObject(i).getString("review").toString()
                }

                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)


        }
    }
}
