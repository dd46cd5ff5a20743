/*
 * Drives a form for creating a raw lead and sends it to the server. onCreateView reads four
 * product arguments, binds every view, gives each spinner a placeholder entry and starts six
 * Volley POSTs that refill the spinners. Choosing an industry starts a sub-industry request, and
 * the attachment sheet opens a system picker whose result onActivityResult uploads. The submit
 * button opens a call-log dialog that loads call types, checks the call type and remarks, and then
 * calls insertLead. Every request shares one progress bar, which it shows when it starts and hides
 * when it finishes.
 */
package com.quarivik.coreldr.Fragment

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRaw
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Each instance needs the arguments productName, productNameId, productType and productTypeId
 * before its view is created, because onCreateView unwraps all four with !! and throws if any is
 * missing.
 */
class FragmentCreateRaw : Fragment() {

    /**
     * Request code for the image picker opened by chooseImage. onActivityResult sends every
     * request code other than SELECT_DOC through the image branch, so this value is never compared
     * directly.
     */
    private val SELECT_VIDEO = 3
    /**
     * Request code for the document picker opened by chooseDoc. It is the only code
     * onActivityResult checks by value.
     */
    private val SELECT_DOC = 4
    /**
     * Permission request code passed to ManagePermissions together with the two storage
     * permissions.
     */
    private val PermissionsRequestCode = 123
    /**
     * Kind of file last picked: 1 for a JPEG image, 2 to 5 for PDF, spreadsheet, presentation and
     * word-processing documents. It is passed to Getpath as a string in onActivityResult.
     */
    private var filetype :Int = 0

    /**
     * Holds the bare file name of the last picked image, or "" once the attachment sheet is
     * cancelled. Reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var video: String
    private lateinit var managePermissions: ManagePermissions
    /**
     * Content URI returned by the last picker. onActivityResult resets it to Uri.EMPTY before
     * reading the new result.
     */
    internal var selectedImageUri: Uri? = null
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Local path that Getpath produced for selectedImageUri. It is cleared to "" before each pick
     * so that a failed lookup leaves no old path behind.
     */
    private lateinit var selectedPath: String

    private lateinit var productName :String
    /**
     * Sent as "productNameId" by insertLead. Together with productTypeId it decides, at the end of
     * onCreateView, whether the association row is shown.
     */
    internal lateinit var productNameId :String
    private lateinit var productType :String
    internal lateinit var productTypeId :String

    private lateinit var radioLcBtn : RadioButton
    private lateinit var radioBdBtn : RadioButton
    private lateinit var radioIncomingBtn : RadioButton
    private lateinit var radioYesBtn : RadioButton
    private lateinit var radioNoBtn : RadioButton
    private lateinit var radioWindowBtn : RadioButton
    private lateinit var radioMacBtn : RadioButton
    private lateinit var radioKeyId : RadioButton
    private lateinit var radioRenrateId : RadioButton
    private lateinit var radioCorelAmentryId : RadioButton

    private lateinit var docButton:TextView
    private lateinit var docExcel:TextView
    private lateinit var docPpt:TextView
    private lateinit var docWord:TextView

    internal lateinit var sessionManager: SessionManager
    /**
     * Set to true whenever chooseDoc or chooseImage launches a picker.
     */
    internal var isClicked =false

    // for spinners
    private var callTypeListId = ArrayList<String>()
    /**
     * Paired with callTypeListId: entry i of the names matches entry i of the ids. Index 0 is
     * always the "Select Call Type" placeholder with id "0", and the dialog's Save handler rejects
     * that position.
     */
    private var callTypeListName = ArrayList<String>()
    /**
     * Parallel to stateId. The spinner shows these names, while insertLead sends the id at the
     * same position, so both lists must be cleared and filled together.
     */
    private var stateList = ArrayList<String>()
    /**
     * Index 0 holds "0" for the "Select State" placeholder. Submitting without choosing a state
     * therefore sends state "0".
     */
    internal var stateId = ArrayList<String>()
    /**
     * Names only, with no id list. insertLead sends the selected region text, which is the
     * placeholder "Select Region" if the user chose nothing.
     */
    private var regionList = ArrayList<String>()
    private var leadSourceList = ArrayList<String>()
    private var roleList = ArrayList<String>()
    /**
     * Parallel to industryListname, with "0" at index 0. industrySubListApi and insertLead both
     * look up the id by industrySpinner.selectedItemPosition.
     */
    internal var industryListId = ArrayList<String>()
    private var industryListname = ArrayList<String>()
    /**
     * Names only. insertLead sends the selected text as "usageConfirmation".
     */
    internal var usageConfirmationList = ArrayList<String>()
    /**
     * Parallel to industrySubListName. It holds only the "0" placeholder until the first
     * sub-industry response, which replaces both lists with no placeholder.
     */
    internal var industrySubListId = ArrayList<String>()
    private var industrySubListName = ArrayList<String>()


    /**
     * Inflated once per onCreateView. Every findViewById below searches this tree, except in the
     * call-log dialog, which inflates its own.
     */
    private lateinit var rootView :View
    private lateinit var changeproductbutton:TextView
    private lateinit var productNameText:TextView
    private lateinit var productTypeText:TextView
    private lateinit var addFile:Button
    private lateinit var llproductype:LinearLayout
    private lateinit var callTypeSpn: Spinner

    internal lateinit var leadSourceSpinner : Spinner
    internal lateinit var companyNameEdtTxt : EditText
    internal lateinit var partnerNameEdtTxt : EditText
    internal lateinit var associationNameEdtTxt : EditText
    internal lateinit var landlineNoEdtTxt : EditText
    internal lateinit var regionSpinner : Spinner
    internal lateinit var addressEdtTxt : EditText
    internal lateinit var pincodeEdtTxt : EditText
    internal lateinit var stateSpinner : Spinner
    internal lateinit var cityEdtTxt : EditText
    internal lateinit var industrySpinner : Spinner
    internal lateinit var subIndustrySpinner : Spinner

    internal lateinit var fullNameEdtTxt : EditText
    internal lateinit var emailEdtTxt : EditText
    internal lateinit var eulandLineEdtTxt : EditText
    internal lateinit var departmentEdtTxt : EditText
    internal lateinit var mobileEdtTxt : EditText
    internal lateinit var designationEdtTxt : EditText
    internal lateinit var roleSpinner : Spinner
    private lateinit var visitProfileRemarksEdtTxt : EditText

    internal lateinit var usageConfirmation : Spinner
    internal lateinit var quantityEdtTxt : EditText

    private lateinit var licenseNumberEdtTxtId : EditText
    private lateinit var countryEdtTxt : EditText
    private lateinit var countryEdtTxtId : EditText
    /**
     * Shows the licence end date as yyyy-MM-dd. It starts at today's date and is changed only
     * through the picker in licenseEndDate.
     */
    private lateinit var licenseEndDateEdtTxtId : TextView
    private lateinit var radioRenewalBtn :RadioButton
    private lateinit var radioUpgradeBtn : RadioButton
    private lateinit var radioEducationBtn : RadioButton
    private lateinit var versionEdtTxt : EditText

    /**
     * Shows a yyyy-MM-dd date set by dateSetCloseDate. It is also the click target that opens that
     * picker.
     */
    private lateinit var closeTxt : TextView
    private lateinit var txtSubmittedBy : TextView
    private lateinit var submittedBy : EditText
    private lateinit var txtPartnerName : TextView
    private lateinit var PartnerName : EditText
    private lateinit var partnerEmail : EditText
    private lateinit var txtPartneremail : TextView

    /**
     * Rebound to the dialog's remarks field each time activityLogCallPopUp runs, so it always
     * refers to the dialog that is currently open.
     */
    private lateinit var enterVisitProfillingEdt: EditText

    /**
     * Container of the sub-industry spinner. industrySubListApi shows it on a "success" response
     * and hides it otherwise.
     */
    private lateinit var lenearSubIndustry : LinearLayout
    private lateinit var llProjecttedCloseDate : LinearLayout
    private lateinit var llassocaiiton : LinearLayout
    /**
     * Opens the call-log dialog through clickListener; the lead itself is sent only from that
     * dialog.
     */
    private lateinit var submitBtnId : AppCompatButton

    // dialog box for file chooser
    private lateinit var cancelButton: TextView
    /**
     * The gallery, document and cancel buttons all sit inside the attachment sheet that addFile
     * makes visible.
     */
    private lateinit var galleryButton: TextView

    /**
     * These three views are held at class level, shared by all instances of this fragment. Every
     * onCreateView reassigns them, so they always point at the views of the most recently created
     * instance.
     */
    companion object {
        lateinit var progressBart: ProgressBar
        lateinit var fileNameTextBoxView : TextView
        lateinit var attachmentLinearLayout: RelativeLayout
    }


    /**
     * Bindings happen before any listener or request is set up, because the response handlers and
     * click handlers touch these lateinit views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        //initialize
        rootView = inflater.inflate(R.layout.fragment_fragment_create_raw, container, false)

        // Each argument is unwrapped twice with !!, so both a missing Bundle and a missing key
        // throw at once, before any view is bound.
        productName = arguments!!.getString("productName")!!
        productNameId = arguments!!.getString("productNameId")!!
        productType = arguments!!.getString("productType")!!
        productTypeId = arguments!!.getString("productTypeId")!!

        linearLayoutfileNAme = rootView.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView.findViewById(R.id.addFile)

        submitBtnId = rootView.findViewById(R.id.submitBtnId)

        // This RelativeLayout serves as the file chooser sheet. addFile shows it, and cancel or a
        // successful image pick hides it.
        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet)
        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        cancelButton = rootView.findViewById(R.id.cancelButton)
        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)

        // Both storage permissions are checked as one group by ManagePermissions. Its result
        // decides whether the attachment sheet may open.
        val PermissionsArray = listOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // this.activity!! requires the fragment to be attached to an activity when the view is
        // created.
        managePermissions = ManagePermissions(this.activity!!, PermissionsArray, PermissionsRequestCode)


        leadSourceSpinner = rootView.findViewById(R.id.leadSourceSpnId)
        companyNameEdtTxt = rootView.findViewById(R.id.companyNameEdtTxtId)
        partnerNameEdtTxt = rootView.findViewById(R.id.partnerNameEdtTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        landlineNoEdtTxt = rootView.findViewById(R.id.landlineNoEdtTxtId)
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
        mobileEdtTxt = rootView.findViewById(R.id.mobileEdtTxtId)
        designationEdtTxt = rootView.findViewById(R.id.designationEdtTxtId)
        roleSpinner = rootView.findViewById(R.id.roleSpnId)
        visitProfileRemarksEdtTxt = rootView.findViewById(R.id.visitProfileRemarksEdtTxtId)

        usageConfirmation = rootView.findViewById(R.id.usageConfirmationSpnId)
        quantityEdtTxt = rootView.findViewById(R.id.quantityEdtTxtId)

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
        countryEdtTxtId = rootView.findViewById(R.id.countryEdtTxtId)
        licenseEndDateEdtTxtId = rootView.findViewById(R.id.licenseEndDateEdtTxtId)
        radioRenewalBtn = rootView.findViewById(R.id.radioRenewalBtn)
        radioUpgradeBtn = rootView.findViewById(R.id.radioUpgradeBtn)
        radioEducationBtn = rootView.findViewById(R.id.radioEducationBtn)

        progressBar = rootView.findViewById(R.id.progressBar)
        // The shared progress bar starts hidden.
        progressBart = rootView.findViewById(R.id.progressBarIdt)
        progressBart.visibility = View.GONE

        fileNameTextBoxView = rootView.findViewById(R.id.fileNameTextBoxView)
        lenearSubIndustry = rootView.findViewById(R.id.lenearSubIndustryId)
        llProjecttedCloseDate = rootView.findViewById(R.id.llProjecttedCloseDate)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)
        // Supplies the user e-mail that every getParams in this class sends with each request.
        sessionManager = SessionManager(this.activity!!)
        productNameText = rootView.findViewById(R.id.productNameText)
        productTypeText = rootView.findViewById(R.id.productTypeText)
        llproductype = rootView.findViewById(R.id.llproductype)
        docPpt = rootView.findViewById(R.id.docPpt)
        docExcel = rootView.findViewById(R.id.docExcel)
        docWord = rootView.findViewById(R.id.docWord)
        addFile = rootView.findViewById(R.id.addFile)



        // The product is fixed by the arguments, so the change-product control is hidden and the
        // two labels show the names passed in.
        changeproductbutton.visibility = View.GONE
        productNameText.text = productName
        productTypeText.text = productType


        //lists
        stateList.add("Select State")
        // Seeding placeholders before the requests start means each spinner has a valid position
        // 0, and the parallel id lists can be indexed even if a request fails.
        stateId.add("0")
        // The adapter wraps stateList itself. Each API handler nevertheless sets a new adapter
        // after refilling its list rather than relying on this one.
        stateSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, stateList )

        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, regionList )

        leadSourceList.add("Select Lead Source")
        leadSourceSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, leadSourceList )

        roleList.add("Select Role")
        roleSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, roleList )

        industryListname.add("Select Industry")
        industryListId.add("0")
        industrySpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, industryListname )

        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList )

        // Until an industry is chosen, the sub-industry spinner holds only this placeholder, and
        // insertLead would send its id "0".
        industrySubListId.add("0")
        industrySubListName.add("Select Sub Industry")
        subIndustrySpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, industrySubListName )

        // Six requests are sent together, and each one sets the single progress bar visible when
        // it starts and invisible when its own response arrives.
        stateListApi()
        regionListApi()
        leadSourceListApi()
        roleApi()
        industryListApi()
        usageConfirmationApi()

        // The projected close-date row stays hidden in this form.
        llProjecttedCloseDate.visibility = View.GONE



        // Picking an industry triggers a fresh sub-industry request. That request reads the
        // selected industry's id in its getParams.
        industrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "Select Industry" placeholder, so it never triggers a request.
                // Replacing the adapter in industryListApi puts the spinner back at position 0,
                // which this check ignores.
                if (position>0) {
                    industrySubListApi()
                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // All three views share clickListener, which picks the action by view id.
        submitBtnId.setOnClickListener(clickListener)
        closeTxt.setOnClickListener(clickListener)
        licenseEndDateEdtTxtId.setOnClickListener(clickListener)
        // Today's date as yyyy-MM-dd with zero-padded month and day
        var mon = (month + 1).toString()
        var dayMon = day.toString()
        if (mon.length == 1) {
            mon = "0$mon"
        }
        if (dayMon.length == 1) {
            dayMon = "0$dayMon"
        }
        // Both the close date and the licence end date start as today's date, taken from the
        // Calendar fields set when the fragment object was constructed.
        closeTxt.text = year.toString()+ "-" + mon + "-" + dayMon
        licenseEndDateEdtTxtId.text = year.toString()+ "-" + mon + "-" + dayMon

        //file get from user

        addFile.setOnClickListener( object :View.OnClickListener{

            // The permission check, and therefore the sheet, runs only on API level M and above;
            // on older versions the tap does nothing.
            override fun onClick(view: View?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A result of 1 opens the attachment sheet and -1 shows a toast; any other
                    // value does nothing.
                    if (managePermissions.checkPermissions().equals(1)) {
                        attachmentLinearLayout.visibility = View.VISIBLE
                    } else if (managePermissions.checkPermissions().equals(-1)) {
                        activity?.toast("Kindly provide permission to upload file.")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (managePermissions.checkPermissions().equals(1)) {
                                attachmentLinearLayout.visibility = View.VISIBLE
                            } else if (managePermissions.checkPermissions().equals(-1)) {
                                activity?.toast("Kindly provide permission to upload file.")
                            }
                        }
                    }
                }
            }
        })

        galleryButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Images are picked with request code SELECT_VIDEO, and the four document buttons
                // below pass codes "2" to "5" to chooseDoc.
                chooseImage()
            }
        })

        docButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                chooseDoc("2")
            }
        })

        docExcel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                chooseDoc("3")
            }
        })

        docPpt.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                chooseDoc("4")
            }
        })

        docWord.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                chooseDoc("5")
            }
        })

        cancelButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                fileNameTextBoxView.setText("")
            }
        })

        cancelButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                FragmentCreateDvr.fileNameTextBoxView.setText("")
            }
        })

        // Cancelling hides the sheet and clears both the stored file name and the visible label.
        // Because insertLead sends that label's text as "userAttachement", the next submission
        // goes out with no attachment name.
        cancelButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                attachmentLinearLayout.visibility = View.GONE
                video = ""
                fileNameTextBoxView.setText("")
            }
        })

        // The association row is made visible only for productNameId "1" combined with
        // productTypeId "1" or "2".
        if (productNameId.equals("1") && (productTypeId.equals("1") || productTypeId.equals("2"))){
            llassocaiiton.visibility = View.VISIBLE
        }
        return rootView

    }

    /**
     * Maps the button code to a MIME type and records the matching filetype: "2" gives PDF, "3" a
     * spreadsheet, "4" a presentation and "5" a word-processing document. Any other code leaves
     * the intent type unset and filetype unchanged, but still opens the chooser.
     */
    private fun chooseDoc(fileType :String)
    {
        isClicked=true

        var type :String
        val intent = Intent()

        if (fileType.equals("2"))
        {

            type = "application/" + "pdf"
            intent.setType(type)
            filetype = 2
        }
        else if (fileType.equals("3"))
        {

            type = "application/" + "vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            intent.setType(type)
            filetype = 3

        }
        else if (fileType.equals("4"))
        {
            type = "application/" + "vnd.openxmlformats-officedocument.presentationml.presentation"
            intent.setType(type)
            filetype = 4
        }
        else if (fileType.equals("5"))
        {
            type = "application/" + "vnd.openxmlformats-officedocument.wordprocessingml.document"
            intent.setType(type)
            filetype = 5

        }

        // ACTION_GET_CONTENT wrapped in a chooser lets any app that can return content of this
        // MIME type answer. The result arrives in onActivityResult under SELECT_DOC.
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_DOC
        )
    }

    /**
     * Limits the picker to "image/jpeg" and sets filetype to 1 before launching, so
     * onActivityResult passes "1" to Getpath.
     */
    private fun chooseImage() {

        isClicked=true
        val intent = Intent()
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_VIDEO
        )
    }

    /**
     * Posts the user e-mail and auth value to Url.stateList. On a "success" status in the
     * "responce" key, it rebuilds stateList and stateId from the "data" array, placeholder first.
     */
    private fun stateListApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.stateList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")
                        // Both lists are cleared and re-seeded together, so that index i in
                        // stateList keeps matching index i in stateId.
                        stateList.clear()
                        stateId.clear()
                        stateList.add("Select State")
                        stateId.add("0")
                        // The range 0..length-1 is empty when "data" is empty, which leaves only
                        // the placeholder. A "data" entry without "id" or "name" throws
                        // JSONException, and the catch block only hides the progress bar.
                        for (i in 0..welcomeObject.length() - 1) {
                            val id =
                                welcomeObject.getJSONObject(i).getString("id").toString()
                            val name =
                                welcomeObject.getJSONObject(i).getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }
                        // Unlike the other list handlers, this one has no early return when the
                        // fragment is detached. Instead, activity?.let skips the adapter swap
                        // while the later progress-bar change still runs.
                        activity?.let { stateSpinner.adapter = ArrayAdapter<String>(it,R.layout.item_spinner, R.id.spnTxtId, stateList ) }

                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            // Volley calls getParams when it builds the POST body, so the values come from the
            // session at send time. The same two fields open every request in this class.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        // If VolleySingleton.getInstance() returns null, the safe call sends nothing and the
        // progress bar stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }

    private fun regionListApi()
    {
        progressBar.visibility = View.VISIBLE
        // The listener returns early when the fragment has no activity, so the activity!! calls
        // below run only while the fragment is attached.
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.regionList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")
                        regionList.clear()
                        regionList.add("Select Region")
                        for (i in 0..welcomeObject.length() - 1) {
                            val name =
                                welcomeObject.getJSONObject(i).getString("region").toString()
                            regionList.add(name)
                        }
                        // A new adapter over the refilled regionList resets the spinner to
                        // position 0, the "Select Region" placeholder.
                        regionSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, regionList )
                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Same flow as regionListApi, taking each name from the "leadSourceName" field of the items in
     * "data".
     */
    private fun leadSourceListApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.leadSourceList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")
                        leadSourceList.clear()
                        leadSourceList.add("Select Lead Source")
                        for (i in 0..welcomeObject.length() - 1) {

                            val name =
                                welcomeObject.getJSONObject(i).getString("leadSourceName").toString()
                            // Only names are kept; insertLead sends the selected text itself as
                            // "leadSource".
                            leadSourceList.add(name)
                        }
                        leadSourceSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, leadSourceList )
                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }
    /**
     * Same flow as regionListApi, taking each name from the "role" field; insertLead sends the
     * selected text as "role".
     */
    private fun roleApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.role,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0..welcomeObject.length() - 1) {

                            val name =
                                welcomeObject.getJSONObject(i).getString("role").toString()
                            roleList.add(name)
                        }

                        roleSpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, roleList )

                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }
    /**
     * Rebuilds the parallel industry name and id lists from "data", with the "Select Industry" /
     * "0" placeholder at index 0.
     */
    private fun industryListApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.industryList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")

                        industryListname.clear()
                        industryListId.clear()
                        industryListname.add("Select Industry")
                        industryListId.add("0")

                        for (i in 0..welcomeObject.length() - 1) {
                            val id =
                                welcomeObject.getJSONObject(i).getString("id").toString()
                            val name =
                                welcomeObject.getJSONObject(i).getString("name").toString()
                            industryListname.add(name)
                            industryListId.add(id)
                        }

                        // The new adapter puts the industry spinner back at the placeholder, so
                        // any sub-industry list loaded earlier stays on screen until the user
                        // picks an industry again.
                        industrySpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, industryListname )

                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }
    /**
     * Fetches the sub-industries of the industry currently selected. Unlike the other lists, a
     * non-success reply also empties the spinner and hides its row.
     */
    private fun industrySubListApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.industrySubList,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {

                        // The sub-industry row is shown only after a "success" reply, so it stays
                        // hidden when the server reports no sub-industries.
                        lenearSubIndustry.visibility= View.VISIBLE

                        val welcomeObject = jsonObject.getJSONArray("data")

                        // No placeholder is added here, so position 0 is a real sub-industry and
                        // the first one is preselected. For example, a "data" array of two entries
                        // leaves two ids at indices 0 and 1.
                        industrySubListId.clear()
                        industrySubListName.clear()

                        for (i in 0..welcomeObject.length() - 1) {
                            val id =
                                welcomeObject.getJSONObject(i).getString("id").toString()
                            val name =
                                welcomeObject.getJSONObject(i).getString("name").toString()
                            industrySubListName.add(name)
                            industrySubListId.add(id)
                        }
                        subIndustrySpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, industrySubListName )
                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        // On any status other than "success", both lists are left empty. The
                        // spinner then has no selection, and insertLead's getOrElse sends "" for
                        // subIndustry.
                        lenearSubIndustry.visibility=View.GONE
                        progressBar.visibility = View.INVISIBLE

                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, industrySubListName )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The id is looked up by the industry spinner's position when the body is built.
                // For example, position 2 sends industryListId[2], and position 0 would send "0".
                params[getString(R.string.industryId)] = industryListId.get(industrySpinner.selectedItemPosition).toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }
    /**
     * Same flow as regionListApi, reading the "usageConfirmation" field, with the long placeholder
     * kept at index 0.
     */
    private fun usageConfirmationApi()
    {
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.usageConfirmation,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    if (message == "success") {
                        val welcomeObject = jsonObject.getJSONArray("data")
                        usageConfirmationList.clear()

                        usageConfirmationList.add("Select Usage Confirmation Received from")

                        for (i in 0..welcomeObject.length() - 1) {
                            val name =
                                welcomeObject.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(name)
                        }

                        usageConfirmation.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList )

                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Sends every form field plus the dialog's remarks and call type to Url.insertRawLead. On
     * "success" it opens FragmentMainActivity on the raw-leads screen; on "fail" it shows the
     * server's "errorMsg".
     */
    private fun insertLead(visitRemarks:String,callType :String){
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.insertRawLead,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("responce")
                    // The progress bar is hidden again further down for every status, so any other
                    // value than "success" or "fail" ends silently.
                    if (message == "success") {
                        progressBar.visibility = View.INVISIBLE
                        activity?.toast("Raw Lead created successfully")

                        // The extra keyed by R.string.fragName carries the value of
                        // R.string.rawLeads. CLEAR_TOP removes activities above an existing
                        // FragmentMainActivity in the task, including the one hosting this form.
                        val intent = Intent(this.activity!!, FragmentMainActivity::class.java)
                        intent.putExtra(getString(R.string.fragName),getString(R.string.rawLeads))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)

                    }
                    else if (message == "fail")
                    {
                        // getString throws JSONException if "errorMsg" is missing, and the catch
                        // block then only hides the progress bar.
                        activity?.toast(jsonObject.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            // Lead details entered in the form
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["productNameId"] = productNameId
                params["productTypeId"] = productTypeId
                // Lead source, region, role and usage confirmation are sent as the displayed text,
                // so an untouched spinner sends its placeholder wording. State, industry and
                // sub-industry are sent as ids.
                params["leadSource"] = leadSourceSpinner.selectedItem.toString()
                params["companyName"] = companyNameEdtTxt.text.toString()
                params["partnerName"] = partnerNameEdtTxt.text.toString()
                params["associationName"] = associationNameEdtTxt.text.toString()
                params["landlineNo"] = landlineNoEdtTxt.text.toString()
                params["region"] = regionSpinner.selectedItem.toString()
                params["address"] = addressEdtTxt.text.toString()
                params["pincode"] = pincodeEdtTxt.text.toString()
                // stateId is indexed by the selected position, for example position 0 sends "0".
                // This relies on stateList and stateId having the same length.
                params["state"] = stateId.get(stateSpinner.selectedItemPosition)
                params["city"] = cityEdtTxt.text.toString()
                params["industry"] = industryListId.get(industrySpinner.selectedItemPosition)
                // getOrElse covers an empty sub-industry list, where selectedItemPosition is
                // AdapterView.INVALID_POSITION (-1): the lookup falls back to "" instead of
                // throwing.
                params["subIndustry"] = industrySubListId.getOrElse(subIndustrySpinner.selectedItemPosition) { "" }
                params["fullName"] = fullNameEdtTxt.text.toString()
                params["email"] = emailEdtTxt.text.toString()
                params["euLandline"] = eulandLineEdtTxt.text.toString()
                params["department"] = departmentEdtTxt.text.toString()
                params["mobile"] = mobileEdtTxt.text.toString()
                params["designation"] = designationEdtTxt.text.toString()
                params["role"] = roleSpinner.selectedItem.toString()
                params["usageConfirmation"] = usageConfirmation.selectedItem.toString()
                params["quantity"] = quantityEdtTxt.text.toString()
                params["visitRemarks"] = visitRemarks
                params["callType"] = callType
                // The attachment is identified only by the label's text. After an image pick this
                // is the file name; after cancel it is "".
                params["userAttachement"] = fileNameTextBoxView.text.toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)

    }

    /**
     * Builds and shows the call-log dialog from its own layout. Saving requires a call type other
     * than the placeholder and non-blank remarks, and only then runs insertLead.
     */
    private fun activityLogCallPopUp()
    {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_logacall_dialogbox, null)
        val mAlertDialog = AlertDialog.Builder(this.activity!!).setView(view).show()
        val mYesBtnId = view.findViewById<Button>(R.id.dialogSaveBtnId)
        val mNoBtn = view.findViewById<Button>(R.id.dialogCancleBtnId)
        callTypeSpn = view.findViewById<Spinner>(R.id.callTypeSpnId)
        val mCancleBtn = view.findViewById<ImageView>(R.id.closeDialog)

        // The lists are reset to the placeholder before the request, so a call type list left from
        // an earlier dialog never shows while the new one loads.
        callTypeListId.clear()
        callTypeListName.clear()
        callTypeListId.add("0")
        callTypeListName.add("Select Call Type")
        callTypeSpn.adapter = ArrayAdapter(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, callTypeListName )

        // callTypeList fills callTypeSpn, which now refers to this dialog's spinner. If the dialog
        // closes before the response arrives, the handler still sets the adapter on that detached
        // spinner.
        callTypeList()

        enterVisitProfillingEdt = view.findViewById<EditText>(R.id.enterVisitProfillingEdtId)

        mYesBtnId.setOnClickListener{

            // Position 0 is the "Select Call Type" placeholder, so it counts as no choice.
            if (callTypeSpn.selectedItemPosition==0){
                activity!!.toast("Please Select Call Type")
            }
            else{
                // Remarks are trimmed before the length check, so input made only of whitespace is
                // refused.
                if (enterVisitProfillingEdt.text.trim().length>=1) {

                    // The dialog is dismissed before the request is sent. A server "fail" then
                    // shows only a toast, and the user has to open the dialog again.
                    mAlertDialog!!.dismiss()
                    insertLead(enterVisitProfillingEdt.text.toString().trim(),
                        callTypeSpn.selectedItem.toString().trim())
                }
                else{
                    activity!!.toast("Enter Visit Remarks")
                }
            }
        }

        mNoBtn.setOnClickListener { mAlertDialog.dismiss() }
        mCancleBtn.setOnClickListener { mAlertDialog.dismiss() }

    }

    /**
     * Posts to Url.callSubjectLeads and rebuilds the call type lists, with the "Select Call Type"
     * / "0" placeholder first, from the "id" and "subject" fields in "data".
     */
    private fun callTypeList(){
        progressBar.visibility = View.VISIBLE
        val jsonObjectRequest = object : StringRequest(
            Method.POST, Url.callSubjectLeads,
            Response.Listener { response ->
                if (activity == null) return@Listener
                try {
                    val jsonObject = JSONObject(response)
                    // This handler reads its status from the key "response", while every other
                    // handler in this class reads "responce". If the key is absent, getString
                    // throws JSONException and the lists keep only the placeholder.
                    val message = jsonObject.getString("response")
                    if (message == "success") {

                        val welcomeObject = jsonObject.getJSONArray("data")

                        callTypeListId.clear()
                        callTypeListName.clear()


                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")

                        for (i in 0..welcomeObject.length() - 1) {

                            val id = welcomeObject.getJSONObject(i).getString("id")
                                .toString()
                            val name = welcomeObject.getJSONObject(i).getString("subject")
                                .toString()
                            callTypeListName.add(name)
                            callTypeListId.add(id)
                        }

                        // Replacing the adapter brings the dialog spinner back to the placeholder,
                        // so the user must choose a call type after the list arrives.
                        callTypeSpn.adapter = ArrayAdapter<String>(this.activity!!,R.layout.item_spinner, R.id.spnTxtId, callTypeListName )

                        progressBar.visibility = View.INVISIBLE
                    }
                    else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }){
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(jsonObjectRequest)
    }

    /**
     * These fields are set when the fragment object is constructed, not when the view is created.
     * They seed both the initial date text and the date pickers.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * Shared by the submit button, the close-date text and the licence end-date text. It
     * dispatches on the view id, and any other id does nothing.
     */
    val clickListener : View.OnClickListener = object  : View.OnClickListener{
        override fun onClick(view: View?) {
            when(view?.getId()) {
                R.id.closeTxtId-> {
                    dateSetCloseDate()
                }
                R.id.licenseEndDateEdtTxtId->{
                    licenseEndDate()
                }
                R.id.submitBtnId->{
                    activityLogCallPopUp()
                }
            }//end of switch
        }
    }

    /**
     * Opens a date picker starting at the constructor-time date and writes the chosen date into
     * closeTxt as yyyy-MM-dd.
     */
    private fun dateSetCloseDate() {
        val datePickerDialog = DatePickerDialog(

            activity!!, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // Display Selected date in textbox
                    var monthOfYear = monthOfYear
                    var dayOfMonth = dayOfMonth
                    var mon = ""
                    var dayMon = ""
                    // The picker counts months from 0, so monthOfYear 2 becomes 3 and is padded to
                    // "03". A dayOfMonth of 9 becomes "09", while 12 stays as it is.
                    monthOfYear += 1
                    mon = monthOfYear.toString()
                    dayMon = dayOfMonth.toString()
                    if (mon.length == 1) {
                        mon = "0$mon"
                    }

                    if (dayMon.length == 1) {
                        dayMon = "0$dayMon"
                    }
                    closeTxt.setText(("" + year + "-" + mon + "-" + dayMon))
                }
            },
            year, month, day
        )
        datePickerDialog.show()
    }
    /**
     * Same formatting as dateSetCloseDate, but the result goes into licenseEndDateEdtTxtId.
     */
    private fun licenseEndDate() {
        val datePickerDialog = DatePickerDialog(

            activity!!, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    // Display Selected date in textbox
                    var monthOfYear = monthOfYear
                    var dayOfMonth = dayOfMonth
                    var mon = ""
                    var dayMon = ""
                    monthOfYear += 1
                    mon = monthOfYear.toString()
                    dayMon = dayOfMonth.toString()
                    if (mon.length == 1) {
                        mon = "0$mon"
                    }

                    if (dayMon.length == 1) {
                        dayMon = "0$dayMon"
                    }
                    licenseEndDateEdtTxtId.setText(("" + year + "-" + mon + "-" + dayMon))
                }
            },
            year, month, day
        )
        datePickerDialog.show()
    }

    /**
     * resultCode is not checked. A cancelled picker delivers a null data Intent, so data!! throws,
     * and the catch block just prints the trace and leaves the attachment state cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Documents are resolved and uploaded, but the label is not updated here, so the
        // attachment name insertLead sends stays unchanged.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")

            try {
                // Clearing the path and URI first means that if the steps below throw partway,
                // they do not keep the previous file's values.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data

                // The Getpath object is constructed first with the URI, the activity and the
                // filetype code, and its filepathformed value is read straight afterwards, so this
                // order must be kept.
                Getpath(selectedImageUri,activity!!,filetype.toString())
                selectedPath = Getpath.filepathformed


                // The upload is started with both the resolved path and the original content URI.
                uploadFileToServerVolleyRaw(activity!!,selectedPath,selectedImageUri)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else{
            // Every request code other than SELECT_DOC ends up here, including SELECT_VIDEO from
            // chooseImage.
            println("SELECT_VIDEO")

            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data

                Getpath(selectedImageUri,activity!!,filetype.toString())
                selectedPath = Getpath.filepathformed


                uploadFileToServerVolleyRaw(activity!!,selectedPath,selectedImageUri)
                // The label shows the uploaded file's name.
                video = java.io.File(selectedPath).name
                // The label is first set to the URI text only to test that it is non-empty; it is
                // then replaced with the bare file name. For example, a path ending in "/pic.jpg"
                // leaves "pic.jpg" in the label.
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Looks up a file path for a content URI in two queries: it takes the document id from the
     * first column of the URI's own row, then reads the DATA column of the matching row in
     * MediaStore's external images. It also shows the found path in the label, and returns "" if
     * any step throws.
     */
    fun getPath(uri: Uri?): String {
        var path = ""
        var cursor: Cursor? = null
        try {
            cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            var documentId = cursor.getString(0)
            // Keeps only the text after the last ":", for example "image:42" gives "42". An id
            // without ":" is kept whole because lastIndexOf returns -1.
            documentId = documentId.substring(documentId.lastIndexOf(":") + 1)
            cursor.close()
            cursor = activity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media._ID + " = ? ", arrayOf(documentId), null
            )
            // video first holds the URI text and is replaced by the path below only if the DATA
            // lookup succeeds.
            video = uri.toString()
            cursor!!.moveToFirst()
            // getColumnIndex returns -1 when the column is absent, so getString throws and the
            // outer catch leaves path as "".
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            try {
                video = path
                if (video != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes whichever cursor is open when an exception skips the inner
            // close calls; a second close on an already closed cursor is harmless.
            cursor?.close()
        }
        return path
    }

}
