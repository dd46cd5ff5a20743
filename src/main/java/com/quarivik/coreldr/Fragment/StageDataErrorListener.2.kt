package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Volley errors for the stage data request end here without any user feedback.
 */
class StageDataErrorListener : Response.ErrorListener {

    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
