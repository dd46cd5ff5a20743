/*
 * Turns a sub-stage reply into spinner contents. On "success", it rebuilds the shared list with a
 * placeholder first, binds a new adapter, selects the lead's stored sub stage if one matches, and
 * shows the spinner. On any other response it hides the spinner.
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

internal class SubStageSuccessListener(private val subStageList: ArrayList<String>, private val subStagestageSpinner: Spinner,private val context:Context,
private val subStage:String):Response.Listener<String> {
    override fun onResponse(response: String?) {
        try{
            var jsonObject=JSONObject(response)
            // Any value other than exactly "success" goes to the else branch and hides the
            // spinner.
            if (jsonObject.getString("response")=="success"){
                val dataObject=jsonObject.getJSONArray("data")
                // The list is cleared first, so entries from earlier loads or from the dialog's
                // setup are dropped. The placeholder therefore stays at index 0 and the server's
                // names start at index 1.
                subStageList.clear()
                subStageList.add("Select Sub Stage")
                // A missing "data" array or "name" field throws a JSONException. That skips the
                // rest of this block, leaving the adapter and visibility unchanged.
                for (i in 0..dataObject.length()-1){
                    var sStage=dataObject.getJSONObject(i).getString("name").toString()
                    subStageList.add(sStage)
                }
                val adapter=ArrayAdapter(context,R.layout.item_spinner,R.id.spnTxtId,subStageList)
                subStagestageSpinner.adapter=adapter
                // With subStage "B" and the list ["Select Sub Stage","A","B"], index 2 is
                // selected. If nothing matches, the default selection is kept.
                for (i in 0..subStageList.size-1){
                    if (subStageList[i]==subStage){
                        subStagestageSpinner.setSelection(i)
                    }
                }
                subStagestageSpinner.visibility=View.VISIBLE
            }else{
                subStagestageSpinner.visibility=View.GONE
            }
        }catch (e:JSONException){
            e.printStackTrace()
        }
    }
}
