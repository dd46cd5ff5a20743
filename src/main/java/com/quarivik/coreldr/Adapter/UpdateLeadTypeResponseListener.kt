/*
 * Handles a Volley string reply to a lead-type update by parsing it as JSON. When its status field
 * matches, it shows the server's message and restarts the main activity on the leads page.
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

class UpdateLeadTypeResponseListener(private val context: Context): Response.Listener<String?>{
    override fun onResponse(s: String?) {
        try {
            val jsonObject = JSONObject(s!!)
            val status = jsonObject.getString("responce")
            // Only an exact match on this status value goes on. Any other reply is ignored without
            // notice, and a parse failure is only logged.
            if (status.equals("sucess")){
                val msg = jsonObject.getString("message")
                context.toast(msg)
                val intent = Intent(context, FragmentMainActivity::class.java)
                intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.Leads))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
