/*
 * A string request that sends the auth credential and the stage name as form parameters. The
 * context resolves the auth key and value from string resources when Volley calls getParams.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.widget.Spinner
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDatasRequest(private val context: Context?, private val stageName: String, private val subStageList: ArrayList<String>, private val subStageSpinner: Spinner?, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // context must be non-null when the body is built, or !! throws.
        params[context!!.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageName.toString()
        return params
    }
}
