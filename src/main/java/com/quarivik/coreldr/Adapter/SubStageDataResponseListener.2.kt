package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.android.volley.Response
import com.quarivik.coreldr.R

import org.json.JSONException
import org.json.JSONObject

class SubStageDataResponseListener(private val subStageList: ArrayList<String>, private val subStageSpinner: Spinner, private val context: Context, private val subStage: String) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val obj = JSONObject(response)

            if (obj.getString("response") == "success") {
                val jsonArray = obj.getJSONArray("data")
                // Clearing first keeps the placeholder at index 0. List index then equals spinner
                // position.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                for (a in 0..jsonArray.length()-1) {
                    val jsonObject = jsonArray.getJSONObject(a)
                    // This local value hides the subStage property only inside the loop. The check
                    // below compares against the constructor value.
                    val subStage = jsonObject.getString("name").toString()
                    subStageList.add(subStage)
                }
                subStageSpinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)
                // There is no break, so the last match wins. If nothing matches, the placeholder
                // at position 0 stays selected.
                for (b in 0..subStageList.size-1) {
                    if (subStageList[b] == subStage) {
                        subStageSpinner.setSelection(b)
                    }
                }
                subStageSpinner.visibility=View.VISIBLE
            } else {
                // Any response other than "success" hides the spinner and leaves the list
                // unchanged.
                subStageSpinner.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
