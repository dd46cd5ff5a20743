/*
 * Shows renewal-lead records in a RecyclerView and lets the user edit two things on each row
 * through dialogs: the partner close date and the stage status. onBindViewHolder passes each model
 * to ViewHolder.bindItems. That method fills the row's text views, starts a fetch of stage names
 * into a list that the stage dialog shares, and sets up the click listeners. The dialogs gather
 * the user's input and pass it to the holder's request methods. Each of those builds a Volley POST
 * with form parameters and adds it to a shared queue. Replies arrive on asynchronous callbacks, so
 * a list filled from a reply may still hold only its placeholder entry when a dialog first opens.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.textfield.TextInputEditText
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The adapter reads the list passed in by the caller rather than a copy, so changes to that list
 * appear only after the caller notifies the adapter.
 */
class AdapterRenewalList(var context: Context, var list:ArrayList<ModelRenewalList>) : RecyclerView.Adapter<AdapterRenewalList.ViewHolder>(){

    /**
     * Inflates with attachToRoot false, because the RecyclerView adds the row itself; attaching it
     * here would add it twice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterRenewalList.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_renewal_lead_list, parent, false)
        return ViewHolder(v)
    }

    /**
     * Rebinding runs all of bindItems again, including a new stage-name request and new listeners,
     * so a recycled row never keeps the previous item's handlers.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindItems(item)
    }

    /**
     * The count comes straight from the shared list, so it must match the list's contents whenever
     * the RecyclerView is told of a change.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The holder keeps no state of its own. Every value and listener is set up again in bindItems,
     * and the request methods get everything they need as parameters.
     */
    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looks up every view again on each bind, then sets the texts, the close-date dialog, the
         * stage dialog and the visibility rules that depend on status. stageTxtId is looked up
         * twice, so stage and stageText are the same view.
         */
        fun bindItems(modelRenewalList: ModelRenewalList) {
            val assignedTo = itemView.findViewById(R.id.assignedToTxtId) as TextView
            val endUser = itemView.findViewById(R.id.endUserTxtId) as TextView
            val endUserAddress = itemView.findViewById(R.id.endUserAddressTxtId) as TextView
            val endUserContact = itemView.findViewById(R.id.endUserContactTxtId) as TextView
            val contactLicenseEmail = itemView.findViewById(R.id.contactLicenseEmailTxtId) as TextView
            val phone = itemView.findViewById(R.id.phoneTxtId) as TextView
            val qty = itemView.findViewById(R.id.qtyTxtId) as TextView
            val stage = itemView.findViewById(R.id.stageTxtId) as TextView
            val submittedBy = itemView.findViewById(R.id.submitted_by) as TextView
            val licenseNumber = itemView.findViewById(R.id.license_number) as TextView
            val licenseEndDate = itemView.findViewById(R.id.license_end_date) as TextView
            val caller = itemView.findViewById(R.id.caller) as TextView
            val companyName = itemView.findViewById(R.id.company_name) as TextView
            val createdDate = itemView.findViewById(R.id.created_date) as TextView
            val statusTxt = itemView.findViewById(R.id.status) as TextView
            val closeDate = itemView.findViewById(R.id.close_date) as TextView
            val productName = itemView.findViewById(R.id.productName) as TextView
            val productType = itemView.findViewById(R.id.productType) as TextView
            val stageText = itemView.findViewById(R.id.stageTxtId) as TextView
            val statusRow = itemView.findViewById(R.id.statgeRowLinerId) as LinearLayout
            val closeDateImg = itemView.findViewById(R.id.closeDateImgId) as ImageView

            // Tapping the close-date text opens a dialog. SAVE posts whatever is in the field at
            // that moment, with no check on its format, through ChangeCloseDate.
            closeDate.setOnClickListener {
                val context = itemView.context

                val builder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(context)
                // Making the dialog non-cancelable means a back press or an outside tap does not
                // dismiss it; only Skip or SAVE closes it.
                builder.setTitle("ENTER PARTNER CLOSED DATE").setIcon(R.drawable.user).setCancelable(false)
                val dialogView = inflater.inflate(R.layout.enter_partner_close_date, null)
                builder.setView(dialogView)

                // This field is found inside the dialog's own inflated view, not in the row, so
                // each tap creates a new, empty field.
                val partnerClosedDate = dialogView.findViewById(R.id.partnerClosedDateTxtId) as TextInputEditText


                // Skip uses an empty handler, so the dialog just closes and no request is sent.
                builder.setNegativeButton("Skip", { _, _ -> })
                // The model id is converted to text and sent as the order id, together with the
                // field's text, which may be empty if nothing was typed or picked.
                builder.setPositiveButton("SAVE", { _, _ ->

                    ChangeCloseDate(modelRenewalList.id.toString(), context, partnerClosedDate.text.toString())


                })
                // The touch listener is attached after show(), but it works on a field that
                // already exists, so the order of these steps does not affect when taps are
                // handled.
                val dialog = builder.create()
                dialog.show()

                // a tap on the right-hand drawable opens the date picker
                partnerClosedDate.setOnTouchListener { view, event ->
                    val DRAWABLE_RIGHT = 2

                        // Only the finger-up event is checked, so a tap on the icon opens one
                        // picker rather than one for the down event and one for the up event.
                        if (event.action == MotionEvent.ACTION_UP) {
                            // The tap counts as being on the icon when its x position is within
                            // the icon's width of the view's right edge. For example, with right
                            // at 500 and a 48-pixel icon, any x of 452 or more opens the picker.
                            if (event.rawX >= view.right - partnerClosedDate.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                                val cal = Calendar.getInstance()
                                val year = cal.get(Calendar.YEAR)
                                val month = cal.get(Calendar.MONTH)
                                val day = cal.get(Calendar.DAY_OF_MONTH)

                                // The picker opens on the current date, read at the moment of the
                                // tap. The field's existing text is not used.
                                val mDatePicker = DatePickerDialog(
                                    context,
                                    DatePickerDialog.OnDateSetListener { view, selectedyear, selectedmonth, selectedday ->
                                        val monthh = selectedmonth + 1
                                        // The picker's month is zero-based, hence the +1. Written
                                        // as yyyy-MM-dd, the form updatePartnerCloseDate takes.
                                        partnerClosedDate.setText(String.format("%d-%02d-%02d", selectedyear, monthh, selectedday))
                                    }, year, month, day
                                )
                                mDatePicker.show()
                                // Returning true consumes the event, so the field does not also
                                // move the cursor or open the keyboard for that tap.
                                return@setOnTouchListener true
                            }
                        }

                    // Any other touch returns false, so normal text editing still works and a date
                    // can be typed by hand.
                    return@setOnTouchListener false
                }
            }

            // refList is created but never read in this method.
            var refList = ArrayList<String>()
            var stageList = ArrayList<String>()
            // The placeholder keeps index 0 of the stage spinner as a "none chosen" entry;
            // StageData adds it again after clearing the list.
            stageList.add("Select Stage")
            stageText.text = modelRenewalList.stage
            // Starts an asynchronous request that refills stageList in place. If the stage dialog
            // opens before the reply arrives, its spinner shows only the placeholder.
            StageData(stageList, itemView.context!!, modelRenewalList.id.toString())

            // The date is read once per bind. Every date picker in the stage dialog opens on this
            // date, even if the dialog is opened later.
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)

            assignedTo.text = modelRenewalList.assignedTo
            endUser.text = modelRenewalList.endUser
            endUserAddress.text = modelRenewalList.endUserAddress
            endUserContact.text = modelRenewalList.endUserContact
            contactLicenseEmail.text = modelRenewalList.contactLicenceEmail
            phone.text = modelRenewalList.phone
            qty.text = modelRenewalList.quantity
            stage.text = modelRenewalList.stage
            submittedBy.text = modelRenewalList.created_by
            licenseNumber.text = modelRenewalList.license_key
            licenseEndDate.text = modelRenewalList.license_end_date
            caller.text = modelRenewalList.caller
            companyName.text = modelRenewalList.company_name
            createdDate.text = modelRenewalList.created_date
            statusTxt.text = modelRenewalList.status
            // The stored close date is shown as it comes from the model; the close-date dialog
            // does not update this text after a save.
            closeDate.text = modelRenewalList.partner_close_date

            // A product value equal to the literal "e" hides the label; any other value, including
            // an empty one, is shown.
            if (modelRenewalList.product == "e") {
                productName.visibility = View.GONE
            } else {
                productName.visibility = View.VISIBLE
                productName.text = modelRenewalList.product
            }

            // Uses the same literal "e" rule for the product type label.
            if (modelRenewalList.product_type == "e") {
                productType.visibility = View.GONE
            } else {
                productType.visibility = View.VISIBLE
                productType.text = modelRenewalList.product_type
            }
            // A tap anywhere on the row goes to ViewRenewalClickListener with this row's model.
            // Taps on the close-date text and on the status row are handled by their own listeners
            // instead.
            itemView.setOnClickListener(ViewRenewalClickListener(modelRenewalList))
            // Each tap builds the whole stage dialog again from scratch, so nothing typed in an
            // earlier dialog carries over.
            statusRow.setOnClickListener {
                val context = itemView.context

                val builder = AlertDialog.Builder(context)
                val inflater = LayoutInflater.from(context)
                builder.setTitle("UPDATE STAGE STATUS")
                val dialogView = inflater.inflate(R.layout.stage_status_update, null)
                builder.setView(dialogView)

                // spinner data  Start
                val stageSpinner = dialogView.findViewById(R.id.stageSpinnerSpinnerId) as Spinner
                // The ArrayAdapter keeps stageList as its backing list, so any names StageData has
                // added by now are shown.
                val statageaSpinner = ArrayAdapter(context, R.layout.spinner_item, stageList)
                statageaSpinner.setDropDownViewResource(R.layout.spinner_item)
                stageSpinner.adapter = statageaSpinner
                // spinner data End

                // spinner change listener Start
                val ifGrantedaccessSpinner = dialogView.findViewById(R.id.ifGrantedaccessSpinner) as Spinner
                // This local list hides the adapter's list property inside this lambda. It is
                // cleared and refilled below and then used by a second adapter, so both spinners
                // show the same three choices from one list object.
                var list = ArrayList<String>()
                list.add("Select")
                list.add("Yes")
                list.add("No")
                val adapterTemp = ArrayAdapter(context, R.layout.spinner_item, list)
                adapterTemp.setDropDownViewResource(R.layout.spinner_item)
                ifGrantedaccessSpinner.adapter = adapterTemp
                // end

                // ---------------sub spinner stage---------------

                val subStagelist = ArrayList<String>()
                // subStagelist holds only its placeholder until subStageData's reply replaces its
                // contents and gives this spinner a new adapter.
                val subStagestageSpinner = dialogView.findViewById(R.id.subStageSpinnerId) as Spinner
                val subStageSpinnerLinerId = dialogView.findViewById<LinearLayout>(R.id.subStageSpinnerLinerId)
                // This uses the same view id as ifGrantedaccessSpinner, so statusSpinner and
                // ifGrantedaccessSpinner are the same spinner under two names.
                val statusSpinner = dialogView.findViewById(R.id.ifGrantedaccessSpinner) as Spinner
                val goodAcadamySpinner = dialogView.findViewById(R.id.ifGrantedaccessGAAsSpinner) as Spinner
                val ifGrantedaccessGALinerLayout = dialogView.findViewById<LinearLayout>(R.id.ifGrantedaccessGALinerLayout)

                // The adapter is set to null before the list is changed, so the spinner does not
                // keep an adapter over a list that is being rebuilt.
                subStagestageSpinner.adapter = null
                subStagelist.clear()
                subStagelist.add("Select Sub Stage")

                // The list is cleared and refilled with the same three items, which leaves
                // adapterTemp's data the same as before.
                goodAcadamySpinner.adapter = null
                list.clear()
                list.add("Select")
                list.add("Yes")
                list.add("No")
                // The spinner for the GA section also starts on "Select", so its amount fields
                // stay hidden until "Yes" is chosen.
                val adapterTempGA = ArrayAdapter(context, R.layout.spinner_item, list)
                adapterTempGA.setDropDownViewResource(R.layout.spinner_item)
                goodAcadamySpinner.adapter = adapterTempGA

                    // These lines set the starting layout: the SDEA section and the regular
                    // sub-stage row are hidden, while the GA sub-stage row and (at the end of this
                    // block) the GA section are shown.
                    ifGrantedaccessGALinerLayout.visibility = View.GONE
                    val ifGrantedaccessSDEALinerLayout = dialogView.findViewById<LinearLayout>(R.id.ifGrantedaccessSDEALinerLayout)
                    ifGrantedaccessSDEALinerLayout.visibility = View.GONE

                    // GA amount Start
                    val goodAcadamyYes = dialogView.findViewById<LinearLayout>(R.id.goodAcadamyYesId)
                    val gaAmountFirst = dialogView.findViewById<TextInputEditText>(R.id.gaAmountFirstId)
                    val gaAmountSecond = dialogView.findViewById<TextInputEditText>(R.id.gaAmountSecondId)
                    val gaAmountThird = dialogView.findViewById<TextInputEditText>(R.id.gaAmountThirdId)
                    val gaAmountFourth = dialogView.findViewById<TextInputEditText>(R.id.gaAmountFourId)
                    val gaAmountFifth = dialogView.findViewById<TextInputEditText>(R.id.gaAmountFifthId)
                    val gaAmountSixth = dialogView.findViewById<TextInputEditText>(R.id.gaAmountSixId)

                    // GA date Start
                    val subStageSpinnerLinerIdGA = dialogView.findViewById<LinearLayout>(R.id.subStageSpinnerLinerIdGA)
                    // The regular sub-stage spinner row starts hidden; only the status listener
                    // below shows it again.
                    subStageSpinnerLinerId.visibility = View.GONE
                    subStageSpinnerLinerIdGA.visibility = View.VISIBLE
                    val gaDate1Ed = dialogView.findViewById<EditText>(R.id.gaDate1EdId)
                    val gaDate2Ed = dialogView.findViewById<EditText>(R.id.gaDate2EdId)
                    val gaDate3Ed = dialogView.findViewById<EditText>(R.id.gaDate3EdId)
                    val gaDate4Ed = dialogView.findViewById<EditText>(R.id.gaDate4EdId)
                    val gaDate5Ed = dialogView.findViewById<EditText>(R.id.gaDate5EdId)
                    val gaDate6Ed = dialogView.findViewById<EditText>(R.id.gaDate6EdId)

                    val gaFirstStage = dialogView.findViewById<TextView>(R.id.gaFirstStageId)

                    // Each of the six date fields opens its own picker on the bind-time date and
                    // writes only to its own field.
                    gaDate1Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            // The month is unpadded and no leading zero is added, so day 5 of the
                            // third month gives "5/3/" followed by the year. This is a different
                            // form from the close date's yyyy-MM-dd.
                            gaDate1Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }

                    gaDate2Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            gaDate2Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }

                    gaDate3Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            gaDate3Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }

                    gaDate4Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            gaDate4Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }

                    gaDate5Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            gaDate5Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }

                    gaDate6Ed.setOnClickListener {
                        val mDatePicker = DatePickerDialog(context, DatePickerDialog.OnDateSetListener
                        { view, selectedyear, selectedmonth, selectedday ->
                            val monthh = selectedmonth + 1
                            gaDate6Ed.setText(selectedday.toString() + "/" + monthh + "/" + selectedyear)

                        }, year, month, day)
                        mDatePicker.show()
                    }


                    // The GA section is shown here after being hidden above. This is its state
                    // until the status spinner's first selection callback runs.
                    ifGrantedaccessGALinerLayout.visibility = View.VISIBLE
                    // The model's sub stage, turned into a string, is shown as the current GA
                    // stage, and SAVE later sends it as the "stage" parameter.
                    var gaSubStageName = modelRenewalList.subStage.toString()
                    gaFirstStage.text = gaSubStageName


                // Shows the six date and amount fields only while this spinner's selection is
                // exactly "Yes"; "Select" and "No" both hide them.
                goodAcadamySpinner.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        try {
                            // The comparison is to the displayed item text, so renaming the "Yes"
                            // entry where the list is built would stop this branch from ever
                            // running.
                            if (goodAcadamySpinner.selectedItem.toString() == "Yes") {
                                goodAcadamyYes.visibility = View.VISIBLE
                            } else {
                                goodAcadamyYes.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Toast.makeText(context, "Yes NO" + e.printStackTrace(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                }// Good Academy AMount END


                // SUB stage Data
                subStageData(context, modelRenewalList.stage.toString(), subStagelist, subStagestageSpinner, modelRenewalList.id.toString(), modelRenewalList.subStage.toString())

                // The subStageData request has just been queued, so the sub-stage spinner may
                // still hold only its placeholder when this listener first runs.
                statusSpinner.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {

                    // Every selection first hides all five sections and then shows only those that
                    // suit the choice, so leftovers from an earlier choice never stay on screen.
                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        try {
                            subStageSpinnerLinerId.visibility = View.GONE
                            subStageSpinnerLinerIdGA.visibility = View.GONE
                            ifGrantedaccessGALinerLayout.visibility = View.GONE
                            ifGrantedaccessSDEALinerLayout.visibility = View.GONE
                            goodAcadamyYes.visibility = View.GONE


                            // "Yes" shows the SDEA section and the regular sub-stage row. Two
                            // specific product values then replace that layout: one switches to
                            // the GA sub-stage row and GA section, the other restores the regular
                            // layout.
                            if (statusSpinner.selectedItem.toString() == "Yes") {
                                ifGrantedaccessSDEALinerLayout.visibility = View.VISIBLE
                                subStageSpinnerLinerId.visibility = View.VISIBLE
                                // Products are matched by exact text. A product that matches
                                // neither value keeps the default layout set just above.
                                if (modelRenewalList.product == "Good Academy") {
                                    subStageSpinnerLinerId.visibility = View.GONE
                                    subStageSpinnerLinerIdGA.visibility = View.VISIBLE
                                    ifGrantedaccessSDEALinerLayout.visibility = View.GONE

                                    ifGrantedaccessGALinerLayout.visibility = View.VISIBLE
                                }
                                if (modelRenewalList.product == "3D Works") {
                                    subStageSpinnerLinerId.visibility = View.VISIBLE
                                    subStageSpinnerLinerIdGA.visibility = View.GONE
                                    ifGrantedaccessGALinerLayout.visibility = View.GONE
                                    ifGrantedaccessSDEALinerLayout.visibility = View.VISIBLE
                                }
                            } else if (statusSpinner.selectedItem.toString() == "No") {
                                // "No" and the "Select" placeholder hide the same sections, so in
                                // practice these two branches behave the same.
                                ifGrantedaccessSDEALinerLayout.visibility = View.GONE
                                goodAcadamyYes.visibility = View.GONE
                                ifGrantedaccessGALinerLayout.visibility = View.GONE
                            } else {
                                ifGrantedaccessSDEALinerLayout.visibility = View.GONE
                                goodAcadamyYes.visibility = View.GONE
                                ifGrantedaccessGALinerLayout.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Toast.makeText(context, "Error" + e.printStackTrace(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }
                }


                builder.setNegativeButton("Close", { _, _ -> })


                // The estimated-close field is looked up only when SAVE runs. Its text is sent as
                // "order_price".
                builder.setPositiveButton("SAVE", { _, _ ->
                    val estimatedTxt = dialogView.findViewById(R.id.estimatedCloseDate) as TextInputEditText
                    // The Yes/No status decides which values are sent; the GA spinner's own choice
                    // is always sent as "yesno".
                    val statusString = statusSpinner.selectedItem.toString()

                    // If both the status and the GA spinner are "Yes", all six dates and amounts
                    // are sent. If the status is "Yes" but the GA spinner is not, all twelve are
                    // sent as empty strings.
                    if (statusString == "Yes") {
                        var gaDate1 = ""
                        var gaDate2 = ""
                        var gaDate3 = ""
                        var gaDate4 = ""
                        var gaDate5 = ""
                        var gaDate6 = ""

                        var gaAmount1 = ""
                        var gaAmount2 = ""
                        var gaAmount3 = ""
                        var gaAmount4 = ""
                        var gaAmount5 = ""
                        var gaAmount6 = ""

                        if (goodAcadamySpinner.selectedItem.toString() == "Yes") {
                            gaDate1 = gaDate1Ed.text.toString()
                            gaDate2 = gaDate2Ed.text.toString()
                            gaDate3 = gaDate3Ed.text.toString()
                            gaDate4 = gaDate4Ed.text.toString()
                            gaDate5 = gaDate5Ed.text.toString()
                            gaDate6 = gaDate6Ed.text.toString()

                            gaAmount1 = gaAmountFirst.text.toString()
                            gaAmount2 = gaAmountSecond.text.toString()
                            gaAmount3 = gaAmountThird.text.toString()
                            gaAmount4 = gaAmountFourth.text.toString()
                            gaAmount5 = gaAmountFifth.text.toString()
                            gaAmount6 = gaAmountSixth.text.toString()
                        }

                        // The arguments go in by position: the model's sub stage fills the stage
                        // parameter and the Yes/No status fills the sub-stage parameter, so the
                        // server gets them under "stage" and "sub_stage".
                        updateStageSpinner(modelRenewalList.id.toString(), gaSubStageName, context, statusSpinner.selectedItem.toString(),gaDate1,gaDate2,gaDate3,gaDate4,gaDate5,gaDate6,gaAmount1,gaAmount2,gaAmount3,gaAmount4,gaAmount5,gaAmount6, estimatedTxt.text.toString(),goodAcadamySpinner.selectedItem.toString())
                    } else {
                        // For any other status, the six date fields are still sent as typed, while
                        // all six amounts are sent as empty strings.
                        updateStageSpinner(modelRenewalList.id.toString(), gaSubStageName, context, statusSpinner.selectedItem.toString(),gaDate1Ed.text.toString(),gaDate2Ed.text.toString(),gaDate3Ed.text.toString(),gaDate4Ed.text.toString(),gaDate5Ed.text.toString(),gaDate6Ed.text.toString(), "","","","","","", estimatedTxt.text.toString(),goodAcadamySpinner.selectedItem.toString())
                    }

                })

                // Both buttons close the dialog after their handler runs; the row is not refreshed
                // when a save succeeds.
                val dialog = builder.create()
                dialog.show()


            }

            // status must not be null, because trim and startsWith are called on it directly.
            val status = modelRenewalList.status

            // The stage label is hidden for the statuses matched exactly or by substring here and
            // for an empty status; every other status shows it.
            if (status.trim() == "Pending") {
                stageText.visibility = View.INVISIBLE
            } else if (status.trim() == "Re-Submission Required") {
                stageText.visibility = View.INVISIBLE
            } else if (status.trim().contains("Unqualified") || status.contains("On-Hold") || status == "") {
                stageText.visibility = View.INVISIBLE
            } else {
                stageText.visibility = View.VISIBLE
            }

            // Only the close-date icon depends on this check. For a status starting with "Expired"
            // the icon is hidden, but the text can still be tapped.
            if (status.startsWith("Expired")) {
                closeDateImg.visibility = View.GONE
            } else {
                closeDateImg.visibility = View.VISIBLE
            }
        }

        /**
         * Refills stateList in place with the stage names from the reply. The list passed in is
         * the one the stage dialog's adapter uses, so it must stay the same object.
         */
        fun StageData(stateList: ArrayList<String>, context: Context, id: String) {

            // The ErrorListener is empty, so a network failure leaves the list as it was, with
            // only its placeholder on a first bind.
            val stringRequest = object : StringRequest(
                Request.Method.POST, Url.stageProductList, Response.Listener<String> { response ->
                    try {
                        val obj = JSONObject(response)
                        // A reply whose "response" is not "success" leaves the list untouched, and
                        // a reply missing the key throws JSONException, which is caught below.
                        if (obj.getString("response") == "success") {

                            val jsonArray = obj.getJSONArray("data")
                            // The list is cleared and the placeholder added again before
                            // appending, so repeated replies do not build up duplicate names.
                            stateList.clear()
                            stateList.add("Select Stage")
                            for (i in 0..jsonArray.length() - 1) {
                                val obj1 = jsonArray.getJSONObject(i)
                                val stage_name = obj1.getString("stage_name").toString()
                                stateList.add(stage_name)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->  })
            {
                // Volley calls getParams when it sends the request, not when the request is built.
                // The auth key and value both come from string resources.
                override fun getParams(): MutableMap<String, String>? {
                    val params = HashMap<String, String>()
                    params.put(context.getString(R.string.auth), context.getString(R.string.mobileApiCorelDr))
                    params["lead_id"] = id
                    return params
                }
            }

            //adding the string request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

        }

        /**
         * The arguments go straight into the form fields named below; the parameter names
         * stageSpinner and subStage describe the callers' values only as far as those are passed
         * in that order.
         */
        fun updateStageSpinner(id: String, stageSpinner: String, context: Context, subStage: String, date1:String , date2: String,date3:String,date4: String, date5: String,date6: String, amount1:String,amount2:String,amount3:String,amount4:String,amount5:String,amount6:String, orderPrice: String,yesno:String) {
            // The session object is created here but not used by this request.
            val session = SessionManager(context)
            //creating a string request to send request to the url
            val stringRequest = object : StringRequest(Request.Method.POST, Url.updateStage,
                Response.Listener<String> { response ->
                    try {
                        // Whatever the result, the server's "msg" is shown as a toast. A reply
                        // without "msg" throws and is only logged.
                        val obj = JSONObject(response)
                        context.toast(obj.getString("msg"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error -> context.toast("Please check your internet connection") }) {
                // All eighteen form fields are always sent, so empty strings reach the server for
                // any values that were not filled in.
                override fun getParams(): MutableMap<String, String>? {
                    val params = HashMap<String, String>()
                    params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
                    params["lead_id"] = id
                    // The value sent as "stage" is whatever was passed as stageSpinner. From the
                    // dialog, that is the model's sub stage.
                    params["stage"] = stageSpinner
                    params["sub_stage"] = subStage
                    params["order_price"] = orderPrice
                    params["date1"] = date1
                    params["date2"] = date2
                    params["date3"] = date3
                    params["date4"] = date4
                    params["date5"] = date5
                    params["date6"] = date6
                    params["amount1"] = amount1
                    params["amount2"] = amount2
                    params["amount3"] = amount3
                    params["amount4"] = amount4
                    params["amount5"] = amount5
                    params["amount6"] = amount6
                    params["yesno"] = yesno
                    return params
                }
            }

            //adding the string request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
        }

        /**
         * stageName is the stage name posted as "stage_name".
         */
        fun subStageData(context: Context, stageName: String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner, id: String, subStage: String) {
            // The reply replaces the spinner's adapter, so the selection shown in the spinner is
            // reset to what the code below sets.
            val stringRequest = object : StringRequest(Request.Method.POST, Url.subStageProductList,
                Response.Listener<String> { response ->
                    try {
                        val obj = JSONObject(response)
                        // Only a "success" reply changes the spinner; anything else leaves the
                        // placeholder-only list that the caller built.
                        if (obj.getString("response") == "success") {
                            val jsonArray = obj.getJSONArray("data")
                            subStageList.clear()
                            subStageList.add("Select Sub Stage")
                            for (i in 0..jsonArray.length() - 1) {
                                subStageList.add(jsonArray.getJSONObject(i).getString("sub_stage_name").toString())
                            }
                            // A new adapter is created, because the list was changed after the
                            // spinner's earlier adapter was removed.
                            val subStageAdapter = ArrayAdapter(context, R.layout.spinner_item, subStageList)
                            subStageAdapter.setDropDownViewResource(R.layout.spinner_item)
                            subStagestageSpinner.adapter = subStageAdapter
                            // getPosition gives -1 when the current sub stage is not in the list.
                            // In that case the spinner stays on the placeholder at index 0.
                            val selected = subStageAdapter.getPosition(subStage)
                            if (selected >= 0) {
                                subStagestageSpinner.setSelection(selected)
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error -> context.toast("Please check your internet connection") }) {
                override fun getParams(): MutableMap<String, String>? {
                    val params = HashMap<String, String>()
                    params[context.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
                    params["stage_name"] = stageName
                    params["lead_id"] = id
                    return params
                }
            }
            //adding the string request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
        }

        /**
         * Sends the typed close date for this id as "orderId". On success it restarts the main
         * screen on the renewal list.
         */
        fun ChangeCloseDate(id: String, context: Context?, closeDate: String) {
            // The context is nullable here, so each use goes through a safe call, except the
            // intent and the params map, which force it with !!.
            val stringRequest = object : StringRequest(Request.Method.POST, Url.updatePartnerCloseDate,
                Response.Listener<String> { response ->
                    try {
                        val obj = JSONObject(response)
                        context?.toast(obj.getString("msg"))
                        // Success is read from the "responce" key. If a reply lacks that key, a
                        // JSONException is thrown and caught below, after the toast has already
                        // been shown.
                        if (obj.getString("responce") == "success") {
                            val intent = Intent(context!!, FragmentMainActivity::class.java)
                            intent.putExtra("fragName", context.getString(R.string.RenewalLeads))
                            // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP
                            // drops screens above an existing instance so the renewal list reloads.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context?.startActivity(intent)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error -> context?.toast("Please check your internet connection") }) {
                override fun getParams(): MutableMap<String, String>? {
                    val params = HashMap<String, String>()
                    // The auth pair is read from resources when the request is sent, so the
                    // context must still be usable at that moment.
                    params[context!!.getString(R.string.auth)] = context.getString(R.string.mobileApiCorelDr)
                    //creating parameters
                    params["partner_close_date"] = closeDate
                    params["orderId"] = id
                    // The full parameter map, including the auth pair, is written to the debug log
                    // under the tag "leadclosedate".
                    Log.d("leadclosedate", "" + params)
                    return params

                }
            }

            //adding the string request to request queue
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

        }
    }
}
