package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class StageUpdateErrorListener(private val context: Context):  Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Every VolleyError, including server and parse failures, shows this same connectivity
        // message.
        context.toast("Please check your internet connection")
    }

}
