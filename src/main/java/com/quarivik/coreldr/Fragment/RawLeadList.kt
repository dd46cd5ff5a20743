/*
 * Shows a team's raw leads in a RecyclerView, loaded with Volley and backed by a local Room copy
 * for when the request fails. onResume calls dataDisplay, which blocks touches on the host window,
 * posts the request, rebuilds the shared list and a fresh AdapterRawLeadList from the reply's data
 * array, and falls back to fetchfromRoom on a network error. filterRenwalList replaces the same
 * list with rows matching a filter. The add button opens a dialog whose product and product type
 * spinners are filled by chained requests into parallel name and id lists, and whose Next button
 * validates the choice before opening FragmentMainActivity with it as extras.
 */
package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterRawLeadList
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelRawList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.RawLeadSeralize
import com.quarivik.coreldr.SqlLight.RawlListDBHelper
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Volley delivers every reply here on the main thread, and each reply writes into fields of this
 * instance. The views and lists that a reply touches must therefore be assigned, in onCreateView
 * or showproductDialog, before that reply arrives. Each pair of name and id lists is kept in step:
 * the name at a spinner position and the id at the same index describe one choice. After a
 * successful reply, index 0 holds a placeholder whose id is "0".
 */
class RawLeadList : Fragment() {
    private  lateinit var rootView: View
    internal var recordsTotal:String = "0"
    internal lateinit var progressBar: ProgressBar
    internal lateinit var sessionManager: SessionManager
    internal lateinit var recyclerView   : RecyclerView
    internal lateinit var  rawlListDBHelper : RawlListDBHelper
    private  lateinit var addRenewalFab : FloatingActionButton
    private  lateinit var btnLoadMore : AppCompatButton
    /**
     * Load more adds 100 here and copies the result into lengthFinal as text. lengthFinal starts
     * at "100" while this starts at 0, so the first click yields "100" again and the second yields
     * "200".
     */
    private var lengthInt:Int = 0
    private var lengthFinal:String = "100"
    /**
     * Rows currently on screen. dataDisplay, filterRenwalList and fetchfromRoom all clear and
     * refill this same instance before building a new adapter over it. saveTask copies it before
     * handing the rows to a background thread, so the main thread is the only one that changes it.
     */
    internal var list        = ArrayList<ModelRawList>()
    private var endUserTxt          :EditText?=null
    private var endUserContactTxt   :EditText?=null
    /**
     * Product names for productSpinner, parallel to stateId2. After a successful productList
     * reply, index 0 is "Select Product" with id "0", and every later index pairs a product name
     * with its server id.
     */
    var stateList2          =ArrayList<String>()
    internal var stateId2            =ArrayList<String>()
    /**
     * Product type names for producttypeSpinner, parallel to stateId3. productListType refills
     * both lists with a placeholder first. If the server does not answer success, it empties both
     * lists, and validation then treats the empty stateId3 as no type chosen.
     */
    var stateList3          =ArrayList<String>()
    internal var stateId3            =ArrayList<String>()
    internal lateinit var productSpinner     : Spinner
    internal lateinit var producttypeSpinner     : Spinner
    private lateinit var   llproductype          : LinearLayout
    private var eu_mobile:EditText?=null
    private var llproductypee:LinearLayout?=null
    private lateinit var title              : TextView
    internal lateinit var submittedBySpnId : Spinner
    /**
     * Read once when this fragment object is constructed, so year, month and day keep that date
     * for the life of the instance. month is zero-based as Calendar returns it, so April is 3,
     * unlike the 1-based numbers in listmonthsNumber.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    /**
     * Parallel month names and month numbers filled by addmonth. Each list has 13 entries: a
     * "Select Month"/"0" placeholder, then twelve months starting at the current one.
     */
    internal var listmonths = java.util.ArrayList<String>()
    internal var listmonthsNumber = java.util.ArrayList<String>()
    var monthStringt:String=""
    var monthString:String=""
    var dayStringt:String=""
    var dayString:String=""
    /**
     * Each click builds a new RawLeadFilterClickListener around this fragment and passes the
     * clicked view to it. onCreateView attaches this listener to FragmentMainActivity's filter
     * image.
     */
    val clickListener = View.OnClickListener { view ->
        RawLeadFilterClickListener(this).onClick(view)
    }
    /**
     * Names and ids for submittedBySpnId. submittedBy refills them with a "Select Submitted"/"0"
     * placeholder at index 0, so a spinner position indexes both lists.
     */
    private var submittedNameList          =ArrayList<String>()
    internal var submittedIdList          =ArrayList<String>()
    /**
     * The list itself is loaded from onResume, which follows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        progressBar = rootView.findViewById(R.id.progressBarMain)
        recyclerView    = rootView.findViewById(R.id.recyclerId)
        addRenewalFab   = rootView.findViewById(R.id.addRenewalFabId)
        btnLoadMore   = rootView.findViewById(R.id.btnLoadMore)
        // Each activity!! in this method throws a NullPointerException if the fragment has no host
        // activity when the view is created.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        sessionManager            = SessionManager(activity!!)
        rawlListDBHelper         = RawlListDBHelper(activity!!)
        // filterImg is reached through the FragmentMainActivity class, not through an instance, so
        // these changes act on that shared image. The image is hidden here, then made visible
        // again further down with clickListener attached.
        FragmentMainActivity.filterImg.visibility=View.GONE
        addRenewalFab.visibility=View.VISIBLE
        // The add button opens the product dialog with leadType "raw". gotoMethod turns that value
        // into the createraw fragment name once the choice is validated.
        addRenewalFab.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showproductDialog("raw")
            }


        })
        // Load more bumps the counter and calls dataDisplay again. That call clears list and
        // rebuilds it from the new reply, so rows are replaced rather than appended to the current
        // ones.
        btnLoadMore.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                lengthInt+=100
                lengthFinal=lengthInt.toString()
                dataDisplay(lengthFinal)
            }
        })
        FragmentMainActivity.filterImg.visibility=View.VISIBLE
        FragmentMainActivity.filterImg.setOnClickListener(clickListener)
        // Rebuilds listmonths and listmonthsNumber for the current month every time the view is
        // created.
        addmonth()

        return rootView
    }
    /**
     * Loads names and ids for submittedBySpnId from the team's user list. submittedBySpnId is
     * lateinit, so it must be assigned before a success reply arrives; reading an unassigned
     * lateinit property throws.
     */
    internal fun submittedBy(){
        progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Method.POST, Url.submittedBy, Response.Listener {

                response->
            try {
                val jsonObject=JSONObject(response)
                // This endpoint's status key is read as "responce", while the product requests
                // read "response". Any other value leaves both lists and the spinner unchanged and
                // only hides the progress bar.
                if (jsonObject.getString("responce")=="success"){
                    val jsonArray=jsonObject.getJSONArray("data")
                    submittedNameList.clear()
                    submittedIdList.clear()
                    // The placeholder at index 0 keeps names aligned with ids. The id for spinner
                    // position p is therefore submittedIdList[p], and "0" means nothing chosen.
                    submittedNameList.add("Select Submitted")
                    submittedIdList.add("0")
                    val indexPos=0
                    for (index in indexPos until jsonArray.length()){
                        val      consAces      = jsonArray.getJSONObject(index).getString("id").toString()
                        val      consLogDate   = jsonArray.getJSONObject(index).getString("name").toString()
                        submittedNameList.add(consLogDate)
                        submittedIdList.add(consAces)
                    }
                    submittedBySpnId.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, submittedNameList)
                    progressBar.visibility=View.INVISIBLE
                }else{
                    progressBar.visibility=View.INVISIBLE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }

        }, Response.ErrorListener {
            // Every Volley error, whether a timeout, a failure to connect or an error status from
            // the server, shows this same message.
            activity?.toast("Please check your internet connection")
            progressBar.visibility=View.INVISIBLE
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                // A key missing from the session map gives null, and toString() on that null
                // produces the text "null", so the request still goes out with "null" as the
                // value.
                params[getString(R.string.userEmail)]       = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                params["teamId"]            = sessionManager.getUserDetails()["team_id"].toString()

                return params
            }

        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)

    }
    // Builds the month list starting from the current month
    private fun addmonth(){
        // Both lists are cleared first, so each onCreateView rebuilds them instead of adding a
        // second set.
        listmonths.clear()
        listmonthsNumber.clear()
        // "MMMM" is formatted in English so that the branches below, which only match English
        // month names, run on any device locale.
        val sdf = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val d = Date()
        val currentMonth = sdf.format(d)
        Log.d("Month",currentMonth)
        // Every branch follows the same pattern. It adds the placeholder, then the current month
        // through December, then January up to the month before. For April the result is Select
        // Month(0), April(4) … December(12), January(1), February(2), March(3). The month numbers
        // are 1-based and stay at the same index as their names.
        if (sdf.format(d)=="January"){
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
        }else if (sdf.format(d)=="February"){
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
        }else if (sdf.format(d)=="March"){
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
        }else if (sdf.format(d)=="April"){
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
        }else if (sdf.format(d)=="May"){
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
        }else if (sdf.format(d)=="June"){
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
        }else if (sdf.format(d)=="July"){
            listmonths.add("Select Month")
            listmonthsNumber.add("0")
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
        }else if (sdf.format(d)=="August"){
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
        }else if (sdf.format(d)=="September"){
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
        }else if (sdf.format(d)=="October"){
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
        }else if (sdf.format(d)=="November"){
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
        }else if (sdf.format(d)=="December"){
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
     * Requests rows matching the given user, product, product type and date range. On a parseable
     * reply it replaces list and the adapter with those rows. It never sets FLAG_NOT_TOUCHABLE
     * itself, but it clears that flag on every outcome, so it also releases a block left by
     * dataDisplay. The error path shows Volley's own error text instead of the fixed connection
     * message.
     */
    internal fun filterRenwalList(to:String,from:String,month:String,product:String,producttype:String,user:String){
        progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Request.Method.POST,
            Url.rawleadFilter, Response.Listener {
                    response->
                try {
                    val obj=JSONObject(response)
                    // rawlListDBHelper.deleteAll() runs as soon as the reply parses as a JSON
                    // object. This is before the data array is read, so a reply that lacks "data"
                    // still triggers the delete.
                    rawlListDBHelper.deleteAll()
                    val jsonArray=obj.getJSONArray("data")
                    // list is cleared before the loop. getString throws JSONException when a key
                    // is missing, so a row lacking any of the 13 keys ends the loop. The rows
                    // added so far stay in list, and no new adapter is set.
                    list.clear()
                    for (index in 0 until jsonArray.length()){
                        val      consAces         = jsonArray.getJSONObject(index).getString("source").toString()
                        val      consAcess        = jsonArray.getJSONObject(index).getString("partnerName").toString()
                        val      consAcessz       = jsonArray.getJSONObject(index).getString("quantity").toString()
                        val      dvreeeeURl          = jsonArray.getJSONObject(index).getString("company_name").toString()
                        val      consAcerres           = jsonArray.getJSONObject(index).getString("eu_name").toString()
                        val      dvraaerslice              = jsonArray.getJSONObject(index).getString("eu_mobile").toString()
                        val      consLogDate = jsonArray.getJSONObject(index).getString("created_date").toString()
                        val      userName       = jsonArray.getJSONObject(index).getString("r_user").toString()
                        val      userEMail= jsonArray.getJSONObject(index).getString("r_email").toString()
                        val      dvrPrediction    = jsonArray.getJSONObject(index).getString("rawId").toString()
                        val      productnaem    = jsonArray.getJSONObject(index).getString("product_name").toString()
                        val      producttyptype    = jsonArray.getJSONObject(index).getString("product_type").toString()
                        val      ownstatuse        = jsonArray.getJSONObject(index).getString("own_status").toString()

                        // ModelRawList takes the 13 fields in this order: source, partnerName,
                        // quantity, company_name, eu_name, eu_mobile, created_date, r_user,
                        // r_email, rawId, product_name, product_type, own_status. fetchfromRoom
                        // and saveTask map the same fields by name.
                        list.add(ModelRawList(consAces,consAcess,consAcessz,dvreeeeURl,consAcerres,dvraaerslice,consLogDate,userName,userEMail,dvrPrediction,productnaem
                            ,producttyptype,ownstatuse))
                    }
                    progressBar.visibility=View.INVISIBLE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // A new adapter is built only while the fragment still has an activity. A
                    // reply that arrives after detaching changes list but not the view.
                    activity?.let { recyclerView.adapter = AdapterRawLeadList(it,list) }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility=View.INVISIBLE
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            }, Response.ErrorListener { volleyError ->
            activity?.toast(volleyError.toString())
            progressBar.visibility=View.INVISIBLE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                params["user"]                              = user
                params["product"]                           = product
                params["producttype"]                       = producttype
                params["from"]                              = from
                params["to"]                                = to

                return params
            }
        }
        // Sets a 20-second timeout with zero retries. A slow server therefore produces one error
        // after 20000 ms, and the POST is not sent a second time.
        stringRequest.retryPolicy = DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this fragment from another screen reloads
        // the list from the server.
        dataDisplay(lengthFinal)
    }
    /**
     * Opens the product picker dialog. The title, spinner and container fields assigned here are
     * lateinit, so productListType, validation and gotoMethod can only work after this method has
     * run at least once.
     */
    private fun showproductDialog(leadType:String) {
        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.product_view_dialogbox, null)
        val  mBuilder   = AlertDialog.Builder(activity!!)
            .setView(mDialogView)
        val  mAlertDialog = mBuilder.show()
        title           = mDialogView.findViewById(R.id.title)
        productSpinner  = mDialogView.findViewById(R.id.productSpinner)
        producttypeSpinner   = mDialogView.findViewById(R.id.producttypeSpinner)
        val activelogTxt=mDialogView.findViewById<TextView>(R.id.activityLogTxtId)
        llproductype   = mDialogView.findViewById(R.id.llproductype)
        val closetBtn:ImageView   = mDialogView.findViewById(R.id.closeDialog)
        val btnnext   = mDialogView.findViewById<Button>(R.id.nextbutotn)
        activelogTxt.text="Select Product"
        // These placeholders are appended, not reset, so a second dialog adds another one after
        // whatever the lists already hold. A successful productList reply replaces stateList2 and
        // stateId2. stateList3 and stateId3 change only when productListType answers.
        stateList3.add("Select Product Type")
        stateList2.add("Select Product ")
        stateId3.add("0")
        stateId2.add("0")
        productList()
        closetBtn.setOnClickListener { mAlertDialog.dismiss() }
        // Next dismisses the dialog and navigates only when validation passes. Otherwise
        // validation's toast explains what is missing, and the dialog stays open.
        btnnext.setOnClickListener { view ->
            if (validation()){
                mAlertDialog.dismiss()
                gotoMethod(leadType)
            }
        }
        productSpinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 0 is the placeholder, so only a real product starts the type request.
                // Choosing the placeholder again leaves the type lists from the last product in
                // place, but validation then rejects the product position.
                if (p2>0){
                    productListType(stateId2[productSpinner.selectedItemPosition])
                }
            }
        }
        producttypeSpinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {

            }
        }
    }
    /**
     * Builds the intent for FragmentMainActivity. fragName is set for "lead", "dvr" and "raw", and
     * any other leadType sends no fragName. Within this class, showproductDialog is the only
     * caller, and it always passes "raw".
     */
    private fun gotoMethod(leadType: String) {

        val intent = Intent(activity!!, FragmentMainActivity::class.java)
        if (leadType=="lead"){
            intent.putExtra(getString(R.string.fragName), getString(R.string.CreateLeads))

        }else if (leadType=="dvr"){
            intent.putExtra(getString(R.string.fragName), getString(R.string.Createdvr))

        }else if (leadType=="raw"){
            intent.putExtra(getString(R.string.fragName), getString(R.string.createraw))

        }
        // Name and id are read at the same spinner position in the parallel lists, so position 2
        // gives stateList2[2] and stateId2[2]. validation has already rejected position 0 before
        // this runs.
        intent.putExtra("productName", stateList2[productSpinner.selectedItemPosition])
        intent.putExtra("productNameId", stateId2[productSpinner.selectedItemPosition])
        // If the type position falls outside stateList3, the lookup throws and the extra is set to
        // an empty string instead. One such position is -1, which a spinner without an adapter
        // reports.
        try {
            intent.putExtra("productType", stateList3[producttypeSpinner.selectedItemPosition])
        }catch (e:Exception){
            e.printStackTrace()
            intent.putExtra("productType","")
        }
        try {
            intent.putExtra("productTypeId", stateId3[producttypeSpinner.selectedItemPosition])
        }catch (e:Exception){
            e.printStackTrace()
            intent.putExtra("productTypeId","")
        }
        startActivity(intent)
    }
    /**
     * Returns true only when a real product is selected, the type lists are non-empty, and the
     * type position is not 0. For example, product at position 2 and type at position 1, with
     * stateId3 holding the placeholder and three ids, passes. A type reply that was not success
     * empties stateId3, so the checks fail with the product type message.
     */
    private fun validation():Boolean{
        if (stateId2.size>0){

            if (productSpinner.selectedItemPosition<=0){
                activity?.toast("Kindly Select Product.")
                return false
            }else{
                if (stateId3.size>0){
                    // Only position 0 is rejected here. A spinner with no adapter reports -1 and
                    // passes this test, which leaves gotoMethod's fallback to empty strings to
                    // cover it.
                    if (producttypeSpinner.selectedItemPosition==0){
                        activity?.toast("Kindly Select Product Type.")
                        return false
                    }

                }else{
                    activity?.toast("Kindly Select Product Type.")
                    return false
                }

            }
        }

        // This is also reached when stateId2 is empty. An empty type list blocks navigation in
        // every case.
        if (stateId3.size<=0){
            activity?.toast("Kindly Select Product Type.")
            return false
        }
        return true
    }
    /**
     * Loads the team's raw leads. The request always sends start "0" and length "3000" as fixed
     * text, and a parsed reply replaces the whole contents of list.
     */
    internal fun dataDisplay(lengthFinal:String) {
        progressBar.visibility=View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the host window ignore touches until one of the three paths
        // below clears it: a parsed reply, a JSONException, or a Volley error, which also hands
        // over to fetchfromRoom. Any new exit path must clear the flag too, or the screen stays
        // unresponsive. activity!! throws if the fragment is detached at call time.
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val stringRequest=object : StringRequest(Method.POST, Url.rawleadList, Response.Listener {
                response->
            try {
                val obj=JSONObject(response)
                // list is cleared before the data array is read. A missing "data" array therefore
                // throws before any row is added, and no new adapter is set.
                list.clear()
                val jsonArray=obj.getJSONArray("data")
                for (index in 0 until jsonArray.length()){
                    val      consAces         = jsonArray.getJSONObject(index).getString("source").toString()
                    val      consAcess        = jsonArray.getJSONObject(index).getString("partnerName").toString()
                    val      consAcessz       = jsonArray.getJSONObject(index).getString("quantity").toString()
                    val      dvreeeeURl          = jsonArray.getJSONObject(index).getString("company_name").toString()
                    val      consAcerres           = jsonArray.getJSONObject(index).getString("eu_name").toString()
                    val      dvraaerslice              = jsonArray.getJSONObject(index).getString("eu_mobile").toString()
                    val      consLogDate = jsonArray.getJSONObject(index).getString("created_date").toString()
                    val      userName       = jsonArray.getJSONObject(index).getString("r_user").toString()
                    val      userEMail= jsonArray.getJSONObject(index).getString("r_email").toString()
                    val      dvrPrediction    = jsonArray.getJSONObject(index).getString("rawId").toString()
                    val      productnaem    = jsonArray.getJSONObject(index).getString("product_name").toString()
                    val      producttyptype    = jsonArray.getJSONObject(index).getString("product_type").toString()
                    val      ownstatuse        = jsonArray.getJSONObject(index).getString("own_status").toString()

                    list.add(ModelRawList(consAces,consAcess,consAcessz,dvreeeeURl,consAcerres,dvraaerslice,consLogDate,userName,userEMail,dvrPrediction,productnaem,
                        producttyptype,ownstatuse))
                }
                // The progress bar and the touch block are released before the adapter swap and
                // the background save.
                progressBar.visibility=View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                activity?.let { recyclerView.adapter = AdapterRawLeadList(it,list) }
                // The offline copy is replaced by this reply's rows.
                Thread(DeleteAndSaveRunnable(DataResponseListener<String>(this))).start()
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.GONE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }
        }, Response.ErrorListener {volleyError ->
            progressBar.visibility=View.INVISIBLE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // On any network failure the cached rows are shown instead of an error message.
            fetchfromRoom()
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                // The team id from the session is trimmed before sending, and a missing entry
                // becomes the text "null". The key is spelled teamID here, while submittedBy sends
                // teamId and productList sends team_id.
                params["teamID"]                       = sessionManager.getUserDetails()["team_id"].toString().trim()
                params["start"]                            = "0"
                params["length"]                           = "3000"

                return params
            }
        }
        // Uses the same single-attempt, 20-second policy as filterRenwalList.
        stringRequest.retryPolicy = DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }
    /**
     * Offline fallback used by dataDisplay's error path. list is cleared and refilled only inside
     * runOnUiThread, so, as on the network paths, it is written on the main thread. If the
     * fragment has no activity by then, the cached rows are dropped without being shown.
     */
    internal fun fetchfromRoom(){
        Thread(Runnable {
            // The read runs off the main thread, and the stored rows take the place of the list's.
            val cached = DatabaseClient.getInstance(activity).appDatabase.serlizeDao().rawLeadList.map {
                // Each stored row is mapped back to ModelRawList with the same 13 fields, in
                // constructor order.
                ModelRawList(it.source, it.partnerName, it.quantity, it.company_name, it.eu_name, it.eu_mobile, it.created_date,
                    it.r_user, it.r_email, it.rawId, it.product_name, it.product_type, it.own_status) }
            activity?.runOnUiThread {
                list.clear()
                list.addAll(cached)
                progressBar.visibility=View.GONE
                // dataDisplay's error listener has already cleared the flag before this thread
                // starts. Clearing it again here matters when fetchfromRoom is called without that
                // listener.
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                recyclerView.adapter=AdapterRawLeadList(requireActivity(),list)
            }
        }).start()
    }
    /**
     * Writes the shown rows into Room on an AsyncTask, with one insert per row. Nothing here
     * removes rows that are already stored, so what happens to a repeated row depends on the DAO's
     * insert.
     */
    internal fun saveTask() {
        // Snapshot taken on the calling (main) thread.
        val list = ArrayList(this.list)
        // The background loop reads the copy, not this.list. A dataDisplay or filter reply that
        // clears and refills this.list in the meantime therefore cannot change what is written or
        // cut the loop short.
        class SaveTask : AsyncTask<Void, Void, Void>(){
            override fun doInBackground(vararg params: Void?): Void? {
                for (index in 0 until list.size){
                    val miaAtWorkAddress = RawLeadSeralize()
                    miaAtWorkAddress.source=list[index].source
                    miaAtWorkAddress.partnerName=list[index].partnerName
                    miaAtWorkAddress.product_name=list[index].product_name
                    miaAtWorkAddress.product_type=list[index].product_type
                    miaAtWorkAddress.quantity=list[index].quantity
                    miaAtWorkAddress.r_user=list[index].r_user
                    miaAtWorkAddress.company_name=list[index].company_name
                    miaAtWorkAddress.eu_mobile=list[index].eu_mobile
                    miaAtWorkAddress.eu_name=list[index].eu_name
                    miaAtWorkAddress.created_date=list[index].created_date
                    miaAtWorkAddress.r_email=list[index].r_email
                    miaAtWorkAddress.rawId=list[index].rawId
                    miaAtWorkAddress.own_status=list[index].own_status
                    // DatabaseClient is looked up again for every row, using whatever activity the
                    // fragment has at that moment on the worker thread.
                    val db=DatabaseClient.getInstance(activity)
                    db.appDatabase.serlizeDao().insert(miaAtWorkAddress)

                }
                return null
            }

        }
        // execute() starts the task and returns at once, and the inserts finish later.
        SaveTask().execute()
    }
    /**
     * Fills productSpinner in the open dialog from the team's product list; the status key here is
     * "response". A success rebuilds stateList2 and stateId2 with the placeholder at index 0 and
     * sets the adapter. Any other status, or a parse error, leaves the lists as they were.
     */
    internal fun productList(){
        progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Method.POST, Url.personalReportProductList, Response.Listener {
                response->
            try {
                val jsonObject=JSONObject(response)
                if (jsonObject.getString("response")=="success"){
                    val jsonArray=jsonObject.getJSONArray("data")
                    stateList2.clear()
                    stateId2.clear()
                    stateList2.add("Select Product")
                    stateId2.add("0")
                    val indexPos=0
                    for (index in indexPos until jsonArray.length()){
                        val      consAces      = jsonArray.getJSONObject(index).getString("id").toString()
                        val      consLogDate   = jsonArray.getJSONObject(index).getString("product").toString()
                        stateList2.add(consLogDate)
                        stateId2.add(consAces)
                    }
                    try {
                        // The progress bar is hidden only once the adapter is set. If this block
                        // throws, for example when there is no activity, the catch only logs and
                        // the bar stays visible.
                        productSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
                        progressBar.visibility=View.INVISIBLE
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }else{
                    progressBar.visibility=View.INVISIBLE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }

        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility=View.INVISIBLE
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                // !! throws a NullPointerException here when the session has no team_id entry.
                // trim with it <= ' ' strips leading and trailing spaces and control characters.
                params["team_id"]            = sessionManager.getUserDetails()["team_id"]!!.toString().trim { it <= ' ' }

                return params
            }

        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)

    }
    /**
     * Loads the product types for the chosen product id and shows or hides llproductype depending
     * on the result. A success rebuilds stateList3 and stateId3 as the placeholder plus one entry
     * per type. Any other status empties both lists and hides the container, which makes
     * validation refuse the dialog.
     */
    private fun  productListType(productId:String){
        progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Request.Method.POST, Url.personalReportProductType, Response.Listener {
                response->
            try {
                val jsonObject=JSONObject(response)
                if (jsonObject.getString("response")=="success"){
                    llproductype.visibility=View.VISIBLE
                    llproductype.visibility=View.VISIBLE
                    val jsonArray=jsonObject.getJSONArray("data")
                    stateList3.clear()
                    stateId3.clear()
                    stateList3.add("Select Product Type")
                    stateId3.add("0")
                    val indexPos=0
                    for (index in indexPos until jsonArray.length()){
                        val      consAces      = jsonArray.getJSONObject(index).getString("id").toString()
                        val      consLogDate   = jsonArray.getJSONObject(index).getString("product_type").toString()
                        stateList3.add(consLogDate)
                        stateId3.add(consAces)
                    }
                    try {
                        producttypeSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                        progressBar.visibility=View.INVISIBLE
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }else{
                    // Both lists are left empty, with no placeholder, and producttypeSpinner's
                    // adapter is not replaced here.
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
                    progressBar.visibility=View.INVISIBLE
                    llproductype.visibility=View.GONE
                    llproductype.visibility=View.GONE
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }

        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility=View.INVISIBLE
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                params["product_id"]                        = productId

                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)

    }
    /**
     * Makes the same request and does the same parsing and list handling as productListType, but
     * never changes llproductype's visibility. producttypeSpinner must already be assigned, as
     * showproductDialog does.
     */
    internal fun productListTypenew(productId:String){
        progressBar.visibility=View.VISIBLE
        val stringRequest=object : StringRequest(Request.Method.POST, Url.personalReportProductType, Response.Listener {
                response->
            try {
                val jsonObject=JSONObject(response)
                if (jsonObject.getString("response")=="success"){

                    val jsonArray=jsonObject.getJSONArray("data")
                    stateList3.clear()
                    stateId3.clear()
                    stateList3.add("Select Product Type")
                    stateId3.add("0")
                    val indexPos=0
                    for (index in indexPos until jsonArray.length()){
                        val      consAces      = jsonArray.getJSONObject(index).getString("id").toString()
                        val      consLogDate   = jsonArray.getJSONObject(index).getString("product_type").toString()
                        stateList3.add(consLogDate)
                        stateId3.add(consAces)
                    }
                    try {
                        producttypeSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                        progressBar.visibility=View.INVISIBLE
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }else{
                    // As in productListType, a non-success reply empties both type lists without
                    // adding a placeholder.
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
                    progressBar.visibility=View.INVISIBLE

                }

            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility=View.INVISIBLE
            }

        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility=View.INVISIBLE
        }){
            override fun getParams(): MutableMap<String, String> {
                val params      = HashMap<String, String>()
                params[getString(R.string.auth)]            = getString(R.string.mobileApiCorelDr)
                params["product_id"]                        = productId

                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)

    }

}
