/*
 * Fills the shared role spinner in AdapterLeadListBD after a successful reply, then preselects the
 * lead's role. The options are the "Select Role" placeholder plus two fixed roles, whatever the
 * reply holds. The reply must still contain a "data" array, or getJSONArray throws and the spinner
 * is not filled. The engaged and vacant views show whether euRole matched.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class RoleListener (
    private val context: Context,
    private val euRole: String,
): Response.Listener<String> {
    override fun onResponse(s: String) {
        try {
            val jsonObject = JSONObject(s)
            if (jsonObject.getString("responce") == "success") {
                val designationArray = jsonObject.getJSONArray("data")
                val roleList = ArrayList<String>()
                roleList.clear()
                roleList.add("Select Role")
                roleList.add("Tech. Buyer")
                roleList.add("Decision Maker")
                AdapterLeadListBD.roleSpnId.adapter =
                    ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, roleList)
                // The loop stops at the first match. For example, euRole "Decision Maker" selects
                // index 2 and shows the engaged view. With no match, the last pass leaves index 0
                // selected and the vacant view shown.
                for(i in 0..roleList.size-1){
                    if(roleList[i] == euRole){
                        AdapterLeadListBD.roleSpnId.setSelection(i)
                        AdapterLeadListBD.engageData8.visibility = View.VISIBLE
                        AdapterLeadListBD.vacantData8.visibility = View.GONE
                        break
                    } else{
                        AdapterLeadListBD.roleSpnId.setSelection(0)
                        AdapterLeadListBD.vacantData8.visibility = View.VISIBLE
                        AdapterLeadListBD.engageData8.visibility = View.GONE
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
