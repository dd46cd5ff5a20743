package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class SubStageDataErrorListener(val context: Context, val subStageSpinner: Spinner) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")

        // Any failed request hides sub-stage selection, the same as a non-success response.
        subStageSpinner.visibility = View.GONE
    }
}
