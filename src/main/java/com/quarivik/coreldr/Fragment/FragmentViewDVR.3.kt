package com.quarivik.coreldr.Fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.uploadVideoToServerVolley
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast

class FragmentViewDVR: Fragment() {

    /**
     * These views live in the companion so they can be reached without this instance. Each
     * onCreateView overwrites them with the most recently inflated views.
     */
    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var progressBar: ProgressBar
    }

    private lateinit var partnerNameEdtTxt: EditText

    private lateinit var usageConfirmation: Spinner
    private lateinit var versionTxtId: EditText
    private lateinit var departmentEdtTxt: EditText
    private lateinit var landLineEdtTxt: EditText



    private lateinit var attachmentBtn: AppCompatButton
    private lateinit var submitBtn: AppCompatButton
    private lateinit var cancelButton: TextView
    private lateinit var galleryButton: TextView

    private lateinit var leadTypeSpinner: Spinner

    private lateinit var roleSpinner: Spinner
    private lateinit var applicationusageSpinner: Spinner
    private lateinit var infrasturetureSpinner: Spinner

    private lateinit var logCallBtn: Button

    var video: String = ""
    private lateinit var orderId: String
    private lateinit var own_status: String

    private lateinit var stateSpinner: Spinner
    private lateinit var regionSpinner: Spinner


    private lateinit var addFile: Button
    lateinit var fileTxtId: TextView

    private val leadTypeList = ArrayList<String>()
    private val stateList = ArrayList<String>()
    private val stateId = ArrayList<String>()
    private val regionList = ArrayList<String>()

    private val roleList = ArrayList<String>()
    private val usageConfirmationList = ArrayList<String>()
    private val permissionsRequestCode = 0

    private lateinit var rootView: View

    private lateinit var addAsLeadCheckBox: CheckBox
    private lateinit var stateSpnRow: LinearLayout
    private lateinit var leadRowLiener: LinearLayout
    private lateinit var belowLiner: LinearLayout
    private lateinit var associationNameTxt: TextView

    private lateinit var saveTxt: TextView
    private lateinit var editTxt: TextView
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var managePermissions: ManagePermissions

    private lateinit var viewLogBtn: Button
    private lateinit var sessionManager: SessionManager

    private lateinit var radioWindowBtn: RadioButton
    private lateinit var radioKeyId: RadioButton
    private lateinit var radioRenrateId: RadioButton
    private lateinit var radioMacBtn: RadioButton

    private lateinit var productName: TextView
    private lateinit var productType: TextView
    private lateinit var changeproductbutton: TextView

    private lateinit var llapp: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llosversion: LinearLayout
    private lateinit var llrunrate: LinearLayout
    private lateinit var llit: LinearLayout
    private lateinit var llassocaiiton: LinearLayout

    private var industryListid: MutableList<ModelAppusage>? = null
    private var industryListid2: MutableList<ModelExistingIT>? = null

    private val industryNameList: ArrayList<String> = arrayListOf()
    private val industryNameList2: ArrayList<String> = arrayListOf()

    private lateinit var docWord: TextView
    private lateinit var docExcel: TextView
    private lateinit var docPpt: TextView
    private lateinit var docButton: TextView
    private var stateList4: java.util.ArrayList<String> = java.util.ArrayList()
    private var stateList5: java.util.ArrayList<String> = java.util.ArrayList()
    lateinit var existingshow: TextView
    lateinit var appusageSHow: TextView
    private lateinit var typeOfValidationSpinner: Spinner
    private lateinit var associationNameEdtTxt: EditText
    private var typeOfValidationName: ArrayList<String> = ArrayList()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater!!.inflate(R.layout.fragment_view_dvr, container, false)
        // A missing "orderId" argument does not throw here; the nullable getString result becomes
        // the text "null". A missing bundle does throw.
        orderId = arguments!!.getString("orderId").toString()
        // A missing "own_status" becomes the text "null", so the check further down treats it as
        // not "1" and makes the association name read-only.
        own_status = arguments!!.getString("own_status").toString()
        sessionManager = SessionManager(activity!!)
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


        // Index 0 is a placeholder. The submit and selection handlers rely on position 0 being
        // "Select Lead" and position 1 being "LC".
        leadTypeList.add("Select Lead")
        leadTypeList.add("LC")
        leadTypeList.add("BD")
        leadTypeSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, leadTypeList)

      stateList.add("Select State")
        // stateId runs parallel to stateList. The placeholder gets id "0" so that indices stay
        // aligned.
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
        industryListid = ArrayList()
        industryListid2 = ArrayList()
        industryListid!!.clear()
        industryListid2!!.clear()
        // Each name list starts with a placeholder at index 0, matching the spinners' "nothing
        // chosen" position.
        industryNameList.add("Select Application Usage")
        industryNameList2.add("select Existing IT/ Infrastructure")


        roleSpinner.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner,
                R.id.spnTxtId, roleList)
        infrasturetureSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.item_spinner,
                R.id.spnTxtId, stateList4)
        applicationusageSpinner.adapter = ArrayAdapter<String>(context!!, R.layout.item_spinner,
                R.id.spnTxtId, stateList5)


        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)

        galleryButton = rootView.findViewById(R.id.galleryButton)
        docButton = rootView.findViewById(R.id.docButton)
        cancelButton = rootView.findViewById(R.id.cancelButton)

        addAsLeadCheckBox.setOnClickListener {
            if (addAsLeadCheckBox.isChecked) {
                leadRowLiener.visibility = View.VISIBLE
                // This looks up the fragment's view, which only exists once onCreateView has
                // returned. A click can only come after that.
                val quantityTxtId: TextView = view!!.findViewById(R.id.quantityTxtId)
                // The quantity text must parse as an integer; toInt() throws on empty or
                // non-numeric text.
                val sql: Int = quantityTxtId.text.toString().trim().toInt()
                // Quantities 1 through 8 inclusive select the run-rate radio, and anything else
                // selects the key radio. For example, 8 selects run-rate, while 0 or 9 selects
                // key.
                if (1 <= sql && 8 >= sql) {
                    radioRenrateId.isChecked = true
                }else{
                    radioKeyId.isChecked=true
                }
            } else {
                // Unchecking hides every lead-related row and clears the chosen file, so it is not
                // kept for a later submit.
                leadRowLiener.visibility = View.GONE
                stateSpnRow.visibility = View.GONE
                belowLiner.visibility = View.GONE
                attachmentLinearLayout.visibility = View.GONE
                linearLayoutfileNAme.visibility = View.GONE

                video = ""
                fileNameTextBoxView.text = ""
                leadTypeSpinner.setSelection(0)
            }
        }

        viewLogBtn.setOnClickListener {
            visitRemarksList()
        }


        addFile.setOnClickListener {
            // Runtime permissions apply from API 23. Below that, this click has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A result of 1 opens the attachment sheet and -1 shows a toast. Any other value
                // does nothing.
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
        galleryButton.setOnClickListener {
            chooseImage()
        }
        docButton.setOnClickListener {
            // Each document button passes its own distinct code to chooseDoc.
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

        // Cancelling closes the sheet, resets the lead type to the placeholder and drops any
        // chosen file.
        cancelButton.setOnClickListener {
            attachmentLinearLayout.visibility = View.GONE
            leadTypeSpinner.setSelection(0)
            video = ""
            fileNameTextBoxView.text = ""
        }

        logCallBtn.setOnClickListener {
           // A call can be logged only while submitBtn's label is empty. Any label makes it ask
           // for submit first.
           if(submitBtn.text.isNullOrEmpty()) {
               val builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)
               builder.setView(R.layout.progress_dialog)
               val alertDialog = builder.create()
               alertDialog.show()
               AppCoreObject.updateOwnStatus(orderId, "LOG A CALL") { result: String, status: Boolean ->
                   alertDialog.dismiss()
                   if (status) {

                       // Only "success" and "closed" navigate back to the order list. Other
                       // results, and a false status, leave this screen unchanged.
                       when (result) {
                           "success" -> {
                               Toast.makeText(activity!!, "Updated Successfully!",
                                       Toast.LENGTH_LONG).show()

                               val fragmentManager = activity!!.supportFragmentManager

                               // The order list replaces this fragment in fragment_container.
                               val orderListFragment = AllOrderListFragmentOld()
                               fragmentManager.beginTransaction().replace(R.id.fragment_container, orderListFragment).commit()
                           }
                           "closed" -> {
                               Toast.makeText(activity!!, "It seems this order's already closed",
                                       Toast.LENGTH_LONG).show()
                               val fragmentManager = activity!!.supportFragmentManager
                               val orderListFragment = AllOrderListFragmentOld()
                               fragmentManager.beginTransaction().replace(R.id.fragment_container, orderListFragment).commit()
                           }
                           else -> {
                           }
                       }
                   }
               }
           }
           else{
               activity?.toast("Please click submit button")
           }
        }


        submitBtn.setOnClickListener {
            // The checks run in this order: the add-as-lead box first, then a real lead type.
            // Position 0 is the "Select Lead" placeholder.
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

        // The sheet starts hidden. addFile shows it only after the permission check returns 1.
        attachmentLinearLayout.visibility = View.GONE

        // A spinner reports its initial selection as well. The first callback, at position 0,
        // therefore resets the attachment state.
        leadTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only position 1 ("LC") shows the file row. Any other choice hides the attachment
                // views and clears the chosen file, so none is carried into a submit.
                if (position == 1) {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                } else {
                    attachmentLinearLayout.visibility = View.GONE
                    linearLayoutfileNAme.visibility = View.GONE
                    video = ""
                    fileNameTextBoxView.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val permissions = listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // managePermissions is assigned after the addFile listener is defined. This is safe
        // because that listener only runs on a click, after onCreateView has finished.
        managePermissions = ManagePermissions(activity!!, permissions, permissionsRequestCode)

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


        changeproductbutton.setOnClickListener {
            showDialog()
        }

        // These loads run after all listeners are wired.
        dataDisplay()
        stateListApi()
        regionListApi()
        roleApi()
        usageConfirmationApi()
        infrstrutureList()
        applicatioUsageList()
        typeOfValidationApi()

        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            // Editing starts from the name currently displayed.
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.GONE
        }


        saveTxt.setOnClickListener {
            val associationNameEdt: String = associationNameEdtTxt.text.toString().toString()
            // A blank or whitespace-only name is rejected before saving.
            if (associationNameEdt.trim().equals("")) {
                activity?.toast("Please enter association name")
            } else {
                associationNameInsertUpdate()
            }
        }

        // Unless own_status is exactly "1", the association name is shown but cannot be edited.
        if (own_status != "1") {
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        }

        typeOfValidationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the placeholder. Selecting it leaves the file row's visibility as
                // it was.
                if(position>0) {
                    // typeOfValidationName must keep the same order as the spinner's items. The
                    // match is an exact string comparison.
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

}
