/*
 * Parses the pop-up status reply and asks the dashboard to show the feedback pop-up only when
 * response is not "success" and status is "0". The success path only logs, and the progress bar is
 * hidden in every case.
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

internal class FeedbackPopUpSuccessListener(private val activity: DashboardActivity) : Response.Listener<String> {

	override fun onResponse(response: String) {
		try {
			val jsonObject = JSONObject(response)
			Log.d("response",response)
			// A missing key throws JSONException, which is caught below, so no pop-up appears.
			val resp = jsonObject.getString("response")
			val status = jsonObject.getString("status")

			if (resp == "success") {
				if (status == "1") {
					Log.d("status",status)
				}
			} else {
				if (status == "0") {
					activity.showFeebackPopUpSpace()
					Log.d("status",status)
				}
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}

		// Sits outside the try, so the spinner hides even on a malformed reply.
		activity.findViewById<ProgressBar>(R.id.progressBarId).visibility = View.INVISIBLE
	}
}
