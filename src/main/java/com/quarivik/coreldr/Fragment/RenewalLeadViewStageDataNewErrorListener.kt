/*
 * Volley error listener whose callback takes no action when a request fails.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class RenewalLeadViewStageDataNewErrorListener: Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
