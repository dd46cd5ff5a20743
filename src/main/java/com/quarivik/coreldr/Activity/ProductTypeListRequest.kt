/*
 * Volley request for the types of one product. getParams sends the API key under the parameter
 * name held in R.string.auth, along with the product_id passed to the constructor.
 */
package com.quarivik.coreldr.Activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

open class ProductTypeListRequest(
    private val activity: DashboardActivity,
    private val productId: String,
    method: Int,
    url: String,
    response: Response.Listener<String>,
    error: Response.ErrorListener
) : StringRequest(method, url, response, error) {
    override fun getParams(): MutableMap<String, String> {
        val requestMap = HashMap<String, String>()

        requestMap[activity.getString(R.string.auth)] =
            activity.getString(R.string.mobileApiCorelDr)
        // The id is sent unchanged, with no trimming, and an id of "0" is passed through as is.
        requestMap["product_id"]=productId
        return requestMap
    }
}
