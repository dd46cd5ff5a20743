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

class PersonalReportNewFragment : Fragment() {

    /**
     * Everything in the companion is shared by every instance of this fragment and outlives any
     * one view hierarchy. A newly created fragment sees whatever a previous instance left here
     * until it is reassigned or cleared.
     */
    companion object {
        /**
         * Reading any of these lateinit views before it is assigned throws
         * UninitializedPropertyAccessException.
         */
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

        private var cityNameList: MutableList<String> = ArrayList()
        private var productTyepeNameList: MutableList<String> = ArrayList()
        private var checkedFilter: MutableList<String> = ArrayList()

        /**
         * HashSets drop duplicate entries and keep no order, so iterating one does not return
         * items in the order they were added.
         */
        private var cityUpdateList: HashSet<String> = HashSet()
        private var regionUpdateList: HashSet<String> = HashSet()
        private var productUpdateList: HashSet<String> = HashSet()
        private var regionwiseCityUpdateList: HashSet<String> = HashSet()
        private var productTYpeUpdateList: HashSet<String> = HashSet()
        private var productTYpeChildUpdateList: HashSet<String> = HashSet()
        private var industryUpdateList: HashSet<String> = HashSet()
        private var associationUpdateList: HashSet<String> = HashSet()
        private var campaignUpdateList: HashSet<String> = HashSet()

        /**
         * An empty string is the default for each of these search terms.
         */
        private var searchitemCity: String = ""
        private var searchitemCampaign: String = ""
        private var searchitemRegion: String = ""
        private var searchitemIndustry: String = ""
        private var searchitemAssociation: String = ""
        private var searchitemCheckBox: String = ""
        private var searchitemDateType: String = ""
        private var searchitemStartDate: String = ""
        private var searchitemEndDate: String = ""

        private var searchitemProduct: String = ""
        private var searchitemProductType: String = ""

        private var cityRegion: String = ""
        private var productType: String = ""
    }

    private lateinit var right: ImageView
    private lateinit var left: ImageView

    private var adapterCheckBox: AdapterCheckBox? = null
    private var adapterSearchPersonal: AdapterSearchPersonal? = null

    private var regionSpinner: Spinner? = null
    private var industrySpinner: Spinner? = null
    private var associationSpinner: Spinner? = null
    private var dateTypeSpnId: Spinner? = null
    private var date: String? = null

    private var llcheckBox: LinearLayout? = null
    private var recyclerViewId: RecyclerView? = null
    private var rvCheckBox: RecyclerView? = null
    private var rvSearch: RecyclerView? = null
    private var btnFilter: Button? = null
    private var fromDate: TextView? = null
    private var offsetvalue: TextView? = null

    private var rrlofset: RelativeLayout? = null

    private var llfilter: LinearLayout? = null
    private var btnClear: Button? = null
    private var btnSearch: Button? = null
    private var btnReportList: Button? = null

    private var llSearch: LinearLayout? = null

    private var llfiltersAll: LinearLayout? = null
    /**
     * These stay 0 until assigned; they are not filled from the Calendar fields below.
     */
    internal var mYear: Int = 0
    internal var mMonth: Int = 0
    internal var mDay: Int = 0
    private lateinit var toDate: TextView

    private lateinit var sessionManager: SessionManager
    /**
     * These stay null until assigned, so readers must handle the null case.
     */
    private var regionNameListid: List<ModelRegionAddon>? = null
    private var productListid: List<ModelProductAddon>? = null
    private var campaignListid: List<ModelCampaignAddon>? = null
    private var industryListid: List<ModelIndustryAddon>? = null
    private var associationListid: List<ModelAssociationAddon>? = null
    private val regionNameList = ArrayList<String>()
    private val productNameList = ArrayList<String>()
    private val industryNameList = ArrayList<String>()
    private val associationNameList = ArrayList<String>()
    private val campaignNameList = ArrayList<String>()
    private var i: Int = 0
    private var j: Int = 0
    private val filed: Boolean = true

    // Instance spinner, separate from the shared companion spinner of the same name
    private lateinit var producttypeSpinner: Spinner
    private lateinit var productSpinner: Spinner
    private lateinit var campaignSpinner: Spinner

    private val spinnerDateTypeList = ArrayList<String>()
    private val spinnerDateTypeListShow = ArrayList<String>()

    private var checkBoxList: List<ModelCheckBox>? = null
    private var searchList: List<ModelPersoanlSearchData>? = null

    /**
     * Kept as strings starting at "0" rather than as numbers.
     */
    var startValue: String = "0"
    var lengthValue: String = "0"

    internal var id: String = ""
    internal var recordsTotal: String = ""

    /**
     * Both counters start at 1, not 0.
     */
    internal var rightClick = 1
    internal var leftClick = 1

    var stateList: ArrayList<String> = ArrayList()
    var stateList2: ArrayList<String> = ArrayList()
    var stateList3: ArrayList<String> = ArrayList()

    private var stateId: ArrayList<String> = ArrayList()
    private var stateId2: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()

    /**
     * Captured once when the fragment is constructed, so year, month and day keep that moment's
     * date and do not roll over if the fragment stays alive past midnight.
     */
    val c = Calendar.getInstance()

    val year = c.get(Calendar.YEAR)
    /**
     * Calendar.MONTH is zero-based, so a date in March gives 2 here and needs +1 before it is
     * shown as a month number.
     */
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    private lateinit var typeOfValidationSpinner: Spinner
    private var typeOfValidationId: ArrayList<String> = ArrayList()
    private var typeOfValidationName: ArrayList<String> = ArrayList()
}
