/*
 * Builds a Volley request whose form body carries the API key, read from the fragment's string
 * resources, together with the product id passed to the constructor. The product id is the only
 * value the caller supplies.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class ProductListTypeStringRequest(private var leads: FragmentCreateLeads,
                               private var id:String,
                               method: Int,
                               url: String,
                               listener: com.android.volley.Response.Listener<String>,
                               errorListener: com.android.volley.Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener)
{
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // Both the parameter name and its value come from string resources, so the fragment must
        // be attached when Volley asks for the body.
        params.put(leads.getString(R.string.auth),leads.getString(R.string.mobileApiCorelDr))
        params.put("product_id",id)
        return params
    }
}
