/*
 * Parses the sub-stage reply, refills the caller's shared list with a placeholder entry followed
 * by each item's name, and binds it to the spinner. A reply without success hides the spinner
 * instead.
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

internal class SubStageResponseListener<T>(private val subStageList: ArrayList<String>,
                                           private val subStagestageSpinner: Spinner,
                                           private val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val sucess = JSONObject(response)
            // A missing key or malformed body throws JSONException, which the catch only logs,
            // leaving the spinner and list unchanged.
            if (sucess.getString("responce") == "success") {
                val data = sucess.getJSONArray("data")
                // The list is cleared in place because the caller holds it; three names from the
                // server give four entries, with the placeholder at index 0.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                //loop through the full set from API
                for (i in 0 until data.length()) {

                    val api_data = data.getJSONObject(i)
                    val dropdownValue = api_data.getString("name").toString()
                    subStageList.add(dropdownValue)
                }
                //Display Sub Stage Spinner
                subStagestageSpinner.visibility = View.VISIBLE
                // A new adapter is built on each reply, showing each entry in the spnTxtId view of
                // item_spinner.
                subStagestageSpinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)


            } else {
                subStagestageSpinner.visibility = View.GONE
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
