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

/**
 * Search screen that holds the filter spinners and the lists that feed them. Chosen values and
 * their display views live in the companion object rather than in the instance.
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
    private lateinit var progressBar: ProgressBar
    private lateinit var rootView: View
    private lateinit var sessionManager: SessionManager

    // Shared views and search selections, kept across fragment instances
    companion object {
        /**
         * These views sit in the companion object, so the whole process has one set, shared by
         * every instance of this fragment. Reading one before it is assigned throws
         * UninitializedPropertyAccessException.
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
        lateinit var quantityShoww: TextView
        lateinit var productTypeSpinner: Spinner

        /**
         * Selections are kept in sets, so picking the same value twice stores it only once, and
         * iteration order need not match selection order. Because they live in the companion
         * object, they outlast any single fragment instance.
         */
        private var submittedbyUpdateList = HashSet<String>()
        private var stageUpdateList = HashSet<String>()
        private var leadTypeUpdateList = HashSet<String>()
        private var callerUpdateList = HashSet<String>()
        private var associationUpdateList = HashSet<String>()
        private var osUpdateList = HashSet<String>()
        private var expireUpdateList = HashSet<String>()
        private var quaantityUpdateList = HashSet<String>()
        private var statusUpdateList = HashSet<String>()
        private var runrateUpdateList = HashSet<String>()
        private var productUpdateList = HashSet<String>()
        private var campaignUpdateList = HashSet<String>()
        private var productTypeUpdateList = HashSet<String>()
        private var quantityUpdateList = HashSet<String>()
        private var planOfActionUpdateList = HashSet<String>()
        /**
         * Search values start empty and keep whatever was last assigned for the life of the
         * process, across fragment instances.
         */
        private var searchitemAssociation = ""
        private var searchitemquantity = ""
        private var searchitemOs = ""
        private var searchitemExpire = ""

        private var searchitemQuantyity = ""
        private var searchitemLeadType = ""
        private var searchitemStauts = ""
        private var searchitemrunrate = ""
        private var campaignLeadType = ""

        private var searchitemstage = ""
        private var searchitemcaller = ""
        private var searchitemsubmittedby = ""
        private var searchitemProduct = ""
        private var searchitemProductType = ""
        private var searchitemPlanOfAction = ""
    }

    /**
     * These stay null until a list is assigned, so every reader has to handle null.
     */
    private var prodcutListid: List<ModelProductAddon>? = null
    private var leadTypeListid: List<ModelLeadTypeAddon>? = null
    private var runrateListid: List<ModelRunrateAddon>? = null
    private var statusListid: List<ModelStatusAddon>? = null
    private var campaignListid: List<ModelCampaignAddon>? = null
    private var dialogImagePick: Dialog? = null
    private var submittedByListid: List<ModelSubmitedByAddon>? = null
    private var associationListid: List<ModelAssociationAddon>? = null
    private var callerListid: List<ModelCallerAddon>? = null
    private var expireListid: List<ModelExpireAddon>? = null
    private var stageListid: List<ModelStageAddon>? = null
    private var quantityListid: List<ModelQuantityAddon>? = null
    private var oSListid: List<ModelOsAddon>? = null
    private var planOFActionListid: List<ModelPlanOfActionAddon>? = null
    private var stageTxtId: TextView? = null


    private var dateType = ArrayList<String>()
    private var leadTypeList = ArrayList<String>()
    private var licenseTypeList = ArrayList<String>()
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    private var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()

    private var runRateList = ArrayList<String>()
    private var expiredList = ArrayList<String>()
    private var stageList = ArrayList<String>()

    private var listCallerName = ArrayList<String>()
    private var listCallerId = ArrayList<String>()
    private var submittedNameList = ArrayList<String>()
    private var submittedIdList = ArrayList<String>()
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
    private val productNameList = ArrayList<String>()
    private val productNameListid = ArrayList<String>()

    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()

    /**
     * These are var rather than val because the setters below replace the whole list.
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
     * Returns the live list, not a copy, so callers that add or remove items change this
     * fragment's state directly.
     */
    fun getStateList2(): ArrayList<String> {
        return stateList2
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made through either reference
     * are seen by both.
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
     * Dispatches on the clicked view's id. Only R.id.btn_id starts the search; clicks from any
     * other view match no branch and do nothing.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btn_id -> serachLead()
            }
        }
    }


}
