/*
 * Parses the lead-list reply from a Volley request and rebuilds the fragment's shared list from
 * it. On a "success" reply, each entry of "data" becomes one ModelLeadListBD. The progress bar is
 * then hidden, touches are re-enabled and the adapter is rebound. After that,
 * FragmentLeadListDataDisplayThread deletes the cached Room rows off the main thread and posts
 * fragment.saveTask back to it. Any other reply value, or any JSONException during parsing, also
 * hides the bar and re-enables touches, then calls fragment.fetchfromRoom() instead.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.view.WindowManager
import com.android.volley.Response
import com.quarivik.coreldr.Adapter.AdapterLeadListBD
import com.quarivik.coreldr.Model.ModelLeadListBD
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is a public val because FragmentLeadListDataDisplayThread reaches it through
 * responseListener.fragment to get the activity and call saveTask.
 */
class FragmentLeadListDataDisplayResponseListener<T>(val fragment: FragmentLeadList) : Response.Listener<String> {
    /**
     * The method changes views directly, so it depends on being called on the UI thread, which is
     * Volley's default delivery.
     */
    override fun onResponse(s: String) {
        try {
            // Malformed text throws JSONException here and goes to the catch at the bottom, which
            // takes the same fallback path as a non-success reply.
            val obj = JSONObject(s)

            // The match is exact and case-sensitive, so "Success" or "failed" takes the else
            // branch. A missing "response" key throws and ends in the catch.
            if (obj.getString("response").equals("success")) {
                // getString turns a numeric value into text, so a recordsTotal of 42 is stored as
                // "42".
                fragment.recordsTotal = obj.getString("recordsTotal")
                // The list is cleared before any entry is read. If entry 3 of 5 lacks a required
                // key, the catch runs while the list holds only the first 2 entries.
                fragment.list.clear()
                val getLocationArray = obj.getJSONArray("data")
                // An empty "data" array gives the range 0..-1, so no rows are added and the
                // adapter is bound to an empty list.
                for (i in 0..getLocationArray.length() - 1) {
                    // The keys read with a bare getString are required, and one missing key aborts
                    // the whole parse. A JSON null is returned as the text "null".
                    val orderId: String = getLocationArray.getJSONObject(i).getString("orderId").toString()
                    val drCode: String = getLocationArray.getJSONObject(i).getString("drCode").toString()
                    val submittedBy: String = getLocationArray.getJSONObject(i).getString("submittedBy").toString()
                    val leadType: String = getLocationArray.getJSONObject(i).getString("leadType").toString()
                    val qty: String = getLocationArray.getJSONObject(i).getString("quantity").toString()
                    val companyName: String = getLocationArray.getJSONObject(i).getString("companyName").toString()
                    val custEmail: String = getLocationArray.getJSONObject(i).getString("custEmail").toString()
                    val custMobile: String = getLocationArray.getJSONObject(i).getString("custMobile").toString()
                    val callType: String = getLocationArray.getJSONObject(i).getString("callType").toString()
                    val dateOfSubmission: String = getLocationArray.getJSONObject(i).getString("dateOfSubmission").toString()
                    val stage: String = getLocationArray.getJSONObject(i).getString("stage").toString()
                    val subStage: String = getLocationArray.getJSONObject(i).getString("subStage").toString()
                    val callerName: String = getLocationArray.getJSONObject(i).getString("callerName").toString()
                    val own_status: String = getLocationArray.getJSONObject(i).getString("own_status").toString()
                    // Keys wrapped in try/catch are optional, and a missing key becomes "".
                    val statusTxt: String = try {
                        getLocationArray.getJSONObject(i).getString("status").toString()
                    } catch (e: JSONException) {
                        ""
                    }

                    val closeDate: String = getLocationArray.getJSONObject(i).getString("closeDate").toString()
                    // The JSON key "product" is stored as product_name.
                    val product_name: String = getLocationArray.getJSONObject(i).getString("product").toString()
                    val product_type: String = getLocationArray.getJSONObject(i).getString("product_type").toString()
                    // The optional fields from order_price through eu_designation all default to
                    // "" when absent.
                    val order_price: String = try {
                        getLocationArray.getJSONObject(i).getString("order_price").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val op_this_month: String = try {
                        getLocationArray.getJSONObject(i).getString("op_this_month").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val date1: String = try {
                        getLocationArray.getJSONObject(i).getString("date1").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val date2: String = try {
                        getLocationArray.getJSONObject(i).getString("date2").toString()
                    } catch (e: JSONException) {
                        ""

                    }
                    val date3: String = try {
                        getLocationArray.getJSONObject(i).getString("date3").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val date4: String = try {
                        getLocationArray.getJSONObject(i).getString("date4").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val date5: String = try {
                        getLocationArray.getJSONObject(i).getString("date5").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val date6: String = try {
                        getLocationArray.getJSONObject(i).getString("date6").toString()
                    } catch (e: JSONException) {
                        ""
                    }

                    // The reads run in any order, but the constructor below takes instalment1
                    // through instalment6 in sequence, so only the argument order matters.
                    val instalment1: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment1").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val instalment6: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment6").toString()
                    } catch (e: JSONException) {
                        ""
                    }

                    val instalment2: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment2").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val instalment3: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment3").toString()
                    } catch (e: JSONException) {
                        ""
                    }

                    val instalment4: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment4").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val instalment5: String = try {
                        getLocationArray.getJSONObject(i).getString("instalment5").toString()
                    } catch (e: JSONException) {
                        ""
                    }

                    // The JSON key here is "full_name", not "eu_full_name".
                    val eu_full_name: String = try {
                        getLocationArray.getJSONObject(i).getString("full_name").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val eu_landline: String = try {
                        getLocationArray.getJSONObject(i).getString("eu_landline").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val account_visited: String = try {
                        getLocationArray.getJSONObject(i).getString("account_visited").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val confirmation_from: String = try {
                        getLocationArray.getJSONObject(i).getString("confirmation_from").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val eu_role: String = try {
                        getLocationArray.getJSONObject(i).getString("eu_role").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    val eu_designation: String = try {
                        getLocationArray.getJSONObject(i).getString("eu_designation").toString()
                    } catch (e: JSONException) {
                        ""
                    }
                    // These three keys are required again, so a reply without action_plan,
                    // actual_status or lc_status falls back to the cache even when "response" is
                    // "success".
                    val action_plan: String = getLocationArray.getJSONObject(i).getString("action_plan").toString()
                    val actual_status: String = getLocationArray.getJSONObject(i).getString("actual_status").toString()
                    val lc_status: String = getLocationArray.getJSONObject(i).getString("lc_status").toString()

                    // The arguments are positional and follow a different order from the reads
                    // above. FragmentLeadListFetchfromRoomThread passes "" for the last eight
                    // positions, from eu_full_name through eu_designation, so rows loaded from the
                    // cache never carry those values.
                    fragment.list.add(ModelLeadListBD(orderId,
                            drCode,
                            submittedBy,
                            leadType,
                            qty,
                            companyName,
                            dateOfSubmission,
                            stage,
                            subStage,
                            callerName,
                            statusTxt,
                            closeDate,
                            own_status,
                            product_name,
                            product_type,
                            order_price,
                            date1,
                            date2,
                            date3,
                            date4,
                            date5,
                            date6,
                            instalment1,
                            instalment2,
                            instalment3,
                            instalment4,
                            instalment5,
                            instalment6,
                            op_this_month, action_plan, actual_status, lc_status,
                            eu_full_name,
                            eu_landline,
                            account_visited,
                            custEmail,
                            custMobile, confirmation_from,
                            eu_role, eu_designation
                    ))
                }
                // From this point the list is fully built, so the UI and the save step both see
                // exactly this reply's rows.
                fragment.progressBar.visibility = View.INVISIBLE
                val activity = fragment.activity
                // The activity is null once the fragment is detached. In that case no adapter is
                // set, but the thread below still starts. Its activity!! throws inside its own
                // try, and its runOnUiThread on a null activity is skipped, so saveTask never
                // runs.
                if (activity != null) {
                    activity.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    fragment.recyclerView.adapter = AdapterLeadListBD(activity, fragment.list)

                    fragment.recyclerView.adapter = AdapterLeadListBD(activity, fragment.list)
                }
                // The thread deletes the cached lead rows and then posts saveTask to the UI
                // thread. It runs after the list is filled so that saveTask sees the new rows.
                val myRunnable = FragmentLeadListDataDisplayThread(this)
                Thread(myRunnable).start()
            } else {
                // A reply with any value other than "success" shows the cached data instead of the
                // server's.
                fragment.progressBar.visibility = View.INVISIBLE
                fragment.activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                fragment.fetchfromRoom()
            }
        } catch (e: JSONException) {
            // Every JSONException ends here, including one from a single missing required field
            // inside the loop.
            e.printStackTrace()
            fragment.progressBar.visibility = View.INVISIBLE
            fragment.activity!!.window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            fragment.fetchfromRoom()
        }
    }
}
