/*
 * Volley string request for one lead whose form parameters are an auth key and value, both read
 * from the fragment's string resources, plus the lead id. The method, URL and callbacks pass
 * straight to StringRequest.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class StageDataStringRequest(private val fragment: EducationLeadViewFragment,
                             private val leadId:String,
                             private val stage:String,
                             private val subStage:String,
                              method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener
                        ): StringRequest(method, url, listener, errorListener) {

    /**
     * Volley reads this map to build the request body. A new map is built on each call. The
     * fragment must still be attached when Volley calls this, or getString cannot resolve the
     * resources.
     */
    override fun getParams(): MutableMap<String, String> =
        HashMap<String, String>().also {
            params->
            params[fragment.getString(R.string.auth)]= fragment.getString(R.string.mobileApiCorelDr)
            params["lead_id"]=leadId.toString()
        }


}
