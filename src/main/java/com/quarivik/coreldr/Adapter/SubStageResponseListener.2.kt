package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.android.volley.Response
import com.quarivik.coreldr.R

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

internal class SubStageResponseListener(
    private val subStageList: ArrayList<String>,
    private val subStageSpinner: Spinner,
    private val context: Context,
    private val subStage: String
) : Response.Listener<String> {
    override fun onResponse(response: String) {

        try {
            // A malformed body or a missing "response" or "data" key throws JSONException. That
            // leaves the spinner's visibility unchanged.
            val jsonObject = JSONObject(response)
            if (jsonObject.getString("response") == "success") {
                val data = jsonObject.getJSONArray("data")
                // Clearing first keeps the placeholder at index 0, so repeated responses do not
                // pile up entries.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                // An empty data array gives list_size -1. The range is then empty and only the
                // placeholder remains.
                val list_size = data.length() - 1
                for (i in 0..list_size) {
                    val name = data.getJSONObject(i).getString("name").toString()
                    subStageList.add(name)
                    if (i == list_size) {
                        break
                    }
                }
                subStageSpinner.adapter = ArrayAdapter(
                    context,
                    R.layout.item_spinner, R.id.spnTxtId,
                    subStageList
                )
                val list_sizes = subStageList.size - 1
                for (i in 0..list_sizes) {
                    // If subStage is not found, the spinner stays on the placeholder. If it
                    // appears more than once, the last index wins.
                    if (subStageList[i] == subStage) {
                        subStageSpinner.setSelection(i)
                    }
                    if (i == list_sizes) {
                        break
                    }
                }

                subStageSpinner.visibility = View.VISIBLE
            } else {
                // Any response value other than "success" hides the sub-stage spinner.
                subStageSpinner.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
