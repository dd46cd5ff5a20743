/*
 * Hosts a single screen fragment under a custom toolbar and picks that fragment from the required
 * "fragName" string extra of the launching Intent. On first creation, onCreate sets up the
 * toolbar, hides the three filter icons and calls FragmentClassOpen. FragmentClassOpen maps
 * fragName to a fragment and copies the extras that screen reads from the Intent into a new
 * Bundle, which it sets as the fragment's arguments. It then shows fragName as the title and
 * commits a replace into the fragmentId container. After recreation the fragment manager restores
 * the fragment itself, so onCreate only sets the title again. The filter icons live in the
 * companion object so other classes can reach them, and the up arrow runs the same path as the
 * back key.
 */
package com.quarivik.coreldr.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarivik.coreldr.Fragment.AddAsFreshLeadFragment
import com.quarivik.coreldr.Fragment.DailyVisitLogsFragment
import com.quarivik.coreldr.Fragment.DailyVisitReportFragment
import com.quarivik.coreldr.Fragment.EditRawLeadFragment
import com.quarivik.coreldr.Fragment.EducationLeadViewFragment
import com.quarivik.coreldr.Fragment.EducationLeadsFragment
import com.quarivik.coreldr.Fragment.EducationSearchLeadsFragment
import com.quarivik.coreldr.Fragment.FeedbackCorelApp
import com.quarivik.coreldr.Fragment.FragmentCreateDvr
import com.quarivik.coreldr.Fragment.FragmentCreateLeads
import com.quarivik.coreldr.Fragment.FragmentCreateRaw
import com.quarivik.coreldr.Fragment.FragmentCreateRenewal
import com.quarivik.coreldr.Fragment.FragmentEditUpgradeLeade
import com.quarivik.coreldr.Fragment.FragmentLeadList
import com.quarivik.coreldr.Fragment.FragmentRenewalList
import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Fragment.FragmentSearchData
import com.quarivik.coreldr.Fragment.FragmentSearchDataDvranLead
import com.quarivik.coreldr.Fragment.FragmentSearchLeads
import com.quarivik.coreldr.Fragment.FragmentUpgradeLeadsList
import com.quarivik.coreldr.Fragment.FragmentViewDVR
import com.quarivik.coreldr.Fragment.FragmentViewLead
import com.quarivik.coreldr.Fragment.FragmentViewLeadPersonal
import com.quarivik.coreldr.Fragment.FragmentViewRawLead
import com.quarivik.coreldr.Fragment.FragmentViewRenewelLeadNew
import com.quarivik.coreldr.Fragment.KRAListFragment
import com.quarivik.coreldr.Fragment.LapseListFragment
import com.quarivik.coreldr.Fragment.LapseViewFragment
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Fragment.RawLeadList
import com.quarivik.coreldr.Fragment.SearchRenwealFragment
import com.quarivik.coreldr.Fragment.ViewDailyVisitFragment
import com.quarivik.coreldr.R

/**
 * Silences deprecation warnings across the whole class rather than at each call. Any deprecated
 * call added here later also compiles without a warning.
 */
@Suppress("DEPRECATION")
class FragmentMainActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the required "fragName" extra. FragmentClassOpen compares it exactly
     * and case-sensitively against string resources and fixed literals, and it is also the text
     * shown as the toolbar title.
     */
    private lateinit var fragName: String
    /**
     * Title TextView found inside the toolbar. It receives fragName on both the fresh path and the
     * restored path of onCreate.
     */
    private lateinit var txtTittleName: TextView
    /**
     * Assigned only inside FragmentClassOpen, so on the restored path of onCreate it stays
     * uninitialized. Any code that reads it there throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment
    /**
     * Holds supportFragmentManager, but only once FragmentClassOpen has run. Like fragment, it is
     * never assigned on the restored path.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Static handles on the toolbar's filter icons, public so other classes can show or hide them.
     * Each onCreate reassigns all three, so they point at the views of the most recently created
     * instance. Reading one before any onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var filterImg: ImageView
        lateinit var filterImgIdnew: ImageView
        lateinit var filter_icon: ImageView
    }

    private lateinit var toolbar: Toolbar;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_main_layout)

        // Each cast throws if the layout has no view with that id or the view is of another type,
        // so the layout must keep these ids with these view classes.
        toolbar = findViewById(R.id.toolbar) as Toolbar
        // The filter icons and the title are looked up inside the toolbar rather than the whole
        // content view, so they must be children of the toolbar in the layout.
        filterImg = toolbar.findViewById(R.id.filterImgId) as ImageView
        filterImgIdnew = toolbar.findViewById(R.id.filterImgIdnew) as ImageView
        filter_icon = toolbar.findViewById(R.id.filter_icon) as ImageView
        // INVISIBLE keeps each icon's space in the toolbar, so the title does not shift when an
        // icon is later shown. Nothing in this class makes them visible again; that is left to
        // code using the companion fields.
        filterImg.visibility = View.INVISIBLE
        filterImgIdnew.visibility = View.INVISIBLE
        filter_icon.visibility = View.INVISIBLE
        txtTittleName = toolbar.findViewById(R.id.tittleId) as TextView
        toolbar.setNavigationIcon(R.drawable.back)
        // Installing the toolbar as the support action bar is what makes supportActionBar non-null
        // for the two calls below, hence the !! assertions after it.
        setSupportActionBar(toolbar)
        // Home-as-up makes the toolbar's navigation icon act as the up button. Its taps arrive at
        // onSupportNavigateUp.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The !! throws NullPointerException when the extra is missing, so every caller must
        // supply "fragName". Most branches compare it with getString, which resolves in the
        // current locale, so the caller must pass the text as resolved in that same locale.
        fragName = intent.getStringExtra("fragName")!!

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment with its state, so only the title is set again.
        if (savedInstanceState == null) {
            FragmentClassOpen()
        } else {
            txtTittleName.setText(fragName.toString())
        }


    }

    /**
     * A fragment's startActivityForResult goes through the activity's result registry under a
     * code of its own, so super hands each result to the fragment that asked, under its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends the up arrow through the same handling as the system back key instead of the default
     * parent-activity navigation. Returning true tells the framework the up event was consumed.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    /**
     * Needs fragName and txtTittleName to be set first, as onCreate does. It works in three
     * phases: pick the fragment class, attach a Bundle of forwarded extras for the screens that
     * read any, then set the title and commit the replace. The first phase must run before the
     * second, because the argument blocks write into fragment.
     */
    fun FragmentClassOpen() {
        // Each test is an exact String.equals, and the first match wins. When no branch matches,
        // fragment is never assigned. The title is still set, but the later read of fragment for
        // the transaction then throws UninitializedPropertyAccessException.
        if (fragName.equals(getString(R.string.Leads))) {
            fragment = FragmentLeadList()
        } else if (fragName.equals(getString(R.string.RenewalLeads))) {
            fragment = FragmentRenewalList()
        } else if (fragName.equals(getString(R.string.educationLeads))) {
            fragment = EducationLeadsFragment()
        } else if (fragName.equals(getString(R.string.educationviewLeads))) {
            fragment = EducationLeadViewFragment()
        } else if (fragName.equals("View Personal Report")) {
            fragment = FragmentViewLeadPersonal()
        } else if (fragName.equals(getString(R.string.rawLeads))) {
            fragment = RawLeadList()
        } else if (fragName.equals(getString(R.string.feedback))) {
            fragment = FeedbackCorelApp()
        } else if (fragName.equals(getString(R.string.upgradeLeads))) {
            fragment = FragmentUpgradeLeadsList()
        } else if (fragName.equals(getString(R.string.viewdailyvisits))) {
            fragment = ViewDailyVisitFragment()
        } else if (fragName.equals(getString(R.string.viewdailyvisitslogs))) {
            fragment = DailyVisitLogsFragment()
        } else if (fragName.equals(getString(R.string.viewdailyvisitsreport))) {
            fragment = DailyVisitReportFragment()
        } else if (fragName.equals(getString(R.string.CreateLeads))) {
            fragment = FragmentCreateLeads()
        } else if (fragName.equals(getString(R.string.Createdvr))) {
            fragment = FragmentCreateDvr()
        } else if (fragName.equals(getString(R.string.viewRenewalLead))) {
            fragment = FragmentViewRenewelLeadNew()
        } else if (fragName.equals(getString(R.string.viewUpgradeLead))) {
            fragment = FragmentEditUpgradeLeade()
        } else if (fragName.equals(getString(R.string.viewLeads))) {
            fragment = FragmentViewLead()
        } else if (fragName.equals(getString(R.string.SearchRenewalLeads))) {
            fragment = SearchRenwealFragment()
        } else if (fragName.equals(getString(R.string.SearchEducationLeads))) {
            fragment = EducationSearchLeadsFragment()
        } else if (fragName.equals(getString(R.string.kra))) {
            fragment = KRAListFragment()
        } else if (fragName.equals("View Daily Visit")) {
            fragment = FragmentViewDVR()
        } else if (fragName.equals(getString(R.string.SearchLeads))) {
            fragment = FragmentSearch()
        } else if (fragName.equals("Global Search")) {
            fragment = FragmentSearchData()
        } else if (fragName.equals("Search Dvr")) {
            fragment = FragmentSearchDataDvranLead()
        } else if (fragName.equals("Leads Search")) {
            fragment = FragmentSearchLeads()
        } else if (fragName.equals("View Raw Lead")) {
            fragment = FragmentViewRawLead()
        } else if (fragName.equals("View Education Lead")) {
            fragment = EducationLeadViewFragment()
        } else if (fragName.equals("Edit Raw Lead")) {
            fragment = EditRawLeadFragment()
        } else if (fragName.equals("Add As Fresh Lead")) {
            fragment = AddAsFreshLeadFragment()
        } else if (fragName.equals("View Lapsed Lead")) {
            fragment = LapseViewFragment()
        } else if (fragName.equals(getString(R.string.createrenewal))) {
            fragment = FragmentCreateRenewal()
        } else if (fragName.equals(getString(R.string.createraw))) {
            fragment = FragmentCreateRaw()
        } else if (fragName.equals(getString(R.string.rawLeads))) {
            fragment = RawLeadList()
        } else if (fragName.equals(getString(R.string.PersonalReports))){
            fragment =PersonalReportNewFragment()
        }else if (fragName.equals(getString(R.string.lapseLeads))) {
            fragment = LapseListFragment()
        }

        // These four view screens share the keys orderId, dvrHide and own_status. For example, the
        // viewRenewalLead text gets dvrHide "0", while "View Daily Visit" or the viewLeads text
        // gets "1".
        if (fragName.equals(getString(R.string.viewUpgradeLead)) ||
                fragName.equals(getString(R.string.viewRenewalLead)) ||
                fragName.equals(getString(R.string.viewLeads)) ||
                fragName.equals("View Daily Visit")
        ) {
            // getStringExtra gives null for an absent extra, and putString stores that null under
            // the key. The fragment then reads null for it rather than finding the key missing.
            val orderId: String? = intent.getStringExtra("orderId")
            val own_status: String? = intent.getStringExtra("own_status")
            var dvrHide: String
            if (fragName.equals(getString(R.string.viewRenewalLead))) {
                dvrHide = "0";
            } else {
                dvrHide = "1";
            }
            var bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("dvrHide", dvrHide)
            bundle.putString("own_status", own_status)
            // Assigning arguments replaces any earlier Bundle wholesale; separate blocks never
            // merge. All of these assignments run before the commit below, so the fragment can
            // read them from its own lifecycle callbacks.
            fragment.arguments = bundle

        }
        // "Leads Search" forwards the two extras data and place under the same names.
        if (fragName.equals("Leads Search")) {
            val data = intent.getStringExtra("data")
            val place = intent.getStringExtra("place")
            var bundle = Bundle()
            bundle.putString("data", data)
            bundle.putString("place", place)
            fragment.arguments = bundle

        }
        // The CreateLeads, Createdvr and createraw blocks have identical bodies that forward the
        // same four product keys. A change to those keys has to be made in all three.
        if (fragName.equals(getString(R.string.CreateLeads))) {
            val productName = intent.getStringExtra("productName")
            val productNameId = intent.getStringExtra("productNameId")
            val productType = intent.getStringExtra("productType")
            val productTypeId = intent.getStringExtra("productTypeId")
            var bundle = Bundle()
            bundle.putString("productName", productName)
            bundle.putString("productNameId", productNameId)
            bundle.putString("productType", productType)
            bundle.putString("productTypeId", productTypeId)
            fragment.arguments = bundle

        }
        if (fragName.equals(getString(R.string.Createdvr))) {
            val productName = intent.getStringExtra("productName")
            val productNameId = intent.getStringExtra("productNameId")
            val productType = intent.getStringExtra("productType")
            val productTypeId = intent.getStringExtra("productTypeId")
            var bundle = Bundle()
            bundle.putString("productName", productName)
            bundle.putString("productNameId", productNameId)
            bundle.putString("productType", productType)
            bundle.putString("productTypeId", productTypeId)
            fragment.arguments = bundle

        }
        if (fragName.equals(getString(R.string.createraw))) {
            val productName = intent.getStringExtra("productName")
            val productNameId = intent.getStringExtra("productNameId")
            val productType = intent.getStringExtra("productType")
            val productTypeId = intent.getStringExtra("productTypeId")
            var bundle = Bundle()
            bundle.putString("productName", productName)
            bundle.putString("productNameId", productNameId)
            bundle.putString("productType", productType)
            bundle.putString("productTypeId", productTypeId)
            fragment.arguments = bundle

        }
        // Copies 28 extras under their own names. The "Add As Fresh Lead" block below copies the
        // same 28 keys, so the two lists must be kept in step.
        if (fragName.equals("Edit Raw Lead")) {
            val productName = intent.getStringExtra("productName")
            val rawId = intent.getStringExtra("rawId")
            val productNameId = intent.getStringExtra("productNameId")
            val productType = intent.getStringExtra("productType")
            val productTypeId = intent.getStringExtra("productTypeId")
            val company_name = intent.getStringExtra("company_name")
            val parent_company = intent.getStringExtra("parent_company")
            val source = intent.getStringExtra("source")
            val association_name = intent.getStringExtra("association_name")
            val landLine = intent.getStringExtra("landLine")
            val country = intent.getStringExtra("country")
            val region = intent.getStringExtra("region")
            val industry = intent.getStringExtra("industry")
            val sub_industry = intent.getStringExtra("sub_industry")
            val visitRemarks = intent.getStringExtra("visitRemarks")
            val state = intent.getStringExtra("state")
            val confirmation_from = intent.getStringExtra("confirmation_from")
            val city = intent.getStringExtra("city")
            val pincode = intent.getStringExtra("pincode")
            val address = intent.getStringExtra("address")
            val eu_name = intent.getStringExtra("eu_name")
            val eu_email = intent.getStringExtra("eu_email")
            val eu_landline = intent.getStringExtra("eu_landline")
            val department = intent.getStringExtra("department")
            val eu_mobile = intent.getStringExtra("eu_mobile")
            val eu_designation = intent.getStringExtra("eu_designation")
            val eu_role = intent.getStringExtra("eu_role")
            val quantity = intent.getStringExtra("quantity")
            var bundle = Bundle()
            bundle.putString("productName", productName)
            bundle.putString("rawId", rawId)
            bundle.putString("productNameId", productNameId)
            bundle.putString("productType", productType)
            bundle.putString("productTypeId", productTypeId)
            bundle.putString("company_name", company_name)
            bundle.putString("parent_company", parent_company)
            bundle.putString("source", source)
            bundle.putString("association_name", association_name)
            bundle.putString("landLine", landLine)
            bundle.putString("country", country)
            bundle.putString("region", region)
            bundle.putString("industry", industry)
            bundle.putString("sub_industry", sub_industry)
            bundle.putString("visitRemarks", visitRemarks)
            bundle.putString("state", state)
            bundle.putString("confirmation_from", confirmation_from)
            bundle.putString("city", city)
            bundle.putString("pincode", pincode)
            bundle.putString("address", address)
            bundle.putString("eu_name", eu_name)
            bundle.putString("eu_email", eu_email)
            bundle.putString("eu_landline", eu_landline)
            bundle.putString("department", department)
            bundle.putString("eu_mobile", eu_mobile)
            bundle.putString("eu_designation", eu_designation)
            bundle.putString("eu_role", eu_role)
            bundle.putString("quantity", quantity)

            fragment.arguments = bundle

        }
        // Same 28 keys as the "Edit Raw Lead" block above, with identical names on both sides.
        if (fragName.equals("Add As Fresh Lead")) {
            val productName = intent.getStringExtra("productName")
            val rawId = intent.getStringExtra("rawId")
            val productNameId = intent.getStringExtra("productNameId")
            val productType = intent.getStringExtra("productType")
            val productTypeId = intent.getStringExtra("productTypeId")
            val company_name = intent.getStringExtra("company_name")
            val parent_company = intent.getStringExtra("parent_company")
            val source = intent.getStringExtra("source")
            val association_name = intent.getStringExtra("association_name")
            val landLine = intent.getStringExtra("landLine")
            val country = intent.getStringExtra("country")
            val region = intent.getStringExtra("region")
            val industry = intent.getStringExtra("industry")
            val sub_industry = intent.getStringExtra("sub_industry")
            val visitRemarks = intent.getStringExtra("visitRemarks")
            val state = intent.getStringExtra("state")
            val confirmation_from = intent.getStringExtra("confirmation_from")
            val city = intent.getStringExtra("city")
            val pincode = intent.getStringExtra("pincode")
            val address = intent.getStringExtra("address")
            val eu_name = intent.getStringExtra("eu_name")
            val eu_email = intent.getStringExtra("eu_email")
            val eu_landline = intent.getStringExtra("eu_landline")
            val department = intent.getStringExtra("department")
            val eu_mobile = intent.getStringExtra("eu_mobile")
            val eu_designation = intent.getStringExtra("eu_designation")
            val eu_role = intent.getStringExtra("eu_role")
            val quantity = intent.getStringExtra("quantity")
            var bundle = Bundle()
            bundle.putString("productName", productName)
            bundle.putString("rawId", rawId)
            bundle.putString("productNameId", productNameId)
            bundle.putString("productType", productType)
            bundle.putString("productTypeId", productTypeId)
            bundle.putString("company_name", company_name)
            bundle.putString("parent_company", parent_company)
            bundle.putString("source", source)
            bundle.putString("association_name", association_name)
            bundle.putString("landLine", landLine)
            bundle.putString("country", country)
            bundle.putString("region", region)
            bundle.putString("industry", industry)
            bundle.putString("sub_industry", sub_industry)
            bundle.putString("visitRemarks", visitRemarks)
            bundle.putString("state", state)
            bundle.putString("confirmation_from", confirmation_from)
            bundle.putString("city", city)
            bundle.putString("pincode", pincode)
            bundle.putString("address", address)
            bundle.putString("eu_name", eu_name)
            bundle.putString("eu_email", eu_email)
            bundle.putString("eu_landline", eu_landline)
            bundle.putString("department", department)
            bundle.putString("eu_mobile", eu_mobile)
            bundle.putString("eu_designation", eu_designation)
            bundle.putString("eu_role", eu_role)
            bundle.putString("quantity", quantity)

            fragment.arguments = bundle

        }
        // The personal report screen receives only orderId.
        if (fragName.equals("View Personal Report")) {
            var orderId = intent.getStringExtra("orderId")
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            fragment.arguments = bundle
        }
        // "View Raw Lead" forwards the pair rawId and own_status. The "View Lapsed Lead" block
        // below forwards the same pair.
        if (fragName.equals("View Raw Lead")) {
            val rawId = intent.getStringExtra("rawId")
            val own_status = intent.getStringExtra("own_status")
            val bundle = Bundle()
            bundle.putString("rawId", rawId)
            bundle.putString("own_status", own_status)
            fragment.arguments = bundle
        }
        // Forwards 33 keys, each under its incoming name. The one exception in form is orderId,
        // which is read inline at the first putString. The educationviewLeads resource also
        // creates this fragment class, but no block here sets arguments for that key.
        if (fragName.equals("View Education Lead")) {
            val rawId = intent.getStringExtra("rawId")
            val own_status = intent.getStringExtra("own_status")
            val associationNameTxt = intent.getStringExtra("associationNameTxt")
            val type_id = intent.getStringExtra("type_id")
            val product_name = intent.getStringExtra("product_name")
            val product_type = intent.getStringExtra("product_type")
            val partnerNameTxtId = intent.getStringExtra("partnerNameTxtId")
            val ressellerNameTxtId = intent.getStringExtra("ressellerNameTxtId")
            val submittedByTxtId = intent.getStringExtra("submittedByTxtId")
            val leadSourceTxtId = intent.getStringExtra("leadSourceTxtId")
            val companyNameTxtId = intent.getStringExtra("companyNameTxtId")
            val partnerNameEdtTxtId = intent.getStringExtra("partnerNameEdtTxtId")
            val landlineNoEdtTxtId = intent.getStringExtra("landlineNoEdtTxtId")
            val regionTxtId = intent.getStringExtra("regionTxtId")
            val addressTxtId = intent.getStringExtra("addressTxtId")
            val pincodeTxtId = intent.getStringExtra("pincodeTxtId")
            val stateTxtId = intent.getStringExtra("stateTxtId")
            val cityTxtId = intent.getStringExtra("cityTxtId")
            val countryNameTxtId = intent.getStringExtra("countryNameTxtId")
            val industryTxtId = intent.getStringExtra("industryTxtId")
            val subIndustryTxtId = intent.getStringExtra("subIndustryTxtId")
            val fullNameTxtId = intent.getStringExtra("fullNameTxtId")
            val emailTxtId = intent.getStringExtra("emailTxtId")
            val landLineTxtId = intent.getStringExtra("landLineTxtId")
            val departmentTxtId = intent.getStringExtra("departmentTxtId")
            val mobileTxtId = intent.getStringExtra("mobileTxtId")
            val designationTxtId = intent.getStringExtra("designationTxtId")
            val roleTxtId = intent.getStringExtra("roleTxtId")
            val visitProfileEdtTxtId = intent.getStringExtra("visitProfileEdtTxtId")
            val quantityEdtTxtId = intent.getStringExtra("quantityEdtTxtId")
            val createdOnTxtId = intent.getStringExtra("createdOnTxtId")
            val usageConfirmationTxtId = intent.getStringExtra("usageConfirmationTxtId")


            val bundle = Bundle()
            // orderId is copied straight from the Intent without a local, so it reaches the Bundle
            // as null when absent, like the others.
            bundle.putString("orderId", intent.getStringExtra("orderId"))
            bundle.putString("rawId", rawId)
            bundle.putString("own_status", own_status)
            bundle.putString("associationNameTxt", associationNameTxt)
            bundle.putString("type_id", type_id)
            bundle.putString("product_name", product_name)
            bundle.putString("product_type", product_type)
            bundle.putString("partnerNameTxtId", partnerNameTxtId)
            bundle.putString("ressellerNameTxtId", ressellerNameTxtId)
            bundle.putString("submittedByTxtId", submittedByTxtId)
            bundle.putString("leadSourceTxtId", leadSourceTxtId)
            bundle.putString("companyNameTxtId", companyNameTxtId)
            bundle.putString("partnerNameEdtTxtId", partnerNameEdtTxtId)
            bundle.putString("landlineNoEdtTxtId", landlineNoEdtTxtId)
            bundle.putString("regionTxtId", regionTxtId)
            bundle.putString("addressTxtId", addressTxtId)
            bundle.putString("pincodeTxtId", pincodeTxtId)
            bundle.putString("stateTxtId", stateTxtId)
            bundle.putString("cityTxtId", cityTxtId)
            bundle.putString("countryNameTxtId", countryNameTxtId)
            bundle.putString("industryTxtId", industryTxtId)
            bundle.putString("subIndustryTxtId", subIndustryTxtId)
            bundle.putString("fullNameTxtId", fullNameTxtId)
            bundle.putString("emailTxtId", emailTxtId)
            bundle.putString("landLineTxtId", landLineTxtId)
            bundle.putString("departmentTxtId", departmentTxtId)
            bundle.putString("mobileTxtId", mobileTxtId)
            bundle.putString("designationTxtId", designationTxtId)
            bundle.putString("roleTxtId", roleTxtId)
            bundle.putString("visitProfileEdtTxtId", visitProfileEdtTxtId)
            bundle.putString("quantityEdtTxtId", quantityEdtTxtId)
            bundle.putString("createdOnTxtId", createdOnTxtId)
            bundle.putString("usageConfirmationTxtId", usageConfirmationTxtId)

            fragment.arguments = bundle
        }
        // Same rawId and own_status pair as "View Raw Lead".
        if (fragName.equals("View Lapsed Lead")) {
            val rawId = intent.getStringExtra("rawId")
            val own_status = intent.getStringExtra("own_status")
            val bundle = Bundle()
            bundle.putString("rawId", rawId)
            bundle.putString("own_status", own_status)
            fragment.arguments = bundle
        }
        // Global search forwards list, dvrflag and search_data.
        if (fragName.equals("Global Search")) {
            var list = intent.getStringExtra("list")
            var dvrflag = intent.getStringExtra("dvrflag")
            var search_data = intent.getStringExtra("search_data")
            val bundle = Bundle()
            bundle.putString("list", list)
            bundle.putString("dvrflag", dvrflag)
            bundle.putString("search_data", search_data)
            fragment.arguments = bundle
        }
        // "Search Dvr" forwards list and dvrflag but not search_data, so that key is simply absent
        // for its fragment.
        if (fragName.equals("Search Dvr")) {
            var list = intent.getStringExtra("list")
            var dvrflag = intent.getStringExtra("dvrflag")
            val bundle = Bundle()
            bundle.putString("list", list)
            bundle.putString("dvrflag", dvrflag)
            fragment.arguments = bundle
        }
        // The title is set on this fresh path. On the restored path onCreate sets the same text,
        // so both paths show fragName.
        txtTittleName.setText(fragName.toString())
        // Stored in the field only here. Until this line runs, the field is uninitialized.
        fragmentManager = supportFragmentManager
        // replace removes whatever fragment is already in fragmentId, so running this again leaves
        // one fragment rather than stacking copies. The transaction is not
        // added to the back stack, so back leaves the activity instead of popping the fragment.
        // commit is asynchronous, so the fragment is not attached when this method returns.
        fragmentManager
                .beginTransaction()
                .replace(
                        R.id.fragmentId,
                        fragment
                ).commit()
    }
}
