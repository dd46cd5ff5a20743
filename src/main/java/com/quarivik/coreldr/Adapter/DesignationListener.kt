/*
 * Fills the shared designation spinner in AdapterLeadListBD from the server reply and preselects
 * the lead's current designation. It reads the "data" array, puts a "Select Designation"
 * placeholder first, then adds each entry's "name". It then toggles the engaged and vacant views
 * to show whether a match was found. If "responce" is not "success", the spinner is left
 * untouched, and malformed JSON is only logged.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class DesignationListener (
    private val context: Context,
    private val euDesignation: String,
): Response.Listener<String> {
    override fun onResponse(s: String) {
        try {
            val jsonObject = JSONObject(s)
            if (jsonObject.getString("responce") == "success") {
                val designationArray = jsonObject.getJSONArray("data")
                val designationList = ArrayList<String>()
                designationList.clear()
                designationList.add("Select Designation")
                // The range 0..length()-1 is empty for an empty array, which leaves only the
                // placeholder in the list.
                for (i in 0..designationArray.length() - 1) {
                    val id = designationArray.getJSONObject(i).getString("value").toString()
                    val name = designationArray.getJSONObject(i).getString("name").toString()
                    designationList.add(name)
                }
                AdapterLeadListBD.designationSpnId.adapter =
                    ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, designationList)
                // Each non-matching index resets the selection to 0 and shows the vacant view. The
                // first match sets its index, shows the engaged view and stops, so the final state
                // tells whether any entry equals euDesignation.
                for(i in 0..designationList.size-1){
                    if(designationList[i] == euDesignation){
                        AdapterLeadListBD.designationSpnId.setSelection(i)
                        AdapterLeadListBD.engageData9.visibility = View.VISIBLE
                        AdapterLeadListBD.vacantData9.visibility = View.GONE
                        break
                    } else{
                        AdapterLeadListBD.designationSpnId.setSelection(0)
                        AdapterLeadListBD.vacantData9.visibility = View.VISIBLE
                        AdapterLeadListBD.engageData9.visibility = View.GONE
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
