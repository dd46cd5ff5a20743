package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class SubStageErrorListener(private val context: Context,
                            private val subStageSpinner: Spinner):Response.ErrorListener  {
    /**
     * Every Volley error, server errors included, shows the same connection message and hides the
     * sub stage spinner.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
        subStageSpinner.visibility=View.GONE
    }
}
