/*
 * Receives a Volley request error and ignores it, since the handler body is empty.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class AddAsFreshLeadChangeProductErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
