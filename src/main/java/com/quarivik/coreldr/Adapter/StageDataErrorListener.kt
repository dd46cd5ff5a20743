/*
 * Ignores stage-list request errors, so the list keeps its earlier contents.
 */
package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import com.android.volley.VolleyError

internal class StageDataErrorListener: Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
