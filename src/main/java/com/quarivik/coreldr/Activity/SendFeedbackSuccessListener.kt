/*
 * Reads the send-feedback reply. On response "success" it switches the dashboard to its rlsucess
 * panel, and otherwise it shows the server's msg in a short toast; either way the progress bar is
 * hidden.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

internal class SendFeedbackSuccessListener(private val activity: DashboardActivity) : Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            val resp = jsonObject.getString("response")
            // msg is read before the branch, so a reply lacking it throws and skips the success
            // panel even when response is "success".
            val msg = jsonObject.getString("msg")

            if (resp == "success") {

                // Shows rlsucess and hides rlstuff, llsend and rltop, and the safe calls skip any
                // of these that are null.
                activity.rlsucess?.visibility = View.VISIBLE
                activity.rlstuff?.visibility = View.GONE
                activity.llsend?.visibility = View.GONE
                activity.rltop?.visibility = View.GONE

            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Placed after the try, so the spinner hides on malformed JSON too.
        activity.findViewById<ProgressBar>(R.id.progressBarId).visibility = View.INVISIBLE
    }
}
