package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

import java.util.HashMap

/**
 * Sends the stage, sub-stage, order price and six date and instalment pairs for one order. Each
 * dateN goes with instalmentN, and unused slots are sent as given.
 */
class UpdateStageSpinnerRequest(private val context: Context, private val sessionManager: SessionManager, private val id: String, private val stageSpinner: String, private val subStage: String, private val orderPrice: String, private val date1: String, private val date2: String, private val date3: String, private val date4: String, private val date5: String, private val date6: String, private val amount1: String, private val amount2: String, private val amount3: String, private val amount4: String, private val amount5: String, private val amount6: String, private val yesno: String, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        // The user's email is read from the session at send time, not when the request is built.
        params[context.getString(R.string.userEmail)] = sessionManager.userDetails.get(context.getString(R.string.userEmail)).toString()
        params["orderId"] = id.toString()
        params["stage"] = stageSpinner.toString()
        params["subStage"] = subStage.toString()
        params["order_price"] = subStage.toString()
        params["date1"] = subStage.toString()
        // These assignments replace the subStage values written to order_price and date1 just
        // above. The server receives orderPrice and date1.
        params["order_price"] = orderPrice
        params["date1"] = date1
        params["date2"] = date2
        params["date3"] = date3
        params["date4"] = date4
        params["date5"] = date5
        params["date6"] = date6
        params["instalment1"] = amount1
        params["instalment2"] = amount2
        params["instalment3"] = amount3
        params["instalment4"] = amount4
        params["instalment5"] = amount5
        params["instalment6"] = amount6
        // The match is exact and case-sensitive. "Yes" or "No" pass through, while anything else,
        // such as "yes", null text or empty, sends op as an empty string.
        if (yesno.equals("Yes")) {
            params["op"] = "Yes"
        } else if (yesno.equals("No")) {
            params["op"] = "No"
        } else {
            params["op"] = ""
        }
        // The auth entry is left out of the log
        Log.d("leadstage", (params - context.getString(R.string.auth)).toString())
        return params
    }
}
