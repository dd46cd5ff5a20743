/*
 * Shows one lead, picked by the orderId argument, and lets the user edit its stage, sub-stage,
 * instalment dates and amounts, quantity, remarks, projected close date, association name, owner
 * and product, sending each change as a Volley POST request. onCreateView binds the views and
 * listeners and starts dataDisplay, whose response fills every field and then calls StageData;
 * StageData refills the stage spinner, and a stage selection leads to subStageData for that
 * stage's sub-stages. dataDisplay sets idnew, status, type_id, loadedStage, subStageString and
 * action_plan, and the owner, product, stage and activity-log requests read them later, so those
 * requests depend on a finished load. Each request that sets FLAG_NOT_TOUCHABLE on the activity
 * window clears it again on success, on a non-success answer, on a JSONException and on a network
 * error.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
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
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Adapter.AdapterViewBDToLCHistory
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.Model.ModelViewLeadBDToLCHistory
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import java.util.ArrayList
import java.util.Calendar
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import android.app.DatePickerDialog
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.VolleySingleton
import java.text.DateFormatSymbols
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import android.content.Context
import android.os.Parcelable
import com.quarivik.coreldr.Adapter.AdapterActivityLogLead
import android.util.Log
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Needs an arguments Bundle holding orderId, dvrHide and own_status, because onCreateView reads
 * them through arguments!! and throws when there is no Bundle.
 */
class FragmentViewLead : Fragment() {
    private lateinit var rootView: View
    lateinit var sessionManager: SessionManager
    private lateinit var viewtext: TextView
    /**
     * Both adapters are nullable because they are built inside activity?.let, so they stay null if
     * the fragment has no activity when the response arrives.
     */
    private var adapterViewBDToLCHistory: AdapterViewBDToLCHistory? = null
    private lateinit var rvBDToLCHistory: RecyclerView
    private lateinit var llbdtolc: LinearLayout
    private lateinit var llsubStage: LinearLayout
    private lateinit var llsubtagechild1: LinearLayout
    private lateinit var llothercontact: LinearLayout
    private var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts? = null
    private lateinit var rvOtherContact: RecyclerView
    private lateinit var quantityEdtTxtId: EditText
    private lateinit var visitProfileEdtTxtId: EditText
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText
    /**
     * dateTxt1 to dateTxt6 are public, so the date click listener objects that receive this
     * fragment can write into them.
     */
    lateinit var dateTxt1: TextView
    lateinit var dateTxt2: TextView
    lateinit var dateTxt3: TextView
    lateinit var dateTxt4: TextView
    lateinit var dateTxt5: TextView
    lateinit var dateTxt6: TextView
    private lateinit var llsubtagechild2: LinearLayout
    private lateinit var llstage: LinearLayout
    private lateinit var state_TxtId: TextView
    private lateinit var substateTxt: TextView
    private lateinit var stageSpinner:Spinner
    private lateinit var subStagestageSpinner:Spinner
    private lateinit var closingStatusTxtId: TextView
    private lateinit var txtCampaign: TextView
    lateinit var closeTxt: TextView
    private lateinit var llassocaiiton: LinearLayout
    private lateinit var associationNameTxt: TextView
    private lateinit var associationNameEdtTxt: EditText
    private lateinit var ownershipSpinner: Spinner
    private lateinit var editTxt: TextView
    private lateinit var saveTxt: TextView
    private lateinit var changeproductbutton: TextView
    private lateinit var productType: TextView
    private lateinit var productName: TextView
    private lateinit var oldproce: EditText
    private lateinit var viewLogBtn: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var logCallBtn: Button
    private lateinit var addActivityText: TextView
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var doneBtn: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarsDialog: ProgressBar
    /**
     * Activity-log rows. visitRemarksList clears and refills this list for each dialog it opens,
     * so reopening the log never shows duplicates.
     */
    private var list: ArrayList<ModelActivityLogLead> = ArrayList()
    /**
     * Other-contact rows and, on the next line, BD-to-LC history rows. The success path of
     * dataDisplay clears both before it parses, so a reload after an owner or product change
     * replaces them rather than appending.
     */
    private var list2: ArrayList<ModelViewLeadOtherContacts> = ArrayList()
    private var list3: ArrayList<ModelViewLeadBDToLCHistory> = ArrayList()
    private lateinit var submitBtn: AppCompatButton
    lateinit var callTypeSpn: Spinner
    lateinit var planOfActionSpnId: Spinner
    lateinit var enterVisitProfillingEdt: EditText
    private lateinit var typeOfValidation: TextView
    private lateinit var existingTxt: TextView
    private lateinit var lla: LinearLayout
    private lateinit var lle: LinearLayout
    private lateinit var llav: LinearLayout
    private lateinit var lltofl: LinearLayout
    private lateinit var llat: LinearLayout
    private lateinit var llos: LinearLayout
    private lateinit var llusage: LinearLayout
    private lateinit var llrunarte: LinearLayout
    private lateinit var llversion: LinearLayout
    private lateinit var lladdasdvr: LinearLayout
    private lateinit var llvr: LinearLayout
    private lateinit var lldepartment: LinearLayout
    lateinit var llplan: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var imageEdit: ImageView
    private lateinit var viewrl: RelativeLayout
    private lateinit var rlsub: RelativeLayout
    private lateinit var applicationTxt: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var License_End_DateTxtId: TextView
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var yesRadiooerderprocess: RadioButton
    private lateinit var noRadiooerderprocess: RadioButton
    /**
     * Taken from the arguments and sent as orderId or lead_id by most requests here, so it must be
     * set before any request is queued.
     */
    lateinit var orderId: String
    /**
     * callTypeListId and callTypeListName are kept parallel by callTypeList: index i in one
     * matches index i in the other, and index 0 holds "0" and "Select Call Type".
     */
    var callTypeListId: ArrayList<String> = ArrayList()
    var callTypeListName: ArrayList<String> = ArrayList()
    var acttionPlanName: ArrayList<String> = ArrayList()
    /**
     * The lead's action plan from the last dataDisplay. It stays "" until a load finishes, and the
     * view-log button passes it as it stands when clicked.
     */
    var action_plan: String = ""
    /**
     * Evaluated once, when the fragment object is built. When datePickerDialog cannot parse the
     * shown date, its catch block reads this field c, so the fallback is the day the fragment was
     * created, not the day the picker opens.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    /**
     * ownershipListId and ownershipList are parallel lists with "Select Owner" at index 0, so a
     * spinner position over the names also indexes the matching id.
     */
    var ownershipList: ArrayList<String> = ArrayList()
    var ownershipListId: ArrayList<String> = ArrayList()
    /**
     * Both spinner lists always hold a placeholder at index 0, which is why the selection
     * listeners ignore position 0 and updateData sends "" for it.
     */
    var stateList: ArrayList<String> = ArrayList()
    var subStageList: ArrayList<String> = ArrayList()
    /**
     * The sub-stage to reselect after subStageData rebuilds its list. StageData and dataDisplay
     * set it from the loaded lead, and a later stage change does not reset it.
     */
    var subStageString: String = ""
    /**
     * "0" hides every association-name editing control and makes the quantity and remarks fields
     * unfocusable; "1" shows the owner edit icon and lets those fields take focus. Any other value
     * leaves the association fields editable in onCreateView but hides the owner edit icon.
     */
    private lateinit var own_status: String
    var subStage: String = ""
    /**
     * The stage the lead held at the last load. It lets a user without manager access keep a
     * restricted stage the lead already has.
     */
    private var loadedStage: String = ""
    /**
     * The lead's own id from the dataDisplay response, sent as id by changeOwnership and as
     * lead_id by changeProduct and callTypeList; it is "" until a load completes.
     */
    var idnew: String = ""
    /**
     * Only the value "Qualified" shows the stage and sub-stage spinners and lets the instalment
     * panels open.
     */
    var status:String=""
    /**
     * Product type id from the loaded lead. It chooses which rows dataDisplay hides and is sent
     * back by changeProduct.
     */
    var type_id:String=""
    var rEmail:String=""
    /**
     * Becomes "1" after a successful owner change and is never reset here, so every later reload
     * keeps the owner edit icon hidden.
     */
    var changed:String="0"
    private lateinit var viewimage: ImageView
    /**
     * "0" hides the checkbox layout and makes insertVisitRemarks send the activity type Renewal;
     * any other value sends Lead.
     */
    private lateinit var dvrHide: String
    /**
     * The picked month as two digits. It is a field, so it keeps its last value between picks.
     */
    private var datenew: String? = null
    /**
     * Kept hidden; it only holds the attachment URL that the three view controls open.
     */
    private lateinit var AttachmentTxtId: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_view_leads, container, false)

        // Because getString gives null for an absent key and toString on a nullable turns that
        // into the text "null", a missing argument never equals "0" or "1" in the checks below.
        orderId = arguments!!.getString("orderId").toString()
        dvrHide = arguments!!.getString("dvrHide").toString()
        own_status = arguments!!.getString("own_status").toString()

        // Reads the logged-in user's details, such as access type, email, id and team id, for the
        // requests and visibility checks below.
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

        // Date view n opens its own picker, which writes the picked day into dateTxtn.
        dateTxt1.setOnClickListener(DateTxt1ClickListener(this))
        dateTxt2.setOnClickListener(DateTxt2ClickListener(this))
        dateTxt3.setOnClickListener(DateTxt3ClickListener(this))
        dateTxt4.setOnClickListener(DateTxt4ClickListener(this))
        dateTxt5.setOnClickListener(FragmentViewLeadDateTxt5ClickListener(this))
        dateTxt6.setOnClickListener(FragmentViewLeadDateTxt6ClickListener(this))

        rvOtherContact = rootView.findViewById(R.id.rvOtherContact)
        rvBDToLCHistory = rootView.findViewById(R.id.rvBDToLCHistory)
        // Both lists scroll vertically. Their adapters are set later by dataDisplay once the
        // contact and history data arrive.
        rvOtherContact.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        rvBDToLCHistory.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        // Only the exact value "0" hides the layout; any other value, including "null" from a
        // missing argument, leaves it as the layout file sets it.
        if (dvrHide.equals("0")) {
            checkboxLinerLayout.visibility = View.GONE
        }
        // Users whose access type is TC start with this row hidden, but dataDisplay later sets the
        // same row from the lead's is_dr value, and that later setting replaces this one.
        if ((sessionManager.getUserDetails().get("accessTypeName")).equals("TC")) {
            lladdasdvr.visibility = View.GONE
        }
        // Gives the spinner its placeholder before StageData replaces the list with the stages
        // from the server.
        stateList.add("Select Stage")

        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
        // Starts the owner-list request; its response replaces the spinner adapter when it
        // arrives.
        ownerShipMethod()

        // Placeholder sub-stage, shown until subStageData loads the real list for a chosen stage.
        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)

        // action_plan is read at click time, so a click before dataDisplay has answered passes "".
        viewLogBtn.setOnClickListener {
            visitRemarksList(action_plan)
        }

        // The three attachment controls share one behaviour: they open the URL held in the hidden
        // text view with ACTION_VIEW, trimming it first. With no URL they hide that text view and
        // open nothing.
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

        // Same behaviour as the attachment container above, for the attachment image.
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

        // Same behaviour again, for the attachment label.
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
        // Only reveals the owner spinner; the done button appears once a real owner, not the
        // placeholder, is chosen.
        imageEdit.setOnClickListener {
            ownershipSpinner.visibility = View.VISIBLE
        }

        logCallBtn.setOnClickListener(VisitDialogClickListener(this))

        // Sends the owner chosen in the spinner; see changeOwnership.
        doneBtn.setOnClickListener {
            changeOwnership()
        }
        // updateData gathers the whole form when Volley sends the request and posts it as one
        // update.
        submitBtn.setOnClickListener {
            updateData()
        }
        // Asks for confirmation first; only the dialog's yes button sends the product change.
        changeproductbutton.setOnClickListener(View.OnClickListener { showDialog() })

        closeTxt.setOnClickListener(CloseTxtClickListener(this))

        // Fires for user choices and for the setSelection calls made by StageData and dataDisplay.
        // Position 0 is the placeholder, so resetting the spinner to it does nothing here.
        stageSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                if (position > 0) {

                    // Five stages are restricted. They pass only for the MNGR or BO access types,
                    // or when the choice equals the stage the lead was loaded with. Example: a TC
                    // user on a lead loaded at "Negotiation" who picks "Commit" gets the toast,
                    // and both spinners return to their placeholders.
                    if (stageSpinner.selectedItem.toString().trim().equals("Commit")
                            || stageSpinner.selectedItem.toString().trim().equals("EU PO Issued")
                            || stageSpinner.selectedItem.toString().trim().equals("OEM Billing")
                            || stageSpinner.selectedItem.toString().trim().equals("Billed To Other Re-Seller")
                            || stageSpinner.selectedItem.toString().trim().equals("Hold License Certificate/Copy")
                    ) {
                        // Resetting the sub-stage and hiding both instalment panels before the
                        // fetch keeps a panel from the old stage from staying open under the new
                        // one.
                        subStagestageSpinner.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        if ((sessionManager.getUserDetails().get("accessTypeName")).equals("MNGR") || (sessionManager.getUserDetails().get("accessTypeName")).equals(
                                        "BO"
                                )
                        ) {
                            subStageData(stageSpinner.selectedItem.toString(), "")
                        } else if (stageSpinner.selectedItem.toString().equals(loadedStage)) {
                            // The lead already holds this stage, so it is kept as loaded.
                            subStageData(stageSpinner.selectedItem.toString(), "")
                        } else {
                            activity?.toast(
                                    stageSpinner.selectedItem.toString()
                                            .trim() + " stage can be updated through Manager Access only!"
                            )
                            // This reset calls the listener again with position 0, which returns
                            // without action.
                            stageSpinner.setSelection(0)
                            subStagestageSpinner.setSelection(0)
                        }

                    } else {
                        // Stages outside the restricted five always fetch their sub-stages, with
                        // the same resets first.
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
        // Instalment panels open only when the stage text contains "EU". For example, with stage
        // "EU PO Issued", "Payment in Installments" opens the second panel, "Payment Against
        // Delivery" or "100% Advance Received" opens the first, and any other sub-stage closes
        // both. With a stage lacking "EU", both always close.
        subStagestageSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                if (position > 0) {
                    if (stageSpinner.selectedItem.toString().contains("EU")) {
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
        // The done button shows only for a real owner at position 1 or above, so the placeholder
        // can't be sent from the normal flow.
        ownershipSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
            ) {
                if (position > 0) {
                    doneBtn.visibility = View.VISIBLE

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        // The lead request runs asynchronously, so the association block below runs before its
        // response; dataDisplay then sets those views again from the loaded name.
        dataDisplay()
        // Opens editing by copying the displayed name into the edit field and swapping which of
        // the two is shown.
        editTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                associationNameEdtTxt.visibility = View.VISIBLE
                saveTxt.visibility = View.VISIBLE
                associationNameEdtTxt.setText(associationNameTxt.text.toString())
                editTxt.visibility = View.GONE
                associationNameTxt.visibility = View.GONE

            }

        })

        // A name that is blank after trimming gets a toast and nothing is sent; otherwise
        // associationNameInsertUpdate posts it.
        saveTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val associationName = associationNameEdtTxt.text.toString().trim().toString()
                if (associationName.trim().equals("")) {
                    activity?.toast("Please enter association name")
                } else {
                    associationNameInsertUpdate()

                }
            }

        })

        // First visibility guess, before the lead is loaded: own_status "0" shows the name
        // read-only, and anything else opens the editor.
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

    /**
     * Posts the lead id with a fixed type_id of "1" to fetch the selectable stages, rebuilds
     * stateList and selects the stage passed in. Because that selection fires the stage listener,
     * which calls subStageData, the subStageString set here is what subStageData reselects
     * afterwards.
     */
    fun StageData(lead_id: String, stage: String, subStage: String) {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.stageProductList,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {

                        val jsonArray = jsonObject.getJSONArray("data")

                        // The list is rebuilt from scratch with the placeholder first, so index 0
                        // stays the placeholder after each reload.
                        stateList.clear()
                        stateList.add("Select Stage")
                        // An empty data array skips the loop, leaving only "Select Stage" in the
                        // spinner.
                        if (jsonArray.length() - 1 >= 0) {
                            for (i in 0..jsonArray.length() - 1) {
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val state = jsonObject1.getString("stage_name").toString()
                                stateList.add(state)
                            }
                        }
                        // A new adapter is built over the same list object, and the selection loop
                        // below relies on the list order matching the spinner positions.
                        stageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList
                            )
                        )
                        // If no entry equals the loaded stage, nothing is selected and the spinner
                        // stays on the placeholder.
                        if (stateList.size - 1 >= 0) {
                            for (k in 0..stateList.size - 1) {
                                if (stateList.get(k).toString().equals(stage)) {

                                    stageSpinner.setSelection(k)

                                    // A non-empty sub-stage shows the sub-stage row and records
                                    // the value for subStageData to reselect.
                                    if (!subStage.equals("")) {
                                        llsubStage.visibility = View.VISIBLE
                                        subStageString = subStage

                                        // Instalment panels open only for Qualified leads. A
                                        // sub-stage other than the three handled here leaves the
                                        // panels as they already were.
                                        if (subStage.equals("Payment in Installments")) {
                                            if (status.equals("Qualified")) {
                                                llsubtagechild2.visibility = View.VISIBLE
                                                llsubtagechild1.visibility = View.GONE
                                            } else {
                                                llsubtagechild2.visibility = View.GONE
                                                llsubtagechild1.visibility = View.GONE

                                            }
                                        } else if (subStage.equals("Payment Against Delivery") ||
                                            subStage.equals("100% Advance Received")
                                        ) {
                                            if (status.equals("Qualified")) {
                                                llsubtagechild1.visibility = View.VISIBLE
                                                llsubtagechild2.visibility = View.GONE
                                            } else {
                                                llsubtagechild2.visibility = View.GONE
                                                llsubtagechild1.visibility = View.GONE
                                            }
                                        }
                                    } else {
                                        // A lead with no sub-stage hides the sub-stage row.
                                        llsubStage.visibility = View.GONE
                                    }

                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed answer is only logged; the spinner keeps its old list.
                    e.printStackTrace()
                }

            },
            Response.ErrorListener { volleyError: VolleyError ->
                activity?.toast("Please check your internet connection")
            }) {

            // Volley calls this when it sends the request. The auth entry is the pair of string
            // resources used by every request here.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.auth),
                    getString(R.string.mobileApiCorelDr)
                )
                params.put("lead_id", lead_id)
                params.put("type_id", "1")
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Sends the stage name, not a position or id, as stage_id. On success it shows the sub-stage
     * row, rebuilds the list with the placeholder first and reselects subStageString; a
     * non-success answer resets the list to the placeholder alone.
     */
    private fun subStageData(stageSpinnerString: String, subStage: String?) {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.subStageProductList,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {

                        val jsonArray = jsonObject.getJSONArray("data")

                        // Clearing before adding keeps each sub-stage list for one stage only.
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        llsubStage.visibility = View.VISIBLE
                        if (jsonArray.length() - 1 >= 0) {
                            for (i in 0..jsonArray.length() - 1) {
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val state = jsonObject1.getString("name").toString()
                                subStageList.add(state)
                            }
                        }
                        subStagestageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                subStageList
                            )
                        )

                        // Selects the entry equal to subStageString, or leaves the placeholder
                        // when none matches. Since subStageString still holds the loaded sub-stage
                        // after the user changes stage, it is reselected whenever the new stage's
                        // list also contains it.
                        if (subStageList.size - 1 >= 0) {
                            for (k in 0..subStageList.size - 1) {
                                if (subStageList.get(k).toString().equals(subStageString)) {
                                    subStagestageSpinner.setSelection(k)
                                }
                            }
                        }
                    } else {
                        // A non-success answer leaves only the placeholder, so updateData would
                        // send "" for the sub-stage.
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        subStagestageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                subStageList
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            },
            Response.ErrorListener { volleyError: VolleyError ->
                activity!!.toast("Please check your internet connection")
                // After a network error the sub-stage spinner stays hidden until a dataDisplay
                // response for a Qualified lead shows it again.
                subStagestageSpinner.visibility = View.GONE
            }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.auth),
                    getString(R.string.mobileApiCorelDr)
                )
                // The parameter name is stage_id, but the value is the stage's display text.
                params.put("stage_id", stageSpinnerString)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Saves the association name for this lead, blocking touches until the answer arrives. On
     * success the editor closes and the read-only text shows the field's content.
     */
    private fun associationNameInsertUpdate() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST,
            Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        // The flag is cleared on success here, on any other answer just below,
                        // and on the JSON error and network error paths further down.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility = View.GONE
                        saveTxt.visibility = View.GONE
                        associationNameTxt.text = associationNameEdtTxt.text.toString()
                        editTxt.visibility = View.VISIBLE
                        associationNameTxt.visibility = View.VISIBLE
                        activity?.toast("association name updated successfully")
                    } else {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }, Response.ErrorListener { volleyError: VolleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map: MutableMap<String, String> = HashMap()
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // orderId is sent as lead_id, the trimmed field text as the name, and the
                // session's userId as created_by.
                map["lead_id"] = orderId
                map["association_name"] = associationNameEdtTxt.text.toString().trim()
                map["created_by"] = sessionManager.userDetails["userId"].toString()
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Builds a confirmation dialog from its own layout. Yes starts changeProduct and closes the
     * dialog at once, without waiting for the answer; cancel and the close icon only close it.
     */
    private fun showDialog() {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val mAlertDialog = AlertDialog.Builder(activity!!)
        mAlertDialog.setView(view)
        val mAlertDialog1 = mAlertDialog.show()

        val closeImage: ImageView = view.findViewById(R.id.closeDialog)

        val yesButton: Button = view.findViewById(R.id.yesbutotn)
        val cancelButton: Button = view.findViewById(R.id.cancelsbutotn)

        yesButton.setOnClickListener {
            changeProduct()
            mAlertDialog1.dismiss()
        }
        cancelButton.setOnClickListener {
            mAlertDialog1.dismiss()
        }
        closeImage.setOnClickListener {
            mAlertDialog1.dismiss()
        }
    }

    /**
     * Posts the chosen owner's id as new_user_id, using the spinner position as an index into
     * ownershipListId, which works because that list has the same order as the names shown. The
     * session's userEmail value is sent as user_id and idnew as id. A network error leaves the
     * controls as they are, with no message.
     */
    private fun changeOwnership() {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.insertRoleOwner,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        // On success the owner controls are hidden, changed is set to "1" so
                        // reloads keep the edit icon hidden, and the lead is reloaded to show the
                        // new owner.
                        doneBtn.visibility = View.GONE
                        ownershipSpinner.visibility = View.GONE
                        imageEdit.visibility = View.GONE
                        changed = "1"
                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["new_user_id"] = ownershipListId[ownershipSpinner.selectedItemPosition]
                params["user_id"] = sessionManager.userDetails["userEmail"].toString().trim()
                params["id"] = idnew
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Posts type_id and idnew from the last load. Whatever message the server returns is shown as
     * a toast; only a success answer reloads the lead so the new product shows.
     */
    private fun changeProduct() {

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.changeProductType,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    activity?.toast(jsonObject.getString("message"))
                    if (jsonObject.getString("response").equals("success")) {

                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { activity?.toast("Please check your internet connection") }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["type_id"] = type_id
                params["lead_id"] = idnew
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Builds a picker that starts on the date in projecttedCloseDAteTxtId and writes the picked
     * date back to it as year-MM-dd, the form that updateData sends as closeDate.
     */
    fun datePickerDialog(): DatePickerDialog {
        var year: Int
        var month: String
        var day: String
        val dateCompare = projecttedCloseDAteTxtId.text.toString().trim()
        try {
            // Expects year-month-day split by dashes. A month part of 03 becomes picker index "2",
            // because DatePickerDialog counts months from 0. Text with fewer than three parts,
            // such as an empty string, or with parts that are not numbers, throws and goes to the
            // catch.
            val values = dateCompare.split("-").toTypedArray()
            val endYear = values[0]
            val endMonth = values[1]
            val endDay = values[2]
            month = (endMonth.toInt() - 1).toString()
            year = endYear.toInt()
            day = endDay
            val c = Calendar.getInstance()
            // day.toInt() here makes a day part that isn't a number throw inside the try, so it
            // falls back too.
            c.set(year, day.toInt(), month.toInt())
            c.add(Calendar.MONTH, 1)
        } catch (e: java.lang.Exception) {
            // The local c above is scoped to the try block, so this c is the fragment's field from
            // construction time. All three values are reset together, so a parse that failed
            // halfway leaves nothing mixed.
            year = c[Calendar.YEAR]
            month = c[Calendar.MONTH].toString()
            day = c[Calendar.DAY_OF_MONTH].toString()
        }
        // The dialog opens on the projected close date shown, or on today when there is none.
        return DatePickerDialog(
            activity!!,
            android.R.style.Theme_Holo_Dialog,
            DatePickerDialog.OnDateSetListener { view, yearPicked, monthIndex, dayOfMonth ->
                if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString().equals("January")) {
                    // The chain turns the 0-based monthIndex into a two-digit month through the
                    // English month names: index 0 is January and gives "01", and index 11 is
                    // December and gives "12". In effect it is monthIndex + 1, padded to two
                    // digits.
                    datenew = "01"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("February")
                ) {
                    datenew = "02"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("March")
                ) {
                    datenew = "03"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("April")
                ) {
                    datenew = "04"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString().equals("May")
                ) {
                    datenew = "05"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString().equals("June")
                ) {
                    datenew = "06"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString().equals("July")
                ) {
                    datenew = "07"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("August")
                ) {
                    datenew = "08"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("September")
                ) {
                    datenew = "09"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("October")
                ) {
                    datenew = "10"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("November")
                ) {
                    datenew = "11"
                } else if ((DateFormatSymbols(Locale.ENGLISH).getMonths())[monthIndex].toString()
                        .equals("December")
                ) {
                    datenew = "12"
                }
                // The day is left-padded to two digits, so day 5 with monthIndex 2 gives
                // year-03-05. The result is only shown here; updateData reads it when it sends.
                projecttedCloseDAteTxtId.text =
                    yearPicked.toString() + "-" + datenew + "-" + dayOfMonth.toString().padStart(2, '0')

            },
            year,
            month.toInt(),
            day.toInt()
        )
    }



    var views: View? = null
    lateinit var businessEmpty: String
    private lateinit var mState: Parcelable
    lateinit var personalMobileEmpty: String
    lateinit var fullNameBundle:String
    lateinit var omailBundle: TextView
    lateinit var professionBundle: String
    lateinit var mobNumBundle: TextView
    lateinit var leadStageBundle: TextView
    lateinit var leadTypeBundle: TextView
    lateinit var personalMobileBundle: TextView
    private lateinit var businessTypesBundle: String
    private lateinit var businessMobileBundle: TextView
    private lateinit var companyBundle: TextView
    private lateinit var businessAddressBundle:TextView
    private lateinit var businessEmailBundle: TextView
    private lateinit var profillingComment:TextView
    private lateinit var cityBundle:TextView
    private lateinit var searchEt: EditText
    lateinit var oWnershipIdStore: String
    lateinit var selectOwnerProfillingSpinner: Spinner
    private lateinit var addVisitProfillingTxt:TextView
    private lateinit var cancelTxt: TextView
    private lateinit var submitTxt:TextView
    private lateinit var callTypeSubjectTxt:TextView
    private lateinit var visitDetailsTxt:TextView
    private lateinit var previousActivityLog:LinearLayout
    private lateinit var orderIdTxt: TextView
    /**
     * Fetches the owners for the session's team and fills the two parallel owner lists, each
     * starting with "Select Owner".
     */
    fun ownerShipMethod() {
        val stringRequest = object : StringRequest(Method.POST, Url.roleOwnerList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCodeOffers = jsonObject.getString("response")

                    if (responseCodeOffers == "success") {
                        val data = jsonObject.getJSONArray("data")
                        ownershipListId.clear()
                        ownershipList.clear()
                        ownershipListId.add("Select Owner")
                        ownershipList.add("Select Owner")
                        // An empty data array leaves only the placeholder in both lists.
                        for (i in 0..data.length() - 1) {
                            val idd = data.getJSONObject(i).getString("id").toString()
                            val name = data.getJSONObject(i).getString("name").toString()
                            ownershipListId.add(idd)
                            ownershipList.add(name)
                        }
                        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)
                        ownershipSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { e ->


            }) {

            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // team_id comes from the session map through toString, so a missing entry is sent
                // as the text "null".
                var teamID = sessionManager.userDetails["team_id"].toString().trim()
                map["teamID"]=teamID
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Posts a call or visit remark for this order, blocking touches until it answers. No method in
     * this class assigns callTypeSpn, planOfActionSpnId or enterVisitProfillingEdt, so they must
     * be set before this runs, or reading them throws UninitializedPropertyAccessException.
     */
    fun insertVisitRemarks() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest = object : StringRequest(Method.POST, Url.insertVisitRemarks,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint answers under the key "responce", and a missing key throws a
                    // JSONException, which goes to the catch below.
                    val responseCodeOffers = jsonObject.getString("responce")
                    if (responseCodeOffers == "success") {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        // A non-success answer shows the server's errorMsg; a success clears the
                        // touch block without any message.
                        activity?.toast(jsonObject.getString("errorMsg"))
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { e ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                map["orderId"] = orderId
                // Only the exact dvrHide value "0" sends Renewal; every other value sends Lead.
                if (dvrHide=="0"){
                    map["activityType"] = "Renewal"
                }else{
                    map["activityType"] = "Lead"
                }
                map["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                map["added_by"] = "" + sessionManager.userDetails["userId"]
                // The call subject is the selected name text, trimmed, not its id.
                var callSubject = callTypeSpn.selectedItem.toString()
                map["subject"] = callSubject.trim()
                // The placeholder at position 0 is sent as an empty action plan.
                map["action_plan"] = if (planOfActionSpnId.selectedItemPosition == 0) "" else planOfActionSpnId.selectedItem.toString()
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the call subjects for this lead into callTypeSpn, showing the progress bar until any
     * answer or error arrives. It sends idnew, so it needs a finished dataDisplay to send a real
     * lead id.
     */
    fun callTypeList(){
        progressBar.visibility=View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.callSubjectList,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    val responseCodeOffers = jsonObject.getString("response")
                    if (responseCodeOffers == "success") {
                        val data = jsonObject.getJSONArray("data")
                        callTypeListId.clear()
                        callTypeListName.clear()
                        // Index 0 of both lists is the placeholder, with id "0", so the positions
                        // of the names shown line up with callTypeListId.
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")
                        for (i in 0..data.length() - 1) {
                            val idd = data.getJSONObject(i).getString("id").toString()
                            val name = data.getJSONObject(i).getString("subject").toString()
                            callTypeListName.add(name)
                            callTypeListId.add(idd)
                        }
                        callTypeSpn.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility=View.INVISIBLE
                    } else {
                        progressBar.visibility=View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility=View.INVISIBLE
                }
            },
            Response.ErrorListener { e ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility=View.INVISIBLE
            }) {

            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                map[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                map["lead_id"]= idnew
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Loads the lead's activity log and shows it in a dialog. actionPlanLead is the lead-level
     * action plan, stored unchanged in every row. An empty log shows a toast and opens no dialog.
     */
    private fun visitRemarksList(actionPlanLead:String) {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest2 = object : StringRequest(
            Method.POST, Url.activityLogVisitRemarks,
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // This endpoint also answers under "responce".
                    val responseCodeOffers = jsonObject.getString("responce")

                    if (responseCodeOffers == "success") {
                        // Cleared before parsing, so each dialog lists only the current answer.
                        list.clear()
                        val data = jsonObject.getJSONArray("data")
                        if (data.length() == 0) {
                            activity?.toast("Log call not found")
                        }
                        else {
                            // The dialog is inflated only when there is at least one row, so
                            // progressBarsDialog and recyclerView are assigned only on this path.
                            val view = LayoutInflater.from(activity as Context).inflate(R.layout.list_view_dialogbox, null)
                            val alertDialog = AlertDialog.Builder(activity!!).setView(view).show()
                            recyclerView= view.findViewById(R.id.recyclerId)
                            progressBarsDialog= view.findViewById(R.id.progressbarId)
                            val activityLogTxt: TextView =view.findViewById(R.id.activityLogTxtId)
                            val closeDialogImg=view.findViewById<ImageView>(R.id.closeDialog)
                            // The title reuses the company name that dataDisplay put in the
                            // fragment's own view.
                            activityLogTxt.text="View activity for "+ getView()!!.findViewById<TextView>(R.id.companyNameTxtId).text
                            recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
                            progressBarsDialog.visibility=View.VISIBLE
                            for (i in 0..data.length() - 1) {
                                val descripton = data.getJSONObject(i).getString("description").toString()
                                val createdDate = data.getJSONObject(i).getString("created_date").toString()
                                val subject = data.getJSONObject(i).getString("call_subject").toString()
                                val id = data.getJSONObject(i).getString("id").toString()
                                val pid = data.getJSONObject(i).getString("pid").toString()
                                val activityType = data.getJSONObject(i).getString("activity_type").toString()
                                val added_by = data.getJSONObject(i).getString("added_by").toString()
                                val is_intern = data.getJSONObject(i).getString("is_intern").toString()
                                val actionPlan  = data.getJSONObject(i).getString("action_plan").toString()

                                // Each row keeps its own action_plan and also carries the lead's
                                // action plan passed into this method.
                                list.add(ModelActivityLogLead(createdDate, descripton,subject, id, pid, activityType,added_by, is_intern,actionPlan, actionPlanLead))

                                closeDialogImg.setOnClickListener {
                                    alertDialog.dismiss()
                                }
                            }
                            // The adapter is set after the loop, so the dialog gets the whole list
                            // at once.
                            recyclerView.adapter = AdapterActivityLogLead(activity!!, list)
                            progressBarsDialog.visibility=View.INVISIBLE
                        }
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // progressBarsDialog is lateinit and is only assigned once a dialog has been
                    // built, so this check keeps a JSON error before the first dialog from
                    // throwing on an unassigned property.
                    if (::progressBarsDialog.isInitialized) progressBarsDialog.visibility=View.INVISIBLE
                }
            },
            Response.ErrorListener { e ->
               activity?.toast("Please check your internet connection")
               activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    "" + sessionManager.userDetails[getString(R.string.userEmail)]
                params["orderId"] = orderId
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest2)
    }

    /**
     * Fetches the full lead for orderId and fills every view, sets the shared fields the other
     * requests read, then calls StageData and builds the close-date picker. The progress bar and
     * the touch block stay on until one of the four answer paths clears them.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        // Block touches on the window while the lead is loading
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.viewLead,
            Response.Listener { response: String? ->
                try {
                    val jsonObject = JSONObject(response!!)
                    // Read before the success check, so an answer without attachment_url throws
                    // and goes to the catch. A non-empty URL is stored in the hidden text and its
                    // view controls are shown; an empty one hides the whole attachment row.
                    val attachment_url= jsonObject.getString("attachment_url").toString()
                    if(attachment_url!="") {
                        AttachmentTxtId.text = attachment_url
                        AttachmentTxtId.visibility = View.GONE
                        viewtext.visibility = View.VISIBLE
                        viewimage.visibility = View.VISIBLE
                    }
                    else{
                        llat.visibility = View.GONE
                    }
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // Both lists are cleared once before the loop, so contacts and history
                        // from all data elements collect together.
                        list2.clear()
                        list3.clear()
                        // Every element overwrites the same fields and views, so when the array
                        // has several elements the last one decides what is shown and what idnew,
                        // status and type_id hold.
                        for (i in 0 until jsonArray.length()) {
                            val other_contacts = jsonArray.getJSONObject(i).getJSONArray(
                                "other_contacts"
                            )
                            // An empty other_contacts array hides the section; otherwise each
                            // contact becomes a row and a new adapter is set over list2.
                            if (other_contacts.length() == 0) {
                                llothercontact.visibility = View.GONE
                            } else {
                                llothercontact.visibility = View.VISIBLE
                                for (ii in 0 until other_contacts.length()) {
                                    val contact_name = other_contacts.getJSONObject(ii)
                                        .getString("contact_name").toString()
                                    val contact_email = other_contacts.getJSONObject(ii)
                                        .getString("contact_email").toString()
                                    val contact_mobile = other_contacts.getJSONObject(ii)
                                        .getString("contact_mobile").toString()
                                    val contact_designation = other_contacts.getJSONObject(ii)
                                        .getString("contact_designation").toString()
                                    Log.d("contact_name", contact_name)
                                    Log.d("contact_email", contact_email)
                                    Log.d("contact_mobile", contact_mobile)
                                    Log.d("contact_designation", contact_designation)
                                    val bd1 = ModelViewLeadOtherContacts(
                                        contact_name,
                                        contact_email,
                                        contact_mobile,
                                        contact_designation
                                    )
                                    list2.add(bd1)
                                }
                                adapterViewLeadOtherContacts =
                                    activity?.let { AdapterViewLeadOtherContacts(list2, it) }
                                rvOtherContact!!.adapter = adapterViewLeadOtherContacts
                            }
                            // The key is read exactly as spelled, bd_to_lc_hostory. An empty array
                            // hides the history section.
                            val bd_to_lc_hostory=jsonArray.getJSONObject(i).getJSONArray("bd_to_lc_hostory")
                            if(bd_to_lc_hostory.length()==0){
                                llbdtolc.visibility=View.GONE
                            }else{
                                llbdtolc.visibility=View.VISIBLE
                                for(ii in 0 until bd_to_lc_hostory.length()){
                                    val initiateReason=bd_to_lc_hostory.getJSONObject(ii).getString("initiateReason").toString()
                                    val usageConfirmed=bd_to_lc_hostory.getJSONObject(ii).getString("usageConfirmed").toString()
                                    val visitDone=bd_to_lc_hostory.getJSONObject(ii).getString("visitDone").toString()
                                    val submittedBy=bd_to_lc_hostory.getJSONObject(ii).getString("submittedBy").toString()
                                    val createdAt=bd_to_lc_hostory.getJSONObject(ii).getString("createdAt").toString()
                                    val modelview=ModelViewLeadBDToLCHistory(initiateReason, usageConfirmed, visitDone, submittedBy, createdAt)
                                    list3.add(modelview)
                                }
                                adapterViewBDToLCHistory= activity?.let { AdapterViewBDToLCHistory(list3, it) }
                                rvBDToLCHistory!!.adapter=adapterViewBDToLCHistory
                            }
                            // Kept in a field because the owner, product and call-type requests
                            // send it later.
                            idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            val rName = jsonArray.getJSONObject(i).getString("rName").toString()
                            val code = jsonArray.getJSONObject(i).getString("code").toString()
                            rEmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                            val rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                            val source = jsonArray.getJSONObject(i).getString("source").toString()
                            val leadType =
                                jsonArray.getJSONObject(i).getString("leadType").toString()
                            val validation_type = jsonArray.getJSONObject(i).getString("validation_type").toString()
                            typeOfValidation.setText(validation_type)
                            // is_dr "1" hides the add-as-DVR row and any other value shows it,
                            // whatever onCreateView set from the access type.
                            if(jsonArray.getJSONObject(i).getString("is_dr").toString().equals("1")){
                                lladdasdvr.visibility=View.GONE
                            }else{
                                lladdasdvr.visibility=View.VISIBLE
                            }
                            val companyName: String =
                                jsonArray.getJSONObject(i).getString("companyName").toString()
                            val parentCompany =
                                jsonArray.getJSONObject(i).getString("parentCompany").toString()
                            val landline =
                                jsonArray.getJSONObject(i).getString("landline").toString()
                            val region = jsonArray.getJSONObject(i).getString("region").toString()
                            val address = jsonArray.getJSONObject(i).getString("address").toString()
                            val pincode = jsonArray.getJSONObject(i).getString("pincode").toString()
                            val stateName =
                                jsonArray.getJSONObject(i).getString("stateName").toString()
                            val city = jsonArray.getJSONObject(i).getString("city").toString()
                            val country = jsonArray.getJSONObject(i).getString("country").toString()
                            val industryName =
                                jsonArray.getJSONObject(i).getString("industryName").toString()
                            val subIndustryName =
                                jsonArray.getJSONObject(i).getString("subIndustryName").toString()
                            val endUserName =
                                jsonArray.getJSONObject(i).getString("endUserName").toString()
                            val endUserEmail =
                                jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                            val endlandline =
                                jsonArray.getJSONObject(i).getString("endlandline").toString()
                            val department =
                                jsonArray.getJSONObject(i).getString("department").toString()
                            val endUserMobile =
                                jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                            val eu_designation =
                                jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val endUserRole =
                                jsonArray.getJSONObject(i).getString("endUserRole").toString()
                            val accountVisited =
                                jsonArray.getJSONObject(i).getString("accountVisited").toString()
                            val visitRemarks =
                                jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                            val confirmationFrom =
                                jsonArray.getJSONObject(i).getString("confirmationFrom").toString()
                            val licenseType =
                                jsonArray.getJSONObject(i).getString("licenseType").toString()
                            val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val os = jsonArray.getJSONObject(i).getString("os").toString()
                            val version = jsonArray.getJSONObject(i).getString("version").toString()
                            val runrate_key =
                                jsonArray.getJSONObject(i).getString("runrate_key").toString()
                            val created_date =
                                jsonArray.getJSONObject(i).getString("created_date").toString()
                            status = jsonArray.getJSONObject(i).getString("status").toString()
                            val association_name =
                                jsonArray.getJSONObject(i).getString("association_name").toString()
                            // The association-name text is set before the visibility check below,
                            // which tests whether it is empty.
                            associationNameTxt.text = association_name
                            // An own_status of "0" keeps the read-only text alone. Otherwise an
                            // empty association name opens the edit field and the save action,
                            // and a non-empty name shows the read-only text and the edit action.
                            if (own_status.equals("0")) {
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
                            val reason = jsonArray.getJSONObject(i).getString("reason").toString()
                            val partner_close_date =
                                jsonArray.getJSONObject(i).getString("partner_close_date")
                                    .toString()
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            // Recorded so the stage listener can let a non-manager keep this stage
                            // unchanged.
                            loadedStage = stage
                            subStage = jsonArray.getJSONObject(i).getString("subStage").toString()
                            val license_key =
                                jsonArray.getJSONObject(i).getString("license_key").toString()
                            val license_end_date =
                                jsonArray.getJSONObject(i).getString("license_end_date")
                                    .toString()
                            val designation =
                                jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            // Reads partner_close_date again, so the projected close date and the
                            // partner close date always show the same value.
                            val projected_close_date =
                                jsonArray.getJSONObject(i).getString("partner_close_date")
                                    .toString()
                            val campaign =
                                jsonArray.getJSONObject(i).getString("campaign").toString()
                            val product_name =
                                jsonArray.getJSONObject(i).getString("product_name").toString()
                            val product_type =
                                jsonArray.getJSONObject(i).getString("product_type").toString()
                            val closing_status =
                                jsonArray.getJSONObject(i).getString("closing_status")
                                    .toString()
                            val dateone =
                                jsonArray.getJSONObject(i).getString("date1").toString()
                            val datetwo =
                                jsonArray.getJSONObject(i).getString("date2").toString()
                            val datethree =
                                jsonArray.getJSONObject(i).getString("date3").toString()
                            val datefour =
                                jsonArray.getJSONObject(i).getString("date4").toString()
                            // date5, date6, order_price, instalment5 and instalment6 fall back to
                            // "" when absent. date1 to date4 and instalment1 to instalment4 have
                            // no fallback, so a missing one throws and the rest of the response
                            // handling goes to the catch.
                            val datefive = try {
                                jsonArray.getJSONObject(i).getString("date5").toString()
                            }
                            catch (e:Exception){
                                ""
                            }
                            val datesix = try {
                                jsonArray.getJSONObject(i).getString("date6").toString()
                            }
                            catch (e:Exception){
                                ""
                            }
                            val instone =
                                jsonArray.getJSONObject(i).getString("instalment1").toString()
                            val insttwo =
                                jsonArray.getJSONObject(i).getString("instalment2").toString()
                            val inststhree =
                                jsonArray.getJSONObject(i).getString("instalment3").toString()
                            val instfour =
                                jsonArray.getJSONObject(i).getString("instalment4").toString()
                            val old_price = try {
                                jsonArray.getJSONObject(i).getString("order_price").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val instfive = try {
                                jsonArray.getJSONObject(i).getString("instalment5").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val instsix = try {
                                jsonArray.getJSONObject(i).getString("instalment6").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val oldorderprocess=jsonArray.getJSONObject(i).getString("op").toString()
                            // Stored for the view-log button, which passes it to visitRemarksList.
                            action_plan=jsonArray.getJSONObject(i).getString("action_plan").toString()
                            if(product_name.equals("")){
                                ChangeProduct(idnew,this.context!!,sessionManager.userDetails["team_id"].toString(),"lead",own_status,"viewLead")
                            }
                            // The association row shows only when the product name contains the
                            // checked name and the product type contains one of the two checked
                            // types. A name that lacks the checked text hides the row, and a
                            // matching name with another type leaves its visibility unchanged.
                            if(product_name.contains("CDGS Fresh")){
                                if(product_type.contains("CDGS Perpetual") || product_type.contains("CDGS Annual")){
                                    llassocaiiton.visibility=View.VISIBLE
                                }
                            }
                            else {
                                llassocaiiton.visibility=View.GONE
                            }
                            dateTxt1.text=dateone
                            dateTxt2.text=datetwo
                            dateTxt3.text=datethree
                            dateTxt4.text=datefour
                            dateTxt5.text=datefive
                            dateTxt6.text=datesix
                            amountTxt1.setText(instone)
                            amountTxt2.setText(insttwo)
                            amountTxt3.setText(inststhree)
                            amountTxt4.setText(instfour)
                            amountTxt5.setText(instfive)
                            amountTxt6.setText(instsix)
                            oldproce.setText(old_price)
                            // "Yes" and "No" check the matching radio button; any other value
                            // clears both.
                            if(oldorderprocess.equals("Yes")){
                                yesRadiooerderprocess.isChecked=true
                                noRadiooerderprocess.isChecked=false
                            }
                            else if(oldorderprocess.equals("No")){
                                yesRadiooerderprocess.isChecked=false
                                noRadiooerderprocess.isChecked=true
                            } else{
                                yesRadiooerderprocess.isChecked=false
                                noRadiooerderprocess.isChecked=false
                            }
                            closingStatusTxtId.text=closing_status
                            // An empty closing status, or one containing Unqualified, On-Hold or
                            // Re-Submission Required, hides the stage row, the sub-stage row and
                            // both instalment panels.
                            if (closing_status.equals("")) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }
                            if(closing_status.contains("Unqualified") || closing_status.contains("On-Hold") || closing_status.contains("Re-Submission Required")){
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }
                            // A missing existing_IT key hides its row, and a missing app_usage key
                            // below hides its row; the type_id chain further down can still change
                            // both rows.
                            try{
                                val existing_IT=jsonArray.getJSONObject(i).getString("existing_IT").toString()
                                existingTxt.text=existing_IT
                            }catch (e:Exception){
                                lle.visibility=View.GONE
                            }
                            try {
                                val app_usage =
                                    jsonArray.getJSONObject(i).getString("app_usage").toString()
                                applicationTxt.text = app_usage
                            }
                            catch (e:Exception){
                                lla.visibility=View.GONE
                            }
                            // Stored for changeProduct, which sends it back unchanged.
                            type_id=jsonArray.getJSONObject(i).getString("type_id").toString()
                            // stateList holds the stages from the previous StageData answer; on
                            // the first load it only has the placeholder, so this loop finds no
                            // match and StageData below makes the real selection.
                            for (ii in stateList.indices) {
                                if (stateList[ii].equals(stage)) {
                                    stageSpinner.setSelection(ii)
                                    if(!subStage.equals("")){
                                        subStageString = subStage
                                        // Unlike StageData, this path opens the instalment panels
                                        // without checking status. The status block at the end
                                        // hides them again for leads that are not Qualified.
                                        if (subStage.equals("Payment in Installments")) {
                                            llsubtagechild2.visibility = View.VISIBLE
                                            llsubtagechild1.visibility = View.GONE
                                        } else if (subStage.equals("Payment Against Delivery") || subStage.equals(
                                                "100% Advance Received"
                                            )
                                        ) {
                                            llsubtagechild1.visibility = View.VISIBLE
                                            llsubtagechild2.visibility = View.GONE
                                        }
                                    }else
                                    {
                                        llsubStage.visibility=View.GONE
                                    }
                                }
                            }
                            // type_id "1" and "2" show the change-product button and hide the two
                            // rows above; "5" hides the OS and run-rate rows; "4" hides most
                            // product rows and shows those two rows; any other value hides the
                            // button and both rows.
                            if(type_id.equals("1")){
                                changeproductbutton.visibility=View.VISIBLE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            } else if(type_id.equals("2")){
                                changeproductbutton.visibility=View.VISIBLE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            }
                            else if(type_id.equals("5")){
                                changeproductbutton.visibility=View.GONE
                                llos.visibility=View.GONE
                                llrunarte.visibility=View.GONE
                            }
                            else if(type_id.equals("4")){
                                changeproductbutton.visibility=View.GONE
                                llos.visibility=View.GONE
                                llrunarte.visibility=View.GONE
                                changeproductbutton.visibility=View.GONE
                                llav.visibility=View.GONE
                                llvr.visibility=View.GONE
                                llusage.visibility=View.GONE
                                lldepartment.visibility=View.GONE
                                lltofl.visibility=View.GONE
                                llversion.visibility=View.GONE
                                lla.visibility=View.VISIBLE
                                lle.visibility=View.VISIBLE
                            }
                            else{
                                changeproductbutton.visibility=View.GONE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            }
                            // own_status "1" lets the remarks and quantity fields take focus on
                            // touch and shows the owner edit icon; any other value makes them
                            // unfocusable and hides it.
                            if(own_status.equals("1")){
                                imageEdit.visibility=View.VISIBLE
                                visitProfileEdtTxtId.isFocusableInTouchMode=true
                                quantityEdtTxtId.isFocusableInTouchMode=true
                            }else{
                                imageEdit.visibility=View.GONE
                                visitProfileEdtTxtId.isFocusable=false
                                quantityEdtTxtId.isFocusable=false
                            }
                            // After an owner change the edit icon stays hidden even when
                            // own_status is "1".
                            if(changed.equals("1")){
                                imageEdit.visibility=View.GONE
                            }
                            productName.text=product_name
                            txtCampaign.setText(campaign)
                            productType.setText(product_type)
                            // The remaining fields are found in the fragment's view on each load,
                            // since they have no properties of their own.
                            val partnerNameTxtId: TextView = requireView().findViewById(R.id.partnerNameTxtId)
                            partnerNameTxtId.text = rName
                            val partnerEmailTxtId: TextView = requireView().findViewById(R.id.partnerEmailTxtId)
                            partnerEmailTxtId.text = rEmail
                            val submittedByTxtId: TextView = requireView().findViewById(R.id.submittedByTxtId)
                            submittedByTxtId.text = rUser
                            val leadSourceTxtId: TextView = requireView().findViewById(R.id.leadSourceTxtId)
                            leadSourceTxtId.text = source
                            val leadsTypeTxtId: TextView = requireView().findViewById(R.id.leadsTypeTxtId)
                            leadsTypeTxtId.text = leadType
                            val companyNameTxtId: TextView = requireView().findViewById(R.id.companyNameTxtId)
                            companyNameTxtId.text = companyName
                            val partnerNameEdtTxtId: TextView = requireView().findViewById(R.id.partnerNameEdtTxtId)
                            partnerNameEdtTxtId.text = parentCompany
                            val landlineNoEdtTxtId: TextView = requireView().findViewById(R.id.landlineNoEdtTxtId)
                            landlineNoEdtTxtId.text = landline
                            val regionTxtId: TextView = requireView().findViewById(R.id.regionTxtId)
                            regionTxtId.text = region
                            val addressTxtId: TextView = requireView().findViewById(R.id.addressTxtId)
                            addressTxtId.text = address
                            val pincodeTxtId: TextView = requireView().findViewById(R.id.pincodeTxtId)
                            pincodeTxtId.text = pincode
                            val stateTxtId: TextView = requireView().findViewById(R.id.stateTxtId)
                            stateTxtId.text = stateName
                            val cityTxtId: TextView = requireView().findViewById(R.id.cityTxtId)
                            cityTxtId.text = city
                            val countryNameTxtId: TextView = requireView().findViewById(R.id.countryNameTxtId)
                            countryNameTxtId.text = country
                            val industryTxtId: TextView = requireView().findViewById(R.id.industryTxtId)
                            industryTxtId.text = industryName
                            val subIndustryTxtId: TextView = requireView().findViewById(R.id.subIndustryTxtId)
                            subIndustryTxtId.text = subIndustryName
                            val fullNameTxtId: TextView = requireView().findViewById(R.id.fullNameTxtId)
                            fullNameTxtId.text = endUserName
                            val fullNameTxtId2: TextView = requireView().findViewById(R.id.fullNameTxtId)
                            fullNameTxtId2.text = endUserName
                            val emailTxtId: TextView = requireView().findViewById(R.id.emailTxtId)
                            emailTxtId.text = endUserEmail
                            val landLineTxtId: TextView = requireView().findViewById(R.id.landLineTxtId)
                            landLineTxtId.text = endlandline
                            val departmentTxtId: TextView = requireView().findViewById(R.id.departmentTxtId)
                            departmentTxtId.text = department
                            val mobileTxtId: TextView = requireView().findViewById(R.id.mobileTxtId)
                            mobileTxtId.text = endUserMobile
                            val designationTxtId: TextView = requireView().findViewById(R.id.designationTxtId)
                            designationTxtId.text = designation
                            val roleTxtId: TextView = requireView().findViewById(R.id.roleTxtId)
                            roleTxtId.text = endUserRole
                            val accountVisitTxtId: TextView = requireView().findViewById(R.id.accountVisitTxtId)
                            accountVisitTxtId.text = accountVisited
                            visitProfileEdtTxtId.setText(visitRemarks)
                            val usageConfirmationTxtId: TextView = requireView().findViewById(R.id.usageConfirmationTxtId)
                            usageConfirmationTxtId.text = confirmationFrom
                            quantityEdtTxtId.setText(quantity)
                            val typeOfLincenceTxtId: TextView = requireView().findViewById(R.id.typeOfLincenceTxtId)
                            typeOfLincenceTxtId.text = licenseType
                            val osTxtId: TextView = requireView().findViewById(R.id.osTxtId)
                            osTxtId.text = os
                            val versionTxtId: TextView = requireView().findViewById(R.id.versionTxtId)
                            versionTxtId.text = version
                            val runRateKeyTxtId: TextView = requireView().findViewById(R.id.runRateKeyTxtId)
                            runRateKeyTxtId.text = runrate_key
                            val createdOnTxtId: TextView = requireView().findViewById(R.id.createdOnTxtId)
                            createdOnTxtId.text = created_date
                            val reasonTxtId: TextView = requireView().findViewById(R.id.reasonTxtId)
                            reasonTxtId.text = reason
                            val corelCodeTxtId: TextView = requireView().findViewById(R.id.corelCodeTxtId)
                            corelCodeTxtId.text = code
                            // The same partner close date fills the close text, the close-date
                            // text and, on a later line, the projected close date.
                            closeTxt.text = partner_close_date
                            closeDateTxtId.text = partner_close_date
                            License_KeyTxtId.text = license_key
                            License_End_DateTxtId.text = license_end_date
                            projecttedCloseDAteTxtId.text = projected_close_date
                            // Runs after every field, subStage included, is set, so StageData's
                            // selection and the subStageData call that follows it see the loaded
                            // values.
                            StageData(orderId, stage, subStage)
                            // Built after the projected close date text is set, so the picker
                            // opens on the loaded date. A new dialog and listener replace the old
                            // ones on each reload.
                            val dialog: DatePickerDialog = datePickerDialog()
                            llProjecttedCloseDate.setOnClickListener { dialog.show() }
                            // Qualified leads show both spinners and their labels; any other
                            // status hides every stage and sub-stage control and shows the status
                            // text.
                            if (status.equals("Qualified")) {
                                stageSpinner.visibility = View.VISIBLE
                                subStagestageSpinner.visibility = View.VISIBLE
                                state_TxtId.visibility = View.VISIBLE
                                substateTxt.visibility = View.VISIBLE
                                val StatusTxtId: TextView = requireView().findViewById(R.id.StatusTxtId)
                                StatusTxtId.text = "Qualified"
                            } else {
                                stageSpinner.visibility = View.GONE
                                subStagestageSpinner.visibility = View.GONE
                                state_TxtId.visibility = View.GONE
                                substateTxt.visibility = View.GONE
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                val StatusTxtId: TextView = requireView().findViewById(R.id.StatusTxtId)
                                StatusTxtId.text = status
                            }
                        }
                        // Clearing after the loop means the screen stays blocked until every
                        // element has been applied.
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
            Response.ErrorListener { error: VolleyError? ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String?, String?> {
                val params: MutableMap<String?, String?> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail
                )].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }




    /**
     * Posts the whole editable form for orderId. On success it clears the instalment fields and
     * restarts the main activity on the leads screen; otherwise it shows the server's errorMsg.
     * The progress bar and touch block clear on every path.
     */
    private fun updateData() {


        progressBar.visibility = View.VISIBLE
        activity!!.window
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val request: StringRequest = object : StringRequest(Request.Method.POST, Url.updateViewLead,
            Response.Listener { response ->


                try {

                    val result = JSONObject(response)
                    // This endpoint answers under "responce"; a missing key goes to the catch.
                    if (result.getString("responce") == "success") {
                        activity?.toast("Lead updated successfully")
                        dateTxt1.text = ""
                        dateTxt2.text = ""
                        dateTxt3.text = ""
                        dateTxt4.text = ""
                        dateTxt5.text = ""
                        dateTxt6.text = ""

                        amountTxt1.setText("")
                        amountTxt2.setText("")
                        amountTxt3.setText("")
                        amountTxt4.setText("")
                        amountTxt5.setText("")
                        amountTxt6.setText("")
                        oldproce.setText("")

                        val intent=Intent(activity!!,FragmentMainActivity::class.java)
                        intent.putExtra(getString(R.string.fragName),getString(R.string.Leads))
                        // CLEAR_TOP together with NEW_TASK brings the main activity to the top,
                        // opening the leads screen through the fragName extra.
                        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        activity!!.toast(result.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },  Response.ErrorListener { error ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }) {
            // Volley calls this when it sends, so the values are read from the views then, not
            // when the submit button is pressed.
            override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                params["quantity"] = quantityEdtTxtId!!.text.toString().trim()
                params["visitRemarks"] = visitProfileEdtTxtId.text.toString().trim()
                params["closeDate"] = projecttedCloseDAteTxtId!!.text.toString().trim()
                // The add-as-DVR checkbox is looked up on each send, and its state becomes "1" or
                // "0".
                params["dvrFlag"] = if (rootView.findViewById<android.widget.CheckBox>(R.id.addAsDvrCheckId).isChecked) "1" else "0"
                // is_dr is always sent as "1", whatever the checkbox or the loaded lead says.
                params["is_dr"] = "1"


                // Placeholder selections in either spinner are sent as "".
                params["stage"] = if(stageSpinner.selectedItemPosition==0) "" else stageSpinner.selectedItem.toString()
                params["subStage"] = if(subStagestageSpinner.selectedItemPosition==0) "" else subStagestageSpinner.selectedItem.toString()
                params["add_product"]  = ""
                params["date1"]  = dateTxt1.text.toString()
                params["date2"]  = dateTxt2.text.toString()
                params["date3"]  = dateTxt3.text.toString()
                params["date4"]  = dateTxt4.text.toString()
                params["date5"]  = dateTxt5.text.toString()
                params["date6"]  = dateTxt6.text.toString()
                params["instalment1"]  = amountTxt1.text.toString()
                params["instalment2"]  = amountTxt2.text.toString()
                params["instalment3"]  = amountTxt3.text.toString()
                params["instalment4"]  = amountTxt4.text.toString()
                params["instalment5"]  = amountTxt5.text.toString()
                params["instalment6"]  = amountTxt6.text.toString()
                params["order_price"]  = oldproce.text.toString()

            /*    Run Rate Key Ckeck */
                val quantityValue = quantityEdtTxtId!!.text.toString().trim().toIntOrNull()
                // Quantities from 1 to 8 send Runrate and anything else sends Key. For example "5"
                // gives Runrate, "12" and "0" give Key, and an empty or non-numeric quantity
                // parses to null and gives Key.
                if(quantityValue == null || 1>quantityValue || 8 < quantityValue){
                    params["runrateKey"]  =  "Key"
                }else{
                    params["runrateKey"]  = "Runrate"
                }

                // op is sent only with the two sub-stages that use the first instalment panel,
                // taking Yes or No from the radio buttons, or "" when neither is checked; all
                // other sub-stages send "".
                if(subStagestageSpinner.selectedItem.toString()!="Payment Against Delivery" && subStagestageSpinner.selectedItem.toString()!="100% Advance Received")
                    params["op"]  = ""
                else {
                    if (yesRadiooerderprocess.isChecked)
                        params["op"] = "Yes"
                    else if (noRadiooerderprocess.isChecked)
                        params["op"] = "No"
                    else
                        params["op"] = ""
                }

                // The auth key is left out of the log
                Log.d("updateLead", params.filterKeys { it != getString(R.string.auth) }.toString())
                // The map includes the auth entry; only the log line above leaves it out.
                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)

    }




    /**
     * Loads the sub-stages for the stage given in stageName into the caller's list, then binds that
     * list to the spinner.
     */
    fun subStageDatas(context: Context, stageName: String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner) {

        // Unlike subStageData, this one reports failures through Util and works on whatever
        // context, list and spinner the caller passes in.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, Url.subStageList,
            Response.Listener { response ->

                val savedSpinnerStages = subStageList
                // savedSpinnerStages is the same list object the caller passed, not a copy, so
                // every addition lands in the caller's list. The list isn't cleared first, so a
                // caller reusing it must empty it before each call or entries repeat.
                val gson = Gson()
                try {
                val json = JSONObject(response)
                // Success is judged by the responce and success string resources, not by literals.
                if (json.getString(context.getString(R.string.responce))
                    ==
                    context.getString(R.string.success)) {
                    val tMonthlyBillType = object : TypeToken<ArrayList<String>?>() {}.type
                    val arrayList = gson.fromJson<ArrayList<String>>(json.getJSONArray("subStages").toString(), tMonthlyBillType)
                    savedSpinnerStages.addAll(arrayList)
                    // The placeholder is inserted after the server entries, at index 0, so it
                    // comes first. Example: an answer of A and B leaves Select Sub Stage, A, B.
                    savedSpinnerStages.add(0, "Select Sub Stage")
                } else {
                    // An errorType equal to the tokenExpired resource goes through
                    // Util.tokenExpiredAlert and then Util.logoutClicked; any other error shows
                    // errorMsg through Util.showAlert.
                    if ((json.getString("errorType") == context.getString(R.string.tokenExpired))) {
                        Util.tokenExpiredAlert(context)
                        Util.logoutClicked(context)
                    } else {
                        Util.showAlert(json.getString("errorMsg"), context)
                    }
                }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Sits outside the try, so the spinner is bound after a success, a server error or
                // a JSON error alike; after a JSON error the list is bound as it was, with no
                // placeholder added.
                Util.setCommonSpinnerAdapter(context, savedSpinnerStages, subStagestageSpinner)
            },
            Response.ErrorListener { error ->
                subStageList.add(0,"Select Sub Stage")
                // A network error still gives the spinner the caller's list with the placeholder
                // inserted first, and logs the error message, or "e.null" when there is none.
                Util.setCommonSpinnerAdapter(context, subStageList, subStagestageSpinner)
                Log.e("ExceptionError", error.message?:"e.null")
            }) {
            // Sends the session email, the auth value from the context's resources and the stage
            // name, under the names held in Key.
            override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()

                params[Key.userEmail] = sessionManager!!.userDetails[Key.userEmail].toString()
                params[Key.auth] = context.getString(R.string.mobileApiCorelDr)
                params[Key.stage] = stageName

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

}
