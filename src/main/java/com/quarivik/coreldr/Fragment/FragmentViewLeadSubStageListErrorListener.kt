/*
 * When loading sub-stages fails in Volley, shows a connection toast in the given context. It also
 * hides the sub-stage spinner with GONE, which removes its layout space.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.VolleyError

import org.jetbrains.anko.toast

class FragmentViewLeadSubStageListErrorListener(private val  context: Context,
                                                  private val  subStageSpinner: Spinner
): Response.ErrorListener
{
    override fun onErrorResponse(error: VolleyError)
    {
        context.toast("Please check your internet connection")
        subStageSpinner.visibility = View.GONE
    }
}
