/*
 * Shows one renewal lead, fetched by the orderId argument, and lets the user edit its stage, sub
 * stage, projected close date, quantity, six dated instalments, order price and Yes/No
 * order-process choice before posting them back with updateData. onCreateView binds the views and
 * listeners and starts dataDisplay, whose response fills the screen, stores lead_id, type_id,
 * status, stage and subStage in fields, and queues StageDataNew; selecting the lead's stage then
 * makes the stage listener call subStageData, which reselects the stored sub stage. Call logs go
 * through a dialog fed by callTypeList and posted by insertVisitRemarks, and visitRemarksList
 * shows past entries. lead_id and type_id stay empty until dataDisplay succeeds, so changeProduct
 * and callTypeList send empty ids before that, and several requests mark the window not touchable
 * until their reply or error arrives.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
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
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterActivityLog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Expects arguments holding non-null "orderId" and "dvrHide" strings, since onCreateView throws on
 * a missing bundle or key. Views are bound once in onCreateView, while the plain fields below are
 * written by Volley reply handlers on the main thread and read by later requests, so their values
 * depend on which replies have already arrived.
 */
class FragmentViewRenewelLeadNew : Fragment() {
    /**
     * Read from the arguments in onCreateView and sent as orderId by dataDisplay,
     * insertVisitRemarks, visitRemarksList and updateData, so it must be set before any of them
     * runs.
     */
    internal lateinit var orderId: String
    private lateinit var rootView: View
    private lateinit var sessionManager: SessionManager
    private lateinit var progressBar: ProgressBar
    /**
     * Progress bar of the activity log dialog; it is assigned only when visitRemarksList shows
     * that dialog, so code outside that path has to check isInitialized first, as its catch block
     * does.
     */
    private lateinit var progressBarsDialog: ProgressBar
    private lateinit var submitBtn: AppCompatButton
    private lateinit var logCallBtn: Button
    private lateinit var viewLogBtn: Button
    private lateinit var recyclerView: RecyclerView
    internal lateinit var closeTxt: TextView
    /**
     * Holds the projected close date: dataDisplay fills it from partner_close_date, both pickers
     * built by datePickerDialog overwrite it, and updateData posts its trimmed text as
     * partner_close_date.
     */
    private lateinit var projecttedCloseDAteTxtId: TextView
    private lateinit var License_KeyTxtId: TextView
    private lateinit var AttachmentTxtId: TextView
    private lateinit var closeDateTxtId: TextView
    private lateinit var productName: TextView
    private lateinit var productType: TextView
    /**
     * Assigned each time the log call dialog opens, before callTypeList runs; callTypeList's reply
     * and insertVisitRemarks' params both use the spinner of the most recently opened dialog, so
     * neither may run before the first dialog opens, or reading the lateinit throws.
     */
    internal lateinit var callTypeSpn: Spinner
    /**
     * Order price box, loaded from order_price by dataDisplay, posted as order_price by updateData
     * and emptied after a successful update.
     */
    private lateinit var oldproce: EditText
    /**
     * amountTxt1 to amountTxt6 pair by number with dateTxt1 to dateTxt6: dataDisplay loads them
     * from instalment1 to instalment6 and updateData posts their untrimmed text under the same
     * keys, so an untouched empty box is sent as an empty string.
     */
    private lateinit var amountTxt1: EditText
    private lateinit var amountTxt2: EditText
    private lateinit var amountTxt3: EditText
    private lateinit var amountTxt4: EditText
    private lateinit var amountTxt5: EditText
    private lateinit var amountTxt6: EditText
    /**
     * Instalment dates, filled from date1 to date6 by dataDisplay, changed by the user only
     * through the picker listeners set in onCreateView, and posted as date1 to date6; after a
     * successful update all six are emptied.
     */
    internal lateinit var dateTxt1: TextView
    internal lateinit var dateTxt2: TextView
    internal lateinit var dateTxt3: TextView
    internal lateinit var dateTxt4: TextView
    internal lateinit var dateTxt5: TextView
    internal lateinit var dateTxt6: TextView
    /**
     * Hidden only when the dvrHide argument equals "0"; any other value leaves the layout's own
     * visibility.
     */
    private lateinit var checkboxLinerLayout: LinearLayout
    private lateinit var llproduct: LinearLayout
    private lateinit var llproduct2: LinearLayout
    private lateinit var llat: LinearLayout
    /**
     * Sub stage row: subStageData shows it whenever a "success" sub stage list arrives, while
     * dataDisplay, StageDataNew and StageData hide it in their own cases, such as a lead without a
     * sub stage.
     */
    private lateinit var llsubStage: LinearLayout
    /**
     * Panel tied to the sub stages "Payment Against Delivery" and "100% Advance Received"; the sub
     * stage listener, StageDataNew and StageData show it only for a "Qualified" lead.
     */
    private lateinit var llsubtagechild1: LinearLayout
    /**
     * Panel tied to the sub stage "Payment in Installments", shown by the same methods under the
     * same "Qualified" condition as llsubtagechild1.
     */
    private lateinit var llsubtagechild2: LinearLayout
    private lateinit var llstage: LinearLayout
    private lateinit var llProjecttedCloseDate: LinearLayout
    private lateinit var stageSpinner: Spinner
    private lateinit var subStagestageSpinner: Spinner
    private lateinit var substateTxt: TextView
    /**
     * Remarks box of the last confirmed log call dialog, assigned just before insertVisitRemarks
     * because that request's getParams reads its text when the body is built, after the dialog has
     * already been dismissed.
     */
    internal lateinit var enterVisitProfillingEdt: EditText
    private lateinit var License_End_DateTxtId: TextView
    private lateinit var changeproductbutton:TextView
    /**
     * Together with noRadiooerderprocess this mirrors op: "Yes" checks this button, "No" checks
     * the other, and any other value clears both; updateData maps back the same way, sending ""
     * when neither is checked.
     */
    private lateinit var yesRadiooerderprocess:RadioButton
    private lateinit var noRadiooerderprocess:RadioButton
    /**
     * Parallel to callTypeListName: index 0 is the placeholder "0" paired with "Select Call Type",
     * then each id in server order. Only the names reach the spinner, and insertVisitRemarks posts
     * the selected name as subject rather than an id.
     */
    internal var callTypeListId = ArrayList<String>()
    internal var callTypeListName = ArrayList<String>()
    /**
     * Rows for the activity log dialog; visitRemarksList clears it on each successful reply before
     * adding, so entries from earlier opens do not pile up.
     */
    private var list = ArrayList<ModelActivityLog>()
    /**
     * Today's date, read once when the fragment object is created; the six instalment pickers
     * start at year, month and day, which the picker lambdas' own parameters of the same names
     * shadow inside their bodies.
     */
    val c = Calendar.getInstance()
    val year = c.get(Calendar.YEAR)
    val month = c.get(Calendar.MONTH)
    val day = c.get(Calendar.DAY_OF_MONTH)
    /**
     * Names behind stageSpinner, with the placeholder "Select Stage" added before the server
     * names, so zero-based server stage k sits at index k+1; StageDataNew and StageData clear and
     * rebuild it on each successful reply.
     */
    var stateList = ArrayList<String>()
    /**
     * Names behind subStagestageSpinner with "Select Sub Stage" at index 0; subStageData rebuilds
     * it on each reply it can parse, success or not.
     */
    var subStageList = ArrayList<String>()
    /**
     * Sub stage that subStageData reselects once its list arrives; set from the lead's subStage
     * only when that is non-empty and never reset here, so it survives a change of stage and is
     * reselected if the new list contains the same name.
     */
    var subStageString = ""
    /**
     * Set to the lead's id by dataDisplay and sent by changeProduct and callTypeList; it is empty
     * until the first successful dataDisplay, so a call type request made before then carries an
     * empty lead_id.
     */
    var lead_id = ""
    private lateinit var addActivityText: TextView
    /**
     * Lead status from the last dataDisplay reply; exactly "Qualified" shows the stage controls
     * and allows the payment panels, while an empty value, one containing "Unqualified", "On-Hold"
     * or "Re-Submission Required" hides them at the end of dataDisplay.
     */
    var status = ""
    private lateinit var state_TxtId: TextView
    /**
     * Second required argument; compared only with "0" in onCreateView.
     */
    private lateinit var dvrHide: String
    /**
     * type_id of the lead from dataDisplay; the values "6" and "7" show changeproductbutton, and
     * changeProduct posts it with lead_id.
     */
    var type_id = ""
    /**
     * Stored stage of the lead, kept for the check in the stage listener: a user whose
     * accessTypeName is neither "MNGR" nor "BO" may still select a restricted stage when its text
     * equals this value exactly.
     */
    var stage = ""
    /**
     * Stored sub stage of the lead; dataDisplay reads it and passes it to StageDataNew, which
     * posts it with the stage.
     */
    var subStage = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_renewel_leads, container, false)
        // Both !! operators throw when the bundle or key is missing, so the caller has to supply
        // orderId and dvrHide as strings.
        orderId = this!!.arguments!!.getString("orderId")!!
        dvrHide = this!!.arguments!!.getString("dvrHide")!!
        // activity!! requires the fragment to be attached, which is the case while onCreateView
        // runs.
        sessionManager = SessionManager(activity!!)
        progressBar = rootView.findViewById(R.id.progressBar)
        llsubtagechild2 = rootView.findViewById(R.id.llsubtagechild2)
        llsubtagechild1 = rootView.findViewById(R.id.llsubtagechild1)

        submitBtn = rootView.findViewById(R.id.submitBtnId)
        logCallBtn = rootView.findViewById(R.id.logCallBtnId)
        viewLogBtn = rootView.findViewById(R.id.viewLogBtnId)
        changeproductbutton = rootView.findViewById(R.id.changeproductbutton)
        closeTxt = rootView.findViewById(R.id.closeTxtId)
        projecttedCloseDAteTxtId = rootView.findViewById(R.id.projecttedCloseDAteTxtId)
        License_KeyTxtId = rootView.findViewById(R.id.License_KeyTxtId)
        AttachmentTxtId = rootView.findViewById(R.id.AttachmentTxtId)
        llat = rootView.findViewById(R.id.llat)
        llProjecttedCloseDate = rootView.findViewById(R.id.llProjecttedCloseDate)
        License_End_DateTxtId = rootView.findViewById(R.id.License_End_DateTxtId)
        closeDateTxtId = rootView.findViewById(R.id.closeDateTxtId)
        productName = rootView.findViewById(R.id.productName)
        productType = rootView.findViewById(R.id.productType)
        state_TxtId = rootView.findViewById(R.id.state_TxtId)
        substateTxt = rootView.findViewById(R.id.sub_StateTxtId)
        stageSpinner = rootView.findViewById(R.id.stageSpinnerId)
        subStagestageSpinner = rootView.findViewById(R.id.subStagestageSpinnerId)
        llsubStage = rootView.findViewById(R.id.llsubStage)
        llstage = rootView.findViewById(R.id.llstage)
        checkboxLinerLayout = rootView.findViewById(R.id.checkboxLinerLayout)
        llproduct2 = rootView.findViewById(R.id.llproduct2)
        llproduct = rootView.findViewById(R.id.llproduct)

        dateTxt1 = rootView.findViewById<TextView>(R.id.dateTxt1)
        dateTxt2 = rootView.findViewById<TextView>(R.id.dateTxt2)
        dateTxt3 = rootView.findViewById<TextView>(R.id.dateTxt3)
        dateTxt4 = rootView.findViewById<TextView>(R.id.dateTxt4)
        dateTxt5 = rootView.findViewById<TextView>(R.id.dateTxt5)
        dateTxt6 = rootView.findViewById<TextView>(R.id.dateTxt6)

        oldproce = rootView.findViewById<EditText>(R.id.oldproce)

        amountTxt1 = rootView.findViewById<EditText>(R.id.amountTxt1)
        amountTxt2 = rootView.findViewById<EditText>(R.id.amountTxt2)
        amountTxt3 = rootView.findViewById<EditText>(R.id.amountTxt3)
        amountTxt4 = rootView.findViewById<EditText>(R.id.amountTxt4)
        amountTxt5 = rootView.findViewById<EditText>(R.id.amountTxt5)
        amountTxt6 = rootView.findViewById<EditText>(R.id.amountTxt6)

        yesRadiooerderprocess = rootView.findViewById<RadioButton>(R.id.yesRadiooerderprocess)
        noRadiooerderprocess = rootView.findViewById<RadioButton>(R.id.noRadiooerderprocess)

        // The picked date is written as year-monthName-day. monthOfYear is zero based and indexes
        // the English month names, whatever the device locale, so index 0 gives "January". The
        // day is not zero padded, so day 5 stays "5". This text is sent as-is as
        // date1..date6.
        dateTxt1!!.setOnClickListener {
            // A new dialog is built on every tap and opens on the fragment's creation-day date
            // from year, month and day, not on the date already shown in dateTxt1.
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt1.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()
        }

        // Same picker as for dateTxt1, but its result goes to dateTxt2; each of the six listeners
        // names its own TextView inside the lambda, so a copied listener needs that reference
        // changed too.
        dateTxt2!!.setOnClickListener {
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt2.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()


        }
        // Picker for dateTxt3, with the same text format and starting date as the other five.
        dateTxt3!!.setOnClickListener {
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt3.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()


        }
        // Picker for dateTxt4, with the same text format and starting date as the other five.
        dateTxt4!!.setOnClickListener {
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt4.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()


        }
        // Picker for dateTxt5, with the same text format and starting date as the other five.
        dateTxt5!!.setOnClickListener {
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt5.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()


        }
        // Picker for dateTxt6, the last instalment date, which updateData posts as date6.
        dateTxt6!!.setOnClickListener {
            val picker =
                DatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog,
                    { view, year, monthOfYear, dayOfMonth -> dateTxt6.text = "" + year + "-" + (DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]) + "-" + dayOfMonth.toString() },
                    year,
                    month,
                    day
                )
            picker.show()


        }




        // Only the exact string "0" hides the checkbox layout; the check runs once per view
        // creation, so nothing later shows it again.
        if (dvrHide == "0") {
            checkboxLinerLayout.visibility = View.GONE
        }
        // Placeholders go in before any reply so both spinners show an entry immediately; until
        // StageDataNew and subStageData replace the adapters, position 0 is the only entry and the
        // listeners, which skip position 0, do nothing.
        stateList.add("Select Stage")
        stageSpinner.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,stateList)
        subStageList.add("Select Sub Stage")
        subStagestageSpinner.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,subStageList)

        // The log is fetched fresh on each tap; its dialog opens from the reply, and only when at
        // least one entry comes back.
        viewLogBtn.setOnClickListener {
            visitRemarksList()
        }
        // Built once with today's date and reused for every tap on llProjecttedCloseDate, so the
        // same dialog instance reopens; closeTxt below builds a fresh one per tap, yet both write
        // into projecttedCloseDAteTxtId.
        var picker = datePickerDialog()

        llProjecttedCloseDate.setOnClickListener {
            picker!!.show()
        }
        logCallBtn.setOnClickListener {
            // Each tap inflates and shows a new dialog, so its views, adapter and listeners are
            // set up from scratch every time.
            val view = LayoutInflater.from(activity).inflate(R.layout.add_activity_dialogbox, null)

            val dialog = AlertDialog.Builder(requireActivity())
                .setView(view)
                .show()
            val spinner = view.findViewById<Spinner>(R.id.callTypeSpn)
            // Stored in the field before callTypeList runs, because callTypeList's reply sets its
            // new adapter on callTypeSpn, not on a local spinner.
            callTypeSpn = spinner
            var enterVisitRemarksEdt = view.findViewById<EditText>(R.id.enterVisitRemarksEdt)
            var doneReqBtn = view.findViewById<Button>(R.id.doneReqBtn)
            var closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
            // callTypeList is asynchronous: the adapter set just below shows callTypeListName as
            // it stands now, which is empty on the first open and holds the previous reply
            // afterwards, and the reply later swaps in a fresh adapter.
            callTypeList()
            val aa = ArrayAdapter(
                activity!!,
                R.layout.item_spinner, R.id.spnTxtId, callTypeListName
            )
            spinner.adapter = aa

            doneReqBtn.setOnClickListener {

                // Position 0 is the "Select Call Type" placeholder; the remarks check compares
                // with "" exactly, so text made only of spaces passes.
                if (spinner.selectedItemPosition == 0) {
                    activity!!.toast("Please select call type")
                } else if (enterVisitRemarksEdt.text.toString() == ""){
                    activity!!.toast("Please enter visit remarks")
                } else {
                    // The button is greyed and made unclickable, then restored after 10 * 100 =
                    // 1000 ms by the posted runnable; the dialog is dismissed right away, so the
                    // restore acts on a button no longer on screen.
                    doneReqBtn.isClickable = false
                    doneReqBtn.setBackgroundColor(Color.GRAY)
                    val handler = Handler()
                    val runnable = Runnable {
                        doneReqBtn.isClickable = true
                        doneReqBtn.setBackgroundColor(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.colorPrimary
                            )
                        )
                    }
                    handler.postDelayed(runnable, 10 * 100.toLong())
                    // Must be assigned before insertVisitRemarks, whose getParams reads
                    // enterVisitProfillingEdt when the request body is built, after this handler
                    // returns.
                    enterVisitProfillingEdt = enterVisitRemarksEdt
                    // insertVisitRemarks also reads callTypeSpn, which points at this dialog's
                    // spinner, so the subject sent is the one chosen here.
                    insertVisitRemarks()
                    dialog.dismiss()
                }
            }
            // The close icon only dismisses; nothing is posted.
            closeDialog.setOnClickListener {
                dialog.dismiss()
            }

        }

        // Started before the stage listeners below are set; Volley delivers the reply on the main
        // thread after onCreateView has returned, so the listeners exist by then and
        // requireView(), used throughout the reply handler, has a view to return.
        dataDisplay()

        submitBtn.setOnClickListener {
            // updateData posts the widgets' state at tap time; a stage or sub stage left on its
            // placeholder is sent as an empty string.
            updateData()
        }
        closeTxt.setOnClickListener {
            // Builds a new picker on each tap, starting on the current date; the pick is written
            // into projecttedCloseDAteTxtId, while closeTxt keeps the date loaded by dataDisplay.
            var datePickerDialog = datePickerDialog()
            datePickerDialog!!.show()
        }

        // Fires both for user picks and for the setSelection calls in StageDataNew, StageData and
        // dataDisplay, which is how the lead's stored stage gets its sub stage list loaded.
        stageSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder and leaves the sub stage spinner and panels as
                // they are.
                if (position > 0){
                    // Restricted stages, matched after trimming the selected text; any other stage
                    // loads its sub stages for every user.
                    if (stageSpinner.selectedItem.toString().trim() == "Commit"
                        || stageSpinner.selectedItem.toString().trim() == "EU PO Issued"
                        || stageSpinner.selectedItem.toString().trim() == "OEM Billing"
                        || stageSpinner.selectedItem.toString().trim() == "Billed To Other Re-Seller"
                        || stageSpinner.selectedItem.toString().trim() == "Hold License Certificate/Copy") {
                        // The sub stage spinner goes back to its placeholder and both panels hide
                        // before a new list is requested, so no panel of the previous stage stays
                        // visible.
                        subStagestageSpinner!!.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        // Allowed when accessTypeName in the session is "MNGR" or "BO", or when
                        // the untrimmed selection equals the lead's stored stage; for example, a
                        // lead already at "Commit" and selected by StageDataNew passes the third
                        // test for any user, so opening the screen does not reset it.
                        if (sessionManager.userDetails.get("accessTypeName") == "MNGR" || sessionManager.userDetails.get("accessTypeName") == "BO" || stageSpinner.selectedItem.toString() == stage){
                            subStageData(stageSpinner.selectedItem.toString(),"")
                        } else {
                            // A refused pick shows a toast and puts both spinners back on their
                            // placeholders; if the reset fires this listener again, position 0 is
                            // ignored.
                            activity?.toast(stageSpinner.selectedItem.toString().trim()+" stage can be updated through Manager Access only!")
                            stageSpinner!!.setSelection(0)
                            subStagestageSpinner!!.setSelection(0)
                        }
                    } else {
                        subStagestageSpinner!!.setSelection(0)
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                        // Unrestricted stages skip the access check; sub stages of the newly
                        // selected stage are fetched and, if subStageString is among them,
                        // reselected.
                        subStageData(stageSpinner.selectedItem.toString(),"")
                    }

                }
            }

        }
        subStagestageSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "Select Sub Stage" placeholder and leaves the panels
                // untouched, as does the sub stage of a lead that is not "Qualified".
                if (position>0 && status == "Qualified"){
                    // The sub stage text picks the panel: "Payment in Installments" shows
                    // llsubtagechild2, the two other payment sub stages show llsubtagechild1, and
                    // anything else hides both, so one or neither panel is visible.
                    if (subStagestageSpinner.selectedItem.toString() == "Payment in Installments"){
                        llsubtagechild2.visibility = View.VISIBLE
                        llsubtagechild1.visibility = View.GONE
                    } else if (subStagestageSpinner.selectedItem.toString() == "Payment Against Delivery" || subStagestageSpinner.selectedItem.toString() == "100% Advance Received"){
                        llsubtagechild1.visibility = View.VISIBLE
                        llsubtagechild2.visibility = View.GONE
                    } else {
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.GONE
                    }
                }
            }

        }



// The text dataDisplay stores here is the attachment URL; empty text does nothing, and otherwise
// the trimmed text is parsed as a Uri and handed to an ACTION_VIEW intent for an app that can open
// it.
AttachmentTxtId.setOnClickListener {
    if (AttachmentTxtId.text.toString() != ""){
                val url = AttachmentTxtId.text

                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url.trim().toString())
                startActivity(i)
            }
        }

        // The button is visible only when dataDisplay read type_id "6" or "7"; the change is
        // confirmed in a dialog first.
        changeproductbutton.setOnClickListener {

            showDialog()

        }

        return rootView

    }

    /**
     * Confirmation dialog for changeProduct: only the yes button sends the request, and it
     * dismisses the dialog right after queuing it without waiting for the reply, while cancel and
     * the close icon just dismiss.
     */
    private fun showDialog() {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
       val  dailogBoxshow = AlertDialog.Builder(
            requireActivity()
        ).setView(view).show()


        val closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
        val yesbutotn = view.findViewById<Button>(R.id.yesbutotn)
        val cancelsbutotn = view.findViewById<Button>(R.id.cancelsbutotn)
        yesbutotn.setOnClickListener {
            changeProduct()
            dailogBoxshow.dismiss()
        }

        cancelsbutotn.setOnClickListener {
            dailogBoxshow.dismiss()
        }
        closeDialog.setOnClickListener {
            dailogBoxshow.dismiss()
        }
    }

    /**
     * Posts type_id and lead_id from the last dataDisplay; the reply's message is toasted whatever
     * the outcome, and only a "response" of "success" reloads the lead with dataDisplay, so the
     * fields, stage list and button visibility follow the changed product.
     */
    private fun changeProduct() {
        val updateRequest: StringRequest =
            object : StringRequest(
                Method.POST, Url.changeProductType,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // message is read before response, so a reply lacking message skips the
                        // reload; JSON errors are only printed and the screen stays as it was.
                        activity?.toast(jsonObject.getString("message"))
                        val response = jsonObject.getString("response")
                        if (response == "success") {
                            dataDisplay()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                },
                Response.ErrorListener { activity?.toast("Please check your internet connection") }
            ) {
                // type_id and lead_id are read when Volley builds the body, so they carry whatever
                // dataDisplay stored by then; both are empty strings before the first successful
                // load.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["type_id"] = type_id
                    params["lead_id"] = lead_id
                    return params
                }
            }
        // The request is queued only when VolleySingleton.instance is non-null; the same holds for
        // every request in this class.
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Returns a new dialog starting on the current date at call time, whose pick is written to
     * projecttedCloseDAteTxtId in the same year-monthName-day form as the instalment dates, for
     * example month index 10 gives "November" and day 3 stays "3". The result is never null, so
     * the !! at its callers always passes.
     */
    fun datePickerDialog(): DatePickerDialog? {

        val mYear: Int
        val mMonth: Int
        val mDay: Int
        val c: Calendar = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)


        return DatePickerDialog(
            activity!!, android.R.style.Theme_Holo_Dialog,
            { view, year, month, dayOfMonth ->

                projecttedCloseDAteTxtId.setText("" + year.toString() + "-" + (DateFormatSymbols(Locale.ENGLISH).months[month]) + "-" + dayOfMonth.toString())

            }, mYear, mMonth, mDay
        )
    }


    /**
     * Loads stage names from stageProductList, posting lead_id, stage and subStage, then rebuilds
     * stateList behind a new adapter and selects the entry equal to stage; that selection lets the
     * stage listener fetch the matching sub stages. Network errors only toast, and a reply other
     * than "success" leaves the old list.
     */
    fun StageDataNew(lead_id: String, stage: String, subStage: String) {
        val updateRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, Url.stageProductList,
                Response.Listener { response ->
                    try {
                        // A reply that is not JSON or lacks response or data throws JSONException,
                        // which is only printed; the spinner keeps its previous adapter.
                        val jsonObject = JSONObject(response)

                        val response = jsonObject.getString("response")
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            stateList.clear()
                            stateList.add("Select Stage")
                            // An empty data array gives the empty range 0..-1, so stateList ends
                            // up holding just the placeholder and no stage can be matched.
                            for (i in 0..jsonArray.length() - 1) {
                                val stageName = jsonArray.getJSONObject(i).getString("stage_name").toString()
                                stateList.add(stageName)
                            }
                            // A new adapter is needed because stateList was cleared and refilled;
                            // it starts at position 0 until the loop below moves the selection.
                            stageSpinner!!.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,stateList)
                            // Scans every entry, so if the server returns a stage name twice the
                            // last match stays selected; when stage is empty or absent from the
                            // list, the placeholder stays.
                            for (i in 0..stateList.size - 1) {

                                if (stateList[i] == stage) {
                                    stageSpinner!!.setSelection(i)
                                    if (subStage != "") subStageString = subStage
                                    // Runs only for the matching entry. A non-empty sub stage on a
                                    // "Qualified" lead shows the sub stage row; otherwise the row
                                    // and llsubtagechild1 are hidden while llsubtagechild2 keeps
                                    // its visibility.
                                    if (subStage != "" && status == "Qualified") {
                                        llsubStage.visibility = View.VISIBLE
                                        // The instalment panels are shown here only for a
                                        // "Qualified" lead.
                                        if (subStage == "Payment in Installments") {
                                            llsubtagechild2.visibility = View.VISIBLE
                                        } else if (subStage == "Payment Against Delivery" || subStage == "100% Advance Received") {
                                            llsubtagechild1.visibility = View.VISIBLE
                                        }
                                    } else {
                                        llsubStage.visibility = View.GONE
                                        llsubtagechild1.visibility = View.GONE
                                    }

                                }

                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { activity?.toast("Please check your internet connection") }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["lead_id"] = lead_id
                    params["stage"] = stage
                    params["subStage"] = subStage
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }


    /**
     * Posts one call log entry of type "Renewal" for orderId and blocks touches on the whole
     * window until a reply or error arrives. Success shows nothing, a reply other than "success"
     * toasts its errorMsg, and malformed JSON is only printed, each branch clearing the flag.
     */
    fun insertVisitRemarks() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val updateRequest: StringRequest =
            object : StringRequest(
                Method.POST, Url.insertVisitRemarks,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // This endpoint answers under the key "responce", not "response"; a reply
                        // without it goes to the catch block, which still clears the touch flag.
                        val response = jsonObject.getString("responce")
                        if (response == "success") {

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
                Response.ErrorListener { volleyError ->
                    activity?.toast("Please check your internet connection")
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // The email key and value come from a string resource and the session; a
                    // missing session entry becomes the text "null" through toString().
                    params[getString(R.string.userEmail)] =
                        sessionManager.userDetails[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["orderId"] = orderId
                    params["activityType"] = "Renewal"
                    // Read at body-building time from the dialog box assigned just before this
                    // call, along with the trimmed text of the selected call type as subject.
                    params["visitRemarks"] = enterVisitProfillingEdt.text.toString()
                    // added_by is the session userId as text, again "null" when the entry is
                    // absent.
                    params["added_by"] =
                        sessionManager.userDetails.get("userId").toString()
                    params["subject"] = callTypeSpn.selectedItem.toString().trim()
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Fetches call subjects for lead_id, showing progressBar while waiting; a "success" reply
     * rebuilds both lists with the placeholder first and sets a fresh adapter on callTypeSpn,
     * while any other outcome only hides the progress bar and leaves the lists as they were.
     */
    fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val updateRequest: StringRequest =
            object : StringRequest(
                Method.POST, Url.callSubjectList,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        val response = jsonObject.getString("response")
                        // Example: data with two entries gives callTypeListName of three items,
                        // the placeholder at 0, and callTypeListId holding "0" followed by the two
                        // ids in the same order.
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            callTypeListId.clear()
                            callTypeListName.clear()
                            callTypeListId.add("0")
                            callTypeListName.add("Select Call Type")

                            for (i in 0..jsonArray.length() - 1) {

                                val id = jsonArray.getJSONObject(i).getString("id").toString()
                                val subject =
                                    jsonArray.getJSONObject(i).getString("subject").toString()

                                callTypeListName.add(subject)
                                callTypeListId.add(id)

                            }
                            // callTypeSpn is the spinner of the dialog that triggered this call
                            // unless another dialog opened since; the new adapter starts at the
                            // placeholder, so a pick made before the reply is lost.
                            callTypeSpn.adapter = ArrayAdapter(
                                activity!!,
                                R.layout.item_spinner, R.id.spnTxtId, callTypeListName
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
                Response.ErrorListener { volleyError ->
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.userEmail)] =
                        sessionManager.userDetails[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["lead_id"] = lead_id

                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Fetches the renewal activity log for orderId while the window ignores touches. A "success"
     * reply with entries opens a dialog titled with the company name from the main view and lists
     * each entry in reply order; an empty array only toasts "Log call not found".
     */
    private fun visitRemarksList() {
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val updateRequest: StringRequest =
            object : StringRequest(
                Method.POST, Url.activityLogVisitRemarks,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        val response = jsonObject.getString("responce")
                        if (response == "success") {
                            // list is cleared before the empty-array check, so an empty reply also
                            // drops rows from the previous open.
                            list.clear()
                            val arrayList = jsonObject.getJSONArray("data")

                            if (arrayList.length() == 0) {
                                activity?.toast("Log call not found")
                            } else {


                                val view = LayoutInflater.from(activity)
                                    .inflate(R.layout.list_view_dialogbox, null)
                                val dailogBoxshow = AlertDialog.Builder(activity!!)
                                    .setView(view).show()
                                recyclerView = view.findViewById(R.id.recyclerId)
                                progressBarsDialog = view.findViewById(R.id.progressBar)
                                val activityLogTxtId =
                                    view.findViewById<TextView>(R.id.activityLogTxtId)
                                val closeDialog = view.findViewById<ImageView>(R.id.closeDialog)
                                // The title takes companyNameTxtId from the fragment view, which
                                // holds the name dataDisplay set; before that load it shows
                                // whatever that view holds.
                                activityLogTxtId.text =
                                    "View activity for " + requireView().findViewById<TextView>(R.id.companyNameTxtId).text
                                recyclerView.layoutManager =
                                    LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)


                                progressBarsDialog.visibility = View.VISIBLE
                                // Each entry becomes ModelActivityLog(created_date, description,
                                // call_subject) in that argument order; a missing key in any entry
                                // throws into the catch, leaving the dialog open without an
                                // adapter.
                                for (i in 0..arrayList!!.length() - 1) {
                                    val visitRemarks =
                                        arrayList.getJSONObject(i).getString("description")
                                            .toString()
                                    val createdDate =
                                        arrayList.getJSONObject(i).getString("created_date")
                                            .toString()
                                    val subject = arrayList.getJSONObject(
                                        i
                                    ).getString("call_subject").toString()

                                    list.add(ModelActivityLog(createdDate, visitRemarks, subject))

                                    closeDialog.setOnClickListener {
                                        dailogBoxshow.dismiss()
                                    }

                                }
                                recyclerView.adapter =
                                    AdapterActivityLog(activity!!, list)
                                progressBarsDialog.visibility = View.INVISIBLE


                            }
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        } else {
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // progressBarsDialog is assigned only once a dialog has been shown, and a
                        // parsing error can happen before that on this or an earlier call, so the
                        // check avoids reading an unassigned lateinit.
                        if (::progressBarsDialog.isInitialized) progressBarsDialog.visibility = View.INVISIBLE
                    }


                },
                Response.ErrorListener { volleyError ->
                    activity?.toast("Please check your internet connection")
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.userEmail)] =
                        sessionManager.userDetails[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["orderId"] = orderId
                    // Same activityType as insertVisitRemarks posts; the request carries no
                    // lead_id, only the session email, the auth pair and orderId.
                    params["activityType"] = "Renewal"
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Loads the lead for orderId, with progressBar shown and touches blocked, and fills the screen
     * from the reply's data array. It stores lead_id, type_id, status, stage and subStage for the
     * other requests, queues StageDataNew, and applies the status-based hiding last so it
     * overrides visibility set earlier in the same pass.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val updateRequest =
            object : StringRequest(
                Method.POST, Url.viewRenewalLead,
                Response.Listener<String> { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // attachment_url is read at the top level before response is checked, so a
                        // reply without it throws at once and the catch only hides the progress
                        // bar and clears the touch flag; an empty URL hides the attachment row.
                        val attachmentUrl = jsonObject.getString("attachment_url").toString()
                        if (attachmentUrl != ""){
                            AttachmentTxtId.setText(attachmentUrl)
                        } else {
                            llat.visibility = View.GONE
                        }
                        val response = jsonObject.getString("response")
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            // Each row overwrites the same fields and views, so with several rows
                            // the last one decides what is shown and which lead_id is kept; an
                            // empty array changes nothing but the progress bar and touch flag.
                            for (i in 0..jsonArray.length() - 1) {
                                // Keys read without a try, such as id, type_id, rName or status,
                                // are required: a missing one throws into the catch, leaving the
                                // views filled so far and skipping the rest.
                                val id =
                                    jsonArray.getJSONObject(i).getString("id").toString()
                                type_id =
                                    jsonArray.getJSONObject(i).getString("type_id").toString()
                                lead_id = id
                                val rName =
                                    jsonArray.getJSONObject(i).getString("rName").toString()
                                val Core_Code =
                                    jsonArray.getJSONObject(i).getString("code").toString()
                                val rEmail =
                                    jsonArray.getJSONObject(i).getString("rEmail").toString()
                                val rUser =
                                    jsonArray.getJSONObject(i).getString("rUser").toString()
                                val leadSource =
                                    jsonArray.getJSONObject(i).getString("source").toString()
                                val leadType = jsonArray.getJSONObject(i).getString("leadType")
                                    .toString()
                                val companyName =
                                    jsonArray.getJSONObject(i).getString("companyName").toString()
                                val parentCompany =
                                    jsonArray.getJSONObject(i).getString("parentCompany")
                                        .toString()
                                val landline =
                                    jsonArray.getJSONObject(i).getString("landline").toString()
                                val region =
                                    jsonArray.getJSONObject(i).getString("region").toString()
                                val address =
                                    jsonArray.getJSONObject(i).getString("address").toString()
                                val pinCode =
                                    jsonArray.getJSONObject(i).getString("pincode").toString()
                                val stateName =
                                    jsonArray.getJSONObject(i).getString("stateName").toString()
                                val city = jsonArray.getJSONObject(i).getString("city").toString()
                                val country =
                                    jsonArray.getJSONObject(i).getString("country").toString()
                                val industryName =
                                    jsonArray.getJSONObject(i).getString("industryName").toString()
                                val subIndustryName =
                                    jsonArray.getJSONObject(i).getString("subIndustryName")
                                        .toString()
                                val endUserName =
                                    jsonArray.getJSONObject(i).getString("endUserName").toString()
                                val endUserEmail =
                                    jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                                val endUserLandline =
                                    jsonArray.getJSONObject(i).getString("endlandline").toString()
                                val department =
                                    jsonArray.getJSONObject(i).getString("department").toString()
                                val endUserMobile =
                                    jsonArray.getJSONObject(i).getString("endUserMobile")
                                        .toString()
                                val endUserDesignation =
                                    jsonArray.getJSONObject(i).getString("eu_designation")
                                        .toString()
                                val endUserRole =
                                    jsonArray.getJSONObject(i).getString("endUserRole").toString()
                                val accountVisited =
                                    jsonArray.getJSONObject(i).getString("accountVisited")
                                        .toString()
                                val visitRemarks =
                                    jsonArray.getJSONObject(i).getString("visitRemarks")
                                        .toString()
                                val usageConfirmation =
                                    jsonArray.getJSONObject(i).getString("confirmationFrom")
                                        .toString()
                                val licenceType =
                                    jsonArray.getJSONObject(i).getString("licenseType").toString()
                                val quntitys =
                                    jsonArray.getJSONObject(i).getString("quantity").toString()
                                val os = jsonArray.getJSONObject(i).getString("os").toString()
                                val version =
                                    jsonArray.getJSONObject(i).getString("version").toString()
                                val runRateKey =
                                    jsonArray.getJSONObject(i).getString("runrate_key").toString()
                                val createdOn =
                                    jsonArray.getJSONObject(i).getString("created_date").toString()
                                // product_name and product_type fall back to the marker "e" when
                                // the key is missing or any exception is raised, and a
                                // product_name of "e" hides llproduct below, so a missing name and
                                // a literal "e" look the same.
                                val product_name = try {
                                    jsonArray.getJSONObject(i).getString("product_name").toString()
                                } catch (e: Exception) {
                                    "e"
                                }
                                val product_type = try {
                                    jsonArray.getJSONObject(i).getString("product_type").toString()
                                } catch (e: Exception) {
                                    "e"
                                }


                                // The price, six dates, six instalments and op are optional: each
                                // missing key becomes "", so those boxes are emptied rather than
                                // left with older text.
                                val order_price = try {
                                    jsonArray.getJSONObject(i).getString("order_price").toString()
                                } catch (e: JSONException) {
                                    ""
                                }
                                val date1 = try {
                                    jsonArray.getJSONObject(i).getString("date1").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date2 = try {
                                    jsonArray.getJSONObject(i).getString("date2").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date3 = try {
                                    jsonArray.getJSONObject(i).getString("date3").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date4 = try {
                                    jsonArray.getJSONObject(i).getString("date4").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date5 = try {
                                    jsonArray.getJSONObject(i).getString("date5").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val date6 = try {
                                    jsonArray.getJSONObject(i).getString("date6").toString()
                                } catch (e: JSONException) {
                                    ""
                                }



                                val instalment1 = try {
                                    jsonArray.getJSONObject(i).getString("instalment1").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment6 = try {
                                    jsonArray.getJSONObject(i).getString("instalment6").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment2 = try {
                                    jsonArray.getJSONObject(i).getString("instalment2").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment3 = try {
                                    jsonArray.getJSONObject(i).getString("instalment3").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment4 = try {
                                    jsonArray.getJSONObject(i).getString("instalment4").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val instalment5 = try {
                                    jsonArray.getJSONObject(i).getString("instalment5").toString()
                                } catch (e: JSONException) {
                                    ""
                                }

                                val op = try {
                                    jsonArray.getJSONObject(i).getString("op").toString()
                                } catch (e: JSONException) {
                                    ""
                                }


                                dateTxt1.text = date1
                                dateTxt2.text = date2
                                dateTxt3.text = date3
                                dateTxt4.text = date4
                                dateTxt5.text = date5
                                dateTxt6.text = date6

                                amountTxt1.setText(instalment1)
                                amountTxt2.setText(instalment2)
                                amountTxt3.setText(instalment3)
                                amountTxt4.setText(instalment4)
                                amountTxt5.setText(instalment5)
                                amountTxt6.setText(instalment6)

                                oldproce.setText(order_price)

                                // op maps to the radio pair: "Yes" or "No" checks one button and
                                // clears the other, and anything else, including "", clears both.
                                if (op == "Yes") {
                                    yesRadiooerderprocess!!.isChecked = true
                                    noRadiooerderprocess!!.isChecked = false
                                } else if (op == "No") {
                                    yesRadiooerderprocess!!.isChecked = false
                                    noRadiooerderprocess!!.isChecked = true
                                } else {
                                    yesRadiooerderprocess!!.isChecked = false
                                    noRadiooerderprocess!!.isChecked = false
                                }



                                if (product_name == "e"){
                                    llproduct.visibility = View.GONE
                                } else {
                                    productType.text = product_type
                                    productName.text = product_name
                                    llproduct.visibility = View.VISIBLE
                                }
                                // Only type_id "6" or "7" shows the change product button; every
                                // other value, including an empty one, hides it.
                                if (type_id == "6") {
                                    changeproductbutton.visibility = View.VISIBLE
                                } else if (type_id == "7") {
                                    changeproductbutton.visibility = View.VISIBLE
                                } else {
                                    changeproductbutton.visibility = View.GONE
                                }
                                // status must be set before the visibility block below and before
                                // StageDataNew's reply, which tests it; only an exact "Qualified"
                                // shows the stage spinners.
                                status =
                                    jsonArray.getJSONObject(i).getString("status").toString()

                                // For a "Qualified" lead the spinners and their labels are shown
                                // but llstage and llsubStage keep their visibility; otherwise
                                // every stage-related view is hidden.
                                if (status == "Qualified") {
                                    stageSpinner.visibility = View.VISIBLE
                                    subStagestageSpinner.visibility = View.VISIBLE
                                    state_TxtId.visibility = View.VISIBLE
                                    substateTxt.visibility = View.VISIBLE
                                } else {
                                    stageSpinner.visibility = View.GONE
                                    llsubStage.visibility = View.GONE
                                    llstage.visibility = View.GONE
                                    subStagestageSpinner.visibility = View.GONE
                                    state_TxtId.visibility = View.GONE
                                    substateTxt.visibility = View.GONE
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                                val reason =
                                    jsonArray.getJSONObject(i).getString("reason").toString()
                                val closeDate =
                                    jsonArray.getJSONObject(i).getString("partner_close_date")
                                        .toString()
                                // stage and subStage are stored before StageDataNew is queued,
                                // because the stage listener later compares the selection with
                                // stage for its access check.
                                stage =
                                    jsonArray.getJSONObject(i).getString("stage").toString()
                                subStage =
                                    jsonArray.getJSONObject(i).getString("subStage").toString()
                                val License_KeyTxt =
                                    jsonArray.getJSONObject(i).getString("license_key").toString()
                                val License_End_date =
                                    jsonArray.getJSONObject(i).getString("license_end_date").toString()
                                val quantitys =
                                    jsonArray.getJSONObject(i).getString("eu_designation").toString()
                                val ProjectedClosed =
                                    jsonArray.getJSONObject(i).getString("partner_close_date")
                                        .toString()
                                // Asynchronous: its reply arrives after this handler finishes, so
                                // the loops further down still see the stateList left by an
                                // earlier reply.
                                StageDataNew(lead_id, stage, subStage)
                                requireView().findViewById<TextView>(R.id.partnerNameTxtId)
                                    .setText(rName)
                                requireView().findViewById<TextView>(R.id.partnerEmailTxtId)
                                    .setText(rEmail)
                                // Shows the logged-in user's name from the session, not a value
                                // from the reply.
                                requireView().findViewById<TextView>(R.id.submittedByTxtId)
                                    .setText(
                                        sessionManager.userDetails.get(getString(R.string.name))
                                            .toString()
                                    )
                                requireView().findViewById<TextView>(R.id.leadSourceTxtId)
                                    .setText(leadSource)
                                requireView().findViewById<TextView>(R.id.leadsTypeTxtId)
                                    .setText(leadType)
                                requireView().findViewById<TextView>(R.id.companyNameTxtId)
                                    .setText(companyName)
                                requireView().findViewById<TextView>(R.id.partnerNameEdtTxtId)
                                    .setText(parentCompany)
                                requireView().findViewById<TextView>(R.id.landlineNoEdtTxtId)
                                    .setText(landline)
                                requireView().findViewById<TextView>(R.id.regionTxtId).setText(region)
                                requireView().findViewById<TextView>(R.id.addressTxtId)
                                    .setText(address)
                                requireView().findViewById<TextView>(R.id.pincodeTxtId)
                                    .setText(pinCode)
                                requireView().findViewById<TextView>(R.id.stateTxtId)
                                    .setText(stateName)
                                requireView().findViewById<TextView>(R.id.cityTxtId).setText(city)
                                requireView().findViewById<TextView>(R.id.countryNameTxtId)
                                    .setText(country)
                                requireView().findViewById<TextView>(R.id.industryTxtId)
                                    .setText(industryName)
                                requireView().findViewById<TextView>(R.id.subIndustryTxtId)
                                    .setText(subIndustryName)
                                requireView().findViewById<TextView>(R.id.fullNameTxtId)
                                    .setText(endUserName)
                                requireView().findViewById<TextView>(R.id.fullNameTxtId)
                                    .setText(endUserName)
                                requireView().findViewById<TextView>(R.id.emailTxtId)
                                    .setText(endUserEmail)
                                requireView().findViewById<TextView>(R.id.landLineTxtId)
                                    .setText(endUserLandline)
                                requireView().findViewById<TextView>(R.id.departmentTxtId)
                                    .setText(department)
                                requireView().findViewById<TextView>(R.id.mobileTxtId)
                                    .setText(endUserMobile)
                                requireView().findViewById<TextView>(R.id.designationTxtId)
                                    .setText(endUserDesignation)
                                requireView().findViewById<TextView>(R.id.roleTxtId)
                                    .setText(endUserRole)
                                requireView().findViewById<TextView>(R.id.accountVisitTxtId)
                                    .setText(accountVisited)
                                // visitProfileEdtTxtId and quantityEdtTxtId are edit boxes;
                                // updateData posts the quantity box back but not the visit remarks
                                // box.
                                requireView().findViewById<EditText>(R.id.visitProfileEdtTxtId)
                                    .setText(visitRemarks)
                                requireView().findViewById<TextView>(R.id.usageConfirmationTxtId)
                                    .setText(usageConfirmation)
                                requireView().findViewById<EditText>(R.id.quantityEdtTxtId)
                                    .setText(quntitys)
                                requireView().findViewById<TextView>(R.id.typeOfLincenceTxtId)
                                    .setText(licenceType)
                                requireView().findViewById<TextView>(R.id.osTxtId).setText(os)
                                requireView().findViewById<TextView>(R.id.versionTxtId)
                                    .setText(version)
                                requireView().findViewById<TextView>(R.id.runRateKeyTxtId)
                                    .setText(runRateKey)
                                requireView().findViewById<TextView>(R.id.createdOnTxtId)
                                    .setText(createdOn)
                                requireView().findViewById<TextView>(R.id.StatusTxtId)
                                    .setText(status)
                                requireView().findViewById<TextView>(R.id.reasonTxtId)
                                    .setText(reason)
                                requireView().findViewById<TextView>(R.id.corelCodeTxtId)
                                    .setText(
                                        Core_Code
                                    )
                                // partner_close_date fills closeTxt, closeDateTxtId and
                                // projecttedCloseDAteTxtId, and only the last is posted back by
                                // updateData.
                                closeTxt.setText(closeDate)
                                closeDateTxtId.setText(closeDate)
                                License_KeyTxtId.setText(License_KeyTxt)
                                License_End_DateTxtId.setText(License_End_date)


                                try {
                                    projecttedCloseDAteTxtId.setText(ProjectedClosed)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                                // StageDataNew has only been queued, so on the first load
                                // stateList holds just the placeholder and nothing matches; after
                                // a reload, for example through changeProduct, it holds the
                                // previous stage list, the stored stage is selected again and its
                                // sub stages are requested.
                                for (i in 0..stateList.size - 1) {

                                    if (stateList[i] == stage) {
                                        stageSpinner!!.setSelection(i)
                                        if (subStage != "") {
                                            subStageString = subStage
                                            subStageData(stageSpinner.selectedItem.toString(),"")
                                        } else {
                                            llsubStage.visibility = View.GONE
                                        }

                                    }

                                }

                                // Same match as the loop above, this time setting the payment
                                // panels from subStage without a status check; an empty subStage
                                // hides only the sub stage row.
                                for (i in 0..stateList.size - 1) {

                                    if (stateList[i] == stage) {
                                        stageSpinner!!.setSelection(i)

                                        if (subStage != "") {
                                            subStageString = subStage
                                            if (subStage == "Payment in Installments") {
                                                llsubtagechild2.visibility = View.VISIBLE
                                            } else if (subStage == "Payment Against Delivery" || subStage == "100% Advance Received") {
                                                llsubtagechild1.visibility = View.VISIBLE
                                            }
                                        } else {
                                            llsubStage.visibility = View.GONE
                                        }


                                    }
                                }

                                // Runs last so it overrides the loops above: an empty status, one
                                // containing "Unqualified", or exactly "On-Hold" or "Re-Submission
                                // Required" hides the stage row, sub stage row and both payment
                                // panels; for example "On-Hold" with sub stage "Payment in
                                // Installments" still ends with llsubtagechild2 hidden.
                                if (status.trim()
                                        .toString() == "" || status.trim().toString()
                                        .contains("Unqualified") || status.trim()
                                        .toString() == "On-Hold" || status.trim()
                                        .toString() == "Re-Submission Required"
                                ) {
                                    llsubStage.visibility = View.GONE
                                    llstage.visibility = View.GONE
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            }
                            // Runs after all rows are applied; the "success" path, the other reply
                            // path, the catch and the error listener each hide the progress bar
                            // and clear the touch flag.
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
                Response.ErrorListener { volleyError ->
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.userEmail)] =
                        sessionManager.userDetails[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    // Only the session email, the auth pair and orderId are sent; the lead itself
                    // is found by orderId.
                    params["orderId"] = orderId
                    return params
                }
            }


        // 20000 ms timeout with 0 retries: a slow reply fails once after about 20 seconds and goes
        // to the error listener instead of being resent.
        updateRequest.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // This request goes through VolleySingleton, like the other requests
        // here.
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Same as StageDataNew, except that for a lead that is not "Qualified" it still shows the sub
     * stage section and hides the instalment panels.
     */
    fun StageData(lead_id: String, stage: String, subStage: String) {
        val updateRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, Url.stageProductList,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)

                        // Same parsing as StageDataNew: a missing response or data key is only
                        // printed, and a reply other than "success" keeps the old stage list.
                        val response = jsonObject.getString("response")
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            stateList.clear()
                            stateList.add("Select Stage")
                            for (i in 0..jsonArray.length() - 1) {
                                val stageName = jsonArray.getJSONObject(i).getString("stage_name").toString()
                                stateList.add(stageName)
                            }
                            stageSpinner!!.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,stateList)
                            // Matching works as in StageDataNew, with the last duplicate winning;
                            // for a non-empty subStage only the payment panel tied to that sub
                            // stage is updated, and an empty subStage hides just the row, leaving
                            // both panels as they were.
                            for (i in 0..stateList.size - 1) {

                                if (stateList[i] == stage) {
                                    stageSpinner!!.setSelection(i)
                                    if (subStage != "") {
                                        llsubStage.visibility = View.VISIBLE
                                        // Stored so the subStageData call triggered by this stage
                                        // selection reselects the same sub stage.
                                        subStageString = subStage
                                        if (subStage == "Payment in Installments") {
                                            if (status == "Qualified") {
                                                llsubtagechild2.visibility = View.VISIBLE
                                            } else {
                                                llsubtagechild2.visibility = View.GONE
                                            }
                                        } else if (subStage == "Payment Against Delivery" || subStage == "100% Advance Received") {
                                            if (status == "Qualified") {
                                                llsubtagechild1.visibility = View.VISIBLE
                                            } else {
                                                llsubtagechild1.visibility = View.GONE
                                            }
                                        }
                                    } else {
                                        llsubStage.visibility = View.GONE
                                    }

                                }

                            }

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { activity?.toast("Please check your internet connection") }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    params["lead_id"] = lead_id
                    params["stage"] = stage
                    params["subStage"] = subStage
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }


    /**
     * Fetches the sub stages of the stage named by stageSpinnerString and rebuilds subStageList
     * behind a new adapter, then reselects subStageString; that reselection fires the sub stage
     * listener, which sets the payment panels for a "Qualified" lead.
     */
    private fun subStageData(stageSpinnerString: String, subStage: String) {

        val updateRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, Url.subStageProductList,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        val response = jsonObject.getString("response")
                        // A "success" reply shows the sub stage row, even when data is empty and
                        // the spinner ends up holding only the placeholder.
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            subStageList.clear()
                            subStageList.add("Select Sub Stage")
                            llsubStage.visibility = View.VISIBLE
                            for (i in 0..jsonArray.length() - 1) {
                                val subStageName = jsonArray.getJSONObject(i).getString("name").toString()
                                subStageList.add(subStageName)
                            }
                            subStagestageSpinner!!.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,subStageList)
                            // Example: with subStageString "Payment in Installments" and a reply
                            // of two names where it comes second, the list is the placeholder plus
                            // two and index 2 is selected; with no match the placeholder stays.
                            for (i in 0..subStageList.size - 1) {

                                if (subStageList[i] == subStageString) {
                                    subStagestageSpinner!!.setSelection(i)

                                }

                            }
                        } else {
                            // A reply other than "success" cuts the list back to the placeholder
                            // but leaves the sub stage row's visibility unchanged.
                            subStageList.clear()
                            subStageList.add("Select Sub Stage")
                            subStagestageSpinner!!.adapter = ArrayAdapter(context!!,R.layout.item_spinner,R.id.spnTxtId,subStageList)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {
                    // On a network error the sub stage spinner itself is hidden, and only
                    // dataDisplay for a "Qualified" lead shows it again.
                    activity!!.toast("Please check your internet connection")
                    subStagestageSpinner.visibility = View.GONE
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    // No lead id is sent; the request carries just the auth pair and the stage
                    // name.
                    params["stage"] = stageSpinnerString
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Posts the edited lead for orderId with touches blocked. On "success" it toasts, empties the
     * dates, instalments and order price, and starts FragmentMainActivity with fragName set to the
     * RenewalLeads string and CLEAR_TOP plus NEW_TASK; otherwise it toasts errorMsg, and every
     * outcome, including errors, hides the progress bar and clears the touch flag.
     */
    private fun updateData() {
        progressBar.visibility = View.VISIBLE
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val updateRequest: StringRequest =
            object : StringRequest(
                Method.POST, Url.updateRenewalLeads,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // Keyed "responce" like insertVisitRemarks; a non-success reply without
                        // errorMsg throws into the catch, which still clears the flag.
                        val response = jsonObject.getString("responce")
                        if (response == "success") {
                            activity?.toast("Leads updated successfully")
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.RenewalLeads))
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            // Emptied just before startActivity; the other views keep the values
                            // that were sent.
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
                            startActivity(intent)

                        } else {
                            activity!!.toast(jsonObject.getString("errorMsg"))
                        }
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }


                },
                Response.ErrorListener { volleyError ->
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[getString(R.string.userEmail)] =
                        sessionManager.userDetails[getString(R.string.userEmail)].toString()
                    params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    // quantity comes from the quantity box in the fragment view and is trimmed, as
                    // is partner_close_date; dates, instalments and the price are sent untrimmed.
                    params["quantity"] = requireView().findViewById<EditText>(R.id.quantityEdtTxtId).text.toString().trim()
                    params["partner_close_date"] = projecttedCloseDAteTxtId.text.toString().trim()
                    // A spinner still on position 0 sends "" rather than the placeholder text; the
                    // sub stage goes out under the key add_comment.
                    params["stage"] = if (stageSpinner!!.selectedItemPosition == 0)"" else stageSpinner.selectedItem.toString()
                    params["add_comment"] = if (subStagestageSpinner!!.selectedItemPosition == 0)"" else
                        subStagestageSpinner.selectedItem.toString()
                    params["orderId"] = orderId
                    params["date1"] = dateTxt1.text.toString()
                    params["date2"] = dateTxt2.text.toString()
                    params["date3"] = dateTxt3.text.toString()
                    params["date4"] = dateTxt4.text.toString()
                    params["date5"] = dateTxt5.text.toString()
                    params["date6"] = dateTxt6.text.toString()

                    params["instalment1"] = amountTxt1.text.toString()
                    params["instalment2"] = amountTxt2.text.toString()
                    params["instalment3"] = amountTxt3.text.toString()
                    params["instalment4"] = amountTxt4.text.toString()
                    params["instalment5"] = amountTxt5.text.toString()
                    params["instalment6"] = amountTxt6.text.toString()

                    params["order_price"] = oldproce.text.toString()

                    // Reverse of dataDisplay's op mapping: a checked Yes wins, then No, else "".
                    if (yesRadiooerderprocess!!.isChecked) {
                        params["op"] = "Yes"
                    } else if (noRadiooerderprocess!!.isChecked) {
                        params["op"] = "No"
                    } else {
                        params["op"] = ""
                    }


                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }

    /**
     * Standalone form of subStageData working on the context, list and spinner passed in rather
     * than on the fields, which its parameters shadow; it posts the stage held in the parameter
     * named toString to Url.subStageList. Success replaces the given list and sets a new adapter
     * without reselecting anything or touching llsubStage; other replies and JSON errors change
     * nothing, and a network error toasts through context and hides the given spinner.
     */
    fun subStageDatas(
        context: Context,
        toString: String,
        subStageList: ArrayList<String>,
        subStagestageSpinner: Spinner
    ) {

        val updateRequest: StringRequest =
            object : StringRequest(
                Request.Method.POST, Url.subStageList,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        val response = jsonObject.getString("response")
                        if (response == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            subStageList.clear()
                            subStageList.add("Select Sub Stage")
                            for (i in 0..jsonArray.length() - 1) {
                                val subStageName = jsonArray.getJSONObject(i).getString("name").toString()
                                subStageList.add(subStageName)
                            }
                            // subStageList and subStagestageSpinner here are the parameters, so
                            // the caller's own list and spinner are changed, not necessarily the
                            // fragment's.
                            subStagestageSpinner.adapter = ArrayAdapter(context,R.layout.item_spinner,R.id.spnTxtId,subStageList)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {
                    context.toast("Please check your internet connection")
                    subStagestageSpinner.visibility = View.GONE
                }
            ) {
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // The auth strings are resolved through the passed context rather than the
                    // fragment's getString.
                    params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
                    params["stage"] = toString
                    return params
                }
            }
        VolleySingleton.instance?.addToRequestQueue(updateRequest)
    }




}
