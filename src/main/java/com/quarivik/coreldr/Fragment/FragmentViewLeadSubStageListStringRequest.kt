/*
 * Volley string request that asks for the sub-stages of one stage. Its form parameters are the app
 * auth key and stageName. The list and spinner it receives are the ones the paired response and
 * error listeners update.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class FragmentViewLeadSubStageListStringRequest(private val  context: Context,
                                                  private val  stageName: String,
                                                  private val  subStageList: ArrayList<String>,
                                                  private val  subStageSpinner: Spinner,
                                                  method: Int,
                                                  url: String,
                                                 listener: Response.Listener<String>,
                                                 errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener)
{
    /**
     * Volley calls this to form a POST or PUT body. Both the auth key's name and its value come
     * from the supplied context's string resources.
     */
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        params["stageName"] = stageName.toString()

        return params
    }
}
