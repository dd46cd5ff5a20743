/*
 * Handles the server's reply to a close-date change. It shows the reply's "msg" text to the user
 * and, when "responce" equals "success", restarts FragmentMainActivity on the Leads fragment. A
 * reply that is not valid JSON, or that lacks these keys, raises JSONException, which is only
 * logged.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class ChangeCloseDateListener (private val context: Context?):
    Response.Listener<String> {
    override fun onResponse(s: String) {
        try {
            val jsonObject = JSONObject(s)
            context?.toast(jsonObject.getString("msg"))
            if(jsonObject.getString("responce") == "success"){
                val i = Intent(context!!,FragmentMainActivity::class.java)
                i.putExtra("fragName","Leads")
                // CLEAR_TOP removes activities above an existing FragmentMainActivity and returns
                // to it. NEW_TASK allows starting it from a context that is not an activity.
                i.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(i)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
