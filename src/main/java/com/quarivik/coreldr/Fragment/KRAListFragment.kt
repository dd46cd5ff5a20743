/*
 * Loads a KRA report from one POST endpoint and shows it in two vertical lists: one row per user
 * group from the response's "data" array and one row per user from its "users" array. onCreateView
 * binds the views, fills the user-type options and the current month's range through
 * initDatainList, then calls dataDisplay for an unfiltered load of that month. Tapping the filter
 * icon shared through FragmentMainActivity opens a dialog where a date range and user type are
 * picked; its apply button calls filterKRAList with those values and its clear button calls
 * dataDisplay again. Both request methods share listdataArray2 and listUserArray2, clearing and
 * rebuilding them from each successful response. initDatainList has to run before dataDisplay,
 * because dataDisplay's parameters read the month bounds it sets.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Build.VERSION_CODES.O
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterKRAList2
import com.quarivik.coreldr.Adapter.AdapterKRAUserList2
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelKRAListDataArray2
import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray2
import com.quarivik.coreldr.R
import com.quarivik.coreldr.SqlLight.RenewalListDBHelper
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.HashMap

@Suppress("DEPRECATION")
class KRAListFragment : Fragment() {

    private lateinit var rootView: View
    /**
     * Shows the group rows built from the "data" array; recyclerViewnew below shows the user rows
     * built from "users".
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewnew: RecyclerView
    private lateinit var addRenewalFab: FloatingActionButton
    private lateinit var progressBar: ProgressBar
    internal lateinit var sessionManager: SessionManager
    /**
     * Made visible on any success response; only filterKRAList hides it again, when the response
     * is not a success.
     */
    private lateinit var rlparent: LinearLayout
    /**
     * Overwritten once per group in the response loop, so after a load it names the last group in
     * "data".
     */
    private lateinit var company_name: TextView
    /**
     * Likewise overwritten per user, so it ends up showing the last entry of "users" with its type
     * in brackets.
     */
    private lateinit var user_name: TextView
    private lateinit var count: TextView
    /**
     * These two lists are handed to the adapters as they are, so clearing them and calling
     * notifyDataSetChanged empties the rows already on screen.
     */
    private var listdataArray2 = arrayListOf<ModelKRAListDataArray2>()
    private var listUserArray2 = arrayListOf<ModelKRAListUserGroupArray2>()

    //////////////////////////////////// For Filtering /////////////////////////////////////
    internal lateinit var monthSelect: TextView
    internal lateinit var fromDate: TextView
    internal lateinit var toDate: TextView
    /**
     * listmonths holds spinner labels and listmonthsNumber holds the code sent as user_type,
     * matched by index: position 1 gives label "Sales Manager" and code "SAL", and position 0
     * pairs the placeholder with the same empty code that dataDisplay sends.
     */
    internal var listmonths = ArrayList<String>()
    internal var listmonthsNumber = ArrayList<String>()
    private lateinit var renewalListDBHelper: RenewalListDBHelper

    /**
     * Zero-padded month and day picked in the to-date picker; monthString and dayString below hold
     * the same for the from-date picker. They are fragment fields, so they keep their values after
     * the dialog closes.
     */
    var monthStringt = ""
    var monthString = ""
    var dayStringt = ""
    var dayString = ""
    /**
     * Bounds of the current month in yyyy-MM-dd form, set by initDatainList and sent by
     * dataDisplay as date_from and date_to.
     */
    var firstDayOfMonth=""
    var lastDayOfMonth2=""

    /**
     * Read once when the fragment instance is created and used as the starting selection of both
     * date pickers. month is Calendar's zero-based month, which is the form DatePickerDialog
     * expects.
     */
    val c: Calendar = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    private lateinit var endUserTxt:EditText
    private lateinit var endUserContactTxt: EditText
    private lateinit var contactLicenseEmail: EditText

    /**
     * Builds a new dialog on every tap of the filter icon, so the date fields start from the
     * defaults set below and the spinner starts at its first entry.
     */
    val clickListener = View.OnClickListener {

        var toDateString = ""
        var fromDateString = ""
        val d = context?.let { it1 -> Dialog(it1) }
        d?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d?.setContentView(R.layout.renewla_filter_laooy)
        d?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        d?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val clearBtn = d?.findViewById<View>(R.id.clearBtn) as ImageView
        // The view with id cancelBtn is the one whose handler runs the filter request.
        val applyBtn = d?.findViewById<View>(R.id.cancelBtn) as ImageView
        // These assignments rebind the fragment's fromDate, monthSelect and toDate fields to the
        // views of the newest dialog.
        fromDate = d?.findViewById<View>(R.id.fromDate) as TextView
        monthSelect = d?.findViewById<View>(R.id.monthSelect) as TextView
        toDate = d?.findViewById<View>(R.id.toDate) as TextView
        val monthSpinner = d?.findViewById<View>(R.id.monthSpinner) as Spinner


        // The spinner shows the labels of listmonths; its selectedItemPosition is later used to
        // index listmonthsNumber.
        monthSpinner.adapter =
                activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, listmonths) }

        if (Build.VERSION.SDK_INT >= O) {

            LocalDate.now().withDayOfMonth(1)
            if (toDateString.equals("")) {
                // Last day of the current month: move one month ahead, set day 1 of that month,
                // then step back a day. For a mid-month day in a 31-day month this lands on day 31
                // of the current month. SimpleDateFormat prints the full year for "yyy", so the
                // text matches LocalDate's yyyy-MM-dd form.
                val inst = Calendar.getInstance()
                inst.add(Calendar.MONTH, 1)
                inst.set(Calendar.DAY_OF_MONTH, 1)
                inst.add(Calendar.DAY_OF_MONTH, -1)
                val lastDayOfMonth = inst.time
                val sdf2 = SimpleDateFormat("yyy-MM-dd")
                toDate?.text = sdf2.format(lastDayOfMonth).toString()
            } else {
                toDate?.text = toDateString
            }
            if (fromDateString.equals("")) {
                val date = LocalDate.now().withDayOfMonth(1)
                fromDate?.text = date.toString()
            } else {
                fromDate?.text = fromDateString
            }

            // The picker opens on the fragment's captured date, not on the date already in the
            // field. Its year parameter shadows the field of the same name. monthOfYear is
            // zero-based, so 1 is added and single digits are padded: month index 2 and day 7
            // become "03" and "07".
            fromDate?.setOnClickListener {
                activity?.let {
                    DatePickerDialog(
                            it,
                            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                                monthString = (monthOfYear + 1).toString()
                                dayString = (dayOfMonth).toString()
                                monthString = if (monthString.length == 1) "0$monthString" else monthString
                                dayString = if (dayString.length == 1) "0$dayString" else dayString
                                fromDate!!.text = "$year-$monthString-$dayString"
                            },
                            year,
                            month,
                            day
                    )
                }?.show()
            }
            toDate?.setOnClickListener {
                activity?.let {
                    DatePickerDialog(
                            it,
                            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                                monthStringt = (monthOfYear + 1).toString()
                                dayStringt = (dayOfMonth).toString()
                                monthStringt = if (monthStringt.length == 1) "0$monthStringt" else monthStringt
                                dayStringt = if (dayStringt.length == 1) "0$dayStringt" else dayStringt
                                toDate!!.text = "$year-$monthStringt-$dayStringt"
                            },
                            year,
                            month,
                            day
                    )
                }?.show()
            }

            // A freshly built spinner has position 0 selected, so this shows the first label of
            // listmonths.
            monthSelect?.text = listmonths[monthSpinner.selectedItemPosition].toString()
            monthSelect?.setOnClickListener {
                activity?.toast("Need to work on month")
            }

            d?.show()

            // Clear drops the filter and reloads the current month with no user type.
            clearBtn.setOnClickListener {
                d?.dismiss()
                dataDisplay()

            }
            // cancel() closes the dialog before the request is sent; the request reads only the
            // view text and the spinner position, so closing first does not change its parameters.
            applyBtn.setOnClickListener {
                d?.cancel()

                toDateString =
                        if ((year.toString() + "-" + monthStringt + "-" + dayStringt).length >= 8) {
                            year.toString() + "-" + monthStringt + "-" + dayStringt
                        } else {
                            ""
                        }

                fromDateString =
                        if ((year.toString() + "-" + monthString + "-" + dayString).length >= 8) {
                            year.toString() + "-" + monthString + "-" + dayString
                        } else {
                            ""
                        }


                // The request sends the text shown in the two date fields, which is either a
                // picked date or the default month bound. The user type is the code at the spinner
                // position, for example "TC" for position 2.
                val toDateStringnew = toDate?.text.toString().trim()
                val fromDateStringnew = fromDate?.text.toString().trim()
                filterKRAList(
                        toDateStringnew,
                        fromDateStringnew,
                        listmonthsNumber[monthSpinner.selectedItemPosition].toString()
                )
            }
            // Back or an outside tap only cancels the dialog. Neither runs the applyBtn handler,
            // so no request is made.
            d?.setCancelable(true)
            d?.setCanceledOnTouchOutside(true)
        } else {
            TODO("VERSION.SDK_INT < O")
        }

    }



    /**
     * Uses activity!! throughout, so the fragment must be attached when its view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_k_r_a_list, container, false )

        progressBar = rootView.findViewById(R.id.KRAProgressBarId)
        rlparent = rootView.findViewById(R.id.rlparent)
        company_name = rootView.findViewById(R.id.company_name)
        user_name  = rootView.findViewById(R.id.user_name)
        recyclerView = rootView.findViewById(R.id.recyclerId)
        recyclerViewnew  = rootView.findViewById(R.id.recyclerIdnew)

        addRenewalFab = rootView.findViewById(R.id.addRenewalFabId)

        recyclerView.layoutManager  = LinearLayoutManager(activity!! , LinearLayoutManager.VERTICAL , false)
        recyclerViewnew.layoutManager = LinearLayoutManager(activity!! , LinearLayoutManager.VERTICAL , false)
        sessionManager = SessionManager(activity!!)
        renewalListDBHelper = RenewalListDBHelper(activity!!)

        // filter_icon is shared through FragmentMainActivity. This fragment shows it and attaches
        // its own clickListener.
        FragmentMainActivity.filter_icon.visibility = View.VISIBLE
        // The FAB in this layout is never shown by this fragment.
        addRenewalFab.visibility = View.GONE

        // Must come before dataDisplay, whose getParams reads firstDayOfMonth and lastDayOfMonth2.
        initDatainList()
        dataDisplay()

        // Setting the listener again each time the view is created replaces whatever handler the
        // shared icon had before.
        FragmentMainActivity.filter_icon.setOnClickListener(clickListener)


        return rootView
    }

    /**
     * The lists are cleared first so that creating the view again does not add the three options
     * twice.
     */
    private fun initDatainList() {

        listmonths.clear()
        listmonthsNumber.clear()
        listmonths.add("--User Type--")
        listmonths.add("Sales Manager")
        listmonths.add("Tele Caller")

        listmonthsNumber.add("")
        listmonthsNumber.add("SAL")
        listmonthsNumber.add("TC")

        // Same month-bound calculation as in the filter dialog: firstDayOfMonth is day 1 from
        // LocalDate, and lastDayOfMonth2 is found by stepping one month ahead to day 1 and then
        // back one day.
        if (Build.VERSION.SDK_INT >= O) {
            val date = LocalDate.now().withDayOfMonth(1)
            firstDayOfMonth = date.toString()
            val inst = Calendar.getInstance()
            inst.add(Calendar.MONTH, 1)
            inst.set(Calendar.DAY_OF_MONTH, 1)
            inst.add(Calendar.DAY_OF_MONTH, -1)
            val lastDayOfMonth = inst.time
            val sdf2 = SimpleDateFormat("yyy-MM-dd")
            lastDayOfMonth2 = sdf2.format(lastDayOfMonth).toString()
        } else {
            TODO("VERSION.SDK_INT < O")
        }
    }

    /**
     * Posts to the same endpoint as dataDisplay. Only the parameters differ: the chosen user-type
     * code and the dates from the dialog, each passed as a yyyy-MM-dd string.
     */
    fun filterKRAList(toDateString: String, fromDateString: String, userType: String) {
        progressBar.visibility = View.VISIBLE

        val jsonObjRequest = object : StringRequest(Request.Method.POST, Url.kraOrganisation, Response.Listener { response ->

            try {

                val jsonObj = JSONObject(response)
                // getString throws JSONException if "response" is absent, which lands in the catch
                // below with the lists left as they were.
                if (jsonObj.getString("response").equals("success")) {
                    rlparent.visibility = View.VISIBLE
                    // The existing adapters are notified right after clearing, so if "data" or
                    // "users" turns out empty the old rows do not stay on screen.
                    listdataArray2.clear()
                    listUserArray2.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                    recyclerViewnew.adapter?.notifyDataSetChanged()
                    progressBar.visibility = View.INVISIBLE

                    val jsonArray = jsonObj.getJSONArray("data")

                    // A new adapter over the same growing list is set on each pass, so after the
                    // last pass it covers every group. If the fragment is no longer attached,
                    // return@Listener ends the whole handler.
                    for (i in 0 until jsonArray.length()) {

                        val userGroupname = jsonArray.getJSONObject(i).getString("user_group").toString()
                        company_name.text = "$userGroupname KRA"

                        val userGroupData = jsonArray.getJSONObject(i).getJSONArray("user_group_kra")

                        // Each row keeps the group name together with its raw "user_group_kra"
                        // array for AdapterKRAList2 to read.
                        listdataArray2.add(ModelKRAListDataArray2(userGroupname, userGroupData))

                        progressBar.visibility = View.INVISIBLE
                        Log.d("listdataArray", listdataArray2.toString())
                        recyclerView.adapter = AdapterKRAList2(activity ?: return@Listener, listdataArray2)
                    }

                    // A missing "users" key throws here after the group rows are already built;
                    // the catch then hides the spinner and leaves those rows in place.
                    val jsonArrayUsers = jsonObj.getJSONArray("users")

                    for (k in 0 until jsonArrayUsers.length()) {

                        val userName = jsonArrayUsers.getJSONObject(k).getString("user_name").toString()
                        val UserType = jsonArrayUsers.getJSONObject(k).getString("user_type").toString()
                        user_name.text = userName + " " + "(" + UserType + ")"

                        val userKrableadUserData = jsonArrayUsers.getJSONObject(k).getJSONArray("user_kra")

                        // Each user row keeps the name, the type and the raw "user_kra" array for
                        // AdapterKRAUserList2.
                        listUserArray2.add(ModelKRAListUserGroupArray2(userName, UserType, userKrableadUserData))

                        progressBar.visibility = View.INVISIBLE

                        recyclerViewnew.adapter = AdapterKRAUserList2(activity ?: return@Listener, listUserArray2)
                        Log.d("listUserArray", listUserArray2.toString())

                    }

                } else {
                    // A non-success response hides the whole result block; dataDisplay only hides
                    // the spinner in this case.
                    progressBar.visibility = View.INVISIBLE
                    rlparent.visibility = View.GONE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener { error  ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {
            // Volley sends these as form-encoded POST fields. The auth field's name and value both
            // come from string resources.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[this@KRAListFragment.getString(R.string.auth)] = this@KRAListFragment.getString(R.string.mobileApiCorelDr)
                // Requires a team_id entry in the session's user details; the !! throws when it is
                // missing.
                params["teamid"] = sessionManager!!.userDetails["team_id"]!!.toString().trim()
                params["user_type"] = userType.toString()
                params["date_from"] = fromDateString
                params["date_to"] = toDateString


                // the auth key is left out of the log
                Log.d("kraleadLIstfilter", (params - this@KRAListFragment.getString(R.string.auth)).toString())
                return params
            }
        }

        // A 20000 ms timeout with 0 retries gives exactly one attempt, so the backoff multiplier
        // has no effect.
        jsonObjRequest.retryPolicy = DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Queued on the app-wide queue held by VolleySingleton rather than one built from this
        // fragment.
        VolleySingleton.instance?.addToRequestQueue(jsonObjRequest)


    }

    /**
     * Same request and response handling as filterKRAList, but it always asks for the current
     * month with an empty user type. Both the first load and the dialog's clear button use it.
     */
    fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        val jsonObRequest = object : StringRequest(Request.Method.POST, Url.kraOrganisation, Response.Listener { response ->

            try {

                val jsonObj = JSONObject(response)

                // Logs the whole raw response body.
                Log.d("response", response)
                if (jsonObj.getString("response").equals("success")) {

                    rlparent.visibility = View.VISIBLE

                    listdataArray2.clear()
                    listUserArray2.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                    recyclerViewnew.adapter?.notifyDataSetChanged()
                    progressBar.visibility = View.INVISIBLE

                    val jsonArray = jsonObj.getJSONArray("data")

                    for (i in 0 until jsonArray.length()) {

                        val userGroupname = jsonArray.getJSONObject(i).getString("user_group").toString()
                        company_name.text = "$userGroupname KRA"

                        val userGroupData = jsonArray.getJSONObject(i).getJSONArray("user_group_kra")

                        listdataArray2.add(ModelKRAListDataArray2(userGroupname, userGroupData))

                        progressBar.visibility = View.INVISIBLE
                        Log.d("listdataArray", listdataArray2.toString())

                        recyclerView.adapter = AdapterKRAList2(activity ?: return@Listener, listdataArray2)
                    }

                    val jsonArrayUsers = jsonObj.getJSONArray("users")

                    for (k in 0 until jsonArrayUsers.length()) {

                        val userName = jsonArrayUsers.getJSONObject(k).getString("user_name").toString()
                        val UserType = jsonArrayUsers.getJSONObject(k).getString("user_type").toString()
                        user_name.text = userName + " " + "(" + UserType + ")"

                        val userKrableadUserData = jsonArrayUsers.getJSONObject(k).getJSONArray("user_kra")

                        listUserArray2.add(ModelKRAListUserGroupArray2(userName, UserType, userKrableadUserData))

                        progressBar.visibility = View.INVISIBLE

                        recyclerViewnew.adapter = AdapterKRAUserList2(activity ?: return@Listener, listUserArray2)
                        Log.d("listUserArray", listUserArray2.toString())

                    }

                } else {
                    progressBar.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener { error  ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[this@KRAListFragment.getString(R.string.auth)] = this@KRAListFragment.getString(R.string.mobileApiCorelDr)
                params["teamid"] = sessionManager!!.userDetails["team_id"]!!.toString().trim()
                // Sends the empty user type, the same code as the spinner's first entry, with the
                // month bounds from initDatainList.
                params["user_type"] = ""
                params["date_from"] = firstDayOfMonth
                params["date_to"] = lastDayOfMonth2


                // the auth key is left out of the log
                Log.d("kraleadLIst", (params - this@KRAListFragment.getString(R.string.auth)).toString())
                return params
            }

        }
        // Same single-attempt, 20000 ms policy as the filtered request.
        jsonObRequest.retryPolicy = DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

        )

        VolleySingleton.instance?.addToRequestQueue(jsonObRequest)





    }

}
