/*
 * Handles a Volley string response that lists sub stages. When "response" is "success", it
 * rebuilds subStageList from the "name" of each item in "data", binds a new adapter, preselects
 * the saved subStage and shows the spinner. Any other response value hides the spinner. A
 * JSONException is only printed.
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

class SubStageResponseListener(private val subStageList:ArrayList<String>,
                               private val subStageSpinner:Spinner,
                               private val context: Context,
                               private val subStage:String):Response.Listener<String> {
    override fun onResponse(response: String?) {
        try {

            val jsonObject= JSONObject(response)
         if (jsonObject.getString("response") == "success")
         {
             // The "data" array is read before the clear, so a missing key throws and leaves the
             // list untouched.
             val jsonArray = jsonObject.getJSONArray("data")

             // Clearing in place keeps any other holder of this same list instance in step with
             // the new contents.
             subStageList.clear()

             subStageList.add("Select Sub Stage")
                 for (i in 0..jsonArray.length() - 1) {
                     val substStage = (jsonArray.getJSONObject(i).getString("name")).toString()
                     subStageList.add(substStage)
                 }


                 subStageSpinner.adapter = ArrayAdapter<String>(context, R.layout.item_spinner, R.id.spnTxtId, subStageList)

                 // With data [{"name":"X"},{"name":"Y"}] and subStage "Y", the list becomes
                 // ["Select Sub Stage","X","Y"] and index 2 is selected. With no match, the
                 // placeholder at index 0 stays selected.
                 for (i in 0..subStageList.size - 1) {
                     if (subStageList[i] == subStage) {
                         subStageSpinner.setSelection(i)

                     }
                 }


                 subStageSpinner.visibility=View.VISIBLE
        }

        else{
            subStageSpinner.visibility=View.GONE
        }

        }


        catch (e:JSONException)
        {
            // A missing "name" partway through the loop lands here after the clear, leaving a
            // partly filled list and the old adapter.
            e.printStackTrace()
        }

    }


}
