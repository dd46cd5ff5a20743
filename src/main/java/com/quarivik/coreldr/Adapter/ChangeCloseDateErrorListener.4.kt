package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class ChangeCloseDateErrorListener(val context: Context?) : Response.ErrorListener
{
    // Every Volley failure, server errors included, shows the same connectivity message.
    override fun onErrorResponse(volleyError: VolleyError) {
        if (context != null) {
            context.toast("Please check your internet connection")
        }
    }
}
