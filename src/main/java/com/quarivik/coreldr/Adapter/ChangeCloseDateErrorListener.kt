/*
 * Reports a failed close-date update with a connection toast. Nothing is shown when no context was
 * given, and the error itself is not inspected.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

internal class ChangeCloseDateErrorListener(private val context: Context?): Response.ErrorListener {


    override fun onErrorResponse(volleyError: VolleyError) {
        context?.toast("Please check your internet connection")
    }
}
