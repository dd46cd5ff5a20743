/*
 * A Volley StringRequest that sends a lead's new stage, sub-stage, order price, six dates, six
 * instalments and an op flag as form parameters. Every value is fixed when the request is built
 * and read only when Volley calls getParams, so the request carries the dialog's state from the
 * moment of saving. The session is reached through its Ref holder only at that point, to add the
 * user's email. The auth parameter's name and value both come from string resources.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

import java.util.HashMap

import kotlin.jvm.internal.Ref

class EducationLeadUpdateStageStringRequest(
        private val context: Context,
        private val sessionManager: Ref.ObjectRef<SessionManager>,
        private val id: String,
        private val stageSpinner: String,
        private val subStage: String,
        private val orderPrice: String,
        private val date1: String,
        private val date2: String,
        private val date3: String,
        private val date4: String,
        private val date5: String,
        private val date6: String,
        private val amount1: String,
        private val amount2: String,
        private val amount3: String,
        private val amount4: String,
        private val amount5: String,
        private val amount6: String,
        private val yesno: String,
        method: Int,
        url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        // The email is looked up in userDetails under the same resource string used as the
        // parameter name; a missing entry turns into the text "null" through toString, while a
        // null session element throws.
        params.put(context.getString(R.string.userEmail), sessionManager.element!!.userDetails[context.getString(R.string.userEmail)].toString())
        params.put("orderId", id.toString())
        params.put("stage", stageSpinner.toString())
        params.put("subStage", subStage.toString())
        params.put("order_price", orderPrice)
        params.put("date1", date1)
        params.put("date2", date2)
        params.put("date3", date3)
        params.put("date4", date4)
        params.put("date5", date5)
        params.put("date6", date6)
        params.put("instalment1", amount1)
        params.put("instalment2", amount2)
        params.put("instalment3", amount3)
        params.put("instalment4", amount4)
        params.put("instalment5", amount5)
        params.put("instalment6", amount6)
        // Only an exact "Yes" or "No" passes through; any other value, such as "yes" or an empty
        // string, is sent as an empty op.
        if (yesno == "Yes"){
            params.put("op","Yes")
        }else if (yesno == "No"){
            params.put("op","No")
        }else{
            params.put("op","")
        }
        // The API key is left out of the log
        Log.d("educationstage", params.filterKeys { it != context.getString(R.string.auth) }.toString())
        return params
    }
}
