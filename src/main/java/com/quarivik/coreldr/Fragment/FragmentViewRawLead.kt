/*
 * Displays one raw lead, identified by the rawId argument, and lets the user act on it.
 * onCreateView binds every view, then queues dataDisplay and productList. Their Volley responses
 * later fill the text views and the product spinner. Most requests set FLAG_NOT_TOUCHABLE on the
 * host window while pending, and each of their response and error branches clears it. The log-call
 * dialog loads call types through callTypeList and posts through insertVisitRemarks, while
 * visitRemarksList shows past entries. Choosing a product loads its types through productListType,
 * choosing a type leads to showDialog, and confirming runs changeProduct, which refreshes through
 * dataDisplay.
 */
package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Every view field is lateinit and is bound only in onCreateView, so any method below that runs
 * before it would throw UninitializedPropertyAccessException when it touches a view.
 */
class FragmentViewRawLead : Fragment() {

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var submitBtn: AppCompatButton
    private lateinit var logCallBtn: Button
    private lateinit var viewLogBtn: Button
    private lateinit var addfreshleadbtn: Button
    private lateinit var addfreshleadbtn2: Button
    private lateinit var editrawleadbtn: Button
    private lateinit var editrawleadbtn2: Button
    /**
     * The lead key comes from the fragment arguments. It is sent under different parameter names
     * per endpoint: lead_id, orderId or rawid.
     */
    private lateinit var rawId: String
    private lateinit var partnerNameTxtId: TextView
    private lateinit var partnerNameEdtTxtId: TextView
    private lateinit var leadSourceTxtId: TextView
    private lateinit var companyNameTxtId: TextView
    private lateinit var landlineNoEdtTxtId: TextView
    private lateinit var regionTxtId: TextView
    private lateinit var addressTxtId: TextView
    private lateinit var pincodeTxtId: TextView
    private lateinit var stateTxtId: TextView
    private lateinit var cityTxtId: TextView
    private lateinit var countryNameTxtId: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var associationNameTxt: TextView
    private lateinit var saveTxt: TextView
    private lateinit var industryTxtId: TextView
    /**
     * Compared only against the literal "1". Any other value makes the association name read-only,
     * and for users outside the two privileged access types it also shows editrawleadbtn.
     */
    private lateinit var own_status: String
    private lateinit var subIndustryTxtId: TextView
    private lateinit var fullNameTxtId: TextView
    private lateinit var emailTxtId: TextView
    private lateinit var landLineTxtId: TextView
    private lateinit var ressellerNameTxtId: TextView
    private lateinit var mobileTxtId: TextView
    private lateinit var departmentTxtId: TextView
    private lateinit var designationTxtId: TextView
    private lateinit var submittedByTxtId: TextView
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var createdOnTxtId: TextView
    private lateinit var usageConfirmationTxtId: TextView
    private lateinit var productName: TextView
    private lateinit var llproductype: LinearLayout
    private lateinit var productType: TextView
    private lateinit var roleTxtId: TextView
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var editTxt: TextView
    private lateinit var sessionManager: SessionManager
    private lateinit var productSpinner: Spinner
    private lateinit var producttypeSpinner: Spinner
    private lateinit var changeproductbutton: TextView
    private lateinit var orderId:String
    private lateinit var llassocaiiton: LinearLayout




    /**
     * Parallel to callTypeListName index for index. Position 0 holds the id "0" against the
     * "Select Call Type" placeholder, so spinner position n maps to entry n of both lists.
     */
    var callTypeListId =  ArrayList<String>()
    var callTypeListName =  ArrayList<String>()
    /**
     * Reassigned to the freshly inflated dialog's views on every log-call click.
     * insertVisitRemarks and callTypeList therefore always work on the most recently opened
     * dialog.
     */
    internal lateinit var callTypeSpn: Spinner
    internal lateinit var enterVisitProfillingEdt: EditText
    /**
     * One shared list object backs the activity-log adapter. visitRemarksList clears and refills
     * it on each successful fetch instead of creating a new list.
     */
    private var list = ArrayList<ModelActivityLog>()
    val c: Calendar = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    var stateList =  ArrayList<String>()
    var subStageList =  ArrayList<String>()
    var subStageString=""
    /**
     * Overwritten by every record that dataDisplay parses, so after a refresh it holds the last
     * record's type_id string.
     */
    var type_id=""

    /**
     * The product spinner shows these labels. stateId2 holds the server id at the same index, and
     * both start with a placeholder at index 0.
     */
    var stateList2 =  ArrayList<String>() //product
    var stateList3 =  ArrayList<String>() //product type


    /**
     * Parallel to stateList2. changeProduct and the product listener read an id by the spinner's
     * selected position, so the two lists must be cleared and appended together.
     */
    private var stateId2 = ArrayList<String>()
    /**
     * Parallel to stateList3 for product types, and read the same way by changeProduct.
     */
    private var stateId3 = ArrayList<String>()






    /**
     * Both arguments are required: a missing rawId or own_status makes the !! below throw before
     * the view is returned. All views are bound before dataDisplay and productList are queued,
     * because their responses write into those views.
     */
    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_fragment_view_raw_lead, container, false)
        rawId=arguments?.getString("rawId")!!
        own_status=arguments?.getString("own_status")!!
        // The fragment must be attached here; activity!! throws otherwise.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBarId)
        submitBtn = rootView.findViewById(R.id.submitBtnId)
        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)
        addfreshleadbtn=rootView.findViewById(R.id.addfreshleadbtn)
        addfreshleadbtn2=rootView.findViewById(R.id.addfreshleadbtn2)
        editrawleadbtn=rootView.findViewById(R.id.editrawleadbtn)
        editrawleadbtn2=rootView.findViewById(R.id.editrawleadbtn2)
        partnerNameTxtId = rootView.findViewById(R.id.partnerNameTxtId)
        associationNameTxt  = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt  = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        llproductype = rootView.findViewById(R.id.llproductype)
        productSpinner = rootView.findViewById(R.id.productSpinner)
        producttypeSpinner = rootView.findViewById(R.id.producttypeSpinner)
        editTxt = rootView.findViewById(R.id.editTxtId)
        leadSourceTxtId = rootView.findViewById(R.id.leadSourceTxtId)
        companyNameTxtId = rootView.findViewById(R.id.companyNameTxtId)
        partnerNameEdtTxtId = rootView.findViewById(R.id.partnerNameEdtTxtId)
        landlineNoEdtTxtId = rootView.findViewById(R.id.landlineNoEdtTxtId)
        regionTxtId = rootView.findViewById(R.id.regionTxtId)
        addressTxtId = rootView.findViewById(R.id.addressTxtId)
        pincodeTxtId = rootView.findViewById(R.id.pincodeTxtId)
        stateTxtId = rootView.findViewById(R.id.stateTxtId)
        cityTxtId = rootView.findViewById(R.id.cityTxtId)
        countryNameTxtId = rootView.findViewById(R.id.countryTxtId)
        industryTxtId = rootView.findViewById(R.id.industryTxtId)
        subIndustryTxtId = rootView.findViewById(R.id.subIndustryTxtId)
        fullNameTxtId = rootView.findViewById(R.id.fullNameTxtId)
        emailTxtId = rootView.findViewById(R.id.emailTxtId)
        landLineTxtId = rootView.findViewById(R.id.landLineTxtId)
        departmentTxtId = rootView.findViewById(R.id.departmentTxtId)
        submittedByTxtId = rootView.findViewById(R.id.submittedByTxtId)
        ressellerNameTxtId = rootView.findViewById(R.id.ressellerNameTxtId)
        mobileTxtId = rootView.findViewById(R.id.mobileTxtId)
        designationTxtId = rootView.findViewById(R.id.designationTxtId)
        createdOnTxtId = rootView.findViewById(R.id.createdOnTxtId)
        usageConfirmationTxtId = rootView.findViewById(R.id.usageConfirmationTxtId)
        productType =rootView.findViewById(R.id.productType)
        productName =rootView.findViewById(R.id.productName)
        roleTxtId = rootView.findViewById(R.id.roleTxtId)
        visitProfileEdtTxtId = rootView.findViewById(R.id.visitProfileEdtTxtId)
        quantityEdtTxtId = rootView.findViewById(R.id.quantityEdtTxtId)
        changeproductbutton=rootView.findViewById(R.id.changeproductbutton)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)
        // These placeholders are only provisional. productList's success branch clears both
        // product lists and re-adds the placeholder alongside its id, and until then the spinner
        // has no adapter.
        stateList2.add("Select Product")
        stateList3.add("Select Product Type")

        // These lists only ever receive their placeholder in this class.
        stateList.add("Select Stage")
        subStageList.add("Select Sub Stage")



        viewLogBtn.setOnClickListener {
            visitRemarksList()
        }

        addfreshleadbtn.setOnClickListener {
            addasFreshLead()
        }

        addfreshleadbtn2.setOnClickListener {
            addasFreshLead()
        }
        editrawleadbtn.setOnClickListener{
            editRawLead()
        }
        editrawleadbtn2.setOnClickListener{
            editRawLead()
        }


        logCallBtn.setOnClickListener {
            // A new dialog is inflated on each click, and the fields are pointed at its spinner
            // and edit text so that the save handler and insertVisitRemarks read the same views.
            val view = LayoutInflater.from(activity!!).inflate(R.layout.log_call_dialogbox, null)
            val alertDialog = AlertDialog.Builder(activity!!).setView(view).show()
            val closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
            val saveBtn = view.findViewById<Button>(R.id.saveBtn)
             callTypeSpn = view.findViewById<Spinner>(R.id.spnCallTypeId)
            enterVisitProfillingEdt= view.findViewById<EditText>(R.id.visitProfillingEdt)

            // The call-type spinner stays empty until the response arrives. In that window
            // selectedItemPosition is -1, which the check below rejects the same way as the
            // placeholder at 0.
            callTypeList()

            saveBtn.setOnClickListener {
                // Example: with no adapter yet the position is -1, and with the placeholder
                // selected it is 0. Either way the save is blocked, and only position 1 or higher
                // reaches insertVisitRemarks.
                if (callTypeSpn.selectedItemPosition<=0){
                    activity?.toast("Select status")
                }
                else if(enterVisitProfillingEdt.text.toString().trim()=="") {
                    activity?.toast("Enter visit profiling")
                }else{
                    // The dialog closes right after queuing. The outcome is reported only by the
                    // toast in insertVisitRemarks' response.
                    insertVisitRemarks()
                    alertDialog.dismiss()
                }
            }

            closeDialog.setOnClickListener { alertDialog.dismiss() }
        }

        // Queued once the view is built. The response fills the fields asynchronously and also
        // resets the association-name views set up further down.
        dataDisplay()

        submitBtn.setOnClickListener{
        }


        changeproductbutton.setOnClickListener {
            showDialog()
        }

        // Switches the association row into edit mode. The edit field is prefilled with the
        // current label text so the user edits rather than retypes.
        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility=View.VISIBLE
            saveTxt.visibility=View.VISIBLE
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility=View.GONE
            associationNameTxt.visibility=View.GONE
        }

        // The blank check trims whitespace, so a name of only spaces is rejected.
        // associationNameInsertUpdate then sends the trimmed text.
        saveTxt.setOnClickListener{
            if (associationNameEdtTxt.text.toString().trim()==""){
                activity?.toast("Please enter association name")
            }else{
                associationNameInsertUpdate()
            }
        }

        // This only sets the starting state. When the dataDisplay response arrives later, it sets
        // these four views again, keeping this state when own_status is not "1".
        if(own_status!="1"){
            associationNameEdtTxt.visibility=View.GONE
            saveTxt.visibility=View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility=View.VISIBLE
        }


        // Fills the product spinner for the user's team. Its response is independent of
        // dataDisplay and can arrive in either order.
        productList()


        // Position 0 is the placeholder and is skipped. For any other position the id at the same
        // index of stateId2 is passed to productListType, for example position 2 sends
        // stateId2[2], the second server entry's id.
        productSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    val rawst = stateId2.get(productSpinner.selectedItemPosition)
                    productListType(rawst)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Only a real type, at position 1 or higher, opens the confirmation dialog. The
        // placeholder at 0 does nothing.
        producttypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    showDialog()
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Users whose session accessTypeName is MNGR or BO always see editrawleadbtn. For anyone
        // else it is visible only when own_status is not "1". Example: own_status "1" with another
        // access type hides it. editrawleadbtn2 is not changed here.
        if(sessionManager.getUserDetails()["accessTypeName"] == "MNGR" || sessionManager.getUserDetails()["accessTypeName"] == "BO"){
            editrawleadbtn.visibility=View.VISIBLE
        }else{
            if(own_status!="1"){
                editrawleadbtn.visibility=View.VISIBLE
            }else{
                editrawleadbtn.visibility=View.GONE
            }
        }

        return rootView
    }

    /**
     * Builds a confirmation dialog on every call. Yes queues changeProduct and closes at once
     * without waiting for the reply, while cancel and the close icon only dismiss.
     */
    private fun showDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val alertDialog = AlertDialog.Builder(activity!!).setView(view).show()
        var closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
        var yesButton = view.findViewById<Button>(R.id.yesbutotn)
        var cancelButton = view.findViewById<Button>(R.id.cancelsbutotn)

        yesButton.setOnClickListener {
            changeProduct()
            alertDialog.dismiss()
        }

        cancelButton.setOnClickListener { alertDialog.dismiss() }

        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * Every extra is read from what the views currently show, not from the parsed response. Edits
     * made on screen, such as a saved association name, are therefore carried over. Country is
     * always the fixed literal, and the extras are launched into FragmentMainActivity.
     */
    private fun addasFreshLead() {
        val intent = Intent(context!!, FragmentMainActivity::class.java)
        intent.putExtra("fragName", "Add As Fresh Lead")
        intent.putExtra("productName", productName.text.toString())
        intent.putExtra("rawId",rawId)
        intent.putExtra("productNameId",productName.text.toString())
        intent.putExtra("productType",productType.text.toString())
        intent.putExtra("productTypeId",productType.text.toString())
        intent.putExtra("company_name",companyNameTxtId.text.toString())
        intent.putExtra("parent_company",partnerNameEdtTxtId.text.toString())
        intent.putExtra("source",leadSourceTxtId.text.toString())
        intent.putExtra("association_name",associationNameTxt.text.toString())
        intent.putExtra("landLine",landLineTxtId.text.toString())
        intent.putExtra("country","India")
        intent.putExtra("region",regionTxtId.text.toString())
        intent.putExtra("industry",industryTxtId.text.toString())
        intent.putExtra("sub_industry",subIndustryTxtId.text.toString())
        intent.putExtra("visitRemarks",visitProfileEdtTxtId.text.toString())
        intent.putExtra("state",stateTxtId.text.toString())
        intent.putExtra("confirmation_from",usageConfirmationTxtId.text.toString())
        intent.putExtra("city",cityTxtId.text.toString())
        intent.putExtra("pincode",pincodeTxtId.text.toString())
        intent.putExtra("address",addressTxtId.text.toString())
        intent.putExtra("eu_name",fullNameTxtId.text.toString())
        intent.putExtra("eu_email",emailTxtId.text.toString())
        intent.putExtra("eu_landline",landLineTxtId.text.toString())
        intent.putExtra("department",departmentTxtId.text.toString())
        intent.putExtra("eu_mobile",mobileTxtId.text.toString())
        intent.putExtra("eu_designation",designationTxtId.text.toString())
        intent.putExtra("eu_role",roleTxtId.text.toString())
        intent.putExtra("quantity",quantityEdtTxtId.text.toString())
        context?.startActivity(intent)
    }

    /**
     * Sends exactly the same extras as addasFreshLead and differs only in the fragName value. A
     * field added to one should be added to the other to keep the two screens in step.
     */
    private fun editRawLead() {
        val intent = Intent(context!!, FragmentMainActivity::class.java)
        intent.putExtra("fragName", "Edit Raw Lead")
        intent.putExtra("productName", productName.text.toString())
        intent.putExtra("rawId",rawId)
        intent.putExtra("productNameId",productName.text.toString())
        intent.putExtra("productType",productType.text.toString())
        intent.putExtra("productTypeId",productType.text.toString())
        intent.putExtra("company_name",companyNameTxtId.text.toString())
        intent.putExtra("parent_company",partnerNameEdtTxtId.text.toString())
        intent.putExtra("source",leadSourceTxtId.text.toString())
        intent.putExtra("association_name",associationNameTxt.text.toString())
        intent.putExtra("landLine",landLineTxtId.text.toString())
        intent.putExtra("country","India")
        intent.putExtra("region",regionTxtId.text.toString())
        intent.putExtra("industry",industryTxtId.text.toString())
        intent.putExtra("sub_industry",subIndustryTxtId.text.toString())
        intent.putExtra("visitRemarks",visitProfileEdtTxtId.text.toString())
        intent.putExtra("state",stateTxtId.text.toString())
        intent.putExtra("confirmation_from",usageConfirmationTxtId.text.toString())
        intent.putExtra("city",cityTxtId.text.toString())
        intent.putExtra("pincode",pincodeTxtId.text.toString())
        intent.putExtra("address",addressTxtId.text.toString())
        intent.putExtra("eu_name",fullNameTxtId.text.toString())
        intent.putExtra("eu_email",emailTxtId.text.toString())
        intent.putExtra("eu_landline",landLineTxtId.text.toString())
        intent.putExtra("department",departmentTxtId.text.toString())
        intent.putExtra("eu_mobile",mobileTxtId.text.toString())
        intent.putExtra("eu_designation",designationTxtId.text.toString())
        intent.putExtra("eu_role",roleTxtId.text.toString())
        intent.putExtra("quantity",quantityEdtTxtId.text.toString())
        context?.startActivity(intent)
    }


    /**
     * Blocks touch on the window and posts the new name. On success it switches back to display
     * mode with the label updated. On a non-success reply or unparsable JSON it only restores
     * touch, so the edit field stays open for a retry.
     */
    private fun associationNameInsertUpdate() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest = object : StringRequest(
            Method.POST, Url.updateAssociationNameRaw,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val responseObject = JSONObject(response)
                    // Only the exact string "success" counts. A missing response key throws
                    // JSONException, which is caught and restores touch.
                    if (responseObject.getString("response") == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility=View.GONE
                        saveTxt.visibility=View.GONE
                        // The label takes the edit field's untrimmed text, while getParams sent
                        // the trimmed value.
                        associationNameTxt.text=associationNameEdtTxt.text.toString()
                        editTxt.visibility=View.VISIBLE
                        associationNameTxt.visibility=View.VISIBLE
                        activity?.toast("association name updated successfully")
                    } else activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Both the parameter name and its value come from string resources. Every request
                // in this class sends this pair.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                // A missing userId entry still produces a parameter, because calling toString on
                // null yields the text "null".
                params["created_by"] = sessionManager.getUserDetails()["userId"].toString()

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Posts one call-log entry for this lead. getParams runs when Volley builds the request body,
     * after the dialog has already been dismissed, and it reads the spinner and edit text of the
     * dialog most recently opened.
     */
    internal fun insertVisitRemarks() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest = object : StringRequest(
            Method.POST, Url.insertVisitRemarks,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val responseObject = JSONObject(response)
                    // On failure the server's errorMsg is shown. If that key is absent, getString
                    // throws into the catch below, which only restores touch.
                    if (responseObject.getString("responce") == "success") {
                        activity?.toast("Log created successfully")
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                    else{
                        activity?.toast(responseObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The lead key is sent as orderId with activityType "Raw". visitRemarksList
                // queries with the same pair to read these entries back.
                params["orderId"] = rawId
                params["activityType"] = "Raw"
                params["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                params["added_by"] = sessionManager.getUserDetails()["userId"].toString()
                // The subject is the spinner's display text. The id kept in callTypeListId is not
                // sent.
                params["subject"] = callTypeSpn.selectedItem.toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Fetches this lead's call-log history. A dialog opens only when at least one entry comes
     * back, and an empty result just shows a toast.
     */
    private fun visitRemarksList() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest = object : StringRequest(
            Method.POST, Url.activityLogVisitRemarks,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val responseObject = JSONObject(response)
                    if (responseObject.getString("responce") == "success") {
                        // Clearing first keeps a second open from appending duplicate rows to the
                        // shared list.
                        this.list.clear()
                        val jsonArray = responseObject.getJSONArray("data")
                        if (jsonArray.length() == 0) {
                            activity?.toast("Log call not found")
                        } else {
                            val view = LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)
                            val alertDialog = AlertDialog.Builder(activity!!).setView(view).show()
                            val activityLogTxtId = view.findViewById<TextView>(R.id.activityLogTxtId)
                            // These fields are bound to the views of the dialog just built, so
                            // each fetch that finds entries rebinds them.
                            this.recyclerView = view.findViewById(R.id.recyclerId)
                            this.progressBarsDialog = view.findViewById(R.id.progressBarId)
                            val closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
                            activityLogTxtId.text = "View activity for " + companyNameTxtId.text
                            this.recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                            progressBarsDialog.visibility = View.VISIBLE

                            // Each entry must carry description, created_date and call_subject. A
                            // missing key aborts the loop into the catch, which leaves the dialog
                            // open with no adapter set.
                            for (i in 0 until jsonArray.length()) {
                                val description = jsonArray.getJSONObject(i).getString("description").toString()
                                val date = jsonArray.getJSONObject(i).getString("created_date").toString()
                                val call_subject = jsonArray.getJSONObject(i).getString("call_subject").toString()

                                this.list.add(ModelActivityLog(date, description, call_subject))
                                // The close listener is reassigned on every pass. Each assignment
                                // dismisses the same dialog, so the result equals setting it once.
                                closeDialog.setOnClickListener { alertDialog.dismiss() }
                            }
                            // The adapter holds the shared list object, which the next successful
                            // fetch clears and refills in place.
                            this.recyclerView.adapter = AdapterActivityLog(activity!!, list)
                            progressBarsDialog.visibility = View.INVISIBLE
                        }
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // The dialog's progress bar is bound only after a fetch reaches the non-empty
                    // branch. On a parse failure before any such fetch it is still unset, and this
                    // check avoids touching an uninitialized lateinit.
                    if (::progressBarsDialog.isInitialized) progressBarsDialog.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = rawId
                params["activityType"] = "Raw"
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the call-type labels into the current dialog's spinner. It uses the fragment's own
     * progress bar and does not block touch.
     */
    internal fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.callSubjectListRaw,
            Response.Listener { response ->
                try {
                    val responceObject = JSONObject(response)
                    if (responceObject.getString("response")=="success"){
                        val jsonArray = responceObject.getJSONArray("data")

                        // The lists are rebuilt on every dialog open, and the placeholder pair is
                        // re-added first so spinner positions line up with the ids.
                        callTypeListId.clear()
                        callTypeListName.clear()
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0 until jsonArray.length()) {
                            val stateIdList = jsonArray.getJSONObject(i).getString("id").toString()
                            val stateNameList = jsonArray.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(stateNameList)
                            callTypeListId.add(stateIdList)
                        }
                        // When the fragment is detached, let is skipped and the spinner's adapter
                        // becomes null.
                        callTypeSpn.adapter = activity?.let {
                            ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        }
                        progressBar.visibility = View.INVISIBLE
                    }else progressBar.visibility = View.INVISIBLE
                } catch (e    : JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the lead and writes every field into its view. Each record in data is written over the
     * same views, so with more than one record the last record's values remain.
     */
    private fun dataDisplay(){
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val stringRequest = object : StringRequest(
            Method.POST, Url.viewRawlead,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val responseObject = JSONObject(response)
                    // getString throws for any missing field except confirmation_from. That aborts
                    // the fill into the catch, keeping whatever earlier records already wrote.
                    if (responseObject.getString("responce") == "success") {
                        val dataArray = responseObject.getJSONArray("data")
                        for (i in 0 until dataArray.length()) {
                            val rUser = dataArray.getJSONObject(i).getString("r_user").toString()
                            val rEmail = dataArray.getJSONObject(i).getString("r_email").toString()
                            val partnerName = dataArray.getJSONObject(i).getString("partnerName").toString()
                            val source = dataArray.getJSONObject(i).getString("source").toString()
                            val companyName = dataArray.getJSONObject(i).getString("company_name").toString()
                            val parentCompany = dataArray.getJSONObject(i).getString("parent_company").toString()
                            val landline = dataArray.getJSONObject(i).getString("landline").toString()
                            val industry = dataArray.getJSONObject(i).getString("industry").toString()
                            val subIndustry = dataArray.getJSONObject(i).getString("sub_industry").toString()
                            val region = dataArray.getJSONObject(i).getString("region").toString()
                            val address = dataArray.getJSONObject(i).getString("address").toString()
                            val pincode = dataArray.getJSONObject(i).getString("pincode").toString()
                            val state = dataArray.getJSONObject(i).getString("state").toString()
                            val city = dataArray.getJSONObject(i).getString("city").toString()
                            val country = dataArray.getJSONObject(i).getString("country").toString()
                            val euName = dataArray.getJSONObject(i).getString("eu_name").toString()
                            val euEmail = dataArray.getJSONObject(i).getString("eu_email").toString()
                            val euLandline = dataArray.getJSONObject(i).getString("eu_landline").toString()
                            val department = dataArray.getJSONObject(i).getString("department").toString()
                            val euMobile = dataArray.getJSONObject(i).getString("eu_mobile").toString()
                            val euDesignation = dataArray.getJSONObject(i).getString("eu_designation").toString()
                            val euRole = dataArray.getJSONObject(i).getString("eu_role").toString()
                            val quantity = dataArray.getJSONObject(i).getString("quantity").toString()
                            val createdDate = dataArray.getJSONObject(i).getString("created_date").toString()
                            val productName = dataArray.getJSONObject(i).getString("product_name").toString()
                            val productType = dataArray.getJSONObject(i).getString("product_type").toString()

                            // older records may lack this field
                            val confirmation_from = try{
                                dataArray.getJSONObject(i).getString("confirmation_from").toString()
                            }catch (e: JSONException) {
                                e.printStackTrace()
                                ""
                            }
                            val association_name = dataArray.getJSONObject(i).getString("association_name").toString()

                            // Shows the association row only when the product name and type
                            // contain the substrings tested here. Nothing in this class sets it
                            // back to GONE, so once shown it stays visible across refreshes.
                            if(productName.contains("CDGS Fresh") && (productType.contains("CDGS Perpetual") || productType.contains("CDGS Annual"))){
                                llassocaiiton.visibility=View.VISIBLE
                            }
                            associationNameTxt.text=association_name
                            // Three outcomes: a non-owner gets the read-only label. An owner with
                            // an empty name gets the edit field and save. An owner with a name
                            // gets the label plus the edit link. Example: own_status "1" and
                            // association_name "" give the edit field and save.
                            if(own_status!="1"){
                                associationNameEdtTxt.visibility=View.GONE
                                saveTxt.visibility=View.GONE
                                editTxt.visibility = View.GONE
                                associationNameTxt.visibility=View.VISIBLE
                            }else if(associationNameTxt.text.toString()==""){
                                associationNameEdtTxt.visibility=View.VISIBLE
                                saveTxt.visibility=View.VISIBLE
                                editTxt.visibility = View.GONE
                                associationNameTxt.visibility=View.GONE
                            }else{
                                associationNameEdtTxt.visibility=View.GONE
                                saveTxt.visibility=View.GONE
                                editTxt.visibility = View.VISIBLE
                                associationNameTxt.visibility=View.VISIBLE
                            }
                            // All three branches below set changeproductbutton to GONE, whatever
                            // type_id holds.
                            type_id = dataArray.getJSONObject(i).getString("type_id").toString()

                            if(type_id=="1"){
                                changeproductbutton.visibility=View.GONE
                            }else if(type_id=="2"){
                                changeproductbutton.visibility=View.GONE
                            }
                            else{
                                changeproductbutton.visibility=View.GONE
                            }

                            // The local vals productName and productType shadow the fields of the
                            // same name, so this. is needed to reach the TextViews.
                            this.productName.text = productName
                            this.productType.text = productType


                            this.partnerNameTxtId.text=partnerName
                            this.ressellerNameTxtId.text=rEmail
                            this.submittedByTxtId.text=rUser
                            this.leadSourceTxtId.text=source
                            this.companyNameTxtId.text=companyName
                            this.partnerNameEdtTxtId.text=parentCompany
                            this.landlineNoEdtTxtId.text=landline
                            this.regionTxtId.text=region
                            this.addressTxtId.text=address
                            this.pincodeTxtId.text=pincode
                            this.stateTxtId.text=state
                            this.cityTxtId.text=city
                            this.countryNameTxtId.text=country
                            this.industryTxtId.text=industry
                            this.subIndustryTxtId.text=subIndustry
                            this.fullNameTxtId.text=euName
                            this.emailTxtId.text=euEmail
                            this.landLineTxtId.text=euLandline
                            this.departmentTxtId.text=department
                            this.mobileTxtId.text=euMobile
                            this.designationTxtId.text=euDesignation
                            this.roleTxtId.text=euRole
                            // The visit-profile field is emptied on every refresh, while quantity
                            // is filled from the record.
                            this.visitProfileEdtTxtId.setText("")
                            this.quantityEdtTxtId.setText(quantity)
                            this.createdOnTxtId.text=createdDate
                            this.usageConfirmationTxtId.text=confirmation_from
                        }
                        progressBar.visibility = View.INVISIBLE
                        // Touch is restored only after all records have been written.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // This endpoint takes the lead key under the lowercase name rawid.
                params["rawid"] = rawId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Loads the products available to the user's team into productSpinner. The !! in getParams
     * requires a team_id entry in the session details.
     */
    private fun productList() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val responceObject = JSONObject(response)
                    if (responceObject.getString("response")=="success"){

                        val jsonArray = responceObject.getJSONArray("data")
                        // Both lists are cleared and refilled together, with the placeholder and
                        // id "0" first, so that index n of stateList2 and stateId2 always describe
                        // the same product.
                        stateList2.clear()
                        stateId2.clear()
                        stateList2.add("Select Product")
                        stateId2.add("0")
                        for (i in 0 until jsonArray.length()) {
                            val stateIdList = jsonArray.getJSONObject(i).getString("id").toString()
                            val stateNameList = jsonArray.getJSONObject(i).getString("product").toString()
                            stateList2.add(stateNameList)
                            stateId2.add(stateIdList)
                        }
                        try {
                            // activity!! throws when the fragment is detached. The catch swallows
                            // that, and in that case the progress bar stays visible.
                            productSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }else progressBar.visibility = View.INVISIBLE
                } catch (e    : JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["team_id"] = sessionManager.getUserDetails()["team_id"]!!.toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }



    /**
     * Loads the types of the given product id. On success it shows the type row and refills
     * producttypeSpinner. On a non-success reply it empties both type lists and hides the row.
     */
    private fun productListType(id:String) {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST, Url.personalReportProductType,
             Response.Listener { response ->
                try {
                    val responceObject = JSONObject(response)
                    if (responceObject.getString("response")=="success"){
                        llproductype.visibility=View.VISIBLE
                        val jsonArray = responceObject.getJSONArray("data")
                        // The lists are rebuilt in step with a placeholder at index 0, mirroring
                        // productList, so changeProduct can index stateId3 by spinner position.
                        stateList3.clear()
                        stateId3.clear()
                        stateList3.add("Select Product Type")
                        stateId3.add("0")
                        for (i in 0 until jsonArray.length()) {
                            val stateIdList = jsonArray.getJSONObject(i).getString("id").toString()
                            val stateNameList = jsonArray.getJSONObject(i).getString("product_type").toString()
                            stateList3.add(stateNameList)
                            stateId3.add(stateIdList)
                        }
                        try {
                            producttypeSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else{
                        // A non-success reply empties both type lists and hides the row, which
                        // takes away the type choice for this product.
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
                        llproductype.visibility=View.GONE
                    }
                } catch (e    : JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            }, Response.ErrorListener { volleyError ->
               activity?.toast("Please check your internet connection")
               progressBar.visibility = View.INVISIBLE
             }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["product_id"] = id
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /**
     * Sends the selected product and type ids for this lead. The server's message is toasted
     * whatever the outcome, and on success dataDisplay runs again to show the new product. Touch
     * is not blocked during this request.
     */
    private fun changeProduct() {
        val stringRequest = object : StringRequest(
            Method.POST, Url.changeRawProductType,
            Response.Listener { response ->
                try {
                    val responseObject = JSONObject(response)
                    activity?.toast(responseObject.getString("message"))
                    if (responseObject.getString("response") == "success") {
                      dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { volleyError ->
                volleyError.printStackTrace()
                activity?.toast("Please check your internet connection")
            }){
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                // Ids are read at the spinners' selected positions. Example: the second real
                // product sits at position 2 and sends stateId2[2], while the placeholder at 0
                // would send "0".
                params["product_id"] = stateId2.get(productSpinner.selectedItemPosition).toString()
                params["product_type_id"] = stateId3.get(producttypeSpinner.selectedItemPosition).toString()
                // Holds the product name currently displayed. It is read before the refresh
                // triggered by a successful reply replaces it.
                params["previous_name"] = productName.text.toString().trim()
                // The user_id parameter carries the session's userEmail entry.
                params["user_id"] = sessionManager.getUserDetails()["userEmail"].toString().trim()
                // Map minus a key returns a copy without that entry, so the logged map omits the
                // auth pair.
                Log.d("rawproductcahge",(params - getString(R.string.auth)).toString())
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }




}
