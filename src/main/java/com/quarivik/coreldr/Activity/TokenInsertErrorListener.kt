/*
 * A single shared error listener for token upload requests that keeps no state and changes nothing
 * in the UI.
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

object TokenInsertErrorListener : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        // Matches the failure against Volley error subtypes. Each branch is empty, and a subtype
        // not listed matches no branch, so every failure ends here without effect.
        when (e) {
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
