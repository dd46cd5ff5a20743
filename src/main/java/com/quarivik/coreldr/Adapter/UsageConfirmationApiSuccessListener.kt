/*
 * Fills AdapterLeadList's shared usageConfirmation view once the server reports success. The reply
 * only decides whether this step runs. The options shown are a fixed list built here, with a
 * prompt as the first entry, and nothing from the reply's data appears in it.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class UsageConfirmationApiSuccessListener(private val context: Context) : Response.Listener<String>  {

    override fun onResponse(response: String) {

        try {
            val obj = JSONObject(response)
            if (obj.getString("responce").equals("success")) {
                // Fails with a JSONException when the response has no data array
                obj.getJSONArray("data")

                var users:ArrayList<String> = ArrayList()
                users.clear()

                // The prompt sits at position 0, ahead of the seven real choices, so a selection
                // at index 0 means no choice has been made.
                users.add("Select Usage Confirmation Received from")
                users.add("Graphic Designer")
                users.add("IT Manager")
                users.add("IT Executive")
                users.add("Reception")
                users.add("Employee")
                users.add("Customer Reference")
                users.add("Other")



                // Each entry is drawn with the item_spinner layout into its spnTxtId text view.
                // Setting the adapter replaces any adapter set earlier.
                AdapterLeadList.usageConfirmation.adapter =
                    ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, users)
            }
        } catch (e: JSONException) {
            // A missing status or data key ends here and leaves any adapter set earlier in place.
            e.printStackTrace()

        }
    }
}
