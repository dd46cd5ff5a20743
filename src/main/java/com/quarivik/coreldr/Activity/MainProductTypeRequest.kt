/*
 * Builds a Volley string request whose form parameters carry an auth entry taken from string
 * resources and the product id supplied with the request.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class MainProductTypeRequest(
    private val activity: MainActivity,
    private val id: String,
    method: Int,
    url: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
)  : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        // Volley reads this when it builds a POST or PUT body; both entries are looked up again on
        // each call.
        var hashMap : MutableMap<String , String> = hashMapOf()
        hashMap.put(activity.getString(R.string.auth), activity.getString(R.string.mobileApiCorelDr))
        hashMap.put("product_id", id)

        return hashMap
    }
}
