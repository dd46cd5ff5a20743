/*
 * Handles a failed feedback pop-up request from Volley by hiding the dashboard's progress bar, and
 * the outcome is the same whichever subclass of VolleyError arrives.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ProgressBar
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.quarivik.coreldr.R

internal class FeedbackPopUpErrorListener(private val activity: DashboardActivity) : Response.ErrorListener {

	override fun onErrorResponse(error: VolleyError) {
		if (error is NetworkError) {
		} else if (error is ServerError) {
		} else if (error is AuthFailureError) {
		} else if (error is ParseError) {
		} else if (error is NoConnectionError) {
		} else if (error is TimeoutError) {
		}

		// Runs after the type checks for every error, so the loading spinner never stays on screen
		// once the request fails.
		activity.findViewById<ProgressBar>(R.id.progressBarId).visibility = View.INVISIBLE
	}
}
