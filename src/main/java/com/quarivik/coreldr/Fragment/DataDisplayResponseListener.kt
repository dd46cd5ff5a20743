/*
 * Handles the server's string reply for the renewal list. On a "success" reply it empties the
 * fragment's helper store and in-memory list, rebuilds the list from the "data" array, shows it
 * through a new AdapterRenewalList and then starts DataDisplayThread on a separate thread with
 * this listener. Any other reply, or a JSONException anywhere in parsing, hides the progress bar,
 * lets the window take touches again and calls fragment.fetchfromRoom() instead. It reads and
 * writes the fragment's views and fields directly, and its activity!! calls throw if the fragment
 * has no activity.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.view.WindowManager
import com.android.volley.Response
import com.quarivik.coreldr.Adapter.AdapterRenewalList
import com.quarivik.coreldr.Model.ModelRenewalList
import org.json.JSONException
import org.json.JSONObject

class DataDisplayResponseListener<T> (internal val fragment: FragmentRenewalList) : Response.Listener<String>{
    override fun onResponse(s: String?) {
        try {
            // A null reply fails here with a NullPointerException; only JSONException is caught
            // below.
            val jsonObject = JSONObject(s!!)
            // The key is read as spelled. A missing key throws JSONException into the catch, and
            // any value other than exactly "success" (case-sensitive) takes the else branch.
            if(jsonObject.getString("responce").equals("success")){
                fragment.recyclerView.visibility = View.VISIBLE
                // Both stores are emptied before parsing starts, so if a required field is missing
                // later the catch runs with the list already cleared and partly refilled.
                fragment.renewalListDBHelper!!.deleteAll()
                fragment.list?.clear()
                val data = jsonObject.getJSONArray("data")
                // The count shows the server's recordsTotal, not data.length(), so the two can
                // differ.
                fragment.count.text = jsonObject.getString("recordsTotal")
                // Runs once per element: for three elements i takes 0, 1 and 2, and an empty array
                // gives the range 0..-1, which does not iterate.
                for (i in 0..data.length()-1) {
                    // These required fields use plain getString, which throws JSONException when
                    // the key is absent and aborts the whole loop into the catch.
                    val leadId = data.getJSONObject(i).getString("leadsId").toString()
                    val assignedTo = data.getJSONObject(i).getString("assignedTo").toString()
                    val endUser = data.getJSONObject(i).getString("endUser").toString()
                    val endUserAdd = data.getJSONObject(i).getString("endUserAdd").toString()
                    val endUserContact = data.getJSONObject(i).getString("endUserContact").toString()
                    val contactLicenseEmail = data.getJSONObject(i).getString("contactLicenseEmail").toString()
                    val phone = data.getJSONObject(i).getString("phone").toString()
                    val quantity = data.getJSONObject(i).getString("quantity").toString()
                    val stage = data.getJSONObject(i).getString("stage").toString()
                    val endDate = data.getJSONObject(i).getString("endDate").toString()
                    val createdBy = data.getJSONObject(i).getString("created_by").toString()
                    val licenseKey = data.getJSONObject(i).getString("license_key").toString()
                    val licenseEndDate = data.getJSONObject(i).getString("license_end_date").toString()
                    val caller = data.getJSONObject(i).getString("caller").toString()
                    val companyName = data.getJSONObject(i).getString("company_name").toString()
                    val createdDate = data.getJSONObject(i).getString("created_date").toString()
                    val partnerCloseDate = data.getJSONObject(i).getString("partner_close_date").toString()
                    // Optional fields fall back to defaults when missing
                    val status = try { data.getJSONObject(i).getString("status").toString() }
                                    catch (e:Exception){"e"}
                    val product = try {  data.getJSONObject(i).getString("product_name").toString() }
                                    catch (e:Exception){"e"}
                    val productType = try {  data.getJSONObject(i).getString("product_type").toString() }
                                    catch (e:Exception){"e"}

                    // Unlike the three fields above, which catch any Exception and use "e", these
                    // catch only JSONException and use an empty string.
                    val subStage = try {data.getJSONObject(i).getString("subStage").toString()}
                        catch (e:JSONException){ "" }
                    val orderPrice = try {data.getJSONObject(i).getString("order_price").toString()}
                        catch (e:JSONException){ "" }
                    val date1 = try {data.getJSONObject(i).getString("date1").toString()}
                        catch (e:JSONException){ "" }
                    val date2 = try {data.getJSONObject(i).getString("date2").toString()}
                        catch (e:JSONException){ "" }
                    val date3 = try {data.getJSONObject(i).getString("date3").toString()}
                        catch (e:JSONException){ "" }
                    val date4 = try {data.getJSONObject(i).getString("date4").toString()}
                        catch (e:JSONException){ "" }
                    val date5 = try {data.getJSONObject(i).getString("date5").toString()}
                        catch (e:JSONException){ "" }
                    val date6 = try {data.getJSONObject(i).getString("date6").toString()}
                        catch (e:JSONException){ "" }

                    val instalment1 = try {data.getJSONObject(i).getString("instalment1").toString()}
                        catch (e:JSONException){ "" }
                    val instalment6 = try {data.getJSONObject(i).getString("instalment6").toString()}
                        catch (e:JSONException){ "" }
                    val instalment2 = try {data.getJSONObject(i).getString("instalment2").toString()}
                        catch (e:JSONException){ "" }
                    val instalment3 = try {data.getJSONObject(i).getString("instalment3").toString()}
                        catch (e:JSONException){ "" }
                    val instalment4 = try {data.getJSONObject(i).getString("instalment4").toString()}
                        catch (e:JSONException){ "" }
                    val instalment5 = try {data.getJSONObject(i).getString("instalment5").toString()}
                        catch (e:JSONException){ "" }

                    val opThisMonth = try {data.getJSONObject(i).getString("op_this_month").toString()}
                        catch (e:JSONException){ "" }


                    // Arguments are positional, so they follow ModelRenewalList's constructor
                    // order rather than the read order: subStage goes right after stage and
                    // instalment6 goes last.
                    fragment.list?.add(ModelRenewalList(leadId,assignedTo,endUser,endUserAdd,
                        endUserContact, contactLicenseEmail, phone, quantity, stage, subStage,
                        endDate, createdBy, licenseKey, licenseEndDate, caller, companyName, createdDate,
                        partnerCloseDate , status, product, productType, orderPrice,
                        date1,date2,date3,date4,date5,date6,instalment1,instalment2,instalment3,
                        instalment4,instalment5,instalment6,opThisMonth))
                }
                // Every exit path, success, failure or parse error, hides the progress bar and
                // clears FLAG_NOT_TOUCHABLE so the window accepts touches again.
                fragment.progressBar.visibility = View.INVISIBLE
                fragment.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                fragment.recyclerView.adapter = AdapterRenewalList(fragment.activity!!,fragment.list!!)
                // Started only after the adapter is set. The thread receives this listener, which
                // exposes the fragment through its internal field.
                Thread(DataDisplayThread(this)).start()
            } else {
                    fragment.progressBar.visibility = View.INVISIBLE
                    fragment.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // Reached for a non-success reply; the list and helper store are left as they
                    // were.
                    fragment.fetchfromRoom()
            }
        } catch (e: JSONException) {
            // Repeats the else branch's cleanup, so the progress bar is hidden and touch restored
            // even after a partial parse.
            e.printStackTrace()
            fragment.progressBar.visibility = View.INVISIBLE
            fragment.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            fragment.fetchfromRoom()
        }
    }
}
