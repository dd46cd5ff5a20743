/*
 * Backs a spinner whose rows each carry a checkbox, and keeps region and city state that lives
 * statically on PersonalReportNewFragment in step with what the user ticks. Each user tap adds or
 * removes the row's title and id in the fragment's lists and in the shared regionId set. It then
 * rebuilds the joined strings the fragment shows and sends, and calls cityList. cityList posts the
 * selected region ids and refills the fragment's city names and city spinner from the reply. The
 * fragment's static views and lists must exist before any row is drawn, because both methods write
 * to them directly.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelCitySpinner
import com.quarivik.coreldr.Model.ModelDoubleSpinnerRegion
import com.quarivik.coreldr.Model.ModelRegionAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Rows come from objects, while the id for each row is read from modelRegionAddonList at the same
 * position, so the two lists must line up index for index.
 */
class AdapterRegionDouble(private val mContext: Context, resource: Int,
                          objects: List<ModelDoubleSpinnerRegion>,
                          private val modelRegionAddonList: List<ModelRegionAddon>
) : ArrayAdapter<ModelDoubleSpinnerRegion>(mContext, resource, objects) {
    /**
     * Holds the same list passed in as objects, and the per-row selection flags are stored on its
     * items.
     */
    private val listState: ArrayList<ModelDoubleSpinnerRegion>
    /**
     * Kept so the listener, an anonymous object, can call getItem on this adapter.
     */
    private val myAdapter: AdapterRegionDouble
    /**
     * True only while getCustomView sets a checkbox's state, so the listener can tell that change
     * apart from a user tap.
     */
    private var isFromView = false
    private val sessionManager: SessionManager

    init {
        // The caller must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        this.listState = objects as ArrayList<ModelDoubleSpinnerRegion>
        this.myAdapter = this
        this.sessionManager = SessionManager(mContext)
    }

    /**
     * Both the open drop-down and the closed spinner use the same checkbox row.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Reuses a recycled row through the ViewHolder in its tag, fills it from listState, and then
     * wires a fresh listener for this position.
     */
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val rowModelRegionAddon: ModelRegionAddon
        // Throws IndexOutOfBoundsException if the addon list is shorter than the spinner list.
        rowModelRegionAddon = modelRegionAddonList[position]
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId)
            holder.mCheckBox = convertView.findViewById(R.id.checkbox)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title

        // To check weather checked event fire from getview() or user input
        isFromView = true
        // Setting isChecked fires any listener already on a recycled checkbox, so the flag above
        // makes that listener skip the change.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false

        // Row 0 never shows a box, so the user cannot tick it.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads this tag to learn which row fired.
        holder.mCheckBox!!.tag = position
        // Each redraw re-syncs the city panel: with no region selected it is hidden and all city
        // state is reset to empty.
        if (PersonalReportNewFragment.regionUpdateList.size == 0) {
            PersonalReportNewFragment.llcity.visibility = View.GONE
            PersonalReportNewFragment.cityUpdateList.clear()
            PersonalReportNewFragment.regionwiseCityUpdateList.clear()
            PersonalReportNewFragment.cityRegion = ""
            PersonalReportNewFragment.cityShow.text = ""
        } else {
            PersonalReportNewFragment.llcity.visibility = View.VISIBLE
        }
        // setOnCheckedChangeListener replaces the listener left on a recycled view, so the closure
        // always refers to this row's position and addon.
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // A tap counts as a deselect when the row's title is already in the selected
                    // list, and as a select otherwise.
                    if (PersonalReportNewFragment.regionUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                        PersonalReportNewFragment.regionUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // A collection's toString gives "[North, East]", and cutting the first and
                        // last character leaves "North, East"; an empty list gives "[]", which
                        // becomes "".
                        PersonalReportNewFragment.regionShow.text = PersonalReportNewFragment.regionUpdateList.toString().substring(1, PersonalReportNewFragment.regionUpdateList.toString().length - 1)
                        regionId.remove(rowModelRegionAddon.id.toString())
                        PersonalReportNewFragment.cityUpdateList.remove(rowModelRegionAddon.id.toString())
                        // Built the same way from ids, so ids 3 and 7 give "3, 7", which is the
                        // region value sent by cityList.
                        PersonalReportNewFragment.cityRegion = PersonalReportNewFragment.cityUpdateList.toString().substring(1, PersonalReportNewFragment.cityUpdateList.toString().length - 1)
                        // The city request goes out with the reduced set of ids, before the empty
                        // check below clears the city state.
                        cityList(PersonalReportNewFragment.cityRegion)
                        // A leading comma is added, so ids 3 and 7 give ",3, 7" (the order follows
                        // HashSet iteration), and an empty set gives ",".
                        PersonalReportNewFragment.searchitemRegion = "," + regionId.toString().substring(1, regionId.toString().length - 1)
                        if (PersonalReportNewFragment.regionUpdateList.size == 0) {
                            PersonalReportNewFragment.llcity.visibility = View.GONE
                            PersonalReportNewFragment.cityUpdateList.clear()
                            PersonalReportNewFragment.regionwiseCityUpdateList.clear()
                            PersonalReportNewFragment.cityRegion = ""
                            PersonalReportNewFragment.cityShow.text = ""
                        } else {
                            PersonalReportNewFragment.llcity.visibility = View.VISIBLE
                        }
                        Log.d("cityold", PersonalReportNewFragment.cityRegion)
                    } else {
                        // Select branch: mirrors the removal steps, but sets searchitemRegion
                        // before requesting cities.
                        PersonalReportNewFragment.regionUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        PersonalReportNewFragment.regionShow.text = PersonalReportNewFragment.regionUpdateList.toString().substring(1, PersonalReportNewFragment.regionUpdateList.toString().length - 1)
                        regionId.add(rowModelRegionAddon.id.toString())
                        PersonalReportNewFragment.cityUpdateList.add(rowModelRegionAddon.id.toString())
                        PersonalReportNewFragment.cityRegion = PersonalReportNewFragment.cityUpdateList.toString().substring(1, PersonalReportNewFragment.cityUpdateList.toString().length - 1)
                        PersonalReportNewFragment.searchitemRegion = "," + regionId.toString().substring(1, regionId.toString().length - 1)
                        cityList(PersonalReportNewFragment.cityRegion)
                        if (PersonalReportNewFragment.regionUpdateList.size == 0) {
                            PersonalReportNewFragment.llcity.visibility = View.GONE
                            PersonalReportNewFragment.cityUpdateList.clear()
                            PersonalReportNewFragment.regionwiseCityUpdateList.clear()
                            PersonalReportNewFragment.cityRegion = ""
                            PersonalReportNewFragment.cityShow.text = ""
                        } else {
                            PersonalReportNewFragment.llcity.visibility = View.VISIBLE
                        }
                        Log.d("citynew", PersonalReportNewFragment.cityRegion)
                    }
                }
            }
        })
        return convertView
    }

    private inner class ViewHolder {
        internal var mTextView: TextView? = null
        internal var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Shared by every instance and outlives any one adapter; being a set, adding an id that is
         * already present has no effect.
         */
        var regionId = HashSet<String>()
    }


    /**
     * Shows the progress bar, posts the joined region ids, and on success replaces the fragment's
     * city spinner adapter; both the response and error paths hide the bar again.
     */
    fun cityList(id: String) {
        PersonalReportNewFragment.progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.personalReportCityList, Response.Listener<String> { response ->
            try {
                // Cleared before parsing, so a reply that is not "success" or fails to parse
                // leaves the city names and shown text empty.
                PersonalReportNewFragment.cityNameList.clear()
                PersonalReportNewFragment.regionwiseCityUpdateList.clear()
                PersonalReportNewFragment.cityShow.text = ""
                val jsonObject = JSONObject(response)
                val resp = jsonObject.getString("response")
                if (resp == "success") {
                    val cityList = ArrayList<ModelCitySpinner>()
                    cityList.clear()
                    val jsonArray = jsonObject.getJSONArray("data")
                    val len = jsonArray.length()
                    // Starting at -1 puts a "Select City" placeholder with an empty name first;
                    // four cities give five entries, and cityNameList indexes match spinner
                    // positions.
                    for (i in -1 until len) {
                        val modelCitySpinner = ModelCitySpinner()

                        val cityName: String
                        if (i < 0) {
                            cityName = ""
                            modelCitySpinner.title = "Select City"
                            modelCitySpinner.isSelected = false
                        } else {
                            val jsonObject1 = jsonArray.getJSONObject(i)
                            // get throws JSONException when "city" is missing; the catch below
                            // then leaves the lists partly filled and the spinner adapter
                            // unchanged.
                            cityName = jsonObject1["city"].toString()
                            modelCitySpinner.title = jsonObject1["city"].toString()
                            modelCitySpinner.isSelected = false
                        }
                        cityList.add(modelCitySpinner)
                        PersonalReportNewFragment.cityNameList.add(cityName)
                    }
                    val statusAdapterReport = AdapterCityDouble(mContext, 0, cityList)
                    // The spinner adapter is replaced only when response equals "success".
                    PersonalReportNewFragment.citySpinner.adapter = statusAdapterReport
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            PersonalReportNewFragment.progressBarId.visibility = View.INVISIBLE
        }, Response.ErrorListener { error ->
            val message: String?
            if (error is NetworkError) {
                // The message is chosen by Volley error type, and the first matching check in this
                // order wins.
                message = "Cannot connect to Internet...Please check your connection!"
            } else if (error is ServerError) {
                message = "The server could not be found. Please try again after some time!!"
            } else if (error is AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!"
            } else if (error is ParseError) {
                message = "Parsing error! Please try again after some time!!"
            } else if (error is NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!"
            } else if (error is TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection."
            } else {
                // Any other error type leaves no message.
                message = null
            }
            // Any exception from building or showing the toast is swallowed, so the progress bar
            // below is still hidden.
            try {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
            PersonalReportNewFragment.progressBarId.visibility = View.INVISIBLE
        }) {
            // Sent as the form body of the POST: an auth value from a string resource, the team id
            // from the session, and the region ids string.
            override fun getParams(): MutableMap<String, String?> {
                val params = HashMap<String, String?>()
                params["auth"] = mContext.getString(R.string.mobileApiCorelDr)
                // The !! throws NullPointerException if the session has no team_id; the trim
                // strips leading and trailing characters at or below a space.
                params["teamID"] = sessionManager.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                params["region"] = id
                Log.d("cityParamas", params.toString())
                return params
            }
        }
        // Sent through the app's one request queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
