package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import com.android.volley.Response
import com.quarivik.coreldr.Activity.FragmentMainActivity
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class ChangeCloseDateSuccessListener(val context: Context?) : Response.Listener<String>
{
    override fun onResponse(response: String?) {

        // A malformed body or a missing key is only logged, and no navigation happens.
        try {
            val jobj = JSONObject(response)
            if (context != null){
                context.toast(jobj.getString("msg"))
            }
            // Only a success reply returns to the Leads screen. NEW_TASK lets a non-activity
            // context start it, and CLEAR_TOP drops screens above an existing instance.
            if(jobj.getString("responce").equals("success")) {
                val intent = Intent(context!!, FragmentMainActivity::class.java)
                intent.putExtra("fragName", "Leads")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                if (context != null) {
                    context.startActivity(intent)
                }
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
