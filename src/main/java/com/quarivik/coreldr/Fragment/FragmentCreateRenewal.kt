/*
 * Builds the renewal-lead form. onCreateView binds the views, gives each spinner a placeholder
 * entry, starts six POST lookups through the shared Volley queue and wires the click handlers.
 * Each lookup response rebuilds its list and replaces the spinner adapter. Id lists are kept
 * index-aligned with their name lists, so a spinner position picks the id that is sent to the
 * server. Choosing an industry starts the sub-industry lookup, picking a file runs
 * onActivityResult and an upload, and the submit button runs insertLead, which reads every field
 * and the session details when Volley asks for the request body. The attachment text is held in
 * video and in the class-wide fileNameTextBoxView.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRenewel
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * All screen state sits in the view fields and the parallel lists below; the lookup callbacks
 * write the lists and insertLead reads them back by spinner position.
 */
class FragmentCreateRenewal : Fragment() {
    private lateinit var rootView: View
    private lateinit var sessionManager: SessionManager
    private lateinit var leadSourceSpinner: Spinner
    private lateinit var partnerNameEdtTxt: EditText
    private lateinit var landlineNoEdtTxt: EditText
    private lateinit var regionSpinner: Spinner
    private lateinit var addressEdtTxt: EditText
    private lateinit var pincodeEdtTxt: EditText
    private lateinit var stateSpinner: Spinner
    private lateinit var cityEdtTxt: EditText
    private lateinit var industrySpinner: Spinner
    private lateinit var subIndustrySpinner: Spinner
    private lateinit var fullNameEdtTxt: EditText
    private lateinit var emailEdtTxt: EditText
    private lateinit var eulandLineEdtTxt: EditText
    private lateinit var departmentEdtTxt: EditText
    private lateinit var mobileEdtTxt: EditText
    private lateinit var designationEdtTxt: EditText
    private lateinit var roleSpinner: Spinner
    private lateinit var visitProfileRemarksEdtTxt: EditText
    private lateinit var usageConfirmation: Spinner
    private lateinit var quantityEdtTxt: EditText
    private lateinit var lenearSubIndustry: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var radioLcBtn: RadioButton
    private lateinit var radioBdBtn: RadioButton
    private lateinit var radioWindowBtn: RadioButton
    private lateinit var radioIncomingBtn: RadioButton
    private lateinit var radioYesBtn: RadioButton
    private lateinit var radioNoBtn: RadioButton
    private lateinit var radioMacBtn: RadioButton
    private lateinit var radioCorelAmentryId: RadioButton
    private lateinit var radioRenrateId: RadioButton
    private lateinit var radioKeyId: RadioButton
    private lateinit var progressBar: ProgressBar
    private lateinit var companyNameEdtTxt: EditText
    private lateinit var closeTxt: TextView
    private lateinit var PartnerName: EditText
    private lateinit var partnerEmail: EditText
    private lateinit var submittedBy: EditText
    private lateinit var submitBtnId: AppCompatButton
    /**
     * Names shown in the state spinner; stateId keeps the matching server ids at the same indexes,
     * with "0" opposite the "Select State" placeholder at index 0.
     */
    private var stateList = ArrayList<String>()
    private var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    /**
     * industryListId and industryListname are index-aligned in the same way, so industrySpinner's
     * position can be used straight into industryListId.
     */
    private var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    /**
     * Sub-industry ids and names, index-aligned. They start with a "0" placeholder, but a
     * successful lookup refills them without one, and a failed lookup leaves them empty.
     */
    private var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()
    private lateinit var licenseEndDateEdtTxtId: TextView
    private lateinit var licenseNumberEdtTxtId: EditText
    private lateinit var countryEdtTxt: EditText
    private lateinit var countryEdtTxtId: EditText
    private lateinit var radioRenewalBtn: RadioButton
    private lateinit var radioUpgradeBtn: RadioButton
    private lateinit var radioEducationBtn: RadioButton
    private lateinit var linearLayoutfileNAme: LinearLayout
    /**
     * Assigned only inside onActivityResult, from the path read after Getpath runs.
     */
    private lateinit var selectedPath: String
    private lateinit var addFile: Button
    private lateinit var attachmentLinearLayout: RelativeLayout
    private lateinit var galleryButton: TextView
    private lateinit var docButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var managePermissions: ManagePermissions
    /**
     * Uri returned by the picker; reset to Uri.EMPTY before each new result is read.
     */
    internal var selectedImageUri: Uri? = null
    /**
     * Request codes that onActivityResult tells apart: SELECT_VIDEO is used by the JPEG image
     * picker, SELECT_DOC by the any-type document picker, and PermissionsRequestCode is handed to
     * ManagePermissions.
     */
    private val SELECT_VIDEO = 3
    private val SELECT_DOC = 4
    private val PermissionsRequestCode = 123
    internal var isClicked = false
    /**
     * Attachment text that ends up in fileNameTextBoxView and is then sent as userAttachement.
     * Cancel and the start state leave it empty, and getPath can set it to a uri string or a file
     * path.
     */
    private var video: String = ""
    private lateinit var txtPartnerName: TextView
    private lateinit var txtPartneremail: TextView
    private lateinit var txtSubmittedBy: TextView
    /**
     * Taken once, when the fragment object is built. Calendar.MONTH is zero-based, so month runs 0
     * to 11. Both date pickers always open on this day, not on the value last picked.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)


    /**
     * Inflates the form and binds every view. It must run before any lookup callback or click
     * handler, because they all use the lateinit fields set here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_create_renewal_lead, container, false)
        linearLayoutfileNAme = rootView.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView.findViewById(R.id.addFile)
        submitBtnId = rootView.findViewById(R.id.submitBtnId)
        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet)
        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        cancelButton = rootView.findViewById(R.id.cancelButton)
        // Storage permissions that are checked before the gallery picker opens.
        val list = listOf<String>(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        managePermissions = ManagePermissions(activity!!, list, PermissionsRequestCode)
        leadSourceSpinner = rootView.findViewById(R.id.leadSourceSpnId)
        companyNameEdtTxt = rootView.findViewById(R.id.companyNameEdtTxt)
        partnerNameEdtTxt = rootView.findViewById(R.id.partnerNameEdtTxt)
        landlineNoEdtTxt = rootView.findViewById(R.id.landlineNoEdtTxt)
        regionSpinner = rootView.findViewById(R.id.regionSpnId)
        addressEdtTxt = rootView.findViewById(R.id.addressEdtTxtId)
        pincodeEdtTxt = rootView.findViewById(R.id.pincodeEdtTxtId)
        stateSpinner = rootView.findViewById(R.id.stateSpnId)
        cityEdtTxt = rootView.findViewById(R.id.cityEdtTxtId)
        industrySpinner = rootView.findViewById(R.id.industrySpnId)
        subIndustrySpinner = rootView.findViewById(R.id.subIndustrySpnId)
        fullNameEdtTxt = rootView.findViewById(R.id.fullNameEdtTxtId)
        emailEdtTxt = rootView.findViewById(R.id.emailEdtTxtId)
        eulandLineEdtTxt = rootView.findViewById(R.id.landLineEdtTxtId)
        departmentEdtTxt = rootView.findViewById(R.id.departmentEdtTxtId)
        mobileEdtTxt = rootView.findViewById(R.id.mobileEdtTxt)
        designationEdtTxt = rootView.findViewById(R.id.designationEdtTxt)
        roleSpinner = rootView.findViewById(R.id.roleSpnId)
        visitProfileRemarksEdtTxt = rootView.findViewById(R.id.visitProfileRemarksEdtTxt)
        usageConfirmation = rootView.findViewById(R.id.usageConfirmationSpnId)
        quantityEdtTxt = rootView.findViewById(R.id.quantityEdtTxt)
        radioLcBtn = rootView.findViewById(R.id.radioLcBtn)
        radioBdBtn = rootView.findViewById(R.id.radioBdBtn)
        radioIncomingBtn = rootView.findViewById(R.id.radioIncomingBtn)
        radioYesBtn = rootView.findViewById(R.id.radioYesBtn)
        radioNoBtn = rootView.findViewById(R.id.radioNoBtn)
        radioWindowBtn = rootView.findViewById(R.id.radioWindowBtn)
        radioMacBtn = rootView.findViewById(R.id.radioMacBtn)
        radioKeyId = rootView.findViewById(R.id.radioKeyId)
        radioRenrateId = rootView.findViewById(R.id.radioRenrateId)
        radioCorelAmentryId = rootView.findViewById(R.id.radioCorelAmentryId)
        closeTxt = rootView.findViewById(R.id.closeTxtId)
        licenseNumberEdtTxtId = rootView.findViewById(R.id.licenseNumberEdtTxtId)
        PartnerName = rootView.findViewById(R.id.PartnerName)
        partnerEmail = rootView.findViewById(R.id.partnerEmail)
        submittedBy = rootView.findViewById(R.id.submittedBy)
        countryEdtTxtId = rootView.findViewById(R.id.countryEdtTxtId)
        licenseEndDateEdtTxtId = rootView.findViewById(R.id.licenseEndDateEdtTxtId)
        radioRenewalBtn = rootView.findViewById(R.id.radioRenewalBtn)
        radioUpgradeBtn = rootView.findViewById(R.id.radioUpgradeBtn)
        radioEducationBtn = rootView.findViewById(R.id.radioEducationBtn)

        progressBar = rootView.findViewById(R.id.progressBar)
        // These two go into the companion object, so the latest onCreateView sets them for every
        // instance of the class. The upload progress bar starts hidden.
        progressBart = rootView.findViewById(R.id.progressBarIdt);
        progressBart.setVisibility(View.GONE)
        fileNameTextBoxView=rootView.findViewById(R.id.fileNameTextBoxView)

        lenearSubIndustry = rootView.findViewById(R.id.lenearSubIndustryId)
        llProjecttedCloseDate = rootView.findViewById(R.id.llProjecttedCloseDate)
        // INVISIBLE keeps the row's space in the layout. The row is shown only after a
        // sub-industry lookup succeeds.
        lenearSubIndustry.visibility = View.INVISIBLE
        sessionManager = SessionManager(activity!!)
        // Each spinner first gets a one-entry placeholder adapter, so the form can be drawn and
        // read before any lookup answers.
        stateList.add("Select State")
        stateId.add("0")
        stateSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, regionList)

        // This placeholder is the only one that insertLead matches by its text rather than by
        // position.
        leadSourceList.add("Select Lead Source")
        leadSourceSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadSourceList)

        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, roleList)

        industryListname.add("Select Industry")
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industryListname)

        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)

        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)

        // All six lookups run at the same time and share progressBar, so whichever response or
        // error comes back first hides it while the others may still be pending.
        stateListApi()
        regionListApi()
        leadSourceListApi()
        roleApi()
        industryListApi()
        usageConfirmationApi()

        // The projected close-date row is hidden, but closeTxt is still filled and its text is
        // still sent as partner_close_date.
        llProjecttedCloseDate.visibility = View.GONE

        // Position 0 is the "Select Industry" placeholder, so only a real choice fetches
        // sub-industries. Going back to the placeholder leaves the last sub-industry list and row
        // as they were.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                if (i > 0) {
                    industrySubListApi()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }


            // Shows the logged-in user's partner email, partner name and name from the session
            // map. The !! means the session must already hold user details when this view is
            // created.
            partnerEmail.setText(sessionManager.userDetails!![getString(R.string.userEmail)].toString())
        PartnerName.setText(sessionManager.userDetails!![getString(R.string.partnersName)].toString())
            submittedBy.setText(sessionManager.userDetails!![getString(R.string.name)].toString())

        submitBtnId.setOnClickListener(clickListener)
        closeTxt.setOnClickListener(clickListener)
        licenseEndDateEdtTxtId.setOnClickListener(clickListener)
        // Zero-pads the month and day so both date fields start as year-MM-DD. For example, month
        // index 2 and day 5 give "03" and "05".
        var SetMonth: String = (month + 1).toString()
        var SetDay: String = (day).toString()
        if (SetMonth.length == 1) {
            SetMonth = "0" + SetMonth.toString()
        }
        if (SetDay.length == 1) {
            SetDay = "0" + SetDay.toString()
        }

        closeTxt.setText(year.toString() + "-" + SetMonth + "-" + SetDay)
        licenseEndDateEdtTxtId.setText(year.toString() + "-" + SetMonth + "-" + SetDay)

        // Opens the attachment bottom sheet; its gallery, document and cancel buttons are handled
        // below.
        addFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                attachmentLinearLayout.setVisibility(View.VISIBLE)
            }
        })
        galleryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // On API 23 and later the permission check is made first, and the image picker
                // opens in the same click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    managePermissions.checkPermissions()
                }
                chooseImage()
            }
        })
        docButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                chooseDoc()
            }
        })
        // Closes the sheet and clears both the stored attachment text and the shown file name, so
        // an empty userAttachement is sent.
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                attachmentLinearLayout.setVisibility(View.GONE)
                video= ""
                fileNameTextBoxView.setText(video)
            }
        })

        return rootView
    }

    /**
     * One listener is shared by the three views registered in onCreateView, and it dispatches on
     * the id of the clicked view.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.closeTxtId -> {
                    dateSetCloseDate()
                }
                R.id.licenseEndDateEdtTxtId -> {
                    licenseEndDate()
                }
                R.id.submitBtnId -> {
                    insertLead()
                }
            }
        }
    }

    /**
     * Opens a chooser for content of any MIME type; the result comes back to onActivityResult with
     * SELECT_DOC.
     */
    private fun chooseDoc() {
        isClicked = true
        val intent = Intent()
        intent.type = "*/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)
    }

    /**
     * Opens a chooser limited to JPEG images; the result comes back with SELECT_VIDEO and so takes
     * the else branch of onActivityResult.
     */
    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)
    }

    /**
     * Loads the state list. A response counts as successful only when its "responce" field equals
     * "success", and each entry of "data" must have "id" and "name" strings.
     */
    private fun stateListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.stateList, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    // Clearing both lists and then adding the placeholder pair again keeps names
                    // and ids at matching indexes when the lookup runs more than once.
                    stateList.clear()
                    stateId.clear()
                    stateList.add("Select State")
                    stateId.add("0")
                    for (i in 0..data.length() - 1) {
                        val id = data.getJSONObject(i).getString("id").toString()
                        val name = data.getJSONObject(i).getString("name").toString()
                        stateList.add(name)
                        stateId.add(id)
                    }
                    // A new adapter replaces the old one, so the spinner's selection goes back to
                    // position 0.
                    stateSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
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
            // Any Volley error, including a timeout or an HTTP error status, shows the connection
            // toast; a JSON parse error only hides the bar.
            progressBar.visibility = View.INVISIBLE
        }) {
            // Every lookup sends the same two fields: the session user's email under the key read
            // from the userEmail string resource, and the auth value from the mobileApiCorelDr
            // resource.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Regions have no separate id list; insertLead sends the chosen region name itself.
     */
    private fun regionListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.regionList, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    regionList.clear()
                    regionList.add("Select Region")
                    for (i in 0..data.length() - 1) {
                        val region = data.getJSONObject(i).getString("region").toString()
                        regionList.add(region)
                    }
                    regionSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, regionList)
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
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Replacing the adapter puts industrySpinner back at position 0, which the selection listener
     * ignores, so loading this list never starts a sub-industry fetch by itself.
     */
    private fun industryListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.industryList, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    industryListname.clear()
                    industryListId.clear()
                    industryListname.add("Select Industry")
                    industryListId.add("0")

                    for (i in 0..data.length() - 1) {
                        val id = data.getJSONObject(i).getString("id").toString()
                        val name = data.getJSONObject(i).getString("name").toString()
                        industryListname.add(name)
                        industryListId.add(id)
                    }
                    industrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industryListname)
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
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Unlike the other lookups, a successful response is not given a placeholder again. After it
     * loads, the list holds only server names, so insertLead's "0" case applies only while the
     * first placeholder is still shown.
     */
    private fun leadSourceListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.leadSourceList, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    leadSourceList.clear()
                    for (i in 0..data.length() - 1) {
                        val leadSourceName = data.getJSONObject(i).getString("leadSourceName").toString()
                        leadSourceList.add(leadSourceName)
                    }
                    leadSourceSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, leadSourceList)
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
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fills roleSpinner from the "role" field of each entry, with the "Select Role" placeholder at
     * index 0.
     */
    private fun roleApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.role, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    roleList.clear()
                    roleList.add("Select Role")
                    for (i in 0..data.length() - 1) {
                        val role = data.getJSONObject(i).getString("role").toString()
                        roleList.add(role)
                    }
                    roleSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, roleList)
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
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches the sub-industries of the industry that is selected when Volley builds the body. It
     * is called once for each non-placeholder industry selection.
     */
    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.industrySubList, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    // Shown only when the lookup reports success. Without a placeholder, position
                    // 0 is the first real sub-industry, and an empty "data" array leaves the
                    // spinner empty.
                    lenearSubIndustry.visibility = View.VISIBLE
                    val data = json.getJSONArray("data")
                    industrySubListId.clear()
                    industrySubListName.clear()
                    for (i in 0..data.length() - 1) {
                        val id = data.getJSONObject(i).getString("id").toString()
                        val name = data.getJSONObject(i).getString("name").toString()
                        industrySubListName.add(name)
                        industrySubListId.add(id)
                    }
                    subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                    progressBar.visibility = View.INVISIBLE
                } else {
                    // Any response other than success empties both lists and the spinner, so
                    // insertLead takes its size check and sends an empty subIndustry.
                    lenearSubIndustry.visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                    industrySubListId.clear()
                    industrySubListName.clear()
                    subIndustrySpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Uses the index-aligned id list; for example, position 3 in industrySpinner sends
                // industryListId[3].
                params[this@FragmentCreateRenewal.getString(R.string.industryId)] = industryListId.get(industrySpinner.selectedItemPosition).toString()
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fills the usage-confirmation spinner from the "usageConfirmation" field of each entry, with
     * its placeholder at index 0. insertLead does not read this spinner.
     */
    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.usageConfirmation, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("success")) {
                    val data = json.getJSONArray("data")
                    usageConfirmationList.clear()
                    usageConfirmationList.add("Select Usage Confirmation Received from")

                    for (i in 0..data.length() - 1) {
                        val usageConfirmationName = data.getJSONObject(i).getString("usageConfirmation").toString()
                        usageConfirmationList.add(usageConfirmationName)
                    }
                    usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)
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
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[this@FragmentCreateRenewal.getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)

                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Posts the whole form as one request. The body is built in getParams, so it uses the field
     * values at send time, not at the click.
     */
    private fun insertLead() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, Url.insertRenewalLeads, Response.Listener<String> { response ->
            try {
                val json = JSONObject(response)
                if (json.getString("responce").equals("sucess")) {
                    progressBar.visibility = View.INVISIBLE
                    activity?.toast("Renewal Lead created successfully")
                    // Returns to FragmentMainActivity with the fragName extra set to the
                    // RenewalLeads string. CLEAR_TOP removes any activities above an existing
                    // instance of it in the task.
                    val intent = Intent(activity!!, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName),getString(R.string.RenewalLeads))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else if (json.getString("responce").equals("fail")) {
                    activity?.toast(json.getString("errorMsg"))
                }
                progressBar.visibility = View.INVISIBLE
            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener { volleyError ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The userEmail entry is written twice, under the resource-string key and the
                // literal "userEmail". If that resource holds the same text, the second write
                // replaces the first with the same value.
                params[getString(R.string.userEmail)] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["partnerEmail"] = sessionManager.userDetails!![getString(R.string.partnersName)].toString()
                params["userEmail"] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                params["submitedBy"] = sessionManager.userDetails!![getString(R.string.name)].toString()
                // The placeholder text maps to "0". Any other choice sends the trimmed lead-source
                // name rather than an id.
                val leadSource = if (leadSourceSpinner.selectedItem.toString().equals("Select Lead Source")) "0"
                else leadSourceSpinner.selectedItem.toString().trim()
                params["source"] = leadSource
                params["companyName"] = companyNameEdtTxt.text.toString().trim()
                params["parentCompany"] = partnerNameEdtTxt.text.toString().trim()
                params["landLine"] = landlineNoEdtTxt.text.toString().trim()
                // Position 0 is the region placeholder and becomes "0"; other positions send the
                // region name.
                val region = if (regionSpinner.selectedItemPosition == 0) "0"
                else regionSpinner.selectedItem.toString().trim()
                params["region"] = region
                // Sends the id, not the name. The "0" at index 0 stands for the industry
                // placeholder.
                params["industry"] = industryListId.get(industrySpinner.selectedItemPosition).toString().trim()
                // The size check covers the empty list left by a failed sub-industry lookup.
                // Otherwise the id at the spinner position is sent, which after a successful
                // lookup is a real id even at position 0.
                if (industrySubListId.size > 0) {
                    params["subIndustry"] = industrySubListId.get(subIndustrySpinner.selectedItemPosition).toString().trim()
                } else {
                    params["subIndustry"] = ""
                }
                params["address"] = addressEdtTxt.text.toString().trim()
                params["pincode"] = pincodeEdtTxt.text.toString().trim()
                // State id read by position from stateId; the placeholder gives "0".
                params["state"] = stateId.get(stateSpinner.selectedItemPosition).toString().trim()
                params["city"] = cityEdtTxt.text.toString().trim()
                // The HashMap keeps the last value put for a key, so the country put again further
                // down, from countryEdtTxtId, is the value that is sent.
                params["country"] = "India"
                params["euName"] = fullNameEdtTxt.text.toString().trim()
                params["euEmail"] = emailEdtTxt.text.toString().trim()
                params["euLandline"] = eulandLineEdtTxt.text.toString().trim()
                params["euMobile"] = mobileEdtTxt.text.toString().trim()
                params["euDesignation"] = designationEdtTxt.text.toString().trim()

                // Checked in the order Renewal, Education, Upgrade. With none of them checked, an
                // empty string is sent.
                if (radioRenewalBtn.isChecked) {
                    params["licenseType"] = "Renewal"
                } else if (radioEducationBtn.isChecked) {
                    params["licenseType"] = "Education"
                } else if (radioUpgradeBtn.isChecked) {
                    params["licenseType"] = "Upgrade"
                } else {
                    params["licenseType"] = ""
                }
                params["quantity"] = quantityEdtTxt.text.toString().trim()
                // These two are read with literal keys, not string resources; a missing entry
                // becomes the text "null" through toString.
                params["userId"] = sessionManager.userDetails!!["userId"].toString().trim()
                params["teamId"] = sessionManager.userDetails!!["team_id"].toString().trim()
                params["partner_close_date"] = closeTxt.text.toString().trim()

                params["licenseEndDate"] = licenseEndDateEdtTxtId.text.toString().trim()
                params["licenseNo"] = licenseNumberEdtTxtId.text.toString().trim()

                params["r_name"] = PartnerName.text.toString().trim()
                params["r_email"] = partnerEmail.text.toString().trim()
                params["country"] = countryEdtTxtId.text.toString().trim()
                params["created_by"] = sessionManager.userDetails!![getString(R.string.userEmail)].toString()
                // Sends whatever the file-name view shows at send time, which is the video text
                // copied there by onActivityResult, getPath or cancel.
                params["userAttachement"] = fileNameTextBoxView.text.toString()

                // The API key is left out of the log
                Log.d("paramsadded", params.filterKeys { it != getString(R.string.auth) }.toString())
                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Opens a picker on the stored creation-day fields and writes the chosen date into closeTxt,
     * zero-padded like the initial value.
     */
    private fun dateSetCloseDate() {
        DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            var SetMonth: String = (monthOfYear + 1).toString()
            var SetDay: String = (dayOfMonth).toString()
            if (SetMonth.length == 1) {
                SetMonth = "0" + SetMonth.toString()
            }
            if (SetDay.length == 1) {
                SetDay = "0" + SetDay.toString()
            }
            closeTxt.setText(year.toString() + "-" + SetMonth + "-" + SetDay)

        }, year, month, day).show()

    }

    /**
     * Same steps as dateSetCloseDate, but writes into licenseEndDateEdtTxtId.
     */
    private fun licenseEndDate() {
        DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            var SetMonth: String = (monthOfYear + 1).toString()
            var SetDay: String = (dayOfMonth).toString()
            if (SetMonth.length == 1) {
                SetMonth = "0" + SetMonth.toString()
            }
            if (SetDay.length == 1) {
                SetDay = "0" + SetDay.toString()
            }
            licenseEndDateEdtTxtId.setText(year.toString() + "-" + SetMonth + "-" + SetDay)

        }, year, month, day).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // SELECT_DOC results are uploaded as the other screens' are. Every other request code,
        // SELECT_VIDEO included, takes the upload branch below. resultCode is not checked.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                // The order matters: the Getpath object itself is not kept, and the path is read
                // from Getpath.filepathformed only after the constructor call, then passed with
                // the uri to the upload.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                // A cancelled picker can return null data; the !! then throws, and the catch below
                // only prints the trace.
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, "")
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRenewel(activity!!, selectedPath, selectedImageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, "")
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRenewel(activity!!, selectedPath, selectedImageUri)
                // The uri text is used only for the emptiness test, and even a null uri prints as
                // "null". The file row is then shown, and the box is set to video, so it ends up
                // showing the stored attachment text rather than the uri.
                fileNameTextBoxView.setText(selectedImageUri.toString())
                if (fileNameTextBoxView.getText().toString() != "") {
                    linearLayoutfileNAme.setVisibility(View.VISIBLE)
                    fileNameTextBoxView.setText(video)
                    attachmentLinearLayout.setVisibility(View.GONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resolves a picked image uri to a file path in two queries. The first reads column 0 of the
     * first row as a document id and keeps what follows its last ':'; for example, "image:42"
     * gives "42". The second looks up that _ID among external MediaStore images and reads its
     * "_data" column. On any exception in these steps the path found so far is returned, empty if
     * none.
     */
    fun getPath(uri: Uri?): String {
        var path = ""
        var cursor: Cursor? = null
        try {
            // Both queries need a non-null uri and at least one row; the !! and moveToFirst calls
            // throw otherwise, and the catch below handles it.
            cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val document_id: String = cursor.getString(0)
            // The media id follows the last ':' of the document id
            val id = document_id.substring(document_id.lastIndexOf(":") + 1)
            cursor.close()

            val column = "_data"
            val sel = MediaStore.Images.Media._ID + " = ? "
            cursor = activity?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, sel, arrayOf(id), null)

            // video takes the uri text here and is replaced by the found path in the next block.
            // If the lookup fails between these two steps, video keeps the uri text.
            video = uri.toString()
            cursor!!.moveToFirst()
            path = cursor.getString(cursor.getColumnIndex(column))
        } catch (e: Exception) {
            e.printStackTrace()
            return path
        }
        try {
            video = path
            // A non-empty path is shown in the file-name row, and the attachment sheet is closed.
            if (video != "") {
                linearLayoutfileNAme.setVisibility(View.VISIBLE)
                fileNameTextBoxView.setText(video)
                attachmentLinearLayout.setVisibility(View.GONE)
            }
            cursor!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    /**
     * One pair of views shared by the whole class, so code outside this fragment can reach them
     * without an instance. The latest onCreateView sets them.
     */
    companion object{
        lateinit var progressBart: ProgressBar
        lateinit var fileNameTextBoxView : TextView
    }
}
