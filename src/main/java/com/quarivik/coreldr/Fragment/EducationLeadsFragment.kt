/*
 * Shows the signed-in user's education leads in a vertical RecyclerView and lets the user narrow
 * them with a filter dialog. onCreateView binds the views and starts the full load through
 * dataDisplay, which posts to Url.educationLeadList. It then hooks the shared filter icon on
 * FragmentMainActivity to clickListener and fills the month lists through addmonth. The dialog
 * gathers a from-date, a to-date and a spinner month, then calls filterRenwalList, which posts to
 * Url.educationLeadFilter. Both loaders clear and refill the same list field and then install a
 * fresh AdapterEducationLead over it, so whichever response arrives last decides what is shown.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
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
import com.quarivik.coreldr.Adapter.AdapterEducationLead
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelEducation
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.VolleySingleton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Every view field is lateinit and is only assigned in onCreateView. Both loaders write to
 * progressBar, count and recyclerView, so neither may run before the view has been created.
 */
class EducationLeadsFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var count: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var sessionManager: SessionManager
    /**
     * The single backing list that every AdapterEducationLead receives. Both network callbacks
     * clear it first and then append one ModelEducation per JSON item.
     */
    private var list = ArrayList<ModelEducation>()

    /**
     * Spinner labels. Index 0 is always the "Select Month" placeholder, and each index matches the
     * same index in listmonthsNumber.
     */
    private var listmonths = ArrayList<String>()
    /**
     * Calendar month numbers as strings, "1" to "12", plus "0" for the placeholder. The filter
     * reads the entry at the spinner's position and sends it as the month parameter.
     */
    private var listmonthsNumber = ArrayList<String>()
    /**
     * Read once when the fragment is constructed. year, month and day are the starting values for
     * both date pickers. month is zero-based as Calendar returns it, which is what
     * DatePickerDialog expects.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    /**
     * Parts of the to-date. monthString and dayString below are the matching parts of the
     * from-date. They are fields, so every dialog opened from this fragment reuses them, and each
     * pick overwrites the previous value before the text is built.
     */
    var monthStringt = ""
    var monthString = ""
    var dayStringt = ""
    var dayString = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns the view itself and lets the
        // framework attach it.
        rootView = inflater.inflate(R.layout.fragment_education_leads, container, false)
        progressBar = rootView.findViewById(R.id.progressBar)
        recyclerView = rootView.findViewById(R.id.recyclerId)
        count = rootView.findViewById(R.id.count)
        // activity!! throws when the fragment is not attached. It is attached while onCreateView
        // runs.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        sessionManager = SessionManager(activity!!)
        // The request only starts here. Its result arrives later on the main thread, after
        // addmonth has run and the view has been returned.
        dataDisplay()
        // filter_icon is a static view on the activity. This replaces whatever click listener it
        // had with this fragment's dialog opener every time this view is created.
        FragmentMainActivity.filter_icon.setVisibility(View.VISIBLE)
        FragmentMainActivity.filter_icon.setOnClickListener(clickListener)
        // Runs synchronously before the view is returned, so the month lists are filled before the
        // user can tap the filter icon.
        addmonth()
        return rootView
    }

    // Fills the month spinner lists, starting with the current month
    private fun addmonth() {
        // Clearing first means that a second onCreateView on the same instance rebuilds the 13
        // entries instead of appending a duplicate set.
        listmonths.clear()
        listmonthsNumber.clear()
        // Locale.ENGLISH fixes the output to English names whatever the device language, so
        // exactly one of the twelve string comparisons below matches.
        val simpleDateFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val date = Date()
        Log.d("Month", simpleDateFormat.format(date))

        // The branches compare against English full month names, since "MMMM" formats the month
        // name in the English locale. Each call clears the lists before appending.
        if (simpleDateFormat.format(date) == "January") {
            // Each branch adds the placeholder, then all twelve months starting at the current one
            // and wrapping after December. Both lists therefore hold 13 entries, and index 1 is
            // always the current month.
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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
        }
        else if (simpleDateFormat.format(date) == "February") {
            // From here on the listmonthsNumber value is the calendar month, not the position. In
            // February, for example, index 12 is January with "1".
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "March") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "April") {
            // Traced for April: index 0 is "Select Month"/"0", indexes 1 to 9 run April to
            // December with "4" to "12", and indexes 10 to 12 are January to March with "1" to
            // "3".
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "May") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "June") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "July") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")
            // For July the order is July to December at indexes 1 to 6, then January to June at
            // indexes 7 to 12.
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

        }
        else if (simpleDateFormat.format(date) == "August") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")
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

        }
        else if (simpleDateFormat.format(date) == "September") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "October") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "November") {
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

        }
        else if (simpleDateFormat.format(date) == "December") {
            // For December only December comes before the wrap: index 1 is "12", and January to
            // November fill indexes 2 to 12 with "1" to "11".
            listmonths.add("Select Month")
            listmonthsNumber.add("0")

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

    /**
     * Created along with the fragment but run on each tap of the filter icon. Every tap builds a
     * new Dialog, so the date texts and spinner position from an earlier dialog are not carried
     * over. Only the shared date-part fields persist.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(p0: View?) {
            // context!! throws if the fragment is detached when the icon is tapped.
            val dialog = Dialog(context!!)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.education_filter_laooy)
            // The transparent background and MATCH_PARENT size let the filter layout cover the
            // whole screen with no default dialog frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            var clearBtn = dialog.findViewById<ImageView>(R.id.clearBtn)
            var filterBtn = dialog.findViewById<ImageView>(R.id.filterBtn)
            var fromDate = dialog.findViewById<TextView>(R.id.fromDate)
            var monthSelect = dialog.findViewById<TextView>(R.id.monthSelect)
            var toDate = dialog.findViewById<TextView>(R.id.toDate)
            var monthSpinner = dialog.findViewById<Spinner>(R.id.monthSpinner)
            // The adapter wraps listmonths itself, so spinner positions are indexes into
            // listmonths and listmonthsNumber.
            monthSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, listmonths)
            fromDate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The listener receives the year, the zero-based month and the day of month.
                    // The dialog opens on the fields captured at construction.
                    var datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { datePicker, i, i2, i3 ->


                        monthString = (i2 + 1).toString()
                        // The month has already had one added to make it one-based. Month and day
                        // are zero-padded when they have one digit: picking month index 2 and day
                        // 5 gives "03" and "05".
                        dayString = (i3).toString()
                        if (monthString!!.length == 1) {
                            monthString = ("0").plus(monthString.toString())
                        } else {
                            monthString = monthString
                        }

                        if (dayString!!.length == 1) {
                            dayString = ("0").plus(dayString.toString())
                        } else {
                            dayString = dayString
                        }

                        // Written as year-MM-dd, such as a year followed by "-03-05". This text is
                        // sent unchanged as d_from.
                        fromDate.setText("" + (i).toString()+ "-" +  monthString + "-" + dayString)
                    }, year, month, day)

                    // The chosen date is only written to fromDate when the user confirms the
                    // picker. Cancelling leaves the previous text.
                    datePickerDialog.show()
                }


            })
            toDate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Works the same way as the from-date picker but writes to the "t" fields and
                    // to toDate.
                    var datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { datePicker, i, i2, i3 ->

                        monthStringt = (i2 + 1).toString()
                        dayStringt = (i3).toString()
                        if (monthStringt!!.length == 1) {
                            monthStringt = ("0").plus(monthStringt.toString())
                        } else {
                            monthStringt = monthStringt
                        }

                        if (dayStringt!!.length == 1) {
                            dayStringt = ("0").plus(dayStringt.toString())
                        } else {
                            dayStringt = dayStringt
                        }

                        // Also year-MM-dd. Sent as d_to.
                        toDate.setText("" + (i).toString()+ "-" +  monthStringt + "-" + dayStringt)
                    }, year, month, day)

                    datePickerDialog.show()
                }


            })
            // Set once while the dialog is built. A new adapter starts at position 0, so this
            // shows "Select Month". No listener in this class changes the text later.
            monthSelect.text = (listmonths.get(monthSpinner!!.getSelectedItemPosition())).toString()



            // Button listeners are attached after show(), which is still before any tap can be
            // handled, since taps are delivered later on this same main thread.
            dialog.show()


            // Clear ignores the dialog's values and reloads the unfiltered list from the server.
            clearBtn.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                dataDisplay()

            })


            // Position 0 sends month "0", so leaving the placeholder selected still sends a month
            // parameter.
            filterBtn.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                // The to-date goes first and the from-date second, matching filterRenwalList(to,
                // from, month), each as the picker wrote it; a date not picked is sent empty.
                filterRenwalList(toDate.text.toString(), fromDate.text.toString(),listmonthsNumber.get(monthSpinner!!.getSelectedItemPosition()).toString())
            })


            // Cancelling by back or by touching outside only closes the dialog. No request is sent
            // and the current list stays.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Posts the two date strings and the month number, then replaces list with the returned "data"
     * items. There is no check of a "responce" value here as in dataDisplay: any body that is a
     * JSON object with a "data" array is shown.
     */
    internal  fun filterRenwalList(to:String,from:String,month:String){
        // Stays visible until one of the callbacks below hides it.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.educationLeadFilter,
            Response.Listener { Response ->
                try {
                    // Throws JSONException, handled in the catch, when the body is not a JSON
                    // object or has no "data" array. In the second case list has already been
                    // cleared.
                    val array = JSONObject(Response)
                    list.clear()
                    val databaseArray = array.getJSONArray("data")
                    // If an item lacks any key, getString throws and the loop stops. The list is
                    // left cleared or partly refilled; count is not updated, but the adapter
                    // is notified.
                    for (i in 0 until databaseArray.length()) {

                        // Declared inside the loop, so each item starts with "" for every field.
                        // getString then overwrites each one or throws when the key is absent.
                        var leadsId = ""
                        var drCode = ""
                        var submitBy = ""
                        var leadType = ""
                        var quantity = ""
                        var productName = ""
                        var productType = ""
                        var companyName = ""
                        var submissionDate = ""
                        var stage = ""
                        var subStage = ""
                        var caller = ""
                        var ownStatus = ""
                        var status = ""
                        var orderPrice = ""
                        var date1 = ""
                        var date2 = ""
                        var date3 = ""
                        var date4 = ""
                        var date5 = ""
                        var date6 = ""
                        var instalment1 = ""
                        var instalment2 = ""
                        var instalment3 = ""
                        var instalment4 = ""
                        var instalment5 = ""
                        var instalment6 = ""
                        var opThisMonth = ""
                        var partnerCloseDate = ""


                        // org.json getString returns numeric and boolean values as their text, so
                        // every model field is a String whatever JSON type the server sends.
                        leadsId = (databaseArray.getJSONObject(i).getString("leadsId")).toString()
                        drCode = (databaseArray.getJSONObject(i).getString("dr_code")).toString()
                        submitBy = (databaseArray.getJSONObject(i).getString("submit_by")).toString()
                        leadType = (databaseArray.getJSONObject(i).getString("lead_type")).toString()
                        quantity = (databaseArray.getJSONObject(i).getString("quantity")).toString()
                        productName = (databaseArray.getJSONObject(i).getString("product_name")).toString()
                        productType = (databaseArray.getJSONObject(i).getString("product_type")).toString()
                        companyName = (databaseArray.getJSONObject(i).getString("company_name")).toString()
                        submissionDate = (databaseArray.getJSONObject(i).getString("submission_date")).toString()
                        stage = (databaseArray.getJSONObject(i).getString("stage")).toString()
                        subStage = (databaseArray.getJSONObject(i).getString("subStage")).toString()
                        caller = (databaseArray.getJSONObject(i).getString("caller")).toString()
                        ownStatus = (databaseArray.getJSONObject(i).getString("own_status")).toString()
                        status = (databaseArray.getJSONObject(i).getString("status")).toString()
                        orderPrice = (databaseArray.getJSONObject(i).getString("order_price")).toString()
                        date1 = (databaseArray.getJSONObject(i).getString("date1")).toString()
                        date2 = (databaseArray.getJSONObject(i).getString("date2")).toString()
                        date3 = (databaseArray.getJSONObject(i).getString("date3")).toString()
                        date4 = (databaseArray.getJSONObject(i).getString("date4")).toString()
                        date5 = (databaseArray.getJSONObject(i).getString("date5")).toString()
                        date6 = (databaseArray.getJSONObject(i).getString("date6")).toString()
                        instalment1 = (databaseArray.getJSONObject(i).getString("instalment1")).toString()
                        instalment2 = (databaseArray.getJSONObject(i).getString("instalment2")).toString()
                        instalment3 = (databaseArray.getJSONObject(i).getString("instalment3")).toString()
                        instalment4 = (databaseArray.getJSONObject(i).getString("instalment4")).toString()
                        instalment5 = (databaseArray.getJSONObject(i).getString("instalment5")).toString()
                        instalment6 = (databaseArray.getJSONObject(i).getString("instalment6")).toString()
                        opThisMonth = (databaseArray.getJSONObject(i).getString("op_this_month")).toString()
                        partnerCloseDate = (databaseArray.getJSONObject(i).getString("partner_close_date")).toString()

                            // The arguments are positional. partnerCloseDate is passed after
                            // status and before orderPrice, not in the order the keys are read, so
                            // any reordering must follow ModelEducation's constructor.
                            list.add(
                                ModelEducation(
                                    leadsId,
                                    drCode,
                                    submitBy,
                                    leadType,
                                    quantity,
                                    productName,
                                    productType,
                                    companyName,
                                    submissionDate,
                                    stage,
                                    subStage,
                                    caller,
                                    ownStatus,
                                    status,
                                    partnerCloseDate,
                                    orderPrice,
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
                                    opThisMonth
                                )

                            )

                }

                // The count is the number of items in this response, unlike dataDisplay, which
                // shows the server's recordsTotal.
                count.text = (databaseArray.length()).toString()
                progressBar.visibility = View.INVISIBLE
                // A new adapter over the same list is set after each successful parse.
                // activity?.let skips this when the fragment is no longer attached.
                activity?.let { recyclerView.adapter = AdapterEducationLead(it, list) }


            } catch (e: JSONException) {
                // Reached when parsing fails. The existing adapter, if there is one, is notified
                // because list may have been cleared or partly refilled.
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
                recyclerView.adapter?.notifyDataSetChanged()
            }

        },
        Response.ErrorListener { error ->
            activity?.toast(error.toString())
            // On a network or HTTP error list is left as it was, and the error text is toasted
            // when the fragment still has an activity.
            progressBar.visibility = View.INVISIBLE
            // Clears FLAG_NOT_TOUCHABLE on the host window so the screen accepts touches again.
            // Nothing in this class sets that flag.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }) {
        // Volley calls this when it builds the POST body, so it reads the from, to and month
        // values captured when filterRenwalList was called. Both the auth key name and its value
        // come from string resources. The e-mail is read from the session at send time and
        // trimmed.
        override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["userEmail"] = (sessionManager.getUserDetails().get("userEmail")).toString().trim()
                params["d_from"] = from
                params["d_to"] = to
                params["month"] = month
                Log.d("educationLeadFilter", params.toString())
                return params
            }
    }
        // 20-second timeout and zero retries: a slow server produces a single error callback after
        // about 20 seconds instead of a resend.
        stringRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // When getInstance returns null nothing is queued and no callback runs, so the progress
        // bar stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }


    /**
     * Loads the unfiltered lead list. It runs from onCreateView and again from the dialog's clear
     * button, and each success replaces list and the adapter.
     */
    internal fun dataDisplay() {

        // Hidden again on every path below: success, non-success "responce", parse failure and
        // network error.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.educationLeadList,
            Response.Listener { Response ->
                try {

                    val array = JSONObject(Response)
                    // The status key is read under the spelling "responce". Any value other than
                    // "success" only hides the progress bar, leaving list, count and the adapter
                    // unchanged.
                    if (array.getString("responce") == "success") {
                        list.clear()
                        // Shows the server's recordsTotal string as sent, which need not equal the
                        // number of items in "data".
                        count.text = (array.getString("recordsTotal"))
                        val databaseArray = array.getJSONArray("data")


                        var leadsId = ""
                        var drCode = ""
                        var submitBy = ""
                        var leadType = ""
                        var quantity = ""
                        var productName = ""
                        var productType = ""
                        var companyName = ""
                        var submissionDate = ""
                        var stage = ""
                        var subStage = ""
                        var caller = ""
                        var ownStatus = ""
                        var status = ""
                        var orderPrice = ""
                        var date1 = ""
                        var date2 = ""
                        var date3 = ""
                        var date4 = ""
                        var date5 = ""
                        var date6 = ""
                        var instalment1 = ""
                        var instalment2 = ""
                        var instalment3 = ""
                        var instalment4 = ""
                        var instalment5 = ""
                        var instalment6 = ""
                        var opThisMonth = ""
                        var partnerCloseDate = ""


                        // With an empty "data" array the loop does not run, so list stays cleared
                        // and an empty adapter is installed below.
                        for (i in 0..databaseArray.length() - 1) {

                            leadsId = (databaseArray.getJSONObject(i).getString("leadsId")).toString()
                            drCode = (databaseArray.getJSONObject(i).getString("dr_code")).toString()
                            submitBy = (databaseArray.getJSONObject(i).getString("submit_by")).toString()
                            leadType = (databaseArray.getJSONObject(i).getString("lead_type")).toString()
                            quantity = (databaseArray.getJSONObject(i).getString("quantity")).toString()
                            productName = (databaseArray.getJSONObject(i).getString("product_name")).toString()
                            productType = (databaseArray.getJSONObject(i).getString("product_type")).toString()
                            companyName = (databaseArray.getJSONObject(i).getString("company_name")).toString()
                            submissionDate = (databaseArray.getJSONObject(i).getString("submission_date")).toString()
                            stage = (databaseArray.getJSONObject(i).getString("stage")).toString()
                            subStage = (databaseArray.getJSONObject(i).getString("subStage")).toString()
                            caller = (databaseArray.getJSONObject(i).getString("caller")).toString()
                            ownStatus = (databaseArray.getJSONObject(i).getString("own_status")).toString()
                            // Only status is read leniently; any other missing key throws
                            // JSONException and ends parsing of the whole response. The fields are
                            // declared outside the loop, so an item without status gets "".
                            try {
                                status = (databaseArray.getJSONObject(i).getString("status")).toString()

                            } catch (e: Exception) {
                                status = ""
                            }
                            orderPrice = (databaseArray.getJSONObject(i).getString("order_price")).toString()
                            date1 = (databaseArray.getJSONObject(i).getString("date1")).toString()
                            date2 = (databaseArray.getJSONObject(i).getString("date2")).toString()
                            date3 = (databaseArray.getJSONObject(i).getString("date3")).toString()
                            date4 = (databaseArray.getJSONObject(i).getString("date4")).toString()
                            date5 = (databaseArray.getJSONObject(i).getString("date5")).toString()
                            date6 = (databaseArray.getJSONObject(i).getString("date6")).toString()
                            instalment1 = (databaseArray.getJSONObject(i).getString("instalment1")).toString()
                            instalment2 = (databaseArray.getJSONObject(i).getString("instalment2")).toString()
                            instalment3 = (databaseArray.getJSONObject(i).getString("instalment3")).toString()
                            instalment4 = (databaseArray.getJSONObject(i).getString("instalment4")).toString()
                            instalment5 = (databaseArray.getJSONObject(i).getString("instalment5")).toString()
                            instalment6 = (databaseArray.getJSONObject(i).getString("instalment6")).toString()
                            opThisMonth = (databaseArray.getJSONObject(i).getString("op_this_month")).toString()
                            partnerCloseDate = (databaseArray.getJSONObject(i).getString("partner_close_date")).toString()

                            // Same positional order as in filterRenwalList, with partnerCloseDate
                            // between status and orderPrice.
                            list.add(
                                ModelEducation(
                                    leadsId,
                                    drCode,
                                    submitBy,
                                    leadType,
                                    quantity,
                                    productName,
                                    productType,
                                    companyName,
                                    submissionDate,
                                    stage,
                                    subStage,
                                    caller,
                                    ownStatus,
                                    status,
                                    partnerCloseDate,
                                    orderPrice,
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
                                    opThisMonth
                                )

                            )
                        }
                        // Only reached when every item parsed. A throw inside the loop skips this
                        // and goes to the catch.
                        progressBar.visibility = View.INVISIBLE

                        // Skipped when the fragment is detached. list has still been refilled.
                        activity?.let { recyclerView.adapter = AdapterEducationLead(it, list) }


                        // Each successful load also deletes the rows behind deleteDvrLeadList in
                        // the local Room database. This runs on a new thread because Room rejects
                        // main-thread queries unless configured otherwise. Any exception there,
                        // including activity!! on a detached fragment, is caught and ignored.
                        Thread(Runnable {
                            try {
                                DatabaseClient.getInstance(activity!!).getAppDatabase()?.serlizeDao()
                                    ?.deleteDvrLeadList()
                            } catch (e: Exception) {

                            }
                        }).start()

                    } else {
                        // A response that parses but does not report success keeps whatever list
                        // and adapter were shown before.
                        progressBar.visibility = View.INVISIBLE
                    }

                } catch (e: JSONException) {
                    // Unlike filterRenwalList, the adapter is not notified here, so a cleared or
                    // partly refilled list is not redrawn until the next change.
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener { error ->
                progressBar.visibility = View.INVISIBLE
            }) {
            // The e-mail parameter's name and its session lookup key both come from
            // R.string.userEmail, and the value is not trimmed. "start" is "0" and "length" is
            // "5000", and no dates or month are sent.
            override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["start"] = "0"
                    params["length"] = "5000"
                    return params
                }
        }

        // No retry policy is set on this request, so Volley's default applies, unlike the
        // 20-second, no-retry policy on the filter request.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }
}
