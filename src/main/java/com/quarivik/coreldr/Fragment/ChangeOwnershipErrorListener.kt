/*
 * Receives Volley request errors and takes no action on them.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class ChangeOwnershipErrorListener : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
