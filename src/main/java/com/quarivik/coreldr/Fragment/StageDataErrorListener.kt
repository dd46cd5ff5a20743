/*
 * Volley error callback with an empty body, so a failure causes no action here.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class StageDataErrorListener : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
    }
}
