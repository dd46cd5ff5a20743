package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class CancelLeadTypeErrorListener(private val context: Context) : Response.ErrorListener {
    /**
     * Every Volley error, including timeouts and server errors, shows this same connectivity
     * message.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
