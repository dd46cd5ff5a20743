/*
 * Runs when the sub-stage request fails: it toasts a connectivity message and hides the sub-stage
 * spinner so no stale options stay visible.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

internal class SubStageErrorListener(private val context: Context,private val subStagestageSpinner: Spinner):Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
        subStagestageSpinner.visibility=View.GONE
    }
}
