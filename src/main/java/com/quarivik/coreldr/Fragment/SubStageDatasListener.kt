/*
 * Parses the sub-stage response and fills the spinner. On success it rebuilds the shared list as a
 * prompt entry followed by each name under data, then binds the list to the spinner with a new
 * adapter. Any other status hides the spinner.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class SubStageDatasListener<T>(private val subStageList: ArrayList<String>, private val subStageSpinner: Spinner?, private val context: Context?) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val jResult = JSONObject(response)
            // Only the exact value "success" under the key "responce" counts as success.
            if (jResult.getString("responce") == "success") {
                val jsonarray = jResult.getJSONArray("data")
                // Clearing the list first stops repeated responses from piling up entries. Index 0
                // is always the prompt, so two names give three entries.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                for (i in 0 until jsonarray.length()) {
                    val `object` = jsonarray.getJSONObject(i)
                    val name = `object`.getString("name").toString()
                    subStageList.add(name)
                }

                subStageSpinner!!.visibility = View.VISIBLE

                val dataAdapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)
                subStageSpinner.adapter = dataAdapter

            } else {
                subStageSpinner!!.visibility = View.GONE
            }
        } catch (e: JSONException) {
            // Malformed JSON is only logged and the spinner's visibility is left unchanged. The
            // list may already have been cleared or partly refilled at that point.
            e.printStackTrace()
        }


    }
}
