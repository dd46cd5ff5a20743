/*
 * Fills the sub-stage spinner from a Volley response. If the JSON "responce" field equals
 * "success", the "data" array becomes a list that starts with "Select Sub Stage" and continues
 * with each item's "name". A new adapter then shows that list. Any other status, or JSON that
 * fails to parse, hides the spinner.
 */
package com.quarivik.coreldr.Fragment

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.android.volley.Response
import com.quarivik.coreldr.R

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

internal class FragmentViewLeadSubStageListResponseListener<T>(
    private val        subStageList: ArrayList<String>?,
    private val        subStageSpinner: Spinner?, private val context: Context?) : Response.Listener<String>
{
    override fun onResponse(response: String)
    {
        try
        {
            val responseJson = JSONObject(response)
            if (responseJson.getString("responce") == "success")
            {
                val dataArr = responseJson.getJSONArray("data")

                // The shared list is cleared and reseeded, so a repeat response replaces the
                // entries instead of appending. The list, spinner and context must be non-null on
                // this path.
                subStageList!!.clear()
                subStageList.add("Select Sub Stage")

                // Walks indexes 0 through j inclusive. An empty array gives j = -1 and skips the
                // loop. With 3 items, i takes the values 0, 1 and 2, and the loop stops when i
                // equals j before the increment.
                var i = 0
                val j = dataArr.length() - 1
                if (0 <= j)
                    do
                    {
                        val oneData = dataArr.getJSONObject(i)

                        val oData = oneData.getString("name").toString()

                        subStageList.add(oData)
                    }
                    while (i++ != j)

                subStageSpinner!!.visibility = View.VISIBLE
                val adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)

                subStageSpinner.adapter = adapter
            }
            else
            {
                subStageSpinner!!.visibility = View.GONE
            }
        }
        catch (e: JSONException)
        {
            // A parse failure is logged and hides the sub-stage spinner. It sets no adapter.
            e.printStackTrace()
            subStageSpinner?.visibility = View.GONE
        }

    }
}
