package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Volley errors end here with nothing logged, retried or shown.
 */
class ChangeProductErrorListener : Response.ErrorListener{
    override fun onErrorResponse(volleyError: VolleyError) {

    }

}
