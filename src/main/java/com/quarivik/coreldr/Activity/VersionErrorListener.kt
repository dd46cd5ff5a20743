/*
 * Receives failures of the version-check request. Its type checks sort the error into Volley's
 * error classes, but no branch takes any action, so a failed check changes nothing on screen and
 * shows the user nothing.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

internal object VersionErrorListener : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError?) {
        if (e is NetworkError) {
        } else if (e is ServerError) {
        } else if (e is AuthFailureError) {
        } else if (e is ParseError) {
        } else if (e is NoConnectionError) {
        } else if (e is TimeoutError) {
        }
    }
}
