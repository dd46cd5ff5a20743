/*
 * Runs the main dashboard screen. onCreate binds the views and fills the toolbar label with the
 * current month and year. It trims the navigation menu by the session's access type and starts
 * Volley POST requests for lead data, monthly partner data, the version check and feedback status,
 * plus a Firebase token lookup. Handler objects built with this activity receive the responses and
 * clicks, and they reach back through its public fields and methods. The product dialog keeps its
 * state in four parallel lists, with a placeholder at index 0. The pie chart reads the three
 * lead_status_name and value fields when it is built. setBarChart relies on barWidth, barSpace and
 * groupSpace.
 */
package com.quarivik.coreldr.Activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.AAChartCoreLib.AAChartCreator.AAChartModel
import com.quarivik.coreldr.AAChartCoreLib.AAChartCreator.AAChartView
import com.quarivik.coreldr.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.quarivik.coreldr.AAChartCoreLib.AAOptionsModel.AADataLabels
import com.quarivik.coreldr.AAChartCoreLib.AAOptionsModel.AAPie
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray2
import com.quarivik.coreldr.Model.ModelStageWiseData
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.toast

/**
 * Also acts as the drawer's item listener, so onNavigationItemSelected receives every menu tap
 * from navigationView.
 */
class DashboardActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {


    private lateinit var txtTittleName: TextView
    /**
     * Holds the "Month-Year" text that dashBoardData splits to get the request's month and year,
     * so its format must stay "<English month name>-<year>".
     */
    lateinit var dateTxt: TextView
    private lateinit var clearTxt: TextView
    private lateinit var serachTxt: TextView
    /**
     * llsend, rlstuff, rlsucess and rltop stay null until showFeebackPopUpSpace builds the
     * feedback dialog and assigns them from that dialog's layout.
     */
    var llsend: LinearLayout? = null
    var meterTxt: TextView? = null


    var rlstuff: RelativeLayout? = null
    var rlsucess: RelativeLayout? = null
    lateinit var txtdatqualified: TextView
    lateinit var txtlogacall: TextView
    private lateinit var textqualified: TextView
    private lateinit var textunqualified: TextView
    lateinit var llproductype: LinearLayout
    private lateinit var textresubmisison: TextView
    lateinit var txtdvr: TextView
    lateinit var daysa: TextView
    lateinit var daysb: TextView
    lateinit var daysc: TextView
    lateinit var daysd: TextView
    lateinit var dailyscore: TextView
    lateinit var stagewise: TextView
    lateinit var untuchedacc: TextView
    lateinit var company_name: TextView
    lateinit var company_name2: TextView
    lateinit var monthlymeter: TextView
    private lateinit var rlqualified: RelativeLayout
    private lateinit var rlunqualified: RelativeLayout
    private lateinit var rlresubmisison: RelativeLayout
    lateinit var point: TextView
    lateinit var rank: TextView
    var rltop: RelativeLayout? = null
    private lateinit var committitle: TextView
    private lateinit var oemtitle: TextView
    private lateinit var qoutetitle: TextView
    private lateinit var eupotitle: TextView
    private lateinit var titledailyscore: TextView
    private lateinit var bookingtitle: TextView
    private lateinit var followuptitle: TextView
    /**
     * Bound in onCreate. aaChartModel below is never assigned in this class, so it stays null
     * unless outside code sets it.
     */
    var aaChartView: AAChartView? = null
    var aaChartModel: AAChartModel? = null

    /**
     * Nullable because onCreate binds it with a nullable cast, so most calls on it go through ?.
     */
    private var barChartstagewise: BarChart? = null


    /**
     * stateList2 and stateId2 are parallel product names and ids; stateList3 and stateId3 do the
     * same for product types. Index 0 of each is a placeholder that showproductDialog appends, and
     * gotoMethod looks up both lists of a pair with the same spinner position.
     */
    var stateList2 = ArrayList<String>()
    var stateList3 = ArrayList<String>()
    var stateId2 = ArrayList<String>()
    var stateId3 = ArrayList<String>()
    private lateinit var navigationView: NavigationView
    lateinit var sessionManager: SessionManager

    private lateinit var userNameTxt: TextView
    private lateinit var userEmailTxt: TextView
    private lateinit var versionUpdateBtn: Button
    lateinit var cardkra: CardView
    lateinit var cardmonth: CardView
    lateinit var cardscore: CardView
    lateinit var cardstage: CardView
    lateinit var cardun: CardView
    /**
     * Bound to the progress bar inside the product dialog, not to the activity's own progressBar.
     */
    private lateinit var progressBarsDialog: ProgressBar
    lateinit var recyclerId: RecyclerView
    /**
     * Assigned only inside dialogBoxVersionUpdate, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogVersion: Dialog
    lateinit var progressBar: ProgressBar

    //Product Type
    lateinit var productSpinner: Spinner
    lateinit var producttypeSpinner: Spinner
    private lateinit var title: TextView

    var listUserArray2: ArrayList<ModelKRAListUserGroupArray2> = ArrayList()
    /**
     * sessionManager must exist before any userDetails lookup below, and setContentView must come
     * before every findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        sessionManager = SessionManager(applicationContext)


        val toolbar: Toolbar = this.findViewById(R.id.toolbar)
        txtTittleName = toolbar.findViewById(R.id.tittleId)
        dateTxt = toolbar.findViewById(R.id.dateTxtId)
        serachTxt = this.findViewById(R.id.serachTxtId)
        point = this.findViewById(R.id.point)
        rank = this.findViewById(R.id.rank)
        txtdatqualified = this.findViewById(R.id.txtdatqualified)
        txtlogacall = this.findViewById(R.id.txtlogacall)
        txtdvr = this.findViewById(R.id.txtdvr)
        daysa = this.findViewById(R.id.daysa)
        daysb = this.findViewById(R.id.daysb)
        daysc = this.findViewById(R.id.daysc)
        daysd = this.findViewById(R.id.daysd)
        company_name2 = this.findViewById(R.id.company_name2)
        dailyscore = this.findViewById(R.id.dailyscore)
        stagewise = this.findViewById(R.id.stagewise)
        untuchedacc = this.findViewById(R.id.untuchedacc)
        monthlymeter = this.findViewById(R.id.monthlymeter)
        cardkra = this.findViewById(R.id.cardkra)
        cardmonth = this.findViewById(R.id.cardmonth)
        cardscore = this.findViewById(R.id.cardscore)
        cardstage = this.findViewById(R.id.cardstage)
        cardun = this.findViewById(R.id.cardun)
        company_name = this.findViewById(R.id.company_name)
        titledailyscore = this.findViewById(R.id.titledailyscore)
        clearTxt = this.findViewById(R.id.clearTxtId)
        // Fills the companion's static field, so listDataShow and other code can read the search
        // box only after this line has run.
        searchEdtTxt = this.findViewById(R.id.searchEdtTxtId)
        progressBar = this.findViewById(R.id.progressBarId)
        rlqualified = this.findViewById(R.id.rlqualified)
        rlunqualified = this.findViewById(R.id.rlunqualified)
        rlresubmisison = this.findViewById(R.id.rlresubmisison)
        textqualified = this.findViewById(R.id.textqualified)
        textunqualified = this.findViewById(R.id.textunqualified)
        textresubmisison = this.findViewById(R.id.textresubmisison)
        recyclerId = this.findViewById(R.id.recyclerId)
        // Qualified is green, unqualified red and resubmission orange. configurePieChart's
        // colorsTheme uses the same three colors in the same order.
        rlqualified.setBackgroundColor(Color.rgb(0, 128, 0))
        rlunqualified.setBackgroundColor(Color.rgb(255, 0, 0))
        rlresubmisison.setBackgroundColor(Color.rgb(255, 165, 0))
        textqualified.setTextColor(Color.rgb(0, 128, 0))
        textunqualified.setTextColor(Color.rgb(255, 0, 0))
        textresubmisison.setTextColor(Color.rgb(255, 165, 0))
        // Unchecked casts: if the layout holds a different view type under these ids, the cast
        // throws ClassCastException.
        aaChartView = findViewById<View>(R.id.AAChartView) as AAChartView
        meterTxt = findViewById<View>(R.id.meterTxt) as TextView
        recyclerId.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)

        // The nullable cast yields null only when the id is missing, and the ?. calls then do
        // nothing.
        barChartstagewise = findViewById<View>(R.id.barChartstagewise) as BarChart?
        barChartstagewise?.setDescription(null)
        barChartstagewise?.setPinchZoom(false)
        barChartstagewise?.setScaleEnabled(false)
        barChartstagewise?.setDrawBarShadow(false)
        barChartstagewise?.setDrawGridBackground(false)

        dateTxt.visibility = View.VISIBLE
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, which matches the 0–11 indexing of the months array. The
        // names are always English.
        val monthName = DateFormatSymbols(Locale.ENGLISH).months[month]
        // For example, a month index of 2 gives "March-" followed by the four-digit year.
        dateTxt.text = monthName.toString() + "-" + year.toString()
        txtTittleName.text = "Dashboard"

        // The toolbar must be the action bar before the drawer toggle is attached to it.
        setSupportActionBar(toolbar)


        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        // Ties the drawer to the toolbar's navigation button. syncState then sets the icon to
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        navigationView = findViewById(R.id.nav_view)
        // Marks the first menu item as the current screen. A null tint list shows the menu icons
        // in their own colors.
        navigationView.menu.getItem(0).isChecked = true
        navigationView.itemIconTintList = null
        navigationView.setNavigationItemSelectedListener(this)
        try {
            // A map lookup on a missing key returns null and simply fails the comparison. The
            // catch only handles a failure inside userDetails itself, and it logs the user out.
            if (sessionManager.userDetails["accessTypeName"] == "TC") {
                navigationView.menu.removeItem(R.id.nav_dvr)
            }
        } catch (e: Exception) {
            sessionManager.logoutUser()
        }
        try {
            // Only the "BO" access type keeps the visits report item.
            if (sessionManager.userDetails["accessTypeName"] != "BO") {
                navigationView.menu.removeItem(R.id.nav_dvrLeadsreport)
            }
        } catch (e: java.lang.Exception) {
            sessionManager.logoutUser()
        }
            try {
                // The nav_kra item survives only for "BO" and "MNGR". Every other access type,
                // including a missing one, loses it.
                if(!(sessionManager.userDetails["accessTypeName"] == "BO") && !(sessionManager.userDetails["accessTypeName"] == "MNGR")) {
                        navigationView.menu.removeItem(R.id.nav_kra)
                }
            } catch (e: java.lang.Exception) {
                sessionManager.logoutUser()
            }

        try {
            // The !! throws when team_id is absent, and the catch then logs out. teamIdFormed
            // stays uninitialised in that case, so later reads would throw.
            teamIdFormed = sessionManager.userDetails["team_id"]!!.toString().trim()
        } catch (e: java.lang.Exception) {
            sessionManager.logoutUser()
        }

        // navHeader reads navigationView, so it must run after that field is set above.
        navHeader()
        tokenGenerate() // For token generation

        // Sends the lead-data request and blocks touches on the window; see dataDisplay.
        dataDisplay(dateTxt.text.toString()) 
        // The picker is built once here, so it opens on the date onCreate ran, not on whatever
        // dateTxt shows later.
        dateTxt.setOnClickListener(DatePickerClickListener(datePickerDialog()))
        try {
            // The installed versionName goes to the version-check request, whose response listener
            // also receives it.
            val version = (packageManager.getPackageInfo(packageName, 0)).versionName
            //VersionCheckShow
            versionCheck(version)
            Log.d("version", version)
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }

        //Search Text Clear Action
        clearTxt.setOnClickListener(DashboardSearchClearClickListener)

        //Pass Text Data List
        serachTxt.setOnClickListener(DashboardSearchClickListener(this))

        // Calling toString on a missing key gives "null", so users without an access type fall
        // into the "My KRA" branch.
        if (sessionManager.userDetails["accessTypeName"].toString() == "BO" || sessionManager.userDetails["accessTypeName"].toString() == "MNGR") {
            company_name.text = "Organization KRA"
            company_name2.text = "Organization KRA"
            titledailyscore.text = "My Team Daily Score"
            dailyscore.text = "My Team Daily Score"
        } else {
            company_name.text = "My KRA"
            company_name2.text = "My KRA"
            titledailyscore.text = "My Daily Score"
            dailyscore.text = "My Daily Score"
        }
        // dashBoardData ignores its argument and re-reads dateTxt, so the label set above is what
        // selects the month.
        dashBoardData(dateTxt.text.toString())


        // Each dashboard section gets one listener on its title text and one on its card, and each
        // listener holds this activity.
        company_name2.setOnClickListener(DashboardKRAExpandClickListener(this))

        cardkra.setOnClickListener(DashboardKRACollapseClickListener(this))


        monthlymeter.setOnClickListener(DashboardMonthlyMeterExpandClickListener(this))


        cardmonth.setOnClickListener(DashboardMonthlyMeterCollapseClickListener(this))

        dailyscore.setOnClickListener(DashboardDailyScoreExpandClickListener(this))

        // Score


        cardscore.setOnClickListener(DashboardDailyScoreCollapseClickListener(this))


        stagewise.setOnClickListener(DashboardStageWiseExpandClickListener(this))

        cardstage.setOnClickListener(DashboardStageWiseCollapseClickListener(this))

        untuchedacc.setOnClickListener(DashboardUntouchedAccountsExpandClickListener(this))
        cardun.setOnClickListener(DashboardUntouchedAccountsCollapseClickListener(this))

        //quater wise validation
        val calendar: Calendar = Calendar.getInstance()
        val currentTime: Date = calendar.time

        // SimpleDateFormat uses the default locale here. Both substrings below assume "yyyy/MM/dd"
        // yields exactly ten characters.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val formattedDate: String = dateFormat.format(currentTime)

        // Dropping the last six characters ("/MM/dd") leaves the four-digit year.
        val formattedDate1: String = dateFormat.format(currentTime).substring(0, dateFormat.format(currentTime).length - 6)

        val previousYear = (formattedDate1.toInt() - 1).toString()
        Log.d("formattedDate", formattedDate)
        Log.d("formatednewYEar", previousYear)

        // Characters 5 and 6 are the month number, from 1 to 12.
        val today = formattedDate.substring(5, formattedDate.length - 3).toInt()
        val qt = arrayOf("")
        var qtr = "1"
        // Numbers the current quarter of a year that starts in April. January to March give "4",
        // April to June "1", July to September "2", and October to December "3". In February, for
        // example, qtr is "4".
        for (i in 1..12) {
            if (i == today) {

                if (i in 1..3) {
                    qtr = "4"
                } else if (i in 4..6) {
                    qtr = "1"
                } else if (i in 7..9) {
                    qtr = "2"
                } else {
                    qtr = "3"
                }
            }
        }
        // Quarter "4" falls in the months after the new calendar year has begun, so it is reported
        // against the previous year. For example, a February run sends "4" with the year minus
        // one, while an August run sends "2" with the current year.
        if (qtr == "4") {

            showFeebackPopUp(qtr, previousYear)
        } else {
            showFeebackPopUp(qtr, formattedDate.substring(0, formattedDate.length - 6))
        }
    }



    /**
     * Reads exactly indices 0 to 5 of both value lists. Fewer than six entries throw
     * IndexOutOfBoundsException, and a non-numeric string throws NumberFormatException. Accounts
     * are drawn in red and licences in green, at x positions 1 to 6 before grouping moves them.
     */
    fun setBarChart(monthListPartner: ArrayList<String>, accountList: ArrayList<String>, partnerLicenceList: ArrayList<String>) {
        val yVals1 = ArrayList<BarEntry>()
        val yVals2 = ArrayList<BarEntry>()
        yVals1.add(BarEntry(1f, accountList[0].toFloat()))
        yVals2.add(BarEntry(1f, partnerLicenceList[0].toFloat()))
        yVals1.add(BarEntry(2f, accountList[1].toFloat()))
        yVals2.add(BarEntry(2f, partnerLicenceList[1].toFloat()))
        yVals1.add(BarEntry(3f, accountList[2].toFloat()))
        yVals2.add(BarEntry(3f, partnerLicenceList[2].toFloat()))
        yVals1.add(BarEntry(4f, accountList[3].toFloat()))
        yVals2.add(BarEntry(4f, partnerLicenceList[3].toFloat()))
        yVals1.add(BarEntry(5f, accountList[4].toFloat()))
        yVals2.add(BarEntry(5f, partnerLicenceList[4].toFloat()))
        yVals1.add(BarEntry(6f, accountList[5].toFloat()))
        yVals2.add(BarEntry(6f, partnerLicenceList[5].toFloat()))


        val set1 = BarDataSet(yVals1, "Total Accounts")
        set1.setColor(Color.rgb(255, 0, 0))

        val set2 = BarDataSet(yVals2, "Total Licence")
        set2.setColor(Color.rgb(0, 128, 0))


        val data = BarData(set1, set2)
        // LargeValueFormatter abbreviates big numbers on the bar labels with suffixes such as k
        // and m.
        data.setValueFormatter(LargeValueFormatter())
        barChartstagewise?.setData(data)


        // The bar width must be set before getGroupWidth, because the group width is computed from
        // it. Here 2 sets × (0.3 bar + 0.05 space) + 0.3 group space = 1.0, so the six groups fill
        // an axis of 0 to 6.
        barChartstagewise?.getBarData()?.setBarWidth(barWidth)
        barChartstagewise?.getXAxis()?.setAxisMinimum(0f)
        barChartstagewise?.getXAxis()
            ?.setAxisMaximum(0 + barChartstagewise?.getBarData()?.getGroupWidth(groupSpace, barSpace)!! * 6)
        // groupBars places group i across [i, i+1] from x = 0, which puts the centred labels in
        // the middle of each group. It needs at least two data sets, which set1 and set2 provide.
        barChartstagewise?.groupBars(0f, groupSpace, barSpace)
        barChartstagewise?.getData()?.setHighlightEnabled(true)


        // The !! throws NullPointerException if the chart view was not found in onCreate.
        val l: Legend = barChartstagewise!!.getLegend()
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(true)
        l.yOffset = 15f
        l.xOffset = 5f
        l.yEntrySpace = 0f
        l.textSize = 12f

        //X-axis
        val xAxis: XAxis = barChartstagewise!!.getXAxis()
        xAxis.setGranularity(1f)
        xAxis.setGranularityEnabled(true)
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawGridLines(false)
        // Repeats the maximum of 6 computed above. The two values stay equal only while the three
        // spacing fields add up to a group width of 1.
        xAxis.axisMaximum = 6f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Maps each integer x position to the label at that index in monthListPartner. Positions
        // beyond the list show no label.
        xAxis.valueFormatter = IndexAxisValueFormatter(monthListPartner)
        xAxis.setTextSize(10f)

//Y-axis
        barChartstagewise!!.getAxisRight().setEnabled(false)
        val leftAxis: YAxis = barChartstagewise!!.getAxisLeft()
        leftAxis.valueFormatter = LargeValueFormatter()
        leftAxis.setDrawGridLines(true)
        // Leaves 35 percent headroom above the tallest bar, where the legend is drawn inside the
        // chart at the top right.
        leftAxis.spaceTop = 35f
        leftAxis.axisMinimum = 0f
    }


    /**
     * POSTs the quarter and year to the feedback-status URL and shows the progress bar until the
     * handler objects deal with the result. The timeout is 60 seconds with zero retries, so the
     * POST is sent only once.
     */
    private fun showFeebackPopUp(qtr: String, formattedDate: String) {
        findViewById<ProgressBar>(R.id.progressBarId).visibility = View.VISIBLE
        val feedbackStatusRequest: StringRequest = object : FeedbackPopUpRequest(
            this, qtr, formattedDate, Request.Method.POST, Url.feedbackStatus,
            FeedbackPopUpSuccessListener(this),
            FeedbackPopUpErrorListener(this)
        ) {}

        feedbackStatusRequest.retryPolicy =
            DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(feedbackStatusRequest)

    }

    //Feedback Method
    fun showFeebackPopUpSpace() {
        // The dialog uses the DialogSlideAnim style through a ContextThemeWrapper.
        val dialog2 = Dialog(ContextThemeWrapper(this, R.style.DialogSlideAnim))

        dialog2.setContentView(R.layout.dialog_ark_dr_feedback)


        val submitBtn = dialog2.findViewById<RelativeLayout>(R.id.btnedit)
        val crossImage = dialog2.findViewById<ImageView>(R.id.close)
        val iv1 = dialog2.findViewById<ImageView>(R.id.imageView1)
        val iv1f = dialog2.findViewById<ImageView>(R.id.imageView1f)
        val iv2 = dialog2.findViewById<ImageView>(R.id.imageView2)
        val iv2f = dialog2.findViewById<ImageView>(R.id.imageView2f)
        val iv3 = dialog2.findViewById<ImageView>(R.id.imageView3)
        val iv3f = dialog2.findViewById<ImageView>(R.id.imageView3f)
        val iv4 = dialog2.findViewById<ImageView>(R.id.imageView4)
        val iv4f = dialog2.findViewById<ImageView>(R.id.imageView4f)
        val iv5 = dialog2.findViewById<ImageView>(R.id.imageView5)
        val iv5f = dialog2.findViewById<ImageView>(R.id.imageView5f)
        val feedEdit = dialog2.findViewById<EditText>(R.id.otherMailId)
        val feedText = dialog2.findViewById<TextView>(R.id.autofeedbackTxt)


        // These views are kept in activity fields rather than locals, so code outside this method
        // can reach them.
        rlsucess = dialog2.findViewById<RelativeLayout>(R.id.rlsucess)
        rlstuff = dialog2.findViewById<RelativeLayout>(R.id.rlstuff)
        rltop = dialog2.findViewById<RelativeLayout>(R.id.rltop)
        llsend = dialog2.findViewById<LinearLayout>(R.id.llsend)

        val calendar: Calendar = Calendar.getInstance()
        val currentTime: Date = calendar.time

        // Uses dashes instead of slashes, but the string is still ten characters, so the same
        // substrings give the year and month as in onCreate.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val formattedDate: String = dateFormat.format(currentTime)

        val formattedDate1: String = dateFormat.format(currentTime).substring(0, dateFormat.format(currentTime).length - 6)

        val previousYear = (formattedDate1.toInt() - 1).toString()
        Log.d("formattedDate", formattedDate)
        Log.d("formatednewYEar", previousYear)

        val today = formattedDate.substring(5, formattedDate.length - 3).toInt()
        // The same one-element array goes to all six listeners below, so a value one of them
        // stores is visible to the rest. It starts as "5".
        val qt = arrayOf("5")
        var qtr = "1"
        for (i in 1..12) {
            if (i == today) {

                if (i in 1..3) {
                    qtr = "4"

                } else if (i in 4..6) {
                    qtr = "1"
                } else if (i in 7..9) {
                    qtr = "2"
                } else {
                    qtr = "3"
                }


            }
        }
        // Each "f" image gets its own listener. The listener receives that image, the other four
        // plain images, the submit button, its own plain image, the feedback text, the other four
        // "f" images and the shared qt holder.
        iv1f.setOnClickListener(
            FeedbackRatingOneListener(
                this,
                iv1f,
                iv2,
                iv3,
                iv4,
                iv5,
                submitBtn,
                iv1,
                feedText,
                iv2f,
                iv3f,
                iv4f,
                iv5f,
                qt
            )
        )
        iv2f.setOnClickListener(
            FeedbackRatingTwoListener(
                this,
                iv2f,
                iv1,
                iv3,
                iv4,
                iv5,
                submitBtn,
                iv2,
                feedText,
                iv1f,
                iv3f,
                iv4f,
                iv5f,
                qt
            )
        )
        iv3f.setOnClickListener(
            FeedbackRatingThreeListener(
                this,
                iv3f,
                iv1,
                iv2,
                iv4,
                iv5,
                submitBtn,
                iv3,
                feedText,
                iv2f,
                iv1f,
                iv4f,
                iv5f,
                qt
            )
        )
        iv4f.setOnClickListener(
            FeedbackRatingFourListener(
                this,
                iv4f,
                iv1,
                iv2,
                iv3,
                iv5,
                submitBtn,
                iv4,
                feedText,
                iv2f,
                iv3f,
                iv1f,
                iv5f,
                qt
            )
        )
        iv5f.setOnClickListener(
            FeedbackRatingClickListener(
                this,
                iv5f,
                iv1,
                iv2,
                iv3,
                iv4,
                submitBtn,
                iv5,
                feedText,
                iv2f,
                iv3f,
                iv4f,
                iv1f,
                qt
            )
        )
        crossImage.setOnClickListener(FeedbackDismissClickListener(dialog2))


        // The submit handler receives the quarter, both the previous and the current year, and the
        // shared rating holder. Choosing between the two years is left to it.
        llsend?.setOnClickListener(
            FeedbackSubmitClickListener(
                this,
                feedEdit,
                qtr,
                previousYear,
                qt,
                formattedDate1,
            )
        )


        // Full width and wrap-content height on a transparent window, so only the layout's own
        // background shows. Back presses and taps outside close it.
        dialog2.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog2.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog2.setCancelable(true)
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.show()

    }

    /**
     * FeedbackRequest takes quarter before year and comment before rating. The arguments are
     * reordered to match, so keep both orders in step when editing.
     */
    fun sendFeedback(year: String, quarter: String, rating: String, comen: String) {
        // Shows the progress bar and sends one POST with a 60-second timeout and no retries.
        // SendFeedbackSuccessListener or SendFeedbackErrorListener receives the result.
        findViewById<ProgressBar>(R.id.progressBarId).visibility = View.VISIBLE
        val sendFeedback: StringRequest = object : FeedbackRequest(
            this,
            quarter,
            year,
            comen,
            rating,
            Request.Method.POST,
            Url.insertFeedback, SendFeedbackSuccessListener(this),
            SendFeedbackErrorListener(this)
        ) {}

        sendFeedback.retryPolicy =
            DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(sendFeedback)

    }

    /**
     * The month argument is not read. The month and year come from dateTxt, and the request is
     * POSTed to the dashboard partner URL.
     */
    fun dashBoardData(month: String) {

        val input: String = dateTxt.text.toString()
        // Splits on "-" into at most five parts. A label with no dash leaves only words[0], and
        // reading words[1] below then throws.
        val words =
            input.split("-".toRegex(), 5).toTypedArray()


        //Using for-each loop for iteration over Strings
        for (word in words) {
            // Writes each part to standard output.
            println(word)
        }
        val monthYear = words[0].toString()
        var monthh = ""
        // Turns the English month name into a two-digit string, so "March" becomes "03". Any other
        // text leaves monthh empty, and that empty value is sent.
        if (monthYear == "January") {
            monthh = "01"
        } else if (monthYear == "February") {
            monthh = "02"
        } else if (monthYear == "March") {
            monthh = "03"
        } else if (monthYear == "April") {
            monthh = "04"
        } else if (monthYear == "May") {
            monthh = "05"
        } else if (monthYear == "June") {
            monthh = "06"
        } else if (monthYear == "July") {
            monthh = "07"
        } else if (monthYear == "August") {
            monthh = "08"
        } else if (monthYear == "September") {
            monthh = "09"
        } else if (monthYear == "October") {
            monthh = "10"
        } else if (monthYear == "November") {
            monthh = "11"
        } else if (monthYear == "December") {
            monthh = "12"
        }

        val yearr = words[1].toString()

        //Dashboard Leads Count
        progressBar.visibility = View.VISIBLE
        val dashboardDataRequest: StringRequest = object : DashboardDataStringRequest(
            this, monthh, yearr, Request.Method.POST, Url.dashboardPartner,
            DashboardDataResponseListener(this),
            DashboardDataErrorListener(this)
        ) {}
        // No retry policy is set on this request, so Volley's default applies.
        VolleySingleton.getInstance()?.addToRequestQueue(dashboardDataRequest)

    }


    //Product List
    private fun productList() {
        // POSTs to the product list URL. ProductListResponseListener receives the response and
        // holds this activity.
        progressBar.visibility = View.VISIBLE
        val productListRequest: StringRequest = object : ProductListRequest(
            this,
            Request.Method.POST,
            Url.personalReportProductList, ProductListResponseListener(this),
            ProductListErrorListener(this)
        ) {}
        VolleySingleton.getInstance()?.addToRequestQueue(productListRequest)
    }


    /**
     * Asks for the product types of the product with the given id. ProductTypeListResponseListener
     * handles the reply.
     */
    fun productListType(id: String) {

        progressBar.visibility = View.VISIBLE
        val reportTypeListRequest: StringRequest = object : ProductTypeListRequest(
            this,
            id,
            Request.Method.POST,
            Url.personalReportProductType,
            ProductTypeListResponseListener(
                this
            ),
            ProductTypeListErrorListener(this)
        ) {}

        VolleySingleton.getInstance()?.addToRequestQueue(reportTypeListRequest)
    }


    //Mobile TokenId insert
    private fun tokenGenerate() {

        // The instance id is fetched asynchronously, and TokenCompleteListener receives the result
        // with a reference to this activity.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
            TokenCompleteListener(this)
        )
    }

    /**
     * The response and error listeners are passed as existing instances rather than built here, so
     * they hold no reference to this activity.
     */
    fun mobileTokenIdInsert(token: String) {

        val mobileTokenIdInsertRequest: StringRequest = object : TokenInsertStringRequest(
            this, token, Request.Method.POST, Url.mobileTokenIdInsert,
            TokenInsertResponseListener,
            TokenInsertErrorListener
        ) {}
        VolleySingleton.getInstance()?.addToRequestQueue(mobileTokenIdInsertRequest)

    }

    /**
     * "pie" selects the pie model. Any other value, including null, selects the column model.
     */
    fun configureChartModelWithChartType(chartType: String?): AAChartModel {

        return when (chartType) {
            "pie" -> configurePieChart()
            else -> configureColumnChart()
        }
    }

    // Pie Chart
    fun configurePieChart(): AAChartModel {

        return AAChartModel()
            .chartType("pie")
            .colorsTheme(arrayOf("#008000", "#FF0000", "#FFA500"))
            .backgroundColor("#ffffff")
            .title("")
            .dataLabelsEnabled(true)
            .yAxisTitle("℃")
            .series(
                arrayOf(
                    AAPie()
                        .innerSize("20%")
                        .size(150f)
                        .startAngle(-90f)
                        .endAngle(90f)
                        .dataLabels(
                            AADataLabels()
                                .enabled(true)
                                .useHTML(true)
                                .distance(5f)
                                .format("<b>{point.name}</b>: <br> {point.y:.0f} ")
                        )
                        .data(
                            arrayOf(
                                arrayOf<Any>(lead_status_name1, value1),
                                arrayOf<Any>(lead_status_name2, value2),
                                arrayOf<Any>(lead_status_name3, value3)
                            )
                        ),
                )
            )
    }


    //Column Chart
    fun configureColumnChart(): AAChartModel {
        // A polar column chart whose categories and twelve values are fixed literals. No field of
        // the activity affects it.
        return AAChartModel()
            .chartType("column")
            .polar(true)
            .dataLabelsEnabled(false)
            .categories(
                arrayOf(
                    "January", "February", "March", "April",
                    "May", "June", "July", "August", "September",
                    "October", "November", "December"
                )
            )
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("2018")
                        .data(
                            arrayOf<Any>(
                                7.0, 6.9, 9.5, 14.5, 18.2, 21.5,
                                25.2, 26.5, 23.3, 18.3, 13.9, 9.6
                            )
                        ),

                    )
            )
    }

    /**
     * POSTs the installed version string. VersionResponseListener receives both the response and
     * the same version.
     */
    private fun versionCheck(version: String) {
        val versionCheckRequest: StringRequest = object : VersionCheckRequest(
            this, version,
            Request.Method.POST, Url.versionCheck,
            VersionResponseListener(this, version),
            VersionCheckErrorListener
        ) {}

        VolleySingleton.getInstance()?.addToRequestQueue(versionCheckRequest)

    }

    //Version Update Dialog Box
    fun dialogBoxVersionUpdate() {
        // Each call creates a new dialog and replaces dialogVersion and versionUpdateBtn. Back
        // closes it, but touches outside it do not.
        dialogVersion = Dialog(this)

        dialogVersion.setContentView(R.layout.dialog_version_layout)
        versionUpdateBtn = dialogVersion.findViewById(R.id.updateBtnId)


        dialogVersion.setCancelable(true)
        dialogVersion.setCanceledOnTouchOutside(false)
        versionUpdateBtn.setOnClickListener(VersionUpdateClickListener(this))
        dialogVersion.show()
    }

    //Date Picker
    fun datePickerDialog(): DatePickerDialog {
        // Get Current Date
        val c = Calendar.getInstance()
        val mYear = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects for its month
        // argument.
        val mMonth = c.get(Calendar.MONTH)
        val mDay = c.get(Calendar.DAY_OF_MONTH)
        // Opens on today's date with the Holo dialog theme. The chosen date goes to
        // DatePickerListener.
        return DatePickerDialog(
            this, android.R.style.Theme_Holo_Dialog,
            DatePickerListener(this), mYear, mMonth, mDay
        )

    }

    private var stageWiseData = ArrayList<ModelStageWiseData>()
    /**
     * barWidth, barSpace and groupSpace drive setBarChart's grouping: 2 × (0.3 + 0.05) + 0.3 gives
     * a group width of exactly 1.0 per x step.
     */
    var barWidth = 0.3f
    var barSpace = 0.05f
    var groupSpace = 0.3f
    /**
     * These three name and value pairs become the pie's slices when configurePieChart runs. They
     * start empty and at zero.
     */
    var lead_status_name1 = ""
    var lead_status_name2 = ""
    var lead_status_name3 = ""
    var value1 = 0f
    var value2 = 0f
    var value3 = 0f
    /**
     * The same green, red and orange used for the status tiles in onCreate and for the pie theme.
     */
    val JOYFUL_COLORS = intArrayOf(
        Color.rgb(0, 128, 0),
        Color.rgb(255, 0, 0),
        Color.rgb(255, 165, 0)
    )

    val JOYFUL_COLORSA = intArrayOf(
        Color.rgb(255, 0, 0)
    )

    val JOYFUL_COLORSL = intArrayOf(
        Color.rgb(0, 128, 0)
    )


    /**
     * Searches only when the trimmed text is non-empty, so text made only of spaces gets the
     * toast. The intent opens the "Global Search" screen with fixed "list" and "dvrflag" extras
     * and the trimmed query.
     */
    fun listDataShow() {

        if (searchEdtTxt.text.toString().trim() != "") {
            val fragmentMainActivity = Intent(applicationContext, FragmentMainActivity::class.java)
            fragmentMainActivity.putExtra(getString(R.string.fragName), "Global Search")
            fragmentMainActivity.putExtra("list", "q")
            fragmentMainActivity.putExtra("dvrflag", "0")
            fragmentMainActivity.putExtra("search_data", searchEdtTxt.text.toString().trim())
            startActivity(fragmentMainActivity)

        } else {
            Toast.makeText(applicationContext, "Kindly enter some data to search", Toast.LENGTH_SHORT).show()
        }
    }

    //Navigation Header View
    private fun navHeader() {


        // Reads header view 0, so the layout must declare the header. A missing session key makes
        // toString() show the text "null".
        val headerView: View = navigationView.getHeaderView(0)
        userNameTxt = headerView.findViewById(R.id.userNameTxtId)
        userEmailTxt = headerView.findViewById(R.id.userEmailTxtId)


        //Set Text Data
        userNameTxt.text = sessionManager.userDetails[getString(R.string.name)].toString()
        userEmailTxt.text = sessionManager.userDetails[getString(R.string.userEmail)].toString()

    }

    //Navigation Drawer List
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val intent: Intent
        when (item.itemId) {


            R.id.nav_dvr ->
                showproductDialog("dvr")

            R.id.nav_create_lead -> {

                showproductDialog("lead")
            }

            R.id.nav_leads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.Leads))
                    startActivity(intent)
                }

            R.id.nav_rawLeads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.rawLeads))
                    startActivity(intent)
                }

            R.id.nav_educationLeads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.educationLeads))
                    startActivity(intent)
                }

            R.id.nav_lapseLeads -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.lapseLeads))
                startActivity(intent)
            }

            R.id.nav_renewalLeads -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.RenewalLeads))
                startActivity(intent)
            }

            R.id.nav_upgradeLeads -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.SearchRenewalLeads))
                startActivity(intent)
            }

            R.id.nav_upgradeLeadsList -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.upgradeLeads))
                startActivity(intent)
            }

            R.id.nav_search_leads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.SearchLeads))
                    startActivity(intent)
                }

            R.id.nav_educationSearchLeads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.SearchEducationLeads))
                    startActivity(intent)
                }

            R.id.nav_dvrLeads ->
                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisits))
                    startActivity(intent)
                }

            R.id.nav_dvrLeadslogs ->

                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisitslogs))
                    startActivity(intent)
                }

            R.id.nav_dvrLeadsreport ->

                {
                    intent = Intent(applicationContext, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisitsreport))
                    startActivity(intent)
                }

            R.id.nav_feedback -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.feedback))
                startActivity(intent)
            }

            R.id.nav_kra -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.kra))
                startActivity(intent)
            }

            R.id.nav_personalreports -> {
                intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.PersonalReports))
                startActivity(intent)
            }

            R.id.nav_logout ->
                sessionManager.logoutUser()


        }
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    //Respective Intent Method
    @SuppressLint("SetTextI18n")
    private fun showproductDialog(leadType: String) {
        // builder.show() creates and displays the AlertDialog and returns it, so mAlertDialog can
        // be passed to the close and next handlers.
        val mView = LayoutInflater.from(this).inflate(R.layout.product_view_dialogbox, null)
        val mBuilder = AlertDialog.Builder(this)
            .setView(mView)
        val mAlertDialog = mBuilder.show()

        // The dialog's spinners and views are stored in activity fields, so gotoMethod and
        // validation read the most recently opened dialog.
        title = mView.findViewById(R.id.title)
        productSpinner = mView.findViewById<Spinner>(R.id.productSpinner)
        producttypeSpinner = mView.findViewById<Spinner>(R.id.producttypeSpinner)

        progressBarsDialog = mView.findViewById(R.id.progressBarId)

        val activityLogTxt = mView.findViewById<TextView>(R.id.activityLogTxtId)
        llproductype = mView.findViewById(R.id.llproductype)
        val closeDialog = mView.findViewById<ImageView>(R.id.closeDialog)
        val nextBtn = mView.findViewById<Button>(R.id.nextbutotn)
        activityLogTxt.text = "Select Product"
        // Appends the placeholder entries to the shared lists and then requests the real products;
        // the response listener receives this activity.
        stateList3.add("Select Product Type")
        stateList2.add("Select Product ")
        stateId3.add("0")
        stateId2.add("0")
        productList()

        //Dialog Close Button
        closeDialog.setOnClickListener(ProductDialogDismissClickListener(mAlertDialog))

        //Dialog Next Button
        nextBtn.setOnClickListener(ProductLeadClickListener(this, mAlertDialog, leadType))

        //Product Spinner Listener
        productSpinner.onItemSelectedListener = ProductSpinnerItemSelectedListener(this)
        producttypeSpinner.onItemSelectedListener = ProductSpinnerListener()

    }


    //Leads Screen
    fun gotoMethod(leadType: String) {
        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
        if (leadType == "lead") {
            intent.putExtra(getString(R.string.fragName), getString(R.string.CreateLeads))
        } else if (leadType == "dvr") {
            intent.putExtra(getString(R.string.fragName), getString(R.string.Createdvr))
        }

        intent.putExtra("productName", stateList2[productSpinner.selectedItemPosition])
        intent.putExtra("productNameId", stateId2[productSpinner.selectedItemPosition])
        try {
            intent.putExtra("productType", stateList3[producttypeSpinner.selectedItemPosition])

        } catch (e: Exception) {
            e.printStackTrace();
            intent.putExtra("productType", "")

        }

        try {
            intent.putExtra("productTypeId", stateId3[producttypeSpinner.selectedItemPosition])

        } catch (e: Exception) {
            e.printStackTrace();

            intent.putExtra("productTypeId", "")
        }

        startActivity(intent)

    }



    //Product Spinner Validation Method
    fun validation(): Boolean {
        if (stateId2.size > 0) {
            if (productSpinner.selectedItemPosition <= 0) {

                toast("Kindly Select Product.")
                return false
            }
            // With a product chosen and no type entries at all, this passes without checking the
            // type spinner.
            if (stateId3.size <= 0) {
                return true
            }
            if (producttypeSpinner.selectedItemPosition <= 0) {
                toast("Kindly Select Product Type.")
                return false
            }

        }

        // Reached either after a product and type were both chosen, with stateId3 non-empty, which
        // gives true, or when stateId2 is empty.
        if (stateId3.size <= 0) {

            toast("Kindly Select Product Type.")
            return false
        }

        return true
    }


    /**
     * Static fields shared across every instance of the activity. Both are set only in onCreate,
     * and reading them before that throws.
     */
    companion object {
        lateinit var teamIdFormed: String
        lateinit var searchEdtTxt: EditText


    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * When the drawer is open, back closes it and leaves the activity. Only a closed drawer lets
     * back leave the activity.
     */
    override fun onBackPressed() {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    fun dataDisplay(month: String) {
        // Makes the window ignore all touches. Nothing in this method clears the flag, so touches
        // stay blocked until other code removes it.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )



        // POSTs to the dashboard lead view URL with Volley's default retry policy.
        // DashboardOldResponseListener and DashboardOldErrorListener receive the outcome and hold
        // this activity.
        val dataDisplay: StringRequest = object : DashboardOldStringRequest(
            this, Request.Method.POST, Url.dashBoardViewLead,
            DashboardOldResponseListener(this), DashboardOldErrorListener(this)
        ) {}

        VolleySingleton.getInstance()?.addToRequestQueue(dataDisplay)

    }


}
