/*
 * Error handler for the stage request that ignores every failure, so the stage list keeps whatever
 * it held before.
 */
package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import com.android.volley.VolleyError

class StageErrorListener : Response.ErrorListener{
    override fun onErrorResponse(volleyError: VolleyError) {
        // Do Nothing
    }
}
