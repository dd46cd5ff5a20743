/*
 * Turns any Volley failure of the cancel-lead request into one connection-check toast and ignores
 * the error's details.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class CancelLeadTypeErrorListener(
    private val context: Context
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
