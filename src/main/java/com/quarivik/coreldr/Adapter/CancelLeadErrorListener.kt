/*
 * Shows a fixed connectivity toast whenever a cancel-lead request fails, whatever the cause of the
 * Volley error.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

internal class CancelLeadErrorListener(private val context: Context):Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection");
    }
}
