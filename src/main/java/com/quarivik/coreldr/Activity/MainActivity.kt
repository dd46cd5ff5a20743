/*
 * Runs the dashboard screen. It wires the toolbar, navigation drawer, search box and month picker,
 * then sends several Volley POST requests: dashboard counts, a feedback-status check, the Firebase
 * token upload and an app-version check. The responses can open further dialogs: a star-rating
 * feedback dialog, an update prompt, and a product/product-type picker. That picker fills parallel
 * name/id lists that validation and gotoMethod later read by spinner position. Every request
 * carries an auth parameter read from string resources, and all requests go through the shared
 * VolleySingleton queue.
 */
package com.quarivik.coreldr.Activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ExpandableListView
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
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.ExpandableListAdapterr
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.MenuModel
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered as the drawer's item listener in onCreate, so onNavigationItemSelected handles every
 * tap in the NavigationView menu.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener{
    /**
     * stateList2 and stateId2 are index-aligned: entry i of the product names matches entry i of
     * the product ids, and index 0 holds the placeholder with id "0". productList rebuilds both,
     * and gotoMethod reads both at the product spinner's position.
     */
    var stateList2 = java.util.ArrayList<String>()
    /**
     * stateList3 and stateId3 are the same index-aligned name/id pair for product types.
     * productListType fills them or empties them. Their size decides whether validation demands a
     * product type.
     */
    var stateList3 = java.util.ArrayList<String>()
    private var stateId2 = java.util.ArrayList<String>()
    private var stateId3 = java.util.ArrayList<String>()
    companion object {
        // Set in onCreate from the session's team_id with surrounding whitespace and control
        // characters trimmed, so " 12 " becomes "12". Being lateinit in the companion, reading it
        // before that assignment throws UninitializedPropertyAccessException.
        lateinit var teamIdFormed:String
        // Shared through the companion object and assigned in onCreate. The search click, the
        // clear click and listDataShow all read or write this same view.
        lateinit var searchEdtTxt: EditText
    }
    lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    private lateinit var dialogVersion: Dialog
    private lateinit var versionUpdateBtn: Button
    private lateinit var userNameTxt: TextView
    private lateinit var userEmailTxt: TextView
    private lateinit var txtTittleName: TextView
    private lateinit var dateTxt: TextView
    private lateinit var serachTxt: TextView
    private lateinit var clearTxt: TextView
    private lateinit var navigationView: NavigationView
    var expandableListView: ExpandableListView? = null
    private lateinit var productSpinner: Spinner
    private lateinit var producttypeSpinner: Spinner
    private lateinit var title: TextView
    private lateinit var llproductype: LinearLayout
    private lateinit var progressBarsDialog: ProgressBar
    var expandableListAdapter: ExpandableListAdapterr? = null
    lateinit var drawer: DrawerLayout
    /**
     * Data handed to ExpandableListAdapterr. The group and child click handlers look up entries in
     * these collections by the positions the list view reports.
     */
    var headerList: List<MenuModel> = ArrayList()
    var childList = HashMap<MenuModel, List<MenuModel>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Created before anything else, because the menu trimming, team id, header, token and
        // request parameters below all read sessionManager.userDetails.
        sessionManager = SessionManager(applicationContext)
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        txtTittleName = toolbar.findViewById<TextView>(R.id.tittleId)
        dateTxt = toolbar.findViewById<TextView>(R.id.dateTxtId)
        serachTxt = findViewById(R.id.serachTxtId)
        clearTxt = findViewById(R.id.clearTxtId)
        searchEdtTxt = findViewById(R.id.searchEdtTxtId)
        progressBar = findViewById(R.id.progressBar)
        dateTxt.visibility=View.VISIBLE
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is 0-based and so is DateFormatSymbols().months, so index 0 is January.
        // The label has the form "<month name>-<four-digit year>", in English.
        dateTxt.text= DateFormatSymbols(Locale.ENGLISH).months[month].toString() + "-" +  year.toString()
        txtTittleName.text="Dashboard"
        setSupportActionBar(toolbar)
        drawer = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // The toggle both listens to the drawer and drives the toolbar's hamburger icon. syncState
        // aligns that icon with the drawer's current open or closed state.
        drawer!!.addDrawerListener(toggle)
        toggle.syncState()
        navigationView = findViewById(R.id.nav_view)
        // Marks the first menu entry as selected when the screen opens.
        navigationView.menu!!.getItem(0).isChecked = true
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.itemIconTintList=null
        navigationView.setNavigationItemSelectedListener(this)
        try {
            // Users whose accessTypeName is "TC" lose the DVR menu entry. Any exception while
            // reading the session logs the user out, and onCreate continues.
            val accessTypeName = sessionManager.userDetails["accessTypeName"]
            if (accessTypeName == "TC") {
                navigationView.menu.removeItem(R.id.nav_dvr)
            }
        }catch (e:Exception){
            sessionManager.logoutUser()
        }
        try {
            // A missing team_id makes !! throw a NullPointerException. The catch below turns that
            // into a logout.
            teamIdFormed = sessionManager.userDetails["team_id"]!!
            teamIdFormed = teamIdFormed.trim { it <= ' ' }
        }catch (e:Exception){
            sessionManager.logoutUser()
        }
        // Must run after navigationView is assigned, because navHeader reads its header view.
        navHeader()
        tokenGenerate()
        // Loads the dashboard for the month label just set. dataDisplay blocks touches on the
        // window until its request ends.
        dataDisplay(dateTxt.text.toString())
        // Built once with today's date as the initial selection. Each pick relabels dateTxt and
        // reloads the dashboard.
        val dialog =  datePickerDialog()
        dateTxt.setOnClickListener { dialog.show() }
        try {
            // The installed versionName is compared against the server's value in versionCheck,
            // which may open the update dialog.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            versionCheck(version)
            Log.d("version",version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        clearTxt.setOnClickListener { searchEdtTxt.setText("") }
        // Empty or whitespace-only input only shows a toast. Otherwise listDataShow opens the
        // global search.
        serachTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val searchString = searchEdtTxt.text.toString()
                if (searchString.trim { it <= ' ' } == "") {
                    Toast.makeText(applicationContext, "Please fill search text", Toast.LENGTH_SHORT).show()
                } else {
                    listDataShow()
                }
            }
        })
        // The pattern always yields 10 characters, so the fixed offsets below find the month and
        // year.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val date = Calendar.getInstance().time
        val formattedDate = dateFormat.format(date)
        Log.d("formattedDate",formattedDate)
        // Month number taken from the formatted date.
        val mon: String = formattedDate.substring(5, formattedDate.length - 3)
        val monthNumberIs = mon.toInt()
        val ratingNumber = arrayOf("")
        var quaternumber = "1"
        val months = 12
        // The loop amounts to a lookup on the current month. Months 1–3 give "4", 4–6 give "1",
        // 7–9 give "2" and 10–12 give "3". For example, month 8 gives "2"; "1" stays only if no
        // month matches.
        for (i in 1..months) {
            if (i == monthNumberIs) {
                quaternumber = if (i >= 1 && i <= 3) {
                    "4"
                } else if (i >= 4 && i <= 6) {
                    "1"
                } else if (i >= 7 && i <= 9) {
                    "2"
                } else {
                    "3"
                }
            }
        }
        // substring(0, 4) of the 10-character date is the four-digit year.
        val year2 = formattedDate.substring(0, formattedDate.length - 6)
        // Asks the server whether feedback is due for this quarter and year. A status of "0" opens
        // the rating dialog.
        showFeebackPopUp(quaternumber,year2)
        // The list view must be looked up before populateExpandableList dereferences it with !!.
        expandableListView = findViewById(R.id.expandableListView)
        populateExpandableList()
    }
    private fun populateExpandableList() {
        expandableListAdapter = ExpandableListAdapterr(this,headerList, childList)
        expandableListView!!.setAdapter(expandableListAdapter)
        // When group is clicked
        expandableListView!!.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
                // Only entries flagged isGroup act on click. Position 0 opens the "Click To
                // Expand" fragment with empty search extras, 1 opens "Hotel", and 2 logs out; the
                // drawer is closed first in each case.
                if (headerList[groupPosition].isGroup) {
                    if (groupPosition == 0) {
                        drawer!!.closeDrawer(GravityCompat.START)
                        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                        intent.putExtra("fragName", "Click To Expand")
                        intent.putExtra("cityNameFromSearch", "")
                        intent.putExtra("countryNameFromSearch", "")
                        intent.putExtra("cityCodeFromSearch", "")
                        intent.putExtra("type", "")
                        startActivity(intent)
                    } else if (groupPosition == 1) {
                        drawer!!.closeDrawer(GravityCompat.START)
                        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                        intent.putExtra("fragName", "Hotel")
                        startActivity(intent)
                    } else if (groupPosition == 2) {
                        drawer!!.closeDrawer(GravityCompat.START)
                        sessionManager.logoutUser()
                    }
                }
                // Both branches return false, so the ExpandableListView still performs its default
                // expand or collapse after this handler.
                return if (headerList[groupPosition].hasChildren) {
                    false
                } else false
            }
        })
        // When child is clicked
        expandableListView!!.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                // Only children of group 4 act. Child 0 opens "Click To Expand" and child 1 opens
                // "Hotel". Any other child, or a group with no entry in childList, does nothing.
                if (childList[headerList[groupPosition]] != null) {
                    val model = childList[headerList[groupPosition]]!![childPosition]
                    if (groupPosition == 4 && childPosition == 0) {
                        drawer!!.closeDrawer(GravityCompat.START)
                        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                        intent.putExtra("fragName", "Click To Expand")
                        startActivity(intent)
                    } else if (groupPosition == 4 && childPosition == 1) {
                        drawer!!.closeDrawer(GravityCompat.START)
                        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                        intent.putExtra("fragName", "Hotel")
                        startActivity(intent)
                    }
                }
                return false
            }
        })
    }
    private fun showFeebackPopUp(quater:String, year:String) {
            // This spinner is R.id.progressBarId, a different view from the progressBar field. The
            // feedback requests show and hide only this one.
            findViewById<ProgressBar>(R.id.progressBarId).visibility = View.VISIBLE
            val jsonObjectRequest: StringRequest =
                object : StringRequest(
                    Request.Method.POST,
                    Url.feedbackStatus,
                    Response.Listener { response ->
                        try {
                            val json = JSONObject(response)
                            val respose = (json.getString("response"))
                            // Only status "0" opens the dialog. Any other status, or a response
                            // missing "response" or "status", leaves the screen unchanged.
                            if (json.getString("status") == "0") {
                                showFeebackPopUpSpace()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // Runs after the try/catch, so the spinner is hidden even when the JSON
                        // cannot be parsed.
                        findViewById<ProgressBar>(R.id.progressBarId).visibility =
                            View.INVISIBLE
                    },
                    Response.ErrorListener { error ->
                        when (error) {
                            is NetworkError -> {
                            }
                            is ServerError -> {
                            }
                            is AuthFailureError -> {
                            }
                            is ParseError -> {
                            }
                            is NoConnectionError -> {
                            }
                            is TimeoutError -> {
                            }
                        }
                        // Every error type lands here and only hides the spinner; no message is
                        // shown.
                        findViewById<ProgressBar>(R.id.progressBarId).visibility =
                            View.INVISIBLE
                    }) {
                    @Throws(AuthFailureError::class)
                    override fun getParams(): Map<String, String> {
                        val params = HashMap<String, String>()
                        // The parameter name and value both come from string resources. The other
                        // requests in this class send the same auth pair.
                        params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                        params["quater"] = quater
                        params["year"] = year
                        return params
                    }
                }
            // A 60-second timeout with 0 retries, so a slow or failed call goes straight to the
            // error listener.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)

    }

    private fun showFeebackPopUpSpace() {
        // The themed wrapper applies the DialogSlideAnim style to this dialog.
        val dialog = Dialog(ContextThemeWrapper(this, R.style.DialogSlideAnim))
        dialog.setContentView(R.layout.dialog_ark_dr_feedback)
        val button = dialog.findViewById<RelativeLayout>(R.id.btnedit)
        val llclose = dialog.findViewById<LinearLayout>(R.id.llsend)
        val close = dialog.findViewById<ImageView>(R.id.close)
        val imageView1 = dialog.findViewById<ImageView>(R.id.imageView1)
        val imageView1f = dialog.findViewById<ImageView>(R.id.imageView1f)
        val imageView2 = dialog.findViewById<ImageView>(R.id.imageView2)
        val imageView2f = dialog.findViewById<ImageView>(R.id.imageView2f)
        val imageView3 = dialog.findViewById<ImageView>(R.id.imageView3)
        val imageView3f = dialog.findViewById<ImageView>(R.id.imageView3f)
        val imageView4 = dialog.findViewById<ImageView>(R.id.imageView4)
        val imageView4f = dialog.findViewById<ImageView>(R.id.imageView4f)
        val imageView5 = dialog.findViewById<ImageView>(R.id.imageView5)
        val imageView5f = dialog.findViewById<ImageView>(R.id.imageView5f)
        val comments = dialog.findViewById<EditText>(R.id.otherMailId)
        val autofeedbackTxt = dialog.findViewById<TextView>(R.id.autofeedbackTxt)
        val okayBtn = dialog.findViewById<Button>(R.id.confirm)
        val c = Calendar.getInstance()
        // The dashed pattern also has 10 characters, so the same offsets extract the month and
        // year.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = c.time
        val d: String = dateFormat.format(date)
        Log.d("formattedDate",d)
        // Month number taken from the formatted date.
        val mon: String = d.substring(5, d.length - 3)
        val monthNumberIs = mon.toInt()
        // A one-element array lets every star listener overwrite the rating and the send listener
        // read it. It starts at "5" until a star is tapped.
        val ratingNumber = arrayOf("5")
        var quaternumber = "1"
        val months = 12
        for (i in 1..months) {
            if (i == monthNumberIs) {
                quaternumber = if (i >= 1 && i <= 3) {
                    "4"
                } else if (i >= 4 && i <= 6) {
                    "1"
                } else if (i >= 7 && i <= 9) {
                    "2"
                } else {
                    "3"
                }
            }
        }
        // Each star shows the filled images up to its rating and stores that rating.
        imageView1f.setOnClickListener {
            // Tapping star k shows the unsuffixed views for stars 1..k and the f views above k.
            // Only the f views carry listeners, so after a tap the stars up to k stop responding
            // and the rating can only be raised.
            imageView1.visibility = View.VISIBLE
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView2f.visibility = View.VISIBLE
            imageView3.visibility = View.GONE
            imageView3f.visibility = View.VISIBLE
            imageView4.visibility = View.GONE
            imageView4f.visibility = View.VISIBLE
            imageView5.visibility = View.GONE
            imageView5f.visibility = View.VISIBLE
            // Any star tap hides btnedit and reveals the send row and the automatic feedback text.
            button.visibility = View.GONE
            llclose.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            ratingNumber[0] = "1"
        }
        imageView2f.setOnClickListener {
            imageView1.visibility = View.VISIBLE
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.VISIBLE
            imageView2f.visibility = View.GONE
            imageView3.visibility = View.GONE
            imageView3f.visibility = View.VISIBLE
            imageView4.visibility = View.GONE
            imageView4f.visibility = View.VISIBLE
            imageView5.visibility = View.GONE
            imageView5f.visibility = View.VISIBLE
            button.visibility = View.GONE
            llclose.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            ratingNumber[0] = "2"
        }
        imageView3f.setOnClickListener {
            imageView1.visibility = View.VISIBLE
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.VISIBLE
            imageView2f.visibility = View.GONE
            imageView3.visibility = View.VISIBLE
            imageView3f.visibility = View.GONE
            imageView4.visibility = View.GONE
            imageView4f.visibility = View.VISIBLE
            imageView5.visibility = View.GONE
            imageView5f.visibility = View.VISIBLE
            button.visibility = View.GONE
            llclose.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            ratingNumber[0] = "3"
        }
        imageView4f.setOnClickListener {
            imageView1.visibility = View.VISIBLE
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.VISIBLE
            imageView2f.visibility = View.GONE
            imageView3.visibility = View.VISIBLE
            imageView3f.visibility = View.GONE
            imageView4.visibility = View.VISIBLE
            imageView4f.visibility = View.GONE
            imageView5.visibility = View.GONE
            imageView5f.visibility = View.VISIBLE
            button.visibility = View.GONE
            llclose.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            ratingNumber[0] = "4"
        }
        imageView5f.setOnClickListener {
            imageView1.visibility = View.VISIBLE
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.VISIBLE
            imageView2f.visibility = View.GONE
            imageView3.visibility = View.VISIBLE
            imageView3f.visibility = View.GONE
            imageView4.visibility = View.VISIBLE
            imageView4f.visibility = View.GONE
            imageView5.visibility = View.VISIBLE
            imageView5f.visibility = View.GONE
            button.visibility = View.GONE
            llclose.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            ratingNumber[0] = "5"
        }

        // Closing discards the rating and comment without sending anything.
        close.setOnClickListener { dialog.dismiss() }
        llclose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The comment is trimmed and must be non-empty. Only then is the dialog dismissed
                // and sendFeedback called with the quarter computed above.
                val feedbackComment = comments.text.toString().trim { it <= ' ' }
                if (feedbackComment != "") {
                    dialog.dismiss()
                    // The first argument lands in sendFeedback's year parameter, so the server's
                    // "year" field gets the four-digit year taken from d.
                    sendFeedback(d.substring(0, d.length - 6),quaternumber,ratingNumber[0],feedbackComment)
                } else {
                    Toast.makeText(this@MainActivity, "Kindly insert feedback.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
        // Widens the dialog to the screen width. The transparent background below lets the layout
        // draw its own shape.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        // Tapping outside or pressing back dismisses the dialog without sending, just like the
        // close icon.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    private fun sendFeedback(
    year: String,
        quater:String,
    rating: String,
    comments: String) {
        // Shows the shared feedback spinner; both listeners hide it again.
        findViewById<ProgressBar>(R.id.progressBarId).visibility = View.VISIBLE
        val jsonObjectRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST,
                Url.root("https://203.0.113.10/stage/mobileApiHrms/") + "insertFeedback",
                Response.Listener { response ->
                    try {
                        val json = JSONObject(response)
                        val respose= (json.getString("response"))
                        val msg= (json.getString("msg"))
                        // Both outcomes show the server's "msg" text. If "response" or "msg" is
                        // missing, the JSONException is only printed and no toast appears.
                        if (respose == "success") {
                            Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT)
                                .show();
                        } else {
                            Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT)
                                .show();
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    findViewById<ProgressBar>(R.id.progressBarId).visibility =
                        View.INVISIBLE
                },
                Response.ErrorListener { error ->
                    when (error) {
                        is NetworkError -> {
                        }
                        is ServerError -> {
                        }
                        is AuthFailureError -> {
                        }
                        is ParseError -> {
                        }
                        is NoConnectionError -> {
                        }
                        is TimeoutError -> {
                        }
                    }
                    findViewById<ProgressBar>(R.id.progressBarId).visibility =
                        View.INVISIBLE
                }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    // Sends the year, quarter, star rating and trimmed comment as form fields
                    // along with the auth pair.
                    val params = HashMap<String, String>()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["quater"] = quater
                    params["year"] = year
                    params["comments"] = comments
                    params["rating"] = rating
                    return params
                }
            }
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)

    }
    private fun productList() {
        // Uses the activity's progressBar, not the dialog's progressBarsDialog.
        progressBar.visibility=View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.personalReportProductList, Response.Listener {
                response ->
            try {
                val `object` = JSONObject(response)
                val res = `object`.getString("response")
                if (res == "success") {
                    val array = `object`.getJSONArray("data")
                    // Clearing and re-seeding keeps index 0 as the placeholder with id "0", so
                    // spinner positions line up with the ids in stateId2.
                    stateList2.clear()
                    stateId2.clear()
                    stateList2.add("Select Product")
                    stateId2.add("0")
                    // Each row contributes its "product" text as the spinner label and its "id" at
                    // the same index. A row missing either key aborts the loop through the
                    // JSONException catch.
                    for (i in 0 until array.length() ) {
                        val id = array.getJSONObject(i).getString("id").toString()
                        val product = array.getJSONObject(i).getString("product").toString()
                        stateList2.add(product)
                        stateId2.add(id)
                    }
                    try {
                        // Inside the Response.Listener lambda, `this` is still MainActivity. The
                        // adapter is attached to whichever productSpinner the latest
                        // showproductDialog assigned.
                        val ad: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.item_spinner,
                                R.id.spnTxtId, stateList2)
                        productSpinner.adapter=(ad )
                        progressBar.visibility=View.INVISIBLE
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }

                } else {
                    // A non-success reply hides the spinner and leaves the product lists as they
                    // were.
                    progressBar.visibility=View.INVISIBLE
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }
        }, Response.ErrorListener {
                volleyError ->
            toast("Please check your internet connection")
            // Any Volley error gets the same connectivity toast.
            progressBar.visibility=View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // team_id is read from the session again when the request body is built, and
                // trimmed like teamIdFormed.
                params["team_id"] = (sessionManager.userDetails["team_id"]!!.trim { it <= ' ' })
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    private fun productListType(productId:String) {
        progressBar.visibility=View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, Url.personalReportProductType, Response.Listener {
                response ->
            try {
                val `object` = JSONObject(response)
                val res = `object`.getString("response")
                if (res == "success") {
                    // The product-type row is shown only when the server returns types for the
                    // chosen product.
                    llproductype.visibility=(View.VISIBLE)
                    val array = `object`.getJSONArray("data")
                    stateList3.clear()
                    stateId3.clear()
                    stateList3.add("Select Product Type")
                    stateId3.add("0")
                    for (i in 0 until array.length()) {
                        // Same alignment as productList: the type label and its id share an index,
                        // after a "0" placeholder.
                        val productytype = array.getJSONObject(i).getString("id").toString()
                        val product_type = array.getJSONObject(i).getString("product_type").toString()
                        stateList3.add(product_type)
                        stateId3.add(productytype)
                    }
                    try {
                        val ad: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.item_spinner,
                                R.id.spnTxtId, stateList3)
                        producttypeSpinner.adapter=(ad)
                        progressBar.visibility=View.INVISIBLE
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }


                } else {

                    // Without types the lists become empty (size 0) rather than holding only the
                    // placeholder, and validation then accepts the dialog without a product
                    // type.
                    try {
                        stateList3.clear()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {

                        stateId3.clear()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                 // After the lists are emptied, the type row is hidden. gotoMethod then falls back
                 // to empty type extras.
                 progressBar.visibility=View.INVISIBLE
                    llproductype.visibility=(View.GONE)
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }
        }, Response.ErrorListener {
                // On a network error the type lists keep their earlier contents and the type
                // spinner gets no new adapter.
                volleyError ->
            toast("Please check your internet connection")
            progressBar.visibility=View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Only the product id goes with the auth pair; no user or team field is sent.
                params["product_id"] = productId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    private fun tokenGenerate() {
        // The token arrives asynchronously. A failed task, or a null token, simply skips the
        // upload.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val token = task.result?.token
                if (token != null) {
                    mobileTokenIdInsert(token)
                }
            })
    }
    private fun mobileTokenIdInsert(token: String) {
        // Both listeners are empty, so the upload result is ignored.
        val jsonObjectRequest = object : StringRequest(Request.Method.POST, Url.mobileTokenIdInsert, Response.Listener<String> { }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The user email is the session value under the same string-resource key. A
                // missing value is sent as the text "null", because toString is called on a
                // nullable value.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params["token"] = token
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }

    private fun listDataShow() {
        // Repeats the empty check, so the method stays correct if it is called from elsewhere.
        if (searchEdtTxt.text.toString().trim { it <= ' ' } != "") {
            val intent = Intent(applicationContext, FragmentMainActivity::class.java)
            intent.putExtra(getString(R.string.fragName), "Global Search")
            // The extras "list" = "q" and "dvrflag" = "0" are fixed for every global search.
            intent.putExtra("list", "q")
            intent.putExtra("dvrflag", "0")
            intent.putExtra("search_data", searchEdtTxt.text.toString().trim { it <= ' ' })
            startActivity(intent)
        } else {
            Toast.makeText(applicationContext, "Kindly enter some data to search", Toast.LENGTH_SHORT).show()
        }
    }
    private fun versionCheck(version: String) {
        val vJsonObjectRequest = object : StringRequest(Request.Method.POST, Url.versionCheck, Response.Listener { response ->
            try {
                val json = JSONObject(response)
                // A plain string inequality: any difference between the server's "Android" value
                // and the installed versionName opens the update dialog, whichever is newer.
                if (json.getString("response") == "success" && json.getString("Android") != version) {
                    dialogBoxVersionUpdate()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["version"] = version
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(vJsonObjectRequest)
    }

    private fun dialogBoxVersionUpdate() {
        // A new dialog is built on every call and assigned to the field, along with its button.
        dialogVersion = Dialog(this)
        dialogVersion.setContentView(R.layout.dialog_version_layout)
        versionUpdateBtn = dialogVersion.findViewById(R.id.updateBtnId)
        dialogVersion.setCancelable(true)
        // Back dismisses the dialog, but touches outside it do not.
        dialogVersion.setCanceledOnTouchOutside(false)
        versionUpdateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // Opens the app's store listing. If no activity can handle the view intent,
                    // the exception is caught and a toast is shown.
                    val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quarivik.coreldr"))
                    startActivity(browseIntent)
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            }
        })
        dialogVersion.show()
    }

    fun datePickerDialog(): DatePickerDialog {
        // Seeds the picker with today's date. The chosen day is ignored later; only month and year
        // matter.
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        return DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // Builds the same "<month name>-<year>" label as onCreate, using the 0-based
                // monthOfYear as the index.
                dateTxt.text= DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString() + "-" +  year.toString()
                // Reloading blocks touches until the dashboard request completes.
                dataDisplay(dateTxt.text.toString())
            }
        }, year, month, day)

    }
    private fun navHeader() {
        // Assumes the drawer has a header view at index 0 containing both text views.
        val headerView = navigationView.getHeaderView(0)
        userNameTxt = headerView.findViewById(R.id.userNameTxtId)
        userEmailTxt = headerView.findViewById(R.id.userEmailTxtId)
        // The name and email come from the session. A missing key shows the text "null".
        userNameTxt.text = sessionManager.userDetails[getString(R.string.name)].toString()
        userEmailTxt.text = sessionManager.userDetails[getString(R.string.userEmail)].toString()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.nav_create_lead ->{
               // Creating a lead or a DVR first opens the product picker; gotoMethod starts the
               // screen only after validation passes.
               showproductDialog("lead")

            }
            R.id.nav_dvr ->{
                showproductDialog("dvr")
            }
            // The remaining entries each open FragmentMainActivity with a fragName from string
            // resources. The upgrade entry uses the SearchRenewalLeads string.
            R.id.nav_dvrLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisits))
                startActivity(intent)
            }
            R.id.nav_educationLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.educationLeads))
                startActivity(intent)
            }
            R.id.nav_educationSearchLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.SearchEducationLeads))
                startActivity(intent)
            }
            R.id.nav_feedback ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.feedback))
                startActivity(intent)
            }
            R.id.nav_kra ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.kra))
                startActivity(intent)
            }
            R.id.nav_lapseLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.lapseLeads))
                startActivity(intent)
            }
            R.id.nav_leads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.Leads))
                startActivity(intent)
            }
            // Logout happens directly; the drawer is still closed below.
            R.id.nav_logout ->sessionManager.logoutUser()
            R.id.nav_personalreports ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.PersonalReports))
                startActivity(intent)
            }
            R.id.nav_rawLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.rawLeads))
                startActivity(intent)
            }
            R.id.nav_renewalLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.RenewalLeads))
                startActivity(intent)
            }
            R.id.nav_search_leads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.SearchLeads))
                startActivity(intent)
            }
            R.id.nav_upgradeLeads ->{
                val intent = Intent(applicationContext, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.SearchRenewalLeads))
                startActivity(intent)
            }
            else -> {
            }
        }
        // Every item, including unknown ones, closes the drawer.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        // Returning true shows the tapped item as selected.
        return true
    }
    private fun showproductDialog(leadType:String) {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.product_view_dialogbox, null)
        // show() returns the AlertDialog, which is kept so the close and next buttons can dismiss
        // it.
        val mBuilder = AlertDialog.Builder(this)
                .setView(mDialogView)
                .show()
        // These fields are reassigned for each dialog, so the network callbacks and validation
        // always act on the most recently opened picker.
        title = mDialogView.findViewById<TextView>(R.id.title)
        productSpinner = mDialogView.findViewById(R.id.productSpinner)
        producttypeSpinner = mDialogView.findViewById(R.id.producttypeSpinner)
        progressBarsDialog = mDialogView.findViewById(R.id.progressBar)
        val activityLogTxt = mDialogView.findViewById<TextView>(R.id.activityLogTxtId)
        llproductype= mDialogView.findViewById(R.id.llproductype)
        val closeDialog = mDialogView.findViewById<ImageView>(R.id.closeDialog)
        val nextButton = mDialogView.findViewById<Button>(R.id.nextbutotn)
        activityLogTxt.text="Select Product"
        // Appends placeholders so the lists are not empty before productList replies. While
        // stateId3 has entries, validation requires a type position above 0.
        stateList3.add("Select Product Type")
        stateList2.add("Select Product ")
        stateId3.add("0")
        stateId2.add("0")
        // Fills the product spinner asynchronously; until the reply arrives, the spinner has no
        // adapter.
        productList()
        closeDialog.setOnClickListener { mBuilder.dismiss() }
        nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // validation reports any problem with a toast, and the dialog stays open. On
                // success the picker closes and gotoMethod starts the chosen screen.
                if (validation()) {
                    mBuilder.dismiss()
                    gotoMethod(leadType)
                }
            }
        })
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the placeholder. Skipping it also ignores the selection event a
                // spinner fires when its adapter is first set.
                if (position > 0) {
                    // Uses the spinner's current position to index the aligned id list. For
                    // example, position 2 sends stateId2[2] as product_id.
                    val selectedproductId = stateId2[productSpinner.selectedItemPosition]
                    productListType(selectedproductId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Type selections do nothing here; validation and gotoMethod read the position directly.
        producttypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }
    private fun gotoMethod(getleadType:String){
        val intent = Intent(applicationContext, FragmentMainActivity::class.java)
        // Only "lead" and "dvr" set a fragName; any other value starts the activity without one.
        if (getleadType =="lead"){
            intent.putExtra(getString(R.string.fragName), getString(R.string.CreateLeads))
        }
        else if (getleadType =="dvr")
            intent.putExtra(getString(R.string.fragName), getString(R.string.Createdvr))
        // A spinner with no adapter reports position -1, which would make this lookup throw
        // outside any try.
        intent.putExtra("productName", stateList2[productSpinner.selectedItemPosition])
        intent.putExtra("productNameId", stateId2[productSpinner.selectedItemPosition])
        try {
            // When the type lists are empty, or the position is -1, the lookup throws. The catch
            // then sends an empty string instead.
            intent.putExtra("productType", stateList3[producttypeSpinner.selectedItemPosition])
        } catch (e: Exception) {
            e.printStackTrace()
            intent.putExtra("productType", "")
        }
        try {
            intent.putExtra("productTypeId", stateId3[producttypeSpinner.selectedItemPosition])
        } catch (e: Exception) {
            e.printStackTrace()
            intent.putExtra("productTypeId","")
        }
        startActivity(intent)
    }
    private fun validation(): Boolean {
        var flag = false
        // Returns true when a product other than the placeholder is chosen and either stateId3 is
        // empty or a type past the placeholder is chosen. It also returns true when stateId2 is
        // empty but stateId3 is not.
        if (stateId2.size > 0) {
            if (productSpinner.selectedItemPosition <= 0) {
                toast("Kindly Select Product.")
                flag = false
                return flag
            }
            if (stateId3.size > 0) {
                // The type spinner reports -1 before any adapter is attached, for example after a
                // type request error, so this branch also catches that case.
                if (producttypeSpinner.selectedItemPosition <= 0) {
                    toast("Kindly Select Product Type.")
                    flag = false
                    return flag
                } else {
                    flag = true
                }
            } else {
                flag = true
            }
        } else {
            if (stateId3.size > 0) {
                    flag = true
            } else {
                toast("Kindly Select Product Type.")
                flag = false
                return flag
            }
        }
        return flag
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
    private fun dataDisplay(date:String) {
        // Blocks all touches on the window until the request ends. Both listeners clear the flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.dashBoardViewLead, Response.Listener {
                response ->
            try {
                val obj = JSONObject(response)
                // This endpoint's status key is "responce", unlike the "response" key the other
                // requests read.
                val responcemsg = obj.getString("responce")
                if (responcemsg == "success") {
                    val jsonArray = obj.getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                       val qualified = jsonArray.getJSONObject(i).getString("qualified").toString()
                       val unQualified = jsonArray.getJSONObject(i).getString("unQualified").toString()
                       val receved = jsonArray.getJSONObject(i).getString("receved").toString()
                       val booking = jsonArray.getJSONObject(i).getString("booking").toString()
                       val commit = jsonArray.getJSONObject(i).getString("commit").toString()
                       val follow = jsonArray.getJSONObject(i).getString("follow").toString()
                       val quote = jsonArray.getJSONObject(i).getString("quote").toString()
                       val eUpo = jsonArray.getJSONObject(i).getString("Eupo").toString()
                       val oem = jsonArray.getJSONObject(i).getString("Oem").toString()
                       val review = jsonArray.getJSONObject(i).getString("review").toString()
                    }
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
            // Placed after the try/catch, so touches come back even when parsing fails.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }, Response.ErrorListener {
                // An error also restores touches, with no message shown.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)]=(sessionManager.userDetails[getString(R.string.userEmail)].toString())
                params[getString(R.string.auth)]=(getString(R.string.mobileApiCorelDr))
                // The date is read from dateTxt when the request body is built, not from the date
                // argument, so it reflects the current label.
                params["date"]=(dateTxt.text.toString())
                return params
            }
        }
        // Queued on the shared VolleySingleton. The ?. call does nothing if getInstance returns
        // null.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


}
