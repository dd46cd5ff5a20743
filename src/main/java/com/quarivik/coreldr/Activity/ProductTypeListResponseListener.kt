/*
 * Fills the product-type spinner from the reply for one product, using parallel lists on the
 * activity: stateList3 for names and stateId3 for ids, aligned by index. On success, the
 * llproductype section is shown and the lists are rebuilt with a placeholder at index 0. On any
 * other response value, the lists are emptied and the section is hidden. Malformed JSON only hides
 * the progress bar and leaves the section and lists as they were.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ArrayAdapter
import com.android.volley.Response
import com.quarivik.coreldr.R
import org.json.JSONException
import org.json.JSONObject

class ProductTypeListResponseListener(private val activity: DashboardActivity) :
    Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            val resObj = JSONObject(response)
            if (resObj.getString("response") == "success") {
                // The section is shown before "data" is read, so a missing array throws after the
                // section is already visible.
                activity.llproductype.visibility=View.VISIBLE
                val dataArray = resObj.getJSONArray("data")
                activity.stateList3.clear()
                activity.stateId3.clear()
                // The placeholder takes id "0". For example, two types give lists of size 3, with
                // the second type at position 2.
                activity.stateList3.add("Select Product Type")
                activity.stateId3.add("0")
                // An empty data array skips the loop, leaving just the placeholder.
                for (position in 0..dataArray.length().minus(1)) {
                    val stateIdData =
                        dataArray.getJSONObject(position).getString("id").toString()
                    val stateNameData =
                        dataArray.getJSONObject(position).getString("product_type").toString()
                    activity.stateList3.add(stateNameData)
                    activity.stateId3.add(stateIdData)
                }
                try {
                    val spinnerArrayAdapter =
                        ArrayAdapter(
                            activity,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            activity.stateList3
                        )
                    activity.producttypeSpinner!!.adapter = spinnerArrayAdapter
                    activity.progressBar.visibility=View.INVISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Each clear has its own catch, so a failure clearing one list still lets the
                // other list clear and the UI updates below run.
                try {
                    activity.stateList3.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    activity.stateId3.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                activity.progressBar.visibility=View.INVISIBLE
                // GONE rather than INVISIBLE, so the section takes no layout space after a
                // non-success reply.
                activity.llproductype.visibility=View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.progressBar.visibility=View.INVISIBLE
        }
    }
}
