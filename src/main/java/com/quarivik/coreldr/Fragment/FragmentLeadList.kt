/*
 * Shows a team's leads in a list and lets the user narrow it with a filter card, a global search
 * box and a Load More button. onCreateView wires the views and fills the plan-of-action and
 * product spinners from the server. onResume then asks for the first lengthFinal leads. Filter
 * replies are parsed here into the shared list and shown through a new AdapterLeadListBD. When a
 * lead request fails, fetchfromRoom reads cached rows on a worker thread, and saveTask writes list
 * into Room. Product names and ids sit in parallel lists whose first entry is a placeholder with
 * id "0".
 */
package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterLeadListBD
import com.quarivik.coreldr.Adapter.AdapterPlanOfActionDoubleSearchLead
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.NormalLeadSeralize
import com.quarivik.coreldr.SqlLight.LeadListModelSql
import com.quarivik.coreldr.SqlLight.LeadsListDBHelper
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * The view fields are lateinit and set in onCreateView, so any method here that touches them
 * before the view exists throws. Several members are public, and the helper objects created below
 * are given this fragment, so code that holds the fragment can read and change that state.
 */
class FragmentLeadList : Fragment() {

    private lateinit var rootView: View
    /**
     * Rows behind the recycler. filterLeadList and dataFiltter clear and refill it in place and
     * then set a new adapter built over it. saveTask copies it before writing to Room.
     */
    var list = ArrayList<ModelLeadListBD>()
    private var leadTypeList = ArrayList<String>()
    private var statusList = ArrayList<String>()
    /**
     * Text form of lengthInt, sent as the "length" field by dataDisplay. Both start at 100, and
     * only Load More raises them.
     */
    private var lengthFinal = "100"
    private lateinit var searchBtnId: ImageView
    var recordsTotal = "0"
    private lateinit var clearTxt:TextView
    private lateinit var serachTxt:TextView
    private lateinit var cardFilter:CardView
    private lateinit var btnLoadMore:AppCompatButton
    private lateinit var adapterLeadList: AdapterLeadListBD
    private lateinit var llsearch: LinearLayout
    private lateinit var productSpinner:Spinner
    private lateinit var productTypeSpinner:Spinner
    private lateinit var planOfActionSpnId: Spinner
    private lateinit var llproductype: LinearLayout
    lateinit var fromDate: TextView
    lateinit var toDate: TextView
    lateinit var recyclerView: RecyclerView
    /**
     * Product names for productSpinner, matched by index with stateId2: spinner position i picks
     * the id at stateId2[i]. Index 0 is the "Select Product" placeholder, whose id is "0" once
     * productList has run.
     */
    var stateList2 = ArrayList<String>()
    /**
     * Product type names for productTypeSpinner, matched by index with stateId3 in the same way,
     * with "Select Product Type" at index 0.
     */
    var stateList3 = ArrayList<String>()
    /**
     * Stays empty until productList succeeds, so a search before that reads past its end and the
     * search button falls into its catch branch.
     */
    private var stateId2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private lateinit var leadTypeSpinner: Spinner
    private lateinit var statusSpinner: Spinner

    /**
     * Today's date, read once when the fragment object is built. Later uses of year, month and day
     * keep that date even if the fragment lives past midnight.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    /**
     * Number of leads asked for: 100 at first, plus 100 for each Load More tap.
     */
    private var lengthInt = 100
    private lateinit var planOFActionListid:MutableList<ModelPlanOfActionAddon>
    /**
     * The search button treats an empty monthStringt as "no date chosen". In that case it sends
     * empty from and to dates instead of the text in fromDate and toDate.
     */
    var monthStringt = ""
    var monthString = ""
    var dayStringt = ""
    var dayString = ""
    lateinit var sessionManager: SessionManager
    private lateinit var leadsListDBHelper: LeadsListDBHelper
    /**
     * Plan-of-action texts in spinner order, rebuilt by planOfAction on each success reply. Index
     * 0 holds empty text for the placeholder row.
     */
    private val planOFActionList=ArrayList<String>()
    lateinit var progressBar: ProgressBar
    private lateinit var clearBtn:ImageView
    /**
     * Attached to the main activity's filter icon in onCreateView, so tapping that icon opens the
     * filter card. The search and clear buttons hide it again.
     */
    val clickListener = View.OnClickListener {
        cardFilter.visibility = View.VISIBLE
    }
    /**
     * These live in the companion, so every instance shares them, and the view references point at
     * the views of whichever instance ran onCreateView last. The clear button empties
     * planOfActionUpdateList along with the planofActionShoww text.
     */
    companion object{

        lateinit var searchEdtTxt: EditText
         var planOfActionUpdateList= HashSet<String>()
        var searchitemPlanOfAction=""
        lateinit var planofActionShoww:TextView

    }


    /**
     * Binds views and listeners, seeds the spinners with placeholder entries, and starts the
     * plan-of-action and product requests. The lead list itself is requested by onResume, which
     * runs after this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_recyclerview_lead_list, container, false)
        progressBar=rootView.findViewById(R.id.progressbar)
        clearTxt=rootView.findViewById(R.id.clearTxtId)
        serachTxt=rootView.findViewById(R.id.serachTxtId)
        searchEdtTxt=rootView.findViewById(R.id.searchEdtTxtId)
        llsearch=rootView.findViewById(R.id.llsearch)
        productSpinner=rootView.findViewById(R.id.productSpinner)
        productTypeSpinner=rootView.findViewById(R.id.productTypeSpinner)
        planOfActionSpnId = rootView.findViewById(R.id.planOfActionSpnId)
        fromDate = rootView.findViewById(R.id.fromDate)
        toDate = rootView.findViewById(R.id.toDate)
        searchBtnId = rootView.findViewById(R.id.searchBtnId)
        clearBtn = rootView.findViewById(R.id.clearBtn)
        planofActionShoww = rootView.findViewById(R.id.planofActionShow)
        cardFilter=rootView.findViewById(R.id.cardFilter)
        llproductype=rootView.findViewById(R.id.llproductype)
        btnLoadMore=rootView.findViewById(R.id.btnLoadMore)
        llsearch.visibility=View.VISIBLE
        planOFActionListid= ArrayList()
        recyclerView = rootView.findViewById(R.id.recyclerId)
        // These !! calls expect an attached fragment, which is the case while onCreateView runs.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        sessionManager= SessionManager(activity!!)
        leadsListDBHelper=LeadsListDBHelper(activity!!)
        // filterImg is a static view of FragmentMainActivity, not part of this layout. This
        // fragment makes it visible and gives it clickListener.
        FragmentMainActivity.filterImg.visibility=View.VISIBLE
        clearTxt.setOnClickListener {
            searchEdtTxt.setText("")
        }
        btnLoadMore.setOnClickListener {
            // Each tap adds 100 to the rows asked for: the first tap asks for 200, the second 300.
            lengthInt+=100
            lengthFinal=lengthInt.toString()
            dataDisplay(lengthFinal)
        }
        serachTxt.setOnClickListener {
            // Text that is blank or only whitespace gives a toast and sends nothing. Otherwise
            // listDataShow posts the trimmed text.
            val serachName=searchEdtTxt.text.toString()
            val search=serachName.trim()
            if(search == ""){
                Toast.makeText(activity, "Please fill search text", Toast.LENGTH_SHORT).show()
            }else{
                listDataShow()
            }


        }
        // The placeholders give both spinners one item before any server data arrives. The
        // adapters wrap these same list objects, which productList and productListType later clear
        // and refill before setting new adapters.
        stateList2.add("Select Product")
        stateList3.add("Select Product Type")

        productSpinner.adapter=ArrayAdapter(context!!,  R.layout.item_spinner, R.id.spnTxtId, this.stateList2)
        productTypeSpinner.adapter=ArrayAdapter(context!!,  R.layout.item_spinner, R.id.spnTxtId, this.stateList3)

       FragmentMainActivity.filterImg.setOnClickListener(clickListener)
        // Position 0 is the placeholder and is ignored, so moving back to it leaves the product
        // type list as it was. Any other position looks up that product's id and loads its types.
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    val selectedProduct = stateId2[productSpinner.selectedItemPosition]
                    productListType(selectedProduct)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The date listeners receive this fragment itself rather than single views, so they can
        // reach its public fields.
        fromDate.setOnClickListener(DatePickerClickListener(this))
        toDate.setOnClickListener(ToDatePickerClickListener(this))
        // Example: with stateId2 = ["0", "11", "12"] and the product spinner at position 2,
        // productId is "12". getOrElse turns any product type position past the end of stateId3
        // into "0". The plan-of-action text is trimmed before it is sent.
        searchBtnId.setOnClickListener {
            cardFilter.visibility = View.GONE
            try {
                if (monthStringt == "") {
                    val productId = stateId2.get(productSpinner.selectedItemPosition)
                    val productTypeId = stateId3.getOrElse(productTypeSpinner.selectedItemPosition) { "0" }
                    val planOfAction=planofActionShoww.text.toString()
                    filterLeadList("", "", productId, productTypeId, planOfAction.trim())
                } else {
                    // The dates are the picked ones as shown, year-month-day.
                    val frmdt = fromDate.text.toString()
                    val todt = toDate.text.toString()
                    val productId = stateId2.get(productSpinner.selectedItemPosition)
                    val productTypeId = stateId3.getOrElse(productTypeSpinner.selectedItemPosition) { "0" }
                    val planOfAction=planofActionShoww.text.toString()
                    filterLeadList(frmdt, todt, productId, productTypeId,planOfAction.trim())

                }
            } catch (e: Exception) {
                if (monthStringt == "") {
                    val planOfAction=planofActionShoww.text.toString()
                    filterLeadList("", "", "", "",planOfAction.trim())
                } else {
                    val frmdt = fromDate.text.toString()
                    val todt = toDate.text.toString()
                    val planOfAction=planofActionShoww.text.toString()
                    filterLeadList(frmdt, todt, "", "",planOfAction.trim())
                }
            }
        }
        clearBtn.setOnClickListener {
            cardFilter.visibility=View.GONE
            planOfActionUpdateList.clear()
            planofActionShoww.text = ""
            // Calling onResume here reruns dataDisplay and reloads the unfiltered list. The
            // spinners keep their selections; only the plan-of-action set and its text are reset.
            onResume()


        }
        // Both requests go through the shared Volley queue and may answer in either order. They
        // share the one progress bar.
        planOfAction()
        productList()
        return rootView
    }

    /**
     * Posts the team id and, on a success reply, fills the plan-of-action spinner with four fixed
     * entries: a "Select Plan Of Action" row, then Drop, Need More Validation and Turns Negative.
     * The reply's data array is not used for the entries.
     */
    private fun planOfAction(){
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, Url.associationNameList,
                Response.Listener<String> { response ->
                    try {
                        val obj = JSONObject(response)
                        if (obj.getString("response") == "success") {
                            planOFActionList.clear()
                            val plannArrList = ArrayList<ModelDoublePlanOFActionSpinner>()
                            // The returned array is discarded. This call only makes a reply
                            // without "data" throw JSONException, which skips the spinner update.
                            obj.getJSONArray("data")
                            // i takes the values -1, 0, 1 and 2, giving four rows in that order.
                            // At i = -1 the row's title is "Select Plan Of Action", but its
                            // planOFActionList text is empty. Every entry gets an empty id.
                            for (i in -1..2) {
                                val naData = ModelDoublePlanOFActionSpinner()
                                if (i < 0) {
                                    val planStr=""
                                    val planId: String = ""
                                    naData.setTitle("Select Plan Of Action")
                                    naData.setSelected(false)
                                    planOFActionList.add(planStr)
                                    val data1 = ModelPlanOfActionAddon(planId, planStr)
                                    planOFActionListid.add(data1)
                                } else {
                                    if (i == 0) {
                                        val planStr="Drop"
                                        val planId: String = ""
                                        naData.setTitle(planStr)
                                        naData.setSelected(false)
                                        planOFActionList.add(planStr)
                                        val data1 = ModelPlanOfActionAddon(planId, planStr)
                                        planOFActionListid.add(data1)
                                    } else {
                                        if (i == 1) {
                                            val planStr="Need More Validation"
                                            val planId: String = ""
                                            naData.setTitle("Need More Validation")
                                            naData.setSelected(false)
                                            planOFActionList.add(planStr)
                                            val data1 = ModelPlanOfActionAddon(planId, planStr)
                                            planOFActionListid.add(data1)
                                        } else {
                                            if (i == 2) {
                                                val planStr="Turns Negative"
                                                val planId: String = ""
                                                naData.setTitle("Turns Negative")
                                                naData.setSelected(false)
                                                planOFActionList.add(planStr)
                                                val data1 = ModelPlanOfActionAddon(planId, planStr)
                                                planOFActionListid.add(data1)
                                            }
                                        }
                                    }
                                }
                                plannArrList.add(naData)
                            }
                            try {
                                // The adapter receives both the titled rows and the id list built
                                // alongside them. A failure here is only logged, and the spinner
                                // keeps its previous adapter.
                                val planofactionadapter: AdapterPlanOfActionDoubleSearchLead = AdapterPlanOfActionDoubleSearchLead(activity!!, 0, plannArrList, planOFActionListid)
                                planOfActionSpnId.adapter = planofactionadapter
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Reached after a success reply, a non-success reply or a JSON error, so the
                    // bar is hidden in each of those cases.
                    progressBar.visibility=View.INVISIBLE
                },
                Response.ErrorListener { error ->
                    var message: String? = null
                    // Volley's NoConnectionError extends NetworkError, so a lost connection takes
                    // this first branch. Error types not listed here leave message null.
                    if (error is NetworkError) {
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
                    }

                    // Toast.makeText needs a context. If the fragment has been detached, activity
                    // is null, and the failure is swallowed here so that the bar below is still
                    // hidden.
                    try {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {

                    }
                    progressBar.visibility=View.INVISIBLE

                }
        ) {
            // Sent as form fields, with the auth key and value taken from string resources. This
            // endpoint receives teamID, while productList and listDataShow send team_id. The !!
            // throws if the session holds no team_id, and trim { it <= ' ' } strips spaces and
            // control characters from both ends.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentLeadList.getString(R.string.auth)] = this@FragmentLeadList.getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Runs the global search and uses the reply only to choose between opening a new screen and
     * showing a "No Data Found" toast. On a non-empty data array it opens FragmentMainActivity in
     * "Global Search" mode with the search text. The rows themselves are not passed on.
     */
    private fun listDataShow() {
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, Url.global_search,
                Response.Listener<String> { response ->
                    try {

                        val obj = JSONObject(response)

                        if (obj.getString("response").equals("success")) {

                            val jsonArrayData = obj.getJSONArray("data")

                            if(jsonArrayData.length()!=0){

                                // These extras are all the new screen gets from here: the fragment
                                // name, list "q", dvrflag "0" and search_data.
                                val intent= Intent(activity!!,FragmentMainActivity::class.java)
                                intent.putExtra(getString(R.string.fragName),"Global Search")
                                intent.putExtra("list","q")
                                intent.putExtra("dvrflag","0")
                                // The text is read again when the reply arrives. An edit made
                                // while the request was running therefore changes what is passed
                                // on, even though the server searched the earlier text.
                                val search=searchEdtTxt.text.toString().trim()
                                intent.putExtra("search_data",search)
                                startActivity(intent)
                            }else{
                                Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show()
                            }


                        } else {
                            Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()

                    }


                    progressBar.visibility=View.INVISIBLE

                },
                Response.ErrorListener { error ->
                    var message: String? = null
                    if (error is NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
                        message = "Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        message = "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        message = "Please check your internet connection."
                    }

                    try {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {

                    }

                    progressBar.visibility=View.INVISIBLE

                }
        ) {
            // Asks for up to 2000 matches starting at position 0, with type "leads". A missing
            // team_id does not throw here, because toString on null gives the text "null", which
            // is then sent.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentLeadList.getString(R.string.auth)] = this@FragmentLeadList.getString(R.string.mobileApiCorelDr)
                val teamId=sessionManager.userDetails["team_id"].toString().trim()
                params["team_id"] = teamId
                params["start"] = "0"
                params["length"] = "2000"
                val search=searchEdtTxt.text.toString().trim()
                params["search"]=search
                params["type"] = "leads"

                return params
            }
        }
        // 200000 ms is 200 seconds, and with 0 retries one slow search is waited on for that long
        // but never sent again.
        val socketTimeout = 200000
        val policy = DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the team's products and rebuilds stateList2 and stateId2 together, keeping the
     * placeholder at index 0 with id "0". Example: data [{"id":"7","product":"A"}] gives names
     * ["Select Product", "A"] and ids ["0", "7"]. An empty array leaves only the placeholder,
     * since 0..-1 is an empty range.
     */
    private fun productList() {
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, Url.personalReportProductList,
                Response.Listener<String> { response ->
                    try{
                        val obj = JSONObject(response)
                        if (obj.getString("response").equals("success")) {
                            val jsonArrayData = obj.getJSONArray("data")
                            stateList2.clear()
                            stateId2.clear()
                            stateList2.add("Select Product")
                            stateId2.add("0")
                            (0..(jsonArrayData.length() - 1)).forEach {
                                val id = jsonArrayData.getJSONObject(it).getString("id").toString()
                                val productName = jsonArrayData.getJSONObject(it).getString("product").toString()
                                stateList2.add(productName)
                                stateId2.add(id)
                            }
                            try {
                                // A new adapter over the refilled list shows the spinner at
                                // position 0 again.
                                productSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
                                progressBar.visibility = View.INVISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            progressBar.visibility = View.INVISIBLE
                        }
                    }catch (e:JSONException){
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }

                },Response.ErrorListener { error ->
                activity?.let { it.toast("Please check your internet connection") }
                progressBar.visibility=View.INVISIBLE

            }
        ) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the product types of productid, which comes from stateId2, and rebuilds stateList3 and
     * stateId3 with the "Select Product Type" placeholder and id "0" at index 0.
     */
    private fun productListType(productid: String) {
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, Url.personalReportProductType,
                Response.Listener<String> { response ->
                    try{
                        val obj = JSONObject(response)
                        if (obj.getString("response").equals("success")) {
                            // The product type row is shown here on success and hidden on a
                            // non-success reply, so it follows the result of the last lookup.
                            llproductype.visibility = View.VISIBLE
                            val jsonArrayData = obj.getJSONArray("data")
                            stateList3.clear()
                            stateId3.clear()
                            stateList3.add("Select Product Type")
                            stateId3.add("0")

                            (0..(jsonArrayData.length() - 1)).forEach {
                                val id = jsonArrayData.getJSONObject(it).getString("id").toString()
                                val productTypeName = jsonArrayData.getJSONObject(it).getString("product_type").toString()
                                stateList3.add(productTypeName)
                                stateId3.add(id)
                            }
                            try {
                                productTypeSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                                progressBar.visibility = View.INVISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }

                        } else {
                            // A failed product-type lookup empties both lists without adding the
                            // placeholder, while the spinner's adapter still wraps stateList3. The
                            // search button then uses id "0" for the product type.
                            try {
                                stateList3.clear()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                stateId3.clear()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            progressBar.visibility = View.INVISIBLE
                            llproductype.visibility = View.GONE
                        }

                        }catch (e:JSONException){
                        e.printStackTrace()

                        progressBar.visibility = View.INVISIBLE
                    }

                },
                Response.ErrorListener { error ->
                    activity?.let { it.toast("Please check your internet connection") }
                    progressBar.visibility=View.INVISIBLE

                }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["product_id"] = productid
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Blocks touches on the whole window, sends the filter values through
     * FragmentLeadListFilterLeadListStringRequest together with this fragment, and replaces list
     * with the rows in the reply. The reply's "response" field is not checked; only the "data"
     * array is read.
     */
    private fun filterLeadList(frmdt: String, todt: String, productId: String, productTypeId: String, planOfAction: String) {
        progressBar.visibility=View.VISIBLE

        // FLAG_NOT_TOUCHABLE stops taps until a callback below clears it, so the filter cannot be
        // changed while a filter request is running.
        activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val filterReq = FragmentLeadListFilterLeadListStringRequest(this,frmdt,todt,productId,productTypeId,planOfAction,com.android.volley.Request.Method.POST, Url.leadFilter,
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        // The list is emptied before "data" is read. A reply without it therefore
                        // leaves list empty, and no new adapter is set.
                        list.clear()
                        val jsonArrayData = obj.getJSONArray("data")
                        (0..(jsonArrayData.length() - 1)).forEach {
                            // Keys read with a plain getString are required: if any is missing
                            // from a row, JSONException ends the whole parse, and the rows added
                            // before it stay in list. Keys wrapped in try default to "".
                            val id = jsonArrayData.getJSONObject(it).getString("id").toString()
                            val orderCode = jsonArrayData.getJSONObject(it).getString("code").toString()
                            val submittedBy = jsonArrayData.getJSONObject(it).getString("r_user").toString()
                            val lead_type = jsonArrayData.getJSONObject(it).getString("lead_type").toString()
                            val quantity = jsonArrayData.getJSONObject(it).getString("quantity").toString()
                            val company_name = jsonArrayData.getJSONObject(it).getString("company_name").toString()
                            val created_date = jsonArrayData.getJSONObject(it).getString("created_date").toString()
                            val stage = jsonArrayData.getJSONObject(it).getString("stage").toString()
                            val sub_stage = jsonArrayData.getJSONObject(it).getString("subStage").toString()
                            val caller_name = jsonArrayData.getJSONObject(it).getString("caller_name").toString()
                            // The local names do not match the keys: status holds own_status, and
                            // own_status below holds close_date. They are passed as acceptRole,
                            // own_status, status, which is status, close date and own status, the
                            // same order dataFiltter uses.
                            val status = jsonArrayData.getJSONObject(it).getString("own_status").toString()

                            val acceptRole = try{
                                jsonArrayData.getJSONObject(it).getString("status").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val own_status = jsonArrayData.getJSONObject(it).getString("close_date").toString()

                            val product_name = jsonArrayData.getJSONObject(it).getString("product_name").toString()
                            val product_type = jsonArrayData.getJSONObject(it).getString("product_type").toString()
                            val order = try{
                                jsonArrayData.getJSONObject(it).getString("order_price").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val resultcnt = try{
                                jsonArrayData.getJSONObject(it).getString("op_this_month").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other = try{
                                jsonArrayData.getJSONObject(it).getString("date1").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other1 = try{
                                jsonArrayData.getJSONObject(it).getString("date2").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other2 = try{
                                jsonArrayData.getJSONObject(it).getString("date3").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other3 = try{
                                jsonArrayData.getJSONObject(it).getString("date4").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other4 = try{
                                jsonArrayData.getJSONObject(it).getString("date5").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val other5 = try{
                                jsonArrayData.getJSONObject(it).getString("date6").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            // date1 to date6 hold the instalment keys in the order 1, 6, 2, 3, 4,
                            // 5. The constructor takes date1, date3, date4, date5, date6, date2,
                            // so instalment1 to instalment6 reach it in their natural order. The
                            // keys date1 to date6 go into other to other5.
                            val date1 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment1").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val date2 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment6").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val date3 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment2").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val date4 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment3").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val date5 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment4").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val date6 = try{
                                jsonArrayData.getJSONObject(it).getString("instalment5").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val action_plan = jsonArrayData.getJSONObject(it).getString("action_plan").toString()
                            val actual_status = try{
                                jsonArrayData.getJSONObject(it).getString("actual_status").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val lc_status = try{
                                jsonArrayData.getJSONObject(it).getString("lc_status").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val fullName = try{
                                jsonArrayData.getJSONObject(it).getString("full_name").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val landline = try{
                                jsonArrayData.getJSONObject(it).getString("eu_landline").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val accountVisited = try{
                                jsonArrayData.getJSONObject(it).getString("account_visited").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val custEmail = try{
                                jsonArrayData.getJSONObject(it).getString("custEmail").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val custMobile = try{
                                jsonArrayData.getJSONObject(it).getString("custMobile").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val confirmationFrom = try{
                                jsonArrayData.getJSONObject(it).getString("confirmation_from").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val euRole = try{
                                jsonArrayData.getJSONObject(it).getString("eu_role").toString()
                            }catch (e:JSONException){
                                ""
                            }
                            val euDesignation = try{
                                jsonArrayData.getJSONObject(it).getString("eu_designation").toString()
                            }catch (e:JSONException){
                                ""
                            }

                            // The contact fields come last: full name, landline, account visited,
                            // email, mobile, confirmation, role and designation. dataFiltter
                            // passes empty text in their place.
                            list.add(ModelLeadListBD(id,orderCode,submittedBy,lead_type,quantity,company_name,
                                    created_date,stage,sub_stage,caller_name,acceptRole, own_status,status,
                                    product_name,product_type,order,other,other1,other2,other3,other4,other5,date1,date3,date4,
                                    date5,date6,date2,resultcnt,action_plan, actual_status, lc_status,
                                    fullName, landline, accountVisited, custEmail, custMobile, confirmationFrom,
                                    euRole, euDesignation))

                        }

                        // The touch block is lifted after parsing. The adapter is set only while
                        // an activity is present.
                        progressBar.visibility=View.INVISIBLE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        activity?.let { recyclerView.adapter = AdapterLeadListBD(it,
                                    list
                            ) }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility=View.INVISIBLE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }, Response.ErrorListener { _ ->
            activity?.let { it.toast("Please check your internet connection") }
            // On a failed request the touch block is lifted, and cached rows are loaded through
            // fetchfromRoom instead.
            progressBar.visibility=View.INVISIBLE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            fetchfromRoom()
        })

        // 20 seconds with 0 retries, a tenth of the global search timeout.
        filterReq.retryPolicy = DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        VolleySingleton.getInstance()?.addToRequestQueue(filterReq)
    }

    /**
     * Runs after onCreateView and on every return to this screen. Each time it sends the
     * unfiltered request with the current lengthFinal, so the Load More count carries over between
     * returns.
     */
    override fun onResume() {
        super.onResume()
        dataDisplay(lengthFinal)

    }
    /**
     * Builds the query map for the local SQLite copy and hands it to dataFiltter. A spinner left
     * on its placeholder at position 0 sends "1" instead of the value passed in. Example: status
     * "3" with the status spinner at position 0 is sent as "1"; at position 2 it is sent as "3".
     */
    private fun searchFunction(strtDate:String,endDate:String,leadType:String,status:String){

        var leadTypeStr= leadType

        if(leadTypeSpinner.selectedItemPosition ==0){
            leadTypeStr= "1"
        }

        var sttatuss = status
        if(statusSpinner.selectedItemPosition ==0){
            sttatuss="1"
        }
        val strtDateeee = strtDate
        val endDateee = endDate

        // The keys are fromDate, toDate, leadType and status, and the dates are passed through
        // unchanged.
        val maaap = HashMap<String,String>()

        maaap["fromDate"] = strtDateeee
        maaap["toDate"] = endDateee

        maaap["leadType"] = leadTypeStr


        maaap["status"] = sttatuss



        dataFiltter(maaap)
    }

    /**
     * Queries LeadsListDBHelper.readUser with the map, calling it twice: once for the count and
     * once for the rows. A non-empty result replaces list and hides the error image. An empty one
     * shows the image and sets an adapter over the emptied list.
     */
    private fun dataFiltter(map: HashMap<String, String>) {
        if(leadsListDBHelper.readUser(map).size>0){

            list.clear()
            var sql: LeadListModelSql
            leadsListDBHelper.readUser(map).forEach {

                sql = it

                val callerNameTxt = sql.callerNameTxt
                val companyName = sql.companyName
                val dateOfSubmission = sql.dateOfSubmission
                val drCode = sql.drCode
                val id = sql.leadId
                val leadType = sql.leadType
                val qty = sql.qty
                val stageTxt = sql.stageTxt
                val subStages = sql.subStage
                val accRole = sql.submitted
                val statusTxt = sql.statusTxt
                val activityDate = sql.closeDate
                val own_status = sql.own_status
                val product_name = sql.product

                val product_type = sql.product_type
                val order = sql.order_price
                val other = sql.date1
                val other1 = sql.date2
                val other2 = sql.date3
                val other3 = sql.date4
                val other4 = sql.date5
                val other5 = sql.date6

                val date1 = sql.instalment1
                val date2 = sql.instalment2
                val date3 = sql.instalment3
                val date4 = sql.instalment4
                val date5 = sql.instalment5
                val date6 = sql.instalment6
                val resultcnt = sql.op_this_month
                val action_plan = sql.lc_status
                // Local rows carry no action plan, actual status, lc status or contact fields, so
                // those arguments are empty text. The close date goes in the same slot that
                // filterLeadList fills from close_date.
                list.add(ModelLeadListBD( id, drCode,accRole,leadType, qty,companyName, dateOfSubmission,
                        stageTxt,subStages , callerNameTxt,statusTxt, activityDate,
                        own_status, product_name,product_type,order,other,
                        other1,other2, other3,other4,other5,date1,date2,date3,
                        date4,date5,date6,resultcnt, "","",
                        "", "", "", "", "",
                        "", "", "", ""))

            }

            // requireView throws IllegalStateException if the fragment has no view, so this must
            // run while the view exists.
            requireView().findViewById<ImageView>(R.id.error_imgId).visibility= View.INVISIBLE
            // The receiver of let, AdapterLeadListBD.accountVisitedTxt, is not used; the block
            // just returns a new adapter over list.
            recyclerView.adapter = AdapterLeadListBD.accountVisitedTxt.let {
                AdapterLeadListBD(
                        activity!!,
                        list
                )

            }

        }else{
            requireView().findViewById<ImageView>(R.id.error_imgId).visibility= View.VISIBLE
            list.clear()
            recyclerView.adapter = AdapterLeadListBD.accountVisitedTxt.let {
                AdapterLeadListBD(
                        activity!!,
                        list
                )

            }
        }
    }


    /**
     * Requests leads from viewLeadsPartner with the user's email, sending start as the row count.
     * The reply goes to FragmentLeadListDataDisplayResponseListener, which is given this fragment.
     * On error the touch block is lifted and fetchfromRoom loads cached rows.
     */
    private fun dataDisplay(start:String) {
        progressBar.visibility=View.VISIBLE

        // Only the error listener in this method lifts this flag.
        activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val stringRequest = object : StringRequest(com.android.volley.Request.Method.POST, Url.viewLeadsPartner,
                FragmentLeadListDataDisplayResponseListener<Any>(this),
                Response.ErrorListener { _ ->
                    activity?.let { it.toast("Please check your internet connection") }
                    progressBar.visibility=View.INVISIBLE

                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    fetchfromRoom()
                })
        {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                // The email key is read from resources and used both as the field name and as the
                // key into the session's user details. A missing entry is sent as the text "null".
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                // The body asks for the first rows, as many as Load More has reached.
                params["start"] = "0"
                params["length"] = start

                return params

            }
        }

        // 20 seconds, no retries. Load More sends the whole request again from row 0 with a larger
        // length instead of asking for the next page.
        val socketTimeout = 20000
        val policy = DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        stringRequest.retryPolicy = policy
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Starts a new plain thread on each call, running FragmentLeadListFetchfromRoomThread with
     * this fragment. The error listeners of dataDisplay and filterLeadList both call it, so each
     * failed request starts another thread.
     */
    fun fetchfromRoom() {

        val thread = Thread(FragmentLeadListFetchfromRoomThread(this))
        thread.start()

    }

    /**
     * Writes the current rows into the Room database on an AsyncTask worker, with one insert per
     * row.
     */
    fun saveTask() {
        // Snapshot taken on the calling (main) thread.
        val list = ArrayList(this.list)

        // A local AsyncTask whose execute() runs doInBackground off the main thread. Because the
        // loop works on the copy, later changes to this.list do not reach it.
        class SaveTask : AsyncTask<Void, Void, Void>() {

            override fun doInBackground(vararg voids: Void): Void? {
                // Any exception ends the loop silently. Rows inserted before it remain, as no
                // transaction wraps the inserts here.
                try {
                val count = list.size

                for (i in 0 until count) {

                    val saveKeyList = NormalLeadSeralize()

                    // The lead id is stored as orderId. The contact fields parsed in
                    // filterLeadList are not copied.
                    saveKeyList.orderId = list[i].id
                    saveKeyList.drCode = list[i].drCode
                    saveKeyList.submitted = list[i].submitted
                    saveKeyList.leadType = list[i].leadType
                    saveKeyList.qty = list[i].qty
                    saveKeyList.dateOfSubmission = list[i].dateOfSubmission
                    saveKeyList.stageTxt = list[i].stageTxt
                    saveKeyList.companyName = list[i].companyName
                    saveKeyList.callerNameTxt = list[i].callerNameTxt
                    saveKeyList.statusTxt = list[i].statusTxt
                    saveKeyList.subStage = list[i].subStage
                    saveKeyList.closeDate = list[i].closeDate

                    saveKeyList.own_status = list[i].own_status
                    saveKeyList.product_name = list[i].product
                    saveKeyList.product_type = list[i].product_type
                    saveKeyList.product_type = list[i].product_type

                    saveKeyList.date1 = list[i].date1

                    saveKeyList.date2 = list[i].date2
                    saveKeyList.date3 = list[i].date3
                    saveKeyList.date4 = list[i].date4
                    saveKeyList.date5 = list[i].date5
                    saveKeyList.date6 = list[i].date6
                    saveKeyList.instalment1 = list[i].instalment1
                    saveKeyList.instalment2 = list[i].instalment2
                    saveKeyList.instalment3 = list[i].instalment3
                    saveKeyList.instalment4 = list[i].instalment4
                    saveKeyList.instalment5 = list[i].instalment5
                    saveKeyList.instalment6 = list[i].instalment6
                    saveKeyList.order_price = list[i].order_price
                    saveKeyList.op_this_month = list[i].op_this_month
                    saveKeyList.action_plan = list[i].action_plan
                    saveKeyList.actual_status = list[i].actual_status
                    saveKeyList.lc_status = list[i].lc_status




                    // The database client is fetched for each row, using the fragment's activity
                    // at that moment.
                    val taskDatabase= DatabaseClient.getInstance(activity)
                    taskDatabase.appDatabase.serlizeDao().insert(saveKeyList)
                }
                } catch (e: Exception) {
                }
                // AsyncTask<Void, Void, Void> needs a return value, and null is the only value of
                // Void.
                return null
            }
        }

        val st = SaveTask()
        st.execute()
    }
}
