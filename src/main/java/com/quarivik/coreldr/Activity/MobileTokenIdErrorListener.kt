/*
 * Shared Volley error callback for the token upload that sorts a failure by its VolleyError
 * subclass.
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

object MobileTokenIdErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Every branch has an empty body, and a null error or an unlisted subclass matches none,
        // so no failure leads to any action here.
        when (error) {
            is NetworkError -> {
            }
            is ServerError -> {
            }
            is AuthFailureError -> {
            }
            is ParseError -> {
            }
            is NoConnectionError -> {
            }
            is TimeoutError -> {
            }
        }

    }
}
