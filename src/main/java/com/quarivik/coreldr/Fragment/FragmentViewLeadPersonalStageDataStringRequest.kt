/*
 * Volley string request for a personal lead's stage data. getParams sends the app auth key, named
 * by R.string.auth, and the given id as lead_id. Method, URL and handlers pass straight to
 * StringRequest.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentViewLeadPersonalStageDataStringRequest(private val fragment: FragmentViewLeadPersonal
    , private var id: String
    , var stateList: ArrayList<*>, method: Int, url: String
    , listener: Response.Listener<String>
    , errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["lead_id"] = id.toString()
        return params
    }

}
