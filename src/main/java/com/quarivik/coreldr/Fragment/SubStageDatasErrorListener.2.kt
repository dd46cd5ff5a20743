package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

class SubStageDatasErrorListener(private val context: Context, private val subStageSpinner: Spinner) :
        Response.ErrorListener {
    /**
     * Any Volley error, not just a lost connection, shows this message and hides the spinner.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        context.toast("Please check your internet connection")
        subStageSpinner.visibility=View.GONE
    }

}
