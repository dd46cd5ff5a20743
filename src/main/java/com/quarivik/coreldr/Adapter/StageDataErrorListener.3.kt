package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import com.android.volley.VolleyError

class StageDataErrorListener : Response.ErrorListener
{
    // Failures are ignored, and the stage list keeps what it held.
    override fun onErrorResponse(volleyError: VolleyError) {
    }
}
