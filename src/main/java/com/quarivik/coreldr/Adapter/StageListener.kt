/*
 * Refills a caller-supplied list in place with stage names from the reply's "data" array, with the
 * "Select Stage" placeholder first. This listener checks the "response" key, and only a "success"
 * value clears and rebuilds the list.
 */
package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

class StageListener(private val stateList: ArrayList<String>) :Response.Listener<String> {
    override fun onResponse(s: String) {
        try {
            val jsonObject = JSONObject(s)
            if (jsonObject.getString("response") == "success") {
                val data = jsonObject.getJSONArray("data")
                // Clearing happens before the entries are read, so a JSONException partway through
                // leaves a partly filled list.
                stateList.clear()
                stateList.add("Select Stage")
                for (i in 0..data.length() - 1) {
                    val stage = data.getJSONObject(i).getString("stage_name").toString()
                    stateList.add(stage)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
