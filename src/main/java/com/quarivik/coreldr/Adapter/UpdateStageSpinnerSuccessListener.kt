/*
 * Handles the reply to a stage update. On a success status it shows a fixed confirmation toast and
 * reopens FragmentMainActivity on the Leads fragment, closing screens above it. A reply that
 * cannot be parsed, or that lacks the status key, shows a failure toast instead. A parsed
 * non-success status shows nothing.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class UpdateStageSpinnerSuccessListener(private val context: Context) : Response.Listener<String> {

    override fun onResponse(response: String) {

        try {
            val obj = JSONObject(response)
            // This reply is read from "response". Any other value leaves the
            // screen as it is.
            if (obj.getString("response").equals("success")) {


                context.toast("Stage Updated Successfully")
                val intent = Intent(context, FragmentMainActivity::class.java)
                intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.Leads))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Only parse errors and missing keys reach this catch; network failures go to the
            // separate Volley error listener.
            context.toast("Stage Update Failed")

        }
    }
}
