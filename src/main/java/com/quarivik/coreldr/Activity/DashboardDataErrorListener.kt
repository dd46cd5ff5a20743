/*
 * Error callback for the dashboard data request: any Volley failure shows a connectivity toast and
 * hides the progress bar, leaving earlier data on screen.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class DashboardDataErrorListener(private val activity: DashboardActivity) : Response.ErrorListener {
    override fun onErrorResponse(volleyError:VolleyError) {
        activity.toast("Please check your internet connection")
        activity.progressBar.setVisibility(View.INVISIBLE)
    }
}
