/*
 * Parses the dashboard data reply and writes it into DashboardActivity's views and fields. For
 * each entry of "data" it sets rank and points, rebuilds the KRA list adapter, stores up to three
 * meter names and values on the activity and picks chart or meter text, and fills the daily-score
 * and untouched-account counts by position. Stage-wise rows from all entries are pooled into three
 * parallel lists. After the loop the pie model is built, setBarChart gets the pooled lists and the
 * chart is drawn once. The progress bar is hidden on success, on a non-success status and on
 * malformed JSON.
 */
package com.quarivik.coreldr.Activity

import android.util.Log
import android.view.View
import com.android.volley.Response
import com.quarivik.coreldr.Adapter.DashBpardKRAUserList2
import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray2
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class DashboardDataResponseListener(private val activity: DashboardActivity) : Response.Listener<String> {
    override fun onResponse(response:String) {
        try {
            val object1 = JSONObject(response)
            // Only a "success" status updates the screen; any other value just hides the progress
            // bar.
            if (object1.getString("response") == "success") {
                // These three lists stay index-aligned and collect rows from every entry. For
                // example, two entries with three stages each give six items in each list for
                // setBarChart.
                val stage = ArrayList<String>()
                val accounts = ArrayList<String>()
                val tatLead = ArrayList<String>()
                // The shared list is emptied first so a second reply, such as after picking
                // another month, replaces rows instead of appending to them.
                activity.listUserArray2.clear()
                stage.clear()
                accounts.clear()
                tatLead.clear()
                val array = object1.getJSONArray("data")
                for (i in 0 until array.length()) {
                    val jj = array.getJSONObject(i)
                    val corel_reward = jj.getJSONObject("corel_reward")
                    // Set once per entry, so with several entries the last entry's rank and points
                    // remain.
                    activity.rank.setText(corel_reward.getString("rank"))
                    activity.point.setText(corel_reward.getString("points"))
                    var user_kra: JSONArray
                    // getJSONArray throws when the key is absent, so a reply without "user_kra"
                    // falls back to "user_group_kra". If both are missing, the second call's
                    // JSONException reaches the outer catch.
                    try {
                        user_kra = array.getJSONObject(i).getJSONArray("user_kra")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        user_kra = array.getJSONObject(i).getJSONArray("user_group_kra")
                    }
                    activity.listUserArray2.add(ModelKRAListUserGroupArray2("", "", user_kra))
                    // A new adapter over the whole shared list is set on every pass, so the
                    // RecyclerView shows all rows added so far.
                    activity.recyclerId.setAdapter(DashBpardKRAUserList2(activity.applicationContext, activity.listUserArray2))
                    Log.d("listUserArray", activity.listUserArray2.toString())
                    val monthly_data_meter = array.getJSONObject(i).getJSONArray("monthly_data_meter")
                    val stack = ArrayList<String>()
                    for (i in 0 until monthly_data_meter.length()) {
                        val data = monthly_data_meter.getJSONObject(i).getString("lead_status_name").toString()
                        val data1 = monthly_data_meter.getJSONObject(i).getString("lead_status_value").toString()
                        // Only positions 0, 1 and 2 are stored on the activity; later entries are
                        // read but change nothing there.
                        if (i == 0) {
                            activity.lead_status_name1 = monthly_data_meter.getJSONObject(0).getString("lead_status_name").toString()
                            activity.value1 = monthly_data_meter.getJSONObject(0).getString("lead_status_value").toString().toFloat()
                        }
                        if (i == 1) {
                            activity.lead_status_name2 = monthly_data_meter.getJSONObject(1).getString("lead_status_name").toString()
                            activity.value2 = monthly_data_meter.getJSONObject(1).getString("lead_status_value").toString().toFloat()
                        }
                        if (i == 2) {
                            activity.lead_status_name3 = monthly_data_meter.getJSONObject(2).getString("lead_status_name").toString()
                            activity.value3 = monthly_data_meter.getJSONObject(2).getString("lead_status_value").toString().toFloat()
                        }
                        // Rechecked after each entry, so the final choice uses the values after
                        // the last entry. For example, values 0, 0 and 5 show the chart, and all
                        // three at 0 show meterTxt instead. An empty array leaves visibility as it
                        // was.
                        if (activity.value1 == 0f && activity.value2 == 0f && activity.value3 == 0f) {
                            activity.aaChartView?.visibility = View.GONE
                            activity.meterTxt?.visibility = View.VISIBLE
                        } else {
                            activity.meterTxt?.visibility = View.GONE
                            activity.aaChartView?.visibility = View.VISIBLE
                        }

                    }

                    // Same fallback as for the KRA array: "my_team_daily_score" is used when
                    // "my_daily_score" is absent.
                    var my_daily_score: JSONArray
                    try {
                        my_daily_score = array.getJSONObject(i).getJSONArray("my_daily_score")

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        my_daily_score = array.getJSONObject(i).getJSONArray("my_team_daily_score")
                    }
                    val series = ArrayList<String>()
                    for (i in 0 until my_daily_score.length()) {
                        val data = my_daily_score.getJSONObject(i).getString("lead_type").toString()
                        val data1 = my_daily_score.getJSONObject(i).getString("lead_type_value").toString()


                        // Positions 0, 1 and 2 map to the three score text views in that order;
                        // any further entries set nothing.
                        if (i == 0) {
                            activity.txtdatqualified.setText(my_daily_score.getJSONObject(0).getString("lead_type_value").toString())
                        } else if (i == 1) {
                            activity.txtlogacall.setText(my_daily_score.getJSONObject(1).getString("lead_type_value").toString())
                        } else if (i == 2) {
                            activity.txtdvr.setText(my_daily_score.getJSONObject(2).getString("lead_type_value").toString())
                        }
                    }

                    val stage_wise = array.getJSONObject(i).getJSONArray("stage_wise")
                    for (i in 0 until stage_wise.length()) {
                        val data = stage_wise.getJSONObject(i).getString("stage_name").toString()
                        val data1 = stage_wise.getJSONObject(i).getString("total_account").toString()
                        val data2 = stage_wise.getJSONObject(i).getString("total_license").toString()
                        // stage, accounts and tatLead are appended together, so index n in each
                        // refers to the same stage row.
                        stage.add(data)
                        accounts.add(data1)
                        tatLead.add(data2)
                    }

                    Log.d("listUserArray", activity.listUserArray2.toString())

                    for (i in 0 until stage_wise.length()) {
                        stage_wise.getJSONObject(i).getString("stage_name").toString()
                        stage_wise.getJSONObject(i).getString("total_account").toString()
                        stage_wise.getJSONObject(i).getString("total_license").toString()
                    }

                    val untouched_account_in = array.getJSONObject(i).getJSONArray("untouched_account_in")
                    for (i in 0 until untouched_account_in.length()) {
                        val data = untouched_account_in.getJSONObject(i).getString("days").toString()
                        val data1 = untouched_account_in.getJSONObject(i).getString("days_value").toString()
                        // Positions 0 to 3 fill daysa through daysd by order, so the server's
                        // order decides which view gets which bucket.
                        if (i == 0) {
                            activity.daysa.setText(untouched_account_in.getJSONObject(0).getString("days_value").toString())
                        } else if (i == 1) {
                            activity.daysb.setText(untouched_account_in.getJSONObject(1).getString("days_value").toString())
                        } else if (i == 2) {
                            activity.daysc.setText(untouched_account_in.getJSONObject(2).getString("days_value").toString())
                        } else if (i == 3) {
                            activity.daysd.setText(untouched_account_in.getJSONObject(3).getString("days_value").toString())
                        }
                    }
                }

                // This runs once after all entries, so the chart reflects the pooled stage lists
                // rather than any single entry.
                activity.aaChartModel = activity.configureChartModelWithChartType("pie")
                activity.setBarChart(stage, accounts, tatLead)
                activity.aaChartView?.aa_drawChartWithChartModel(activity.aaChartModel)
                activity.progressBar.setVisibility(View.INVISIBLE)
            } else {
                activity.progressBar.setVisibility(View.INVISIBLE)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            activity.progressBar.setVisibility(View.INVISIBLE)
            e.printStackTrace()
            activity.toast(e.message ?: e.toString())
        }
    }
}
