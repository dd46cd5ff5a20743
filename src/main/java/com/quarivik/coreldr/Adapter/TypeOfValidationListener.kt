/*
 * Parses the type-of-validation reply and rebuilds two shared parallel lists in AdapterLeadListBD,
 * then binds the names to its spinner, so spinner position i maps to typeOfValidationId[i].
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the BD to LC type-of-validation spinner: names from data[].key, ids from data[].value,
 * after the "Select Type Of Validation" entry with id "0".
 */
class TypeOfValidationListener(private val context: Context) : Response.Listener<String> {
    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // Any other status leaves the lists and spinner untouched.
            if (jsonObject.getString("response") == "success") {
                val dataArray = jsonObject.getJSONArray("data")
                // Both lists are cleared first so a repeated reply does not append after earlier
                // entries.
                AdapterLeadListBD.typeOfValidationName.clear()
                AdapterLeadListBD.typeOfValidationId.clear()
                AdapterLeadListBD.typeOfValidationName.add("Select Type Of Validation")
                AdapterLeadListBD.typeOfValidationId.add("0")
                for (i in 0 until dataArray.length()) {
                    AdapterLeadListBD.typeOfValidationName.add(dataArray.getJSONObject(i).getString("key"))
                    AdapterLeadListBD.typeOfValidationId.add(dataArray.getJSONObject(i).getString("value"))
                }
                AdapterLeadListBD.typeOfValidationSpinner.adapter = ArrayAdapter(
                    context, R.layout.item_spinner, R.id.spnTxtId, AdapterLeadListBD.typeOfValidationName
                )
            }
        } catch (e: JSONException) {
            // A malformed reply or an entry lacking "key" or "value" is only logged; failing
            // mid-loop leaves partial lists with the spinner not rebound.
            e.printStackTrace()
        }
    }
}
