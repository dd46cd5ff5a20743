/*
 * Shows a fixed internet-connection toast for any Volley error it is attached to, without reading
 * the error's details.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class DesignationApiErrorListener(val context: Context) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
