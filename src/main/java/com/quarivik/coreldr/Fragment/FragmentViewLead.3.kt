package com.quarivik.coreldr.Fragment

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

/**
 * Screen for a single lead, chosen by the "orderId" argument. It must be created with an arguments
 * bundle that holds "orderId", "dvrHide" and "own_status". Every lateinit view field is bound in
 * onCreateView, so reading one before that throws UninitializedPropertyAccessException.
 */
class FragmentViewLead : Fragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_view_leads, container, false)

        // arguments!! throws if the fragment was added without a bundle. A missing key is not
        // empty: getString gives null, and toString() turns that into the text "null". So a
        // missing "dvrHide" or "own_status" never equals "0".
        orderId = arguments!!.getString("orderId").toString()
        dvrHide = arguments!!.getString("dvrHide").toString()
        own_status = arguments!!.getString("own_status").toString()

        // activity!! and context!! below need the fragment attached, which holds while
        // onCreateView runs.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar)
        submitBtn = rootView.findViewById(R.id.submitBtnId)
        llsubtagechild2 = rootView.findViewById(R.id.llsubtagechild2)
        llsubtagechild1 = rootView.findViewById(R.id.llsubtagechild1)
        llstage = rootView.findViewById(R.id.llstage)
        llsubStage = rootView.findViewById(R.id.llsubStage)
        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)
        imageEdit = rootView.findViewById(R.id.imageEdit)
        existingTxt = rootView.findViewById(R.id.existingTxt)
        typeOfValidation = rootView.findViewById(R.id.typeOfValidation)
        applicationTxt = rootView.findViewById(R.id.applicationTxt)
        closingStatusTxtId = rootView.findViewById(R.id.closingStatusTxtId)
        associationNameTxt = rootView.findViewById(R.id.associationNameTxtId)
        associationNameEdtTxt = rootView.findViewById(R.id.associationNameEdtTxtId)
        saveTxt = rootView.findViewById(R.id.saveTxtId)
        editTxt = rootView.findViewById(R.id.editTxtId)
        lla = rootView.findViewById(R.id.lla)
        lle = rootView.findViewById(R.id.lle)
        rlsub = rootView.findViewById(R.id.rlsub)
        visitProfileEdtTxtId = rootView.findViewById(R.id.actionPlanEdtTxtId)
        quantityEdtTxtId = rootView.findViewById(R.id.quantityEdtTxtId)
        closeTxt = rootView.findViewById(R.id.closeTxtId)
        projecttedCloseDAteTxtId = rootView.findViewById(R.id.projecttedCloseDAteTxtId)
        productName = rootView.findViewById(R.id.productName)
        txtCampaign = rootView.findViewById(R.id.txtCampaign)
        productType = rootView.findViewById(R.id.productType)
        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)
        License_KeyTxtId = rootView.findViewById(R.id.License_KeyTxtId)
        AttachmentTxtId = rootView.findViewById(R.id.AttachmentTxtId)
        viewtext = rootView.findViewById(R.id.viewtext)
        viewimage = rootView.findViewById(R.id.viewimage)
        viewrl = rootView.findViewById(R.id.viewrl)
        llat = rootView.findViewById(R.id.llat)
        llothercontact = rootView.findViewById(R.id.llothercontact)
        llbdtolc = rootView.findViewById(R.id.llbdtolc)
        llsubtagechild2 = rootView.findViewById(R.id.llsubtagechild2)
        License_End_DateTxtId = rootView.findViewById(R.id.License_End_DateTxtId)
        closeDateTxtId = rootView.findViewById(R.id.closeDateTxtId)
        state_TxtId = rootView.findViewById(R.id.state_TxtId)
        substateTxt = rootView.findViewById(R.id.sub_StateTxtId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        subStagestageSpinner = rootView.findViewById(R.id.subStagestageSpinnerId)
        ownershipSpinner = rootView.findViewById(R.id.ownershipSpinner)
        doneBtn = rootView.findViewById(R.id.doneBtn)
        checkboxLinerLayout = rootView.findViewById(R.id.checkboxLinerLayout)
        llProjecttedCloseDate = rootView.findViewById(R.id.llProjecttedCloseDate)
        llassocaiiton = rootView.findViewById(R.id.llassocaiiton)
        lladdasdvr = rootView.findViewById(R.id.lladdasdvr)
        lldepartment = rootView.findViewById(R.id.lldepartment)
        lltofl = rootView.findViewById(R.id.lltofl)
        llversion = rootView.findViewById(R.id.llversion)
        llav = rootView.findViewById(R.id.llav)
        llvr = rootView.findViewById(R.id.llvr)
        llusage = rootView.findViewById(R.id.llusage)
        llos = rootView.findViewById(R.id.llos)
        llrunarte = rootView.findViewById(R.id.llrunarte)
        dateTxt1 = rootView.findViewById(R.id.dateTxt1)
        dateTxt2 = rootView.findViewById(R.id.dateTxt2)
        dateTxt3 = rootView.findViewById(R.id.dateTxt3)
        dateTxt4 = rootView.findViewById(R.id.dateTxt4)
        dateTxt5 = rootView.findViewById(R.id.dateTxt5)
        dateTxt6 = rootView.findViewById(R.id.dateTxt6)
        amountTxt1 = rootView.findViewById(R.id.amountTxt1)
        amountTxt2 = rootView.findViewById(R.id.amountTxt2)
        amountTxt3 = rootView.findViewById(R.id.amountTxt3)
        amountTxt4 = rootView.findViewById(R.id.amountTxt4)
        amountTxt5 = rootView.findViewById(R.id.amountTxt5)
        amountTxt6 = rootView.findViewById(R.id.amountTxt6)
        oldproce = rootView.findViewById(R.id.oldproce)


        yesRadiooerderprocess = rootView.findViewById(R.id.yesRadiooerderprocess)
        noRadiooerderprocess = rootView.findViewById(R.id.noRadiooerderprocess)

        // Date view n goes with amountTxtn and the key "payment_milestonen" for n from 1 to 6.
        // Keep the three indices matched when adding or removing a slot.
        dateTxt1.setOnClickListener {
            datePicker(dateTxt1, "payment_milestone1", this, amountTxt1)
        }
        dateTxt2.setOnClickListener {
            datePicker(dateTxt2, "payment_milestone2", this, amountTxt2)
        }
        dateTxt3.setOnClickListener {
            datePicker(dateTxt3, "payment_milestone3", this, amountTxt3)
        }
        dateTxt4.setOnClickListener {
            datePicker(dateTxt4, "payment_milestone4", this, amountTxt4)
        }
        dateTxt5.setOnClickListener {
            datePicker(dateTxt5, "payment_milestone5", this, amountTxt5)
        }
        dateTxt6.setOnClickListener {
            datePicker(dateTxt6, "payment_milestone6", this, amountTxt6)
        }

        rvOtherContact = rootView.findViewById(R.id.rvOtherContact)
        rvBDToLCHistory = rootView.findViewById(R.id.rvBDToLCHistory)
        rvOtherContact.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        rvBDToLCHistory.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        // Only the exact value "0" hides the checkbox section. Any other value, "null" included,
        // leaves it shown.
        if (dvrHide.equals("0")) {
            checkboxLinerLayout.visibility = View.GONE
        }
        // If "accessTypeName" is absent, the null-safe equals returns false and the section stays
        // visible.
        if ((sessionManager.getUserDetails().get("accessTypeName")).equals("TC")) {
            lladdasdvr.visibility = View.GONE
        }
        // The placeholder must stay at index 0. All three selection listeners skip position 0, so
        // it never counts as a real choice.
        stateList.add("Select Stage")

        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
        ownerShipMethod()

        // Same index 0 placeholder rule as the stage list.
        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)

        viewLogBtn.setOnClickListener {
            visitRemarksList(action_plan)
        }

        // viewrl, viewimage and viewtext share one behaviour: open the attachment URI held in
        // AttachmentTxtId. An empty value hides that text instead. If no installed app handles the
        // URI, startActivity throws ActivityNotFoundException.
        viewrl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (!AttachmentTxtId.text.toString().equals("")) {
                    val uri = AttachmentTxtId.text.trim().toString()

                    val i = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uri))
                    startActivity(i)
                } else {
                    AttachmentTxtId.visibility = View.GONE
                }
            }
        })

        viewimage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!AttachmentTxtId.text.toString().equals("")) {
                    val uri = AttachmentTxtId.text.trim().toString()
                    val i = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uri))
                    startActivity(i)
                } else {
                    AttachmentTxtId.visibility = View.GONE
                }
            }

        })

        viewtext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!AttachmentTxtId.text.toString().equals("")) {
                    val uri = AttachmentTxtId.text.trim().toString()
                    val i = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uri))
                    startActivity(i)
                } else {
                    AttachmentTxtId.visibility = View.GONE
                }
            }

        })
        imageEdit.setOnClickListener {
            ownershipSpinner.visibility = View.VISIBLE
        }

        logCallBtn.setOnClickListener(LogCallListener(this))

        doneBtn.setOnClickListener {
            changeOwnership()
        }
        submitBtn.setOnClickListener {
            updateData()
        }
        changeproductbutton.setOnClickListener(View.OnClickListener { showDialog() })

        closeTxt.setOnClickListener(CloseListener(this))

        // Stage names are matched as exact, case-sensitive strings after trim. Renaming a stage on
        // the data side changes which branch it takes.
        stageSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                // Resetting the selection to 0 below calls this listener again with position 0.
                // This guard makes that second call do nothing.
                if (position > 0) {

                    // These five stages need the manager or back-office access type. Every other
                    // stage falls through to the unrestricted branch.
                    if (stageSpinner.selectedItem.toString().trim().equals("Commit")
                            || stageSpinner.selectedItem.toString().trim().equals("EU PO Issued")
                            || stageSpinner.selectedItem.toString().trim().equals("OEM Billing")
                            || stageSpinner.selectedItem.toString().trim().equals("Billed To Other Re-Seller")
                            || stageSpinner.selectedItem.toString().trim().equals("Hold License Certificate/Copy")
                    ) {
                        // Clear the sub-stage selection and hide both payment child sections
                        // before loading new sub-stages. Otherwise a section from the previous
                        // stage would stay visible.
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        if ((sessionManager.getUserDetails().get("accessTypeName")).equals("MNGR") || (sessionManager.getUserDetails().get("accessTypeName")).equals(
                                        "BO"
                                )
                        ) {
                            subStageData(stageSpinner.selectedItem.toString(), "")
                        } else {
                            // activity?. skips the toast when the fragment is detached. The
                            // selection reset below runs either way.
                            activity?.toast(
                                    stageSpinner.selectedItem.toString()
                                            .trim() + " stage can be updated through Manager Access only!"
                            )
                            // Both spinners go back to the placeholder, so the blocked stage is
                            // never left selected.
                            stageSpinner.setSelection(0)
                            subStagestageSpinner.setSelection(0)
                        }

                    } else {
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        subStageData(stageSpinner.selectedItem.toString(), "")
                    }


                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
        subStagestageSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                if (position > 0) {
                    // This is a substring match. Any stage whose name contains "EU" in capitals,
                    // such as "EU PO Issued", enables the payment sections.
                    if (stageSpinner.selectedItem.toString().contains("EU")) {
                        // Only one child section is visible at a time. "Payment in Installments"
                        // shows llsubtagechild2, the two single-payment sub-stages show
                        // llsubtagechild1, and anything else shows neither.
                        if (subStagestageSpinner.selectedItem.toString().equals("Payment in Installments")) {
                            llsubtagechild2.visibility = View.VISIBLE
                            llsubtagechild1.visibility = View.GONE
                        } else if (subStagestageSpinner.selectedItem.toString().equals("Payment Against Delivery") || subStagestageSpinner.selectedItem.toString().equals(
                                        "100% Advance Received"
                                )
                        ) {
                            llsubtagechild1.visibility = View.VISIBLE
                            llsubtagechild2.visibility = View.GONE
                        } else {
                            llsubtagechild1.visibility = View.GONE
                            llsubtagechild2.visibility = View.GONE
                        }
                    } else {
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                    }


                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
        ownershipSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                // doneBtn appears only once a real owner, not the placeholder, is picked. Nothing
                // in this listener hides it again.
                if (position > 0) {
                    doneBtn.visibility = View.VISIBLE

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        // The spinner listeners are already attached at this point. Any spinner selection made
        // from here on runs them.
        dataDisplay()
        editTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                associationNameEdtTxt.visibility = View.VISIBLE
                saveTxt.visibility = View.VISIBLE
                // Seed the editor with the currently shown name, then swap the read-only text for
                // the edit field and its save action.
                associationNameEdtTxt.setText(associationNameTxt.text.toString())
                editTxt.visibility = View.GONE
                associationNameTxt.visibility = View.GONE

            }

        })

        saveTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The name is trimmed first, so a whitespace-only entry counts as empty and is
                // rejected.
                val associationName = associationNameEdtTxt.text.toString().trim().toString()
                if (associationName.trim().equals("")) {
                    activity?.toast("Please enter association name")
                } else {
                    associationNameInsertUpdate()

                }
            }

        })

        // Only "0" makes the association name read-only. Any other value, "null" included, opens
        // the editor with the save and edit actions. This runs after the listeners are set, so it
        // decides the starting state.
        if (own_status.equals("0")) {
            associationNameEdtTxt.visibility = View.GONE
            saveTxt.visibility = View.GONE
            editTxt.visibility = View.GONE
            associationNameTxt.visibility = View.VISIBLE
        } else {
            associationNameEdtTxt.visibility = View.VISIBLE
            saveTxt.visibility = View.VISIBLE
            editTxt.visibility = View.VISIBLE
            associationNameTxt.visibility = View.GONE
        }


        return rootView
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var rootView: View
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText

    private lateinit var oldproce: EditText

    lateinit var orderId: String

    private lateinit var associationNameEdtTxt: EditText
    private lateinit var saveTxt: TextView
    private lateinit var dvrHide: String
    private lateinit var productName: TextView
    private lateinit var txtCampaign: TextView
    private lateinit var productType: TextView
    private lateinit var changeproductbutton: TextView
    private lateinit var state_TxtId: TextView

    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var closingStatusTxtId: TextView
    private lateinit var associationNameTxt: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var yesRadiooerderprocess: RadioButton

    private lateinit var noRadiooerderprocess: RadioButton


    private lateinit var License_End_DateTxtId: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var AttachmentTxtId: TextView
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var editTxt: TextView
    private lateinit var substateTxt: TextView
    lateinit var sessionManager: SessionManager
    private lateinit var ownershipSpinner: Spinner
    private lateinit var doneBtn: Button
    private lateinit var own_status: String
    private lateinit var llassocaiiton: LinearLayout

    private lateinit var imageEdit: ImageView

    /**
     * Index 0 of this list is the placeholder that the ownership listener ignores.
     */
    private var ownershipList = ArrayList<String>()
    private var ownershipListId = ArrayList<String>()
    var stateList = ArrayList<String>()


    private lateinit var llsubStage: LinearLayout


    private lateinit var llProjecttedCloseDate: LinearLayout

    private lateinit var stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner

    var subStageList = ArrayList<String>()


    /**
     * Passed unchanged to visitRemarksList when viewLogBtn is tapped. It stays "" unless something
     * assigns it first.
     */
    var action_plan: String = ""


    var subStageString = ""
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llsubtagechild2: LinearLayout
    var subStage = ""
    private lateinit var llstage: LinearLayout


    var idnew = ""
    lateinit var closeTxt: TextView
    var status = ""
    var type_id = ""


    private lateinit var logCallBtn: Button
    private lateinit var submitBtn: AppCompatButton
    private lateinit var viewLogBtn: Button
    private lateinit var existingTxt: TextView
    private lateinit var typeOfValidation: TextView
    private lateinit var applicationTxt: TextView
    lateinit var dateTxt1: TextView
    lateinit var dateTxt2: TextView
    lateinit var dateTxt3: TextView
    lateinit var dateTxt4: TextView
    lateinit var dateTxt5: TextView
    lateinit var dateTxt6: TextView
    private lateinit var lla: LinearLayout
    private lateinit var lle: LinearLayout
    private lateinit var rlsub: RelativeLayout
    private lateinit var lltofl: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llrunarte: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llversion: LinearLayout
    private lateinit var llav: LinearLayout
    private lateinit var lldepartment: LinearLayout
    private lateinit var llvr: LinearLayout
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var rvBDToLCHistory: RecyclerView
    private lateinit var llothercontact: LinearLayout
    private lateinit var llbdtolc: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var viewimage: ImageView
    private lateinit var viewtext: TextView
    private lateinit var viewrl: RelativeLayout

    var rEmail: String = ""
    var changed = "0"
}
