/*
 * Parses a reply whose responce field is success and fills the shared spinner
 * AdapterLeadList.designationSpnId. The spinner gets a hint entry followed by each data item's
 * name.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class DesignationApiSuccessListener(val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val obj = JSONObject(response)
            if (obj.getString("responce") == "success") {
                val jsonArray = obj.getJSONArray("data")
                var name = ""
                val designationList = ArrayList<String>()
                designationList.clear()
                // The hint sits at position 0, so a data array of 3 items gives a spinner of 4
                // entries.
                designationList.add("Select Designation")
                for (i in 0..jsonArray.length() - 1) {
                    jsonArray.getJSONObject(i).getString("value").toString()
                    name = jsonArray.getJSONObject(i).getString("name").toString()
                    designationList.add(name)
                }
                // The adapter is replaced only after the whole loop succeeds, so a JSONException
                // on any item leaves the spinner's previous contents in place.
                AdapterLeadList.designationSpnId.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, designationList)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
