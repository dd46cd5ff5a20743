/*
 * Volley string request whose form parameters carry the app auth key, named by R.string.auth, and
 * the given id as product_id. Method, URL and handlers go straight to StringRequest.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class FragmentLeadListProductListTypeStringRequest(
    private val fragment: FragmentLeadList,
    private val id: String,
    method: Int,
    url: String,
    listener: com.android.volley.Response.Listener<String>,
    errorListener: com.android.volley.Response.ErrorListener
) : StringRequest(
    method, url, listener, errorListener
) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["product_id"] = id
        return params
    }

}
