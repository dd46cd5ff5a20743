/*
 * On any Volley failure of the sub-stage request, it shows a connection-check toast and hides the
 * sub-stage spinner with GONE, the same as the response listener's non-success branch.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class SubStageDataErrorListener(
    private val context: Context,
    private val subStageSpinner: Spinner
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        context.toast("Please check your internet connection")
        subStageSpinner.visibility = View.GONE
    }
}
