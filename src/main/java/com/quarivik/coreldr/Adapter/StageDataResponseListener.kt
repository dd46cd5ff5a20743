/*
 * Turns the stage-list reply into spinner entries by refilling the shared list in place, so an
 * adapter holding that same list sees the new stages. When response equals success, the list
 * becomes the "Select Stage" placeholder followed by each data item's stage_name, in order.
 */
package com.quarivik.coreldr.Adapter

import com.android.volley.Response

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

internal class StageDataResponseListener(private val stateList: ArrayList<String>):Response.Listener<String>{


    override fun onResponse(response: String?) {
        try {
            val jsonObject = JSONObject(response)
            val status = jsonObject.getString("response")

            if (status.toString()=="success") {
                val data_array = jsonObject.getJSONArray("data")
                stateList!!.clear()
                stateList!!.add("Select Stage")
                // An empty data array leaves only the placeholder. A malformed item throws
                // JSONException, which ends the loop with the names added so far kept.
                for (i in 0..data_array.length()-1){
                    val stateName = data_array.getJSONObject(i)
                    val stateSpinrName = stateName.getString("stage_name").toString()
                    stateList!!.add(stateSpinrName)
                }
            }



        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

}
