/*
 * Fills the sub-stage spinner from the server reply and preselects the lead's current sub-stage.
 * When response is "success", it rebuilds the list that was passed in, with a placeholder first,
 * sets a new adapter, selects the matching entry and shows the spinner. Any other response hides
 * the spinner. Malformed JSON is only logged, which leaves the spinner as it was.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.android.volley.Response
import com.quarivik.coreldr.R

import org.json.JSONException
import org.json.JSONObject

internal class SubStageDataResponseListener(
    private val subStageList: ArrayList<String>,
    private val subStageSpinner: Spinner,
    private val context: Context,
    private val subStage: String
) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {
            val jsonObject = JSONObject(response)
            val string = jsonObject.getString("response")
            if (string == "success") {

                val data = jsonObject.getJSONArray("data")
                // The list comes from outside and may still hold an earlier fetch, so it is
                // emptied before the placeholder goes back in at index 0.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                for (i in 0..data.length() - 1) {
                    val getjsonobject = data.getJSONObject(i)
                    val name = getjsonobject.getString("name").toString()
                    subStageList.add(name)

                }
                subStageSpinner.adapter =
                    ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)
                // Example: data [A, B] gives [Select Sub Stage, A, B], and if subStage is B, index
                // 2 is selected. With no match, the spinner stays on the placeholder.
                for (j in 0..subStageList.size - 1) {
                    if (subStageList[j] == subStage) {
                        subStageSpinner.setSelection(j)
                    }
                }
                subStageSpinner.visibility = View.VISIBLE

            } else {
                subStageSpinner.visibility = View.GONE

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
