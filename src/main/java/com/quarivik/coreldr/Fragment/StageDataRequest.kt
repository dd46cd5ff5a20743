/*
 * Volley string request that posts the auth pair from string resources together with the given
 * lead id as lead_id.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashMap

class StageDataRequest(private val fragment: FragmentEditUpgradeLeade, private val id: String, private val stateList: ArrayList<*>, method : Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        // Unlike the auth pair, the lead id comes from the constructor, so it is fixed when the
        // request is created.
        params["lead_id"] = id
        return params
    }
}
