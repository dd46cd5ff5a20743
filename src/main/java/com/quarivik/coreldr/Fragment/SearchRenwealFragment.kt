/*
 * Builds a filter screen for searching renewal leads and shows the matching leads in a list.
 * onCreateView binds the views and fills the fixed choice spinners (date type, quantity, run rate,
 * expired) from local lists. It also queues Volley POST requests that fill the partner, stage,
 * campaign, submitted-by and industry spinners, and choosing an industry queues a further request
 * for its sub-industries. Pressing search sends the chosen partner, stage, campaign and check box
 * state through dataDisplay, which parses the reply into ModelRenewalSearchList rows, shows them
 * in the RecyclerView and puts the row count in a text view. All of these steps share one progress
 * bar and several companion fields, and the clear button empties the shared selections and starts
 * FragmentMainActivity again on this screen.
 */
package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterCampaignDoubleRenewal
import com.quarivik.coreldr.Adapter.AdapterPartnerDouble
import com.quarivik.coreldr.Adapter.AdapterRenewalSearchList
import com.quarivik.coreldr.Adapter.AdapterStageDouble
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelCampaignAddonRenewal
import com.quarivik.coreldr.Model.ModelDoubleCampaignSpinnerRenewal
import com.quarivik.coreldr.Model.ModelDoublePartnerSpinner
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelPartnerAddon
import com.quarivik.coreldr.Model.ModelRenewalSearchList
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps most spinner data as parallel lists, where a display list and an id or key list share
 * indexes and index 0 holds a placeholder such as "Select Industry" with id "0". A spinner
 * position can therefore be used directly as an index into the matching id list. Fields left
 * non-private (the spinners, the date text views, and the id and key lists) can be reached by any
 * class that is handed this fragment, as the picker listeners and RenewalSearchRequest are.
 */
class SearchRenwealFragment : Fragment() {

    private var partnerIdList = ArrayList<String>()              //double Spinner
    /**
     * Quantity choices: a placeholder, then "1" to "100", filled by quatntityMethod.
     */
    var quantityList = ArrayList<String>();
    /**
     * Run rate choices, filled by runrateMethod with a placeholder first.
     */
    var runRateList = ArrayList<String>();
    /**
     * Expired choices, filled by expiredMethod with a placeholder first.
     */
    var expiredList = ArrayList<String>();

    /**
     * Server ids of industries, aligned with industryListname, with "0" at index 0 for the
     * placeholder. industrySubListApi sends the entry at the industry spinner's selected position.
     */
    var industryListId = ArrayList<String>();
    private var industryListname = ArrayList<String>();

    /**
     * Ids of sub-industries from the last industrySubListApi reply, aligned with
     * industrySubListName; both are emptied when that reply is not "success".
     */
    var industrySubListId = ArrayList<String>();
    private var industrySubListName = ArrayList<String>();

    /**
     * Has no adapter until partnerMethod's reply arrives and installs AdapterPartnerDouble.
     */
    private lateinit var partnerSpinner: Spinner        // double partner

    /**
     * Partner id and name pairs in the same order as the rows given to AdapterPartnerDouble,
     * including an empty pair for the placeholder row at index 0. onCreateView sets it to a new
     * list before partnerMethod is queued, so the reply handler never finds it null.
     */
    private var partnerNameListid: MutableList<ModelPartnerAddon>? = null
    /**
     * Partner names aligned with partnerNameListid; cleared at the start of each successful parse.
     */
    private val partnerNameList = ArrayList<String>()
    private lateinit var stageSpinner: Spinner                   // double ar spinner
    /**
     * Stage id and name pairs aligned with the AdapterStageDouble rows, placeholder pair at index
     * 0; set to a new list in onCreateView before stagemethod runs.
     */
    private var stageListid: MutableList<ModelStageAddon>? = null
    private val stageList = ArrayList<String>()
    private lateinit var campaignSpinner: Spinner                   // double ar spinner
    /**
     * Campaign id and name pairs aligned with the AdapterCampaignDoubleRenewal rows, placeholder
     * pair at index 0; set to a new list in onCreateView before campaignListDouble runs.
     */
    private var campaignListNewid: MutableList<ModelCampaignAddonRenewal>? = null
    private val campaignListNew = ArrayList<String>()


    private lateinit var rootView: View

    lateinit var quantitySpinner: Spinner
    lateinit var runrate_keySpinner: Spinner
    lateinit var expiredSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var sub_industrySpinner: Spinner
    lateinit var dateTypeSpinner: Spinner

    /**
     * Date fields whose click listeners are built with this fragment in onCreateView.
     */
    lateinit var fromDate: TextView
    lateinit var toDate: TextView
    /**
     * Tapping it toggles between the filter panel and the result list through hideShowMethod.
     */
    private lateinit var searchShow: TextView
    /**
     * Shows the number of items in the last search reply, or "0" after a "fail" reply or a failed
     * parse.
     */
    private lateinit var count: TextView
    private lateinit var search: TextView
    private lateinit var clear: TextView
    private lateinit var rVsearchREnewal: RecyclerView
    /**
     * One bar is shared by every request here. Each request shows it when queued and hides it when
     * its own reply or error arrives, even while other requests are still pending.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Filter panel container; it is hidden whenever results are brought forward.
     */
    private lateinit var llserchfilter: LinearLayout
    /**
     * Its state at the moment of a search click picks the last dataDisplay argument, "yes" or
     * "no".
     */
    private lateinit var yesCheck: CheckBox

    /**
     * This class only ever hides it, each time a search reply is parsed.
     */
    private lateinit var error_imgId: ImageView
    /**
     * Created in onCreateView. It supplies the user email for most requests and the team id for
     * submittedBy.
     */
    lateinit var sessionManager: SessionManager


    /**
     * Captured once when the fragment object is built, so year, month and day keep that moment
     * even if the screen stays open past midnight. month comes from Calendar.MONTH and is
     * zero-based, so March gives 2.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Toggle state for hideShowMethod. "show" means the next toggle reveals the filter panel while
     * the results are in front, and "hide" means the next toggle hides it again. Every search
     * click resets it to "show".
     */
    var string = "show";
    /**
     * Rows of the current search result. dataDisplay clears and refills this same list object, and
     * each new AdapterRenewalSearchList is given it.
     */
    private var list = ArrayList<ModelRenewalSearchList>()

    /**
     * Submitted-by names and ids kept aligned, with "Select Submitted" and "0" at index 0; filled
     * by submittedBy.
     */
    private var submittedNameList = ArrayList<String>();
    var submittedIdList = ArrayList<String>();

    /**
     * Backs the first adapter set on campaignSpinner. Nothing in this class adds to it, so that
     * spinner shows no rows until campaignListDouble installs AdapterCampaignDoubleRenewal.
     */
    var stateList6 = ArrayList<String>();
    private var stateId6 = ArrayList<String>();

    /**
     * Keys for the date type spinner, aligned with dateTypeList: position 2 ("Close Date") maps to
     * "close".
     */
    var dateTypeListkey = ArrayList<String>();
    private var dateTypeList = ArrayList<String>();

    /**
     * Companion fields belong to the class rather than to one fragment instance. Their values
     * outlive any single fragment and survive when a new one is created, so the clear button has
     * to empty them explicitly.
     */
    companion object {
        var partnerUpdateList = HashSet<String>()
        var stageUpdateList = HashSet<String>()
        var camapignUpdateList = HashSet<String>()

        /**
         * View references kept in the companion, so code without a reference to this fragment can
         * reach them. partnerShow, stageShoww and campaignShowNew are assigned in onCreateView,
         * and each newly created view replaces the previous one.
         */
        lateinit var partnerShow: TextView
        lateinit var stageShoww: TextView
        lateinit var campaignShow: TextView
        lateinit var campaignShowNew: TextView
        var searchitemPArtner = ""
        var searchitemStage = ""
        var searchitemCamapign = ""
    }

    /**
     * Binds every view before any request is queued, because the reply handlers write to the
     * progress bar, spinners and lists. It then attaches listeners and starts loading. The
     * partner, submitted-by, stage, campaign and industry requests all run at once and may finish
     * in any order.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_search_renweal, container, false)

        partnerSpinner = rootView.findViewById(R.id.partnerSpinner)
        stageSpinner = rootView.findViewById(R.id.stageSpinner)
        quantitySpinner = rootView.findViewById(R.id.quantitySpinner);
        runrate_keySpinner = rootView.findViewById(R.id.runrate_keySpinner);
        industrySpinner = rootView.findViewById(R.id.industrySpinner);
        sub_industrySpinner = rootView.findViewById(R.id.sub_industrySpinner);
        campaignSpinner = rootView.findViewById(R.id.campaignSpinner);
        expiredSpinner = rootView.findViewById(R.id.expiredSpinner);
        dateTypeSpinner = rootView.findViewById(R.id.dateTypeSpinner);

        fromDate = rootView.findViewById(R.id.fromDate);
        count = rootView.findViewById(R.id.count);
        toDate = rootView.findViewById(R.id.toDate);
        searchShow = rootView.findViewById(R.id.searchShow);
        search = rootView.findViewById(R.id.search);
        clear = rootView.findViewById(R.id.clear);
        // These go to the shared companion fields. The search click later reads stageShoww's text
        // and the campaignShow view's text as filter values.
        partnerShow = rootView.findViewById(R.id.partnerShow);
        stageShoww = rootView.findViewById(R.id.stageShow);
        campaignShowNew = rootView.findViewById(R.id.campaignShow);
        rVsearchREnewal = rootView.findViewById(R.id.rVsearchREnewal)
        progressBar = rootView.findViewById(R.id.progressBar)
        llserchfilter = rootView.findViewById(R.id.llserchfilter)
        // activity!! throws if the fragment is not attached, and during onCreateView it is
        // attached.
        sessionManager = SessionManager(activity!!)
        error_imgId = rootView.findViewById(R.id.error_imgId);
        yesCheck = rootView.findViewById(R.id.yesCheck);

        //double partner spinner declaration
        partnerNameListid = ArrayList()
        // The stage and campaign id lists, like the partner list above, must exist before their
        // requests append to them. They are reset to empty each time the view is created.
        stageListid = ArrayList()
        campaignListNewid = ArrayList()

        // Vertical list. setHasFixedSize tells RecyclerView that adapter changes do not alter the
        // list view's own size.
        rVsearchREnewal.setLayoutManager(LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false));
        rVsearchREnewal.setHasFixedSize(true)


        // Only a real industry triggers the sub-industry request, because position 0 is the
        // "Select Industry" placeholder. Installing the industry adapter can report position 0
        // here, and that report is ignored. Each further pick queues a new request, and replies
        // may come back in a different order from the picks.
        industrySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                if (position > 0) {
                    industrySubListApi();
                }
            }

            // No action: the sub-industry spinner keeps whatever it last loaded.
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        })

        //From Date click listeners

        fromDate.setOnClickListener(FromDatePickerClickListener(this))

        //To Date click listeners

        toDate.setOnClickListener(RenewalToDatePickerClickListener(this))

        // Placeholder adapter over stateList6. campaignListDouble replaces it only when its reply
        // status is "success".
        campaignSpinner.setAdapter(
            ArrayAdapter(
                activity!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                stateList6
            )
        );
        // The listener stays attached to the spinner when campaignListDouble later swaps the
        // adapter.
        campaignSpinner.setOnItemSelectedListener(ItemSelectedListener());

        //hide show click
        searchShow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideShowMethod();
            }
        })

        //search click
        search.setOnClickListener(object : View.OnClickListener {
            // Both branches send the same partner, stage and campaign values and hide the filters
            // the same way; only the last argument differs. The partner value is the text form of
            // AdapterPartnerDouble.partnerId. Stage and campaign are the trimmed texts of the
            // shared show views, exactly as displayed at the moment of the click.
            override fun onClick(v: View?) {
                if (yesCheck.isChecked) {
                    // view!! is this fragment's view. The campaign text is read by the
                    // campaignShow id, which is the same view that onCreateView stored in
                    // campaignShowNew.
                    dataDisplay(
                        AdapterPartnerDouble.partnerId.toString(), stageShoww.text.trim().toString(),
                        view!!.findViewById<TextView>(R.id.campaignShow).text.trim().toString(),
                        "yes"
                    );

                    // Results come forward at once, before the reply arrives. Until then the
                    // previous rows stay visible under the progress bar.
                    search.visibility = View.GONE;
                    clear.visibility = View.GONE;
                    llserchfilter.visibility = View.GONE;
                    rVsearchREnewal.visibility = View.VISIBLE;
                    // Resets the toggle so the next searchShow click reveals the filters again.
                    string = "show";
                } else {
                    dataDisplay(
                        AdapterPartnerDouble.partnerId.toString(), stageShoww.text.trim().toString(),
                        view!!.findViewById<TextView>(R.id.campaignShow).text.trim().toString(),
                        "no"
                    );

                    // Same view changes as the checked branch.
                    search.visibility = View.GONE;
                    clear.visibility = View.GONE;
                    llserchfilter.visibility = View.GONE;
                    rVsearchREnewal.visibility = View.VISIBLE;
                    string = "show";
                }
            }
        })

        //clear click
        clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Empties the partner selection held by AdapterPartnerDouble and this class's
                // companion sets, because both outlive the fragment. It then blanks the partner
                // and stage texts.
                AdapterPartnerDouble.partnerId.clear()
                partnerUpdateList.clear()
                stageUpdateList.clear()
                camapignUpdateList.clear()
                stageShoww.text = ""
                partnerShow.text = ""
                // Starts FragmentMainActivity with the extra that names this search screen. With
                // FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the activities
                // above it are closed, and FLAG_ACTIVITY_NEW_TASK lets the start run as a new task
                // when needed.
                val intent = Intent(activity!!, FragmentMainActivity::class.java)
                intent.putExtra(getString(R.string.fragName), getString(R.string.SearchRenewalLeads))
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        })

        // Requests are queued in this order, but Volley may deliver their replies in any order.
        // Apart from the progress bar, each handler touches only its own lists and spinner.
        partnerMethod();
        submittedBy()
        stagemethod();
        campaignListDouble();

        // The fixed lists are filled synchronously, so their spinners have rows as soon as the
        // view is returned.
        quatntityMethod();
        runrateMethod();
        expiredMethod();
        industryListApi();

        // dateTypeMethod runs before the adapter is built, so the spinner starts with all four
        // entries.
        dateTypeMethod();
        dateTypeSpinner.setAdapter(
            ArrayAdapter(
                activity!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                dateTypeList
            )
        );

        return rootView;
    }

    /**
     * Appends each label and its key to two lists in the same order, so index i of dateTypeList
     * pairs with index i of dateTypeListkey. The placeholder at index 0 has key "0".
     */
    private fun dateTypeMethod() {
        dateTypeList.add("Select Date Type");
        dateTypeListkey.add("0");

        dateTypeList.add("Created Date");
        dateTypeListkey.add("created");

        dateTypeList.add("Close Date");
        dateTypeListkey.add("close");

        dateTypeList.add("Licence End Date");
        dateTypeListkey.add("license_end");
    }

    /**
     * Loads the people a lead can be submitted by for the current team and fills the spinner with
     * id submittedBySpnId. That spinner is looked up when the reply arrives rather than kept in a
     * field.
     */
    private fun submittedBy() {
        progressBar.setVisibility(View.VISIBLE);
        val stringRequest1: StringRequest =

            object : StringRequest(Request.Method.POST,
                Url.submittedBy,
                Response.Listener { response ->
                    try {
                        // A reply that is not a JSON object, or that lacks "responce", throws
                        // JSONException into the catch below. The catch only hides the progress
                        // bar and leaves the spinner as it was.
                        val jsonObj1: JSONObject = JSONObject(response)

                        // This endpoint spells its status key "responce", while the partner and
                        // campaign endpoints use "response". The comparison is exact and
                        // case-sensitive, so "Success" is treated as failure and only hides the
                        // progress bar.
                        if (jsonObj1.getString("responce").equals("success")) {
                            val jsonArray = jsonObj1.getJSONArray("data")
                            // Both lists are cleared before the placeholder goes in, so a repeated
                            // reply does not stack entries.
                            submittedNameList.clear();
                            submittedIdList.clear();
                            submittedNameList.add("Select Submitted")
                            submittedIdList.add("0")

                            // size is the last index: 3 items give size 2 and the loop visits 0, 1
                            // and 2. An empty array gives -1, skips the loop and leaves only the
                            // placeholder.
                            val size = jsonArray.length() - 1
                            if (size >= 0)
                                for (i in 0..size) {

                                    // getString throws if an item lacks "id" or "name". The parse
                                    // then stops in the catch, with the lists holding the
                                    // placeholder and the earlier items, and no adapter is set.
                                    val userId = jsonArray.getJSONObject(i).getString("id").toString()
                                    val docName = jsonArray.getJSONObject(i).getString("name").toString()
                                    submittedNameList.add(docName)
                                    submittedIdList.add(userId)
                                }

                            // Looked up through view, so nothing is set if the fragment's view no
                            // longer exists when the reply arrives.
                            val submittedBySpnId = view?.findViewById<Spinner>(R.id.submittedBySpnId) ?: return@Listener
                            // activity!! throws if the fragment has been detached since the
                            // request was queued.
                            submittedBySpnId.setAdapter(
                                ArrayAdapter(
                                    activity!!,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    submittedNameList
                                )
                            )

                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, Response.ErrorListener { error ->
                    activity?.toast("Please check your internet connection")
                    // Every Volley error gets the same connection toast here, whatever its type,
                    // and the spinner keeps its previous rows.
                    progressBar.setVisibility(View.INVISIBLE);
                }) {
                // Volley calls getParams when it builds the POST body. A user email or team_id
                // absent from the session is sent as the text "null", because in Kotlin toString
                // on a null map value returns "null".
                override fun getParams(): Map<String, String> {
                    val paramV: MutableMap<String, String> = HashMap()
                    paramV.put(
                        getString(R.string.userEmail),
                        sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                    )
                    // The auth value comes from a string resource and goes with every request in
                    // this class.
                    paramV.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                    paramV.put("teamId", sessionManager.getUserDetails()["team_id"].toString())

                    return paramV
                }
            }
        // getInstance() may return null. The safe call then drops the request without a callback,
        // so the progress bar shown above stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest1)
    }

    /**
     * Runs the renewal search. The partner, stage, campaign and check box values go to
     * RenewalSearchRequest together with this fragment, and the reply is parsed into list, shown
     * in rVsearchREnewal and counted in count. A "fail" reply or a parse that fails twice ends
     * with an empty list and "0". A network error only hides the progress bar and keeps the old
     * rows.
     */
    private fun dataDisplay(partnerid: String, stageid: String, campaignid: String, checkStatus: String) {
        progressBar.setVisibility(View.VISIBLE);
        // The anonymous object has an empty body, so its behaviour comes from RenewalSearchRequest
        // and the two listeners passed in.
        val stringRequest =
            object : RenewalSearchRequest(this,
                partnerid, stageid, campaignid,
                checkStatus,
                Request.Method.POST, Url.searchRenewalLead,
                Response.Listener { response ->
                    val obj = try {
                        // A reply that is not JSON hides the progress bar and returns, keeping the
                        // previous rows, count and error image state.
                        JSONObject(response)
                    } catch (e: JSONException) {
                        progressBar.setVisibility(View.INVISIBLE);
                        return@Listener
                    }
                    try {
                        // The inner try makes one parse attempt. If anything there throws, its
                        // catch runs the same parse again from a cleared list. If that second pass
                        // throws a JSONException too, the outer catch shows an empty result. For
                        // example, a reply with "data" but no "responce" key fails at the status
                        // check and then parses fine in the catch.
                        try {
                            // A "fail" reply empties list and the shown rows, and the count shows
                            // "0".
                            if (obj.getString("responce").equals("fail")) {
                                // errorMsg is read with getString, so a fail reply without that
                                // key throws into the fallback pass instead of reaching the lines
                                // below.
                                activity?.toast(obj.getString("errorMsg"))
                                progressBar.setVisibility(View.INVISIBLE);
                                count.setText("0");
                                list.clear()
                                // activity?.let skips the adapter when the fragment is detached,
                                // but count and list are already reset by then.
                                activity?.let { rVsearchREnewal.setAdapter(AdapterRenewalSearchList(it, list)) }
                                return@Listener
                            } else {
                                error_imgId.visibility = View.GONE;
                                // Cleared before parsing, so rows from an earlier search never mix
                                // with the new ones.
                                list.clear()
                                // getJSONArray throws if "data" is absent or not an array, sending
                                // control to the fallback catch.
                                val jsonArray = obj.getJSONArray("data")
                                val size = jsonArray.length() - 1
                                if (size >= 0)
                                    for (i in 0..size) {

                                        // Fields read with a bare getString are required. One
                                        // missing key in any item throws and abandons this whole
                                        // pass, not just that item.
                                        val leads_id =
                                            jsonArray.getJSONObject(i).getString("leadsId").toString()
                                        val assigned_to =
                                            jsonArray.getJSONObject(i).getString("assignedTo").toString()
                                        val end_user =
                                            jsonArray.getJSONObject(i).getString("endUser").toString()
                                        val address =
                                            jsonArray.getJSONObject(i).getString("endUserAdd").toString()
                                        val end_user_contact =
                                            jsonArray.getJSONObject(i).getString("endUserContact")
                                                .toString()
                                        val email_license_key_contact_user =
                                            jsonArray.getJSONObject(i).getString("contactLicenseEmail")
                                                .toString()
                                        val end_user_contact_mobile =
                                            jsonArray.getJSONObject(i).getString("phone").toString()
                                        val quantity =
                                            jsonArray.getJSONObject(i).getString("quantity").toString()
                                        val stage =
                                            jsonArray.getJSONObject(i).getString("stage").toString()
                                        val enddate =
                                            jsonArray.getJSONObject(i).getString("endDate").toString()
                                        val created_by =
                                            jsonArray.getJSONObject(i).getString("created_by").toString()

                                        val licence_key =
                                            jsonArray.getJSONObject(i).getString("license_key")
                                                .toString()
                                        val licence_end_date =
                                            jsonArray.getJSONObject(i).getString("license_end_date")
                                                .toString()
                                        val dealer =
                                            jsonArray.getJSONObject(i).getString("caller").toString()
                                        val company_name =
                                            jsonArray.getJSONObject(i).getString("company_name")
                                                .toString()
                                        val created_date =
                                            jsonArray.getJSONObject(i).getString("created_date")
                                                .toString()
                                        val partner_close_date =
                                            jsonArray.getJSONObject(i).getString("partner_close_date")
                                                .toString()
                                        val pstatus =
                                            jsonArray.getJSONObject(i).getString("status").toString()
                                        val product_name =
                                            jsonArray.getJSONObject(i).getString("product_name")
                                                .toString()
                                        val product_type =
                                            jsonArray.getJSONObject(i).getString("product_type")
                                                .toString()

                                        // Optional fields default to an empty string. Each has its
                                        // own try, so a missing key skips only that field and the
                                        // row is still added.
                                        var sub_stage = "";
                                        try {
                                            sub_stage =
                                                jsonArray.getJSONObject(i).getString("subStage")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }                                      //partner stage

                                        var p_date1 = "";
                                        try {
                                            p_date1 = jsonArray.getJSONObject(i).getString("date1")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }              //partner payment date
                                        var p_date2 = "";
                                        try {
                                            p_date2 = jsonArray.getJSONObject(i).getString("date2")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var p_date3 = "";
                                        try {
                                            p_date3 = jsonArray.getJSONObject(i).getString("date3")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var p_date4 = "";
                                        try {
                                            p_date4 = jsonArray.getJSONObject(i).getString("date4")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var p_date5 = "";
                                        try {
                                            p_date5 = jsonArray.getJSONObject(i).getString("date5")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var p_date6 = "";
                                        try {
                                            p_date6 = jsonArray.getJSONObject(i).getString("date6")
                                                .toString()
                                        } catch (e: JSONException) {
                                        }


                                        // instalment6 is read right after instalment1, but the
                                        // constructor still receives installment1 to installment6
                                        // in number order.
                                        var installment1 = "";
                                        try {
                                            installment1 =
                                                jsonArray.getJSONObject(i).getString("instalment1")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }                  //partner payment instalment
                                        var installment6 = "";
                                        try {
                                            installment6 =
                                                jsonArray.getJSONObject(i).getString("instalment6")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var installment2 = "";
                                        try {
                                            installment2 =
                                                jsonArray.getJSONObject(i).getString("instalment2")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var installment3 = "";
                                        try {
                                            installment3 =
                                                jsonArray.getJSONObject(i).getString("instalment3")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var installment4 = "";
                                        try {
                                            installment4 =
                                                jsonArray.getJSONObject(i).getString("instalment4")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var installment5 = "";
                                        try {
                                            installment5 =
                                                jsonArray.getJSONObject(i).getString("instalment5")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }

                                        // op_this_month feeds optPrice, which is the constructor's
                                        // last argument.
                                        var optPrice = "";
                                        try {
                                            optPrice =
                                                jsonArray.getJSONObject(i).getString("op_this_month")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }
                                        var orderPrice = "";
                                        try {
                                            orderPrice =
                                                jsonArray.getJSONObject(i).getString("order_price")
                                                    .toString()
                                        } catch (e: JSONException) {
                                        }

                                        // Arguments are matched by position, so this order must
                                        // follow the ModelRenewalSearchList constructor.
                                        // orderPrice sits between product_type and p_date1, and
                                        // optPrice comes last.
                                        list.add(
                                            ModelRenewalSearchList(
                                                leads_id,
                                                assigned_to,
                                                end_user,
                                                address,
                                                end_user_contact,
                                                email_license_key_contact_user,
                                                end_user_contact_mobile,
                                                quantity,
                                                stage,
                                                sub_stage,
                                                enddate,
                                                created_by,
                                                licence_key,
                                                licence_end_date,
                                                dealer,
                                                company_name,
                                                created_date,
                                                partner_close_date,
                                                pstatus,
                                                product_name,
                                                product_type,
                                                orderPrice,
                                                p_date1,
                                                p_date2,
                                                p_date3,
                                                p_date4,
                                                p_date5,
                                                p_date6,
                                                installment1,
                                                installment2,
                                                installment3,
                                                installment4,
                                                installment5,
                                                installment6,
                                                optPrice
                                            )
                                        )
                                    }

                                // Any item that failed would have thrown before this point, so the
                                // count equals the rows added: 4 items give "4".
                                count.setText(jsonArray.length().toString())
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        } catch (e: Exception) {
                            // Fallback pass, identical to the branch above. It is entered for any
                            // exception there, such as a missing status key, a "fail" reply
                            // without errorMsg, or a missing required field.
                            error_imgId.visibility = View.GONE;
                            list.clear()
                            // If "data" is absent here too, the JSONException leaves this catch
                            // and reaches the outer one.
                            val jsonArray = obj.getJSONArray("data")
                            val size = jsonArray.length() - 1
                            if (size >= 0)
                                for (i in 0..size) {

                                    // Required fields again: a missing key ends this pass as well
                                    // and passes control to the outer catch.
                                    val leads_id =
                                        jsonArray.getJSONObject(i).getString("leadsId").toString()
                                    val assigned_to =
                                        jsonArray.getJSONObject(i).getString("assignedTo").toString()
                                    val end_user =
                                        jsonArray.getJSONObject(i).getString("endUser").toString()
                                    val address =
                                        jsonArray.getJSONObject(i).getString("endUserAdd").toString()
                                    val end_user_contact =
                                        jsonArray.getJSONObject(i).getString("endUserContact")
                                            .toString()
                                    val email_license_key_contact_user =
                                        jsonArray.getJSONObject(i).getString("contactLicenseEmail")
                                            .toString()
                                    val end_user_contact_mobile =
                                        jsonArray.getJSONObject(i).getString("phone").toString()
                                    val quantity =
                                        jsonArray.getJSONObject(i).getString("quantity").toString()
                                    val stage =
                                        jsonArray.getJSONObject(i).getString("stage").toString()
                                    val enddate =
                                        jsonArray.getJSONObject(i).getString("endDate").toString()
                                    val created_by =
                                        jsonArray.getJSONObject(i).getString("created_by").toString()

                                    val licence_key =
                                        jsonArray.getJSONObject(i).getString("license_key")
                                            .toString()
                                    val licence_end_date =
                                        jsonArray.getJSONObject(i).getString("license_end_date")
                                            .toString()
                                    val dealer =
                                        jsonArray.getJSONObject(i).getString("caller").toString()
                                    val company_name =
                                        jsonArray.getJSONObject(i).getString("company_name")
                                            .toString()
                                    val created_date =
                                        jsonArray.getJSONObject(i).getString("created_date")
                                            .toString()
                                    val partner_close_date =
                                        jsonArray.getJSONObject(i).getString("partner_close_date")
                                            .toString()
                                    val pstatus =
                                        jsonArray.getJSONObject(i).getString("status").toString()
                                    val product_name =
                                        jsonArray.getJSONObject(i).getString("product_name")
                                            .toString()
                                    val product_type =
                                        jsonArray.getJSONObject(i).getString("product_type")
                                            .toString()

                                    // Optional fields default to an empty string here too, one try
                                    // per field.
                                    var sub_stage = "";
                                    try {
                                        sub_stage =
                                            jsonArray.getJSONObject(i).getString("subStage")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }                                      //partner stage

                                    var p_date1 = "";
                                    try {
                                        p_date1 = jsonArray.getJSONObject(i).getString("date1")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }              //partner payment date
                                    var p_date2 = "";
                                    try {
                                        p_date2 = jsonArray.getJSONObject(i).getString("date2")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var p_date3 = "";
                                    try {
                                        p_date3 = jsonArray.getJSONObject(i).getString("date3")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var p_date4 = "";
                                    try {
                                        p_date4 = jsonArray.getJSONObject(i).getString("date4")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var p_date5 = "";
                                    try {
                                        p_date5 = jsonArray.getJSONObject(i).getString("date5")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var p_date6 = "";
                                    try {
                                        p_date6 = jsonArray.getJSONObject(i).getString("date6")
                                            .toString()
                                    } catch (e: JSONException) {
                                    }


                                    var installment1 = "";
                                    try {
                                        installment1 =
                                            jsonArray.getJSONObject(i).getString("instalment1")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }                  //partner payment instalment
                                    var installment6 = "";
                                    try {
                                        installment6 =
                                            jsonArray.getJSONObject(i).getString("instalment6")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var installment2 = "";
                                    try {
                                        installment2 =
                                            jsonArray.getJSONObject(i).getString("instalment2")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var installment3 = "";
                                    try {
                                        installment3 =
                                            jsonArray.getJSONObject(i).getString("instalment3")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var installment4 = "";
                                    try {
                                        installment4 =
                                            jsonArray.getJSONObject(i).getString("instalment4")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var installment5 = "";
                                    try {
                                        installment5 =
                                            jsonArray.getJSONObject(i).getString("instalment5")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }

                                    var optPrice = "";
                                    try {
                                        optPrice =
                                            jsonArray.getJSONObject(i).getString("op_this_month")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }
                                    var orderPrice = "";
                                    try {
                                        orderPrice =
                                            jsonArray.getJSONObject(i).getString("order_price")
                                                .toString()
                                    } catch (e: JSONException) {
                                    }

                                    // Same positional order as the first pass; both must change
                                    // together if the constructor changes.
                                    list.add(
                                        ModelRenewalSearchList(
                                            leads_id,
                                            assigned_to,
                                            end_user,
                                            address,
                                            end_user_contact,
                                            email_license_key_contact_user,
                                            end_user_contact_mobile,
                                            quantity,
                                            stage,
                                            sub_stage,
                                            enddate,
                                            created_by,
                                            licence_key,
                                            licence_end_date,
                                            dealer,
                                            company_name,
                                            created_date,
                                            partner_close_date,
                                            pstatus,
                                            product_name,
                                            product_type,
                                            orderPrice,
                                            p_date1,
                                            p_date2,
                                            p_date3,
                                            p_date4,
                                            p_date5,
                                            p_date6,
                                            installment1,
                                            installment2,
                                            installment3,
                                            installment4,
                                            installment5,
                                            installment6,
                                            optPrice
                                        )
                                    )
                                }

                            // Count of items in "data", set only when the whole fallback pass
                            // succeeded.
                            count.setText(jsonArray.length().toString())
                            progressBar.setVisibility(View.INVISIBLE);

                        }

                        // The adapter is rebuilt after either pass over the refilled list.
                        // activity!! throws if the fragment has been detached, and the empty catch
                        // then skips the update while count keeps the new number.
                        try {
                            rVsearchREnewal.setAdapter(AdapterRenewalSearchList(activity!!, list))
                        } catch (e: Exception) {
                        }
                    } catch (e: JSONException) {
                        // Reached when the fallback pass also throws a JSONException. optString
                        // returns the errorMsg value without throwing when the key is absent, and
                        // the result is then shown as empty with a count of "0".
                        e.printStackTrace()
                        activity?.toast(obj.optString("errorMsg"))
                        list.clear()
                        count.setText("0")
                        rVsearchREnewal.setAdapter(AdapterRenewalSearchList(activity!!, list))
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, Response.ErrorListener { error ->
                    progressBar.setVisibility(View.INVISIBLE);
                }) {

            }

        // Sends one attempt with a 20000 ms timeout. With zero retries a slow search goes to the
        // error listener instead of being resent, and the backoff multiplier only matters when
        // retries exist.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000, // 20 sec
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Switches between two layouts: the filter panel with its search and clear buttons, or the
     * result list alone. string records which one the next call switches to; starting from "show",
     * the first call reveals the filters and sets "hide".
     */
    private fun hideShowMethod() {
        if (string == "hide") {
            search.visibility = View.GONE;
            clear.visibility = View.GONE;
            llserchfilter.visibility = View.GONE;
            rVsearchREnewal.visibility = View.VISIBLE;
            string = "show";
        } else {
            search.visibility = View.VISIBLE;
            clear.visibility = View.VISIBLE;
            llserchfilter.visibility = View.VISIBLE;
            rVsearchREnewal.visibility = View.GONE;
            string = "hide";
        }
    }

    /**
     * Loads industries into industrySpinner, with "Select Industry" and id "0" at index 0. The
     * sub-industry request only follows when the user picks a later position, because the listener
     * from onCreateView ignores position 0.
     */
    private fun industryListApi() {
        progressBar.setVisibility(View.VISIBLE);
        val stringRequest1: StringRequest =

            object : StringRequest(Request.Method.POST,
                Url.industryList,
                Response.Listener { response ->
                    try {
                        val jsonObj1: JSONObject = JSONObject(response)

                        // Same "responce" spelling and exact match as submittedBy; any other
                        // status only hides the progress bar.
                        if (jsonObj1.getString("responce").equals("success")) {
                            val jsonArray = jsonObj1.getJSONArray("data")
                            // Both lists are cleared together so industryListId stays
                            // index-aligned with the spinner rows.
                            industryListname.clear();
                            industryListId.clear();
                            industryListname.add("Select Industry")
                            industryListId.add("0")

                            val size = jsonArray.length() - 1
                            if (size >= 0)
                                for (i in 0..size) {

                                    // A missing "id" or "name" throws, and the catch then leaves
                                    // the spinner on its previous adapter.
                                    val industryId = jsonArray.getJSONObject(i).getString("id").toString()
                                    val industryName = jsonArray.getJSONObject(i).getString("name").toString()
                                    industryListname.add(industryName)
                                    industryListId.add(industryId)
                                }
                            // Each successful reply builds a new ArrayAdapter over the same
                            // industryListname list.
                            industrySpinner.setAdapter(
                                ArrayAdapter(
                                    activity!!,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industryListname
                                )
                            )

                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, Response.ErrorListener { error ->
                    activity?.toast("Please check your internet connection")
                    // Any Volley error gives the same connection toast and leaves the industry
                    // spinner unchanged.
                    progressBar.setVisibility(View.INVISIBLE);
                }) {
                // Sends only the user email and the auth value.
                override fun getParams(): Map<String, String> {
                    val paramV: MutableMap<String, String> = HashMap()
                    paramV.put(
                        getString(R.string.userEmail),
                        sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                    )
                    paramV.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                    return paramV
                }
            }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest1)
    }

    /**
     * Loads the sub-industries of the industry currently chosen in industrySpinner into
     * sub_industrySpinner. It is queued only for a selection past the placeholder.
     */
    private fun industrySubListApi() {
        progressBar.setVisibility(View.VISIBLE);
        val stringRequest1: StringRequest =

            object : StringRequest(Request.Method.POST,
                Url.industrySubList,
                Response.Listener { response ->
                    try {
                        val jsonObj1: JSONObject = JSONObject(response)

                        if (jsonObj1.getString("responce").equals("success")) {
                            val jsonArray = jsonObj1.getJSONArray("data")
                            industrySubListName.clear();
                            industrySubListId.clear();
                            // The sub-industry placeholder reuses the "Select Industry" label,
                            // with id "0".
                            industrySubListName.add("Select Industry")
                            industrySubListId.add("0")

                            val size = jsonArray.length() - 1
                            if (size >= 0)
                                for (i in 0..size) {

                                    val userId = jsonArray.getJSONObject(i).getString("id").toString()
                                    val docName = jsonArray.getJSONObject(i).getString("name").toString()
                                    industrySubListName.add(docName)
                                    industrySubListId.add(userId)
                                }

                            sub_industrySpinner.setAdapter(
                                ArrayAdapter(
                                    activity!!,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            )

                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            // On any status other than "success", both sub lists are emptied with
                            // no placeholder and the spinner gets an empty adapter. A sub-industry
                            // of the previously chosen industry can then no longer be picked.
                            progressBar.setVisibility(View.INVISIBLE);
                            industrySubListId.clear();
                            industrySubListName.clear();
                            sub_industrySpinner.setAdapter(
                                ArrayAdapter(
                                    activity!!,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            )
                        }
                    } catch (e: JSONException) {
                        // A JSON error only hides the progress bar and leaves the sub-industry
                        // spinner's adapter in place.
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, Response.ErrorListener { error ->
                    activity?.toast("Please check your internet connection")
                    progressBar.setVisibility(View.INVISIBLE);
                }) {
                override fun getParams(): Map<String, String> {
                    val paramV: MutableMap<String, String> = HashMap()
                    paramV.put(
                        getString(R.string.userEmail),
                        sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                    )
                    paramV.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                    // Reads the selection when Volley builds the body. Choosing position 2 sends
                    // industryListId[2], the id of the second industry in the reply, because index
                    // 0 holds the placeholder's "0".
                    paramV.put(getString(R.string.industryId), industryListId[industrySpinner.getSelectedItemPosition()].toString())
                    return paramV
                }
            }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest1)
    }

    /**
     * Position 0 is the placeholder, then "Runrate" at 1 and "Key" at 2. No separate key list
     * exists for these choices.
     */
    private fun runrateMethod() {
        runRateList.add("Select Runrate");
        runRateList.add("Runrate");
        runRateList.add("Key");

        runrate_keySpinner.setAdapter(
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                runRateList
            )
        );
    }

    /**
     * Position 0 is the placeholder, then "Yes" at 1 and "No" at 2, with no separate key list.
     */
    private fun expiredMethod() {
        expiredList.add("Select Expired");
        expiredList.add("Yes");
        expiredList.add("No");

        expiredSpinner.setAdapter(
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                expiredList
            )
        );
    }

    /**
     * The placeholder takes position 0, so position n shows the number n for n from 1 to 100, 101
     * entries in all.
     */
    private fun quatntityMethod() {
        quantityList.add("Select Quantity");
        for (i in 1..100) {
            quantityList.add(i.toString())
        }

        quantitySpinner.setAdapter(
            ArrayAdapter(
                context!!,
                R.layout.item_spinner,
                R.id.spnTxtId,
                quantityList
            )
        );
    }


    // fetch data from the server
    private fun partnerMethod() {
        // Loads partners into AdapterPartnerDouble. One loop builds the rows, the names and the id
        // pairs, so index i means the same partner in partnerList, partnerNameList and
        // partnerNameListid.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.partnerList,
            Response.Listener<String> { response ->
                var jsonObject: JSONObject?
                try {
                    jsonObject = JSONObject(response)

                    // This endpoint spells its status key "response", unlike the "responce" used
                    // by the stage, industry, sub-industry, submitted-by and search replies. A
                    // reply that uses the other spelling throws and is caught below.
                    if (jsonObject.getString("response") == "success") {
                        // partnerNameList is cleared here, while partnerList is a fresh local list
                        // for each reply.
                        partnerNameList.clear()
                        val partnerList: MutableList<ModelDoublePartnerSpinner> =
                            ArrayList()

                        val jsonArray = jsonObject.getJSONArray("data")
                        var model = ModelDoublePartnerSpinner()
                        var id = ""
                        var partnerName = ""
                        // j starts at -1 so the "Select Partner" row comes before the data items.
                        // With 3 items the loop runs for j = -1, 0, 1 and 2 and builds 4 rows.
                        var j = -1
                        while (j < jsonArray.length()) {
                            model = ModelDoublePartnerSpinner()
                            // For the placeholder, id and partnerName still hold their initial
                            // empty strings. partnerNameList and partnerNameListid therefore get
                            // an empty entry at index 0, which keeps all three lists
                            // index-aligned.
                            if (j < 0) {
                                model.setTitle("Select Partner")
                                model.setSelected(false)
                            } else {
                                // get() throws if the key is absent, while a JSON null turns into
                                // the text "null" through toString.
                                id = jsonArray.getJSONObject(j).get("id").toString()
                                partnerName = jsonArray.getJSONObject(j).get("name").toString()
                                model.setTitle(partnerName)
                                model.setSelected(false)
                            }
                            partnerList.add(model)

                            partnerNameList.add(partnerName)
                            val modelPartnerId = ModelPartnerAddon(
                                id,
                                partnerName
                            )
                            // partnerNameListid is not cleared in this handler; only onCreateView
                            // empties it, by assigning a new list.
                            partnerNameListid!!.add(modelPartnerId)
                            j++
                        }
                        // The try stops a detached fragment, where activity!! throws, from
                        // crashing the reply handler. The spinner is then left without an adapter.
                        try {
                            val adapterPatner = AdapterPartnerDouble(
                                activity!!, 0, partnerList, partnerNameListid!!
                            )
                            partnerSpinner!!.adapter = adapterPatner
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Runs after success, after a non-success status, and after a JSON error alike.
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { error ->
                val message: String?
                if (error !is NetworkError) {
                    // Picks the toast text by Volley error type. A NetworkError gets the
                    // connection message first. Among the rest, server, parse and timeout errors
                    // get their own texts, an auth failure gets the connection message, and any
                    // other type gives null.
                    message = if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        null
                    }
                } else {
                    message = "Cannot connect to Internet...Please check your connection!"
                }
                // activity!! throws once the fragment is detached. The empty catch swallows that,
                // so the progress bar is still hidden.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                }
                progressBar.visibility = View.INVISIBLE
            }) {

            // Only the auth value is sent; no user email or team id goes with this request.
            override fun getParams(): Map<String, String> {
                //Creating parameters
                val params = HashMap<String, String>()
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    // fetch data from the server
    private fun stagemethod() {
        // Same flow as partnerMethod for stages. It checks the "responce" status key, reads
        // "stage_name", and fills stageList, stageListid and AdapterStageDouble with a "Select
        // Stage" row at index 0.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.stagesList,
            Response.Listener<String> { response ->
                var jsonObject: JSONObject?
                try {
                    jsonObject = JSONObject(response)

                    if (jsonObject.getString("responce") == "success") {
                        stageList.clear()
                        val stageModel: MutableList<ModelDoubleStageSpinner> =
                            ArrayList()

                        val jsonArray = jsonObject.getJSONArray("data")
                        var model = ModelDoubleStageSpinner()
                        var id = ""
                        var stageName = ""
                        // With n stages the loop builds n + 1 entries, and index 0 pairs an empty
                        // id and name with the placeholder row.
                        var j = -1
                        while (j < jsonArray.length()) {
                            model = ModelDoubleStageSpinner()
                            if (j < 0) {
                                model.setTitle("Select Stage")
                                model.setSelected(false)
                            } else {
                                id = jsonArray.getJSONObject(j).get("id").toString()
                                // get() throws if "stage_name" is absent, ending the parse in the
                                // catch with no adapter set.
                                stageName = jsonArray.getJSONObject(j).get("stage_name").toString()
                                model.setTitle(stageName)
                                model.setSelected(false)
                            }
                            stageModel.add(model)

                            stageList.add(stageName)
                            val modelStageId = ModelStageAddon(
                                id,
                                stageName
                            )
                            // stageListid is only emptied when onCreateView assigns a new list.
                            stageListid!!.add(modelStageId)
                            j++
                        }
                        // A detached fragment makes activity!! throw; the catch leaves the stage
                        // spinner without an adapter.
                        try {
                            val adapterStage = AdapterStageDouble(
                                activity!!, 0, stageModel, stageListid!!
                            )
                            stageSpinner!!.adapter = adapterStage
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { error ->
                val message: String?
                if (error !is NetworkError) {
                    // Same error-to-message mapping as partnerMethod.
                    message = if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        null
                    }
                } else {
                    message = "Cannot connect to Internet...Please check your connection!"
                }
                try {
                    // The empty catch covers activity!! throwing after detachment.
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                }
                progressBar.visibility = View.INVISIBLE
            })
        {

            override fun getParams(): Map<String, String> {
                //Creating parameters
                val params = HashMap<String, String>()
                // Only the auth value is sent.
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    // fetch data from the server
    private fun campaignListDouble() {
        // Same flow for renewal campaigns: "response" status key, "name" field, and a "Select
        // Campaign" row at index 0. On success AdapterCampaignDoubleRenewal replaces the
        // stateList6 adapter from onCreateView. With any other status the spinner keeps that
        // earlier adapter.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.renewalCampaignListForSearch,
            Response.Listener<String> { response ->
                var jsonObject: JSONObject?
                try {
                    jsonObject = JSONObject(response)
                    // getString throws if "response" is absent, jumping straight to the catch.
                    val status = jsonObject.getString("response")
                    val selectModel = ModelDoubleCampaignSpinnerRenewal()
                    if (status == "success") {
                        campaignListNew.clear()
                        val campaignModel: MutableList<ModelDoubleCampaignSpinnerRenewal> =
                            ArrayList()

                        val jsonArray = jsonObject.getJSONArray("data")
                        var model = ModelDoubleCampaignSpinnerRenewal()
                        var id = ""
                        var campaignName = ""
                        var j = -1
                        // With n campaigns the loop builds n + 1 entries; index 0 pairs an empty
                        // id and name with the placeholder row.
                        while (j < jsonArray.length()) {
                            model = ModelDoubleCampaignSpinnerRenewal()
                            if (j < 0) {
                                model.setTitle("Select Campaign")
                                model.setSelected(false)

                            } else {
                                id = jsonArray.getJSONObject(j).get("id").toString()
                                campaignName = jsonArray.getJSONObject(j).get("name").toString()
                                model.setTitle(campaignName)
                                model.setSelected(false)
                            }
                            campaignModel.add(model)

                            campaignListNew.add(campaignName)
                            val modelStageId = ModelCampaignAddonRenewal(
                                id,
                                campaignName
                            )
                            // campaignListNewid is only emptied when onCreateView assigns a new
                            // list.
                            campaignListNewid!!.add(modelStageId)
                            j++

                        }
                        try {
                            val adapterStage = AdapterCampaignDoubleRenewal(
                                activity!!, 0, campaignModel, campaignListNewid!!
                            )
                            // The ItemSelectedListener set in onCreateView stays attached to
                            // campaignSpinner through this adapter change.
                            campaignSpinner!!.adapter = adapterStage
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        selectModel.setTitle("Select Campaign")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { error ->
                val message: String?
                if (error !is NetworkError) {
                    // Same error-to-message mapping as partnerMethod.
                    message = if (error is ServerError) {
                        "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        "Connection TimeOut! Please check your internet connection."
                    } else {
                        null
                    }
                } else {
                    message = "Cannot connect to Internet...Please check your connection!"
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                }
                progressBar.visibility = View.INVISIBLE
            }) {

            override fun getParams(): Map<String, String> {
                //Creating parameters
                val params = HashMap<String, String>()
                // Only the auth value is sent.
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

}
