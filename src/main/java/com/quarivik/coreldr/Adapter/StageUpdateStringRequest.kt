/*
 * Sends a stage change for one order as a Volley form request. Volley calls getParams to build the
 * body, which combines a fixed auth value, the logged-in user's email from the shared session
 * manager, and the stage, sub-stage, order price, six dates, six instalments and yes/no op flag
 * given to the constructor.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

import java.util.HashMap

import kotlin.jvm.internal.Ref

class StageUpdateStringRequest(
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
    method: Int, url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
        // Throws with a lateinit-style message when the shared holder does not yet contain a
        // SessionManager.
        val manager = sessionManager.element
            ?: throw UninitializedPropertyAccessException("lateinit property sessionManager has not been initialized")
        // If the email key is missing, the string template renders it as the text "null".
        params[context.getString(R.string.userEmail)] =
            "${manager.userDetails[context.getString(R.string.userEmail)]}"
        params["orderId"] = id.toString()
        params["stage"] = stageSpinner.toString()
        params["subStage"] = subStage.toString()
        params["order_price"] = subStage.toString()
        params["date1"] = subStage.toString()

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

        // Only an exact "Yes" or "No" is passed through; anything else, such as "yes" or an empty
        // string, is sent as an empty op.
        if (yesno == "Yes") {
            params["op"] = "Yes"
        } else if (yesno == "No") {
            params["op"] = "No"
        } else {
            params["op"] = ""
        }

        // Logs the full map, including the auth value and the user email, under the "leadstage"
        // tag.
        Log.d("leadstage", params.toString())
        return params
    }
}
