/*
 * Handles a Volley string reply to a stage update. When the JSON response field equals success, it
 * shows a fixed toast and returns to the main activity's leads page.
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

class UpdateStageSpinnerResponseListener(private val context: Context): Response.Listener<String?> {
    override fun onResponse(s: String?) {
        try {
            val obj = JSONObject(s!!)
            // A reply that parses but carries another value shows nothing. Only unparseable JSON
            // or a missing key raises the failure toast below.
            if (obj.getString("response").equals("success")) {
                context.toast("Stage Updated Successfully")
                val intent = Intent(context, FragmentMainActivity::class.java)
                intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.Leads))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            context.toast("Stage Update Failed")
        }
    }
}
