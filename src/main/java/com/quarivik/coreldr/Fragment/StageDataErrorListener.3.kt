package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Failures are dropped: no toast, no retry, nothing on screen changes.
 */
class StageDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {}
}
