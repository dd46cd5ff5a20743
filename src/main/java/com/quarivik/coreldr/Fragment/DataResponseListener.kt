/*
 * Handles the raw lead list response from a Volley string request. On "success" it parses each row
 * into a ModelRawList, appends it to the owner's list, clears the loading state and binds the list
 * to the RecyclerView. It then starts a thread that clears the Room cache and saves the rows
 * again. On any other status, or bad JSON, it unblocks the screen and loads the rows from Room
 * instead.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.view.WindowManager
import com.android.volley.Response
import com.quarivik.coreldr.Adapter.AdapterRawLeadList
import com.quarivik.coreldr.Model.ModelRawList
import org.json.JSONException
import org.json.JSONObject

class DataResponseListener<T>(val owner: RawLeadList) : Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // The status key is read as spelled, "responce", and a missing key throws into the
            // catch below.
            if (jsonObject.getString("responce") == "success") {
                owner.rawlListDBHelper.deleteAll()
                val jsonArray = jsonObject.getJSONArray("data")
                owner.recordsTotal = jsonObject.getString("recordsTotal")
                // Each field is read with getString, so a row missing any key throws
                // JSONException, and rows already added stay in owner.list when the Room fallback
                // runs.
                for (i in 0 until jsonArray.length()) {
                    val source = jsonArray.getJSONObject(i).getString("source").toString()
                    val partner = jsonArray.getJSONObject(i).getString("partnerName").toString()
                    val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                    val compnay = jsonArray.getJSONObject(i).getString("company_name").toString()
                    val eu_name = jsonArray.getJSONObject(i).getString("eu_name").toString()
                    val eu_mobile = jsonArray.getJSONObject(i).getString("eu_mobile").toString()
                    val crate_date = jsonArray.getJSONObject(i).getString("created_date").toString()
                    val r_user = jsonArray.getJSONObject(i).getString("r_user").toString()
                    val r_email = jsonArray.getJSONObject(i).getString("r_email").toString()
                    val rawId = jsonArray.getJSONObject(i).getString("rawId").toString()
                    val product_name = jsonArray.getJSONObject(i).getString("product_name").toString()
                    val product_type = jsonArray.getJSONObject(i).getString("product_type").toString()
                    val own_status = jsonArray.getJSONObject(i).getString("own_status").toString()
                    owner.list.add(ModelRawList(source, partner, quantity, compnay, eu_name, eu_mobile, crate_date, r_user, r_email, rawId, product_name, product_type, own_status))
                }
                owner.progressBar.visibility = View.INVISIBLE
                // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again, which every
                // branch does.
                owner.activity!!.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                owner.recyclerView.adapter = AdapterRawLeadList(owner.activity!!, owner.list)
                // The Room delete runs off the main thread, then DeleteAndSaveRunnable posts
                // saveTask back to the UI thread.
                val t2 = Thread(DeleteAndSaveRunnable(this))
                t2.start()

            } else {
                owner.progressBar.visibility=View.INVISIBLE
                owner.activity!!.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                owner.fetchfromRoom()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            owner.progressBar.visibility=View.INVISIBLE
            owner.activity!!.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            owner.fetchfromRoom()
        }
    }
}
