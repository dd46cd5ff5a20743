package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent

import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.R

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class CancelLeadTypeResponseListener(private val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try{
            // A malformed response, or one without "message", is only printed. No toast appears
            // and no navigation happens.
            val obj = JSONObject(response)

            val message : String = obj.getString("message")

            context.toast(message)

            val intent = Intent(context,FragmentMainActivity::class.java)
            intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.Leads))

            // NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP removes activities
            // above an existing FragmentMainActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            context.startActivity(intent)

        } catch (e : JSONException) {
            e.printStackTrace()
        }
    }

}
