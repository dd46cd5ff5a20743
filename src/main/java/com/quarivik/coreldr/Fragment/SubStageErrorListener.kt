/*
 * On any Volley error, whatever its cause, tells the user to check the connection and hides the
 * sub-stage spinner.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class SubStageErrorListener(private val context: Context, private val subStagestageSpinner: Spinner) : Response.ErrorListener {

    public override fun onErrorResponse(volleyError: VolleyError) {
        // Timeouts and server errors show this same message as well.
        context.toast("Please check your internet connection")
        subStagestageSpinner.visibility = View.GONE
    }
}
