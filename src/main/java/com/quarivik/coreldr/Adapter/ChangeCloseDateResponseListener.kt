/*
 * Handles the server's reply to a close-date change. The JSON's msg is toasted first, then its
 * responce field is checked; only the exact value success restarts FragmentMainActivity on the
 * Leads fragment. Unparsable JSON or a missing key ends in a printed stack trace, with no
 * navigation.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent

import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

internal class ChangeCloseDateResponseListener(private val context: Context?): Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val jsonObject = JSONObject(response)

            if (context != null) {
                // msg is read before the status, so a reply without msg never navigates, even if
                // it succeeded.
                val message = jsonObject.getString("msg")
                context.toast("$message")
            }
            val status = jsonObject.getString("responce")
            if (status.toString()=="success") {
                val intent = Intent(context!!, FragmentMainActivity::class.java)
                intent.putExtra("fragName","Leads")
                // NEW_TASK allows starting from a non-Activity context; CLEAR_TOP removes
                // activities above an existing FragmentMainActivity in the task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (context != null) {
                    context.startActivity(intent)
                }

            }
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }


}
