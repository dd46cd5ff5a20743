package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterAssociationDouble
import com.quarivik.coreldr.Adapter.AdapterCampaignDouble
import com.quarivik.coreldr.Adapter.AdapterCheckBox
import com.quarivik.coreldr.Adapter.AdapterIndustryDouble
import com.quarivik.coreldr.Adapter.AdapterProductDouble
import com.quarivik.coreldr.Adapter.AdapterProductTypeDouble
import com.quarivik.coreldr.Adapter.AdapterRegionDouble
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelCampaignAddon
import com.quarivik.coreldr.Model.ModelCheckBox
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.Model.ModelPersoanlSearchData
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.Model.ModelRegionAddon
import com.quarivik.coreldr.R

/**
 * Search screen for personal reports. The user filters by campaign, product, product type, region,
 * industry, association, city, date type and date range, and results are fetched 10 records at a
 * time.
 */
class PersonalReportNewFragment : Fragment() {

    lateinit var sessionManager: SessionManager
    /**
     * Toggle for the check-box panel, flipped by btnReportList: 0 means the next click shows it, 1
     * means the next click hides it.
     */
    private var i: Int = 0

    /**
     * These views and sets live in the companion object, so they outlive any one fragment instance
     * and are reachable without a reference to it. The views are reassigned on every onCreateView.
     */
    companion object {
        lateinit var associationShow: TextView
        lateinit var campaignShow: TextView
        lateinit var citySpinner: Spinner
        lateinit var industryShow: TextView
        lateinit var cityShow: TextView
        lateinit var progressBarId: ProgressBar
        lateinit var llcity: LinearLayout
        lateinit var regionShow: TextView
        lateinit var producttypeShow: TextView
        lateinit var producttypeSpinner: Spinner
        lateinit var llprodcuttype: LinearLayout
        lateinit var productShow: TextView
        /**
         * Shared across instances. Only btnClear empties it, so each new onCreateView appends
         * another "Select City" entry.
         */
        var cityNameList: MutableList<String> = ArrayList()
        /**
         * Selection sets survive fragment recreation. onCreateView and btnClear empty them so a
         * new screen starts with nothing chosen.
         */
        var regionUpdateList: HashSet<String> = HashSet()
        var industryUpdateList: HashSet<String> = HashSet()
        var associationUpdateList: HashSet<String> = HashSet()
        var campaignUpdateList: HashSet<String> = HashSet()


    }

    private lateinit var industryListid: MutableList<ModelIndustryAddon>
    private lateinit var associationListid: MutableList<ModelAssociationAddon>
    private lateinit var regionNameListid: MutableList<ModelRegionAddon>
    private lateinit var productListid: MutableList<ModelProductAddon>
    private lateinit var campaignListid: MutableList<ModelCampaignAddon>

    private val regionNameList = ArrayList<String>()
    private val productNameList = ArrayList<String>()
    private val industryNameList = ArrayList<String>()
    private val associationNameList = ArrayList<String>()
    private val campaignNameList = ArrayList<String>()

    /**
     * Toggle for the filter panel, flipped by btnFilter. It works the same way as i.
     */
    private var j: Int = 0
    private val spinnerDateTypeList = ArrayList<String>()
    private val spinnerDateTypeListShow = ArrayList<String>()

    private lateinit var llSearch: LinearLayout
    private lateinit var llcheckBox: LinearLayout
    private lateinit var llfilter: LinearLayout
    private lateinit var rvSearch: RecyclerView
    private lateinit var rvCheckBox: RecyclerView
    private lateinit var left: ImageView
    private lateinit var offsetvalue: TextView
    private lateinit var right: ImageView
    private lateinit var rrlofset: RelativeLayout

    private lateinit var btnReportList: Button
    private lateinit var btnSearch: Button
    private lateinit var btnClear: Button
    private lateinit var dateTypeSpnId: Spinner
    lateinit var fromDate: TextView
    lateinit var toDate: TextView
    private lateinit var btnFilter: Button
    private lateinit var searchList: MutableList<ModelPersoanlSearchData>
    private lateinit var checkBoxList: MutableList<ModelCheckBox>
    lateinit var typeOfValidationSpinner: Spinner
    /**
     * Product ids indexed like stateList2. Index 0 must line up with the "Select Product"
     * placeholder, because the product listener reads stateId2 at the spinner position.
     */
    var stateId2: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Indexed like typeOfValidationName. "0" at index 0 pairs with the placeholder name.
     */
    var typeOfValidationId: ArrayList<String> = ArrayList()
    private var typeOfValidationName: ArrayList<String> = ArrayList()

    private var id: String? = null
    private lateinit var industrySpinner:Spinner
    private lateinit var llfiltersAll:LinearLayout
    private lateinit var recyclerViewId:RecyclerView
    private lateinit var regionSpinner: Spinner
    private lateinit var associationSpinner: Spinner
    private lateinit var producttypeSpinner: Spinner
    private lateinit var productSpinner:Spinner
    private lateinit var campaignSpinner: Spinner
    private var stateList: java.util.ArrayList<String> = java.util.ArrayList()
    private var stateList2: java.util.ArrayList<String> = java.util.ArrayList()
    private var stateList3: java.util.ArrayList<String> = java.util.ArrayList()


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

        // Until a search runs, the activity's filter icon, the report list button and the filter
        // panel stay hidden. btnSearch reveals the panels.
        FragmentMainActivity.filterImgIdnew.setVisibility(View.GONE)
        btnReportList.setVisibility(View.GONE)
        llfilter.setVisibility(View.GONE)


        // activity!! and context!! throw if the fragment is not attached when the view is created.
        sessionManager = SessionManager(activity!!)
        rvCheckBox.setHasFixedSize(true)
        rvSearch.setHasFixedSize(true)
        // Check boxes are laid out two per row, while search results take one per row.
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
        // Only the companion sets carry over from an earlier instance. The Listid lists were just
        // created above.
        regionUpdateList.clear()
        associationUpdateList.clear()
       campaignListid.clear()
        industryListid.clear()
        associationListid.clear()
        industryUpdateList.clear()
        campaignUpdateList.clear()
        regionNameListid.clear()
        // Every spinner list starts with a placeholder at index 0. The selection listeners treat
        // position 0 as "nothing chosen".
        spinnerDateTypeList.add("Select Date Type")
        spinnerDateTypeListShow.add("Select Date Type")
        cityNameList.add("Select City")
        regionNameList.add("Select Region")
        industryNameList.add("Select Industry")
        associationNameList.add("Select Association Name")
        campaignNameList.add("Select Campaign")
        typeOfValidationName.add("Select Type Of Validation");
        typeOfValidationId.add("0");

        typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
        dateTypeSpnId.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeList)
        // This replaces the adapter set on the line above, so the spinner displays
        // spinnerDateTypeListShow. The searches read spinnerDateTypeList at the same position, so
        // the two lists must stay the same length and order.
        dateTypeSpnId.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, spinnerDateTypeListShow)
        stateList.add("Select Campaign");
        stateList2.add("Select Product");
        stateList3.add("Select Product Type");
        campaignSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
        productSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
        producttypeSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
        // Resets every AdapterCheckBox column flag to "0" and empties all shared selections. It
        // then finishes the activity and starts FragmentMainActivity again on the personal reports
        // fragment, so the screen is rebuilt from scratch.
        btnClear.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    AdapterCheckBox.subICheck="0"
                    AdapterCheckBox.iCheck="0"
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
                    AdapterIndustryDouble.industryId.clear()
                    AdapterAssociationDouble.associationId.clear()
                    AdapterRegionDouble.regionId.clear()
                    AdapterCampaignDouble.campaignId.clear()
                    // finish() does not return from this method. The restart intent below still
                    // runs after it.
                    activity!!.finish()
                    AdapterCheckBox.subICheck="0"
                    AdapterCheckBox.iCheck="0"
                    AdapterCheckBox.state="0"
                    val intent =
                        Intent(activity!!, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName),getString(R.string.PersonalReports))
                    startActivity(intent)
                }

            }
        )
        // Runs only when searchValidation passes. It always asks for the first page, with start
        // "0" and length "10". The id collections are sent in their toString form.
        btnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (searchValidation()) {
                    // Paging below moves this counter in steps of 10. Each step maps to the start
                    // offset of the next request.
                    rightClick=1;
                    searchMethod(cityShow.text.toString()
                        , AdapterAssociationDouble.associationId.toString(), AdapterCampaignDouble.campaignId.toString(),
                        AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString()
                        , checkedFilter.toString(), spinnerDateTypeList[dateTypeSpnId.selectedItemPosition], fromDate.text.toString(), toDate.text.toString(), AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(), "0", 10.toString())

                    // After a search, the results area and its buttons are shown. The check-box
                    // and filter panels are collapsed, but i and j are left as they were.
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
        btnReportList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toggle below decides the final visibility, so this line only matters on the
                // path that shows the panel.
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
        fromDate.setOnClickListener(FromDateClickListener())
        toDate.setOnClickListener(ToDateClickListener())
        // Pages back by 10 records
        left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                right.setVisibility(View.VISIBLE)
                // Steps back only when at least one page has been passed. If the result drops
                // below 10, offset 0 is requested instead. Example: 11 becomes 1, which sends "0",
                // and 21 becomes 11, which sends "11".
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
                            rightClick.toString(), 10.toString()
                        )
                    }
                }
                // Integer.valueOf throws NumberFormatException if recordsTotal is not a whole
                // number. With 10 records or fewer, everything fits on one page, so both arrows
                // are hidden.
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
                // Pages forward only while startValue is "0". The counter advances even when no
                // request is sent. Example with recordsTotal 25: 1 becomes 11 and is fetched, 11
                // becomes 21 and is fetched, then 21 becomes 31, which is not fetched, and the
                // right arrow is hidden.
                if (startValue == "0") {
                    rightClick = rightClick + 10
                    if (rightClick >= Integer.valueOf(recordsTotal)) {
                        right.setVisibility(View.GONE)
                    } else {
                        searchMethod(
                            cityShow.text.toString(), AdapterAssociationDouble.associationId.toString(),
                            AdapterCampaignDouble.campaignId.toString(), AdapterRegionDouble.regionId.toString(), AdapterIndustryDouble.industryId.toString(),
                            checkedFilter.toString(), spinnerDateTypeList[dateTypeSpnId.selectedItemPosition],
                            fromDate.text.toString(), toDate.text.toString(),
                            AdapterProductDouble.productId.toString(),AdapterProductTypeDouble.productTypeId.toString(),
                            rightClick.toString(), 10.toString()
                        )


                    }

                }
                if (Integer.valueOf(recordsTotal) <= 10) {
                    right.setVisibility(View.GONE)
                    left.setVisibility(View.GONE)
                }
            }
        })



        campaignSpinner.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder, so the shown campaign text is cleared instead of
                // set.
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

                // Choosing a product clears any earlier product type and loads the types for that
                // product. stateId2 is indexed by spinner position and throws
                // IndexOutOfBoundsException if it is shorter than stateList2.
                if (position>0) {
                    productShow.setText(productSpinner.selectedItem.toString())
                    producttypeShow.setText("")
                    productListType(stateId2[productSpinner.selectedItemPosition])

                }
                else{
                    // With no product chosen, the product type row is hidden and its text is
                    // cleared so no stale type is kept.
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
                // Position 0 is the "Select Product Type" placeholder and clears the shown text.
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
        // The spinner lists, check-box grid, date types and validation types are requested only
        // after every listener above is attached.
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
}
