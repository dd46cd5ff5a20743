/*
 * Checks only the reply's status, then fills the usage-confirmation spinner from a fixed list in
 * code; nothing else in the reply is used. The saved confirmationFrom picks the selection and
 * which of the two markers shows.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the BD to LC usage-confirmation spinner with the fixed list, selects the lead's saved
 * choice and shows the engaged or vacant marker 7 for it.
 */
class UsageConfirmationListener(
    private val context: Context,
    private val confirmationFrom: String
) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // The status key read is "responce"; if it is absent, getString throws and the
            // JSONException is only logged, leaving the screen unchanged.
            if (jsonObject.getString("responce") == "success") {
                val users = ArrayList<String>()
                users.add("Select Usage Confirmation Received from")
                users.add("Graphic Designer")
                users.add("IT Manager")
                users.add("IT Executive")
                users.add("Reception")
                users.add("Employee")
                users.add("Customer Reference")
                users.add("Other")
                AdapterLeadListBD.usageConfirmation.adapter =
                    ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, users)
                // Starts at the placeholder with the vacant marker, so an unmatched or empty
                // confirmationFrom ends in this state.
                AdapterLeadListBD.usageConfirmation.setSelection(0)
                AdapterLeadListBD.vacantData7.visibility = View.VISIBLE
                AdapterLeadListBD.engageData7.visibility = View.GONE
                for (i in 0 until users.size) {
                    // Exact, case-sensitive match, e.g. "IT Manager" selects index 2 and shows
                    // engageData7; matching the placeholder text itself selects index 0 yet still
                    // shows engaged.
                    if (users[i] == confirmationFrom) {
                        AdapterLeadListBD.usageConfirmation.setSelection(i)
                        AdapterLeadListBD.engageData7.visibility = View.VISIBLE
                        AdapterLeadListBD.vacantData7.visibility = View.GONE
                        break
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
