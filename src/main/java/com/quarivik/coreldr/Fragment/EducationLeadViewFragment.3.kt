package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import java.util.Calendar

class EducationLeadViewFragment : Fragment() {
    private lateinit var rootView: View
    private lateinit var orderId:String
    private lateinit var own_status:String
    private lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    private lateinit var closeDateTxtId: TextView
    private lateinit var stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    private lateinit var substateTxt: TextView
    private lateinit var llsubStage: LinearLayout
    private lateinit var ownershipSpinner: Spinner
    private lateinit var dvrHide: String
    private var ownershipList = ArrayList<String>()
    private var ownershipListId = ArrayList<String>()
    private lateinit var doneBtn: Button
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var state_TxtId: TextView
    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var llstage: LinearLayout
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var rlsub: RelativeLayout
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var logCallBtn: Button
    private lateinit var viewLogBtn: Button
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var closeTxt: TextView
    private lateinit var submitBtn: AppCompatButton
    private var subStageList = ArrayList<String>()
    private lateinit var productName: TextView
    private lateinit var txtCampaign: TextView
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llsubtagechild2: LinearLayout
    private lateinit var lla: LinearLayout
    private lateinit var lle: LinearLayout
    private lateinit var productType: TextView
    private lateinit var editTxt: TextView
    private lateinit var saveTxt: TextView
    private lateinit var changeproductbutton: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var AttachmentTxtId: TextView
    private lateinit var viewtext: TextView
    private lateinit var viewimage: ImageView
    private lateinit var viewrl: RelativeLayout
    private lateinit var llat:LinearLayout
    private lateinit var License_End_DateTxtId:TextView
    private lateinit var existingTxt:TextView
    private lateinit var closingStatusTxtId:TextView
    private lateinit var applicationTxt:TextView
    private lateinit var imageEdit:ImageView
    private lateinit var lladdasdvr:LinearLayout
    private lateinit var llothercontact:LinearLayout
    private lateinit var lltofl:LinearLayout
    private lateinit var llversion:LinearLayout
    private lateinit var lldepartment:LinearLayout
    private lateinit var llos:LinearLayout
    private lateinit var llrunarte:LinearLayout
    private lateinit var llusage:LinearLayout
    private lateinit var llav:LinearLayout
    private lateinit var llvr:LinearLayout
    private lateinit var StatusTxtId:TextView
    private lateinit var dateTxt1:TextView
    private lateinit var dateTxt2:TextView
    private lateinit var dateTxt3:TextView
    private lateinit var dateTxt4:TextView
    private lateinit var dateTxt5:TextView
    private lateinit var dateTxt6:TextView
    private lateinit var amountTxt1:EditText
    private lateinit var amountTxt2:EditText
    private lateinit var amountTxt3:EditText
    private lateinit var amountTxt4:EditText
    private lateinit var amountTxt5:EditText
    private lateinit var amountTxt6:EditText
    private lateinit var oldproce:EditText
    private lateinit var yesRadiooerderprocess:RadioButton
    private lateinit var noRadiooerderprocess:RadioButton
    private var stateList = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_education_lead_view, container, false)
        dvrHide="1"

        // Both arguments are required. A missing bundle or a missing key throws here, before any
        // view is bound.
        orderId= arguments!!.getString("orderId")!!
        own_status= arguments!!.getString("own_status")!!
        // The fragment must be attached to an activity when the view is created.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar)
        submitBtn=rootView.findViewById(R.id.submitBtnId)
        llsubtagechild2=rootView.findViewById(R.id.llsubtagechild2)
        llsubtagechild1=rootView.findViewById(R.id.llsubtagechild1)
        logCallBtn=rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn=rootView.findViewById(R.id.viewLogBtnId)
        imageEdit=rootView.findViewById(R.id.imageEdit)
        existingTxt=rootView.findViewById(R.id.existingTxt)
        applicationTxt=rootView.findViewById(R.id.applicationTxt)
        closingStatusTxtId=rootView.findViewById(R.id.closingStatusTxtId)
        associationNameTxt = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        editTxt = rootView.findViewById(R.id.editTxtId)
        lla=rootView.findViewById(R.id.lla)
        lle=rootView.findViewById(R.id.lle)
        rlsub=rootView.findViewById(R.id.rlsub)
        visitProfileEdtTxtId= rootView.findViewById(R.id.visitProfileEdtTxtId)
        quantityEdtTxtId= rootView.findViewById(R.id.quantityEdtTxtId)
        closeTxt= rootView.findViewById(R.id.closeTxtId)
        projecttedCloseDAteTxtId= rootView.findViewById(R.id.projecttedCloseDAteTxtId)
        productName=rootView.findViewById(R.id.productName)
        txtCampaign=rootView.findViewById(R.id.txtCampaign)
        StatusTxtId=rootView.findViewById(R.id.StatusTxtId)
        productType=rootView.findViewById(R.id.productType)
        changeproductbutton=rootView.findViewById(R.id.changeproductbutton)
        License_KeyTxtId=rootView.findViewById(R.id.License_KeyTxtId)
        AttachmentTxtId=rootView.findViewById(R.id.AttachmentTxtId)
        viewtext=rootView.findViewById(R.id.viewtext)
        viewimage=rootView.findViewById(R.id.viewimage)
        viewrl=rootView.findViewById(R.id.viewrl)
        llat=rootView.findViewById(R.id.llat)
        llothercontact=rootView.findViewById(R.id.llothercontact)
        License_End_DateTxtId=rootView.findViewById(R.id.License_End_DateTxtId)
        closeDateTxtId = rootView.findViewById(R.id.closeDateTxtId)
        state_TxtId = rootView.findViewById(R.id.state_TxtId)
        substateTxt = rootView.findViewById(R.id.sub_StateTxtId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        subStagestageSpinner = rootView.findViewById(R.id.subStagestageSpinnerId)
        ownershipSpinner = rootView.findViewById(R.id.ownershipSpinner)
        doneBtn = rootView.findViewById(R.id.doneBtn)
        checkboxLinerLayout=rootView.findViewById(R.id.checkboxLinerLayout)
        llProjecttedCloseDate=rootView.findViewById(R.id.llProjecttedCloseDate)
        llassocaiiton=rootView.findViewById(R.id.llassocaiiton)
        llstage=rootView.findViewById(R.id.llstage)
        llsubStage=rootView.findViewById(R.id.llsubStage)
        lladdasdvr=rootView.findViewById(R.id.lladdasdvr)
        lldepartment=rootView.findViewById(R.id.lldepartment)
        lltofl=rootView.findViewById(R.id.lltofl)
        llversion=rootView.findViewById(R.id.llversion)
        llav=rootView.findViewById(R.id.llav)
        llvr=rootView.findViewById(R.id.llvr)
        llusage=rootView.findViewById(R.id.llusage)
        llos=rootView.findViewById(R.id.llos)
        llrunarte=rootView.findViewById(R.id.llrunarte)

        dateTxt1=rootView.findViewById(R.id.dateTxt1)
        dateTxt2=rootView.findViewById(R.id.dateTxt2)
        dateTxt3=rootView.findViewById(R.id.dateTxt3)
        dateTxt4=rootView.findViewById(R.id.dateTxt4)
        dateTxt5=rootView.findViewById(R.id.dateTxt5)
        dateTxt6=rootView.findViewById(R.id.dateTxt6)
        oldproce=rootView.findViewById(R.id.oldproce)

        amountTxt1=rootView.findViewById(R.id.amountTxt1)
        amountTxt2=rootView.findViewById(R.id.amountTxt2)
        amountTxt3=rootView.findViewById(R.id.amountTxt3)
        amountTxt4=rootView.findViewById(R.id.amountTxt4)
        amountTxt5=rootView.findViewById(R.id.amountTxt5)
        amountTxt6=rootView.findViewById(R.id.amountTxt6)
        yesRadiooerderprocess=rootView.findViewById(R.id.yesRadiooerderprocess)
        noRadiooerderprocess=rootView.findViewById(R.id.noRadiooerderprocess)


        dateTxt1.setOnClickListener {
            // Each dialog opens on today's date, not on the date already shown in the field.
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt1.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt2.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt2.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt3.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt3.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt4.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt4.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt5.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt5.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        dateTxt6.setOnClickListener {
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(activity!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    dateTxt6.text =
                        year.toString() + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                }, mYear, mMonth, mDay)
            datePicker.show()
        }
        rvOtherContact = rootView.findViewById(R.id.rvOtherContact)
        rvOtherContact.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        if (dvrHide.equals("0")) {
            checkboxLinerLayout.visibility = View.GONE
        }
        // If the session has no accessTypeName, toString() on null gives "null". No access check
        // then matches, so the layout stays visible and the closing stages are refused.
        if (sessionManager.userDetails["accessTypeName"].toString().equals("TC")){
            lladdasdvr.visibility = View.GONE
        }



        // The placeholder takes index 0. Listeners skip position 0, and setSelection(0) means "no
        // choice".
        stateList.add("Select Stage")
        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)
        ownershipSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
        ownershipSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
        ownerShipMethod()


        // Index 0 is the sub-stage placeholder. Stage changes reset the sub-stage spinner to it.
        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter =
            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)




        viewLogBtn.setOnClickListener {
            visitRemarksList()

        }



        viewrl.setOnClickListener {
            // The attachment text is opened as a URI by whichever app handles ACTION_VIEW for it.
            // With no attachment text, the label is hidden instead. The image and text views below
            // repeat this handler so that every part of the row responds.
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }

        viewimage.setOnClickListener {
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }

        viewtext.setOnClickListener {
            if(!AttachmentTxtId.text.toString().equals("")){
                val text = AttachmentTxtId.text
                val uri = Uri.parse(text.trim().toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }else{
                AttachmentTxtId.visibility=View.GONE
            }

        }
        // The ownership spinner is hidden until the edit icon is tapped.
        imageEdit.setOnClickListener {
            ownershipSpinner.visibility =View.VISIBLE
        }
        logCallBtn.setOnClickListener {
            // The licence key is read from the label as it shows at the moment of the tap.
            val s=License_KeyTxtId.text.toString()
            val dialog = LaunchKeyFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("licensekey", s)
            dialog.arguments=bundle
            dialog.show(activity!!.supportFragmentManager, "SampleBottomSheet")
        }
        doneBtn.setOnClickListener {
            changeOwnership()
        }


        submitBtn.setOnClickListener {
            updateData()
        }
        changeproductbutton.setOnClickListener {
            showDialog()

        }
        // One dialog is built and reused, so every click shows the same instance.
        val dialog=datePickerDialog()
        llProjecttedCloseDate.setOnClickListener {
            dialog.show()
        }
        closeTxt.setOnClickListener {
            // The bottom sheet receives empty slab and quantity values from this screen.
            val bundle = Bundle()
            bundle.putString("licensekeys", License_KeyTxtId.text.toString())
            bundle.putString("orderId", orderId)
            bundle.putString("slab_discount", "")
            bundle.putString("current_slab", "")
            bundle.putString("total_qty", "")
            val dialog = AddDemoUserBottomSheet()
            dialog.arguments=bundle
            dialog.show(activity!!.supportFragmentManager, "SampleBottomSheet")
        }
        // Closing stages may only be set by managers or back office users
        stageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "Select Stage" placeholder and is never treated as a real
                // stage.
                if (position>0){
                    // Only these five stage names, compared after trimming, need MNGR or BO
                    // access. Any other stage loads its sub-stages for every user. Both branches
                    // first clear the sub-stage choice and hide both payment panels, so nothing
                    // from the previous stage stays shown.
                    if ((stageSpinner.selectedItem.toString().trim().equals("Commit")) || (stageSpinner.selectedItem.toString().trim().equals("EU PO Issued")) || (stageSpinner.selectedItem.toString().trim().equals("OEM Billing")) || (stageSpinner.selectedItem.toString().trim().equals("Billed To Other Re-Seller")) || (stageSpinner.selectedItem.toString().trim().equals("Hold License Certificate/Copy"))) {
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        // Only MNGR and BO users may set a closing stage. Anyone else gets a
                        // toast, and both spinners go back to their placeholders.
                        if ((sessionManager.userDetails["accessTypeName"].toString().equals("MNGR")) || (sessionManager.userDetails["accessTypeName"].toString().equals("BO"))){
                            // The stage name is passed untrimmed, although the check above
                            // compares a trimmed copy.
                            subStageData(stageSpinner.selectedItem.toString(),"")
                        }else{
                            activity?.let { it.toast(stageSpinner.selectedItem.toString().trim()+" stage can be updated through Manager Access only!") }
                            // Sending the stage back to the placeholder calls this listener again
                            // with position 0. The guard above ignores that call, so the reset
                            // does not loop or load sub-stages.
                            stageSpinner.setSelection(0)
                            subStagestageSpinner.setSelection(0)

                        }
                    }else{
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        subStageData(stageSpinner.selectedItem.toString(),"")
                    }
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        subStagestageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the placeholder again leaves the panels as they were. The stage listener
                // is what hides them.
                if (position>0){
                    // Sub-stage names are matched exactly, with no trimming. "Payment in
                    // Installments" shows the second panel. "Payment Against Delivery" and "100%
                    // Advance Received" show the first panel. Any other sub-stage hides both.
                    if (subStagestageSpinner.selectedItem.toString().equals("Payment in Installments")){
                        llsubtagechild2.visibility = View.VISIBLE
                        llsubtagechild1.visibility = View.GONE
                    }else if(subStagestageSpinner.selectedItem.toString().equals("Payment Against Delivery")){
                        llsubtagechild1.visibility = View.VISIBLE
                        llsubtagechild2.visibility = View.GONE
                    }else if(subStagestageSpinner.selectedItem.toString().equals("100% Advance Received")){
                        llsubtagechild1.visibility = View.VISIBLE
                        llsubtagechild2.visibility = View.GONE
                    }else{
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                    }
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        ownershipSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The done button appears after a real owner is picked. Picking the placeholder
                // again does not hide it.
                if (position>0){
                    doneBtn.visibility=View.VISIBLE
                }

            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
        // The spinner listeners are attached before dataDisplay() runs.
        dataDisplay()
        editTxt.setOnClickListener {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            // The editor is pre-filled with the current name, so saving without changes keeps it.
            associationNameEdtTxt.setText(associationNameTxt.text.toString())
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.GONE
        }
        saveTxt.setOnClickListener {
            // A name made only of spaces counts as empty and is not saved.
            val s = associationNameEdtTxt.text.toString().toString()
            if (s.trim().equals("")) {
                activity?.let { it.toast("Please enter association name") }
            } else {
                associationNameInsertUpdate()

            }

        }
        // An own_status of "0" makes the association name read-only. Any other value shows the
        // editor, the save control and the edit control together, and hides the plain label.
        if(own_status.equals("0")){
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        }else{
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            editTxt.visibility = View.VISIBLE
            associationNameTxt.visibility = View.GONE
        }
        return rootView
    }



}
