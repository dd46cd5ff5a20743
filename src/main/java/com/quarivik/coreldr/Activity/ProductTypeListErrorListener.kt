package com.quarivik.coreldr.Activity

import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import org.jetbrains.anko.toast

/**
 * Every Volley error shows this same message, and llproductype keeps its current visibility.
 */
class ProductTypeListErrorListener(val activity: DashboardActivity) : Response.ErrorListener {
    override fun onErrorResponse(volleyError: VolleyError) {
        activity.toast("Please check your internet connection")
        activity.progressBar.visibility=View.INVISIBLE
    }

}
