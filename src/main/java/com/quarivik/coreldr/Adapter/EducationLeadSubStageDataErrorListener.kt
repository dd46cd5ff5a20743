/*
 * Handles a failed sub-stage request by showing a connection toast and hiding the sub-stage
 * spinner, so its earlier choices can't be picked.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class EducationLeadSubStageDataErrorListener(private val context: Context,
                                                               private val subStagestageSpinner: Spinner) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        context.toast("Please check your internet connection")
        subStagestageSpinner.visibility = View.GONE
    }
}
