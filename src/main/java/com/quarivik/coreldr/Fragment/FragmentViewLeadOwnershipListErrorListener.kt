/*
 * Volley error listener that ignores every failure: it shows no message, retries nothing and
 * changes no view.
 */
package com.quarivik.coreldr.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class FragmentViewLeadOwnershipListErrorListener: Response.ErrorListener
{
    override fun onErrorResponse(error: VolleyError)
    {
    }
}
