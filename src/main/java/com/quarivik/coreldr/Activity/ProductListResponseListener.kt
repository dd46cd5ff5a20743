/*
 * Parses the product-list reply into two parallel lists on the activity, stateList2 for names and
 * stateId2 for ids, and binds the names to productSpinner. The lists stay aligned by index, with a
 * placeholder at index 0, so a spinner position maps directly to an id. The progress bar is hidden
 * once the spinner is bound, on a non-success reply and on malformed JSON.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class ProductListResponseListener(private val activity: DashboardActivity) :
    Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            val resObj = JSONObject(response)
            // If "response" is missing, getString throws JSONException, and control goes to the
            // outer catch.
            if (resObj.getString("response") == "success") {
                val dataArray = resObj.getJSONArray("data")
                activity.stateList2.clear()
                activity.stateId2.clear()
                // The placeholder "Select Product" takes id "0". For example, a data array of two
                // items gives lists of size 3, and position 2 holds the second product.
                activity.stateList2.add("Select Product")
                activity.stateId2.add("0")
                // The range 0..length-1 is empty when data is [], so only the placeholder remains.
                for (position in 0..dataArray.length().minus(1)) {
                    val stateIdData =
                        dataArray.getJSONObject(position).getString("id").toString()
                    val stateNameData =
                        dataArray.getJSONObject(position).getString("product").toString()
                    activity.stateList2.add(stateNameData)
                    activity.stateId2.add(stateIdData)
                }
                try {
                    val spinnerArrayAdapter =
                        ArrayAdapter(
                            activity,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            activity.stateList2
                        )
                    // An exception here is caught and printed only.
                    activity.productSpinner!!.adapter = spinnerArrayAdapter
                    activity.progressBar.visibility=View.INVISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // For any other response value, both lists keep their previous contents and the
                // spinner is left as it was.
                activity.progressBar.visibility=View.INVISIBLE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.progressBar.visibility=View.INVISIBLE
        }
    }
}
