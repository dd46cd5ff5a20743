package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class UpdateStatusDateErrorListener(private val context: Context):Response.ErrorListener {
    /**
     * Every VolleyError gets this message, including server errors and timeouts.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
