package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * On failure the stage list keeps whatever it held before.
 */
class StageDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        // Errors are ignored here
    }
}
