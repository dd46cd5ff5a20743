/*
 * Parses a JSON reply of sub-stage names and shows them in a spinner. When "responce" equals
 * "success", it rebuilds the shared list as a prompt followed by each data item's name, then
 * rebinds the spinner. Any other value hides the spinner. A JSONException, including one from a
 * missing key, is only printed, and the spinner is left as it was.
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

class SubStageDatasResponseListener(
        private val subStageList: ArrayList<String>
        , private val subStageSpinner: Spinner
        , private val context: Context
) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val dashobjects = JSONObject(response.toString())
            if (dashobjects.getString("responce") == "success") {
                val jsonArrays = dashobjects.getJSONArray("data")
                // Clearing first stops repeated replies from stacking entries; for example, data
                // holding two names gives a three-entry list.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                for (j in 0..(jsonArrays.length() - 1)) {
                    val jsonObject = jsonArrays.getJSONObject(j)
                    val s = jsonObject.getString("name").toString()

                    subStageList.add(s)

                }
                subStageSpinner.visibility = View.VISIBLE

                subStageSpinner.adapter = ArrayAdapter(context,
                        R.layout.item_spinner, R.id.spnTxtId, subStageList)
            } else {
                subStageSpinner.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }
    }

}
