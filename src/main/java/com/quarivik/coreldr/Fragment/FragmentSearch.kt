/*
 * Builds a lead-search form. onCreateView binds the spinners and the shared text views and fills a
 * few fixed spinners locally. It then queues fifteen POST requests at once on the shared
 * VolleySingleton queue, and each success callback rebuilds one spinner. The multi-select spinners
 * each get two parallel lists: display rows and addon objects holding an id and a name. Both lists
 * start with a placeholder row, so spinner position 0 is never a real choice. serachLead reads the
 * date fields, the single-select spinners, the companion-object sets and the adapter-held id
 * collections into one form post, and a non-empty result opens FragmentMainActivity with the raw
 * reply.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelCallerAddon
import com.quarivik.coreldr.Model.ModelCampaignAddon
import com.quarivik.coreldr.Model.ModelExpireAddon
import com.quarivik.coreldr.Model.ModelLeadTypeAddon
import com.quarivik.coreldr.Model.ModelOsAddon
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.Model.ModelQuantityAddon
import com.quarivik.coreldr.Model.ModelRunrateAddon
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.Model.ModelStatusAddon
import com.quarivik.coreldr.Model.ModelSubmitedByAddon
import com.quarivik.coreldr.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatButton
import java.util.Calendar
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterExpireDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterOsDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterQuantityDoubleSearch
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelDoubleExpireSpinner
import com.quarivik.coreldr.Model.ModelDoubleOsSpinner
import com.quarivik.coreldr.Model.ModelDoubleQuantitySpinner
import org.json.JSONException
import org.json.JSONObject
import com.quarivik.coreldr.Adapter.AdapterLeadTypeDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterPlanOfActionDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterStatusDoubleSearch
import com.quarivik.coreldr.Model.ModelDoubleLeadTyoeSpinner
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelDoubleStatusSpinner
import com.android.volley.Request
import com.quarivik.coreldr.Adapter.AdapterAssociationDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterRunrateDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterSubmittedByDoubleSearch
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.Model.ModelDoubleRunrateSpinner
import com.quarivik.coreldr.Model.ModelDoubleSubmittedBySpinner
import com.quarivik.coreldr.Adapter.AdapterCallerDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterStageDoubleSearch
import com.quarivik.coreldr.Adapter.AdaptercampaignDoubleSearch
import com.quarivik.coreldr.Model.ModelDoubleCallerSpinner
import com.quarivik.coreldr.Model.ModelDoubleCampaignSpinner
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import android.content.Context
import com.quarivik.coreldr.Adapter.AdapterProductLeadSearchDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterProductTypeLeadSearchDoubleSearch
import com.quarivik.coreldr.Model.ModelDoubleProductSpinner
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONArray
import android.content.Intent
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import com.quarivik.coreldr.Activity.FragmentMainActivity
import java.util.HashSet

/**
 * The spinners are lateinit and are only assigned in onCreateView, so a method that reaches them
 * earlier throws UninitializedPropertyAccessException. The request callbacks fill the per-instance
 * lists declared below, while the companion object holds the state that serachLead reads back when
 * the search is sent.
 */
class FragmentSearch : Fragment() {
    private lateinit var productSpinner: Spinner
    private lateinit var typeOfValidationSpinner: Spinner
    private lateinit var subIndustrySpinner: Spinner
    private lateinit var industrySpinner: Spinner
    private lateinit var associationSpinner: Spinner
    private lateinit var callerSpnId: Spinner
    private lateinit var campaignSpinner: Spinner
    private lateinit var planOfActionSpnId: Spinner
    private lateinit var quantitySpnId: Spinner
    private lateinit var stageSpinner: Spinner
    private lateinit var userTypeSpnId: Spinner
    /**
     * One progress bar is shared by every request in this fragment. Each request sets it visible
     * when queued and hides it when it completes, so what the bar shows follows the most recent
     * event and not the number of requests still pending.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned from the inflated layout in onCreateView and returned from there. Code that needs
     * the fragment's view elsewhere calls view or requireView instead.
     */
    lateinit var rootView: View
    /**
     * Built from the host activity in onCreateView. Every getParams reads the team id or the user
     * email from its userDetails map, so it must be set before the first request is queued.
     */
    private lateinit var sessionManager: SessionManager

    // Shared views and search selections, kept across fragment instances
    companion object {
        /**
         * Companion TextViews are rebound each time onCreateView runs, so they always point at the
         * views of the most recently created instance. Reading one before any instance has
         * inflated its layout throws UninitializedPropertyAccessException.
         */
        lateinit var statusShoww: TextView
        lateinit var OsShoww: TextView
        lateinit var expireShoww: TextView
        lateinit var submittedbyShoww: TextView
        lateinit var stageShoww: TextView
        lateinit var campaignShowneww: TextView
        lateinit var callerShoww: TextView
        lateinit var runrateShoww: TextView
        lateinit var leadTypeShoww: TextView
        lateinit var associationShoww: TextView
        lateinit var productShoww: TextView
        lateinit var quanityShoww: TextView
        lateinit var planofActionShoww: TextView
        lateinit var productTyepShoww: TextView
        /**
         * Bound to the same view id as quanityShoww, so both names refer to one TextView.
         */
        lateinit var quantityShoww: TextView
        /**
         * Unlike the other spinners this one lives in the companion, so it points at the spinner
         * of the last inflated instance.
         */
        lateinit var productTypeSpinner: Spinner
        /**
         * Each set is read by serachLead and joined with commas. Because these are HashSets,
         * duplicate entries collapse into one and the joined order is not tied to the order in
         * which items were added.
         */
        var submittedbyUpdateList = HashSet<String>()
        var stageUpdateList = HashSet<String>()
        var leadTypeUpdateList = HashSet<String>()
        var callerUpdateList = HashSet<String>()
        var associationUpdateList = HashSet<String>()
        var osUpdateList = HashSet<String>()
        var expireUpdateList = HashSet<String>()
        /**
         * Used for the quantity filter only when the free-text quantity field is blank.
         */
        var quaantityUpdateList = HashSet<String>()
        var statusUpdateList = HashSet<String>()
        var runrateUpdateList = HashSet<String>()
        var productUpdateList = HashSet<String>()
        var campaignUpdateList = HashSet<String>()
        var productTypeUpdateList = HashSet<String>()
        var quantityUpdateList = HashSet<String>()
        var planOfActionUpdateList = HashSet<String>()
        var searchitemAssociation: String = ""
        var searchitemquantity: String = ""
        var searchitemOs: String = ""
        var searchitemExpire: String = ""
        var searchitemQuantyity: String = ""
        var searchitemLeadType: String = ""
        var searchitemStauts: String = ""
        var searchitemrunrate: String = ""
        var campaignLeadType: String = ""
        var searchitemstage: String = ""
        var searchitemcaller: String = ""
        var searchitemsubmittedby: String = ""
        var searchitemProduct: String = ""
        var searchitemProductType: String = ""
        var searchitemPlanOfAction: String = ""
    }

    /**
     * Each of these addon lists receives one entry per spinner row, placeholder included, in the
     * same order as the display rows built beside it. It is then handed to that spinner's adapter,
     * so an index in one list matches the same index in the other.
     */
    private var prodcutListid: MutableList<ModelProductAddon>? = null
    private var leadTypeListid: MutableList<ModelLeadTypeAddon>? = null
    private var runrateListid: MutableList<ModelRunrateAddon>? = null
    private var statusListid: MutableList<ModelStatusAddon>? = null
    private var campaignListid: MutableList<ModelCampaignAddon>? = null
    private var dialogImagePick: Dialog? = null
    private var submittedByListid: MutableList<ModelSubmitedByAddon>? = null
    private var associationListid: MutableList<ModelAssociationAddon>? = null
    private var callerListid: MutableList<ModelCallerAddon>? = null
    private var expireListid: MutableList<ModelExpireAddon>? = null
    private var stageListid: MutableList<ModelStageAddon>? = null
    private var quantityListid: MutableList<ModelQuantityAddon>? = null
    private var oSListid: MutableList<ModelOsAddon>? = null
    private var planOFActionListid: MutableList<ModelPlanOfActionAddon>? = null
    private var stageTxtId: TextView? = null


    /**
     * The labels here are the values sent to the server. serachLead sends the selected label, and
     * sends an empty string when the first prompt entry is selected.
     */
    private var dateType = ArrayList<String>()
    private var leadTypeList = ArrayList<String>()
    /**
     * Position 0 holds the prompt. serachLead sends the selected label only for other positions.
     */
    private var licenseTypeList = ArrayList<String>()
    /**
     * industryListId and industryListname are kept index-aligned. Index 0 is the "Select Industry"
     * entry with id "0", so a spinner position maps straight to the id at the same index.
     */
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    /**
     * Filled in parallel by industrySubListApi with no placeholder entry, so position 0 is already
     * a real sub-industry.
     */
    private var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()

    /**
     * runRateList backs the first adapter set on the runrate spinner in onCreateView. runrateList
     * further down is the list that runrateNew clears and refills.
     */
    private var runRateList = ArrayList<String>()
    private var expiredList = ArrayList<String>()
    private var stageList = ArrayList<String>()

    private var listCallerName = ArrayList<String>()
    private var listCallerId = ArrayList<String>()
    private var submittedNameList = ArrayList<String>()
    private var submittedIdList = ArrayList<String>()
    /**
     * Kotlin keeps this property separate from the method of the same name. Inside the callback,
     * associationNameList.clear() acts on this list, while associationNameList() calls the method.
     */
    private val associationNameList = ArrayList<String>()

    private val statusList = ArrayList<String>()
    private val runrateList = ArrayList<String>()
    private val osList = ArrayList<String>()
    private val expireList = ArrayList<String>()
    private val quanityList = ArrayList<String>()
    private val planOFActionList = ArrayList<String>()


    private val leadTypesList = ArrayList<String>()
    private val submittedByNameList = ArrayList<String>()
    private val callerNameList = ArrayList<String>()
    private val stageNameList = ArrayList<String>()
    private val camapignList = ArrayList<String>()
    /**
     * productNameList and productNameListid are appended together in productNameList(), and the
     * placeholder row gets an empty id.
     */
    private val productNameList = ArrayList<String>()
    private val productNameListid = ArrayList<String>()

    /**
     * Kept index-aligned with "0" as the placeholder id at index 0, so serachLead can look up an
     * id by the spinner position.
     */
    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()

    /**
     * Only stateList6 and stateId6 are written here: they get a "Select Campaign" label with id
     * "0" in onCreateView. The getters and setters below just hand these list references in and
     * out.
     */
    private var stateList2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateList4 = ArrayList<String>()
    private var stateList5 = ArrayList<String>()
    private var stateList6 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()
    private var stateId4 = ArrayList<String>()
    private var stateId5 = ArrayList<String>()
    private var stateId6 = ArrayList<String>()

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the fragment's list
     * too.
     */
    fun getStateList2(): ArrayList<String> {
        return stateList2
    }

    /**
     * Replaces the stored reference. Anyone still holding the old list does not see later changes
     * made through the new one.
     */
    fun setStateList2(stateList2: ArrayList<String>) {
        this.stateList2 = stateList2
    }

    fun getStateList3(): ArrayList<String> {
        return stateList3
    }

    fun setStateList3(stateList3: ArrayList<String>) {
        this.stateList3 = stateList3
    }

    fun getStateList4(): ArrayList<String> {
        return stateList4
    }

    fun setStateList4(stateList4: ArrayList<String>) {
        this.stateList4 = stateList4
    }

    fun getStateList5(): ArrayList<String> {
        return stateList5
    }

    fun setStateList5(stateList5: ArrayList<String>) {
        this.stateList5 = stateList5
    }

    fun getStateList6(): ArrayList<String> {
        return stateList6
    }

    fun setStateList6(stateList6: ArrayList<String>) {
        this.stateList6 = stateList6
    }
    /**
     * Dispatches on the clicked view's id. onCreateView registers this listener only on the search
     * button, and any other id would match no branch and do nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when(view.id){

            R.id.searchBtnId->{
                serachLead()
            }
        }
    }

    /**
     * The order of steps matters here. Views and sessionManager are bound first and the addon
     * lists are created next, because the request callbacks and getParams use them with !! or
     * lateinit access. Only after that are the requests queued.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView = inflater.inflate(R.layout.fragment_search_layout, container, false)
        // activity!! throws a NullPointerException if the fragment is not attached. The fragment
        // is attached while onCreateView runs.
        sessionManager=SessionManager(activity!!)
        progressBar=rootView.findViewById(R.id.progressBar)
        industrySpinner=rootView.findViewById(R.id.industrySpnId)
        subIndustrySpinner=rootView.findViewById(R.id.subIndustrySpnId)
        associationSpinner=rootView.findViewById(R.id.associationSpinner)
        stageSpinner=rootView.findViewById(R.id.stageSpnId)
        quantitySpnId=rootView.findViewById(R.id.quantitySpnId)
        campaignSpinner=rootView.findViewById(R.id.campaignSpinnerr)
        callerSpnId=rootView.findViewById(R.id.callerSpnId)
        productTypeSpinner=rootView.findViewById(R.id.productTypeSpinnerr)
        userTypeSpnId=rootView.findViewById(R.id.userTypeSpnId)
        productSpinner=rootView.findViewById(R.id.productSpinnerr)
        planOfActionSpnId=rootView.findViewById(R.id.planOfActionSpnId)
        typeOfValidationSpinner=rootView.findViewById(R.id.typeOfValidationSpinner)
        stageTxtId=rootView.findViewById(R.id.stageTxtId)
        associationShoww=rootView.findViewById(R.id.associationShow)
        submittedbyShoww=rootView.findViewById(R.id.submittedbyShow)
        campaignShowneww=rootView.findViewById(R.id.campaignShownew)
        leadTypeShoww=rootView.findViewById(R.id.leadTypeShow)
        statusShoww=rootView.findViewById(R.id.statusShow)
        stageShoww=rootView.findViewById(R.id.stageShow)
        expireShoww=rootView.findViewById(R.id.expireShow)
        quanityShoww=rootView.findViewById(R.id.quanityShow)
        callerShoww=rootView.findViewById(R.id.callerShow)
        runrateShoww=rootView.findViewById(R.id.runrateShow)
        productShoww=rootView.findViewById(R.id.productShow)
        quantityShoww=rootView.findViewById(R.id.quanityShow)
        OsShoww=rootView.findViewById(R.id.osShow)
        planofActionShoww=rootView.findViewById(R.id.planofActionShow)
        productTyepShoww=rootView.findViewById(R.id.productTypeShow)
        // Today's date parts are passed to the date listeners below. Calendar.MONTH is zero-based,
        // so March gives 2.
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)
        // Adds one to get the calendar month number. For March, 2 becomes "3", and its length of 1
        // marks a one-digit month, while December gives "12" with length 2.
        val monthStr: String = (month + 1).toString()
        val monthStrLength = monthStr.length
        val dayStrLength = day.toString().length


        // The listener receives this fragment and today's year, zero-based month and day.
        // serachLead later reads whatever text ends up in this TextView as dateFrom.
        rootView.findViewById<TextView>(R.id.dateFormTxtId).setOnClickListener(
            FragmentSearchDateFromClickListener(this, year, month, day)
        )
        val monthStrTo: String = (month + 1).toString()
        val monthStrLengthTo = monthStrTo.toString().length
        rootView.findViewById<TextView>(R.id.dateToTxtId).setOnClickListener(
            FragmentSearchDateToClickListener(this, year, month, day)
        )

        // These lists must exist before the requests below complete, because every success
        // callback appends to them through !!.
        oSListid= ArrayList()
        expireListid= ArrayList()
        quantityListid= ArrayList()
        planOFActionListid=ArrayList()
        associationListid=ArrayList()

        statusListid=ArrayList()
        runrateListid=ArrayList()
        leadTypeListid=ArrayList()
        submittedByListid=ArrayList()
        stageListid=ArrayList()
        campaignListid=ArrayList()
        callerListid=ArrayList()
        prodcutListid=ArrayList()


        // static data in below
        dateType.add("Select Date Type")
        // These labels are sent unchanged as the dateType parameter, so their wording is part of
        // what the server receives.
        dateType.add("Created Date")
        dateType.add("Close Date")
        dateType.add("Prospecting Date")
        val dateTypeSpn=rootView.findViewById<Spinner>(R.id.dateTypeSpnId)
        val dateTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, dateType)
        dateTypeSpn.adapter = dateTypeAdapter

        // leadTypeList is empty here, so the lead type spinner shows nothing until leadTypeNew
        // succeeds and sets its own AdapterLeadTypeDoubleSearch on it.
        val leadTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadTypeList)
        userTypeSpnId.adapter = leadTypeAdapter



        // statusList is still empty at this point. statusNew fills it and sets an
        // AdapterStatusDoubleSearch on the same spinner id when its reply reports success.
        val statusSpn=rootView.findViewById<Spinner>(R.id.statusSpnId)
        val statusAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, statusList)
        statusSpn.adapter = statusAdapter
        // Unlike the other filters this list is fixed and never fetched. serachLead sends the
        // selected label text.
        licenseTypeList.add("Select Licence Type")
        licenseTypeList.add("Commercial")
        licenseTypeList.add("Education")
        licenseTypeList.add("Upgrade")
        val licenseTypeSpn=rootView.findViewById<Spinner>(R.id.licenseTypeSpnId)
        val licenseTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, licenseTypeList)
        licenseTypeSpn.adapter = licenseTypeAdapter

        // stageList is empty here. StageDataList later replaces this adapter with
        // AdapterStageDoubleSearch built from the stage names in the server's data.
        val stageTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stageList)
        stageSpinner.adapter = stageTypeAdapter

        // expireNew later sets an AdapterExpireDoubleSearch on this same spinner, replacing this
        // initial adapter built on expiredList.
        val expireSpn=rootView.findViewById<Spinner>(R.id.expiredSpnId)
        val expireAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, expiredList)
        expireSpn.adapter = expireAdapter

        // The label and its id go in at the same index, so stateList6 and stateId6 stay aligned
        // with "0" as the placeholder id.
        stateList6.add("Select Campaign")
        stateId6.add("0")
        // osList is empty until osListNew's callback clears it, adds the three fixed rows and
        // swaps in AdapterOsDoubleSearch.
        val osListSpn=rootView.findViewById<Spinner>(R.id.osSpnId)
        val osAdapter =
                ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, osList)
            osListSpn.adapter = osAdapter

        // This adapter stays in place if runrateNew's request fails or its reply is not a success,
        // because only the success path replaces it.
        val runrateSpn=rootView.findViewById<Spinner>(R.id.runrateKeySpnId)
        val runrateAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, runRateList)
        runrateSpn.adapter = runrateAdapter



        // All fifteen requests are queued together, and their callbacks run in whatever order the
        // replies arrive. Each callback touches only its own lists and spinner, so the order does
        // not affect the result.
        industryListApi()
        associationNameList()
        productNameList()
        submittedByList()
        callerDataList()
        StageDataList()
        campaignListMultiple()
        osListNew()
        leadTypeNew()
        statusNew()
        runrateNew()
        expireNew()
        quantityNew()
        planOfAction()
        typeOfValidationApi()

        // Only positions above 0 fetch sub-industries, because position 0 is the "Select Industry"
        // placeholder. Picking the placeholder again sends no request and leaves any loaded
        // sub-industry list and its visibility as they were.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position>0){
                    industrySubListApi()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // The search button goes through clickListener, which calls serachLead.
        rootView.findViewById<AppCompatButton>(R.id.searchBtnId).setOnClickListener(clickListener)

        return rootView

    }


    // The server reply only has to report success; the spinner entries themselves are fixed.
    private fun  osListNew(){
        // This request uses the same endpoint as associationNameList. Its reply only gates the
        // rows built below.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        osList.clear()
                        val spinnerList   = ArrayList<ModelDoubleOsSpinner>()
                        // The returned array is not used. The call throws JSONException when
                        // "data" is missing, which skips the rest of this block, so the spinner is
                        // left unchanged.
                        jSONObject.getJSONArray("data")
                        // The range -1 until 2 yields i = -1, 0, 1: the "Select Os" placeholder,
                        // "MAC" and "Windows", three rows in all.
                        for (i in -1 until 0 + 2){
                            val spinnerData  = ModelDoubleOsSpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Os"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    osLists = "MAC"
                                    spinnerData.title ="MAC"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "Windows"
                                    spinnerData.title ="Windows"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            osList.add(osLists)

                            // The id is empty and the name is the label, so a selection made
                            // through this addon carries the OS text itself. The placeholder row
                            // becomes ModelOsAddon("", "").
                            oSListid!!.add(ModelOsAddon("",osLists))

                        }

                        try {
                            // The adapter receives the display rows and the addon list as parallel
                            // lists, where row n of one describes row n of the other.
                            val adapterOsSpinner = AdapterOsDoubleSearch(activity!!, 0, spinnerList, oSListid!!)
                            // view!! throws a NullPointerException if the fragment's view is
                            // already gone. The surrounding catch absorbs it and the spinner is
                            // left as it was.
                            val spnId = view!!.findViewById<Spinner>(R.id.osSpnId)
                            spnId.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                // Maps each Volley error class to a user-facing text. Any other class leaves
                // message null.
                message = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else {
                    null
                }
                // activity!! throws once the fragment is detached, and the empty catch keeps that
                // from escaping the error callback.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // Volley sends this map as the form body of the POST. The map is named headers, but it
            // does not set any HTTP headers. The team id comes trimmed from the session, and !!
            // throws a NullPointerException when no team_id is stored.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        // The request goes through the shared VolleySingleton queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Follows the same request and reply handling as osListNew but fills the expiration spinner.
     */
    private fun  expireNew(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        // The display list is cleared before refilling, so a second successful
                        // reply does not stack rows in expireList.
                        expireList.clear()
                        val spinnerList   = ArrayList<ModelDoubleExpireSpinner>()
                        jSONObject.getJSONArray("data")
                        // i runs -1, 0, 1, giving three rows: the "Select Expiration" prompt,
                        // "Yes" and "No".
                        for (i in -1 until 0 + 2){
                            val spinnerData  = ModelDoubleExpireSpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Expiration"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    osLists = "Yes"
                                    spinnerData.title ="Yes"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "No"
                                    spinnerData.title ="No"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            expireList.add(osLists)

                            // The name carries the label text and the id is empty, the same shape
                            // as the OS addons.
                            expireListid!!.add(ModelExpireAddon("",osLists))

                        }

                        try {
                            val adapterOsSpinner = AdapterExpireDoubleSearch(activity!!, 0, spinnerList, expireListid!!)
                            // Looks the spinner up by id inside the try. If the view is gone, the
                            // exception is caught and the adapter set in onCreateView stays.
                            val spnId = view!!.findViewById<Spinner>(R.id.expiredSpnId)
                            spnId.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                // A ServerError and an AuthFailureError get different texts, while network, auth
                // and no-connection failures share the same connection message.
                message = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else {
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // Sends the key stored in R.string.mobileApiCorelDr under the R.string.auth name plus
            // the trimmed team id.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Builds the fixed quantity choices once the shared endpoint replies with success.
     */
    private fun  quantityNew(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { s ->
                try {
                    val jSONObject = JSONObject(s)
                    if (jSONObject.getString("response") == "success") {
                        quanityList.clear()
                        val spinnerList   = ArrayList<ModelDoubleQuantitySpinner>()
                        jSONObject.getJSONArray("data")
                        // The range -1 until 7 gives i = -1 through 6: the prompt plus seven
                        // entries.
                        for (i in -1 until 0 + 7){
                            val spinnerData  = ModelDoubleQuantitySpinner()
                            var osLists = ""
                            when {
                                i < 0 -> {
                                    osLists = ""
                                    spinnerData.title = "Select Quantity"
                                    spinnerData.selected = false
                                }
                                i == 0 -> {
                                    // Every label is used both as the display title and as the
                                    // addon name, so the text shown is the text later carried by a
                                    // selection.
                                    osLists = "1 User & 2 User"
                                    spinnerData.title ="1 User & 2 User"
                                    spinnerData.selected = false
                                }
                                i == 1 -> {
                                    osLists = "3 Users"
                                    spinnerData.title ="3 Users"
                                    spinnerData.selected = false
                                }
                                i == 2 -> {
                                    osLists = "3 Users"
                                    spinnerData.title ="3 Users"
                                    spinnerData.selected = false
                                }
                                i == 3 -> {
                                    osLists = "4 Users & 5 Users"
                                    spinnerData.title ="4 Users & 5 Users"
                                    spinnerData.selected = false
                                }
                                i == 4 -> {
                                    osLists = "6 Users"
                                    spinnerData.title ="6 Users"
                                    spinnerData.selected = false
                                }
                                i == 5 -> {
                                    osLists = "7 Users & 8 Users"
                                    spinnerData.title ="7 Users & 8 Users"
                                    spinnerData.selected = false
                                }
                                i == 6 -> {
                                    osLists = "9 Users & Above"
                                    spinnerData.title ="9 Users & Above"
                                    spinnerData.selected = false
                                }
                            }
                            spinnerList.add(spinnerData)
                            quanityList.add(osLists)

                            // Each of the eight rows, placeholder included, adds one
                            // ModelQuantityAddon with an empty id.
                            quantityListid!!.add(ModelQuantityAddon("",osLists))

                        }

                        try {
                            val adapterOsSpinner = AdapterQuantityDoubleSearch(activity!!, 0, spinnerList, quantityListid!!)
                            // Uses the quantitySpnId field bound in onCreateView rather than
                            // looking the spinner up again.
                            quantitySpnId!!.adapter = adapterOsSpinner
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                var message: String? = null
                // Other error classes produce a null message.
                message = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else {
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (j: java.lang.Exception) {
                }

                progressBar.visibility = View.INVISIBLE
            }) {
            // Same parameters as the other fixed-list requests: the auth key and the trimmed team
            // id.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap<String, String>()
                headers[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                headers["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim()
                return headers
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Fills the plan-of-action spinner with fixed entries once the shared endpoint replies with
     * success.
     */
    private fun planOfAction() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    if (res == "success") {
                        // Clearing first keeps planOFActionList at exactly the rows built below.
                        planOFActionList.clear()
                        val listVal: MutableList<ModelDoublePlanOFActionSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // The closed range -1..2 gives four iterations: the "Select Plan Of
                        // Action" prompt, "Drop", "Need More Validation" and "Turns Negative".
                        for(i in -1..2){
                            var s = ""
                            val obj = ModelDoublePlanOFActionSpinner()
                            if(i < 0){
                                s = ""
                                obj.setTitle("Select Plan Of Action")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "Drop"
                                obj.setTitle("Drop")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "Need More Validation"
                                obj.setTitle("Need More Validation")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Turns Negative"
                                obj.setTitle("Turns Negative")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            planOFActionList.add(s)
                            // The id is empty and the name is the label, so the addon list mirrors
                            // planOFActionList row for row.
                            val objAddon = ModelPlanOfActionAddon("",s)
                            planOFActionListid!!.add(objAddon)
                        }
                        try {
                            // requireActivity throws IllegalStateException when the fragment is
                            // detached, and the catch below absorbs it.
                            val adapter = AdapterPlanOfActionDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                planOFActionListid!!
                            )
                            // Sets the adapter on the spinner bound in onCreateView.
                            planOfActionSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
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
                // requireActivity can throw here too, and the empty catch keeps the callback from
                // failing.
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBar.visibility = View.INVISIBLE

            }) {
            // trim with the predicate it <= ' ' strips leading and trailing characters up to and
            // including space, the same set that Java's String.trim removes.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // getUserDetails() is the same map that other methods read through the userDetails
                // property.
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!!
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Fills the lead type spinner with fixed entries after a success reply from the shared
     * endpoint.
     */
    private fun leadTypeNew() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    if (res == "success") {
                        leadTypesList.clear()
                        val listVal: MutableList<ModelDoubleLeadTyoeSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // Four rows in total: "Select Lead", then "LC", "BD" and "Incoming".
                        for(i in -1..2){
                            var s = ""
                            val obj = ModelDoubleLeadTyoeSpinner()
                            if(i < 0){
                                s = ""
                                obj.setTitle("Select Lead")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "LC"
                                obj.setTitle("LC")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "BD"
                                obj.setTitle("BD")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Incoming"
                                obj.setTitle("Incoming")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            leadTypesList.add(s)
                            // Each addon mirrors its row's label with an empty id.
                            val objAddon = ModelLeadTypeAddon("",s)
                            leadTypeListid!!.add(objAddon)
                        }
                        try {
                            val adapter = AdapterLeadTypeDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                leadTypeListid!!
                            )
                            // Replaces the empty ArrayAdapter that onCreateView put on this
                            // spinner.
                            userTypeSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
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
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBar.visibility = View.INVISIBLE

            }) {
            // The team id is trimmed before it is sent, as in the other fixed-list requests.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!!
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
    /**
     * Fills the status spinner with fixed entries after a success reply.
     */
    private fun statusNew() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val res = jsonObject.getString("response")
                    if (res == "success") {
                        statusList.clear()
                        val listVal: MutableList<ModelDoubleStatusSpinner> = ArrayList()
                        // throws if the response carries no "data" array
                        jsonObject.getJSONArray("data")
                        // -1..3 is inclusive, so five rows: the "Select Status" prompt followed by
                        // "Qualified", "Unqualified", "Under Validation" and "Pending".
                        for(i in -1..3){
                            var s = ""
                            val obj = ModelDoubleStatusSpinner()
                            if(i < 0){
                                s = ""
                                obj.setTitle("Select Status")
                                obj.setSelected(false)
                            } else if(i == 0){
                                s = "Qualified"
                                obj.setTitle("Qualified")
                                obj.setSelected(false)
                            } else if(i == 1){
                                s = "Unqualified"
                                obj.setTitle("Unqualified")
                                obj.setSelected(false)
                            } else if(i == 2){
                                s = "Under Validation"
                                obj.setTitle("Under Validation")
                                obj.setSelected(false)
                            } else if(i == 3){
                                s = "Pending"
                                obj.setTitle("Pending")
                                obj.setSelected(false)
                            }
                            listVal.add(obj)
                            // These labels are the display texts. serachLead rewrites "Qualified"
                            // when it builds the status parameter.
                            statusList.add(s)
                            val objAddon = ModelStatusAddon("",s)
                            statusListid!!.add(objAddon)
                        }
                        try {
                            val adapter = AdapterStatusDoubleSearch(
                                requireActivity(),
                                0,
                                listVal,
                                statusListid!!
                            )
                            // Looked up through requireView, which throws IllegalStateException
                            // once the view is destroyed. The catch below absorbs that.
                            val statusSpnId: Spinner? = requireView().findViewById(R.id.statusSpnId)
                            statusSpnId!!.setAdapter(adapter)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { error ->
                val message: String?
                message =
                    if (error is NetworkError) {
                        "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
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
                try {
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBar.visibility = View.INVISIBLE

            }) {
            // Same parameters as the other fixed-list requests.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamID: String = sessionManager!!.getUserDetails()["team_id"]!!
                val trimTeamId: String = teamID.trim { it <= ' '}
                params["teamID"] = trimTeamId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    //Runrate list: fixed entries, loaded once the association list request succeeds
    private fun runrateNew(){
        // Shows the shared progress bar until this request finishes, whether it succeeds or fails.
        progressBar.visibility=View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val responne: String = obj.getString("response")
                    // Only a "success" reply rebuilds the lists. Any other value leaves the
                    // spinner with the adapter set in onCreateView.
                    if (responne == "success") {
                        runrateList.clear()
                        val foods: MutableList<ModelDoubleRunrateSpinner> = ArrayList()
                        // The array is fetched only so that a reply without "data" throws
                        // JSONException and skips the rebuild.
                        val itemArr = obj.getJSONArray("data")
                        // Index -1 adds the placeholder row, so spinner position 0 is always
                        // "Select Status". The loop makes three rows: placeholder, "Runrate"
                        // and "Key".
                        for (i in -1 until 2) {

                            val fd =ModelDoubleRunrateSpinner()
                            val runrate: String
                            if (i < 0) {
                                runrate=""
                                fd.setTitle("Select Status")
                                fd.setSelected(false)
                            }else if (i==0){

                                runrate="Runrate"
                                fd.setTitle("Runrate")
                                fd.setSelected(false)
                            }
                            else if (i==1){

                                runrate="Key"
                                fd.setTitle("Key")
                                fd.setSelected(false)
                            }
                            else{
                                runrate=""
                            }

                            foods.add(fd)
                            runrateList.add(runrate)
                            // Each runrate addon holds an empty id and the label as name, so the
                            // runrate selections carry the label text.
                            val adm = ModelRunrateAddon("",runrate)
                            runrateListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleRunrateSpinner> = AdapterRunrateDoubleSearch(
                                requireActivity(), 0, foods,runrateListid!!)
                            // The spinner is found by id. If the view is already gone, requireView
                            // throws and the catch leaves the spinner untouched.
                            val sItems = requireView().findViewById<Spinner>(R.id.runrateKeySpnId)
                            sItems.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    null
                }
                // Guards the toast, since activity!! throws when the fragment is detached.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The team id is trimmed before sending.
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }



    //Association Name list Function
    private fun associationNameList(){
        progressBar.visibility=View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    val responne: String = obj.getString("response")
                    // A reply without "success" leaves the association spinner without a real
                    // adapter, because none is set for it in onCreateView.
                    if (responne == "success") {
                        associationNameList.clear()
                        val foods: MutableList<ModelDoubleAssociationSpinner> = ArrayList()
                        val itemArr = obj.getJSONArray("data")
                        // One row per element of "data" plus the placeholder: a three-element
                        // array yields four rows, at positions 0 to 3.
                        for (i in -1 until itemArr.length()) {

                            val fd =ModelDoubleAssociationSpinner()
                            val association_id: String
                            val association_name: String
                            if (i < 0) {
                                association_name=""
                                association_id=""
                                fd.setTitle("Select Association Name")
                                fd.setSelected(false)
                            }else{
                                // The id and the name are both read from "association_name", so
                                // each addon's id equals its name.
                                association_id=itemArr.getJSONObject(i)["association_name"].toString()
                                association_name=itemArr.getJSONObject(i)["association_name"].toString()
                                fd.setTitle(association_name)
                                fd.setSelected(false)
                            }

                            foods.add(fd)
                            associationNameList.add(association_name)
                            // The addon list grows in step with foods and associationNameList, one
                            // entry per row.
                            val adm =ModelAssociationAddon(association_id,association_name)
                            associationListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleAssociationSpinner> = AdapterAssociationDoubleSearch(
                                requireActivity(), 0, foods,associationListid!!)
                            // Sets the adapter on the spinner bound in onCreateView. A failure is
                            // printed and otherwise ignored.
                            associationSpinner!!.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The team id is trimmed before sending.
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //Submitted By List
    private fun submittedByList(){
        // Loads the people who submit leads from Url.submittedBy.
        progressBar.visibility=View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, Url.submittedBy,
            Response.Listener { response ->


                try {
                    val obj = JSONObject(response)
                    // This endpoint's status key is spelled "responce". A reply that lacks the key
                    // throws JSONException and the spinner is not rebuilt.
                    val responne: String = obj.getString("responce")
                    if (responne == "success") {
                        submittedByNameList.clear()
                        val foods: MutableList<ModelDoubleSubmittedBySpinner> = ArrayList()
                        val itemArr = obj.getJSONArray("data")
                        // Placeholder first, then one row per server element, each read from its
                        // "id" and "name" fields.
                        for (i in -1 until itemArr.length()) {

                            val fd =ModelDoubleSubmittedBySpinner()
                            var id: String
                            val name: String
                            if (i < 0) {
                                name=""
                                id=""
                                fd.setTitle("Select Submitted By")
                                fd.setSelected(false)
                            }else{
                                // Unlike the fixed lists, these addons carry a real server id next
                                // to the display name.
                                id=itemArr.getJSONObject(i)["id"].toString()
                                name=itemArr.getJSONObject(i)["name"].toString()
                                fd.setTitle(name)
                                fd.setSelected(false)
                            }

                            foods.add(fd)
                            submittedByNameList.add(name)
                            val adm = ModelSubmitedByAddon(id,name)
                            submittedByListid!!.add(adm)
                        }

                        //Put the items into the spinner
                        try {
                            val madapter: ArrayAdapter<ModelDoubleSubmittedBySpinner> = AdapterSubmittedByDoubleSearch(
                                requireActivity(), 0, foods,submittedByListid!!)
                            // The spinner is found through requireView. serachLead reads the
                            // submitted-by choices from
                            // AdapterSubmittedByDoubleSearch.associationId, not from this list.
                            val sItems = requireView().findViewById<Spinner>(R.id.submittedBySpnId)
                            sItems.adapter = madapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                }


                progressBar.visibility = View.INVISIBLE

            },
            Response.ErrorListener { volleyError ->
                val message: String? = if (volleyError is NetworkError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    "Connection TimeOut! Please check your internet connection."
                } else{
                    null
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){

                }

                progressBar.visibility=View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // toString on a missing map entry yields the text "null", so an absent email is
                // sent as that word and not as an empty value.
                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This request uses the key "teamId" and sends the value untrimmed, while other
                // requests use "teamID" or "team_id".
                params["teamId"] = sessionManager!!.userDetails["team_id"].toString()
                return params
            }
        }
        // Each call queues its request on the shared VolleySingleton queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }




    /**
     * Posts the user's email and the API key, then rebuilds the caller spinner from the "data"
     * array. The request goes through the shared VolleySingleton queue.
     */
    private fun callerDataList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.callerList, { response ->
            try {
                val jsonObject = JSONObject(response)
                // The caller endpoint also answers with the "responce" spelling.
                if (jsonObject.getString("responce") == "success") {
                    callerNameList.clear()
                    val doubleCallerSpinnerList = ArrayList<ModelDoubleCallerSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    // Starting at -1 puts the "Select Caller" placeholder at position 0, with an
                    // empty id and an empty name.
                    var j = -1
                    val secondArraySize: Int = jsonArray.length()
                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleCallerSpinner()
                        var id = ""
                        var name = ""
                        if (i < 0) {
                            empData.setTitle("Select Caller")
                            empData.setSelected(false)
                        } else {
                            // The id and the name come from each element's "id" and "name" fields.
                            // serachLead sends the caller selections from
                            // AdapterCallerDoubleSearch.associationId.
                            id = jsonArray.getJSONObject(i).get("id").toString()
                            name = jsonArray.getJSONObject(i).get("name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleCallerSpinnerList.add(empData)
                        callerNameList.add(name)
                        val callerAddon = ModelCallerAddon(id, name)
                        // Appends one addon per row, so callerListid lines up with
                        // doubleCallerSpinnerList.
                        callerListid!!.add(callerAddon)
                    }

                    try {
                        // activity!! throws when detached, and the surrounding catch absorbs it.
                        callerSpnId!!.adapter = AdapterCallerDoubleSearch(activity!!, 0, doubleCallerSpinnerList, callerListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                // Only the email and the auth key are sent. This request has no team parameter.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads stage names from Url.stagesList into the stage spinner.
     */
    private fun StageDataList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.stagesList, { response ->
            try {
                val jsonObject = JSONObject(response)
                // The stage endpoint uses the "responce" spelling as well.
                if (jsonObject.getString("responce") == "success") {
                    stageNameList.clear()
                    val doubleStageSpinnerList = ArrayList<ModelDoubleStageSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    var j = -1
                    val secondArraySize: Int = jsonArray.length()
                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleStageSpinner()
                        var name = ""
                        if (i < 0) {
                            empData.setTitle("Select Stage")
                            empData.setSelected(false)
                        } else {
                            // Only "stage_name" is read. Each stage addon gets an empty id, so
                            // stage selections carry names.
                            name = jsonArray.getJSONObject(i).get("stage_name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleStageSpinnerList.add(empData)
                        stageNameList.add(name)
                        val stageAddon = ModelStageAddon("", name)
                        stageListid!!.add(stageAddon)
                    }
                    try {
                        // Replaces the empty ArrayAdapter that onCreateView set on stageSpinner.
                        stageSpinner!!.adapter = AdapterStageDoubleSearch(activity!!, 0, doubleStageSpinnerList, stageListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                // Sends the email and the auth key with no team parameter, as in callerDataList.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads campaigns from Url.personalReportCampaignList. serachLead later reads the chosen
     * campaign ids from AdaptercampaignDoubleSearch.associationId.
     */
    private fun campaignListMultiple() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.personalReportCampaignList, { response ->
            try {
                val jsonObject = JSONObject(response)
                // This endpoint answers with "response", spelled the usual way.
                if (jsonObject.getString("response") == "success") {
                    camapignList.clear()
                    val doubleCampaignSpinnerList = ArrayList<ModelDoubleCampaignSpinner>()
                    val jsonArray = jsonObject.getJSONArray("data")
                    val secondArraySize: Int = jsonArray.length()
                    var j = -1

                    // index -1 is the placeholder entry shown before any real item
                    for (i in j until secondArraySize) {
                        val empData = ModelDoubleCampaignSpinner()
                        var id = ""
                        var name = ""
                        if (i < 0) {
                            empData.setTitle("Select Campaign")
                            empData.setSelected(false)
                        } else {
                            // Each campaign contributes its "id" and "name". The placeholder keeps
                            // both empty.
                            id = jsonArray.getJSONObject(i).get("id").toString()
                            name = jsonArray.getJSONObject(i).get("name").toString()
                            empData.setTitle(name)
                            empData.setSelected(false)
                        }
                        doubleCampaignSpinnerList.add(empData)
                        camapignList.add(name)
                        // One ModelCampaignAddon per row, placeholder included, in spinner order.
                        val callerAddon = ModelCampaignAddon(id, name)
                        campaignListid!!.add(callerAddon)
                    }

                    try {
                        // activity!! throws when detached, and the catch leaves the spinner as it
                        // was.
                        campaignSpinner!!.adapter = AdaptercampaignDoubleSearch(activity!!, 0, doubleCampaignSpinnerList, campaignListid!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            progressBar.visibility = View.INVISIBLE
        }, { error: VolleyError? ->
            val message: String? = when (error) {
                is NetworkError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ServerError -> {
                    "The server could not be found. Please try again after some time!!"
                }
                is AuthFailureError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is ParseError -> {
                    "Parsing error! Please try again after some time!!"
                }
                is NoConnectionError -> {
                    "Cannot connect to Internet...Please check your connection!"
                }
                is TimeoutError -> {
                    "Connection TimeOut! Please check your internet connection."
                }
                else -> {
                    null
                }
            }
            try {
                Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
            } catch (e: java.lang.Exception) {
            }
            progressBar.visibility = View.INVISIBLE
        }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val teamId = sessionManager.userDetails["team_id"].toString()
                // Sent under "team_id". A missing entry becomes the text "null" through toString
                // before trimming.
                params["team_id"] = teamId.trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads products from Url.personalReportProductList into the product spinner. Unlike the other
     * loaders this method is public.
     */
    fun productNameList() {
        progressBar.visibility = View.VISIBLE
        //Using POST method for sending request farward
        val stringRequest = object : StringRequest(
            Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getString("response")
                    if (responseCode == "success") {
                        // Clears only productNameList. productNameListid and prodcutListid are
                        // appended to below.
                        productNameList.clear()

                        var dataSpinner = ArrayList<ModelDoubleProductSpinner>()

                        //Initializing product aaray
                        val productArray: JSONArray = jsonObject.getJSONArray("data")

                        // index -1 adds the "Select Product Name" placeholder entry
                        for (i in -1 until productArray.length()) {
                            // Nullable by declaration, but both branches assign a new object
                            // before it is added.
                            var productTitle: ModelDoubleProductSpinner?=null
                            val productName: String
                            var singleProductId= ""
                            var spiProductName = ""
                            if (i < 0) {
                                productTitle = ModelDoubleProductSpinner()


                                productTitle.setTitle("Select Product Name")
                                productTitle.setSelected(false)

                            } else {
                                // Each product row is built from the element's "id" and "product"
                                // fields. The placeholder keeps an empty id and an empty name.
                                singleProductId = productArray.getJSONObject(i).get("id").toString()
                                productName = (productArray.getJSONObject(i).get("product")).toString()
                                spiProductName = productName

                                productTitle = ModelDoubleProductSpinner()

                                productTitle.setTitle(spiProductName)
                                productTitle.setSelected(false)
                            }
                            dataSpinner.add(productTitle)
                            // The id list and the name list receive entries in the same order as
                            // dataSpinner.
                            productNameListid.add(singleProductId)
                            productNameList.add(spiProductName)

                            // Each addon pairs the product id with its display name.
                            val addon = ModelProductAddon(singleProductId, spiProductName)
                            prodcutListid!!.add(addon)

                        }


                        try {
                            // Inside this lambda, this refers to the fragment, because the lambda
                            // is a constructor argument of the anonymous request and not part of
                            // its body.
                            productSpinner!!.adapter =
                                AdapterProductLeadSearchDoubleSearch(this!!.activity!!, 0, dataSpinner, this!!.prodcutListid!!)

                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                progressBar.visibility = View.INVISIBLE
            },
            Response.ErrorListener { error ->
                var message: String? = null
                // Error classes outside this chain leave message null.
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
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {

                }

                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                // !! throws a NullPointerException when the session has no team_id. Otherwise the
                // value is trimmed and sent as "team_id".
                params["team_id"] =
                    sessionManager!!.getUserDetails().get("team_id")!!.toString().trim { it <= ' ' }

                return params
            }
        }

        // Uses the shared VolleySingleton queue, like the other lists.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //get industry list
    private fun industryListApi() {
        // Fetches industries from Url.industryList into a plain ArrayAdapter of names.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object :
            StringRequest(Request.Method.POST, Url.industryList, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint uses the "responce" spelling.
                    val responseCode = jsonObject.getString("responce")
                    if (responseCode == "success") {
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        industryListname.clear()
                        industryListId.clear()
                        // The placeholder pair is added before the server entries. With two server
                        // items the lists become ["Select Industry", a, b] and ["0", idA, idB], so
                        // the spinner position indexes both lists.
                        industryListname.add("Select Industry")
                        industryListId.add("0")
                        for (i in 0 until dataArray.length()) {
                            val id: String = dataArray.getJSONObject(i).getString("id").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("name").toString()
                            industryListname.add(name)
                            industryListId.add(id)
                        }
                        // The spinner shows only names. serachLead and industrySubListApi turn a
                        // position back into an id through industryListId.
                        industrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industryListname
                                )
                            }
                        // Hidden on every path, including a non-success reply and a JSON failure.
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            // Sends the email and the auth key. No team parameter is included.
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                )
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //industry sub list
    private fun industrySubListApi() {
        // Called only when a real industry is selected. It shows or hides the sub-industry
        // controls depending on the reply.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object :
            StringRequest(Request.Method.POST, Url.industrySubList, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCode = jsonObject.getString("responce")
                    if (responseCode == "success") {
                        // On success the sub spinner, its label and its divider become visible.
                        subIndustrySpinner.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.subTxtId).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.subLineId).visibility = View.VISIBLE
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        industrySubListId.clear()
                        industrySubListName.clear()
                        // No placeholder is added, so with one or more items position 0 is the
                        // first sub-industry. serachLead therefore sends a sub id whenever this
                        // list is non-empty.
                        for (i in 0 until dataArray.length()) {
                            val id: String = dataArray.getJSONObject(i).getString("id").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("name").toString()
                            industrySubListName.add(name)
                            industrySubListId.add(id)
                        }
                        subIndustrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            }
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        // On a non-success reply the controls are hidden and both lists are
                        // emptied. serachLead then sees size 0 and sends an empty subIndustry.
                        subIndustrySpinner.visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.subTxtId).visibility = View.GONE
                        requireView().findViewById<View>(R.id.subLineId).visibility = View.GONE
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        // Resetting to an adapter over the now-empty list clears the entries the
                        // spinner showed before.
                        subIndustrySpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    industrySubListName
                                )
                            }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                )
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                // Volley builds the body from getParams when it sends the request, so this reads
                // the industry position at that moment. For example, position 2 sends
                // industryListId[2], the second server industry's id.
                params.put(
                    getString(R.string.industryId),
                    industryListId[industrySpinner.selectedItemPosition].toString()
                )
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //get type of validation list
    private fun typeOfValidationApi() {
        // Loads validation types from Url.typeOfValidation into a plain ArrayAdapter.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.typeOfValidation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint answers with "response".
                    val responseCode = jsonObject.getString("response")
                    if (responseCode == "success") {
                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        typeOfValidationName.clear()
                        typeOfValidationId.clear()
                        typeOfValidationName.add("Select Type Of Validation")
                        // The "0" placeholder id keeps typeOfValidationId aligned with the spinner
                        // positions.
                        typeOfValidationId.add("0")
                        for (i in 0 until dataArray.length()) {
                            // The id comes from "value" and the display text from "key". An
                            // element {"key":"Phone","value":"3"} would show Phone and later send
                            // 3.
                            val id: String = dataArray.getJSONObject(i).getString("value").toString()
                            val name: String =
                                dataArray.getJSONObject(i).getString("key").toString()
                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        typeOfValidationSpinner.adapter =
                            activity!!.let {
                                ArrayAdapter(
                                    it,
                                    R.layout.item_spinner,
                                    R.id.spnTxtId,
                                    typeOfValidationName
                                )
                            }
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String>? {
                val params: HashMap<String, String> = HashMap()
                // Only the auth key is sent for this list.
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Posts every filter to Url.searchLeads. When the reply's "data" array is non-empty, it opens
     * FragmentMainActivity and passes the raw reply text along.
     */
    private fun serachLead() {
        progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE stops the window from receiving touches while the search runs. Every
        // outcome below clears it again.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val postRequest: StringRequest = object : StringRequest(
            Method.POST, Url.searchLeads,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        // The search endpoint uses the "responce" spelling.
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            // An empty "data" array stays on this screen and shows "No Record
                            // Available" instead of navigating.
                            if (jsonArray.length() != 0) {
                                // The extras carry the fragment name "Leads Search", the whole
                                // reply string under "data", and "side" under "place".
                                startActivity(Intent(activity!!,FragmentMainActivity::class.java).putExtra(getString(R.string.fragName),"Leads Search").putExtra("data",response).putExtra("place","side"))
                            } else {
                               activity?.toast("No Record Available")
                            }
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        } else {
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        }
                    } catch (e: JSONException) {
                        // A reply that cannot be parsed is reported to the user as "No Record
                        // Available".
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        activity?.toast("No Record Available")
                    }
                }
            }, object : Response.ErrorListener {
                // Every Volley error gives the same connection message and unlocks the window.
                override fun onErrorResponse(volleyError: VolleyError) {
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            }) {

            // Volley calls this while building the body, so it reads the form state at send time.
            // If the view has been destroyed by then, requireView throws IllegalStateException.
            @Throws(AuthFailureError::class)
            override fun getParams() =
                mutableMapOf<String, String>().apply {
                    // A missing email is sent as the text "null", through toString on a null
                    // entry.
                    put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                    put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                    // The team id goes untrimmed under "team_id" here.
                    put("team_id", sessionManager.userDetails.get("team_id").toString())

                    // The date texts are sent as displayed after trimming. Their format is
                    // whatever the date listeners write into these views.
                    val dateFrom = requireView().findViewById<TextView>(R.id.dateFormTxtId).text.toString()
                    put("dateFrom",dateFrom.trim().toString())
                    val dateTo = requireView().findViewById<TextView>(R.id.dateToTxtId).text.toString()
                    put("dateTo",dateTo.trim().toString())

                    val dateTypeSpn = requireView().findViewById<Spinner>(R.id.dateTypeSpnId).selectedItem.toString()
                    // The check matches the prompt by its text, so renaming the first dateType
                    // entry would require changing this string too.
                    if (dateTypeSpn.trim().toString().equals("Select Date Type")){
                        put("dateType","")
                    }else{
                        val dateTypeSpnnn = requireView().findViewById<Spinner>(R.id.dateTypeSpnId).selectedItem.toString()
                        put("dateType",dateTypeSpnnn.trim().toString())
                    }
                    // The multi-select filters send the choices ticked in their lists, joined with
                    // commas; nothing ticked is sent as an empty string. The server receives every
                    // key on every search.
                    if (leadTypeUpdateList.isNotEmpty()){
                        // With {"LC","BD"} this produces "LC,BD" or "BD,LC", since HashSet order
                        // is not fixed.
                        val userTypeSpnnn = leadTypeUpdateList.joinToString(",")
                        put("leadType",userTypeSpnnn.trim().toString())
                    }else{
                        put("leadType","")
                    }
                    if (statusUpdateList.isNotEmpty()){
                        // "Qualified" (position 1) is always sent as the literal "Approved".
                        val statuss = statusUpdateList.joinToString(",") { if (it == "Qualified") "Approved" else it }
                        // For {"Qualified","Pending"} the value becomes "Approved,Pending" in some
                        // order.
                        put("status",statuss.trim().toString())
                    }else{
                        put("status","")
                    }

                    // Position 0 is "Select Licence Type", which is sent as an empty value.
                    val licenseTypeSpnId = requireView().findViewById<Spinner>(R.id.licenseTypeSpnId).selectedItemPosition
                    if (licenseTypeSpnId !=0){
                        val licenseTypeSpn = requireView().findViewById<Spinner>(R.id.licenseTypeSpnId).selectedItem.toString()
                        put("licenseType",licenseTypeSpn.trim().toString())
                    }else{
                        put("licenseType","")
                    }
                    if (typeOfValidationSpinner.selectedItemPosition !=0){
                        // Position 2 sends typeOfValidationId[2], the "value" of the second server
                        // entry, because index 0 holds the "0" placeholder.
                        val typeOfValidationSpnId = typeOfValidationId[typeOfValidationSpinner.selectedItemPosition].toString()
                        put("validation_type",typeOfValidationSpnId.trim().toString())
                    }else{
                        put("validation_type","")
                    }
                    val quantityy = requireView().findViewById<EditText>(R.id.qunatityEdtTxtId).text.toString()
                    // Text typed in the quantity field takes precedence. "5 " is sent as "5", and
                    // a blank field falls back to the joined quaantityUpdateList, which is "" when
                    // the set is empty.
                    if (quantityy.trim().toString().length > 0 ){
                        val quantityyy = requireView().findViewById<EditText>(R.id.qunatityEdtTxtId).text.toString()
                        put("quantity",quantityyy.trim().toString())
                    }else{
                        put("quantity",quaantityUpdateList.joinToString(","))
                    }
                    // Always joined. An empty stage set sends an empty string.
                    put("stage",stageUpdateList.joinToString(","))

                    // A real industry position sends its id. With the placeholder selected, both
                    // industry and subIndustry are sent empty.
                    if (industrySpinner.selectedItemPosition != 0){
                        val industryListIddd = industryListId[industrySpinner.selectedItemPosition].toString()
                        put("industry",industryListIddd.trim().toString())
                        // Indexes the sub id list by the sub spinner's position. The list has no
                        // placeholder, so position 0 sends the first sub-industry id.
                        if (industrySubListId.size > 0){
                            val industryListIdd = industrySubListId[subIndustrySpinner.selectedItemPosition].toString()
                            put("subIndustry",industryListIdd.trim().toString())
                        }else{
                            put("subIndustry","")
                        }
                    }else{
                        put("industry","")
                        put("subIndustry","")
                    }

                    // Caller ids come from the associationId collection held on
                    // AdapterCallerDoubleSearch and are joined with commas.
                    if (AdapterCallerDoubleSearch.associationId.isNotEmpty()){
                        val vendorListIdd = AdapterCallerDoubleSearch.associationId.joinToString(",")
                        put("caller",vendorListIdd.trim().toString())
                    }else{
                        put("caller","")
                    }
                    // Submitted-by ids come from AdapterSubmittedByDoubleSearch's shared
                    // associationId collection.
                    if (AdapterSubmittedByDoubleSearch.associationId.isNotEmpty()){
                        val tl_Idd = AdapterSubmittedByDoubleSearch.associationId.joinToString(",")
                        put("submittedBy",tl_Idd.trim().toString())
                    }else{
                        put("submittedBy","")
                    }
                    // The runrate choices are joined labels, such as "Runrate,Key", in set order.
                    if (runrateUpdateList.isNotEmpty()){
                        val runrateKeySpnId = runrateUpdateList.joinToString(",")
                        put("runrateKey",runrateKeySpnId.trim().toString())
                    }else{
                        put("runrateKey","")
                    }
                    // The OS choices are sent as their labels, "MAC" and "Windows".
                    if (osUpdateList.isNotEmpty()){
                        val osSpnId = osUpdateList.joinToString(",")
                        put("os",osSpnId.trim().toString())
                    }else{
                        put("os","")
                    }
                    // The id lists are sent as the list's string form without the surrounding brackets
                    if (AdapterProductLeadSearchDoubleSearch.productId.isNotEmpty()){
                        var productId = AdapterProductLeadSearchDoubleSearch.productId.toString()
                        var listLength = AdapterProductLeadSearchDoubleSearch.productId.toString().length
                        var endIndex = listLength-1
                        // For ids [12, 7] the string form is "[12, 7]", and substring(1, length -
                        // 1) gives "12, 7". The separator is a comma and a space, unlike the
                        // joinToString(",") values above.
                        productId = productId.substring(1,endIndex)
                       put("product_id",productId)
                    }else{
                        put("product_id","")
                    }

                    // Product type ids are turned into text with the same bracket-stripping steps
                    // as product ids.
                    if (AdapterProductTypeLeadSearchDoubleSearch.productId.isNotEmpty()){
                        var productTypeId = AdapterProductTypeLeadSearchDoubleSearch.productId.toString()
                        var listLength = AdapterProductTypeLeadSearchDoubleSearch.productId.toString().length
                        var endIndex = listLength-1
                        productTypeId = productTypeId.substring(1,endIndex)
                        put("product_type_id",productTypeId)
                    }else{
                        put("product_type_id","")
                    }

                    // Any exception while joining the campaign ids falls back to an empty campaign
                    // value.
                    if (AdaptercampaignDoubleSearch.associationId.isNotEmpty()){
                       try {
                           val campaignListIdd = AdaptercampaignDoubleSearch.associationId.joinToString(",")
                           put("campaign",campaignListIdd)
                       } catch (e: Exception) {
                           put("campaign","")
                       }
                    }else{
                        put("campaign","")
                    }

                    // Expiration choices are sent as "Yes" or "No" labels, joined with commas.
                    if (expireUpdateList.isNotEmpty()){
                        val expiredSpnId = expireUpdateList.joinToString(",")
                        put("expired",expiredSpnId.trim().toString())
                    }else{
                        put("expired","")
                    }
                    // action_plan is taken from the text shown in planofActionShoww, trimmed. A
                    // blank view sends an empty value.
                    val actionPlann = planofActionShoww.text.toString()
                    if (actionPlann.trim().toString().equals("")){
                        put("action_plan","")
                    }else{
                        val actionPlannn = planofActionShoww.text.toString()
                        put("action_plan",actionPlannn.trim().toString())
                    }

                    var associationID = associationUpdateList.toString()
                    var listLength = associationUpdateList.toString().length
                    var endIndex = listLength-1
                    // For {"A","B"} the set prints as "[A, B]" and the result is "A, B". An empty
                    // set prints "[]", and substring(1, 1) then gives "".
                    associationID = associationID.substring(1,endIndex)
                    put("association_name",associationID)

                    // Subtracting a key from a Map returns a new map without that entry, so the
                    // logged copy leaves out the R.string.auth parameter while the request still
                    // sends it.
                    Log.d("searchdata",(this - getString(R.string.auth)).toString())
                }
        }
        // The search request is queued on the same shared VolleySingleton queue as the list
        // loaders.
        VolleySingleton.getInstance()?.addToRequestQueue(postRequest)
    }

}
