package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

/**
 * Every Volley failure, not only lost connectivity, shows this same message.
 */
class ChangeCloseDateErrorListener(val context: Context?) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        if (context!=null){
            context.toast("Please check your internet connection")
        }
    }
}
