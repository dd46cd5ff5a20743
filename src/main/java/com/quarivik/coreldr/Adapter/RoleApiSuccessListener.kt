/*
 * On a reply whose responce field is success, fills the shared spinner AdapterLeadList.roleSpnId
 * with a fixed list: a Select Role hint and two roles.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class RoleApiSuccessListener(val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val obj = JSONObject(response)
            if (obj.getString("responce") == "success") {
                // A missing data array throws a JSONException here, so the spinner is left
                // unchanged.
                obj.getJSONArray("data")
                val roleList = ArrayList<String>()
                roleList.clear()
                roleList.add("Select Role")
                roleList.add("Tech. Buyer")
                roleList.add("Decision Maker")
                AdapterLeadList.roleSpnId.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, roleList)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
