/*
 * Builds a personal report search screen. On creation it binds the views, puts prompt-only
 * adapters on the pickers and starts POST requests on the shared Volley queue that fill the
 * pickers and the column checklist. A search sends the chosen filters, the checked columns, a
 * start offset and a page length of 10. The reply fills a one-column list whose columns follow the
 * flags held in AdapterCheckBox. Much of the filter state lives in companion fields and in
 * companion collections of the adapters, so it outlives one instance; the clear button wipes it
 * and restarts the host activity. The paging arrows move rightClick by 10 and repeat the same
 * search with a new offset.
 */
package com.quarivik.coreldr.Fragment

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Adapter.AdapterCheckBox
import com.quarivik.coreldr.Adapter.AdapterSearchPersonal
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelCampaignAddon
import com.quarivik.coreldr.Model.ModelCheckBox
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.Model.ModelPersoanlSearchData
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.Model.ModelRegionAddon
import java.util.Calendar
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterAssociationDouble
import com.quarivik.coreldr.Adapter.AdapterCampaignDouble
import com.quarivik.coreldr.Adapter.AdapterIndustryDouble
import com.quarivik.coreldr.Adapter.AdapterProductDouble
import com.quarivik.coreldr.Adapter.AdapterProductTypeDouble
import com.quarivik.coreldr.Adapter.AdapterRegionDouble
import com.quarivik.coreldr.R
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.quarivik.coreldr.Model.ModelDoubleSpinnerRegion
import android.annotation.SuppressLint
import android.content.Context
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.Model.ModelDoubleIndustrySpinner

/**
 * Every network callback writes into views that onCreateView binds. The private loader methods
 * must therefore run only after that binding, and onCreateView starts them itself as its last
 * step. Responses arrive later on the main thread through Volley, so the views must still be bound
 * when a reply comes in.
 */
class PersonalReportNewFragment : Fragment() {

    /**
     * Companion members belong to the class, not to one instance, so they keep their values for
     * the whole process. Values set while one screen is open stay until code clears them, which is
     * why onCreateView and the clear button empty several of these sets. The lateinit views here
     * are valid only after onCreateView has run. Each run points them at the views of the instance
     * that ran it.
     */
    companion object {
        lateinit var associationShow: TextView
        lateinit var campaignShow: TextView
        lateinit var cityShow: TextView

        lateinit var citySpinner: Spinner
        lateinit var industryShow: TextView
        lateinit var llcity: LinearLayout
        lateinit var llprodcuttype: LinearLayout
        lateinit var productShow: TextView
        lateinit var producttypeShow: TextView
        lateinit var producttypeSpinner: Spinner


        lateinit var progressBarId: ProgressBar
        lateinit var regionShow: TextView

        var cityNameList: MutableList<String> = arrayListOf()
        var productTyepeNameList: MutableList<String> = arrayListOf()
        /**
         * checkedFilter must hold at least one entry before searchValidation lets a search run.
         * The search sends it in its list text form, so two entries "a" and "b" travel as "[a,
         * b]".
         */
        var checkedFilter: MutableList<String> = arrayListOf()
        /**
         * Being HashSets, these drop a repeated entry on insert. The clear button empties every
         * one of them. onCreateView empties only the region, association, industry and campaign
         * sets.
         */
        var cityUpdateList: HashSet<String> = HashSet()
        var regionUpdateList: HashSet<String> = HashSet()
        var productUpdateList: HashSet<String> = HashSet()
        var regionwiseCityUpdateList: HashSet<String> = HashSet()
        var productTYpeUpdateList: HashSet<String> = HashSet()
        var productTYpeChildUpdateList: HashSet<String> = HashSet()
        var industryUpdateList: HashSet<String> = HashSet()
        var associationUpdateList: HashSet<String> = HashSet()
        var campaignUpdateList: HashSet<String> = HashSet()
        /**
         * The clear button resets most of these strings to empty. searchMethod declares parameters
         * with the same names, which hide these fields inside it, so a search does not write them.
         */
        var searchitemCity: String = ""
        var searchitemCampaign: String = ""
        var searchitemRegion: String = ""
        var searchitemIndustry: String = ""
        var searchitemAssociation: String = ""
        var searchitemCheckBox: String = ""
        var searchitemDateType: String = ""
        var searchitemStartDate: String = ""
        var searchitemEndDate: String = ""
        var searchitemProduct: String = ""
        var searchitemProductType: String = ""
        var cityRegion: String = ""
        var productType: String = ""
    }

    /**
     * These are the two paging arrows. Their visibility is set by their own click handlers and
     * again by each search reply, and the reply has the last word because it arrives after the
     * click.
     */
    private lateinit var right: ImageView
    private lateinit var left: ImageView

    /**
     * Both adapters are built anew after each load instead of being updated in place. A new list
     * is shown by assigning a new adapter to the RecyclerView.
     */
    private var adapterCheckBox: AdapterCheckBox? = null
    private var adapterSearchPersonal: AdapterSearchPersonal? = null

    lateinit var regionSpinner: Spinner
    lateinit var industrySpinner: Spinner
    lateinit var associationSpinner: Spinner
    lateinit var dateTypeSpnId: Spinner
    private var date: String? = null

    lateinit var llcheckBox: LinearLayout
    lateinit var recyclerViewId: RecyclerView
    lateinit var rvCheckBox: RecyclerView
    lateinit var rvSearch: RecyclerView
    lateinit var btnFilter: Button
    lateinit var fromDate: TextView
    lateinit var offsetvalue: TextView

    lateinit var rrlofset: RelativeLayout

    lateinit var llfilter: LinearLayout
    lateinit var btnClear: Button
    lateinit var btnSearch: Button
    lateinit var btnReportList: Button

    lateinit var llSearch: LinearLayout

    lateinit var llfiltersAll: LinearLayout
    internal var mYear: Int = 0
    internal var mMonth: Int = 0
    internal var mDay: Int = 0
    lateinit var toDate: TextView

    lateinit var sessionManager: SessionManager
    /**
     * Each of these lists pairs ids with names for one double-select adapter. Index n lines up
     * with index n of the spinner model list built in the same loop, and the placeholder pair sits
     * at index 0.
     */
    private lateinit var regionNameListid: MutableList<ModelRegionAddon>
    private lateinit var productListid: MutableList<ModelProductAddon>
    private lateinit var campaignListid: MutableList<ModelCampaignAddon>
    private lateinit var industryListid: MutableList<ModelIndustryAddon>
    private lateinit var associationListid: MutableList<ModelAssociationAddon>
    /**
     * The region, industry and association loaders clear these name lists and refill them. The
     * placeholder slot gets an empty string, because the name variable stays empty on the first
     * pass of their loops.
     */
    private val regionNameList = ArrayList<String>()
    private val productNameList = ArrayList<String>()
    private val industryNameList = ArrayList<String>()
    private val associationNameList = ArrayList<String>()
    private val campaignNameList = ArrayList<String>()
    /**
     * i toggles the column checklist panel and j toggles the filter panel. A value of 0 means the
     * next tap shows the panel, and 1 means the next tap hides it.
     */
    private var i: Int = 0
    private var j: Int = 0
    private val filed: Boolean = true

    lateinit var productSpinner: Spinner
    lateinit var campaignSpinner: Spinner

    /**
     * spinnerDateTypeList holds the raw date-type values that go into a search.
     * spinnerDateTypeListShow holds the labels the spinner displays. Both are read at the same
     * spinner position, so entry n of one must belong to entry n of the other.
     */
    private val spinnerDateTypeList = ArrayList<String>()
    private val spinnerDateTypeListShow = ArrayList<String>()

    /**
     * populateChechBox adds to checkBoxList without clearing it first. The list is created empty
     * in onCreateView, so one load per instance gives one entry per server item.
     */
    private lateinit var checkBoxList: MutableList<ModelCheckBox>
    private lateinit var searchList: MutableList<ModelPersoanlSearchData>

    /**
     * The right arrow only pages forward while startValue equals "0". No shown code assigns it
     * another value.
     */
    var startValue: String = "0"
    var lengthValue: String = "0"

    /**
     * Holds the total count text from the last search reply. The arrow handlers parse it with
     * Integer.valueOf, so they rely on a reply having set it first.
     */
    internal var id: String = ""
    internal var recordsTotal: String = ""

    /**
     * rightClick is the 1-based number of the first record on the page shown. A page request sends
     * offset rightClick - 1, so rightClick 21 asks for offset "20". leftClick is not read by the
     * shown code.
     */
    internal var rightClick = 1
    internal var leftClick = 1

    /**
     * stateList, stateList2 and stateList3 are the campaign, product and product type names shown
     * by their spinners. stateId, stateId2 and stateId3 hold the ids at the same indexes. Index 0
     * is the prompt, with id "0" once a loader has run.
     */
    var stateList: ArrayList<String> = ArrayList()
    var stateList2: ArrayList<String> = ArrayList()
    var stateList3: ArrayList<String> = ArrayList()

    var stateId: ArrayList<String> = ArrayList()
    var stateId2: ArrayList<String> = ArrayList()
    var stateId3: ArrayList<String> = ArrayList()

    /**
     * These are read once, when the instance is constructed. They hold that moment's date, not the
     * date when a picker is later opened.
     */
    val c = Calendar.getInstance()

    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    lateinit var typeOfValidationSpinner: Spinner
    /**
     * typeOfValidationId and typeOfValidationName are parallel. Index 0 is the prompt "Select Type
     * Of Validation" with id "0", and typeOfValidationApi rebuilds both together.
     */
    var typeOfValidationId: ArrayList<String> = ArrayList()
    private var typeOfValidationName: ArrayList<String> = ArrayList()


    /**
     * Binds every view and resets the shared state. It then gives each spinner an adapter over a
     * prompt-only list, so it shows something before any data arrives, and wires the button, arrow
     * and spinner listeners. Last, it starts the eight loader requests; their callbacks write into
     * the views bound above.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view:View= inflater.inflate(R.layout.fragment_personal_report_new, container, false)
        btnReportList = view.findViewById(R.id.btnReportList)
        btnSearch = view.findViewById(R.id.btnSearch)
        btnClear = view.findViewById(R.id.btnClear)
        dateTypeSpnId = view.findViewById(R.id.dateTypeSpnId)
        fromDate = view.findViewById(R.id.fromDate)
        toDate = view.findViewById(R.id.toDate)
        btnFilter = view.findViewById(R.id.btnFilter)
        industryShow = view.findViewById(R.id.industryShow)
        associationShow = view.findViewById(R.id.associationShow)
        regionShow = view.findViewById(R.id.regionShow)
        industrySpinner = view.findViewById(R.id.industrySpinner)
        regionSpinner = view.findViewById(R.id.regionSpinner)
        associationSpinner = view.findViewById(R.id.associationSpinner)
        typeOfValidationSpinner = view.findViewById(R.id.typeOfValidationSpinner)
        citySpinner = view.findViewById(R.id.citySpinner)
        productSpinner = view.findViewById(R.id.productSpinner)
        producttypeSpinner = view.findViewById(R.id.producttypeSpinner)
        campaignShow = view.findViewById(R.id.campaignShow)
        cityShow = view.findViewById(R.id.cityShow)
        productShow = view.findViewById(R.id.productShow)
        producttypeShow = view.findViewById(R.id.producttypeShow)
        llcity = view.findViewById(R.id.llcity)
        campaignSpinner = view.findViewById(R.id.campaignSpinner)
        recyclerViewId = view.findViewById(R.id.recyclerViewId)
        progressBarId = view.findViewById(R.id.progressBarId)
        llfilter = view.findViewById(R.id.llfilter)
        llfiltersAll = view.findViewById(R.id.llfiltersAll)
        llcheckBox = view.findViewById(R.id.llcheckBox)
        rvSearch = view.findViewById(R.id.rvSearch)
        rvCheckBox = view.findViewById(R.id.rvCheckBox)
        left = view.findViewById(R.id.left)
        offsetvalue = view.findViewById(R.id.offsetvalue)
        right = view.findViewById(R.id.right)
        llSearch = view.findViewById(R.id.llSearch)
        llprodcuttype = view.findViewById(R.id.llprodcuttype)
        rrlofset = view.findViewById(R.id.rrlofset)

        // The host activity's filter image, the report list button and the filter panel start
        // hidden. The search handler shows the button and the filter toggle once validation
        // passes.
        FragmentMainActivity.filterImgIdnew.setVisibility(View.GONE)
        btnReportList.setVisibility(View.GONE)
        llfilter.setVisibility(View.GONE)


        // activity!! throws if the fragment has no host. onCreateView runs while the fragment is
        // attached, so a host is present here.
        sessionManager = SessionManager(activity!!)
        rvCheckBox.setHasFixedSize(true)
        rvSearch.setHasFixedSize(true)
        // The column checklist is laid out as a grid of two columns, and the result list as a grid
        // of one column, which behaves like a plain vertical list.
        rvCheckBox.setLayoutManager(GridLayoutManager(activity!!, 2));
        rvSearch.setLayoutManager(GridLayoutManager(activity!!, 1));
        rvCheckBox.setNestedScrollingEnabled(true);
        rvSearch.setNestedScrollingEnabled(true);
        checkBoxList = ArrayList()
        searchList = ArrayList()
        regionNameListid=ArrayList()
        productListid=ArrayList()
        campaignListid=ArrayList()
        industryListid=ArrayList()
        associationListid=ArrayList()
        // These companion sets and lists may still hold data from an earlier instance, so they are
        // emptied before the loaders add new entries. Each loader then appends after index 0.
        regionUpdateList.clear()
        associationUpdateList.clear()
       campaignListid.clear()
        industryListid.clear()
        associationListid.clear()
        industryUpdateList.clear()
        campaignUpdateList.clear()
        regionNameListid.clear()
        spinnerDateTypeList.clear()
        spinnerDateTypeListShow.clear()
        // Index 0 of each name list is a prompt. The spinner listeners below treat position 0 as
        // nothing chosen and clear their mirror text.
        spinnerDateTypeList.add("Select Date Type")
        spinnerDateTypeListShow.add("Select Date Type")
        cityNameList.add("Select City")
        regionNameList.add("Select Region")
        industryNameList.add("Select Industry")
        associationNameList.add("Select Association Name")
        campaignNameList.add("Select Campaign")
        typeOfValidationName.add("Select Type Of Validation");
        typeOfValidationId.add("0");

        // Until typeOfValidationApi replaces it, this adapter shows only the prompt.
        typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
        dateTypeSpnId.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeList)
        // This adapter replaces the one set just above. The spinner therefore displays the labels
        // from spinnerDateTypeListShow, while searches read spinnerDateTypeList at the same
        // position.
        dateTypeSpnId.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeListShow)
        // These prompts put each spinner in a valid state before its data loads. campaignList,
        // productList and productListType later clear these lists and put the prompt back at index
        // 0 before adding the server rows.
        stateList.add("Select Campaign");
        stateList2.add("Select Product");
        stateList3.add("Select Product Type");
        campaignSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
        productSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
        producttypeSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
        // Resets every column flag in AdapterCheckBox to "0". It then empties the local and
        // companion lists and the selected-id collections of the double adapters. Finally it
        // finishes the host activity and starts a new FragmentMainActivity with this report's
        // fragment name as extra. The new activity rebuilds the screen, and onCreateView loads
        // everything again.
        btnClear.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // A flag of "1" makes searchMethod read that column from each row, and any
                    // other value leaves the column empty. Setting "0" here unchecks every column.
                    AdapterCheckBox.subICheck="0"
                    AdapterCheckBox.ICheck="0"
                    AdapterCheckBox.state="0"
                    AdapterCheckBox.ruser="0"
                    AdapterCheckBox.sourcec="0"
                    AdapterCheckBox.lead_typee="0"
                    AdapterCheckBox.company_namee="0"
                    AdapterCheckBox.parent_companyy="0"
                    AdapterCheckBox.landlinee="0"
                    AdapterCheckBox.association_name="0"
                    AdapterCheckBox.regionn="0"
                    AdapterCheckBox.addresss="0"
                    AdapterCheckBox.pincodee="0"
                    AdapterCheckBox.cityy="0"
                    AdapterCheckBox.countryy="0"
                    AdapterCheckBox.eu_namee="0"
                    AdapterCheckBox.eu_emaill="0"
                    AdapterCheckBox.departmentt="0"
                    AdapterCheckBox.eu_mobilee="0"
                    AdapterCheckBox.versionn="0"
                    AdapterCheckBox.runrate_keyy="0"
                    AdapterCheckBox.quantityy="0"
                    AdapterCheckBox.statuss="0"
                    AdapterCheckBox.closing_statuss="0"
                    AdapterCheckBox.stagee="0"
                    AdapterCheckBox.partner_close_datee="0"
                    AdapterCheckBox.license_typee="0"
                    AdapterCheckBox.created_datee="0"


                    searchList.clear()
                    searchitemCity=""
                    searchitemCampaign=""
                    searchitemRegion=""
                    searchitemIndustry=""
                    searchitemCheckBox=""
                    searchitemDateType=""
                    searchitemStartDate=""
                    searchitemEndDate=""
                    searchitemProduct=""
                    searchitemProductType=""
                    cityRegion=""
                    cityNameList.clear()
                    productTyepeNameList.clear()
                    regionNameList.clear()
                    productNameList.clear()
                    productListid.clear()
                    regionNameListid.clear()
                    campaignListid.clear()
                    industryListid.clear()
                    associationListid.clear()
                    industryNameList.clear()
                    associationNameList.clear()
                    campaignNameList.clear()
                    checkedFilter.clear()
                    searchList.clear()
                    checkBoxList.clear()
                    cityUpdateList.clear()
                    regionUpdateList.clear()
                    associationUpdateList.clear()
                    productUpdateList.clear()
                    regionwiseCityUpdateList.clear()
                    productTYpeUpdateList.clear()
                    productTYpeChildUpdateList.clear()
                    industryUpdateList.clear()
                    associationUpdateList.clear()
                    campaignUpdateList.clear()
                    // The double adapters keep the user's picks in companion collections, and
                    // searches read them from there. Clearing them is what drops the chosen
                    // industry, association, region and campaign filters.
                    AdapterIndustryDouble.industryId.clear()
                    AdapterAssociationDouble.associationId.clear()
                    AdapterRegionDouble.regionId.clear()
                    AdapterCampaignDouble.campaignId.clear()
                    // finish closes the current host before the new one starts, so only the fresh
                    // screen remains. The extra tells FragmentMainActivity to show this report
                    // again.
                    activity!!.finish()
                    AdapterCheckBox.subICheck="0"
                    AdapterCheckBox.ICheck="0"
                    AdapterCheckBox.state="0"
                    val intent =
                        Intent(activity!!, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName),getString(R.string.PersonalReports))
                    startActivity(intent)
                }

            }
        )
        // Runs only when searchValidation passes. The filters are the text forms of the adapters'
        // selected-id collections and of checkedFilter, plus the date field texts. The date type
        // is the raw value from spinnerDateTypeList at the spinner position, not the label shown.
        btnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (searchValidation()) {
                    // Resetting rightClick to 1 and sending offset "0" with length "10" makes
                    // every new search start on the first page, whatever page was shown before.
                    rightClick=1;
                    searchMethod(cityShow.text.toString()
                        , AdapterAssociationDouble.associationId.toString(), AdapterCampaignDouble.campaignId.toString(),
                        AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString()
                        , checkedFilter.toString(), spinnerDateTypeList[dateTypeSpnId.selectedItemPosition], fromDate.text.toString(), toDate.text.toString(), AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(), "0", 10.toString())

                    // After a search the result area and both toggle buttons appear, and the
                    // checklist and filter panels fold away so the list gets the space.
                    llfiltersAll.setVisibility(View.VISIBLE)
                    btnReportList.setVisibility(View.VISIBLE)
                    btnFilter.setVisibility(View.VISIBLE)
                    llcheckBox.setVisibility(View.GONE)
                    llfilter.setVisibility(View.GONE)
                    Log.d(
                        "searchValue",
                        fromDate.text.toString().trim { it <= ' ' } + " " + toDate.text.toString().trim { it <= ' ' } + spinnerDateTypeList[dateTypeSpnId.selectedItemPosition]
                    )


                }
            }
        })
        // j carries the panel state between taps. From 0 the tap shows the panel and sets j to 1.
        // From 1 it hides the panel and sets j back to 0.
        btnFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (j == 0) {
                    llfilter.setVisibility(View.VISIBLE)
                    j = 1
                } else {
                    j = 0
                    llfilter.setVisibility(View.GONE)
                }
            }
        })
        // The first line shows the checklist panel whatever i holds, and the toggle then decides.
        // With i at 0 the panel stays shown and i becomes 1. With i at 1 the panel is hidden again
        // and i returns to 0.
        btnReportList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                llcheckBox.setVisibility(View.VISIBLE)
                if (i == 0) {
                    llcheckBox.setVisibility(View.VISIBLE)
                    i = 1
                } else {
                    i = 0
                    llcheckBox.setVisibility(View.GONE)
                }


            }
        })
        // Each date listener is given this fragment as its constructor argument.
        fromDate.setOnClickListener(PersonalReportFromDateClickListener(this))
        toDate.setOnClickListener(PersonalReportToDateClickListener(this))
        // Pages back by 10 records
        left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                right.setVisibility(View.VISIBLE)
                // Steps back only when at least one page has been passed. If the result drops
                // below 10, offset 0 is requested instead. Example: 11 becomes 1, which sends "0",
                // and 21 becomes 11, which sends offset "10".
                if (rightClick >= 10) {
                    rightClick = rightClick - 10
                    if (rightClick < 10) {
                        searchMethod(
                            cityShow.text.toString(), AdapterAssociationDouble.associationId.toString(),
                            AdapterCampaignDouble.campaignId.toString(), AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString(),
                            checkedFilter.toString(),
                            spinnerDateTypeList
                            [dateTypeSpnId.selectedItemPosition],
                            fromDate.text.toString(),
                            toDate.text.toString(),
                            AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(),
                            0.toString(), 10.toString()
                        )

                    } else {
                        searchMethod(
                            cityShow.text.toString(), AdapterAssociationDouble.associationId.toString(),
                            AdapterCampaignDouble.campaignId.toString(), AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString(),
                            checkedFilter.toString(), spinnerDateTypeList[dateTypeSpnId.selectedItemPosition],
                            fromDate.text.toString(), toDate.text.toString(),
                            AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(),
                            (rightClick - 1).toString(), 10.toString()
                        )
                    }
                }
                // If the last reply reported ten or fewer records, everything fits on one page and
                // both arrows are hidden. This check runs after the step back.
                if (Integer.valueOf(recordsTotal) <= 10) {
                    right.setVisibility(View.GONE)
                    left.setVisibility(View.GONE)
                }
            }
        })
        // Pages forward by 10 records
        right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                left.setVisibility(View.VISIBLE)
                // Example with recordsTotal 25. rightClick 1 becomes 11 and offset "10" is
                // requested, then 21 with offset "20". A further tap makes 31, which is past 25,
                // so the right arrow is hidden and no request goes out. rightClick keeps 31 in
                // that case.
                if (startValue == "0") {
                    rightClick = rightClick + 10
                    if (rightClick > Integer.valueOf(recordsTotal)) {
                        right.setVisibility(View.GONE)
                    } else {
                        searchMethod(
                            cityShow.text.toString(), AdapterAssociationDouble.associationId.toString(),
                            AdapterCampaignDouble.campaignId.toString(), AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString(),
                            checkedFilter.toString(), spinnerDateTypeList[dateTypeSpnId.selectedItemPosition],
                            fromDate.text.toString(), toDate.text.toString(),
                            AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(),
                            (rightClick - 1).toString(), 10.toString()
                        )


                    }

                }
                if (Integer.valueOf(recordsTotal) <= 10) {
                    right.setVisibility(View.GONE)
                    left.setVisibility(View.GONE)
                }
            }
        })



        // Mirrors the picked campaign name into campaignShow. Position 0 is the prompt, so
        // choosing it empties the text.
        campaignSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position>0) {
                    campaignShow.setText(campaignSpinner.selectedItem.toString())

                }
                else{
                    campaignShow.setText("")
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        productSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Picking a product clears the old product type text, then loads the types for the
                // id at the same position in stateId2. stateId2 lines up with stateList2, which
                // this spinner shows, so position 3 sends stateId2[3] as product_id.
                if (position>0) {
                    productShow.setText(productSpinner.selectedItem.toString())
                    producttypeShow.setText("")
                    productListType(stateId2[productSpinner.selectedItemPosition])

                }
                else{
                    // Going back to the prompt hides the product type row and empties its text.
                    // The product type list itself stays as last loaded.
                    productShow.setText("")
                    llprodcuttype.setVisibility(View.GONE)
                    producttypeShow.setText("")

                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        producttypeSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Mirrors the picked product type into producttypeShow, and position 0 (the
                // prompt) empties it.
                if (position>0) {
                    producttypeShow.setText(producttypeSpinner.selectedItem.toString())

                }
                else{
                    producttypeShow.setText("")

                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        // Each call queues its own request and returns at once, so replies come back in any order.
        // All of them show and then hide the same progress bar, and it hides when a reply arrives,
        // whatever other requests are still in flight.
        industryList()
        campaignList()
        regionList()
        associationNameList()
        productList()
        populateChechBox()
        populateDate()
        typeOfValidationApi()

        return view;

    }

    /**
     * Checks the rules in turn, shows a toast for the first one that fails and returns false;
     * otherwise it returns true. checkedFilter must hold at least one entry. When both date fields
     * hold text, a date type other than the prompt must be picked. With one date filled or none,
     * the date type is not checked: a from date, an empty to date and no date type passes.
     */
    private fun searchValidation(): Boolean {
        if (checkedFilter.size == 0) {
            Toast.makeText(
                activity!!,
                "You must check at least 1 box", Toast.LENGTH_SHORT
            ).show()
            return false

        }

        // Index 0 of the raw list is "Select Date Type" as well, so leaving the spinner on its
        // prompt yields exactly the text compared here.
        if (toDate!!.text != "" && fromDate!!.text != "") {
            val date_typeStr = spinnerDateTypeList[dateTypeSpnId!!.selectedItemPosition]

            if (date_typeStr == "Select Date Type") {
                Toast.makeText(activity!!, "Kindly select date type", Toast.LENGTH_SHORT).show()
                return false
            }
        }


        return true

    }
    /**
     * Loads the validation types and rebuilds both parallel lists: prompt first with id "0", then
     * one pair per data item. Each item's "value" becomes the id and its "key" becomes the name
     * shown. A reply other than success leaves the lists and the spinner as they were.
     */
    private fun typeOfValidationApi(){
        val request = object : StringRequest(
            Request.Method.POST,
            Url.typeOfValidation,
            Response.Listener {
                try {
                    val jsonObject = JSONObject(it)
                    val response = jsonObject.getString("response")
                    if (response == "success") {
                        val dataArray = jsonObject.getJSONArray("data")

                        // Clearing before refilling keeps a repeat call from adding a second
                        // prompt or duplicate rows.
                        typeOfValidationId.clear()
                        typeOfValidationName.clear()

                        // First entry is the placeholder prompt
                        typeOfValidationName.add("Select Type Of Validation")
                        typeOfValidationId.add("0")

                        for (i in 0..dataArray.length() - 1) {
                            val id = dataArray.getJSONObject(i).getString("value").toString()
                            val name = dataArray.getJSONObject(i).getString("key").toString()

                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        typeOfValidationSpinner.adapter =
                            ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                typeOfValidationName
                            )

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            },


            com.android.volley.Response.ErrorListener {
                // activity?. skips the toast when the fragment has no host, so a late error reply
                // does not throw here.
                activity?.toast("Please check your internet connection")


            }
        ) {
            // Volley sends this map as the form body of the POST. Only the auth entry is sent,
            // under the key and value read from string resources.
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return map
            }


        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }



    /**
     * Posts one page request and renders the reply into the result list. An empty start falls back
     * to offset "0" and length "10"; otherwise start and length pass through unchanged, such as
     * "20" and "10" for the third page. The product and product type arguments are accepted here,
     * but SearchStringRequest is not given them.
     */
    private fun searchMethod(searchitemCity: String, associationShow: String,
                             searchitemCampaign: String, searchitemRegion: String,
                             searchitemIndustry: String, searchitemCheckBox: String,
                             searchitemDateType: String, searchitemStartDate: String,
                             searchitemEndDate: String, searchitemProduct: String, searchitemProducType: String,
                             startValuefetch: String, lengthValue: String ) {

        // start and end are assigned exactly once on either branch, which is what lets them be
        // vals.
        val start: String
        val end: String
        if (startValuefetch==""){
            start = "0"
            end = "10"
        }else{
            start = startValuefetch
            end = lengthValue
        }
        // The bar is hidden again at the end of both the success and the error callback.
        progressBarId.visibility = View.VISIBLE
        // The form body (auth, team, dates, filters and the picked columns) is built by
        // SearchStringRequest.
        val stringRequest: StringRequest = SearchStringRequest(this, searchitemCheckBox, start, end,
            searchitemStartDate, searchitemDateType, searchitemEndDate, searchitemIndustry,
            associationShow, searchitemRegion, searchitemCity, Request.Method.POST, Url.personalReportList,
            Response.Listener { response ->
                try {
                    // The list is emptied before parsing, so a page never shows rows left over
                    // from the previous reply.
                    rrlofset!!.visibility = View.VISIBLE
                    searchList!!.clear()
                    val obj = JSONObject(response)
                    val sucess = obj.getString("response")
                    // The inner try keeps a missing or non-numeric recordsTotal from stopping the
                    // row parsing below. In that case the paging text and arrows stay as they were
                    // before this reply.
                    try {
                        recordsTotal = obj.getString("recordsTotal")

                        // Ten matches the default length of the first request. Up to ten records
                        // fit on one page, so both arrows go. Otherwise both arrows are shown
                        // again before the checks below.
                        if (recordsTotal.toInt()<=10){
                            offsetvalue!!.text = "1 to $recordsTotal of $recordsTotal"
                            left!!.visibility = View.GONE
                            right!!.visibility = View.GONE
                        }
                        else{
                            left!!.visibility = View.VISIBLE
                            right!!.visibility = View.VISIBLE
                            offsetvalue!!.text = "$rightClick to ${rightClick+9} of $recordsTotal"
                            // rightClick below 10 means the first page, so the left arrow goes and
                            // the text starts at 1. With total 25 and rightClick 1 the text reads
                            // "1 to 10 of 25".
                            if (rightClick<10){
                                left!!.visibility = View.GONE
                                offsetvalue!!.text = "1 to ${rightClick+9} of $recordsTotal"
                            }
                        }

                        // nn is the number of the last record this page would hold. Once it
                        // reaches the total this is the last page, so the right arrow is hidden
                        // and the text ends at the total. With rightClick 21 and total 25, nn is
                        // 30 and the text reads "21 to 25 of 25". With total 7 on the first page,
                        // the text becomes "1 to 7 of 7".
                        val nn = rightClick+9
                        if (nn>=recordsTotal.toInt()){
                            right?.visibility = View.GONE
                            offsetvalue!!.text = "$rightClick to $recordsTotal of $recordsTotal"
                        }
                    }
                    catch (e:Exception){
                        e.printStackTrace()
                    }
                    // Only a success reply fills the list. Any other reply shows an empty list and
                    // toasts the server's message.
                    if (sucess == "success") {
                        rrlofset!!.visibility = View.VISIBLE
                        llSearch!!.visibility = View.VISIBLE
                        val reportList = ArrayList<ModelPersoanlSearchData>()
                        val jsonArr = obj.getJSONArray("data")
                        for (i in 0 until jsonArr.length()) {

                            // id and product_id are read for every row, whatever columns are
                            // checked. A missing key is caught and gives an empty string.
                            val id: String = try {
                                jsonArr.getJSONObject(i).getString("id")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val product_id: String = try {
                                jsonArr.getJSONObject(i).getString("product_id")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            // A column left unchecked stays empty; a blank value is shown as "NA".
                            val r_user = {
                                if (AdapterCheckBox.ruser == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("r_user")
                                        try {
                                            // org.json gives the text "null" for a JSON null, so
                                            // this test turns both an empty and a null field into
                                            // "NA". A missing key throws from getString, and the
                                            // outer catch gives "".
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val source = {
                                if (AdapterCheckBox.sourcec == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("source")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val lead_type = {
                                if (AdapterCheckBox.lead_typee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("lead_type")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val company_name = {
                                if (AdapterCheckBox.company_namee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("company_name")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val parent_company = {
                                if (AdapterCheckBox.parent_companyy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("parent_company")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val landline = {
                                if (AdapterCheckBox.landlinee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("landline")
                                        try {
                                            // Only an empty string becomes "NA" here, so a JSON
                                            // null is kept as the text "null". association_name,
                                            // industry, sub_industry and state use the same test.
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val association_name = {
                                if (AdapterCheckBox.association_name == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("association_name")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            // The industry column is gated by the ICheck flag and sub_industry by
                            // subICheck, not by flags named after their keys.
                            val industry = {
                                if (AdapterCheckBox.ICheck == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("industry")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val sub_industry = {
                                if (AdapterCheckBox.subICheck == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("sub_industry")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val region = {
                                if (AdapterCheckBox.regionn == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("region")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val address = {
                                if (AdapterCheckBox.addresss == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("address")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val pincode = {
                                if (AdapterCheckBox.pincodee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("pincode")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val state = {
                                if (AdapterCheckBox.state == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("state")
                                        try {
                                            if (valueCmp2 == "") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val city = {
                                if (AdapterCheckBox.cityy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("city")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val country = {
                                if (AdapterCheckBox.countryy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("country")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_name = {
                                if (AdapterCheckBox.eu_namee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_name")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_email = {
                                if (AdapterCheckBox.eu_emaill == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_email")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val department = {
                                if (AdapterCheckBox.departmentt == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("department")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val eu_mobile = {
                                if (AdapterCheckBox.eu_mobilee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("eu_mobile")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val version = {
                                if (AdapterCheckBox.versionn == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("version")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val runrate_key = {
                                if (AdapterCheckBox.runrate_keyy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("runrate_key")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val quantity = {
                                if (AdapterCheckBox.quantityy == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("quantity")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            // The key read here is "o.status", prefix included, so the reply must
                            // carry that exact name. The created date below is read from
                            // "o.created_date" in the same way.
                            val status = {
                                if (AdapterCheckBox.statuss == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("o.status")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val closing_status = {
                                if (AdapterCheckBox.closing_statuss == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("closing_status")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val stage = {
                                if (AdapterCheckBox.stagee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("stage")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val partner_close_date = {
                                if (AdapterCheckBox.partner_close_datee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("partner_close_date")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val license_type = {
                                if (AdapterCheckBox.license_typee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("license_type")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            val created_date = {
                                if (AdapterCheckBox.created_datee == "1") {
                                    try {
                                        val valueCmp2 = jsonArr.getJSONObject(i).getString("o.created_date")
                                        try {
                                            if (valueCmp2 == "" || valueCmp2 == "null") {
                                                "NA"
                                            } else {
                                                valueCmp2
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            valueCmp2
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }.invoke()

                            // created_by and own_status are read for every row, like id, and are
                            // not gated by a column flag.
                            val created_by: String = try {
                                jsonArr.getJSONObject(i).getString("created_by")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            val own_status: String = try {
                                jsonArr.getJSONObject(i).getString("own_status")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }

                            // The constructor takes 32 strings by position, so swapping two
                            // arguments would compile and silently put data in the wrong field.
                            // The order here has to follow the parameter order of
                            // ModelPersoanlSearchData.
                            val searchDataModel = ModelPersoanlSearchData(id, product_id, r_user,
                                source, lead_type, company_name, parent_company, landline, association_name
                                , industry, sub_industry, region, address, pincode, state, city, country, eu_name
                                , eu_email, department, eu_mobile, version, runrate_key, quantity, status, closing_status
                                , stage, partner_close_date, license_type, created_date, created_by, own_status)

                            searchList!!.add(searchDataModel)
                        }
                        // A new adapter is built for each reply. If the fragment has no host,
                        // activity is null, the adapter is null and the list shows nothing.
                        adapterSearchPersonal = activity?.let { AdapterSearchPersonal(searchList!!, it) }
                        rvSearch!!.adapter = adapterSearchPersonal
                    } else {
                        // A non-success reply empties the list and shows an adapter over it, so no
                        // stale rows remain under the toast. The offset bar is hidden as well.
                        searchList!!.clear()
                        rrlofset!!.visibility = View.GONE
                        adapterSearchPersonal = activity?.let { AdapterSearchPersonal(searchList!!, it) }
                        rvSearch!!.adapter = adapterSearchPersonal
                        val message = obj.getString("message")
                        Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // A JSONException (for example a reply that is not JSON) skips the rest of the
                // parsing, but control still reaches this line, so the bar is hidden in every
                // case.
                progressBarId.visibility = View.INVISIBLE
            }, Response.ErrorListener { error ->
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
                // The try keeps activity!! from throwing out of the callback when the fragment has
                // no host, so the bar is still hidden below. An error type outside the list maps
                // to a null message.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                }catch (e:Exception){
                }
                progressBarId.visibility = View.INVISIBLE
            })
        // The request goes on the shared queue, so no new queue is built per call.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }



    /**
     * Loads the report columns the user may check. The request sends the user email from the
     * session plus the auth value. Each data item yields an id, an order field name and a label,
     * appended in order to checkBoxList. The two-column grid adapter is then built over the whole
     * list.
     */
    private fun populateChechBox() {
        progressBarId.visibility = View.VISIBLE



        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.personalReportCheckboxList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    Log.d("resString", response.toString())
                    // Anything other than success adds no columns and leaves the checklist empty.
                    // Without checked columns, searchValidation blocks every search.
                    if (jsonObject.getString("response") == "success") {

                        val jsonArray = jsonObject.getJSONArray("data")
                        val length  = jsonArray.length()
                        for (i in 0 until length) {
                            val checkBoxId = jsonArray.getJSONObject(i).getString("id")
                            val orderFieldName = jsonArray.getJSONObject(i).getString("order_field_name")
                            val fieldLabel = jsonArray.getJSONObject(i).getString("field_label")



                            val modelCheckBox = ModelCheckBox(checkBoxId, orderFieldName, fieldLabel)
                            // The entries keep the reply's order, which sets the order of the
                            // checklist grid.
                            checkBoxList!!.add(modelCheckBox)
                        }
                        try {
                            adapterCheckBox = AdapterCheckBox(checkBoxList!!, activity!!)
                            rvCheckBox!!.adapter = adapterCheckBox
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->
                Log.d("volleyErrorString", volleyError.toString())
                var msg: String? = null
                if (volleyError is NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    msg = "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    msg = "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The session must hold an entry under the email key, because !! throws on a
                // missing one. The key name comes from the same string resource that is used on
                // both sides of the lookup.
                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)]!!.toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                Log.d("paramsString", params.toString())
                return params
            }
        }
        // The request goes on the shared queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the date types. The request sends only the auth value. Each data item carries three
     * raw names, and every raw name is added to spinnerDateTypeList; a label goes into
     * spinnerDateTypeListShow only when the raw name is the one expected. The spinner then shows
     * the labels.
     */
    private fun populateDate() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
                Request.Method.POST,
                Url.personalReportDate,
                { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        if (jsonObject.getString("response") == "success") {

                            val jsonArray = jsonObject.getJSONArray("data")
                            val length  = jsonArray.length()
                            for (i in 0 until length) {
                                val createdDate = jsonArray.getJSONObject(i).getString("Created_Date")
                                val prospectingDate = jsonArray.getJSONObject(i).getString("Prospecting_Date")
                                val closedDate = jsonArray.getJSONObject(i).getString("Closed_Date")

                                    // The raw list grows by three per item, and the label list
                                    // grows by three only when all three raw names match. With one
                                    // item holding created_date, prospecting_date and closed_date,
                                    // both lists reach four entries, and position 2 shows
                                    // Prospecting Date and sends prospecting_date.
                                    spinnerDateTypeList.add(createdDate)
                                    if(createdDate == "created_date"){
                                        spinnerDateTypeListShow.add("Created Date")
                                    }
                                spinnerDateTypeList.add(prospectingDate)
                                if(prospectingDate == "prospecting_date"){
                                    spinnerDateTypeListShow.add("Prospecting Date")
                                }
                                spinnerDateTypeList.add(closedDate)
                                if(closedDate == "closed_date"){
                                    spinnerDateTypeListShow.add("Closed Date")
                                }

                            }
                            Log.d("spinnerDateTypeList", spinnerDateTypeList.toString())
                            Log.d("spinnerDateTypeListShow", spinnerDateTypeListShow.toString())
                            try {


                                // The second adapter replaces the first, so the spinner displays
                                // the label list. The raw list is still read by position in the
                                // search handler and in searchValidation.
                                dateTypeSpnId!!.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeList)
                                dateTypeSpnId!!.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeListShow)


                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                            }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        progressBarId.visibility = View.INVISIBLE
                    },
                    Response.ErrorListener { volleyError ->

                        var msg: String? = null
                        if (volleyError is NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is ServerError) {
                            msg = "The server could not be found. Please try again after some time!!"
                        } else if (volleyError is AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is ParseError) {
                            msg = "Parsing error! Please try again after some time!!"
                        } else if (volleyError is NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!"
                        } else if (volleyError is TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection."
                        }
                        try {
                            Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                        }
                        progressBarId.visibility = View.INVISIBLE
                    }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()

                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    return params
                }
            }
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
        }



    /**
     * Loads the team's regions. The request sends auth and teamID taken from the session's team_id
     * entry, with whitespace and control characters trimmed from both ends. The loop starts at -1
     * so that the prompt comes first. Each pass adds one spinner model, one name and one id–name
     * pair, which keeps the three lists aligned by index.
     */
    private fun regionList() {
        progressBarId.visibility = View.VISIBLE

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.personalReportRegionList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // A reply other than success leaves the name list and the spinner untouched.
                    if (jsonObject.getString("response") == "success") {
                        regionNameList.clear()
                        val list: MutableList<ModelDoubleSpinnerRegion> = ArrayList()
                        val jsonArray = jsonObject.getJSONArray("data")
                        val length  = jsonArray.length()


                        // Index -1 adds the "Select Region" placeholder entry first
                        for (i in -1 until length) {
                            val modelSpinner = ModelDoubleSpinnerRegion()
                            var idRegion =""
                            var nameState =""
                            // The prompt model gets id "0", while its paired ModelRegionAddon gets
                            // an empty id and an empty name. Both sit at index 0.
                            if(i < 0){
                                modelSpinner.title = "Select Region"
                                modelSpinner.id = "0"
                                modelSpinner.isSelected = false

                            }else {
                                idRegion = jsonArray.getJSONObject(i).get("id").toString()
                                nameState = jsonArray.getJSONObject(i).get("state").toString()
                                modelSpinner.title = nameState
                                modelSpinner.isSelected = false

                            }

                            list.add(modelSpinner)
                            // For the prompt pass nameState is still empty, so index 0 of
                            // regionNameList becomes "" after the clear above.
                            regionNameList.add(nameState)
                            val spinnerIdName = ModelRegionAddon(idRegion, nameState)
                            regionNameListid!!.add(spinnerIdName)

                        }




                        try {
                            // When the fragment has no host, no adapter is built, and assigning
                            // null leaves the region spinner empty.
                            val adapterRegion = if(activity!=null && regionNameListid!=null){
                                AdapterRegionDouble(activity!!, 0, list, regionNameListid!!)
                            }else{
                                null
                            }

                            regionSpinner!!.adapter = adapterRegion


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId.visibility = View.INVISIBLE
            },
            Response.ErrorListener { volleyError ->

                var msg: String? = null
                if (volleyError is NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ServerError) {
                    msg = "The server could not be found. Please try again after some time!!"
                } else if (volleyError is AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is ParseError) {
                    msg = "Parsing error! Please try again after some time!!"
                } else if (volleyError is NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!"
                } else if (volleyError is TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity!!, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The trim drops leading and trailing characters up to and including space, so a
                // padded team id is sent bare.
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }





    // 1. For List of Industry

    private fun industryList() {
        // Loads the team's industries, prompt first, in the same three-list pattern as regionList.
        // The placeholder model shows "Select Industry", and its paired ModelIndustryAddon gets an
        // empty id and an empty name. The request sends auth and teamID from the session.
        progressBarId!!.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.personalReportIndustryList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")

                    if (success == "success") {
                        industryNameList.clear()
                        val industrySpinners: MutableList<ModelDoubleIndustrySpinner> =
                            ArrayList()
                        val jsonOrgList = jsonObject.getJSONArray("data")
                        // Index -1 adds the placeholder entry shown first in the spinner
                        for (i in -1 until jsonOrgList.length()) {

                            val orgtSpinnerModel = ModelDoubleIndustrySpinner()
                            var name = ""
                            val id: String
                            if (i < 0) {
                                id = ""
                                orgtSpinnerModel.title = "Select Industry"
                                orgtSpinnerModel.isSelected = false
                            } else {
                                id = jsonOrgList.getJSONObject(i).get("id").toString()
                                name = jsonOrgList.getJSONObject(i).get("industry").toString()
                                orgtSpinnerModel.title = name
                                orgtSpinnerModel.isSelected = false
                            }

                            industrySpinners.add(orgtSpinnerModel)


                            // industryNameList gets "" for the prompt pass, because name keeps its
                            // initial empty value when i is -1.
                            industryNameList.add(name)

                            // industryListid is not cleared in this method; it relies on the clear
                            // in onCreateView, so entries line up with industrySpinners for one
                            // load per instance.
                            val b = ModelIndustryAddon(id, name)
                            industryListid!!.add(b)
                        }
                        try {
                            val aid: AdapterIndustryDouble =
                                AdapterIndustryDouble(
                                    activity as Context,
                                    0,
                                    industrySpinners,
                                    industryListid!!
                                )
                            industrySpinner!!.adapter = aid

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId!!.visibility =
                    View.INVISIBLE
            }, Response.ErrorListener { error ->
                var errorMessage: String? = null
                // An error that matches none of these types leaves errorMessage null, and that null
                // is passed to the toast.
                if (error is NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!"
                } else if (error is AuthFailureError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!"
                } else if (error is NoConnectionError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity as Context, errorMessage, Toast.LENGTH_SHORT).show()
                } catch (e: java.lang.Exception) {
                }
                progressBarId!!.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> =
                    HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the team's association names in the same pattern, with the prompt "Select Association
     * Name" first. Each row has no separate id: both the id and the name are the association_name
     * text, so a picked id equals the name shown.
     */
    private fun associationNameList() {
        progressBarId!!.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.associationNameList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")

                    if (success == "success") {
                        associationNameList.clear()
                        val associationSpinners: MutableList<ModelDoubleAssociationSpinner> =
                            ArrayList()
                        val jsonOrgList = jsonObject.getJSONArray("data")
                        // Index -1 adds the placeholder entry shown first in the spinner
                        for (i in -1 until jsonOrgList.length()) {

                            val orgtSpinnerModel = ModelDoubleAssociationSpinner()
                            var name = ""
                            val id: String
                            if (i < 0) {
                                id = ""
                                orgtSpinnerModel.title = "Select Association Name"
                                orgtSpinnerModel.isSelected = false
                            } else {
                                // The id is the same association_name value as the name on the
                                // next line.
                                id = jsonOrgList.getJSONObject(i).get("association_name").toString()
                                name = jsonOrgList.getJSONObject(i).get("association_name").toString()
                                orgtSpinnerModel.title = name
                                orgtSpinnerModel.isSelected = false
                            }

                            associationSpinners.add(orgtSpinnerModel)


                            associationNameList.add(name)

                            val b = ModelAssociationAddon(id, name)
                            associationListid!!.add(b)
                        }
                        try {
                            val aad: AdapterAssociationDouble =
                                AdapterAssociationDouble(
                                    activity as Context,
                                    0,
                                    associationSpinners,
                                    associationListid!!
                                )
                            associationSpinner!!.adapter = aad

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                progressBarId!!.visibility =
                    View.INVISIBLE
            }, Response.ErrorListener { error ->
                var errorMessage: String? = null
                if (error is NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!"
                } else if (error is AuthFailureError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!"
                } else if (error is NoConnectionError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!"
                } else if (error is TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection."
                }
                try {
                    Toast.makeText(activity as Context, errorMessage, Toast.LENGTH_SHORT).show()
                } catch (e: java.lang.Exception) {
                }
                progressBarId!!.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager!!.userDetails["team_id"]!!.trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Rebuilds the campaign names and ids, with the prompt and id "0" first, then one pair per
     * data item from its "id" and "name" keys. A reply other than success, a JSON error and a
     * network error each hide the bar and leave the earlier list as it was.
     */
    private fun campaignList() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.personalReportCampaignList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {

                        val ja = jsonObject.getJSONArray("data")
                        stateList.clear()
                        stateId.clear()

                        // Putting the prompt back after the clear keeps index 0 as the "nothing
                        // chosen" slot that the campaign listener expects.
                        stateList.add("Select Campaign")
                        stateId.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        var k = 0
                        // k runs from 0 to ylength - 1 inclusive, so an empty data array skips the
                        // loop and leaves only the prompt.
                        while (k <= ylength - 1) {

                            casid = ja.getJSONObject(k).getString("id").toString()
                            casType = ja.getJSONObject(k).getString("name").toString()

                            stateList.add(casType)
                            stateId.add(casid)
                            k++
                        }

                        try {
                            campaignSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList
                            )
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Rebuilds the product names from each item's "product" key and the ids from "id", prompt
     * first with id "0". The product listener then reads stateId2 at the picked position to load
     * that product's types.
     */
    private fun productList() {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {

                        val ja = jsonObject.getJSONArray("data")
                        stateList2.clear()
                        stateId2.clear()

                        stateList2.add("Select Product")
                        stateId2.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        var k = 0
                        while (k <= ylength - 1) {

                            casid = ja.getJSONObject(k).getString("id").toString()
                            // The name comes from "product", unlike the "name" key used for
                            // campaigns.
                            casType = ja.getJSONObject(k).getString("product").toString()

                            stateList2.add(casType)
                            stateId2.add(casid)
                            k++
                        }

                        try {
                            productSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList2
                            )
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This request names the key team_id, while the region, industry, association and
                // campaign requests name it teamID.
                params["team_id"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim { it <= ' ' }
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the types of one product. id1 is the entry of stateId2 at the picked product position,
     * sent as product_id. On success the type row is shown and the lists are rebuilt with the
     * prompt first and id "0"; the types come from each item's "product_type" key.
     */
    private fun productListType(id1: String) {
        progressBarId.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST,
            Url.personalReportProductType,
            Response.Listener { response ->

                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    // The type row becomes visible only on a success reply, so a product with no
                    // reply keeps the row hidden if it was hidden before.
                    if (status == "success") {
                        llprodcuttype.visibility = View.VISIBLE

                        val ja = jsonObject.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()

                        stateList3.add("Select Product Type")
                        stateId3.add("0")

                        val ylength = ja.length()

                        var casid: String
                        var casType: String
                        // This local i hides the field i, so counting here does not touch the
                        // checklist toggle.
                        var i: Int = 0
                        while (i <= ylength - 1) {
                            casid = ja.getJSONObject(i).getString("id").toString()
                            casType = ja.getJSONObject(i).getString("product_type").toString()

                            stateList3.add(casType)
                            stateId3.add(casid)
                            i++
                        }

                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList3
                            )
                            progressBarId.visibility = View.INVISIBLE

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A reply other than success empties both lists and sets no new adapter,
                        // so the spinner keeps its last adapter while the lists behind it are
                        // empty.
                        stateList3.clear()
                        stateId3.clear()
                        progressBarId.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBarId.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBarId.visibility = View.INVISIBLE
            }
        ) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // id1 is sent as given, with no trim, unlike the team ids in the other requests.
                params["product_id"] = id1
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
