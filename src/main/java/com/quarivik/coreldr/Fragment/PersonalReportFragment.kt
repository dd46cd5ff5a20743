/*
 * A report screen whose fragment inflates its layout, binds the filter views and seeds the region
 * and industry spinners with placeholder entries. It then starts two POST requests through the
 * Volley singleton, and their responses refill those spinners from server JSON. Both requests
 * share progressBarId: each shows it when starting and hides it when its own response, parse
 * failure or network error arrives, so the first request to finish hides the bar while the other
 * may still be running. Region selections are appended to regionHastSet. Industry names and ids
 * are kept in parallel lists whose indexes line up.
 */
package com.quarivik.coreldr.Fragment

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar
import java.util.HashMap

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Views are bound in onCreateView, and the two request methods must run after that binding,
 * because their listeners touch progressBarId and the spinners.
 */
class PersonalReportFragment : Fragment() {

    //TEXT VIEW
    private lateinit var fromDate: TextView
    private lateinit var toDate: TextView
    private lateinit var campaignShow: TextView

    //PROGRESS BAR
    private lateinit var progressBarId: ProgressBar

    //SPINNER
    private lateinit var dateTypeSpnId: Spinner

    //BUTTONS
    private lateinit var btnReportList: Button
    private lateinit var btnSearch: Button
    private lateinit var btnClear: Button
    private lateinit var btnFilter: Button

    //SHOW TEXT VIEWS
    private lateinit var industryShow: TextView
    private lateinit var regionShow: TextView
    private lateinit var regionSpinner: Spinner
    private lateinit var citySpinner: Spinner
    private lateinit var industrySpinner: Spinner
    private lateinit var campaignSpinner: Spinner
    private lateinit var cityShow: TextView

    //LINEAR LAYOUT
    private lateinit var llfilter: LinearLayout

    private lateinit var sessionManager: SessionManager
    private lateinit var rootView: View

    private var regionList = ArrayList<String>()
    /**
     * Holds the server id for each entry of industryListname at the same index, with "0" standing
     * for the placeholder.
     */
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    /**
     * An ArrayList that grows by one entry per region selection event, so repeated picks of the
     * same region are all kept.
     */
    private var regionHastSet = ArrayList<String>()
    private lateinit var managePermissions: ManagePermissions
    private val PermissionsRequestCode = 123

    //RECYCLER VIEW
    private lateinit var recyclerViewId: RecyclerView
    /**
     * Read once when the fragment instance is constructed, so the values stay fixed while it
     * lives; Calendar.MONTH is zero-based, so January is 0.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_personal_report_new, container, false)
        // These storage permissions and PermissionsRequestCode are only handed to
        // ManagePermissions here; this fragment stores the helper but makes no call on it.
        val list = listOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // activity!! throws if the fragment is not attached, and it is attached while onCreateView
        // runs.
        managePermissions = ManagePermissions(activity!!, list, PermissionsRequestCode)

        // filterImgIdnew is a static view on FragmentMainActivity, so this screen reaches into the
        // hosting activity to show its filter icon.
        FragmentMainActivity.filterImgIdnew.visibility = View.VISIBLE

        btnReportList = rootView.findViewById(R.id.btnReportList)
        btnSearch = rootView.findViewById(R.id.btnSearch)
        btnClear = rootView.findViewById(R.id.btnClear)

        dateTypeSpnId = rootView.findViewById(R.id.dateTypeSpnId)
        fromDate = rootView.findViewById(R.id.fromDate)
        toDate = rootView.findViewById(R.id.toDate)
        btnFilter = rootView.findViewById(R.id.btnFilter)
        industryShow = rootView.findViewById(R.id.industryShow)
        regionShow = rootView.findViewById(R.id.regionShow)
        industrySpinner = rootView.findViewById(R.id.industrySpinner)
        regionSpinner = rootView.findViewById(R.id.regionSpinner)
        citySpinner = rootView.findViewById(R.id.citySpinner)
        campaignShow = rootView.findViewById(R.id.campaignShow)
        cityShow = rootView.findViewById(R.id.cityShow)
        campaignSpinner = rootView.findViewById(R.id.campaignSpinner)

        recyclerViewId = rootView.findViewById(R.id.recyclerViewId)

        progressBarId = rootView.findViewById(R.id.progressBarId)

        llfilter = rootView.findViewById(R.id.llfilter)

        FragmentMainActivity.filterImgIdnew.visibility = View.VISIBLE

        sessionManager = SessionManager(activity!!)

        // The placeholder goes in before any network call, so the spinner has a first entry at
        // index 0 even if the request fails.
        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId,  regionList)

        industryListname.add("Select Industry")
        // The "0" id is added alongside the placeholder name so that a spinner position can be
        // used directly as an index into industryListId.
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId,  industryListname)

        // Both requests are queued back to back without waiting for each other, and either
        // callback may arrive first.
        industryListApi()
        regionListApi()

        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // An item was selected. You can retrieve the selected item using
                // parent.getItemAtPosition(pos)
                val itemData = parent.getItemAtPosition(position).toString()
                // Each selected item's text is appended, including the placeholder whenever that
                // entry is the one reported as selected.
                regionHastSet.add(itemData)
                Log.d("dataAdded", regionHastSet.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        return rootView
    }

    /**
     * Posts the session user's email and an auth string to Url.regionList. When the "responce"
     * field equals "success", it rebuilds regionList from the "region" field of each object in
     * "data".
     */
    private fun regionListApi() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.regionList,
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)

                    if (jsonObject.getString("responce") == "success") {

                        val jsonObj = jsonObject.getJSONArray("data")
                        val noOfRecords: Int = jsonObj.length()
                        // Clearing and re-adding the placeholder keeps index 0 reserved and stops
                        // a second successful response from duplicating entries. For example,
                        // three regions yield a list of four, with the real regions at positions 1
                        // to 3.
                        regionList.clear()
                        regionList.add("Select Region")
                        // An empty "data" array gives the range 0..-1, which has no elements, so
                        // only the placeholder remains.
                        for (i in 0..noOfRecords - 1) {
                            val id = jsonObj.getJSONObject(i).getString("region").toString()

                            regionList.add(id)
                        }
                        // activity is null if the fragment was detached before the response
                        // arrived; the listener then returns without touching the spinner or the
                        // progress bar.
                        val ctx = activity ?: return@Listener
                        regionSpinner.adapter =
                            ArrayAdapter(
                                ctx,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                regionList
                            )
                        progressBarId.visibility = View.INVISIBLE

                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // JSONException covers a body that is not JSON and a missing "responce",
                    // "data" or "region" key, since getString and getJSONArray throw when the key
                    // is absent.
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")

                progressBarId.visibility = View.INVISIBLE
            }) {
            // Volley form-encodes this map as the POST body. The keys are read from string
            // resources, and the email comes from the session's stored user details.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return params
            }
        }
        // instance is nullable; when it is null the request is never sent and the bar shown at the
        // start of this method stays visible.
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Follows the same request and response flow as regionListApi, but against Url.industryList,
     * filling both industry lists from each object's "id" and "name".
     */
    private fun industryListApi() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.industryList,
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)

                    if (jsonObject.getString("responce") == "success") {

                        val jsonObj = jsonObject.getJSONArray("data")
                        val noOfRecords: Int = jsonObj.length()
                        // Both lists are cleared and reseeded together to keep their indexes
                        // aligned. For example, data [{id:"7",name:"Retail"}] gives names ["Select
                        // Industry","Retail"] and ids ["0","7"], so spinner position 1 maps to id
                        // "7".
                        industryListname.clear()
                        industryListId.clear()
                        industryListname.add("Select Industry")
                        industryListId.add("0")
                        for (i in 0..noOfRecords - 1) {
                            val id = jsonObj.getJSONObject(i).getString("id").toString()
                            val name = jsonObj.getJSONObject(i).getString("name").toString()


                            industryListname.add(name)
                            industryListId.add(id)

                        }
                        // Because this check comes after both lists are rebuilt, they hold fresh
                        // data even when the spinner is not updated.
                        val ctx = activity ?: return@Listener
                        industrySpinner.adapter =
                            ArrayAdapter(
                                ctx,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                industryListname
                            )
                        progressBarId.visibility = View.INVISIBLE

                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // A missing "id" or "name" on any element throws here partway through the
                    // loop, after both lists were cleared, leaving them holding only the entries
                    // added so far.
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")

                progressBarId.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return params
            }
        }
        // This queues the industry request; the region request was queued just before it by
        // regionListApi, and the two share the progress bar.
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }
}
