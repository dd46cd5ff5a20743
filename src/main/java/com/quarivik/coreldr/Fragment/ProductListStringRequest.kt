/*
 * Builds a Volley string request whose form body holds an auth entry and a product id; both the
 * auth key and its value come from the fragment's string resources.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class ProductListStringRequest internal constructor(private val Fragment: PersonalReportNewFragment,
                                                    private val id: String,
                                                    method: Int, url: String?,
                                                    listener: Response.Listener<String?>?,
                                                    errorListener: Response.ErrorListener?):
        StringRequest(method, url, listener, errorListener) {

    /**
     * Volley reads these parameters when it builds the body of a request that has one, such as
     * POST or PUT.
     */
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val parmas: MutableMap<String, String> = HashMap()
        // The parameter name comes from R.string.auth rather than a fixed literal.
        parmas[Fragment.getString(R.string.auth)] = Fragment.getString(R.string.mobileApiCorelDr)
        parmas["product_id"] = id
        return parmas
    }

}
