/*
 * Ignores every request error, so failures pass silently.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class OwnershipErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
