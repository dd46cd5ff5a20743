/*
 * Refills a caller-owned list with stage names. On a reply whose response field is success, the
 * list is cleared, given a Select Stage hint, and then gets one entry per data item's stage_name.
 */
package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

class StageDataSuccessListener(private val stateList: ArrayList<String>) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val `object` = JSONObject(response)
            // This reply is checked under the key response, not responce as in the other listeners
            // here.
            if (`object`.getString("response") == "success") {
                val jsonArray = `object`.getJSONArray("data")
                stateList.clear()
                stateList.add("Select Stage")
                val length = jsonArray.length()
                // A JSONException partway through the loop leaves the list only partly filled,
                // because it was already cleared.
                for (i in 0..length - 1) {
                    val stateName = jsonArray.getJSONObject(i).getString("stage_name").toString()
                    stateList.add(stateName)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
