/*
 * Handles the body of a successful Volley stage-update request. When the JSON "response" field
 * equals "success", it shows a toast and restarts FragmentMainActivity on the renewal leads
 * fragment; any other value does nothing.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.R
import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class RenewalStageUpdateSuccessListener(private val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            // A body that isn't JSON, or has no "response" key, throws JSONException, which is
            // printed and reported to the user.
            val jsonObject = JSONObject(response)
            // Shadows the parameter; from here on, response means the field value.
            val response = jsonObject.getString("response")
            if (response == "success") {
                context.toast("Stage Updated Successfully")
                // newTask lets this start from a non-Activity context, and clearTop drops any
                // activities above an existing FragmentMainActivity.
                context.startActivity(
                    context.intentFor<FragmentMainActivity>(context.getString(R.string.fragName) to context.getString(
                        R.string.RenewalLeads
                    )).newTask().clearTop()
                )

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            context.toast("Stage Update Failed")
        }

    }

}
