/*
 * On any failure of the old dashboard request, this clears FLAG_NOT_TOUCHABLE so the window takes
 * touches again.
 */
package com.quarivik.coreldr.Activity

import android.view.WindowManager
import com.android.volley.Response
import com.android.volley.VolleyError

class DashboardOldErrorListener(private val activity: DashboardActivity) : Response.ErrorListener {
    override fun onErrorResponse(volleyError:VolleyError) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
