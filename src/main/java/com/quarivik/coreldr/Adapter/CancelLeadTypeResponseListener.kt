/*
 * Handles a successful cancel-lead reply. It shows the JSON message as a toast, then opens
 * FragmentMainActivity and asks it for the Leads fragment. A reply that is not JSON, or has no
 * message, is only logged, so the screen stays as it was.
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

internal class CancelLeadTypeResponseListener(
    private val context: Context
) : Response.Listener<String> {
    override fun onResponse(response: String) {

        try {
            val `object` = JSONObject(response)
            val message = `object`.getString("message")
            context.toast(message)
            val intent = Intent(context, FragmentMainActivity::class.java)
            intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.Leads))
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP drops any
            // activities above an existing FragmentMainActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
