/*
 * Handles the reply to a close-date update. The msg text is toasted when a context is present, and
 * a success result restarts FragmentMainActivity on the Leads fragment.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class ChangeCloseDateSuccessListener(private val context: Context?) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (context!=null){
                val msg = jsonObject.getString("msg")
                context.toast(msg)
            }
            // The result key is spelled responce. A missing msg or responce key throws a
            // JSONException, which is caught below, so no navigation happens.
            if (jsonObject.getString("responce") == "success") {
                val intent = Intent(context!!, FragmentMainActivity::class.java)
                intent.putExtra("fragName", "Leads")
                // CLEAR_TOP removes activities above an existing FragmentMainActivity, and
                // NEW_TASK lets a non-activity context start it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
