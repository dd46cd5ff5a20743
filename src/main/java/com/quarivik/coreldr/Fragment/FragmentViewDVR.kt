/*
 * Displays one lead record that the server returns for the orderId argument. The user can fill in
 * lead details, attach a picked file and post the changes back, and can also edit the association
 * name, change the product type and view or log visit remarks. onCreateView binds the views, puts
 * a placeholder at index 0 of every spinner, wires the listeners and then starts the loaders; each
 * loader is a Volley POST whose callback later fills a spinner or the read-only texts. Name lists
 * and id lists are kept index-aligned so a spinner position can become a server id at submit time.
 * The methods that block touches on the host window clear that flag again on their success,
 * failure, JSONException and Volley-error paths.
 */
package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.app.Dialog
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
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Adapter.AdapterAppUsageDoubleDvrView
import com.quarivik.coreldr.Adapter.AdapterExistingITDoubleDvrView
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadVideoToServerVolley
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject


/**
 * Network callbacks reach views through lateinit fields and view!!, so they rely on the layout
 * that onCreateView inflated still being attached when a response arrives.
 */
class FragmentViewDVR : Fragment() {
    private lateinit var addActivityText:TextView
    private lateinit var addFile:Button
    private lateinit var select_video:Button
    private lateinit var upload:Button
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var attachmentBtn: AppCompatButton
    private lateinit var belowLiner: LinearLayout
    /**
     * Lead key read from the fragment arguments. It is sent as orderId by the load, visit-remark
     * and update requests, and as lead_id by the association-name request.
     */
    private lateinit var orderId:String
    /**
     * Set from the lead response in dataDisplay and sent back unchanged by updateData. It stays
     * empty until that response has been parsed.
     */
    private var product_id:String=""
    /**
     * Content URI returned by the last picker. onActivityResult resets it to Uri.EMPTY before
     * reading the new Intent.
     */
    private var selectedImageUri: Uri? = null
    private lateinit var selectedPath : String
    /**
     * Code of the last picker opened: 1 for JPEG images from chooseImage, and 2 to 5 for PDF,
     * spreadsheet, presentation and word-processing documents from chooseDoc. onActivityResult
     * hands it to Getpath as a string, for example "3" after the spreadsheet button.
     */
    private var filetype = 0
    private lateinit var submitBtn:AppCompatButton
    private lateinit var progressBarsDialog:ProgressBar
    private lateinit var recyclerView: RecyclerView
    private  lateinit var cancelButton: TextView
    private  lateinit var docButton: TextView
    private  lateinit var docExcel: TextView
    private  lateinit var docPpt: TextView
    private  lateinit var docWord: TextView
    private lateinit var galleryButton:TextView
    private lateinit var dialogImagePick: Dialog
    private var isClicked =  false

    /**
     * These are not private so that the companion's chnageAppUsage and chnageExisting can set
     * their text through a fragment reference.
     */
    lateinit var appusageSHow:TextView
    lateinit var existingshow:TextView
    lateinit var fileTxtId:TextView

    /**
     * Members here are shared by every instance of the fragment and outlive any single one. Each
     * onCreateView overwrites the view references, so they point at the layout inflated most
     * recently.
     */
    companion object
    {
        // updateData sends these as app_usage and existing_IT. After a successful update it resets
        // both to empty, so a later fragment does not resend old choices.
        var appusageString =""
        var existingString=""


        // Assigned in onCreateView. Reading one before any fragment has inflated its view throws
        // UninitializedPropertyAccessException.
        @SuppressLint("StaticFieldLeak")
        lateinit var attachmentLinearLayout: RelativeLayout
        @SuppressLint("StaticFieldLeak")
        lateinit var fileNameTextBoxView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var progressBar: ProgressBar

        // updateData clears both sets together with the two strings above after a successful save.
        var industryUpdateList=HashSet<String>()
        var industryUpdateList2=HashSet<String>()
        @JvmField
        var filenamerecived:String?=null
        // Inside this class a bare video resolves to the private instance property, not to this
        // one. onActivityResult reads this value only through the qualified name
        // FragmentViewDVR.video.
        @JvmField
        var video:String?= null

        // Companion functions have no instance, so the target fragment is passed in explicitly and
        // its TextView is updated directly. The call must happen after that fragment's
        // onCreateView has bound appusageSHow.
        fun chnageAppUsage(appusageString: String, mainActivity: FragmentViewDVR){
            mainActivity.appusageSHow.text = appusageString

        }

        // Same pattern as chnageAppUsage, but for the existing-IT summary text.
        fun chnageExisting(existingString: String, mainActivity: FragmentViewDVR){
            mainActivity.existingshow.text = existingString
        }

    }
    /**
     * Its text is sent as version by updateData only when the add-as-lead box is ticked.
     */
    private lateinit var versionTxtId:EditText
    /**
     * Starts with an empty ArrayAdapter. infrstrutureList replaces that adapter with a
     * multi-select one once its response arrives.
     */
    private lateinit var infrasturetureSpinner:Spinner
    private lateinit var applicationusageSpinner:Spinner
    private lateinit var rootView: View
    private lateinit var llapp:LinearLayout
    private lateinit var llit:LinearLayout
    private lateinit var llrunrate:LinearLayout
    private lateinit var llos:LinearLayout
    private lateinit var llosversion:LinearLayout
    private lateinit var llassocaiiton:LinearLayout
    private lateinit var radioWindowBtn:RadioButton
    private lateinit var radioMacBtn:RadioButton
    private lateinit var radioKeyId:RadioButton
    private lateinit var radioRenrateId:RadioButton

    private lateinit var productType:TextView
    private lateinit var productName:TextView
    private lateinit var changeproductbutton:TextView
    private lateinit var sessionManager: SessionManager

    /**
     * Fixed options whose positions carry meaning elsewhere: 0 is the placeholder, 1 is "LC",
     * which shows the file-name row, and 2 is "BD".
     */
    private var leadTypeList=ArrayList<String>()
    private var list=ArrayList<ModelActivityLog>()
    /**
     * Nullable only by declaration. onCreateView reassigns both lists to fresh ArrayLists before
     * any loader can append to them.
     */
    private var industryListid: MutableList<ModelAppusage>? = ArrayList()
    private var industryListid2: MutableList<ModelExistingIT>? = ArrayList()
    /**
     * Kept index-aligned by callTypeList: position 0 holds id "0" with the "Select Call Type"
     * label, and each later position pairs one server id with its subject.
     */
    internal var callTypeListId=ArrayList<String>()
    internal var callTypeListName=ArrayList<String>()
    /**
     * Parallel lists that stateListApi rebuilds together. For a response of one state with id "7",
     * stateList becomes ["Select State", name] and stateId becomes ["0", "7"]; choosing position 1
     * makes updateData send "7".
     */
    private var stateList=ArrayList<String>()
    private var stateId=ArrayList<String>()
    /**
     * Region, role and usage-confirmation lists hold display text only; updateData sends the
     * chosen text itself, not an id.
     */
    private var regionList = ArrayList<String>()
    private var roleList=ArrayList<String>()
    private var usageConfirmationList = ArrayList<String>()
    private lateinit var logCallBtn:Button
    private lateinit var viewLogBtn:Button
    internal lateinit var enterVisitProfillingEdt: EditText
    private lateinit var stateSpnRow:LinearLayout
    internal lateinit var callTypeSpn: Spinner
    private lateinit var landLineEdtTxt:EditText
    private lateinit var stateSpinner:Spinner
    private lateinit var regionSpinner:Spinner
    private lateinit var roleSpinner:Spinner
    /**
     * Request codes for startActivityForResult: chooseImage uses SELECT_VIDEO and chooseDoc uses
     * SELECT_DOC. onActivityResult branches only on SELECT_DOC.
     */
    private val PICK_IMAGE_REQUEST = 1
    private val SELECT_VIDEO = 3
    private  val SELECT_DOC = 4
    private lateinit var editTxt:TextView
    private lateinit var partnerNameEdtTxt:EditText
    private lateinit var departmentEdtTxt:EditText
    private lateinit var associationNameEdtTxt:EditText
    private  lateinit var associationNameTxt:TextView
    private lateinit var saveTxt:TextView
    private lateinit var leadTypeSpinner: Spinner
    /**
     * Read from the arguments. Only the value "1" leaves the association-name edit and save
     * controls available; any other value, including "null", hides them.
     */
    private lateinit var own_status:String
    private lateinit var leadRowLiener:LinearLayout
    private lateinit var addAsLeadCheckBox:CheckBox
    /**
     * Request code that onRequestPermissionsResult matches against and that ManagePermissions is
     * built with.
     */
    private  val PermissionsRequestCode=123
    /**
     * Assigned near the end of onCreateView, after the click listeners that use it are registered,
     * but before any click can be delivered.
     */
    private lateinit var  managePermissions: ManagePermissions
    /**
     * Holds the chosen attachment's name or path. The lead-type, checkbox and cancel handlers
     * reset it to empty, and getPath sets it.
     */
    private var video: String = ""
    private lateinit var close:ImageView
    /**
     * Lead id taken from the "id" field of the lead response. callTypeList and changeProduct send
     * it as lead_id, and it is empty until dataDisplay's response is parsed.
     */
    private var idnew: String=""
    /**
     * Product type from the lead response. It selects which form sections dataDisplay shows and is
     * sent back by changeProduct and updateData.
     */
    private var product_type_id: String=""
    private  val industryNameList=ArrayList<String>()
    private  val industryNameList2=ArrayList<String>()
    private lateinit var typeOfValidationSpinner: Spinner
    /**
     * Index-aligned pair filled by typeOfValidationApi, with index 0 holding id "0" and the
     * placeholder label.
     */
    private var typeOfValidationId = ArrayList<String?>()
    private var typeOfValidationName = ArrayList<String?>()
    /**
     * Empty backing lists for the initial adapters of the application-usage and infrastructure
     * spinners, until the custom adapters replace those adapters.
     */
    private var stateList5= ArrayList<String?>()
    private var stateList4= ArrayList<String?>()
    private lateinit var   usageConfirmation:Spinner


    private val permissionsRequestCode = 0

    /**
     * The layout is inflated and bound first, the placeholders and listeners come next, and the
     * loaders go last. The loaders' responses arrive only after this method has returned, and by
     * then view!! in their callbacks finds the returned rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater!!.inflate(R.layout.fragment_view_dvr, container, false)
        // arguments!! throws if the fragment was created without a Bundle. A missing key gives a
        // null String whose toString() is the text "null", so orderId would be sent as "null".
        orderId = arguments!!.getString("orderId").toString()
        own_status = arguments!!.getString("own_status").toString()
        sessionManager = SessionManager(activity!!)
        // The companion progressBar must be bound here because every loader started at the end of
        // this method makes it visible straight away.
        progressBar = rootView.findViewById(R.id.progressBar)
        submitBtn = rootView.findViewById(R.id.submitBtnId)
        submitBtn = rootView.findViewById(R.id.submitBtnId)
        radioWindowBtn = rootView.findViewById(R.id.radioWindowBtn)
        radioKeyId = rootView.findViewById(R.id.radioKeyId)
        radioRenrateId = rootView.findViewById(R.id.radioRenrateId)
        radioMacBtn = rootView.findViewById(R.id.radioMacBtn)
        docPpt = rootView.findViewById(R.id.docPpt)
        docExcel = rootView.findViewById(R.id.docExcel)
        docWord = rootView.findViewById(R.id.docWord)
        versionTxtId = rootView.findViewById(R.id.versionTxtId)
        leadTypeSpinner = rootView.findViewById(R.id.leadTypeSpnId)
        typeOfValidationSpinner = rootView.findViewById(R.id.typeOfValidationSpinner)
        infrasturetureSpinner = rootView.findViewById(R.id.infrasturetureSpinner)
        applicationusageSpinner = rootView.findViewById(R.id.applicationusageSpinner)
        productName = rootView.findViewById(R.id.productName)
        productType = rootView.findViewById(R.id.productType)
        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)

        addAsLeadCheckBox = rootView.findViewById(R.id.addAsLeadCheckBoxId)
        leadRowLiener = rootView.findViewById(R.id.leadRowId)
        stateSpnRow = rootView.findViewById(R.id.stateSpnRowId)

        linearLayoutfileNAme = rootView.findViewById(R.id.linearLayoutfileNAme)
        addFile = rootView.findViewById(R.id.addFile)
        fileNameTextBoxView = rootView.findViewById(R.id.fileNameTextBox)
        existingshow = rootView.findViewById(R.id.existingshow)
        appusageSHow = rootView.findViewById(R.id.appusageSHow)


        attachmentLinearLayout = rootView.findViewById(R.id.llbottomSheet)
        belowLiner = rootView.findViewById(R.id.belowLinerId)

        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)

        stateSpinner = rootView.findViewById(R.id.stateSpnId)
        regionSpinner = rootView.findViewById(R.id.regionSpnId)


        usageConfirmation = rootView.findViewById(R.id.usageConfirmationSpnId)


        roleSpinner = rootView.findViewById(R.id.roleSpnId)

        attachmentBtn = rootView.findViewById(R.id.attachmentBtnId)
        landLineEdtTxt = rootView.findViewById(R.id.landLineEdtTxtId)
        partnerNameEdtTxt = rootView.findViewById(R.id.partnerNameEdtTxtId)
        associationNameTxt = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        editTxt = rootView.findViewById(R.id.editTxtId)

        departmentEdtTxt = rootView.findViewById(R.id.departmentEdtTxtId)
        fileTxtId = rootView.findViewById(R.id.fileTxtId)


        llapp = rootView.findViewById(R.id.llapp)
        llos = rootView.findViewById(R.id.llos)
        llosversion = rootView.findViewById(R.id.llosversion)
        llrunrate = rootView.findViewById(R.id.llrunrate)
        llit = rootView.findViewById(R.id.llit)


        // Position 0 is a prompt. The submit check and updateData both treat position 0 as no lead
        // type chosen.
        leadTypeList.add("Select Lead")
        leadTypeList.add("LC")
        leadTypeList.add("BD")
        leadTypeSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, leadTypeList)

      // Each list starts with a prompt so that position 0 means nothing chosen. The loaders later
      // clear the list, add the same prompt again and then append the server entries.
      stateList.add("Select State")
        stateId.add("0")
        stateSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, stateList)

        regionList.add("Select Region")
        regionSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, regionList)
        usageConfirmationList.add("Select Usage Confirmation Received from")
        usageConfirmation.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, usageConfirmationList)

        roleList.add("Select Role")
        // Fresh lists for the multi-select adapters. The two name lists get prompt rows, which the
        // loaders clear before they rebuild.
        industryListid = ArrayList()
        industryListid2 = ArrayList()
        industryListid!!.clear()
        industryListid2!!.clear()
        industryNameList.add("Select Application Usage")
        industryNameList2.add("select Existing IT/ Infrastructure")


        roleSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, roleList)
        // context!! throws if the fragment is not attached while the view is being created.
        infrasturetureSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.item_spinner,
                R.id.spnTxtId, stateList4)
        applicationusageSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.item_spinner,
                R.id.spnTxtId, stateList5)


        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)

        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        cancelButton = rootView.findViewById(R.id.cancelButton)

        // Ticking the box shows the lead row and preselects a run-rate or key radio from the
        // quantity text. Unticking hides every lead-related panel and discards any chosen
        // attachment.
        addAsLeadCheckBox.setOnClickListener {
            if (addAsLeadCheckBox.isChecked) {
                leadRowLiener.visibility = View.VISIBLE
                val quantityTxtId: TextView = view!!.findViewById(R.id.quantityTxtId)
                // Quantity text that is empty or non-numeric counts as 0.
                val quantity: Int = quantityTxtId.text.toString().trim().toIntOrNull() ?: 0
                // Example: a quantity of 5 ticks the run-rate radio, while 0, 9 or blank text
                // ticks the key radio. updateData applies the same 1 to 8 band when it builds
                // runrateKey.
                if (1 <= quantity && 8 >= quantity) {
                    radioRenrateId.isChecked = true
                }else{
                    radioKeyId.isChecked=true
                }
            } else {
                // Everything the ticked state or an attachment had revealed is hidden, so the form
                // returns to its plain view.
                leadRowLiener.visibility = View.GONE
                stateSpnRow.visibility = View.GONE
                belowLiner.visibility = View.GONE
                attachmentLinearLayout.visibility = View.GONE
                linearLayoutfileNAme.visibility = View.GONE

                video = ""
                fileNameTextBoxView.text = ""
                // If the selection actually changes, resetting to position 0 also fires
                // leadTypeSpinner's listener, which runs its own clearing branch.
                leadTypeSpinner.setSelection(0)
            }
        }

        viewLogBtn.setOnClickListener {
            visitRemarksList()
        }


        // Runtime permissions exist from API 23 (M) onward. On older devices this click does
        // nothing and the attachment panel stays hidden.
        addFile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A result of 1 opens the attachment panel and -1 shows a toast. Any other result
                // leaves the panel as it is.
                if (managePermissions.checkPermissions() == 1) {
                    attachmentLinearLayout.visibility = View.VISIBLE
                } else if (managePermissions.checkPermissions() == -1) {
                    activity?.toast("Kindly provide permission to upload file.")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (managePermissions.checkPermissions() == 1) {
                            attachmentLinearLayout.visibility = View.VISIBLE
                        } else if (managePermissions.checkPermissions() == -1) {
                            activity?.toast("Kindly provide permission to upload file.")
                        }
                    }
                }
            }
        }
        // Each picker button sets a file-type code before launching the chooser: the gallery sets
        // 1, and the document buttons pass "2" to "5" to chooseDoc.
        galleryButton.setOnClickListener {
            chooseImage()
        }
        docButton.setOnClickListener {
            chooseDoc("2")
        }
        docExcel.setOnClickListener {
            chooseDoc("3")
        }
        docPpt.setOnClickListener {
            chooseDoc("4")
        }
        docWord.setOnClickListener {
            chooseDoc("5")
        }

        // Dismisses the attachment panel and discards the file name, returning the lead-type
        // spinner to its prompt.
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            leadTypeSpinner.setSelection(0)
            video = ""
            fileNameTextBoxView.text = ""
        }

        // Log-call clicks are delegated to FragmentViewDVROnCreateViewClickListener, which
        // receives this fragment.
        logCallBtn.setOnClickListener(FragmentViewDVROnCreateViewClickListener(this))


        // A submit needs the add-as-lead box ticked and a lead type other than the prompt. Once
        // both hold, each remaining path ends in updateData, which sends
        // uploadVideoToServerVolley.fileUrlForWeb as the attachment.
        submitBtn.setOnClickListener {
            if (!addAsLeadCheckBox.isChecked) {
                activity!!.toast("Please click add as Lead")
            } else if (leadTypeSpinner.selectedItemPosition == 0) {
                activity!!.toast("Please Select Lead Type")
            } else if (leadTypeSpinner.selectedItemPosition == 1) {
                if (uploadVideoToServerVolley.fileUrlForWeb == "") {
                    progressBar.visibility = View.INVISIBLE
                    updateData()
                } else {
                    progressBar.visibility = View.INVISIBLE
                    updateData()
                }
            } else {
                updateData()
            }
        }

        // The attachment panel starts hidden. It only appears through addFile once permissions are
        // reported as granted.
        attachmentLinearLayout.visibility = View.GONE

        // Only position 1 ("LC") keeps the file-name row visible. Choosing the prompt or "BD"
        // hides the attachment panels and discards the chosen file name, for example after
        // switching from LC to BD.
        leadTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 1) {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                } else {
                    attachmentLinearLayout.visibility = View.GONE
                    linearLayoutfileNAme.visibility = View.GONE
                    video = ""
                    fileNameTextBoxView.text = ""
                }
            }

            // When nothing is selected the current panels are left unchanged.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Read and write external storage are the permissions requested before a file can be
        // picked. The request code ties the system's answer back to onRequestPermissionsResult.
        val permissions = listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        managePermissions = ManagePermissions(activity!!, permissions, PermissionsRequestCode)

        // Only the call is made here; its return value is not used, so these clicks never change
        // visibility themselves.
        attachmentLinearLayout.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                managePermissions.checkPermissions()
            }
        }

        attachmentBtn.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                managePermissions.checkPermissions()
            }
        }


        // The product-type change goes through a confirmation dialog; see showDialog.
        changeproductbutton.setOnClickListener {
            showDialog()
        }

        // These requests run in parallel and share the one progressBar, so whichever response
        // arrives first hides it while the others may still be pending. Only dataDisplay also
        // blocks touches.
        dataDisplay()
        stateListApi()
        regionListApi()
        roleApi()
        usageConfirmationApi()
        infrstrutureList()
        applicatioUsageList()
        typeOfValidationApi()

        // Switches the association name into edit mode, prefilling the input with the current
        // read-only text.
        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.GONE
        }


        // Blank or whitespace-only input is rejected with a toast, and no request is sent.
        saveTxt.setOnClickListener {
            val associationNameEdt: String = associationNameEdtTxt.text.toString().toString()
            if (associationNameEdt.trim().equals("")) {
                activity?.toast("Please enter association name")
            } else {
                associationNameInsertUpdate()
            }
        }

        // Non-owners see the association name read-only. dataDisplay applies the same rule again
        // whenever the lead response arrives.
        if (own_status != "1") {
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        }

        // Position 0 is ignored, so returning to the prompt leaves the file-name row in whatever
        // state it had.
        typeOfValidationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(position>0) {
                    // The match is on the exact display text the server returned, so a label that
                    // differs in case or spacing falls through to the hiding branch.
                    if (typeOfValidationName.get(typeOfValidationSpinner.selectedItemPosition).toString() == "Validation through emailer") {
                        linearLayoutfileNAme.visibility = View.VISIBLE
                    }else{
                        linearLayoutfileNAme.visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        return rootView
    }


    /**
     * Fills the validation-type spinner and its parallel id list. updateData later maps the chosen
     * position back to an id.
     */
    private fun typeOfValidationApi() {
        progressBar.visibility = View.VISIBLE

        val stringRequest = object : StringRequest(
            Method.POST, Url.typeOfValidation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint reports its status under "response". Several other endpoints
                    // in this class use "responce", and getString throws a JSONException when the
                    // expected key is missing.
                    val status = jsonObject.getString("response")

                    when (status) {
                        "success" -> {
                            val dataArray = jsonObject.getJSONArray("data")

                            // Both lists are rebuilt from scratch, so a repeated call does not
                            // duplicate entries, and index 0 stays the prompt with id "0".
                            typeOfValidationName.clear()
                            typeOfValidationId.clear()
                            typeOfValidationName.add("Select Type Of Validation")
                            typeOfValidationId.add("0")

                            for (i in 0 until dataArray.length()) {
                                // The shown text comes from each item's "key" field and the stored id
                                // from its "value" field.
                                val typeId = dataArray.getJSONObject(i).getString("value").toString()
                                val typeName = dataArray.getJSONObject(i).getString("key").toString()

                                typeOfValidationName.add(typeName)
                                typeOfValidationId.add(typeId)
                            }

                            // A new adapter is attached on each success. activity!! throws if the
                            // fragment has been detached before the response arrives.
                            typeOfValidationSpinner.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
                            progressBar.visibility = View.INVISIBLE
                        }

                        else -> {
                            // Any status other than "success" just stops the spinner and leaves
                            // the prompt-only adapter in place.
                            progressBar.visibility = View.INVISIBLE
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {

            // Volley calls getParams when it builds the form body for sending, so the values are
            // read at that moment rather than when the request is queued.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }

    /**
     * Saves the edited association name for this lead and, on success, switches the row back to
     * read-only showing the new name.
     */
    private fun associationNameInsertUpdate() {
        // Touches are blocked until the response or error clears the flag, which stops a second
        // save from being started meanwhile.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val stringRequest = object : StringRequest(
            Method.POST, Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")

                    // On success the saved text is copied into the read-only view before the view
                    // is shown, so the row displays what was sent.
                    if (status == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        associationNameEdtTxt.visibility = View.GONE
                        saveTxt.visibility = View.GONE
                        associationNameTxt.text = associationNameEdtTxt.text.toString()
                        editTxt.visibility = View.VISIBLE
                        associationNameTxt.visibility = View.VISIBLE


                        activity?.toast("association name updated successfully")

                    } else {
                        // On a server-side failure the edit field stays open with its text, so the
                        // user can retry, and no toast is shown.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            },

            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = orderId
                // The trimmed text is read when Volley builds the body. An edit made after tapping
                // save but before sending would therefore be included.
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                // A missing userId entry becomes the text "null", because toString() is called on
                // a nullable value.
                params["created_by"] = sessionManager.userDetails["userId"].toString()


                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)


    }

    /**
     * Loads the application-usage choices into a multi-select adapter built from two lists. The
     * first list holds checkbox models with a prompt row, and the second holds ModelAppusage
     * entries.
     */
    private fun applicatioUsageList() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.appUsageList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {
                        // Only the name list is cleared here. industryListid is cleared in
                        // onCreateView but keeps growing if this loader runs again on the same
                        // instance.
                        industryNameList.clear()
                        val listVheckBox = ArrayList<ModelDoubleAppUsageSpinner>()
                        val dataArray = jsonObject.getJSONArray("data")
                        var modelList: ModelDoubleAppUsageSpinner
                        var s: String = ""
                        // Index -1 adds the prompt row. With two items "A" and "B", the checkbox
                        // list gets the prompt, "A" and "B", while the name list gets "", "A" and
                        // "B", because s is still empty on the first pass.
                        for (i in -1 until dataArray.length()) {
                            modelList = ModelDoubleAppUsageSpinner()
                            if (i < 0) {
                                modelList.title = "Select Application Usage"
                                modelList.selected = false
                            } else {
                                s = dataArray.getJSONObject(i).get("name").toString()
                                modelList.title = s
                                modelList.selected = false
                            }

                            listVheckBox.add(modelList)
                            industryNameList.add(s)

                            val appUsage = ModelAppusage(s)
                            // One model is appended per pass, including an empty-named one for the
                            // prompt row, so this list stays the same length as the checkbox list.
                            industryListid!!.add(appUsage)
                        }
                        try {
                            // The adapter receives the activity and this fragment. Any exception
                            // from constructing it is printed and the spinner keeps its previous
                            // adapter.
                            applicationusageSpinner.adapter = AdapterAppUsageDoubleDvrView(
                                activity!!,
                                this@FragmentViewDVR,
                                0,
                                listVheckBox,
                                industryListid!!
                            )


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                var message: String? = null
                // Volley's NoConnectionError is a subclass of NetworkError, so it already matches
                // the NetworkError branch first; both give the same text. Error types not listed
                // leave message null.
                when (error) {
                    is NetworkError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ServerError -> {
                        message = "The server could not be found. Please try again after some time!!"
                    }
                    is AuthFailureError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ParseError -> {
                        message = "Parsing error! Please try again after some time!!"
                    }
                    is NoConnectionError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is TimeoutError -> {
                        message =
                            "Connection TimeOut! Please check your internet connection."
                    }
                }
                // activity!! throws once the fragment is detached, and the empty catch absorbs
                // that, so late errors show nothing.
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val username = getString(R.string.auth)
                val pwd = getString(R.string.mobileApiCorelDr)
                params[username] = pwd
                // team_id must be present in the session details, because the !! throws inside
                // getParams when it is absent.
                params["team_id"] =   sessionManager.userDetails["team_id"]!!.toString().trim()


                return params
            }

        }
        // The request goes through the shared VolleySingleton queue.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Works like applicatioUsageList, but for existing IT and infrastructure, and fills the
     * infrastructure spinner with ModelExistingIT entries.
     */
    private fun infrstrutureList() {
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.existingIT_infraList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val status = jsonObject.getString("response")
                    if (status == "success") {
                        industryNameList2.clear()
                        val listVheckBox = ArrayList<ModelDoubleExistingSpinner>()
                        val dataArray = jsonObject.getJSONArray("data")
                        var modelList: ModelDoubleExistingSpinner
                        var s: String = ""
                        // Same -1 prompt pass as in the application-usage loader, so every list
                        // built here is one entry longer than the server array.
                        for (i in -1 until dataArray.length()) {
                            modelList = ModelDoubleExistingSpinner()
                            if (i < 0) {
                                modelList.title = "Select Existing IT/ Infrastructure"
                                modelList.selected = false
                            } else {
                                s = dataArray.getJSONObject(i).get("name").toString()
                                modelList.title = s
                                modelList.selected = false
                            }

                            listVheckBox.add(modelList)
                            industryNameList2.add(s)

                            val existingIt = ModelExistingIT(s)
                            industryListid2!!.add(existingIt)
                        }
                        try {
                            // This adapter takes the fragment before the activity, which is the
                            // reverse of the application-usage adapter's argument order.
                            infrasturetureSpinner.adapter =
                                AdapterExistingITDoubleDvrView(this@FragmentViewDVR,activity!!,
                                    0,
                                    listVheckBox,
                                    industryListid2!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                var message: String? = null
                // Same error-to-message mapping as applicatioUsageList, with the same null message
                // for unlisted error types.
                when (error) {
                    is NetworkError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ServerError -> {
                        message = "The server could not be found. Please try again after some time!!"
                    }
                    is AuthFailureError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is ParseError -> {
                        message = "Parsing error! Please try again after some time!!"
                    }
                    is NoConnectionError -> {
                        message = "Cannot connect to Internet...Please check your connection!"
                    }
                    is TimeoutError -> {
                        message =
                            "Connection TimeOut! Please check your internet connection."
                    }
                }
                try {
                    Toast.makeText(activity!!, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                val username = getString(R.string.auth)
                val pwd = getString(R.string.mobileApiCorelDr)
                params[username] = pwd
                params["team_id"] =   sessionManager.userDetails["team_id"]!!.toString().trim()


                return params
            }

        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }


    /**
     * The three button fields are rebound to views inside the dialog. Listeners attached in
     * onCreateView stay on the layout's own views, and only cancel gets a listener here, which
     * dismisses the dialog.
     */
    private fun openDialogNew() {
        dialogImagePick = Dialog(activity!!)
        dialogImagePick.setContentView(R.layout.bottom_sheet_dialog)
        galleryButton = dialogImagePick.findViewById(R.id.galleryButton) as TextView
        docButton = dialogImagePick.findViewById(R.id.docButton) as TextView
        cancelButton = dialogImagePick.findViewById(R.id.cancelButton) as TextView
        cancelButton.setOnClickListener {
            dialogImagePick.dismiss()
        }

        dialogImagePick.show()
    }

    /**
     * Loads call subjects into callTypeSpn. That property is lateinit and not bound in
     * onCreateView, so it must be assigned before a response arrives or the callback throws.
     */
    fun callTypeList(){
        progressBar.visibility = View.VISIBLE

        val callListReq = object : StringRequest(Request.Method.POST, Url.callSubjectList,
            Response.Listener { response ->
                try
                {
                    val obj = JSONObject(response)
                    if (obj.getString("response") == "success") {
                        val jarray = obj.getJSONArray("data")
                        // Rebuilt as an index-aligned pair, with id "0" and the prompt at position
                        // 0.
                        callTypeListId.clear()
                        callTypeListName.clear()

                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")


                        // For an empty array the range 0..-1 is empty, so only the prompt remains.
                        for (i in 0..jarray.length()-1)
                        {
                            val callTypeId = jarray.getJSONObject(i).getString("id").toString()
                            val callTypeName = jarray.getJSONObject(i).getString("subject").toString()

                            callTypeListName.add(callTypeName)
                            callTypeListId.add(callTypeId)
                        }

                        callTypeSpn.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE

                    }
                    else
                    {
                        progressBar.visibility = View.INVISIBLE
                    }

                } catch (e: JSONException) {
                    e.printStackTrace();
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection");
                progressBar.visibility = View.INVISIBLE

            })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()

                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails.get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // idnew is empty until dataDisplay's response has been parsed, so calling this
                // earlier sends an empty lead_id.
                params["lead_id"] = idnew
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(callListReq)

    }

    /**
     * Asks the server to change this lead's product type, toasts the server's message and, on
     * success, reloads the whole lead through dataDisplay.
     */
    private fun changeProduct() {

        val saveLeadsMisc = object : StringRequest(
            Request.Method.POST,
            Url.changeProductType,
            Response.Listener { response ->
                try {
                    val energy_output = JSONObject(response)


                    // The message is shown before the status check, for failures as well as
                    // successes. A response without "message" goes straight to the catch with no
                    // toast.
                    activity?.toast(energy_output.getString("message"))
                    if (energy_output.getString("response") == "success") {
                        // Reloading re-runs the product-type visibility rules with whatever type
                        // the server now returns.
                        dataDisplay()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { volleyError ->
                volleyError.printStackTrace()
                activity?.toast("Please check your internet connection")
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {

                val params = HashMap<String, String>()
                params[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)
                // The type last read by dataDisplay is what gets sent. Which new type results is
                // decided by the server.
                params["type_id"] = product_type_id
                params["lead_id"] = idnew
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(saveLeadsMisc)
    }

    /**
     * Confirmation dialog for changeProduct. The close icon and the cancel button both dismiss it
     * without sending anything.
     */
    private fun showDialog() {

        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val mBuilder = AlertDialog.Builder(activity!!)
            .setView(mDialogView)
        val  mAlertDialog = mBuilder.show()
        val  closeDialog = mDialogView.findViewById(R.id.closeDialog) as ImageView
        val  saveButton = mDialogView.findViewById(R.id.yesbutotn) as Button
        val cancelButton = mDialogView.findViewById(R.id.cancelsbutotn) as Button
        // The request is queued first and the dialog is dismissed right after, without waiting for
        // the response.
        saveButton.setOnClickListener {
            changeProduct()
            mAlertDialog.dismiss()
        }

        cancelButton.setOnClickListener {
            mAlertDialog.dismiss()
        }
        closeDialog.setOnClickListener { mAlertDialog.dismiss() }

    }

    /**
     * Only request code 123 is handled. ManagePermissions decides from the grant results whether
     * to report granted or denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionsRequestCode -> {
                val isPermissionsGranted = managePermissions
                    .processPermissionsResult(requestCode, permissions, grantResults)
                if (isPermissionsGranted) {
                    Toast.makeText(activity!!,"Permissions granted.",Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity!!,"Permissions denied.",Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }

    /**
     * Handles both pickers. The chosen URI is resolved to a path through Getpath, and the upload
     * starts through uploadVideoToServerVolley.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Document picks upload without touching the file-name views.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                // A cancelled picker returns a null Intent, so data!! throws and the catch only
                // prints the stack trace; nothing is uploaded.
                selectedImageUri = data!!.data
                // The path is read from the static Getpath.filepathformed right after Getpath is
                // constructed with the URI, the activity and the file-type code, so these two
                // lines depend on each other's order.
                Getpath(selectedImageUri, activity!!, filetype.toString())
                this.selectedPath = Getpath.filepathformed
                uploadVideoToServerVolley(activity!!, selectedPath, selectedImageUri)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else{

            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                this.selectedPath = Getpath.filepathformed
                uploadVideoToServerVolley(activity!!, selectedPath, selectedImageUri)
                // The URI text only serves as a non-empty check. It is replaced straight away by
                // the companion video value, which may still be null at this point.
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = FragmentViewDVR.video
                    attachmentLinearLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }


    // Resolves a document URI to its file path via the images media store and shows it as the attachment name.
    fun getPath(uri: Uri?): String
    {
        // The empty string is the result for every failure; callers cannot tell a missing path
        // from an error.
        var path = ""
        try {
            // A null resolver or a null cursor makes the !! throw, which the outer catch turns
            // into an empty path.
            val cursor: Cursor? = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val document_id: String = cursor.getString(0)
            // lastIndexOf returns -1 when there is no colon, so s becomes 0 and the whole id is
            // kept; for "image:42" s is 6 and imageId is "42".
            val s = document_id.lastIndexOf(":") + 1
            val imageId = document_id.substring(s)
            cursor.close()

            // The media-store query is restricted to images, so an id from another collection
            // finds no row and the move to the first row fails.
            var cursori = activity?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", arrayOf(imageId), null)

            // video briefly holds the raw URI text. It is overwritten with the file path only if
            // the DATA column can be read.
            video = uri.toString()
            cursori!!.moveToFirst()
            // getColumnIndex returns -1 when DATA is absent, and getString(-1) then throws. The
            // catch closes the cursor and rethrows, so the outer catch returns an empty path.
            path = try {
                cursori.getString(cursori.getColumnIndex(MediaStore.Images.Media.DATA))
            } catch (e: Exception) {
                cursori.close()
                throw e
            }

            try {

                video = path

                // A non-empty path is shown as the file name, and the picker panel is hidden.
                if (video != ""){
                        linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                    }

                cursori.close()
            } catch (e: Exception) {

                e.printStackTrace()

            }

        } catch (e: Exception) {
            // Any failure above, including the rethrow from the DATA read, resets the result to
            // empty.
            path = ""
            e.printStackTrace()
        }

        return path
    }

    internal fun insertVisitRemarks(){
        // Block touches on the window until the request finishes
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Posts one visit remark for this lead, with activityType fixed to "DVR". It needs the
        // lateinit enterVisitProfillingEdt and callTypeSpn to be bound before Volley builds the
        // body.
        val request: StringRequest = object : StringRequest(Method.POST,Url.insertVisitRemarks,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint's status key is spelled "responce". A missing key ends up in
                    // the catch, which only restores touches.
                    if (jsonObject.getString("responce").equals("success")){
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }else {
                        // On failure the server's errorMsg is toasted. A missing errorMsg throws
                        // first, so the toast is skipped and the catch restores touches.
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }

                }catch (e:JSONException){
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }

            },
            Response.ErrorListener {
                _: VolleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }){
            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams():MutableMap<String,String>{
                val stringMap=java.util.HashMap<String,String>()
                stringMap.put(getString(R.string.userEmail),
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                )
                stringMap.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                stringMap.put("orderId",orderId)
                stringMap.put("activityType","DVR")
                stringMap.put("visitRemarks",enterVisitProfillingEdt.text.toString())
                stringMap.put("added_by",sessionManager.userDetails["userId"].toString())
                // The subject is the selected label text. With the prompt still selected, "Select
                // Call Type" is sent.
                stringMap.put("subject",callTypeSpn.selectedItem.toString().trim())
                return stringMap
            }
        }
        VolleySingleton.instance?.addToRequestQueue(request)

    }

    /**
     * Fetches this lead's visit-remark log and shows it in a dialog list. An empty log only
     * produces a toast.
     */
    private fun visitRemarksList() {
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val request = object :StringRequest(Method.POST,Url.activityLogVisitRemarks, Response.Listener { response ->
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.getString("responce") == "success") {
                    // The list is cleared on every successful response before it is filled, so
                    // reopening the log does not duplicate rows.
                    list.clear()
                    val jsonArray = jsonObject.getJSONArray("data")
                    if (jsonArray.length() == 0){
                        activity?.toast("Log call not found")
                    }else{
                        // A fresh dialog is built on every non-empty response, and only its close
                        // icon dismisses it.
                        val alertView = LayoutInflater.from(activity).inflate(R.layout.list_view_dialogbox, null)
                        val mBuilder = AlertDialog.Builder(activity!!).setView(alertView)
                        val mAlertDialog = mBuilder.show()
                        recyclerView = alertView.findViewById(R.id.recyclerId)
                        progressBarsDialog = alertView.findViewById(R.id.mProgressLoader)
                        val activityLogTxt = alertView.findViewById<TextView>(R.id.activityLogTxtId)
                        val closeDialog = alertView.findViewById<ImageView>(R.id.closeDialog)
                        // The title gains the company name only when dataDisplay has already
                        // filled that text; otherwise the layout's default title stays.
                        if (view!!.findViewById<TextView>(R.id.companyNameTxtId).text.isNotEmpty()){
                            activityLogTxt.text = "Activities for ${view!!.findViewById<TextView>(R.id.companyNameTxtId).text}"
                        }
                        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
                        progressBar.visibility = View.VISIBLE
                        // Each row takes created_date, description and call_subject. A row missing
                        // any of them aborts the loop into the catch, leaving the dialog open with
                        // no adapter.
                        for (item in 0..jsonArray.length()-1){
                            val description = jsonArray.getJSONObject(item).getString("description").toString()
                            val date = jsonArray.getJSONObject(item).getString("created_date").toString()
                            val type = jsonArray.getJSONObject(item).getString("call_subject").toString()
                            val modelActivity = ModelActivityLog(date,description,type)
                            list.add(modelActivity)
                        }
                        // The adapter gets the fragment's own list instance, which the next
                        // successful call clears and refills.
                        recyclerView.adapter = AdapterActivityLog(activity!!,list)
                        closeDialog.setOnClickListener { mAlertDialog.dismiss() }

                    }
                    // The progress bar shown while the rows were parsed is hidden in the same
                    // callback, so it is visible only briefly.
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                } else {
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    progressBar.visibility = View.INVISIBLE

                }
            } catch (e: JSONException) {
                e.printStackTrace()
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            _: VolleyError ->
            activity?.toast("Please check your internet connection")
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            progressBar.visibility = View.INVISIBLE
        }){
            @Throws(com.android.volley.AuthFailureError::class)
            override fun getParams():MutableMap<String,String>{
                val stringMap=java.util.HashMap<String,String>()
                stringMap.put(getString(R.string.userEmail),
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                )
                stringMap.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                stringMap.put("orderId",orderId)
                stringMap.put("activityType","DVR")
                return stringMap
            }
        }
        VolleySingleton.instance?.addToRequestQueue(request)
    }


    /**
     * Loads the lead and pushes every field into the read-only views. It also records idnew,
     * product_id and product_type_id, which the other requests rely on.
     */
    private fun dataDisplay() {
        attachmentLinearLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // block touches while the lead is loading
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val postRequest = object : StringRequest(
                Request.Method.POST, Url.viewDvrLead,
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        if (obj.getString("responce").equals("success")) {
                            val jsonArray = obj.getJSONArray("data")
                            // Every row overwrites the same views and fields, so with several rows
                            // only the last one stays on screen and in idnew.
                            for (i in 0..jsonArray.length() - 1) {
                                // idnew is taken before the other fields, so it is already set
                                // when a later missing key aborts the row.
                                idnew = jsonArray.getJSONObject(i).getString("id").toString()
                                var rName = jsonArray.getJSONObject(i).getString("rName").toString()
                                var rphone = jsonArray.getJSONObject(i).getString("code").toString()
                                var rEmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                                var rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                                var leadSourceTxt = jsonArray.getJSONObject(i).getString("source").toString()
                                var leadTxt = jsonArray.getJSONObject(i).getString("leadType").toString()
                                var companyName = jsonArray.getJSONObject(i).getString("companyName").toString()
                                var partnerCompnayName = jsonArray.getJSONObject(i).getString("parentCompany").toString()
                                var landlineNoTxt = jsonArray.getJSONObject(i).getString("landline").toString()
                                var regionTxt = jsonArray.getJSONObject(i).getString("region").toString()
                                var addressTxt = jsonArray.getJSONObject(i).getString("address").toString()
                                var pincodeTxt = jsonArray.getJSONObject(i).getString("pincode").toString()
                                var stateTxt = jsonArray.getJSONObject(i).getString("stateName").toString()
                                var cityTxt = jsonArray.getJSONObject(i).getString("city").toString()
                                var countryTxt = jsonArray.getJSONObject(i).getString("country").toString()
                                var industryTxt = jsonArray.getJSONObject(i).getString("industryName").toString()
                                var subIndustrtTxt = jsonArray.getJSONObject(i).getString("subIndustryNames").toString()

                                var fullNameEnd = jsonArray.getJSONObject(i).getString("endUserName").toString()
                                var emailEnd = jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                                var landlineEnd = jsonArray.getJSONObject(i).getString("endlandline").toString()
                                var departmentEnd = jsonArray.getJSONObject(i).getString("department").toString()
                                var mobileEnd = jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                                var designationEnd = jsonArray.getJSONObject(i).getString("endUserDesignation").toString()
                                var roleEnd = jsonArray.getJSONObject(i).getString("endUserRole").toString()
                                var accountTxt = jsonArray.getJSONObject(i).getString("accountVisited").toString()
                                var visitRemarks = jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                                var usageConfmTxt = jsonArray.getJSONObject(i).getString("confirmationFrom").toString()

                                var licenceTypeTxt = jsonArray.getJSONObject(i).getString("licenseType").toString()
                                var quantityTxt = jsonArray.getJSONObject(i).getString("quantity").toString()

                                var productNameTxt = jsonArray.getJSONObject(i).getString("product_name").toString()
                                var productTypeTxt = jsonArray.getJSONObject(i).getString("product_type").toString()

                                var association_nameTxt = jsonArray.getJSONObject(i).getString("association_name").toString()
                                associationNameTxt.setText(association_nameTxt)
                                // A non-owner only sees the read-only text. Otherwise an empty
                                // association name switches to input mode: the edit field and save
                                // are shown, and the read-only text and edit button are hidden.
                                if (own_status != "1") {
                                    associationNameEdtTxt.visibility = View.GONE
                                    saveTxt.visibility = View.GONE
                                    editTxt.visibility = View.GONE
                                    associationNameTxt.visibility = View.VISIBLE
                                } else if (associationNameTxt.text.toString().equals("")) {
                                    associationNameEdtTxt.visibility = View.VISIBLE
                                    saveTxt.visibility = View.VISIBLE
                                    editTxt.visibility = View.GONE
                                    associationNameTxt.visibility = View.GONE

                                } else {
                                    associationNameEdtTxt.visibility = View.GONE
                                    saveTxt.visibility = View.GONE
                                    editTxt.visibility = View.VISIBLE
                                    associationNameTxt.visibility = View.VISIBLE

                                }
                                var callTypeTxt = jsonArray.getJSONObject(i).getString("callTypeName").toString()
                                product_id = jsonArray.getJSONObject(i).getString("product_id").toString()
                                product_type_id = jsonArray.getJSONObject(i).getString("product_type_id").toString()
                                // The association row is only ever made visible here, for product
                                // 1 with type 1 or 2. Other combinations keep whatever visibility
                                // the layout gave it.
                                if (product_id.equals("1")) {

                                    if (product_type_id.equals("1") || product_type_id.equals("2")) {
                                        llassocaiiton.visibility = View.VISIBLE
                                    }
                                }

                                // Types 1 and 2 show the OS, version and run-rate sections plus
                                // the change-product button. Types 4 and 5 show the application
                                // and IT sections instead. Any other type shows the OS sections
                                // without the button.
                                if (product_type_id.equals("1")) {
                                    changeproductbutton.visibility = View.VISIBLE
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                } else if (product_type_id.equals("2")) {
                                    changeproductbutton.visibility = View.VISIBLE
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                } else if (product_type_id.equals("4")) {
                                    changeproductbutton.visibility = View.GONE
                                    llosversion.visibility = View.GONE
                                    llrunrate.visibility = View.GONE
                                    llos.visibility = View.GONE
                                    llapp.visibility = View.VISIBLE
                                    llit.visibility = View.VISIBLE
                                } else if (product_type_id.equals("5")) {
                                    changeproductbutton.visibility = View.GONE
                                    llosversion.visibility = View.GONE
                                    llrunrate.visibility = View.GONE
                                    llos.visibility = View.GONE
                                    llapp.visibility = View.VISIBLE
                                    llit.visibility = View.VISIBLE
                                } else {
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    changeproductbutton.visibility = View.GONE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                }


                                // An empty product name starts ChangeProduct with this lead's id,
                                // the session's team_id and fixed "dvr" and "viewDvr" tags, while
                                // the rest of the row keeps filling.
                                if (productNameTxt.equals("")) {
                                    var leadid = idnew
                                    var context = context
                                    var team = sessionManager.getUserDetails().get("team_id").toString()
                                    ChangeProduct(leadid, context!!, team, "dvr", "", "viewDvr")
                                }
// product name//
                                productName.setText(productNameTxt)

// product type//
                                productType.setText(productTypeTxt)

                                val leadSourceTxtId: TextView
                                // These lookups use view!!, which is available here because the
                                // response only arrives after onCreateView has returned the
                                // layout.
                                leadSourceTxtId = view!!.findViewById(R.id.leadSourceTxtId)
                                leadSourceTxtId.setText(leadSourceTxt)

                                val leadTxtId: TextView
                                leadTxtId = view!!.findViewById(R.id.leadTxtId)
                                leadTxtId.setText(leadTxt)

                                val companyNameTxtId: TextView
                                companyNameTxtId = view!!.findViewById(R.id.companyNameTxtId)
                                companyNameTxtId.setText(companyName)

                                val partnerCompnayNameTxtId: TextView
                                partnerCompnayNameTxtId = view!!.findViewById(R.id.partnerCompnayNameTxtId)
                                partnerCompnayNameTxtId.setText(partnerCompnayName)

                                val landlineNoTxtId: TextView
                                landlineNoTxtId = view!!.findViewById(R.id.landlineNoTxtId)
                                landlineNoTxtId.setText(landlineNoTxt)

                                val regionTxtId: TextView
                                regionTxtId = view!!.findViewById(R.id.regionTxtId)
                                regionTxtId.setText(regionTxt)

                                val addressTxtId: TextView
                                addressTxtId = view!!.findViewById(R.id.addressTxtId)
                                addressTxtId.setText(addressTxt)

                                val pincodeTxtId: TextView
                                pincodeTxtId = view!!.findViewById(R.id.pincodeTxtId)
                                pincodeTxtId.setText(pincodeTxt)

                                val stateTxtId: TextView
                                stateTxtId = view!!.findViewById(R.id.stateTxtId)
                                stateTxtId.setText(stateTxt)

                                val cityTxtId: TextView
                                cityTxtId = view!!.findViewById(R.id.cityTxtId)
                                cityTxtId.setText(cityTxt)

                                val industryTxtId: TextView
                                industryTxtId = view!!.findViewById(R.id.industryTxtId)
                                industryTxtId.setText(industryTxt)

                                val subIndustryTxtId: TextView
                                subIndustryTxtId = view!!.findViewById(R.id.subIndustryTxtId)
                                subIndustryTxtId.setText(subIndustrtTxt)

                                val fullNameTxtId: TextView
                                fullNameTxtId = view!!.findViewById(R.id.fullNameTxtId)
                                fullNameTxtId.setText(fullNameEnd)

                                val fullNameTxtId1: TextView
                                fullNameTxtId1 = view!!.findViewById(R.id.fullNameTxtId)
                                fullNameTxtId1.setText(fullNameEnd)

                                val emailTxtId: TextView
                                emailTxtId = view!!.findViewById(R.id.emailTxtId)
                                emailTxtId.setText(emailEnd)

                                val landLineTxtId: TextView
                                landLineTxtId = view!!.findViewById(R.id.landLineTxtId)
                                landLineTxtId.setText(landlineEnd)

                                val departmentTxtId: TextView
                                departmentTxtId = view!!.findViewById(R.id.departmentTxtId)
                                departmentTxtId.setText(departmentEnd)

                                val mobileTxtId: TextView
                                mobileTxtId = view!!.findViewById(R.id.mobileTxtId)
                                mobileTxtId.setText(mobileEnd)

                                val designationTxtId: TextView
                                designationTxtId = view!!.findViewById(R.id.designationTxtId)
                                designationTxtId.setText(designationEnd)

                                val roleTxtId: TextView
                                roleTxtId = view!!.findViewById(R.id.roleTxtId)
                                roleTxtId.setText(roleEnd)

                                val visitProfileTxtId: TextView
                                visitProfileTxtId = view!!.findViewById(R.id.visitProfileTxtId)
                                visitProfileTxtId.setText(visitRemarks)

                                val usageConfirmationTxtId: TextView
                                usageConfirmationTxtId = view!!.findViewById(R.id.usageConfirmationTxtId)
                                usageConfirmationTxtId.setText(usageConfmTxt)


                                val quantityTxtId: TextView
                                quantityTxtId = view!!.findViewById(R.id.quantityTxtId)
                                // This quantity text is what the add-as-lead checkbox and
                                // updateData later parse for the run-rate rule.
                                quantityTxtId.setText(quantityTxt)


                                val typeOfLincenceTxtId: TextView
                                typeOfLincenceTxtId = view!!.findViewById(R.id.typeOfLincenceTxtId)
                                typeOfLincenceTxtId.setText(licenceTypeTxt)

                                val callTypeTxtId: TextView
                                callTypeTxtId = view!!.findViewById(R.id.callTypeTxtId)
                                callTypeTxtId.setText(callTypeTxt)

                                // Any attachment name from an earlier pick is cleared whenever the
                                // lead is redrawn.
                                fileNameTextBoxView.setText("")

                            }
                            // Touches are restored only after all rows are written. An exception
                            // other than JSONException inside the loop would leave them blocked.
                            progressBar.visibility = View.INVISIBLE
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

                },
                Response.ErrorListener { error: VolleyError ->
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId

                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(postRequest)
    }

    /**
     * Sends the lead update. The parameter set depends on whether the add-as-lead box is ticked,
     * and the value is read when Volley builds the body, not when submit is tapped.
     */
    private fun updateData() {
        progressBar.visibility = View.VISIBLE
        activity!!.window
            .setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.updatedDvr,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    // This endpoint uses the "response" status key, unlike dataDisplay's
                    // "responce".
                    if (jsonObject.getString("response") == "success") {

                        activity?.toast("Updated successfully")

                        // The fragment is popped before the companion selections are reset. Those
                        // statics are shared, so the reset still applies after this screen has
                        // gone.
                        activity?.onBackPressed()
                        appusageString = ""
                        existingString = ""
                        industryUpdateList.clear()
                        industryUpdateList2.clear()
                    } else {
                        // A failure response without errorMsg throws here and falls into the
                        // catch, which restores touches without a message.
                        activity!!.toast(jsonObject.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }

            }, Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity!!.window
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                params.put("orderId", orderId)
                // A ticked box marks the record as a lead (dvr_flag "0", is_dr "1") and sends
                // every form field. An unticked box sends dvr_flag "1", is_dr "0" and empty
                // contact fields.
                if(addAsLeadCheckBox.isChecked) {
                    params.put("dvr_flag", "0")
                    params.put("is_dr", "1")
                    if (leadTypeSpinner.selectedItemPosition != 0) {
                        // The label itself ("LC" or "BD") is sent, not its position.
                        params.put("lead_type", leadTypeSpinner.selectedItem.toString())

                    } else {
                        params.put("lead_type", "")

                    }

                    if (stateSpinner.selectedItemPosition != 0) {
                        // The id comes from the parallel stateId list; for example, position 2
                        // sends stateId[2].
                        params.put("state", stateId.get(stateSpinner.selectedItemPosition).toString())

                    } else {
                        params.put("state", "")

                    }


                    params.put("parentCompany", partnerNameEdtTxt.text.toString().trim())


                    params.put("endlandline", landLineEdtTxt.text.toString().trim())

                    params.put("department", departmentEdtTxt.text.toString().trim())

                    params.put("product_id", product_id)
                    params.put("product_type_id", product_type_id)
                    params.put("existing_IT",existingString)
                    params.put("app_usage",appusageString)

                    if (regionSpinner.selectedItemPosition != 0) {
                        // Region, role and confirmation are sent as their display text, with an
                        // empty string when the prompt is still selected.
                        params.put("region", regionSpinner.selectedItem.toString())

                    } else {
                        params.put("region", "")

                    }

                    if (roleSpinner.selectedItemPosition != 0) {
                        params.put("endUserRole", roleSpinner.selectedItem.toString())

                    } else {
                        params.put("endUserRole", "")

                    }

                    if (usageConfirmation.selectedItemPosition != 0) {
                        params.put("confirmationFrom", usageConfirmation.selectedItem.toString())

                    } else {
                        params.put("confirmationFrom", "")

                    }
                    // Validation type is sent as the id from the parallel list, for example
                    // typeOfValidationId[1] for the first real option.
                    if (typeOfValidationSpinner.selectedItemPosition != 0) {
                        params.put(
                            "validation_type",
                            typeOfValidationId.get(typeOfValidationSpinner.selectedItemPosition).toString()
                        )

                    } else {
                        params.put("validation_type", "")

                    }
                    // The attachment URL is read from uploadVideoToServerVolley at send time, so
                    // it reflects whatever upload completed last.
                    params.put("user_attachement", uploadVideoToServerVolley.fileUrlForWeb)

                    // "Mac" is sent whenever the Windows radio is not checked, including when
                    // neither radio is checked.
                    if(radioWindowBtn.isChecked)
                        params.put("os", "Windows")
                    else
                        params.put("os", "Mac")

                    params.put("version", versionTxtId.text.toString())

                    // The quantity comes from the read-only text that dataDisplay filled from the
                    // lead, not from user input.
                    val quantityTxt = requireView().findViewById<TextView>(R.id.quantityTxtId)
                    val quantity = quantityTxt.text.toString()
                    // Quantities from 1 to 8 count as run rate, anything else as key
                    if (1>quantity.trim().toInt() || 8<quantity.trim().toInt()) {
                        params.put("runrateKey", "Key")
                    }else{
                        params.put("runrateKey", "Runrate")
                    }

                }else{
                    // Without the lead flag the contact and selection fields are blanked, but the
                    // product, usage, attachment and run-rate values are still sent.
                    params.put("dvr_flag", "1")
                    params.put("is_dr", "0")
                    params.put("state", "")
                    params.put("parentCompany", "")
                    params.put("endlandline", "")
                    params.put("region", "")
                    params.put("department", "")
                    params.put("endUserRole", "")
                    params.put("confirmationFrom", "")
                    params.put("product_id", product_id)
                    params.put("product_type_id", product_type_id)
                    params.put("existing_IT",existingString)
                    params.put("app_usage",appusageString)
                    params.put("user_attachement", uploadVideoToServerVolley.fileUrlForWeb)
                    val quantityTxt = requireView().findViewById<TextView>(R.id.quantityTxtId)
                    val quantity = quantityTxt.text.toString()
                    // Same band as the ticked branch: "8" sends Runrate and "9" sends Key.
                    if (1>quantity.trim().toInt() || 8<quantity.trim().toInt()) {
                        params.put("runrateKey", "Key")
                    }else{
                        params.put("runrateKey", "Runrate")
                    }

                    // Only this branch logs the assembled parameters.
                    Log.d("updateDta",params.toString())
                }

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /* -------------- DOCUMENT -------------------*/

    @Throws(IOException::class)
    private fun chooseDoc(fileType: String) {
        // Each code maps to one MIME type and to the same number in filetype. Any other code
        // leaves the Intent without a type and filetype unchanged.
        isClicked = true
        val intent = Intent()
        if (fileType == "2") {
            intent.type = "application/pdf"
            filetype = 2
        } else if (fileType == "3") {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (fileType == "4") {
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (fileType == "5") {
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }


        // ACTION_GET_CONTENT wrapped in a chooser lets any app that can supply the type answer.
        // The result returns to onActivityResult under SELECT_DOC.
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_DOC
        )

    }


    /*---------------IMAGE------------------*/

    private fun chooseImage() {
        // Only image/jpeg is offered, and filetype 1 tells Getpath the pick is an image.
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT


        // This request code sends the result to onActivityResult's second branch, which also
        // updates the file-name views.
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_VIDEO
        )
    }

    /*-----------STATE API------------------*/
    private fun stateListApi() {
        // Rebuilds the state spinner with an index-aligned id list that updateData uses to send
        // the chosen state id.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.stateList,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    // This endpoint uses "responce". Any other status only hides the progress bar
                    // and keeps the prompt-only list.
                    if (jsonObj.getString("responce") == "success") {

                        val data = jsonObj.getJSONArray("data")
                        // Both lists are cleared and rebuilt together, so the prompt and id "0"
                        // stay at index 0.
                        stateList.clear()
                        stateId.clear()
                        stateList.add("Select State")
                        stateId.add("0")
                        for (i in 0..data.length() - 1) {

                            val id = data.getJSONObject(i).getString("id").toString()
                            val activityNumber = data.getJSONObject(i).getString("name").toString()

                            stateList.add(activityNumber)
                            stateId.add(id)

                        }
                        stateSpinner.adapter = ArrayAdapter(
                            activity!!, R.layout.item_spinner,
                            R.id.spnTxtId,
                            stateList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {


            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*-----------REGION LIST API------------------*/
    private fun regionListApi() {
        // Regions come back as names only. No id list is kept, and updateData sends the chosen
        // name.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.regionList,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    if (jsonObj.getString("responce") == "success") {

                        val data = jsonObj.getJSONArray("data")
                        regionList.clear()
                        regionList.add("Select Region")
                        for (i in 0..data.length() - 1) {

                            val activityNumber =
                                data.getJSONObject(i).getString("region").toString()

                            regionList.add(activityNumber)


                        }
                        regionSpinner.adapter = ArrayAdapter(
                            activity!!, R.layout.item_spinner,
                            R.id.spnTxtId,
                            regionList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {


            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    // Loads the usage confirmation options from the server into the usage confirmation spinner.
    private fun usageConfirmationApi(){
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.usageConfirmation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // Each entry's "usageConfirmation" field becomes one option after the prompt,
                    // and that text is what updateData sends as confirmationFrom.
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0 until jsonArray.length()) {
                            val responseObj = jsonArray.getJSONObject(i)
                            val branchId = responseObj.getString("usageConfirmation").toString()
                            usageConfirmationList.add(branchId)
                        }
                        usageConfirmation.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            usageConfirmationList
                        )
                        progressBar.visibility = View.INVISIBLE
                    }else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val map = HashMap<String, String>()
                // String interpolation turns a missing email entry into the text "null", the same
                // as toString() does in the other loaders.
                map[getString(R.string.userEmail)] = "${sessionManager.userDetails[getString(R.string.userEmail)]}"
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    // Loads the role options from the server into the role spinner.
    private fun roleApi(){
        // Same pattern as usageConfirmationApi: each entry's "role" field becomes one option after
        // the "Select Role" prompt, and updateData sends the chosen text as endUserRole.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Method.POST,
            Url.role,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        roleList.clear()
                        roleList.add("Select Role")
                        for (i in 0 until jsonArray.length()) {
                            val responseObj = jsonArray.getJSONObject(i)
                            val branchId = responseObj.getString("role").toString()
                            roleList.add(branchId)

                        }
                        roleSpinner.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            roleList
                        )
                        progressBar.visibility = View.INVISIBLE
                    }else{
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] = "${sessionManager.userDetails[getString(R.string.userEmail)]}"
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
