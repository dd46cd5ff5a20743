/*
 * Builds a search screen for education leads. A panel of filter spinners is filled when the view
 * is created, and Search posts the chosen lead type and stage, then lists the matching leads.
 * onCreateView binds the views, wires the listeners and starts every loader. Five spinners get
 * fixed local lists, while seven are filled by POST requests on the shared Volley queue; most keep
 * a label list and an id list in the same index order, with a placeholder at index 0. A text flag
 * switches between the filter panel and the results, and the companion object holds public static
 * selection state.
 */
package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterEducationLead
import com.quarivik.coreldr.Adapter.AdapterLeadtTypeDouble
import com.quarivik.coreldr.Adapter.AdapterStageDoubleEducation
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleLeadTypeSpinner
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelEducation
import com.quarivik.coreldr.Model.ModelLeadTypeAddon
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that owns the filter widgets, the lookup lists behind them and the result list. The
 * suppressions silence warnings for the empty function bodies and the deprecated API calls made in
 * this class.
 */
@Suppress("ControlFlowWithEmptyBody", "DEPRECATION")
class EducationSearchLeadsFragment : Fragment() {
    /**
     * Inflated layout root. Every view field below is looked up from it in onCreateView, so none
     * of them may be used before that method runs.
     */
    private lateinit var rootView: View

    /**
     * Partner labels in spinner order: "Select Partner" is at index 0 and server rows follow,
     * index-aligned with partnerIdList.
     */
    private var partnerNameList = ArrayList<String>()
    /**
     * Status labels, index-aligned with statusIdList. They are filled from each row's "key" field
     * after the "Select Status" placeholder.
     */
    private var statusNameList = ArrayList<String>()
    /**
     * Lead-type names in spinner order. The placeholder row adds an empty string at index 0, so
     * server row k sits at index k+1.
     */
    private var leadTypeList = ArrayList<String>()
    /**
     * Id/name pairs passed to AdapterLeadtTypeDouble. Index 0 is the empty placeholder pair, which
     * keeps the list aligned with the spinner models.
     */
    private var leadTypeListid: MutableList<ModelLeadTypeAddon> = ArrayList()
    /**
     * Stage pairs passed to AdapterStageDoubleEducation. Every id is an empty string; only the
     * stage name is filled.
     */
    private var stageListid: MutableList<ModelStageAddon> = ArrayList()

    /**
     * Partner ids parallel to partnerNameList, with "0" for the placeholder. Spinner position p
     * maps to partnerIdList[p].
     */
    var partnerIdList = ArrayList<String>()
    /**
     * Status ids taken from each row's "value" field, parallel to statusNameList, with "0" at
     * index 0.
     */
    var statusIdList = ArrayList<String>()
    private var stageList = ArrayList<String>()
    /**
     * Quantity labels: the placeholder, then "1" to "100". Spinner position n is therefore
     * quantity n for any n from 1 upward.
     */
    var quantityList = ArrayList<String>()
    var runRateList = ArrayList<String>()
    var dateTypeList = ArrayList<String>()
    var expiredList = ArrayList<String>()
    var osList = ArrayList<String>()
    /**
     * Industry ids by spinner position. industrySubListApi indexes it with the industry spinner's
     * selected position, so it must keep the same length and order as industryListname.
     */
    var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    /**
     * Sub-industry ids parallel to industrySubListName. The list is emptied when the sub-industry
     * request answers with anything other than success.
     */
    var industrySubListId = ArrayList<String>()
    private var submitedbyListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()
    private var submitedbyListName = ArrayList<String>()
    private var listCallerName = ArrayList<String>()
    /**
     * Caller ids parallel to listCallerName, with "0" for the placeholder.
     */
    var listCallerId = ArrayList<String>()
    private lateinit var leadTypeSpinner: Spinner
    private lateinit var stageSpinner: Spinner
    lateinit var partnerSpinner: Spinner
    lateinit var quantitySpinner: Spinner
    lateinit var runrate_keySpinner: Spinner
    lateinit var dateTypeSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var sub_industrySpinner: Spinner
    lateinit var callerSpinner: Spinner
    lateinit var statusSpinner: Spinner
    lateinit var expiredSpinner: Spinner
    private lateinit var progressBar: ProgressBar
    private lateinit var error_imgId: ImageView
    lateinit var submittedBySpnId: Spinner;
    lateinit var osSpinner: Spinner


    /**
     * Shows how many rows the last search returned, or "0" after a response whose data could not
     * be parsed.
     */
    private lateinit var count: TextView
    lateinit var fromDate: TextView
    lateinit var toDate: TextView
    lateinit var cbpropectingdaa: CheckBox
    lateinit var sessionManager: SessionManager
    /**
     * Result list. It is hidden while the filter panel is open and shown again after a search.
     */
    private lateinit var rVsearchREnewal: androidx.recyclerview.widget.RecyclerView
    private lateinit var searchShow: TextView
    private lateinit var search: TextView
    private lateinit var clear: TextView
    private lateinit var llserchfilter: LinearLayout


    /**
     * The year, month and day are read once, when the fragment object is built, and are never
     * refreshed. Calendar.MONTH is zero-based, so January gives 0.
     */
    val c: Calendar = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Toggle state for hideShowMethod. "show" means the results are on screen and the next tap
     * opens the filters; "hide" means the filters are open.
     */
    var string: String = "show"
    /**
     * Rows of the latest search. Each response clears and refills it, then hands it to a new
     * AdapterEducationLead.
     */
    private var list: ArrayList<ModelEducation> = ArrayList()
    /**
     * Submitter labels, index-aligned with submittedIdList, with "Select Submitted" at 0.
     */
    private var submittedNameList = ArrayList<String>()
    var submittedIdList = ArrayList<String>()


    /**
     * These members are static, shared by every instance of the fragment and reachable from other
     * classes. The two TextViews are reassigned in each onCreateView, so they refer to the most
     * recently created view.
     */
    companion object {
        lateinit var leadTypeShoww: TextView
        lateinit var stageShoww: TextView
        // These are HashSets, so adding the same id twice keeps one copy. The Clear button empties
        // both.
        var leadTypeUpdateList = HashSet<String>()
        var stageUpdateList = HashSet<String>()

        var searchitemLeadType = ""
        var searchitemstage = ""
    }


    /**
     * Binds the views, sets listeners, then starts the loaders. The loaders run last because their
     * callbacks write into the spinners and the progress bar bound above. The network loaders run
     * in parallel and may finish in any order.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_education_search_leads, container, false)
        leadTypeSpinner = rootView.findViewById(R.id.leadTypeSpinner)
        partnerSpinner = rootView.findViewById(R.id.partnerSpinner)
        stageSpinner = rootView.findViewById(R.id.stageSpinner)
        quantitySpinner = rootView.findViewById(R.id.quantitySpinner)
        cbpropectingdaa = rootView.findViewById(R.id.cbpropectingdaa)
        runrate_keySpinner = rootView.findViewById(R.id.runrate_keySpinner)
        dateTypeSpinner = rootView.findViewById(R.id.dateTypeSpinner)
        industrySpinner = rootView.findViewById(R.id.industrySpinner)
        sub_industrySpinner = rootView.findViewById(R.id.sub_industrySpinner)
        callerSpinner = rootView.findViewById(R.id.callerSpinner)
        statusSpinner = rootView.findViewById(R.id.statusSpinner)
        expiredSpinner = rootView.findViewById(R.id.expiredSpinner)
        submittedBySpnId = rootView.findViewById(R.id.submittedBySpnId)
        osSpinner = rootView.findViewById(R.id.osSpinner)
        fromDate = rootView.findViewById(R.id.fromDate)
        count = rootView.findViewById(R.id.count)
        toDate = rootView.findViewById(R.id.toDate)
        searchShow = rootView.findViewById(R.id.searchShow)
        search = rootView.findViewById(R.id.search)
        leadTypeShoww = rootView.findViewById(R.id.leadTypeShow)
        stageShoww = rootView.findViewById(R.id.stageShow)
        clear = rootView.findViewById(R.id.clear)
        rVsearchREnewal = rootView.findViewById(R.id.rVsearchREnewal)
        progressBar = rootView.findViewById(R.id.progressBar)
        llserchfilter = rootView.findViewById(R.id.llserchfilter)
        // activity!! throws if the fragment is not attached; during onCreateView it is attached.
        sessionManager = SessionManager(activity!!)
        error_imgId = rootView.findViewById(R.id.error_imgId)
        // These are fresh lists each time the view is created, so a recreated view starts with no
        // lead-type or stage pairs instead of appending to the old ones.
        leadTypeListid = ArrayList()
        stageListid = ArrayList()

        // Results stack vertically in normal order, not reversed.
        rVsearchREnewal.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again when items change.
        rVsearchREnewal.setHasFixedSize(true);

        // Only the industry spinner starts a follow-up request. The sub-industry list depends on
        // which industry is chosen.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "Select Industry" placeholder with id "0", so it fetches
                // nothing, including the initial selection a spinner reports once its adapter is
                // set. For example, position 3 loads the sub-industries of industryListId[3].
                if (position > 0) {
                    industrySubListApi()
                }
            }

        }

        partnerSpinner.onItemSelectedListener = EducationSearchLeadsNoOpItemSelectedListener()

        fromDate.setOnClickListener(EducationSearchLeadsFromDateClickListener(this))
        toDate.setOnClickListener(EducationSearchLeadsToDateClickListener(this))
        // Opens or closes the filter panel through the shared toggle flag.
        searchShow.setOnClickListener {
            hideShowMethod()
        }
        search.setOnClickListener {
            // The current text of the two companion TextViews is passed as the lead-type and stage
            // arguments, so whatever they display is what the search sends.
            dataDisplay(leadTypeShoww.text.toString(), stageShoww.text.toString())
            // Closes the filter panel and sets the flag to "show", so the next searchShow tap
            // opens the filters rather than trying to close them again.
            search.visibility = View.GONE
            clear.visibility = View.GONE
            llserchfilter.visibility = View.GONE
            rVsearchREnewal.visibility = View.VISIBLE
            string = "show"
        }

        // Empties the shared lead-type and stage sets and the adapter's leadTypeID collection, and
        // blanks the stage text. It then relaunches FragmentMainActivity on the education search
        // screen, so the filters are rebuilt.
        clear.setOnClickListener {
            leadTypeUpdateList.clear()
            stageUpdateList.clear()
            AdapterLeadtTypeDouble.leadTypeID.clear()
            stageShoww.setText("")
            var intent = Intent(activity!!, FragmentMainActivity::class.java)
            intent.putExtra(getString(R.string.fragName), getString(R.string.SearchEducationLeads))
            // CLEAR_TOP removes the activities stacked above an existing FragmentMainActivity in
            // the task before the intent is delivered.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }
        // Each network loader shows progressBar when it starts and hides it in its own callback.
        // The local loaders fill their spinners at once.
        partnerMethod()
        statusMethod()
        leadTypeMethod()
        stagemethod()
        quatntityMethod()
        callerMethod()
        runrateMethod()
        dateTypeMethod()
        expiredMethod()
        osMethod()
        industryListApi()
        submittedBy()


        return rootView
    }

    /**
     * Posts a search for the given lead-type and stage strings, then replaces the result list with
     * the rows found in the response's data array.
     */
    private fun dataDisplay(leadtypeId: String, stageId: String) {
        progressBar.visibility = View.VISIBLE
        // The request object is given this fragment, both strings, the POST method, the search URL
        // and the two listeners below.
        val stringRequest =
            EducationSearchLeadsFragmentDataDisplayStringRequest(
                this, leadtypeId, stageId,Request.Method.POST,
                Url.searchEducationLead,
                Response.Listener { response ->
                    if (activity == null) return@Listener
                    // The activity check above drops responses that arrive after the fragment is
                    // detached, because the code below needs activity!! and live views.
                    try {
                        // A body that is not JSON throws here and reaches the outer catch. That
                        // catch only hides the progress bar and keeps the previous results and
                        // count.
                        val ObjectNew = JSONObject(response)


                        // Any JSONException in this block discards every row parsed so far and
                        // shows the server's errorMsg. Examples are a missing data array or a row
                        // that lacks leadsId, stage or partner_close_date.
                        try {
                            // The old rows are cleared before parsing, so a response always
                            // replaces the results rather than adding to them.
                            list.clear()
                            val jArray = ObjectNew.getJSONArray("data")

                            for (x in 0 until jArray.length()) {

                                // From leadsId through own_status, getString is used without a
                                // fallback. Every row must carry all of these keys, and one
                                // missing key fails the whole response.
                                val leadsId: String =
                                    jArray.getJSONObject(x).getString("leadsId").toString()
                                val dr_code: String =
                                    jArray.getJSONObject(x).getString("dr_code").toString()
                                val submit_by: String =
                                    jArray.getJSONObject(x).getString("submit_by").toString()
                                val lead_type: String =
                                    jArray.getJSONObject(x).getString("lead_type").toString()
                                val quantity: String =
                                    jArray.getJSONObject(x).getString("quantity").toString()
                                val product_name: String =
                                    jArray.getJSONObject(x).getString("product_name").toString()
                                val product_type: String =
                                    jArray.getJSONObject(x).getString("product_type").toString()
                                val company_name: String =
                                    jArray.getJSONObject(x).getString("company_name").toString()
                                val submission_date: String =
                                    jArray.getJSONObject(x).getString("submission_date").toString()
                                val stage: String =
                                    jArray.getJSONObject(x).getString("stage").toString()
                                val subStage: String =
                                    jArray.getJSONObject(x).getString("subStage").toString()
                                val caller: String =
                                    jArray.getJSONObject(x).getString("caller").toString()
                                val own_status: String =
                                    jArray.getJSONObject(x).getString("own_status").toString()
                                val status: String
                                // Unlike the other optional fields, status catches any Exception,
                                // not only JSONException, and becomes an empty string on failure.
                                status = try {
                                    jArray.getJSONObject(x).getString("status").toString()
                                } catch (e: Exception) {
                                    ""
                                }

                                val order_price: String
                                // From here on most fields are optional: a missing key becomes an
                                // empty string instead of failing the row.
                                order_price = try {
                                    jArray.getJSONObject(x).getString("order_price").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date1 = try {
                                    jArray.getJSONObject(x).getString("date1").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date2 = try {
                                    jArray.getJSONObject(x).getString("date2").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date3 = try {
                                    jArray.getJSONObject(x).getString("date3").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date4 = try {
                                    jArray.getJSONObject(x).getString("date4").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date5 = try {
                                    jArray.getJSONObject(x).getString("date5").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date6 = try {
                                    jArray.getJSONObject(x).getString("date6").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val instalment1 = try {
                                    jArray.getJSONObject(x).getString("instalment1").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment6 = try {
                                    jArray.getJSONObject(x).getString("instalment6").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val instalment2 = try {
                                    jArray.getJSONObject(x).getString("instalment2").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val instalment3 = try {
                                    jArray.getJSONObject(x).getString("instalment3").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val instalment4 = try {
                                    jArray.getJSONObject(x).getString("instalment4").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val instalment5 = try {
                                    jArray.getJSONObject(x).getString("instalment5").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                // Uses op_this_month first, falls back to op, and is empty when
                                // neither key exists.
                                val op_this_month = try {
                                    jArray.getJSONObject(x).getString("op_this_month").toString()
                                } catch (e: JSONException) {
                                    try {
                                        jArray.getJSONObject(x).getString("op").toString()
                                    } catch (e: JSONException) {
                                        ""
                                    }
                                }
                                // This field is required like the first block, so a row without
                                // partner_close_date fails the whole parse.
                                val partner_close_date =
                                    jArray.getJSONObject(x).getString("partner_close_date")
                                        .toString()
                                // ModelEducation takes its fields by position, so this order must
                                // match its constructor. partner_close_date sits before
                                // order_price here, and instalment6 comes after instalment5,
                                // unlike the parse order above.
                                list.add(
                                    ModelEducation(
                                        leadsId,
                                        dr_code,
                                        submit_by,
                                        lead_type,
                                        quantity,
                                        product_name,
                                        product_type,
                                        company_name,
                                        submission_date,
                                        stage,
                                        subStage,
                                        caller,
                                        own_status,
                                        status,
                                        partner_close_date,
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
                                )

                            }
                            // The count is set only after every row has parsed. For example, a
                            // data array of 4 rows shows "4".
                            count.text = jArray.length().toString()
                            progressBar.visibility = View.INVISIBLE
                            // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again.
                            // It has no effect when the flag is not set.
                            activity?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // A new adapter is built on every search rather than updating the old
                            // one in place.
                            rVsearchREnewal.adapter =
                                AdapterEducationLead(activity!!, list)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            progressBar.visibility = View.INVISIBLE
                            // optString returns an empty string when errorMsg is absent, so the
                            // toast can be blank. The count and list then fall back to an empty
                            // result.
                            activity?.toast(ObjectNew.optString("errorMsg"))
                            count.text = "0"
                            list.clear()
                            activity?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            rVsearchREnewal.adapter =
                                AdapterEducationLead(activity!!, list)

                        }
                    } catch (e: Exception) {
                        // Reached when the body is not valid JSON. Nothing is toasted and the
                        // previous results stay.
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                    }
                },
                Response.ErrorListener {


                    // Every Volley failure, including server errors and timeouts, shows the same
                    // connectivity message here.
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE

                })

        // 20000 ms timeout and 0 retries: the search POST is sent once, and a timeout goes
        // straight to the error listener.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // If getInstance returns null, the safe call queues nothing and neither listener runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }


    /**
     * Loads the submitters for the current user's team into submittedBySpnId. "Select Submitted"
     * with id "0" comes first, then the server rows.
     */
    private fun submittedBy() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.submittedBy,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val ObjectNew = JSONObject(response)
                    // Only a "responce" value of "success" replaces the lists. A missing key
                    // throws into the catch, and any other value keeps the previous spinner
                    // contents.
                    if (ObjectNew.getString("responce") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        submittedNameList.clear()
                        submittedIdList.clear()
                        submittedNameList.add("Select Submitted")
                        submittedIdList.add("0")
                        // Each row needs both id and name. A row lacking either throws, and the
                        // adapter is not set for that response.
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("id").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("name").toString()
                            submittedNameList.add(partnerName)
                            submittedIdList.add(leadtypeid)

                        }
                        // The ArrayAdapter wraps submittedNameList itself, so spinner positions
                        // line up with submittedIdList.
                        submittedBySpnId.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            submittedNameList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            // Volley sends getParams as the form-encoded POST body, so these entries are body
            // fields despite the map's name. A missing session value is sent as the text "null",
            // because toString on null gives that.
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)
                // The team id comes from the session under "team_id" and is sent under "teamId".
                headers["teamId"] =
                    sessionManager.userDetails["team_id"].toString()


                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Switches between the filter panel and the result list using string as state. Starting from
     * "show", one call opens the panel and sets "hide"; the next closes it and sets "show".
     */
    private fun hideShowMethod() {
        if (string == "hide") {
            search.visibility = View.GONE
            clear.visibility = View.GONE
            llserchfilter.visibility = View.GONE
            rVsearchREnewal.visibility = View.VISIBLE
            string = "show"
        } else {
            search.visibility = View.VISIBLE
            clear.visibility = View.VISIBLE
            llserchfilter.visibility = View.VISIBLE
            rVsearchREnewal.visibility = View.GONE
            string = "hide"
        }
    }

    /**
     * Fills industrySpinner from the server. The new adapter starts at the placeholder position 0,
     * which the industry listener ignores.
     */
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.industryList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val ObjectNew = JSONObject(response)
                    // Industry, caller and submitter answers are checked under the key "responce".
                    // A missing key throws into the catch.
                    if (ObjectNew.getString("responce") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        industryListname.clear()
                        industryListId.clear()
                        // The placeholder keeps index 0 aligned between labels and ids, so
                        // industryListId[position] is valid for every spinner position.
                        industryListname.add("Select Industry")
                        industryListId.add("0")
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("id").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("name").toString()
                            industryListname.add(partnerName)
                            industryListId.add(leadtypeid)

                        }
                        industrySpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            industryListname
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            // The body carries only the user email and the auth entry.
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Fetches the sub-industries of the industry chosen in industrySpinner and fills
     * sub_industrySpinner, led by a placeholder whose id is "0".
     */
    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.industrySubList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val ObjectNew = JSONObject(response)
                    if (ObjectNew.getString("responce") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        industrySubListName.clear()
                        industrySubListId.clear()
                        industrySubListName.add("Select Industry")
                        industrySubListId.add("0")
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("id").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("name").toString()
                            industrySubListName.add(partnerName)
                            industrySubListId.add(leadtypeid)

                        }
                        sub_industrySpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            industrySubListName
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        // For any non-success answer, the lists are emptied and an empty adapter
                        // is set, so the sub-industries of an earlier industry do not stay on
                        // screen.
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        sub_industrySpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            industrySubListName
                        )

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)
                // The id is looked up by spinner position when Volley builds the body. For
                // example, position 2 sends industryListId[2], the second server industry, because
                // index 0 holds "0".
                headers[getString(R.string.industryId)] =
                    industryListId[industrySpinner.selectedItemPosition]

                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Fixed choices: 0 is the placeholder, 1 is Runrate, 2 is Key. The list is appended without
     * clearing first.
     */
    private fun runrateMethod() {
        runRateList.add("Select Runrate")
        runRateList.add("Runrate")
        runRateList.add("Key")

        runrate_keySpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                runRateList
            )
    }

    /**
     * Fixed choices: 0 is the placeholder, then Created Date, Close Date and Prospecting Date at 1
     * to 3.
     */
    private fun dateTypeMethod() {
        dateTypeList.add("Select Date Type")
        dateTypeList.add("Created Date")
        dateTypeList.add("Close Date")
        dateTypeList.add("Prospecting Date")

        dateTypeSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                dateTypeList
            )
    }

    /**
     * Fixed choices: 0 is the placeholder, 1 is Yes, 2 is No.
     */
    private fun expiredMethod() {
        expiredList.add("Select Expired")
        expiredList.add("Yes")
        expiredList.add("No")
        expiredSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                expiredList
            )
    }

    /**
     * Fixed choices: 0 is the placeholder, 1 is MAC, 2 is Windows.
     */
    private fun osMethod() {
        osList.add("Select OS")
        osList.add("MAC")
        osList.add("Windows")
        osSpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                osList
            )
    }

    private fun quatntityMethod() {

        quantityList.add("Select Quantity")
        // 1..100 is inclusive, so the list ends with 101 entries counting the placeholder.
        for (i in 1..100) {
            quantityList.add("" + i)
        }

        quantitySpinner.adapter =
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                quantityList
            )

    }


    /**
     * Loads the caller names and ids into callerSpinner, with "Select Caller" and id "0" at index
     * 0.
     */
    private fun callerMethod() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.callerList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val ObjectNew = JSONObject(response)
                    if (ObjectNew.getString("responce") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        listCallerName.clear()
                        listCallerId.clear()
                        listCallerName.add("Select Caller")
                        listCallerId.add("0")
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("id").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("name").toString()
                            listCallerName.add(partnerName)
                            listCallerId.add(leadtypeid)

                        }
                        callerSpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            listCallerName
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Loads the lead statuses. Rows use "value" as the id and "key" as the label, and success is
     * checked under "response" rather than "responce".
     */
    private fun statusMethod() {

        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.leadStatusList,
            Response.Listener { response ->
                if (activity == null) return@Listener


                try {

                    val ObjectNew = JSONObject(response)
                    // A missing "response" key throws into the catch below, which only hides the
                    // progress bar.
                    if (ObjectNew.getString("response") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        statusNameList.clear()
                        statusIdList.clear()
                        statusNameList.add("Select Status")
                        statusIdList.add("0")
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("value").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("key").toString()

                            statusNameList.add(partnerName)
                            statusIdList.add(leadtypeid)

                        }
                        statusSpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            statusNameList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {

                        progressBar.visibility = View.INVISIBLE
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()

                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            // Only the auth entry is sent; no user or team data is included.
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the partners. Like statusMethod, it checks "response" and sends only the auth entry,
     * but its rows use "id" and "name".
     */
    private fun partnerMethod() {

        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.partnerList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {

                    val ObjectNew = JSONObject(response)
                    if (ObjectNew.getString("response") == "success") {
                        val jArray = ObjectNew.getJSONArray("data")
                        partnerNameList.clear()
                        partnerIdList.clear()
                        partnerNameList.add("Select Partner")
                        partnerIdList.add("0")
                        for (x in 0 until jArray.length()) {
                            val leadtypeid: String =
                                jArray.getJSONObject(x).getString("id").toString()
                            val partnerName: String =
                                jArray.getJSONObject(x).getString("name").toString()



                            partnerNameList.add(partnerName)
                            partnerIdList.add(leadtypeid)

                        }
                        partnerSpinner.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            partnerNameList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {

                        progressBar.visibility = View.INVISIBLE
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()

                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener {


                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Builds three lists in step: spinner models, names and id/name pairs, each with a placeholder
     * at index 0. There is no detached-fragment check here; the activity!! in the adapter step is
     * caught by the catch for Exception instead.
     */
    private fun leadTypeMethod() {


        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.leadTypeList,
            Response.Listener { response ->
                try {

                    val ObjectNew = JSONObject(response)
                    // Other "response" values leave the spinner as it was, but the progress bar is
                    // still hidden below.
                    if (ObjectNew.getString("response") == "success") {
                        leadTypeList.clear()

                        val items = java.util.ArrayList<ModelDoubleLeadTypeSpinner>()


                        val jArray = ObjectNew.getJSONArray("data")
                        // Starting at -1 adds the placeholder first, so server row x lands at
                        // index x+1 in all three lists. For example, 3 server rows give 4 entries.
                        for (x in -1 until jArray.length()) {

                            val model =
                                ModelDoubleLeadTypeSpinner()
                            val leadtypeid: String
                            val partnerName: String
                            if (x < 0) {
                                model.setTitle("Select Lead Type")
                                model.setSelected(false)

                                leadtypeid = ""
                                partnerName = ""
                            } else {
                                // Lead types take "key" as the id and "value" as the label, the
                                // reverse of the mapping in statusMethod.
                                leadtypeid = jArray.getJSONObject(x).get("key").toString()
                                partnerName = jArray.getJSONObject(x).get("value").toString()
                                model.setTitle(partnerName)
                                model.setSelected(false)

                            }

                            items.add(model)

                            leadTypeList.add(partnerName)
                            val  modelLead= ModelLeadTypeAddon(
                                leadtypeid,
                                partnerName
                            )
                            leadTypeListid.add(modelLead)
                        }

                        try {
                            // The adapter gets both the display models and the id pairs, so their
                            // indices must match.
                            val myadapter = AdapterLeadtTypeDouble(
                                activity!!,
                                0,
                                items,
                                leadTypeListid
                            )

                            leadTypeSpinner.adapter = myadapter
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This runs after both catches, so the bar hides on success, on a non-success
                // answer and on a parse failure alike.
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener {


                // when takes the first matching branch. A VolleyError of any other kind leaves
                // message null.
                var message: String? = null
                when (it) {
                    is NetworkError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is ServerError -> message =
                        "The server could not be found. Please try again after some time!!"
                    is AuthFailureError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is ParseError -> message = "Parsing error! Please try again after some time!!"
                    is NoConnectionError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is TimeoutError -> message =
                        "Connection TimeOut! Please check your internet connection."
                }
                // The empty catch swallows the exception activity!! throws once the fragment is
                // detached, so a late error only hides the bar.
                try {
                    Toast.makeText(
                        activity!!,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {

                }

                progressBar.visibility = View.INVISIBLE

            }) {
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }

        // Lead types and stages go through the shared VolleySingleton queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Same shape as leadTypeMethod but for stages: it checks "responce", and each pair gets an
     * empty id and the stage_name as its name.
     */
    private fun stagemethod() {


        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.stagesList,
            Response.Listener { response ->
                try {

                    val ObjectNew = JSONObject(response)
                    if (ObjectNew.getString("responce") == "success") {
                        stageList.clear()

                        val items = ArrayList<ModelDoubleStageSpinner>()

                        val jArray = ObjectNew.getJSONArray("data")
                        // The -1 start puts the "Select Stage" row at index 0, so stage row x sits
                        // at index x+1 in items, stageList and stageListid.
                        for (x in -1 until jArray.length()) {
                            val model =
                                ModelDoubleStageSpinner()
                            val stagename: String
                            if (x < 0) {
                                model.setTitle("Select Stage")
                                model.setSelected(false)
                                stagename = ""
                            } else {
                                // Only stage_name is read from each row. A row without it throws,
                                // and no adapter is set.
                                stagename = jArray.getJSONObject(x).get("stage_name").toString()
                                model.setTitle(stagename)
                                model.setSelected(false)
                            }

                            items.add(model)
                            stageList.add(stagename)
                            val modleStage = ModelStageAddon(""
                                , stagename
                            )
                            stageListid.add(modleStage)
                        }

                        try {
                            // The adapter gets the display models and the name-only pairs, which
                            // share the same index order.
                            val myadapter = AdapterStageDoubleEducation(
                                activity!!,
                                0,
                                items,
                                stageListid
                            )


                            stageSpinner.adapter = myadapter

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // This runs however parsing ended, so the bar never stays up after a response.
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener {


                // Same error mapping as in leadTypeMethod. Any other VolleyError type leaves
                // message null.
                var message: String? = null
                when (it) {
                    is NetworkError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is ServerError -> message =
                        "The server could not be found. Please try again after some time!!"
                    is AuthFailureError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is ParseError -> message = "Parsing error! Please try again after some time!!"
                    is NoConnectionError -> message =
                        "Cannot connect to Internet...Please check your connection!"
                    is TimeoutError -> message =
                        "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(
                        activity!!,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {

                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // Only the auth entry goes in the POST body.
            override fun getParams(): MutableMap<String, String> {

                val headers = HashMap<String, String>()

                headers[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)

                return headers


            }
        }

        // Lead types and stages go through the shared VolleySingleton queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
