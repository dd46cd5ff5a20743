package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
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
import java.util.Calendar

/**
 * Search screen: sets up the filter views, spinners and lists when the view is created,
 * and wires the click and selection handlers.
 */
class FragmentSearch : Fragment() {
    lateinit var rootView: View
    private lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    private lateinit var industrySpinner: Spinner
    private lateinit var subIndustrySpinner: Spinner
    private lateinit var associationSpinner: Spinner
    private lateinit var stageSpinner: Spinner
    private lateinit var quantitySpnId: Spinner
    private lateinit var campaignSpinner: Spinner
    private lateinit var callerSpnId: Spinner
    private lateinit var userTypeSpnId: Spinner
    private lateinit var productSpinner: Spinner
    private lateinit var planOfActionSpnId: Spinner
    private lateinit var typeOfValidationSpinner: Spinner
    private lateinit var stageTxtId: TextView
    private lateinit var oSListid: List<ModelOsAddon>
    private lateinit var quantityListid: List<ModelQuantityAddon>
    private lateinit var planOFActionListid: List<ModelPlanOfActionAddon>
    private lateinit var associationListid: List<ModelAssociationAddon>
    private lateinit var statusListid: List<ModelStatusAddon>
    private lateinit var runrateListid: List<ModelRunrateAddon>
    private lateinit var leadTypeListid: List<ModelLeadTypeAddon>
    private lateinit var submittedByListid: List<ModelSubmitedByAddon>
    private lateinit var stageListid: List<ModelStageAddon>
    private lateinit var campaignListid: List<ModelCampaignAddon>
    private lateinit var callerListid: List<ModelCallerAddon>
    private val associationNameList = ArrayList<String>()
    private var leadTypeList = ArrayList<String>()
    private var runRateList = ArrayList<String>()
    private var expiredList = ArrayList<String>()
    private var stageList = ArrayList<String>()
    private var dateType = ArrayList<String>()
    private var licenseTypeList = ArrayList<String>()
    private val statusList = ArrayList<String>()
    private var stateId6 = ArrayList<String>()
    private var stateList6 = ArrayList<String>()
    private val osList = ArrayList<String>()
    private lateinit var prodcutListid: List<ModelProductAddon>
    private val productNameList = ArrayList<String>()
    private lateinit var expireListid: List<ModelExpireAddon>
    /**
     * These views are shared by every instance and reassigned on each onCreateView, so they always
     * point at the most recently inflated layout.
     */
    companion object {
        lateinit var productTypeSpinner: Spinner
        lateinit var stageShoww: TextView
        lateinit var quantityShoww: TextView
        lateinit var quanityShoww: TextView
        lateinit var expireShoww: TextView
        lateinit var statusShoww: TextView
        lateinit var leadTypeShoww: TextView
        lateinit var runrateShoww: TextView
        lateinit var campaignShowneww: TextView
        lateinit var callerShoww: TextView
        lateinit var submittedbyShoww: TextView
        lateinit var associationShoww: TextView
        lateinit var productShoww: TextView
        lateinit var OsShoww: TextView
        lateinit var planofActionShoww: TextView
        lateinit var productTyepShoww: TextView

    }
    /**
     * One listener dispatches on view id. Only the search button is handled, and other ids are
     * ignored.
     */
    private val clickListener = View.OnClickListener { view ->
        when(view.id){

            R.id.searchBtnId->{
                serachLead()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView = inflater.inflate(R.layout.fragment_search_layout, container, false)
        // activity!! throws NullPointerException if the fragment has no host activity. The
        // adapters below rely on the same assumption.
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
        // quanityShoww and quantityShoww are both bound to R.id.quanityShow, so they refer to the
        // same view.
        quantityShoww=rootView.findViewById(R.id.quanityShow)
        OsShoww=rootView.findViewById(R.id.osShow)
        planofActionShoww=rootView.findViewById(R.id.planofActionShow)
        productTyepShoww=rootView.findViewById(R.id.productTypeShow)
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March reads as 2 and month + 1 gives "3".
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)
        val monthStr: String = (month + 1).toString()
        val monthStrLength = monthStr.length
        val dayStrLength = day.toString().length


        // The date listeners receive the zero-based month exactly as read from Calendar, not the
        // +1 display value.
        rootView.findViewById<TextView>(R.id.dateFormTxtId).setOnClickListener(
            DateFromClickListener(this, year, month, day)
        )
        val monthStrTo: String = (month + 1).toString()
        val monthStrLengthTo = monthStrTo.toString().length
        rootView.findViewById<TextView>(R.id.dateToTxtId).setOnClickListener(
            DateToClickListener(this, year, month, day)
        )

        // These are assigned before the loaders below run, so reading any of them never hits an
        // uninitialized lateinit.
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
        dateType.add("Created Date")
        dateType.add("Close Date")
        dateType.add("Prospecting Date")
        val dateTypeSpn=rootView.findViewById<Spinner>(R.id.dateTypeSpnId)
        val dateTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, dateType)
        dateTypeSpn.adapter = dateTypeAdapter

        // leadTypeList starts empty. ArrayAdapter keeps a reference to this list, so entries added
        // later appear once the adapter is notified.
        val leadTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadTypeList)
        userTypeSpnId.adapter = leadTypeAdapter



        // statusList is empty when bound and is filled through the same shared list.
        val statusSpn=rootView.findViewById<Spinner>(R.id.statusSpnId)
        val statusAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, statusList)
        statusSpn.adapter = statusAdapter
        licenseTypeList.add("Select Licence Type")
        licenseTypeList.add("Commercial")
        licenseTypeList.add("Education")
        licenseTypeList.add("Upgrade")
        val licenseTypeSpn=rootView.findViewById<Spinner>(R.id.licenseTypeSpnId)
        val licenseTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, licenseTypeList)
        licenseTypeSpn.adapter = licenseTypeAdapter

        // stageList is bound while empty, like the other list-backed spinners.
        val stageTypeAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stageList)
        stageSpinner.adapter = stageTypeAdapter

        val expireSpn=rootView.findViewById<Spinner>(R.id.expiredSpnId)
        val expireAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, expiredList)
        expireSpn.adapter = expireAdapter

        // stateList6 and stateId6 are parallel: a label and its id sit at the same index, and "0"
        // pairs with the prompt.
        stateList6.add("Select Campaign")
        stateId6.add("0")
        val osListSpn=rootView.findViewById<Spinner>(R.id.osSpnId)
        val osAdapter =
                ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, osList)
            osListSpn.adapter = osAdapter

        val runrateSpn=rootView.findViewById<Spinner>(R.id.runrateKeySpnId)
        val runrateAdapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, runRateList)
        runrateSpn.adapter = runrateAdapter



        // The loaders run after every adapter is attached, so data they add lands in lists that
        // spinners already display.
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

        // onItemSelected also fires on the first layout with position 0, the prompt. The guard
        // keeps that from loading sub-industries.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only a real industry choice, at position 1 or higher, triggers the sub-industry
                // load.
                if (position>0){
                    industrySubListApi()
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        rootView.findViewById<AppCompatButton>(R.id.searchBtnId).setOnClickListener(clickListener)

        return rootView

    }
}
