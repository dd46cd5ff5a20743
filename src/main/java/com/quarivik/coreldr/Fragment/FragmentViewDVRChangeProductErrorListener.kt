/*
 * Volley error listener whose handler returns at once, discarding any request failure.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class FragmentViewDVRChangeProductErrorListener :Response.ErrorListener{
    override fun onErrorResponse(volleyError: VolleyError) {
        return
    }
}
