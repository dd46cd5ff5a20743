/*
 * Shows the same internet-connection toast for every Volley error, without reading the error
 * itself.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class RoleApiErrorListener(val context: Context) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
