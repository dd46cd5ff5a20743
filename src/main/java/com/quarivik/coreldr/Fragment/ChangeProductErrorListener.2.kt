package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Product change failures are received here and produce no message or retry.
 */
class ChangeProductErrorListener : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
