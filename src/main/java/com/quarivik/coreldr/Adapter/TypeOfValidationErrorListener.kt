/*
 * Reports any failed type-of-validation request with a connection toast, whatever the error; the
 * spinner keeps what it already showed.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class TypeOfValidationErrorListener(private val context: Context) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
    }
}
