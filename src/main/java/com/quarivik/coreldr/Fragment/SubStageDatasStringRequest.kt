/*
 * Builds a Volley string request that sends the auth key and a stage name as form parameters. The
 * reply and any error go to the listeners the caller passes in, so parsing and spinner updates
 * happen there.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDatasStringRequest(private val context: Context,
                                 private val stageName: String,
                                 private val subStageList: ArrayList<String>,
                                 private val subStagestageSpinner: Spinner,
                                 method: Int, url: String,
                                 listener: Response.Listener<String>,
                                 errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    /**
     * Volley calls this when it builds a POST or PUT body and form-encodes the map. Both the auth
     * key's name and its value come from string resources, so changing either resource changes
     * what the server receives.
     */
    public override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageName.toString()
        return params
    }
}
