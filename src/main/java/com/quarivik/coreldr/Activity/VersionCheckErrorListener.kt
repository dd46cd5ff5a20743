/*
 * Handles failures of the version-check request by matching the Volley error subtype; every
 * branch, including the else that also receives a null error, takes no action.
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

object VersionCheckErrorListener : Response.ErrorListener{
    override fun onErrorResponse(e: VolleyError?) {
        // when takes the first matching branch, and NoConnectionError is a subclass of
        // NetworkError in Volley, so a no-connection failure goes to the NetworkError branch.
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

            } else -> {

        }
        }
    }


}
