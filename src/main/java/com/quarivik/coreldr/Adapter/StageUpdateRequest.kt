/*
 * A Volley string request that sends an order's stage update as form parameters. The constructor
 * captures the order id, stage, sub-stage, price, six dates, six instalment amounts and a yes/no
 * choice. getParams adds an auth value from string resources and the email stored in the session,
 * then maps each field to its server key. Volley reads these parameters when it builds the request
 * body.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

class StageUpdateRequest(private val context: Context, private val sessionManager: SessionManager, private val id: String,
                          private val stageSpinner: String, private val subStage: String,
                          private val orderPrice: String, private val date1: String,
                          private val date2: String, private val date3: String,
                          private val date4: String, private val date5: String,
                          private val date6: String, private val amount1: String,
                          private val amount2: String, private val amount3: String,
                          private val amount4: String, private val amount5: String,
                          private val amount6: String, private val yesno: String, method: Int, url: String?,
                          listener: Response.Listener<String>?,
                          errorListener: Response.ErrorListener?) :
    StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        // The email is put into a string template, so a missing entry in userDetails is sent as
        // the text "null" rather than failing.
        params[context.getString(R.string.userEmail)] = "${sessionManager.userDetails[context.getString(R.string.userEmail)]}"
        params["orderId"] = id
        params["stage"] = stageSpinner
        params["subStage"] = subStage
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
        // op is "Yes" or "No" only on an exact, case-sensitive match; any other value, such as
        // "yes", sends an empty string.
        if (yesno == "Yes")
        {
            params["op"] = "Yes"
        }
        else if (yesno == "No")
        {
            params["op"] = "No"
        }
        else
        {
            params["op"] = ""
        }
        Log.d("updatestagerenweal",params.toString())
        // Each call builds a new HashMap, so repeated reads by Volley see the same values.
        return params
    }

}
