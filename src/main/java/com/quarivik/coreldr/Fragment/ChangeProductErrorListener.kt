/*
 * Volley error callback that drops every failed response without any reaction.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class ChangeProductErrorListener: Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        // Errors are ignored.
    }
}
