package com.quarivik.coreldr.Adapter

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject

class StageDataSuccessListener(val stateList: ArrayList<String>) : Response.Listener<String>
{
    override fun onResponse(response: String?) {

        try {
            val jobj = JSONObject(response)
            // A non-success reply leaves the list unchanged. A bad entry mid-loop leaves it
            // cleared and only partly refilled.
            if(jobj.getString("response").equals("success")) {
                val jarray = jobj.getJSONArray("data")
                // The list is refilled in place so its holder sees the new stages. Index 0 is
                // always the placeholder prompt.
                stateList.clear()
                stateList.add("Select Stage")

                for(i in 0..jarray.length()-1) {

                    var leadStages = jarray.getJSONObject(i)
                    val sub_state = leadStages.getString("stage_name").toString()

                    stateList.add(sub_state)
                }
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
