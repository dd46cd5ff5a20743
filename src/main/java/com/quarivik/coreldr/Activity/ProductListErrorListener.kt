/*
 * Handles a failed product-list request by toasting a connectivity message and hiding the progress
 * bar that the request showed while loading.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class ProductListErrorListener(val activity: DashboardActivity) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        activity.toast("Please check your internet connection")
        activity.progressBar.visibility=View.INVISIBLE
    }

}
