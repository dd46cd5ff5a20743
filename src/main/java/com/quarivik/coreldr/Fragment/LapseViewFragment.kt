/*
 * Shows one lapsed lead that the server returns for the rawId argument, and offers actions on it:
 * editing the association name, logging a call and viewing the call log, changing the product
 * type, and re-adding the lead as a fresh lead through a popup. onCreateView binds the views and
 * wires the buttons, then dataDisplay fills the screen; onResume calls dataDisplay again, so each
 * return to the screen reloads the details. Every request is a Volley POST whose listener reads a
 * status key and updates views; most of them block touches on the whole activity window until a
 * listener runs. The fields link the steps together: dataDisplay sets companyName and type_id for
 * the popup title and for changeProduct, the choosers set filetype for onActivityResult, and the
 * popup assigns the spinner and file-name views that typeOfValidationApi and addAsFreshLeadMrthod
 * later read. Because of that last link, the popup has to be built before either of those two
 * methods runs.
 */
package com.quarivik.coreldr.Fragment

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRaw
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Needs the arguments "rawId" and "own_status" before onCreateView. Most lateinit view fields are
 * bound there, but several are bound only when a dialog or the popup is built, and they stay
 * pointing at that dialog's views afterwards.
 */
class LapseViewFragment : Fragment() {

    /**
     * The inflated fragment layout; every findViewById in onCreateView searches this root.
     */
    private lateinit var rootView: View

    var idnew = ""

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var addaslead: AppCompatButton

    /**
     * Picked file kind: 1 for an image from chooseImage, 2 to 5 for the document kinds from
     * chooseDoc. onActivityResult passes it to Getpath as a string, because all documents come
     * back under the single SELECT_DOC request code.
     */
    private var filetype = 0
    internal var isClicked = false

    /**
     * Lead id taken from the arguments. It is sent under a different key per endpoint: lapsed_id
     * for the details, lead_id for the popup, association, call-type and product requests, and
     * orderId for the call-log requests.
     */
    lateinit var rawId: String
    private lateinit var companyNameTxtId: TextView
    private lateinit var leadSourceTxtId: TextView
    private lateinit var partnerNameEdtTxtId: TextView
    private lateinit var associationNameTxt: TextView
    /**
     * Edit box used in place of associationNameTxt while the name is being changed. Only one of
     * the two is visible at a time, and dataDisplay and the edit/save handlers keep swapping them.
     */
    lateinit var associationNameEdtTxt: EditText
    private lateinit var saveTxt: TextView
    private lateinit var editTxt: TextView
    private lateinit var landlineNoEdtTxtId: TextView
    private lateinit var regionTxtId: TextView
    private lateinit var addressTxtId: TextView
    private lateinit var pincodeTxtId: TextView
    private lateinit var productType: TextView
    private lateinit var productName: TextView
    private lateinit var stateTxtId: TextView
    private lateinit var cityTxtId: TextView
    /**
     * Bound only by addAsFreshLeadPoUP. typeOfValidationApi gives it a new adapter and
     * addAsFreshLeadMrthod reads its selected position, so both rely on the popup having been
     * built first.
     */
    private lateinit var typeOfValidationSpinner : Spinner
    /**
     * Parallel to typeOfValidationName: the id at index i belongs to the label at index i. Index 0
     * holds the placeholder, whose id is "0".
     */
    private var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()
    private lateinit var countryNameTxtId: TextView
    private lateinit var industryTxtId: TextView
    private lateinit var subIndustryTxtId: TextView
    private lateinit var fullNameTxtId: TextView
    private lateinit var emailTxtId: TextView
    private lateinit var landLineTxtId: TextView
    private lateinit var departmentTxtId: TextView
    private lateinit var mobileTxtId: TextView
    private lateinit var designationTxtId: TextView
    private lateinit var roleTxtId: TextView
    private lateinit var usageConfirmationTxtId: TextView
    private lateinit var typeOfLincenceTxtId: TextView
    private lateinit var osTxtId: TextView
    private lateinit var docButton: TextView
    private lateinit var docWord: TextView
    private lateinit var docExcel: TextView
    private lateinit var docPpt: TextView
    private lateinit var versionTxtId: TextView
    private lateinit var createdOnTxtId: TextView
    private lateinit var ressellerNameTxtId: TextView
    private lateinit var emailEdtTxtId: TextView
    private lateinit var submittedByTxtId: TextView
    private lateinit var accountVisitTxtId: TextView
    /**
     * Both edit boxes are only filled by dataDisplay from the server's visit_remarks and quantity
     * values.
     */
    private lateinit var visitProfileEdtTxtId :EditText
    private lateinit var quantityEdtTxtId :EditText
    /**
     * Ownership flag from the arguments. Only the value "1" makes the association-name controls
     * editable; any other value, including the "null" text produced when the argument is missing,
     * gives the read-only label.
     */
    private lateinit var own_status: String
    /**
     * Visible only when the loaded type_id is "1" or "2"; tapping it opens the confirmation dialog
     * built by showDialog.
     */
    private lateinit var changeproductbutton: TextView
    private lateinit var AdminAttachmentTxtId: TextView

    private lateinit var lluser: LinearLayout
    private lateinit var AttachmentTxtId: TextView
    /**
     * Association-name section. dataDisplay makes it visible for one product name/type
     * combination, and nothing in this class hides it again.
     */
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var lladmin: LinearLayout
    private lateinit var galleryButton: TextView
    private lateinit var cancelButton: TextView
    private lateinit var fileNameTextBoxView: TextView

    /**
     * Attachment chooser sheet inside the add-as-fresh-lead popup. addFile shows it, and the
     * cancel button and onActivityResult hide it again.
     */
    private lateinit var attachmentLinearLayout: RelativeLayout

    /**
     * Shared by the log-call dialog and the popup. Whichever of the two was built last owns it,
     * and that is the spinner callTypeList fills and insertVisitRemarks reads.
     */
    lateinit var callTypeSpn : Spinner
    /**
     * Parallel id and label lists for the call types; callTypeList rebuilds both with a
     * placeholder at index 0 whose id is "0".
     */
    var callTypeListId = ArrayList<String>()
    var callTypeListName= ArrayList<String>()

    private lateinit var logCallBtn :Button
    private lateinit var viewLogBtn :Button
    /**
     * Remark box of the log-call dialog, bound on each opening; insertVisitRemarks sends its text
     * as visitRemarks.
     */
    lateinit var enterVisitProfillingEdt :EditText
    /**
     * Rows for the activity-log dialog. visitRemarksList clears it on each successful reply and
     * refills it before building the adapter.
     */
    private var list = ArrayList<ModelActivityLog>()
    /**
     * Read once when the fragment object is created, so year, month and day below keep that moment
     * even if the screen stays open past midnight. The month is zero-based, as Calendar defines
     * it.
     */
    val c: Calendar = Calendar.getInstance()

    private lateinit var orderId :String
    private lateinit var selectedPath: String
    /**
     * Name of the last picked file; onActivityResult sets it and the attachment cancel button
     * empties it.
     */
    private lateinit var video :String
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    internal var selectedImageUri: Uri? = null

    /**
     * onCreateView appends a placeholder entry to each of these lists every time the view is
     * created.
     */
    var stateList: ArrayList<String> = ArrayList()
    var subStageList: ArrayList<String> = ArrayList()
    var subStageString = ""
    /**
     * Set from company_name by dataDisplay; the popup title uses it, so it is empty if the popup
     * opens before the first load finishes.
     */
    var companyName = ""
    var r_user =""

    /**
     * Request codes for startActivityForResult; onActivityResult accepts only these two.
     */
    private val SELECT_IMAGE = 3
    private val SELECT_DOC = 4
    /**
     * Checks the two storage permissions listed in onCreateView. The addFile handler acts on a
     * checkPermissions result of 1 (open the sheet) or -1 (show a toast).
     */
    private lateinit var managePermissions: ManagePermissions
    private val PermissionsRequestCode = 123

    /**
     * Source of the logged-in user's details; the userDetails map supplies the "userId" and e-mail
     * values sent with several requests.
     */
    internal lateinit var sessionManager: SessionManager


    /**
     * Binds the views, reads the arguments, wires every button and starts the first dataDisplay.
     * The edit controls are set to the read-only state here for non-owners, and dataDisplay
     * applies the same rule again once the data arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lapse_view, container, false)

        // arguments!! throws when the fragment was created without arguments. A missing key gives
        // null, and toString turns that into the text "null", which is then sent as the lead id.
        rawId = arguments!!.getString("rawId").toString()
        own_status = arguments!!.getString("own_status").toString()

        // activity!! throws if the fragment is not attached; SessionManager needs the activity as
        // its context.
        sessionManager = SessionManager(activity!!)

        progressBar = rootView.findViewById(R.id.progressBarLogCallId)
        addaslead = rootView.findViewById(R.id.addaslead)
        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)

        leadSourceTxtId = rootView.findViewById(R.id.leadSourceTxtId)
        companyNameTxtId = rootView.findViewById(R.id.companyNameTxtId)
        partnerNameEdtTxtId = rootView.findViewById(R.id.partnerNameEdtTxtId)
        associationNameTxt = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        editTxt = rootView.findViewById(R.id.editTxtId)
        landlineNoEdtTxtId = rootView.findViewById(R.id.landlineNoEdtTxtId)
        regionTxtId = rootView.findViewById(R.id.regionTxtId)
        addressTxtId = rootView.findViewById(R.id.addressTxtId)
        pincodeTxtId = rootView.findViewById(R.id.pincodeTxtId)
        productType = rootView.findViewById(R.id.productType)
        productName = rootView.findViewById(R.id.productName)
        stateTxtId = rootView.findViewById(R.id.stateTxtId)
        cityTxtId = rootView.findViewById(R.id.cityTxtId)
        countryNameTxtId = rootView.findViewById(R.id.countryNameTxtId)
        industryTxtId = rootView.findViewById(R.id.industryTxtId)
        subIndustryTxtId = rootView.findViewById(R.id.subIndustryTxtId)
        fullNameTxtId = rootView.findViewById(R.id.fullNameTxtId)
        emailTxtId = rootView.findViewById(R.id.emailTxtId)
        landLineTxtId = rootView.findViewById(R.id.landLineTxtId)
        departmentTxtId = rootView.findViewById(R.id.departmentTxtId)
        mobileTxtId = rootView.findViewById(R.id.mobileTxtId)
        designationTxtId = rootView.findViewById(R.id.designationTxtId)
        usageConfirmationTxtId = rootView.findViewById(R.id.usageConfirmationTxtId)
        typeOfLincenceTxtId = rootView.findViewById(R.id.typeOfLincenceTxtId)
        osTxtId = rootView.findViewById(R.id.osTxtId)
        versionTxtId = rootView.findViewById(R.id.versionTxtId)
        createdOnTxtId = rootView.findViewById(R.id.createdOnTxtId)
        ressellerNameTxtId = rootView.findViewById(R.id.ressellerNameTxtId)
        emailEdtTxtId = rootView.findViewById(R.id.emailEdtTxtId)
        submittedByTxtId = rootView.findViewById(R.id.submittedByTxtId)
        accountVisitTxtId = rootView.findViewById(R.id.accountVisitTxtId)
        roleTxtId = rootView.findViewById(R.id.roleTxtId)
        AdminAttachmentTxtId = rootView.findViewById(R.id.AdminAttachmentTxtId)
        lluser = rootView.findViewById(R.id.lluser)
        lladmin = rootView.findViewById(R.id.lladmin)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)
        AttachmentTxtId = rootView.findViewById(R.id.AttachmentTxtId)
        visitProfileEdtTxtId = rootView.findViewById(R.id.visitProfileEdtTxtId)
        quantityEdtTxtId = rootView.findViewById(R.id.quantityEdtTxtId)

        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)

        // Storage read and write permissions that must be granted before the attachment sheet
        // opens.
        val permissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        managePermissions =
            ManagePermissions(activity!!, permissions, PermissionsRequestCode)

        // Placeholders shown first in the stage and sub-stage lists.
        stateList.add("Select Stage")
        subStageList.add("Select Sub Stage")

        // Fetches the call log and opens the list dialog only when it has entries.
        viewLogBtn.setOnClickListener {
            visitRemarksList()
        }

        // Log call dialog: loads the call types and posts the entered remarks
        logCallBtn.setOnClickListener {
            // A new dialog view is inflated on each tap, so the remark box and spinner fields are
            // rebound to fresh views every time.
            val logCallView = LayoutInflater.from(activity).inflate(R.layout.log_call_dialogbox, null)
            val logCallDialog = AlertDialog.Builder(activity!!)
                .setView(logCallView)
                .show()
            enterVisitProfillingEdt = logCallView.findViewById(R.id.enterVisitProfillingEdt)
            callTypeSpn = logCallView.findViewById(R.id.callTypeSpnId)
            val saveLogBtn = logCallView.findViewById<Button>(R.id.saveBtnId)
            val closeLogDialog = logCallView.findViewById<ImageView>(R.id.closeDialog)
            // Must come after callTypeSpn is rebound at the line above, otherwise the call types
            // would be loaded into an older spinner.
            callTypeList()
            // insertVisitRemarks reads the remark box and spinner through the fields assigned
            // above, so it sees this dialog's values. The dialog is dismissed as soon as the
            // request is queued, without waiting for the reply.
            saveLogBtn.setOnClickListener {
                insertVisitRemarks()
                logCallDialog.dismiss()
            }
            closeLogDialog.setOnClickListener {
                logCallDialog.dismiss()
            }
        }

        // First load of the lead details; onResume starts another load after this one.
        dataDisplay()


        // Passes the OS currently shown on screen. An empty OS makes the popup show its own OS
        // choice.
        addaslead.setOnClickListener {
            addAsFreshLeadPoUP(osTxtId.text.toString())
        }
        // Asks for confirmation first; only the yes button sends changeProduct.
        changeproductbutton.setOnClickListener {
            showDialog()
        }

        // Enters edit mode and pre-fills the box with the current label text, so saving without
        // typing sends the existing name.
        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.GONE
        }
        // A name made only of spaces counts as empty and is rejected with a toast; anything else
        // goes to associationNameInsertUpdate, which sends the trimmed text.
        saveTxt.setOnClickListener {
            val associationString = associationNameEdtTxt.text.toString()
            if (associationString.trim()==""){
                activity?.toast("Please enter association name")
            }else{
            associationNameInsertUpdate()
            }
        }
        // Non-owners get the plain label only, whatever dataDisplay later finds.
        if (own_status != "1") {
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        }

        return rootView
    }

    /**
     * Builds the add-as-fresh-lead popup with Dialog rather than AlertDialog, and binds several of
     * its views into fields that other methods read later. The popup holds a lead-type choice, an
     * optional OS choice, a validation type, an optional attachment and a date that defaults to
     * the last day of the current month. Save calls addAsFreshLeadMrthod and closes the popup at
     * once.
     */
    private fun addAsFreshLeadPoUP(osName: String) {

        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_add_as_fresh_lead)


        // The title shows the company name that the latest dataDisplay loaded.
        val titleTxt = dialog.findViewById<TextView>(R.id.titleaddasfreshLEad)

        val lcRadio = dialog.findViewById<RadioButton>(R.id.lcRadio)
        val bdRadio = dialog.findViewById<RadioButton>(R.id.bdRadio)
        val incomingRadio = dialog.findViewById<RadioButton>(R.id.incomingRadio)
        val txtDate = dialog.findViewById<TextView>(R.id.txtDate)
        val cancleBtnId = dialog.findViewById<Button>(R.id.cancleBtnId)
        val saveBtnId = dialog.findViewById<Button>(R.id.saveBtnId)
        // Validation section, shown only for the LC lead type. The top and file-name rows inside
        // it are controlled by the validation spinner.
        val lcRadiovalidation = dialog.findViewById<LinearLayout>(R.id.lcRadiovalidation)
        val top = dialog.findViewById<LinearLayout>(R.id.top)
        val ll_o_s = dialog.findViewById<LinearLayout>(R.id.llOS)
        val linearLayoutfileNAme = dialog.findViewById<LinearLayout>(R.id.linearLayoutfileNAme)
        val windows = dialog.findViewById<RadioButton>(R.id.windowsRadio)
        val mac = dialog.findViewById<RadioButton>(R.id.macRadio)
        // Kept in a field because typeOfValidationApi and the request's getParams both reach it
        // outside this method.
        typeOfValidationSpinner = dialog.findViewById(R.id.typeOfValidationSpinner)
        val addFile = dialog.findViewById<Button>(R.id.addFile)
        // Also a field, because onActivityResult has to hide this sheet after a pick.
        attachmentLinearLayout = dialog.findViewById<RelativeLayout>(R.id.llbottomSheet)

        galleryButton = dialog.findViewById(R.id.galleryButton)
        docButton = dialog.findViewById(R.id.docButton)
        cancelButton = dialog.findViewById(R.id.cancelButton)
        // Its text is what addAsFreshLeadMrthod sends as userAttachement, so clearing it means no
        // attachment name is sent.
        fileNameTextBoxView = dialog.findViewById(R.id.fileNameTextBoxView)
        docPpt = dialog.findViewById(R.id.docPpt)
        docExcel = dialog.findViewById(R.id.docExcel)
        docWord = dialog.findViewById(R.id.docWord)

        // Rebinds the shared call-type field to the popup's spinner and fills it with one fixed
        // entry; insertVisitRemarks reads this spinner until the log-call dialog rebinds the
        // field.
        callTypeSpn = dialog.findViewById(R.id.callTypeSpnId)
        callTypeListId.clear()
        callTypeListName.clear()
        callTypeListName.add("Profiling Call")
        callTypeSpn.adapter = ArrayAdapter<String>(
            activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId, callTypeListName)


        // Placeholder at index 0 with id "0". typeOfValidationApi clears both lists and re-adds
        // the placeholder when its reply succeeds, so this pair stays aligned with the spinner
        // positions.
        typeOfValidationName.add("Select Type Of Validation")
        typeOfValidationId.add("0")
        typeOfValidationSpinner.adapter =
            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)

        // Only on API 23 and higher does a tap do anything. A checkPermissions result of 1 opens
        // the attachment sheet, and -1 shows the permission toast.
        addFile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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

        // Image picking goes through chooseImage, which uses the SELECT_IMAGE code.
        galleryButton.setOnClickListener {
            chooseImage()

        }

        // Document codes "2" to "5" are turned into MIME types and filetype values by chooseDoc:
        // "2" is PDF, "3" a spreadsheet, "4" a presentation and "5" a word-processing file.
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

        // Hides the sheet and forgets the picked file. The cleared file-name text means
        // addAsFreshLeadMrthod then sends an empty userAttachement.
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }

        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }

        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            video = ""
            fileNameTextBoxView.text = ""
        }
        // Starts the validation-type download. The popup is shown before the reply, so the spinner
        // holds only the placeholder until the reply arrives.
        typeOfValidationApi()



        // Closes the popup without sending anything.
        cancleBtnId.setOnClickListener {
            dialog.dismiss()
        }

        // LC opens the validation section; the top and file-name rows inside it stay as they are
        // until a validation type is chosen.
        lcRadio.setOnClickListener {
            lcRadiovalidation.visibility = View.VISIBLE
        }
        // BD and Incoming hide the whole validation area. The spinner position is not reset, so
        // whatever validation type was last selected is still sent.
        bdRadio.setOnClickListener {
            lcRadiovalidation.visibility = View.GONE
            top.visibility = View.GONE
            linearLayoutfileNAme.visibility = View.GONE
        }
        incomingRadio.setOnClickListener {
            lcRadiovalidation.visibility = View.GONE
            top.visibility = View.GONE
            linearLayoutfileNAme.visibility = View.GONE
        }


        // Position 0 is the placeholder and leaves the rows unchanged. For a real choice, the
        // label is compared with an exact text: a match shows both the file-name row and the top
        // row, while any other type shows only the top row.
        typeOfValidationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position > 0) {
                    if (typeOfValidationName[typeOfValidationSpinner.selectedItemPosition].toString() == "Validation through emailer") {

                        linearLayoutfileNAme.visibility = View.VISIBLE
                        top.visibility = View.VISIBLE
                    }else{
                        linearLayoutfileNAme.visibility = View.GONE
                        top.visibility = View.VISIBLE

                    }

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Zero-padding, for example month index 2 becomes "3" after the +1 and then "03", and day
        // 7 becomes "07".
        var monthmain = (month + 1).toString()
        var daymain = day.toString()

        if (monthmain.length == 1) {
            monthmain = "0" + monthmain.toString()
        }

        if (daymain.length == 1) {
            daymain = "0" + daymain.toString()
        }
        // The OS choice appears only when the lead has no OS on screen; otherwise the shown OS is
        // kept unless a radio is checked.
        if (osName == ""){
            ll_o_s.visibility = View.VISIBLE
        }else{
            ll_o_s.visibility = View.GONE
        }

        // Default date: last day of the current month
        val c = Calendar.getInstance()
        // Moves into next month, sets day 1, then steps back one day, which lands on the last day
        // of the current month. For example, in a 30-day month this gives day 30, and it crosses a
        // year end the same way.
        c.add(Calendar.MONTH, 1)
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.DATE, -1)
        val time: Date = c.time

        // Formats as year-month-day with a dash, the same layout the date picker below writes.
        val dateFormat = SimpleDateFormat("yyy-MM-dd")
        txtDate.text = "$year-$monthmain-$daymain"
        // This formatted last-day value is the date the user first sees in the popup.
        txtDate.text = dateFormat.format(time).toString()
        // The picker opens at the day the fragment was created, not at the default shown in the
        // box. The chosen month is zero-based, so index 0 becomes "01" after the +1 and padding.
        txtDate.setOnClickListener {
            val datePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
                var selectedMonth = (monthOfYear + 1).toString()
                var selectedDay = dayOfMonth.toString()
                if (selectedMonth.length == 1) {
                    selectedMonth = "0$selectedMonth"
                }
                if (selectedDay.length == 1) {
                    selectedDay = "0$selectedDay"
                }
                txtDate.text = "$selectedYear-$selectedMonth-$selectedDay"
            }, year, month, day)
            datePickerDialog.show()
        }

        // Empty company part if dataDisplay has not finished yet.
        titleTxt.text = "Add as Fresh Lead $companyName"


        // Needs one of the three lead-type radios checked, otherwise a toast. The sent type is
        // "LC", "BD" or "Incoming". The OS comes from the Windows or Mac radio when one is
        // checked, and otherwise the lead's shown OS is passed unchanged, which may be empty. The
        // popup is cancelled right after the request is queued, so failures appear only as a
        // toast.
        saveBtnId.setOnClickListener {
            if (lcRadio.isChecked || bdRadio.isChecked || incomingRadio.isChecked) {
                val txtDateString = txtDate.text.toString()
                if (txtDateString.trim() == "") {
                    activity?.toast("Kindly Select Date")
                } else {
                    if (lcRadio.isChecked) {
                    if (windows.isChecked){
                        addAsFreshLeadMrthod(txtDateString.trim(), "LC","Windows")
                        dialog.cancel()
                    }
                        else if (mac.isChecked){
                        addAsFreshLeadMrthod(txtDateString.trim(), "LC","MAC")
                        dialog.cancel()
                    }
                        else{
                        addAsFreshLeadMrthod(txtDateString.trim(), "LC",osName)
                        dialog.cancel()
                    }
                    } else if (bdRadio.isChecked) {
                        if (windows.isChecked){
                            addAsFreshLeadMrthod(txtDateString.trim(), "BD","Windows")
                            dialog.cancel()
                        }
                        else if (mac.isChecked){
                            addAsFreshLeadMrthod(txtDateString.trim(), "BD","MAC")
                            dialog.cancel()
                        }
                        else{
                            addAsFreshLeadMrthod(txtDateString.trim(), "BD",osName)
                            dialog.cancel()
                        }
                    } else {
                        if (windows.isChecked){
                            addAsFreshLeadMrthod(txtDateString.trim(), "Incoming","Windows")
                            dialog.cancel()
                        }
                        else if (mac.isChecked){
                            addAsFreshLeadMrthod(txtDateString.trim(), "Incoming","MAC")
                            dialog.cancel()
                        }
                        else{
                            addAsFreshLeadMrthod(txtDateString.trim(), "Incoming",osName)
                            dialog.cancel()
                        }

                    }
                }
            } else {
                activity?.toast("Kindly Select Lead Type")
            }
        }

        // Makes the popup full width with height fitting its content; this must run before show so
        // the first layout uses it.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    /**
     * Images come back under request code SELECT_IMAGE (3) with filetype 1. Documents use
     * SELECT_DOC (4), and filetype tells them apart.
     */
    private fun chooseImage () {
        // Set on every image pick.
        isClicked = true
        val intent = Intent()
        // Only JPEG images are offered, and the chooser wraps the GET_CONTENT intent so the user
        // can pick the app to open.
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_IMAGE)
    }
    /**
     * Any DocType other than "2" to "5" leaves the intent type unset and keeps the previous
     * filetype. All documents return under SELECT_DOC.
     */
    private fun chooseDoc (DocType: String) {
        isClicked = true
        val intent = Intent()
        if (DocType == "2") {
            intent.type = "application/pdf"
            filetype = 2
        }
        else if(DocType == "3") {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        }
        else if(DocType == "4") {
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        }
        else if(DocType == "5") {
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent.action = Intent.ACTION_GET_CONTENT
        // The result arrives in onActivityResult under SELECT_DOC.
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)
    }

    /**
     * Loads the validation types into the popup's spinner while the fragment's progress bar is
     * shown. On a "success" reply both parallel lists are rebuilt with the placeholder first. Any
     * other reply, a JSON error or a network error only hides the progress bar and leaves the
     * lists as they were.
     */
    private fun typeOfValidationApi() {

        progressBar.visibility = View.VISIBLE

        val request = object : StringRequest(

            Request.Method.POST, Url.typeOfValidation,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")
                    var user: JSONArray? = null
                    if (success == "success") {
                        // Each element gives the id from its "value" key and the label from its
                        // "key" key.
                        user = jsonObject.getJSONArray("data")
                        typeOfValidationId.clear()
                        typeOfValidationName.clear()

                        typeOfValidationName.add("Select Type Of Validation")
                        typeOfValidationId.add("0")
                        // An empty data array leaves only the placeholder, so no real type can be
                        // chosen.
                        for (index in 0..user.length() - 1) {
                            val id = user.getJSONObject(index).getString("value").toString()
                            val name = user.getJSONObject(index).getString("key").toString()
                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }


                        // A new adapter puts the spinner back at position 0, which keeps the
                        // validation rows unchanged until the user picks again.
                        typeOfValidationSpinner.adapter =
                            ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, typeOfValidationName)
                        progressBar.visibility = View.INVISIBLE

                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // A malformed reply or a missing key ends up here; the spinner keeps whatever
                    // lists it already had.
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {
            // Sends only the auth parameter; the list is the same for every lead.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }

        // Volley delivers the listener calls on the main thread, so the view updates inside them
        // are allowed.
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Sends the re-add request while touches on the activity window are blocked. On success it
     * shows a toast and restarts FragmentMainActivity on the lapse-leads fragment; touches are not
     * re-enabled in this path. A non-success reply shows the server's errorMsg and re-enables
     * touches, and a JSON error or network error re-enables touches too.
     */
    private fun addAsFreshLeadMrthod(date: String, leadType: String, osString: String) {

        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val request = object : StringRequest(Request.Method.POST, Url.addAsFreshLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")
                    if (success == "success") {
                        activity?.toast("Add as Fresh Lead Successfully")
                        // The fragName extra tells FragmentMainActivity which fragment to open.
                        // CLEAR_TOP removes the activities above an existing instance of it, so
                        // the user returns to the lapse list.
                        val i = Intent(activity!!, FragmentMainActivity::class.java)
                        i.putExtra(getString(R.string.fragName), getString(R.string.lapseLeads))
                        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(i)
                    } else {
                        // Reading errorMsg throws if the key is absent; the catch below then still
                        // re-enables touches.
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {
            // Volley calls getParams when it builds the body. The popup views are read at that
            // point, after the popup has already been cancelled.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                params["lead_type"] = leadType
                params["os"] = osString
                params["date"] = date
                // the popup's type of validation and uploaded file
                params["validation_type"] = typeOfValidationId[typeOfValidationSpinner.selectedItemPosition]
                // The picked file's name as shown, or an empty text when nothing was picked or the
                // pick was cancelled.
                params["userAttachement"] = fileNameTextBoxView.text.toString()
                return params
            }
        }


        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Saves the trimmed association name while touches are blocked. On success it switches back to
     * the label and shows the typed text without reloading. A non-success reply re-enables touches
     * but leaves edit mode open, so the user can try again.
     */
    private fun associationNameInsertUpdate() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val request = object : StringRequest(Request.Method.POST, Url.updateAssociationNameLapsed,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")
                    if (success == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility = View.GONE
                        saveTxt.visibility = View.GONE
                        // The label takes the typed text, not a value returned by the server.
                        associationNameTxt.text = associationNameEdtTxt.text.toString()
                        editTxt.visibility = View.VISIBLE
                        associationNameTxt.visibility = View.VISIBLE
                        activity?.toast("association name updated successfully")
                    } else {
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = rawId
                val associationName = associationNameEdtTxt.text.toString()
                params["association_name"] = associationName.trim()
                // A missing userId in the session becomes the text "null" through toString.
                params["created_by"] = sessionManager.userDetails["userId"].toString()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * A file picked in the add-as-fresh-lead popup is uploaded, and its name shown there and sent
     * with the lead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick gives no data uri and is ignored; any other request code is ignored as
        // well.
        if ((requestCode == SELECT_IMAGE || requestCode == SELECT_DOC) && data?.data != null) {
            // Getpath is built with the uri, the activity and the file kind; the path it exposes
            // as filepathformed is then used both for the upload and for the shown name.
            Getpath(data.data, activity!!, filetype.toString())
            // The upload starts here, before the lead is saved. Only the file name travels with
            // addAsFreshLeadMrthod later.
            uploadFileToServerVolleyRaw(activity!!, Getpath.filepathformed, data.data)
            // The last part of the path gives the name, for example ".../docs/plan.pdf" becomes
            // "plan.pdf". If that is empty, the uri's last segment is used, or an empty text when
            // the uri has none.
            video = java.io.File(Getpath.filepathformed).name.ifEmpty { data.data!!.lastPathSegment ?: "" }
            fileNameTextBoxView.text = video
            // Closing the sheet shows the user that the pick was taken.
            attachmentLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Reloads the details every time the fragment resumes, including the first show and the return
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        dataDisplay()
    }

    /**
     * Posts a call remark for the lead while touches are blocked. This endpoint's status key is
     * read as "responce". Success only re-enables touches, while a non-success reply shows
     * errorMsg first.
     */
    fun insertVisitRemarks() {

        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val request = object : StringRequest(
            Request.Method.POST, Url.insertVisitRemarks,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("responce")
                    if (success == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The e-mail key name and its session lookup key are the same string resource.
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = rawId
                params["activityType"] = "Lead"
                // The remark is sent untrimmed, and an empty box sends an empty text.
                params["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                params["added_by"] = sessionManager.userDetails["userId"].toString()
                // The selected label is sent as the subject, not its id; if the placeholder is
                // still selected, its label is sent.
                val subject = callTypeSpn.selectedItem.toString()
                params["subject"] = subject.trim()

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Fetches the lead's call log. An empty array gives the "not found" toast and no dialog.
     * Otherwise a list dialog is built inside the reply and the rows are filled before the adapter
     * is set. Every path re-enables touches.
     */
    private fun visitRemarksList() {

        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val request = object : StringRequest(
            Request.Method.POST, Url.activityLogVisitRemarks,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("responce")
                    if (success == "success") {
                        // Cleared before parsing so rows from an earlier fetch are not shown
                        // again.
                        list.clear()
                        val user = jsonObject.getJSONArray("data")
                        if (user.length()==0){
                            activity?.toast("Log call not found")

                        }else{

                            val inflater = LayoutInflater.from(activity)
                            val management = inflater.inflate(R.layout.list_view_dialogbox, null)

                            val builder = AlertDialog.Builder(activity!!)
                                .setView(management)
                            val dialogMain = builder.show()
                            recyclerView = management.findViewById(R.id.recyclerId)
                            progressBarsDialog = management.findViewById(R.id.progressBarLogCallId)
                            val activityLogTxtId = management.findViewById<TextView>(R.id.activityLogTxtId)
                            val closeDialog = management.findViewById<ImageView>(R.id.closeDialog)
                            // Uses the company name currently on screen.
                            activityLogTxtId.text = "View activity for "+companyNameTxtId.text
                            recyclerView.layoutManager =
                                LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                            // This progress bar lives in the dialog and is hidden again within the
                            // same callback.
                            progressBarsDialog.visibility = View.VISIBLE

                            for (index in 0..user.length() - 1) {
                                // Each row needs description, created_date and call_subject; a
                                // missing key throws and drops into the catch below.
                                val remarks = user.getJSONObject(index).getString("description").toString()
                                val createdDate = user.getJSONObject(index).getString("created_date").toString()
                                val subject = user.getJSONObject(index).getString("call_subject").toString()
                                list.add(
                                    ModelActivityLog(
                                        dateTxt = createdDate,
                                        visitRemarks = remarks,
                                        call_subject = subject
                                    )
                                )
                                closeDialog.setOnClickListener {
                                    dialogMain.dismiss()
                                }

                            }
                            // The adapter is built over the shared list, so the list must already
                            // be filled at this point.
                            recyclerView.adapter =
                                AdapterActivityLog(activity!!,list)
                            progressBarsDialog.visibility = View.INVISIBLE
                        }
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    } else {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // The dialog's progress bar exists only once a non-empty list has opened a
                    // dialog at least once, so the lateinit check prevents an exception when a
                    // JSON error happens first.
                    if (::progressBarsDialog.isInitialized) {
                        progressBarsDialog.visibility = View.INVISIBLE
                    }
                }
            },
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = rawId
                params["activityType"] = "Lead"
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Fills whichever spinner callTypeSpn points to with "Select Call Type" followed by the
     * server's subjects. The ids come from "id" and the labels from "subject", kept in parallel
     * lists. Any other reply or error only hides the progress bar, leaving that spinner's earlier
     * entries in place.
     */
    fun callTypeList() {

        progressBar.visibility = View.VISIBLE

        val request = object : StringRequest(
            Request.Method.POST, Url.callSubjectList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val success = jsonObject.getString("response")
                    if (success == "success") {
                        val user = jsonObject.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")

                        for (index in 0..user.length() - 1) {
                            val id = user.getJSONObject(index).getString("id").toString()
                            val subject = user.getJSONObject(index).getString("subject").toString()
                            callTypeListName.add(subject)
                            callTypeListId.add(id)
                        }

                        // A new adapter resets the selection to the placeholder.
                        callTypeSpn.adapter = ArrayAdapter<String>(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {

                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },

            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE

            }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The lead id is sent along, so the subjects offered can depend on the lead.
                params["lead_id"] = rawId

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    /**
     * Confirmation dialog for the product change. Yes sends changeProduct and closes the dialog,
     * while cancel and the close icon only close it.
     */
    private fun showDialog() {

        val inflater = LayoutInflater.from(activity)

        val yesCancelDialogbox = inflater.inflate(R.layout.change_product_view_dialogbox, null)
        val builder = AlertDialog.Builder(activity!!)
            .setView(yesCancelDialogbox)
        val dialog = builder.show()
        val closeDialog = yesCancelDialogbox.findViewById<ImageView>(R.id.closeDialog)

        val yesbutotnId = yesCancelDialogbox.findViewById<Button>(R.id.yesbutotn)
        val cancelsbutotnId = yesCancelDialogbox.findViewById<Button>(R.id.cancelsbutotn)

        yesbutotnId.setOnClickListener {
            changeProduct()
            dialog.dismiss()
        }

        cancelsbutotnId.setOnClickListener {
            dialog.dismiss()
        }

        closeDialog.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Asks the server to change the lead's product type. The server's "message" is shown as a
     * toast whatever the outcome. Only a "success" response reloads the details through
     * dataDisplay, which also refreshes type_id and the button's visibility. No touch blocking is
     * used here.
     */
    private fun changeProduct() {

        val request = object : StringRequest(
            Request.Method.POST, Url.changeProductType,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // Read before the status, so a reply without "message" throws and skips both
                    // the status check and the reload.
                    activity?.toast(jsonObject.getString("message"))
                    val responce = jsonObject.getString("response")
                    if (responce == "success") {
                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
            }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Sends the type_id from the last successful dataDisplay; before the first load
                // this is empty.
                params["type_id"] = type_id
                params["lead_id"] = rawId

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


    /**
     * Product type id from the last loaded row. Only "1" or "2" show the change-product button.
     */
    var type_id = ""

    /**
     * Loads the lapsed lead under lapsed_id while the progress bar shows and touches are blocked,
     * then copies each row's fields into the views. With several rows, each row overwrites the
     * previous one, so the last row wins. Every path hides the progress bar and re-enables
     * touches.
     */
    private fun dataDisplay() {

        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val request = object : StringRequest(
            Request.Method.POST, Url.lapsedView,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint's status key is spelled "responce".
                    val success = jsonObject.getString("responce")
                    if (success == "success") {
                        val data = jsonObject.getJSONArray("data")
                        for (index in 0..data.length() - 1) {
                            // getString throws on any missing key, so one absent field aborts the
                            // whole row; views from earlier steps keep their values and the catch
                            // re-enables the screen.
                            val r_name = data.getJSONObject(index).getString("r_name").toString()
                            val r_email = data.getJSONObject(index).getString("r_email").toString()
                            r_user = data.getJSONObject(index).getString("r_user").toString()
                            val source = data.getJSONObject(index).getString("source").toString()
                            companyName = data.getJSONObject(index).getString("company_name").toString()
                            val parent_company = data.getJSONObject(index).getString("parent_company").toString()
                            val landline = data.getJSONObject(index).getString("landline").toString()
                            val industry = data.getJSONObject(index).getString("industry").toString()
                            val sub_industry = data.getJSONObject(index).getString("sub_industry").toString()
                            val region = data.getJSONObject(index).getString("region").toString()
                            val address = data.getJSONObject(index).getString("address").toString()
                            val pincode = data.getJSONObject(index).getString("pincode").toString()
                            val state = data.getJSONObject(index).getString("state").toString()
                            val city = data.getJSONObject(index).getString("city").toString()
                            val country = data.getJSONObject(index).getString("country").toString()
                            val eu_name = data.getJSONObject(index).getString("eu_name").toString()
                            val eu_email = data.getJSONObject(index).getString("eu_email").toString()
                            val eu_landline = data.getJSONObject(index).getString("eu_landline").toString()
                            val department = data.getJSONObject(index).getString("department").toString()
                            val eu_mobile = data.getJSONObject(index).getString("eu_mobile").toString()
                            val eu_designation = data.getJSONObject(index).getString("eu_designation").toString()
                            val eu_role = data.getJSONObject(index).getString("eu_role").toString()
                            val account_visited = data.getJSONObject(index).getString("account_visited").toString()
                            val visit_remarks = data.getJSONObject(index).getString("visit_remarks").toString()
                            val confirmation_from = data.getJSONObject(index).getString("confirmation_from").toString()
                            val license_type = data.getJSONObject(index).getString("license_type").toString()
                            val os = data.getJSONObject(index).getString("os").toString()
                            val version = data.getJSONObject(index).getString("version").toString()
                            val runRate = data.getJSONObject(index).getString("runrate_key").toString()
                            val quantity = data.getJSONObject(index).getString("quantity").toString()
                            val createdDate = data.getJSONObject(index).getString("created_date").toString()
                            val partnerName = data.getJSONObject(index).getString("partnerName").toString()
                            val admin_attachment = data.getJSONObject(index).getString("admin_attachment").toString()
                            val user_attachment = data.getJSONObject(index).getString("user_attachement").toString()
                            val product_name = data.getJSONObject(index).getString("product_name").toString()
                            val product_type = data.getJSONObject(index).getString("product_type").toString()
                            val association_name = data.getJSONObject(index).getString("association_name").toString()

                            // Opens the association section only for one exact product-name and
                            // product-type combination, checked by substring. It is never hidden
                            // here, so it stays visible after a later load that no longer matches.
                            if (product_name.contains("CDGS Fresh") && (product_type.contains("CDGS Perpetual") || product_type.contains("CDGS Annual"))) {
                                llassocaiiton.visibility = View.VISIBLE
                            }
                            associationNameTxt.text = association_name
                            // Non-owners only see the label. Otherwise, with an empty association
                            // name the edit box and save action open straight away. With a stored
                            // name the label and edit action show instead.
                            if (own_status != "1") {
                                associationNameEdtTxt.visibility = View.GONE
                                saveTxt.visibility = View.GONE
                                editTxt.visibility = View.GONE
                                associationNameTxt.visibility = View.VISIBLE
                            } else if (associationNameTxt.text.toString() == ""){
                                associationNameEdtTxt.visibility = View.VISIBLE
                                saveTxt.visibility = View.VISIBLE
                                editTxt.visibility = View.GONE
                                associationNameTxt.visibility = View.GONE
                            }else{
                                associationNameEdtTxt.visibility = View.GONE
                                saveTxt.visibility = View.GONE
                                editTxt.visibility = View.VISIBLE
                                associationNameTxt.visibility = View.VISIBLE
                            }

                            // Stored for changeProduct, so the change request always uses the
                            // latest loaded type.
                            type_id = data.getJSONObject(index).getString("type_id").toString()
                            // "1" and "2" both show the button; any other value hides it.
                            if (type_id == "1"){
                                changeproductbutton.visibility = View.VISIBLE

                            }
                            else if (type_id == "2"){
                                changeproductbutton.visibility = View.VISIBLE

                            }
                            else{
                                changeproductbutton.visibility = View.GONE
                            }
                            // The fields shared with other methods are updated here: companyName
                            // feeds the popup title and call-log heading, and osTxtId feeds the
                            // popup's OS default.
                            productName.text = product_name
                            productType.text = product_type
                            leadSourceTxtId.text = source
                            companyNameTxtId.text = companyName
                            partnerNameEdtTxtId.text = parent_company
                            landlineNoEdtTxtId.text = landline
                            regionTxtId.text = region
                            addressTxtId.text = address
                            pincodeTxtId.text = pincode
                            stateTxtId.text = state
                            cityTxtId.text = city
                            countryNameTxtId.text = country
                            industryTxtId.text = industry
                            subIndustryTxtId.text = sub_industry
                            fullNameTxtId.text = eu_name
                            emailTxtId.text = eu_email
                            landLineTxtId.text = eu_landline
                            departmentTxtId.text = department
                            mobileTxtId.text = eu_mobile
                            designationTxtId.text = eu_designation
                            roleTxtId.text = eu_role
                            accountVisitTxtId.text = account_visited
                            visitProfileEdtTxtId.setText(visit_remarks)
                            quantityEdtTxtId.setText(quantity)
                            createdOnTxtId.text = createdDate
                            ressellerNameTxtId.text = r_name
                            emailEdtTxtId.text = r_email
                            submittedByTxtId.text = r_user
                            usageConfirmationTxtId.text = confirmation_from
                            typeOfLincenceTxtId.text = license_type
                            // An empty OS here is what makes the add-as-fresh-lead popup show its
                            // own OS choice.
                            osTxtId.text = os
                            versionTxtId.text = version

                            // Each attachment row shows only when its name is non-empty; an empty
                            // name hides a row that an earlier load may have shown.
                            if (user_attachment != ""){
                                lluser.visibility = View.VISIBLE
                                AttachmentTxtId.text = user_attachment
                            }else{
                                lluser.visibility = View.GONE
                            }
                            if (admin_attachment != ""){
                                lladmin.visibility = View.VISIBLE
                                AdminAttachmentTxtId.text = admin_attachment
                            }else{
                                lladmin.visibility = View.GONE
                            }
                        }
                        progressBar.visibility = View.INVISIBLE
                        // Re-enables touches only after every view has been filled, so the user
                        // cannot act on half-loaded data.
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
            Response.ErrorListener {

                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The details endpoint receives the lead id under the key lapsed_id, unlike the
                // other requests.
                params["lapsed_id"] = rawId
                return params


            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

}
