package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class ChangeProductErrorListener : Response.ErrorListener {
    /**
     * Errors are dropped with no message, so the screen stays unchanged.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
    }
}
