/*
 * Shows renewal leads fetched from a server in a RecyclerView, lets the user narrow them through a
 * filter dialog, and falls back to a locally stored copy when a request or its parsing fails.
 * onCreateView inflates the layout, posts the full-list request through dataDisplay, fills the
 * month, date-type and campaign choice lists, and hooks up the toolbar filter icon and the add
 * button. A successful full-list reply replaces the shared `list`, rebuilds the adapter and is
 * written to Room by saveTask. On any network or JSON error, fetchfromRoom reads that stored copy
 * back on a worker thread. The filter dialog builds its spinners from parallel label/key lists and
 * passes the chosen keys to filterRenwalList, which uses the same list and the same fallback.
 * Every request goes through the shared Volley queue as a form POST that carries the value of
 * R.string.auth.
 */
package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterCampaignDoubleRenewalNew
import com.quarivik.coreldr.Adapter.AdapterRenewalList
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelCampaignAddonRenewalNew
import com.quarivik.coreldr.Model.ModelDoubleCampaignSpinnerRenewalNew
import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.RenewalLeadSeralize
import com.quarivik.coreldr.SqlLight.RenewalListDBHelper
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance holds the lead list, the choice lists and the view references, and all of them are
 * shared by the network callbacks, the dialog handlers and the background Room work. Because the
 * fields live on the fragment and not on the view, they survive when the view is destroyed and
 * rebuilt. That is why onCreateView empties the choice lists before it fills them again.
 */
class FragmentRenewalList : Fragment() {
    /**
     * Created in onCreateView. dataDisplay reads the user email from it when it builds its form
     * parameters, so it must exist before that request is sent.
     */
    internal lateinit var sessionManager: SessionManager
    /**
     * fromDate and toDate are assigned only when the filter dialog opens, and they point at the
     * TextViews of the most recent dialog. The submit check treats the literal texts "Select
     * From-Date" and "Select To-Date" as "not chosen yet". When a date is picked, they hold text
     * in the form year-MM-dd.
     */
    internal lateinit var fromDate: TextView
    internal lateinit var toDate: TextView
    internal lateinit var monthSelect: TextView
    /**
     * listmonths and listmonthsNumber are parallel lists filled by addmonth. The label at index i
     * pairs with the month number at the same index, and index 0 is the "Select Month" row with an
     * empty number. The dialog reads the number through the spinner position, so both lists must
     * always grow together.
     */
    internal var listmonths = ArrayList<String>()
    /**
     * dateTypeList and dateTypeListkey are parallel lists filled by dateTypeMethod. Each visible
     * label has the key sent to the server at the same index.
     */
    internal var dateTypeList = ArrayList<String>()
    internal var dateTypeListkey = ArrayList<String>()
    internal var listmonthsNumber = ArrayList<String>()
    /**
     * These fields are set to empty each time a date picker opens. The picker callbacks format the
     * date into their own local variables with the same names, not into these fields.
     */
    var monthStringt = ""
    var monthString = ""
    var dayStringt = ""
    var dayString = ""
    /**
     * The Calendar is read once, when the fragment object is constructed. year, month (0-based, as
     * Calendar.MONTH gives it) and day are the date on which both pickers first open, so a
     * fragment kept alive past midnight still opens the pickers on the day it was created.
     */
    val c = Calendar.getInstance()
    val year = c[Calendar.YEAR]
    val month = c[Calendar.MONTH]
    val day = c[Calendar.DAY_OF_MONTH]
    private lateinit var rootView: View

    internal lateinit var recyclerView: RecyclerView
    private var endUserTxt: EditText? = null
    private var endUserContactTxt: EditText? = null
    /**
     * SQLite helper. Its readUser method is the search source used by dataFiltter, and it is
     * separate from the Room database that fetchfromRoom and saveTask use.
     */
    internal lateinit var renewalListDBHelper: RenewalListDBHelper
    private var contactLicenseEmail: EditText? = null
    /**
     * stateList6 holds campaign names and stateId6 holds their ids. After a successful
     * campaignList reply, index 0 is "Select Campaign" paired with "0". The filter dialog builds
     * its campaign spinner from stateList6 each time it opens.
     */
    var stateList6 = ArrayList<String>()
    internal var stateId6 = ArrayList<String>()
    /**
     * Filled by campaignListDouble with one id/name entry per row of the double-spinner adapter,
     * in the same order as the titles that adapter shows.
     */
    private var campaignListNewid: MutableList<ModelCampaignAddonRenewalNew>? = null
    private val campaignListNew = ArrayList<String>()
    /**
     * The one list the adapters display. dataDisplay, filterRenwalList, fetchfromRoom and
     * dataFiltter each replace its contents, and then they build a new AdapterRenewalList over
     * this same object. Everything that touches it runs on the main thread, except saveTask, which
     * works on its own copy.
     */
    internal var list = ArrayList<ModelRenewalList>()
    internal lateinit var count: TextView
    private lateinit var addRenewalFab: FloatingActionButton
    internal lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment's views all come from this one layout. Every later findViewById call that
        // goes through requireView() searches only this tree, not the dialog layout.
        rootView = inflater.inflate(R.layout.fragment_education_leads, container, false)
        progressBar = rootView.findViewById(R.id.progressBarRound)
        recyclerView = rootView.findViewById(R.id.recyclerId)
        count = rootView.findViewById(R.id.count)
        addRenewalFab = rootView.findViewById(R.id.addRenewalFabId)
        // activity!! throws if the fragment is not attached. That cannot happen here, because
        // onCreateView runs while the fragment is attached.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        sessionManager = SessionManager(activity!!)
        renewalListDBHelper = RenewalListDBHelper(activity!!)
        // filter_icon is a view reached through FragmentMainActivity. This fragment makes it
        // visible and then replaces its click listener with its own, so whichever fragment set its
        // listener last handles the taps.
        FragmentMainActivity.filter_icon.visibility = View.VISIBLE
        addRenewalFab.visibility = View.VISIBLE
        // dataDisplay needs progressBar, recyclerView, count and sessionManager, so it must stay
        // after the lines that assign them; calling it earlier would throw
        // UninitializedPropertyAccessException on a lateinit field. Its reply arrives later on the
        // main thread, so the choice lists below are filled before it is handled.
        dataDisplay()
        FragmentMainActivity.filter_icon.setOnClickListener(clickListener)
        // Opens FragmentMainActivity again with the fragName extra set to the createrenewal
        // string. The receiving activity uses that extra to decide which screen to show.
        addRenewalFab.setOnClickListener {
            val intent = Intent(activity!!, FragmentMainActivity::class.java)
            intent.putExtra(getString(R.string.fragName), getString(R.string.createrenewal))
            startActivity(intent)
        }
        // The choice lists are fields that outlive the view. Without these clears, each time the
        // view is rebuilt a second full set of months and date types would be added after the
        // first, and the dialog would show every entry twice.
        listmonths.clear()
        listmonthsNumber.clear()
        dateTypeList.clear()
        dateTypeListkey.clear()
        addmonth()
        dateTypeMethod()
        // campaignList empties and refills stateList6 and stateId6 itself when its reply arrives,
        // so they are not cleared here.
        campaignList()
        return rootView
    }

    // Opens the filter dialog when the toolbar filter icon is tapped
    @SuppressLint("InflateParams", "SetTextI18n")
    val clickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view === FragmentMainActivity.filter_icon) {
            val spinnermonths: Spinner
            val dateTypeSpinner: Spinner
            val campaignSpinner: Spinner
            val statusSpinner: Spinner
            // A new Dialog and layout are inflated on every tap, so the spinners and date fields
            // start fresh each time. Their adapters are rebuilt from the shared lists, which
            // therefore show whatever those lists hold at that moment.
            val filterDialog = Dialog(requireActivity())
            filterDialog.setCancelable(true)
            val inflater = activity!!
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout =
                inflater.inflate(R.layout.layout_dialog_edu_leads, null)
            filterDialog.setContentView(dialogLayout)
            // Makes the dialog as wide as the screen and as tall as its content. The transparent
            // window background leaves only the layout's own drawing visible.
            filterDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            filterDialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            fromDate = dialogLayout.findViewById<View>(R.id.fromDateText) as TextView
            toDate = dialogLayout.findViewById<View>(R.id.toDateText) as TextView
            spinnermonths = dialogLayout.findViewById<View>(R.id.spinnermonths) as Spinner
            dateTypeSpinner = dialogLayout.findViewById<View>(R.id.dateTypeSpinner) as Spinner
            campaignSpinner = dialogLayout.findViewById<View>(R.id.campaignSpinner) as Spinner
            statusSpinner = dialogLayout.findViewById<View>(R.id.statusSpinner) as Spinner
            // Each tap creates a new DatePickerDialog that opens on the date captured when the
            // fragment was created, not on a date already shown in the field.
            fromDate.setOnClickListener {
                monthStringt = ""
                dayStringt = ""
                val datePickerDialog = DatePickerDialog(
                    requireActivity(), R.style.DialogTheme,
                    { view, year, monthOfYear, dayOfMonth ->
                        val monthh = monthOfYear + 1
                        Log.d("DATE", "Month" + " " + monthh + " " + "Day")
                        val monthStringt: String = java.lang.String.valueOf(monthh)
                        val dayStringt: String = java.lang.String.valueOf(dayOfMonth)
                        val monthString: String
                        val dayString: String
                        // Zero-pads to two digits: a one-character value gets a leading "0" and a
                        // two-character value is kept. For example, 9 becomes "09" and 11 stays
                        // "11".
                        monthString = if (monthStringt.length > 1) {
                            java.lang.String.valueOf(monthh)
                        } else {
                            "0$monthStringt"
                        }
                        dayString = if (dayStringt.length > 1) {
                            java.lang.String.valueOf(dayOfMonth)
                        } else {
                            "0$dayStringt"
                        }
                        // Here year is the lambda's parameter, which shadows the fragment's year
                        // field, so the picked year is written, not the creation year.
                        fromDate.text = "$year-$monthString-$dayString"
                    }, year, month, day
                )
                // The white background is set inside a try block. If window is null and window!!
                // throws, the exception is only printed and the picker is still shown on the next
                // step.
                try {
                    Objects.requireNonNull(datePickerDialog.window!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.WHITE
                        )
                    ))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                datePickerDialog.show()
            }
            // Same as the from-date picker, with the same padding rules, but the result goes into
            // toDate.
            toDate.setOnClickListener {
                monthStringt = ""
                dayStringt = ""
                val datePickerDialog = DatePickerDialog(
                    requireActivity(), R.style.DialogTheme,
                    { view, year, monthOfYear, dayOfMonth ->
                        val monthh = monthOfYear + 1
                        Log.d("DATE", "Month" + " " + monthh + " " + "Day")
                        val monthStringt: String = java.lang.String.valueOf(monthh)
                        val dayStringt: String = java.lang.String.valueOf(dayOfMonth)
                        val monthString: String
                        val dayString: String
                        monthString = if (monthStringt.length > 1) {
                            java.lang.String.valueOf(monthh)
                        } else {
                            "0$monthStringt"
                        }
                        dayString = if (dayStringt.length > 1) {
                            java.lang.String.valueOf(dayOfMonth)
                        } else {
                            "0$dayStringt"
                        }
                        toDate.text = "$year-$monthString-$dayString"
                    }, year, month, day
                )
                try {
                    Objects.requireNonNull(datePickerDialog.window!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.WHITE
                        )
                    ))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                datePickerDialog.show()
            }
            // Each spinner gets a new ArrayAdapter over the shared list. The position a user
            // selects is later used as an index into the matching parallel key list.
            val modelService2: ArrayAdapter<String> = ArrayAdapter(
                requireActivity(), R.layout.item_spinner, R.id.spnTxtId, listmonths
            )
            spinnermonths.adapter = modelService2
            val modelService3: ArrayAdapter<String> = ArrayAdapter(
                requireActivity(), R.layout.item_spinner, R.id.spnTxtId, dateTypeList
            )
            dateTypeSpinner.adapter = modelService3
            val campaignAdapter: ArrayAdapter<String> = ArrayAdapter(
                requireActivity(), R.layout.item_spinner, R.id.spnTxtId, stateList6
            )
            // If campaignList's reply has not arrived yet, stateList6 may still be empty when the
            // dialog opens, and this spinner then shows no rows.
            campaignSpinner.adapter = campaignAdapter
            // These labels are sent to the server as they are, as the viewby field. If the user
            // never changes this spinner, the text "Select Status" is sent.
            val statusValues = arrayOf("Select Status", "Transfer", "Reject")
            val statusAdapter: ArrayAdapter<String> = ArrayAdapter(
                requireActivity(),
                R.layout.item_spinner, R.id.spnTxtId, statusValues
            )
            statusSpinner.adapter = statusAdapter
            // Selections are read only when Apply is pressed, so these listeners deliberately do
            // nothing.
            spinnermonths.onItemSelectedListener = object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            dateTypeSpinner.onItemSelectedListener = object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            val dialogTextSubmit =
                dialogLayout.findViewById<View>(R.id.dialogApplyBtnId) as Button
            val dialogcancel = dialogLayout.findViewById<View>(R.id.filter_cancel) as Button
            // The list is emptied and the adapter is notified before the dates are checked.
            // Because of this, the old rows disappear even when validation then stops the request.
            dialogTextSubmit.setOnClickListener {
                try {
                    list.clear()
                    recyclerView.adapter?.notifyDataSetChanged()
                    // The to-date is checked before the from-date. Only the placeholder texts
                    // count as missing, so any picked date passes, and the two dates are not
                    // compared with each other.
                    if (toDate.text.toString() == "Select To-Date") {
                        requireActivity().toast("Please select to date field")
                    } else if (fromDate.text.toString() == "Select From-Date") {
                        requireActivity().toast("Please select from date field")
                    } else {
                        // The arguments follow filterRenwalList's order: to first, then from. The
                        // month and date type go through their parallel key lists, while the
                        // campaign name and status label are sent as text. For example, choosing
                        // "Close Date" at position 2 sends "close", and leaving the month at
                        // position 0 sends an empty string.
                        filterRenwalList(
                            toDate.text.toString(),
                            fromDate.text.toString(),
                            listmonthsNumber[spinnermonths.selectedItemPosition],
                            campaignSpinner.selectedItem.toString(),
                            dateTypeListkey[dateTypeSpinner.selectedItemPosition],
                            statusSpinner.selectedItem.toString()
                        )
                        // The dialog closes only when the request was queued. When validation
                        // fails, it stays open so the user can correct the dates.
                        filterDialog.dismiss()
                    }
                } catch (e: java.lang.Exception) {
                    requireActivity().toast("Please check your parameter")
                }
            }
            dialogcancel.setOnClickListener {
                // cancel() also dismisses the dialog, but it first notifies any cancel listener,
                // so both calls end with the dialog closed.
                filterDialog.cancel()
                filterDialog.dismiss()
            }
            filterDialog.show()
        }
    }

    /**
     * Builds four parallel label/key pairs. Position 0 pairs "Select Date Type" with the key "0",
     * and that key is sent as it is when the user leaves the spinner at the first row.
     */
    private fun dateTypeMethod() {
        dateTypeList.add("Select Date Type")
        dateTypeListkey.add("0")
        dateTypeList.add("Created Date")
        dateTypeListkey.add("created")
        dateTypeList.add("Close Date")
        dateTypeListkey.add("close")
        dateTypeList.add("Licence End Date")
        dateTypeListkey.add("license_end")
    }

    /**
     * Builds 13 parallel pairs: the "Select Month" row with an empty number, followed by all
     * twelve months starting at the current one and wrapping past December. For example, in June
     * the order is June(6) through December(12), then January(1) through May(5). Every branch adds
     * a label and a number together, so the positions stay aligned.
     */
    @SuppressLint("SimpleDateFormat")
    private fun addmonth() {
        // The "MMMM" pattern formats in English, so the month name always matches one of the
        // English month names below whatever the device's locale.
        val formatter = SimpleDateFormat("MMMM", Locale.ENGLISH)
        // Taken once, so every comparison below checks the same month, even though format is
        // called again in each branch.
        val date = Date()
        Log.d("Month", formatter.format(date))
        if (formatter.format(date) == "January") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
        } else if (formatter.format(date) == "February") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
        } else if (formatter.format(date) == "March") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
        } else if (formatter.format(date) == "April") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
        } else if (formatter.format(date) == "May") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
        } else if (formatter.format(date) == "June") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
        } else if (formatter.format(date) == "July") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
        } else if (formatter.format(date) == "August") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
        } else if (formatter.format(date) == "September") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
        } else if (formatter.format(date) == "October") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
        } else if (formatter.format(date) == "November") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("November")
            listmonthsNumber.add("11")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
        } else if (formatter.format(date) == "December") {
            listmonths.add("Select Month")
            listmonthsNumber.add("")
            listmonths.add("December")
            listmonthsNumber.add("12")
            listmonths.add("January")
            listmonthsNumber.add("1")
            listmonths.add("February")
            listmonthsNumber.add("2")
            listmonths.add("March")
            listmonthsNumber.add("3")
            listmonths.add("April")
            listmonthsNumber.add("4")
            listmonths.add("May")
            listmonthsNumber.add("5")
            listmonths.add("June")
            listmonthsNumber.add("6")
            listmonths.add("July")
            listmonthsNumber.add("7")
            listmonths.add("August")
            listmonthsNumber.add("8")
            listmonths.add("September")
            listmonthsNumber.add("9")
            listmonths.add("October")
            listmonthsNumber.add("10")
            listmonths.add("November")
            listmonthsNumber.add("11")
        }
    }

    //---------------------------campaign------------------------
    @SuppressLint("InflateParams")
    private fun campaignList() {
        // Loads the campaign names for the filter dialog's campaign spinner. The request sends
        // only the auth field, and the reply rebuilds stateList6 and stateId6. Filling the shared
        // lists is what matters for the filter dialog, because it builds its campaign spinner from
        // stateList6 each time it opens.
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest =
       object : StringRequest(Method.POST, Url.renewalCampaignListForSearch, Response.Listener { response: String? ->
            try {
                val obj = JSONObject(response)
                // This endpoint reports its status under the key "response", while the lead
                // endpoints below read "responce". Each check has to keep its own key.
                if (obj.getString("response") == "success") {
                    val data = obj.getJSONArray("data")
                    stateList6.clear()
                    stateId6.clear()
                    // The placeholder row goes first, so the campaign at array index i ends up at
                    // list position i + 1, in both the name list and the id list.
                    stateList6.add("Select Campaign")
                    stateId6.add("0")
                    for (i in 0 until data.length()) {
                        // getString throws JSONException if an entry has no id or name. The loop
                        // then stops, the lists keep the entries added so far, and control goes to
                        // the outer catch.
                        val id = data.getJSONObject(i).getString("id").toString()
                        val name = data.getJSONObject(i).getString("name").toString()
                        stateList6.add(name)
                        stateId6.add(id)
                    }
                    try {
                        val campaignSpinner = requireView().findViewById<Spinner>(R.id.campaignSpinner)
                        // A fresh adapter is built over stateList6 only while the fragment is
                        // attached, because activity?.let yields null otherwise.
                        campaignSpinner.adapter = activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, stateList6) }
                        progressBar.visibility = View.INVISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // When the server does not report success, only the placeholder name is put
                    // back, and stateId6 stays empty.
                    try {
                        stateList6.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        stateId6.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    stateList6.add("Select Campaign")
                    progressBar.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            // Every Volley error, whatever its type, shows the same connection toast. activity?.
            // skips the toast when the fragment is detached.
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {
            // Volley calls getParams when it builds the POST body, so the values are read at send
            // time. The body holds one form field: the auth key and value taken from string
            // resources.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // getInstance may return null, and the ?. call then skips queuing the request altogether.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    @SuppressLint("InflateParams")
    private fun campaignListDouble() {
        // Loads the same campaign endpoint as campaignList, but for a custom adapter that shows
        // title rows backed by id/name pairs. campaignListNew, details and campaignListNewid are
        // filled in one loop, so they stay in the same order.
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest =
        object : StringRequest(Method.POST, Url.renewalCampaignListForSearch, Response.Listener { response: String? ->
            try {
                val obj = JSONObject(response)
                if (obj.getString("response") == "success") {
                    campaignListNew.clear()
                    val details = ArrayList<ModelDoubleCampaignSpinnerRenewalNew>()
                    val jsonArray = obj.getJSONArray("data")
                    // Starting at -1 adds the placeholder first. For example, three campaigns give
                    // four entries in each list: the placeholder, then the campaigns in server
                    // order.
                    for (i in -1 until jsonArray.length()) {
                        val country = ModelDoubleCampaignSpinnerRenewalNew()
                        var id: String
                        var name = ""
                        if (i < 0) {
                            // placeholder row: shown title only, empty id and name
                            country.title = "Select Campaign"
                            country.isSelected = false
                            id = ""
                        } else {
                            id = jsonArray.getJSONObject(i).get("id").toString()
                            name = jsonArray.getJSONObject(i).get("name").toString()
                            country.title = name
                            country.isSelected = false
                        }
                        details.add(country)
                        // For the placeholder, name is still empty, so campaignListNew gets "" at
                        // index 0 while its title reads "Select Campaign".
                        campaignListNew.add(name)
                        val modelCampaignAddon = ModelCampaignAddonRenewalNew(id, name)
                        campaignListNewid!!.add(modelCampaignAddon)
                    }
                    try {
                        val adapterForDoubleSpinner: AdapterCampaignDoubleRenewalNew?
                        adapterForDoubleSpinner = AdapterCampaignDoubleRenewalNew(activity!!, 0, details, campaignListNewid!!)
                        val campaignSpinner = requireView().findViewById<Spinner>(R.id.campaignSpinner)
                        campaignSpinner.adapter = adapterForDoubleSpinner
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Runs after both the success and the non-success branch, and also after a JSON error,
            // because the JSONException is caught above this line.
            progressBar.visibility = View.INVISIBLE
        }, Response.ErrorListener { volleyError: VolleyError? ->
            var message: String? = null
            if (volleyError is NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!"
            }
            if (volleyError is ServerError) {
                message = "The server could not be found. Please try again after some time!!"
            }
            if (volleyError is AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!"
            }
            if (volleyError is ParseError) {
                message = "Parsing error! Please try again after some time!!"
            }
            if (volleyError is NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!"
            }
            if (volleyError is TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection."
            }
            activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
            progressBar.visibility = View.INVISIBLE
        }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //=====================================================================Filter Data===========================
    internal fun filterRenwalList(
        to: String,
        from: String,
        month: String,
        campaign: String,
        datetype: String,
        checkStatus: String
        ) {
        // Posts the filter choices, then turns every returned lead into a ModelRenewalList in
        // server order. Required fields are read with getString, which throws when a field is
        // missing. Optional fields fall back to a default value. Any JSON failure, and any network
        // error, shows the stored Room copy instead.
        progressBar.visibility = View.VISIBLE

        val stringRequest: StringRequest =  object : StringRequest(Method.POST, Url.renewalLeadFilter, Response.Listener { response: String? ->
            try {
                val obj = JSONObject(response)
                // The list is emptied before the status is checked, so any reply, including a
                // failure, removes the previous rows.
                list.clear()
                // This endpoint reports its status under "responce", not "response".
                if (obj.getString("responce") == "success") {
                    list.clear()
                    recyclerView.visibility = View.VISIBLE
                    val data = obj.getJSONArray("data")
                    for (i in 0 until data.length()) {
                        // The fields up to partner_close_date are required. If one is missing,
                        // getString throws JSONException, the loop stops, and the catch at the end
                        // replaces whatever was built so far with the Room copy.
                        val id = data.getJSONObject(i).getString("leadsId").toString()
                        val assignedTo = data.getJSONObject(i).getString("assignedTo").toString()
                        val endUser = data.getJSONObject(i).getString("endUser").toString()
                        val endUserAdd = data.getJSONObject(i).getString("endUserAdd").toString()
                        val endUserContact =
                            data.getJSONObject(i).getString("endUserContact").toString()
                        val contactLicenseEmail = data.getJSONObject(i).getString("contactLicenseEmail")
                            .toString()
                        val phone = data.getJSONObject(i).getString("phone").toString()
                        val quantity = data.getJSONObject(i).getString("quantity").toString()
                        val stage = data.getJSONObject(i).getString("stage").toString()
                        val endDate = data.getJSONObject(i).getString("endDate").toString()
                        val created_by = data.getJSONObject(i).getString("created_by").toString()
                        val license_key = data.getJSONObject(i).getString("license_key").toString()
                        val license_end_date = data.getJSONObject(i).getString("license_end_date").toString()
                        val caller = data.getJSONObject(i).getString("caller").toString()
                        val company_name = data.getJSONObject(i).getString("company_name").toString()
                        val created_date = data.getJSONObject(i).getString("created_date").toString()
                        val partner_close_date = data.getJSONObject(i).getString("partner_close_date").toString()
                        var status: String
                        var product: String
                        var product_type: String
                        // Only status, product_name and product_type fall back to "e", and these
                        // three catch any Exception. The fields below catch only JSONException and
                        // fall back to an empty string.
                        try {
                            status = data.getJSONObject(i).getString("status").toString()
                        } catch (e: Exception) {
                            status = "e"
                        }
                        try {
                            product = data.getJSONObject(i).getString("product_name").toString()
                        } catch (e: Exception) {
                            product = "e"
                        }
                        try {
                            product_type = data.getJSONObject(i).getString("product_type").toString()
                        } catch (e: Exception) {
                            product_type = "e"
                        }

                        val subStage: String
                        subStage = try {
                            data.getJSONObject(i).getString("subStage").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val order_price: String
                        order_price = try {
                            data.getJSONObject(i).getString("order_price").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date1: String
                        date1 = try {
                            data.getJSONObject(i).getString("date1").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date2: String
                        date2 = try {
                            data.getJSONObject(i).getString("date2").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date3: String
                        date3 = try {
                            data.getJSONObject(i).getString("date3").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date4: String
                        date4 = try {
                            data.getJSONObject(i).getString("date4").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date5: String
                        date5 = try {
                            data.getJSONObject(i).getString("date5").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val date6: String
                        date6 = try {
                            data.getJSONObject(i).getString("date6").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment1: String
                        instalment1 = try {
                            data.getJSONObject(i).getString("instalment1").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment2: String
                        instalment2 = try {
                            data.getJSONObject(i).getString("instalment2").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment3: String
                        instalment3 = try {
                            data.getJSONObject(i).getString("instalment3").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment4: String
                        instalment4 = try {
                            data.getJSONObject(i).getString("instalment4").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment5: String
                        instalment5 = try {
                            data.getJSONObject(i).getString("instalment5").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val instalment6: String
                        instalment6 = try {
                            data.getJSONObject(i).getString("instalment6").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        val op_this_month: String
                        op_this_month = try {
                            data.getJSONObject(i).getString("op_this_month").toString()
                        } catch (e: JSONException) {
                            ""
                        }
                        // The constructor is positional, so this order has to match
                        // ModelRenewalList's parameters exactly. status comes before product and
                        // product_type, and the server key product_name supplies product.
                        val modelLeadsList =
                                                    ModelRenewalList(
                                                        id,
                                                        assignedTo,
                                                        endUser,
                                                        endUserAdd,
                                                        endUserContact,
                                                        contactLicenseEmail,
                                                        phone,
                                                        quantity,
                                                        stage,
                                                        subStage,
                                                        endDate,
                                                        created_by,
                                                        license_key,
                                                        license_end_date,
                                                        caller,
                                                        company_name,
                                                        created_date,
                                                        partner_close_date,
                                                        status,
                                                        product,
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
                                                        op_this_month
                                                                )
                        list.add(modelLeadsList)
                    }
                    // The count shows data.length(). It matches the list size because each array
                    // entry either adds exactly one row or stops the whole parse.
                    count.text = data.length().toString()
                    progressBar.visibility = View.INVISIBLE
                    // Clears the not-touchable window flag so the screen accepts touches again.
                    // Clearing a flag that is not set changes nothing.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // A new adapter is created over the same list object, so every row is bound
                    // again from the start.
                    recyclerView.adapter = AdapterRenewalList(requireActivity(), list)
                } else {
                    // On a non-success reply, the list is hidden, the count is set to "0" and the
                    // server's errorMsg is shown. If errorMsg is missing, getString throws and the
                    // catch below loads the Room copy.
                    progressBar.visibility = View.INVISIBLE
                    list.clear()
                    count.text = "0"
                    recyclerView.visibility = View.GONE
                    // activity?.let skips the toast when the fragment is detached. Inside the
                    // block, requireActivity() is then certain to succeed.
                    activity?.let { requireActivity().toast(obj.getString("errorMsg")) }
                }
            } catch (e: JSONException) {
                // A body that is not valid JSON, or a row that lacks a required field, also lands
                // here. fetchfromRoom then shows every stored lead without applying the filter.
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                fetchfromRoom()
            }
         }, Response.ErrorListener {
            // Network failures, including the timeout set below, hide the progress bar and show
            // the stored copy, just as a parsing failure does.
            progressBar.visibility = View.INVISIBLE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            fetchfromRoom()
        }) {
            // Form fields for the filter. Note that from goes under startDate and to goes under
            // endDate. The month is a month number or an empty string, and the campaign is sent by
            // its name, not its id.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["month"] = month
                params["startDate"] = from
                params["endDate"] = to
                params["datetype"] = datetype
                params["campaign"] = campaign
                params["viewby"] = checkStatus
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // A 20000 ms timeout with 0 retries, so the request is tried once. After 20 seconds
        // without a reply, a TimeoutError reaches the error listener.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * The three inputs are joined and trimmed only to test whether anything was typed. For
     * example, "  " plus two empty strings counts as blank, and nothing happens. Otherwise, each
     * input is passed on separately under its own key.
     */
    private fun searchFunction(endUserTxt: String, endUserContactTxt: String, contactLicenseEmail: String) {
        val mSearchKey = endUserTxt + endUserContactTxt + contactLicenseEmail
        if (mSearchKey.trim() != "") {
            val hasMap = HashMap<String, String>()
            hasMap["endUserTxt"] = endUserTxt
            hasMap["endUserContactTxt"] = endUserContactTxt
            hasMap["contactLicenseEmail"] = contactLicenseEmail
            dataFiltter(hasMap)
        }
    }

    /**
     * Searches the SQLite table through readUser and shows the matches. readUser is run twice,
     * once to test for a non-empty result and once to loop over it, so the rows come from the
     * second query.
     */
    private fun dataFiltter(hasMap: HashMap<String, String>) {
        if (renewalListDBHelper.readUser(hasMap).size > 0) {
            list.clear()
            for (cn in renewalListDBHelper.readUser(hasMap)) {
                val id = cn.leadId
                val assignedTo = cn.assignedTo
                val endUser = cn.endUser
                val endUserAdd = cn.endUserAdd
                val endUserContact = cn.endUserContact
                val contactLicenseEmail = cn.contactLicenseEmail
                val phone = cn.phone
                val quantity = cn.quantity
                val stage = cn.stage
                val subStage = cn.subStage
                val endDate = cn.endDate
                val created_by = cn.created_by
                val license_key = cn.license_key
                val license_end_date = cn.license_end_date
                val caller = cn.caller
                val company_name = cn.company_name
                val created_date = cn.created_date
                val partner_close_date = cn.partner_close_date
                val order_price = cn.order_price
                val date1 = cn.date1
                val date2 = cn.date2
                val date3 = cn.date3
                val date4 = cn.date4
                val date5 = cn.date5
                val date6 = cn.date6
                val instalment1 = cn.instalment1
                val instalment2 = cn.instalment2
                val instalment3 = cn.instalment3
                val instalment4 = cn.instalment4
                val instalment5 = cn.instalment5
                val instalment6 = cn.instalment6
                val op_this_month = cn.op_this_month
                val status = cn.status
                // The SQLite rows carry no product fields here, so product and product_type are
                // passed as empty strings.
                val product = ""
                val product_type = ""
                val modelRenewalList = ModelRenewalList(
                    id,
                    assignedTo,
                    endUser,
                    endUserAdd,
                    endUserContact,
                    contactLicenseEmail,
                    phone,
                    quantity,
                    stage,
                    subStage,
                    endDate,
                    created_by,
                    license_key,
                    license_end_date,
                    caller,
                    company_name,
                    created_date,
                    partner_close_date,
                    status,
                    product,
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
                    op_this_month
                )
                list.add(modelRenewalList)
            }
            // error_imgId is looked up in the fragment's own layout. It is hidden when there are
            // matches and shown when there are none.
            val noitem = requireView().findViewById<View>(R.id.error_imgId) as ImageView
            noitem.visibility = View.INVISIBLE
            recyclerView.adapter = AdapterRenewalList(activity!!, list)
        } else {
            val noitem = requireView().findViewById<View>(R.id.error_imgId) as ImageView
            noitem.visibility = View.VISIBLE
            // With no matches, the list is emptied and a new empty adapter is set, so the earlier
            // results disappear behind the error image.
            list.clear()
            recyclerView.adapter = AdapterRenewalList(activity!!, list)
        }
    }

    internal fun dataDisplay() {
        // Loads the full lead list for the signed-in user. It parses the reply with the same
        // required and optional field rules as filterRenwalList, but reads the optional fields
        // through the small optional helper below. On success it also stores the rows in Room. On
        // any error it shows the stored rows instead.
        progressBar.visibility = View.VISIBLE
        val stringRequest1: StringRequest =
          object : StringRequest(
            Method.POST, Url.renewalLeadsPartner,
            Response.Listener { response: String? ->
                try {
                    val obj = JSONObject(response)
                    // The list is emptied before the status is checked, so a failed reply also
                    // removes the previous rows.
                    list.clear()
                    if (obj.getString("responce") == "success") {
                        recyclerView.visibility = View.VISIBLE
                        val data = obj.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val item = data.getJSONObject(i)
                            // fields the server may leave out fall back to a default
                            val optional = { key: String, fallback: String ->
                                try {
                                    item.getString(key).toString()
                                } catch (e: JSONException) {
                                    fallback
                                }
                            }
                            // The constructor is positional, so the argument order must match the
                            // filterRenwalList branch and ModelRenewalList's parameters.
                            list.add(
                                ModelRenewalList(
                                    item.getString("leadsId").toString(),
                                    item.getString("assignedTo").toString(),
                                    item.getString("endUser").toString(),
                                    item.getString("endUserAdd").toString(),
                                    item.getString("endUserContact").toString(),
                                    item.getString("contactLicenseEmail").toString(),
                                    item.getString("phone").toString(),
                                    item.getString("quantity").toString(),
                                    item.getString("stage").toString(),
                                    optional("subStage", ""),
                                    item.getString("endDate").toString(),
                                    item.getString("created_by").toString(),
                                    item.getString("license_key").toString(),
                                    item.getString("license_end_date").toString(),
                                    item.getString("caller").toString(),
                                    item.getString("company_name").toString(),
                                    item.getString("created_date").toString(),
                                    item.getString("partner_close_date").toString(),
                                    optional("status", "e"),
                                    optional("product_name", "e"),
                                    optional("product_type", "e"),
                                    optional("order_price", ""),
                                    optional("date1", ""),
                                    optional("date2", ""),
                                    optional("date3", ""),
                                    optional("date4", ""),
                                    optional("date5", ""),
                                    optional("date6", ""),
                                    optional("instalment1", ""),
                                    optional("instalment2", ""),
                                    optional("instalment3", ""),
                                    optional("instalment4", ""),
                                    optional("instalment5", ""),
                                    optional("instalment6", ""),
                                    optional("op_this_month", "")
                                )
                            )
                        }
                        count.text = data.length().toString()
                        progressBar.visibility = View.INVISIBLE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // The adapter is set only while the fragment is attached. Even when it is
                        // not set, the parsed rows stay in list.
                        activity?.let { recyclerView.adapter = AdapterRenewalList(it, list) }
                        // keep a copy for offline use
                        saveTask()
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        count.text = "0"
                        recyclerView.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    fetchfromRoom()
                }
            }, Response.ErrorListener {
                progressBar.visibility = View.INVISIBLE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                fetchfromRoom()
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // If the session has no stored email, Kotlin's toString on null sends the text
                // "null".
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["start"] = "0"
                // Asks for rows starting at 0 with a length of 5000, so the whole list comes in a
                // single request.
                params["length"] = "5000"
                return params
            }
        }
        // One attempt with a 20000 ms timeout. A timeout goes to the error listener, which loads
        // the Room copy.
        stringRequest1.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest1)
    }

    // Loads the leads stored in Room when the server can't be reached
    internal fun fetchfromRoom() {
        // Room queries run on a separate Thread so they stay off the main thread. The rows are
        // built in a local list, and the shared list is touched only inside runOnUiThread, so the
        // adapter never sees it change from another thread.
        val thread = Thread {
            try {
                // renewalLeadList returns every stored lead without any filter, so this fallback
                // always shows the last full list that saveTask stored.
                val taskList = DatabaseClient.getInstance(activity).appDatabase
                    .serlizeDao()
                    .renewalLeadList
                val rows = ArrayList<ModelRenewalList>()
                for (cn in taskList) {
                    val id = cn.leadId
                    val assignedTo = cn.assignedTo
                    val endUser = cn.endUser
                    val endUserAdd = cn.endUserAdd
                    val endUserContact = cn.endUserContact
                    val contactLicenseEmail = cn.contactLicenseEmail
                    val phone = cn.phone
                    val quantity = cn.quantity
                    val stage = cn.stage
                    val subStage = cn.subStage
                    val endDate = cn.endDate
                    val created_by = cn.created_by
                    val license_key = cn.license_key
                    val license_end_date = cn.license_end_date
                    val caller = cn.caller
                    val company_name = cn.company_name
                    val created_date = cn.created_date
                    val partner_close_date = cn.partner_close_date
                    val order_price = cn.order_price
                    val date1 = cn.date1
                    val date2 = cn.date2
                    val date3 = cn.date3
                    val date4 = cn.date4
                    val date5 = cn.date5
                    val date6 = cn.date6
                    val instalment1 = cn.instalment1
                    val instalment2 = cn.instalment2
                    val instalment3 = cn.instalment3
                    val instalment4 = cn.instalment4
                    val instalment5 = cn.instalment5
                    val instalment6 = cn.instalment6
                    val op_this_month = cn.op_this_month
                    val status = cn.status
                    // The product and product_type slots are filled with empty strings here, even
                    // though saveTask stores both of them.
                    val modelLeadsList = ModelRenewalList(
                        id,
                        assignedTo,
                        endUser,
                        endUserAdd,
                        endUserContact,
                        contactLicenseEmail,
                        phone,
                        quantity,
                        stage,
                        subStage,
                        endDate,
                        created_by,
                        license_key,
                        license_end_date,
                        caller,
                        company_name,
                        created_date,
                        partner_close_date,
                        status,
                        "",
                        "",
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
                        op_this_month
                    )
                    rows.add(modelLeadsList)
                }
                // If the fragment is no longer attached, the rows are read but neither list nor
                // the screen is updated.
                activity?.let { activity1 ->
                    activity1.runOnUiThread {
                        list.clear()
                        list.addAll(rows)
                        // The count comes from the list size after the stored rows are copied in.
                        // For example, 12 stored leads show "12".
                        count.text = list.size.toString()
                        progressBar.visibility = View.INVISIBLE
                        recyclerView.adapter = AdapterRenewalList(activity1, list)
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the database is only printed. In that case, list,
                // count and the adapter stay as they were.
                e.printStackTrace()
            }
        }
        thread.start()
    }

    @SuppressLint("StaticFieldLeak")
    internal fun saveTask() {
        // The background task works on this copy. Later clears or refills of the shared list on
        // the main thread therefore cannot change what is saved while it runs.
        val list = ArrayList(this.list)
        class SaveTask : AsyncTask<Void?, Void?, Void?>() {
            // Deletes every stored renewal lead and then inserts one row per lead, so the table
            // always holds the rows of the latest dataDisplay reply that reached this point. Only
            // dataDisplay calls saveTask, so filter results never replace the stored copy.
            override fun doInBackground(vararg voids: Void?): Void? {
                try {
                    DatabaseClient.getInstance(activity).appDatabase.serlizeDao().deleteRenewalLeadList()
                    for (i in list.indices) {
                        val renewalLead = RenewalLeadSeralize()
                        renewalLead.leadId = list[i].id
                        renewalLead.assignedTo = list[i].assignedTo
                        renewalLead.endUser = list[i].endUser
                        // The model's property names differ from the entity's here: endUserAddress
                        // is stored as endUserAdd, and contactLicenceEmail is stored as
                        // contactLicenseEmail.
                        renewalLead.endUserAdd = list[i].endUserAddress
                        renewalLead.endUserContact = list[i].endUserContact
                        renewalLead.contactLicenseEmail = list[i].contactLicenceEmail
                        renewalLead.phone = list[i].phone
                        renewalLead.quantity = list[i].quantity
                        renewalLead.stage = list[i].stage
                        renewalLead.subStage = list[i].subStage
                        renewalLead.endDate = list[i].endDate
                        renewalLead.created_by = list[i].created_by
                        renewalLead.license_key = list[i].license_key
                        renewalLead.license_end_date = list[i].license_end_date
                        renewalLead.caller = list[i].caller
                        renewalLead.company_name = list[i].company_name
                        renewalLead.created_date = list[i].created_date
                        renewalLead.partner_close_date = list[i].partner_close_date
                        renewalLead.status = list[i].status
                        renewalLead.product = list[i].product
                        renewalLead.product_type = list[i].product_type
                        renewalLead.date1 = list[i].date1
                        renewalLead.date2 = list[i].date2
                        renewalLead.date3 = list[i].date3
                        renewalLead.date4 = list[i].date4
                        renewalLead.date5 = list[i].date5
                        renewalLead.date6 = list[i].date6
                        renewalLead.instalment1 = list[i].instalment1
                        renewalLead.instalment2 = list[i].instalment2
                        renewalLead.instalment3 = list[i].instalment3
                        renewalLead.instalment4 = list[i].instalment4
                        renewalLead.instalment5 = list[i].instalment5
                        renewalLead.instalment6 = list[i].instalment6
                        renewalLead.order_price = list[i].order_price
                        renewalLead.op_this_month = list[i].op_this_month
                        val roomDatabase = DatabaseClient.getInstance(activity).appDatabase
                        // Rows are inserted one at a time in list order. If one insert throws, the
                        // loop stops, and the table keeps only the rows written before it, because
                        // the delete has already run.
                        roomDatabase.serlizeDao().insert(renewalLead)
                    }
                } catch (e: Exception) {
                }
                // AsyncTask with Void types needs an explicit null return. The task reports
                // nothing back to the UI.
                return null
            }
        }

        // execute runs the task on AsyncTask's serial executor, so two saves started one after
        // another run in order and never overlap.
        SaveTask().execute()
    }
}
