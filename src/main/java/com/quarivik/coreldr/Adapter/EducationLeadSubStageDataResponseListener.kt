/*
 * Parses a sub-stage reply, refills the shared list and rebuilds the sub-stage spinner from it,
 * then preselects the lead's saved sub-stage.
 */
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

internal class EducationLeadSubStageDataResponseListener<T>(
        private val subStageList: ArrayList<String>,
        private val subStagestageSpinner: Spinner,
        private val context: Context,
        private val subStage: String) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            //getting the whole json object from the response
            val obj = JSONObject(response)
            if (obj.getString("response") == "success") {
                val array = obj.getJSONArray("data")
                // Clearing first leaves only this reply's names after the placeholder at index 0,
                // e.g. data of names "A","B" gives ["Select Sub Stage","A","B"].
                subStageList.clear()
                subStageList.add("Select Sub Stage")

                //now looping through all the elements of the json array
                for (i in 0..array.length() - 1) {
                    //getting the json object of the particular index inside the array
                    val channelPartner = array.getJSONObject(i)

                    var brandName = channelPartner.getString("name").toString()
                    subStageList.add(brandName)
                }
                subStagestageSpinner!!.adapter = ArrayAdapter<String>(context,
                        R.layout.item_spinner, R.id.spnTxtId, subStageList)
                // With no match the spinner stays on the placeholder at index 0; with duplicate
                // names the last match wins.
                for (i in 0..subStageList.size - 1) {
                    if (subStageList[i] == subStage) {
                        subStagestageSpinner.setSelection(i)
                    }
                }
                subStagestageSpinner.visibility = View.VISIBLE

            } else {
                // Any response value other than "success" hides the spinner and leaves the list as
                // it was.
                subStagestageSpinner.visibility = View.GONE
            }

        } catch (e: JSONException) {
            // Malformed JSON or a missing key only prints the trace, so the spinner keeps its
            // earlier adapter and visibility.
            e.printStackTrace()
        }
    }
}
