/*
 * Sends a Volley string request for a product's list type, carrying only the auth value and the
 * product id as form parameters.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentCreateDvrProductListTypeStringRequest(
    private val fragment: FragmentCreateDvr,
    private val id: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        // Both the key and the value are read from string resources of the fragment, so the
        // fragment must be attached when Volley calls this.
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["product_id"] = id
        return params
    }
}
