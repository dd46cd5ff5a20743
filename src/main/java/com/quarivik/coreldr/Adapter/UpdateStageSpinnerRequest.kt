/*
 * Builds the form body for an order's stage update. It sends stage, sub-stage, order price, six
 * dates with matching instalment amounts and a yes/no option. It also adds an auth entry and the
 * signed-in user's email taken from SessionManager. Volley calls getParams when it encodes the
 * body, and the given listeners get the result.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R
import java.util.HashMap

open class UpdateStageSpinnerRequest(private val context: Context, private val sessionManager: SessionManager, private val id: String, private val stageSpinner: String,private val subStage: String,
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
                                method: Int, url: String,
                                listener: Response.Listener<String>,
                                errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {


    override fun getParams(): Map<String, String> {

        val params = HashMap<String, String>()

        params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
        // The email is read from the session details under the same resource key that names the
        // field being sent.
        params.put(context.getString(R.string.userEmail), sessionManager.getUserDetails()[context.getString(R.string.userEmail)].toString())
        params.put("orderId", id.toString())
        params.put("stage", stageSpinner.toString())
        params.put("subStage", subStage.toString())
        params.put("order_price", subStage.toString())
        params.put("date1",subStage.toString())
        // A HashMap put on an existing key replaces the old value, so order_price and date1 go out
        // as orderPrice and date1.
        params.put("order_price",orderPrice)
        params.put("date1",date1)
        params.put("date2",date2)
        params.put("date3",date3)
        params.put("date4",date4)
        params.put("date5",date5)
        params.put("date6",date6)
        // instalmentN pairs with dateN by index, and all six pairs are always sent, whatever their
        // values.
        params.put("instalment1",amount1)
        params.put("instalment2",amount2)
        params.put("instalment3",amount3)
        params.put("instalment4",amount4)
        params.put("instalment5",amount5)
        params.put("instalment6",amount6)

        // The match is exact and case-sensitive, so only Yes or No pass through. Anything else,
        // for example "yes", is sent as an empty op.
        if (yesno.equals("Yes")){
            params.put("op","Yes")

        }else if (yesno.equals("No")){
            params.put("op","No")

        }else {
            params.put("op","")
        }

        // The auth key is left out of the log
        Log.d("leadstage", (params - context.getString(R.string.auth)).toString())

        // The logged map above is a copy without auth; the map returned here still includes it.
        return params
    }
}
