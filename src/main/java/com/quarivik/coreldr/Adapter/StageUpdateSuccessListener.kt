package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the stage update reply. Only a "response" of "success" has any visible effect; any other
 * value shows nothing; a missing key or bad JSON reports the failure.
 */
internal class StageUpdateSuccessListener(private val context: Context) : Response.Listener<String> {

    override fun onResponse(s: String) {
        try {
            val jsonObject = JSONObject(s)
            val response = jsonObject.getString("response")

            if (response == "success") {
                context.toast("Stage Updated Successfully")
                val intent =
                    Intent(context, FragmentMainActivity::class.java)
                intent.putExtra(context.getString(R.string.fragName), context.getString(R.string.educationLeads))
                // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP drops
                // activities above an existing FragmentMainActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            context.toast("Stage Update Failed")
        }

    }
}
