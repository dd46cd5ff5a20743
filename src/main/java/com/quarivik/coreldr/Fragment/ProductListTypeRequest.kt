/*
 * Volley string request that supplies form parameters for one product: an auth key and value read
 * from the fragment's string resources, plus the product id given at construction. Volley uses
 * these for POST or PUT bodies, and results go to the supplied listeners.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class ProductListTypeRequest(private val lead: FragmentViewRawLead, private val id: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {


    @Throws(AuthFailureError::class)
    override fun getParams() : MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // Both the key and its value come from string resources.
        params[lead.getString(R.string.auth)] = lead.getString(R.string.mobileApiCorelDr)
        params["product_id"] = id
        return params
    }

}
