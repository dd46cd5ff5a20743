/*
 * A string request that sends the auth credential, the stage name and the fragment's orderId as
 * form parameters. Volley calls getParams when it builds the request body.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class SubStageDataRequest(private val fragment: EducationLeadViewFragment, private val stageSpinnerString: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // Both the key and the value come from string resources, so the fragment must be attached
        // when Volley builds the body.
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageSpinnerString.toString()
        // Unlike SubStageDatasRequest, this request also sends the lead under the key lead_id.
        params["lead_id"] = fragment.orderId.toString()

        return params
    }
}
