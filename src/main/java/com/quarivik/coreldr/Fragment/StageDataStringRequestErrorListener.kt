/*
 * Volley error callback that receives a request's error and takes no action.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class StageDataStringRequestErrorListener: Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
    }
}
