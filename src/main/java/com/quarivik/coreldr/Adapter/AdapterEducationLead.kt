/*
 * Shows a list of education leads in a RecyclerView, one row per ModelEducation, and lets the user
 * change a lead's partner close date or stage from its row. onBindViewHolder hands each model to
 * ViewHolder.bindItems, which fills the text views, wires the click listeners and queues a request
 * for that lead's stage list. A close-date pick is posted at once through ChangeCloseDate. The
 * stage dialog fetches sub-stages through subStageData each time a stage is chosen, and sends the
 * update through updateStageSpinner when confirmed. All requests go through the shared
 * VolleySingleton queue, and separate listener classes handle their replies and errors.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelEducation
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast

import java.util.Calendar

/**
 * The list is read on every bind and count, so when its contents change, the owner must notify the
 * adapter before the rows refresh.
 */
class AdapterEducationLead(val context: Context,var list: ArrayList<ModelEducation>): RecyclerView.Adapter<AdapterEducationLead.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterEducationLead.ViewHolder {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches row views itself.
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_education_list, parent,false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: AdapterEducationLead.ViewHolder, position: Int) {
       holder.bindItems(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind, so each call looks up the views again, replaces all listeners and
         * queues a fresh stage-list request for this lead; scrolling back to a row fetches its
         * stages again.
         */
        fun bindItems(modelEducation: ModelEducation){
            val addedByTxt: TextView = itemView.findViewById(R.id.addedByTxtId)
            val quantityTxt: TextView = itemView.findViewById(R.id.quantityTxtId)
            val leadTypeTxt: TextView = itemView.findViewById(R.id.leadTypeTxtId)
            val companyNameTxt: TextView = itemView.findViewById(R.id.companyNameTxtId)
            val submissionDateTxt: TextView = itemView.findViewById(R.id.dateOfSubmissionTxtId)
            val productNameTxt: TextView = itemView.findViewById(R.id.productName)
            val productTypeTxt: TextView = itemView.findViewById(R.id.productType)
            val drCodeTxt: TextView = itemView.findViewById(R.id.drcode)
            val orderStsTxt: TextView = itemView.findViewById(R.id.status)
            val orderStageTxt: TextView = itemView.findViewById(R.id.stage)
            val orderCloseDateTxt: TextView = itemView.findViewById(R.id.closeDate)
            val orderCallerTxt: TextView = itemView.findViewById(R.id.callerNAme)
            val stageRowLayout: LinearLayout = itemView.findViewById(R.id.statgeRowLinerId)
            val closeDateImg: ImageView = itemView.findViewById(R.id.closeDateImgId)


            drCodeTxt.text=modelEducation.dr_code
            addedByTxt.text=modelEducation.submit_by
            quantityTxt.text=modelEducation.quantity
            leadTypeTxt.text=modelEducation.lead_type
            companyNameTxt.text=modelEducation.company_name
            orderStsTxt.text=modelEducation.status
            orderStageTxt.text=modelEducation.stage
            orderCloseDateTxt.text=modelEducation.partner_close_date
            orderCallerTxt.text=modelEducation.caller
            productNameTxt.text=modelEducation.product_name
            productTypeTxt.text=modelEducation.product_type
            submissionDateTxt.text=modelEducation.submission_date

            // Tapping the close date opens a picker set to today; the picked date replaces the
            // text and is posted straight away, with no confirm step.
            orderCloseDateTxt.setOnClickListener{
                var calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                DatePickerDialog(itemView.context, DatePickerDialog.OnDateSetListener { _, mYear, mMonth, mDay ->

                    var month = (mMonth+1).toString()
                    // DatePicker months start at 0, so one is added and single digits are padded:
                    // mMonth 2 gives "03" and mDay 7 gives "07", so the text reads year-03-07.
                    val month1 = if (month.length==1){

                        "0$month"
                    }else{
                        month
                    }
                    var day = mDay.toString()
                    val day1 = if (day.length==1||day=="0"){
                        "0$day"
                    }else{
                        day
                    }
                    orderCloseDateTxt.text = "$mYear-${month1}-${day1}"
                    // The string shown on screen is the exact value posted as the new close date,
                    // keyed by this lead's id.
                    ChangeCloseDate(modelEducation.leadsId.toString(),itemView.context,orderCloseDateTxt.text.toString())
                }, year, month, day).show()
            }

            // Sub-stage replies fill this list, and every stage choice in this row's dialogs
            // reuses it.
            val subStageList:ArrayList<String> = ArrayList()
            var stateList:ArrayList<String> = ArrayList()
            // The placeholder sits first; the spinner listener and the confirm check both compare
            // against this exact string.
            stateList.add("Select Stage")
            // Fills stateList asynchronously. The same list object is later handed to the dialog's
            // spinner adapter, so the dialog offers whatever stages have arrived by the time it is
            // built.
            StageData(stateList,itemView.context!!,modelEducation.leadsId.toString())
            // Today's date is taken once at bind time and is the start date for both pickers in
            // the stage dialog.
            val calendar = Calendar.getInstance()
            // Fetch Current Date
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)


            itemView.setOnClickListener(ProductClickListener(modelEducation))


            stageRowLayout.setOnClickListener{
                // A new full-screen dialog is built on every tap, so its views start fresh and
                // nothing carries over from an earlier opening.
                val dialog = Dialog(itemView.context!!,android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.update_stage_dialog)
                val cancelBtn: ImageView = dialog.findViewById(R.id.imgBTnLead)
                val stageSpinnerLayout: LinearLayout = dialog.findViewById(R.id.stageSpinnerLayout)
                val stageSpinner: AppCompatSpinner = dialog.findViewById(R.id.stageSpinner)
                val subStageSpinner: AppCompatSpinner = dialog.findViewById(R.id.stageSpinnerLayoutspr)
                // The sub-stage spinner itself is what gets hidden and shown; no separate wrapper
                // layout is toggled.
                val subStageSpinnerLayout: View = subStageSpinner
                val subStageTxt: TextView = dialog.findViewById(R.id.subStageTxtLead)
                val date0Txt: TextView = dialog.findViewById(R.id.date0TxtId)
                val date1Txt: TextView = dialog.findViewById(R.id.date1TxtId)
                val date1Btn: EditText = dialog.findViewById(R.id.date0BtnId)
                val date2Btn: EditText = dialog.findViewById(R.id.date1BtnId)
                val date2Txt: TextView = dialog.findViewById(R.id.date2TxtId)
                val amount0Txt: TextView = dialog.findViewById(R.id.amount0TxtId)
                val amount1Txt: TextView = dialog.findViewById(R.id.amount1TxtId)
                val amount2Txt: TextView = dialog.findViewById(R.id.amount2TxtId)
                val amount00Btn: EditText = dialog.findViewById(R.id.amount00BtnId)
                val amount01Btn: EditText = dialog.findViewById(R.id.amount01BtnId)
                val amount02Btn: EditText = dialog.findViewById(R.id.amount02BtnId)
                val confirmBtn: Button = dialog.findViewById(R.id.confirmLeadBtn)
                val cancelBtns: Button = dialog.findViewById(R.id.cancelLeadBtn)

                // Each date field opens its own picker, which writes yyyy-MM-dd into that field.
                val fromDatePickerListener = OpenDatePickerListener(itemView.context!!, date1Btn!!,year,month,day!!)
                date1Btn.setOnClickListener(fromDatePickerListener)
                val toDatePickerListener = OpenDatePickerListener(itemView.context!!, date2Btn,year,month,day!!)
                date2Btn.setOnClickListener(toDatePickerListener)
                // The image button and the cancel button both cancel the dialog without sending
                // anything.
                cancelBtn.setOnClickListener(CancelDialogListener(dialog))
                cancelBtns.setOnClickListener(CancelDialogListener(dialog))




                // Starts in the empty state: only the stage spinner is visible, and every date and
                // amount view is hidden and blank.
                stageSpinner.setSelection(0)
                stageSpinnerLayout.visibility=View.VISIBLE
                subStageSpinnerLayout.visibility=View.GONE
                subStageTxt.visibility=View.GONE
                date0Txt.visibility=View.GONE
                date1Txt.visibility=View.GONE
                date2Txt.visibility=View.GONE
                date1Btn.visibility=View.GONE
                date2Btn.visibility=View.GONE
                amount0Txt.visibility=View.GONE
                amount1Txt.visibility=View.GONE
                amount2Txt.visibility=View.GONE
                amount00Btn.visibility=View.GONE
                amount01Btn.visibility=View.GONE
                amount02Btn.visibility=View.GONE
                date1Btn.setText("")
                date2Btn.setText("")
                amount00Btn.setText("")
                amount00Btn.setText("")
                amount01Btn.setText("")
                amount02Btn.setText("")

                // The adapter wraps stateList, the same list that StageData's reply fills in
                // place.
                val adapter = ArrayAdapter(dialog.context!!, android.R.layout.simple_spinner_item,stateList)
                adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                stageSpinner.setAdapter(adapter)
                adapter!!.notifyDataSetChanged()

                // A Spinner reports its first item as selected once it is laid out, so this runs
                // with "Select Stage" when the dialog first appears.
                stageSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        val stageName = parent!!.getItemAtPosition(position)
                        // getItemAtPosition returns the list entry, so == compares its text with
                        // the placeholder string.
                        if (stageName=="Select Stage")
                        {
                            stageSpinnerLayout.visibility=View.VISIBLE
                            subStageSpinnerLayout.visibility=View.GONE
                            subStageTxt.visibility=View.GONE
                            date0Txt.visibility=View.GONE
                            date1Txt.visibility=View.GONE
                            date2Txt.visibility=View.GONE
                            date1Btn.visibility=View.GONE
                            date2Btn.visibility=View.GONE
                            amount0Txt.visibility=View.GONE
                            amount1Txt.visibility=View.GONE
                            amount2Txt.visibility=View.GONE
                            amount00Btn.visibility=View.GONE
                            amount01Btn.visibility=View.GONE
                            amount02Btn.visibility=View.GONE
                            date1Btn.setText("")
                            date2Btn.setText("")
                            amount00Btn.setText("")
                            amount00Btn.setText("")
                            amount01Btn.setText("")
                            amount02Btn.setText("")
                        }

                        else{
                            // Any real stage reveals the sub-stage spinner and asks the server for
                            // that stage's sub-stages, which the response listener loads into
                            // subStageSpinner.
                            subStageSpinnerLayout.visibility=View.VISIBLE
                            subStageTxt.visibility=View.VISIBLE
                            subStageData(
                                itemView.context!!,
                                stageName.toString(),
                                subStageList,
                                subStageSpinner,
                                modelEducation.leadsId.toString(),modelEducation.subStage
                            )
                        }
                    }
                }

                confirmBtn!!.setOnClickListener{
                    // Sends the chosen stage with the two date fields and the three amount fields.
                    // subStage, date3 to date6 and amount4 to amount6 go as empty strings, and the
                    // dialog closes without waiting for the reply.
                    if (stageSpinner!!.selectedItem!="Select Stage"){
                        updateStageSpinner(modelEducation.leadsId.toString(),stageSpinner!!.selectedItem.toString(),itemView.context,"", date1Btn!!.text.toString(),date2Btn!!.text.toString(),"","","","",amount00Btn!!.text.toString(),amount01Btn!!.text.toString(),amount02Btn!!.text.toString(),"","","",modelEducation.order_price.toString(),dialog.context.getString(R.string.yes2))
                        dialog.dismiss()
                    }
                    // While the placeholder is still selected, only a toast appears and the dialog
                    // stays open.
                    if (stageSpinner!!.selectedItem=="Select Stage"){
                        itemView.context.toast("Please select Status")

                    }

                }


                dialog.show()
                // Stretches the shown dialog's window to fill the screen in both directions.
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            }

            // The stage text shows only when the status is not empty, not exactly "Pending", and
            // contains none of "Re-Submission Required", "Unqualified" or "On-Hold". For example,
            // "Lead On-Hold" hides it. A null status also hides it, because null == false is
            // false.
            if (modelEducation.status != "Pending" && modelEducation.status != "Re-Submission Required") {
                if (modelEducation.status?.contains("Re-Submission Required") == false) {
                    if (modelEducation.status?.contains("Unqualified") == false) {
                        if (modelEducation.status?.contains("On-Hold") == false) {
                            if (modelEducation.status != "") {
                                orderStageTxt.visibility = View.VISIBLE
                            } else {
                                orderStageTxt.visibility = View.INVISIBLE
                            }
                        } else {
                            orderStageTxt.visibility = View.INVISIBLE
                        }
                    } else {
                        orderStageTxt.visibility = View.INVISIBLE
                    }
                } else {
                    orderStageTxt.visibility = View.INVISIBLE
                }
            } else {
                orderStageTxt.visibility = View.INVISIBLE
            }


                 // The close-date icon hides only when the status starts with "Expired", as in
                 // "Expired - Lost"; the close-date text stays clickable either way.
                 if (!modelEducation.status!!.startsWith("Expired")){
                    closeDateImg.visibility = View.VISIBLE
                 }else{
                     closeDateImg.visibility = View.GONE
                 }
                 }



        /**
         * The lead id goes out under the orderId key. The response listener toasts the server
         * message and reopens the Leads screen on success, and the error listener toasts on
         * failure.
         */
        internal fun ChangeCloseDate(id: String, context: Context, closeDate:String){
            val changeCloseDateRequest = ChangeCloseDateRequest(
                closeDate,
                id,
                context,
                Request.Method.POST,
                Url.updatePartnerCloseDate,
                ChangeCloseDateResponseListener(context),
                ChangeCloseDateErrorListener(context)
            )
            // If getInstance() yields null, the safe call skips queuing and nothing is sent.
            VolleySingleton.getInstance()?.addToRequestQueue(changeCloseDateRequest)
        }


        /**
         * stageName carries the chosen stage name. The reply fills subStageList and the given
         * spinner, using subStage as passed in.
         */
        fun subStageData(context: Context,stageName: String,subStageList: ArrayList<String>,subStagestageSpinner: Spinner,id: String,subStage:String){


            // The request and the response listener share the same list and spinner, so the reply
            // can fill the list and attach it to the spinner; the error listener also gets the
            // spinner.
            val substageDataRequest = SubStageDataRequest(
                context,
                stageName,
                id,
                subStageList,
                subStagestageSpinner,
                subStage,
                Request.Method.POST,
                Url.subStageProductList,
                SubStageDataResponseListener(
                    subStageList,
                    subStagestageSpinner,
                    context,
                    subStage
                ),
                SubStageDataErrorListener(
                    context,
                    subStagestageSpinner
                )
            )


            VolleySingleton.getInstance()?.addToRequestQueue(substageDataRequest)
        }


        /**
         * Queues a POST for the lead's stages. On success StageDataResponseListener refills
         * stateList in place; StageDataErrorListener does nothing, so on failure the list stays as
         * it was.
         */
        fun StageData(stateList: ArrayList<String>,context: Context,id: String){

            val stageDataRequest = StageDataRequest(
                context,
                id,
                stateList!!,
                Request.Method.POST,
                Url.stageProductList,
                StageDataResponseListener(
                    stateList
                ),
                StageDataErrorListener()
            )
            VolleySingleton.getInstance()?.addToRequestQueue(stageDataRequest)
        }




        /**
         * This parameter order must match what the confirm handler passes. orderPrice receives the
         * model's order_price.
         */
        fun updateStageSpinner(id: String, stageSpinner: String, context: Context, subStage: String, date1: String, date2: String,date3:String,date4:String,date5:String,date6:String, amount1: String, amount2: String, amount3: String, amount4: String, amount5: String, amount6: String, orderPrice: String, yesno: String){
            val sessionManager = SessionManager(context)
            // Arguments reach StageUpdateRequest in a different order from this method's
            // parameters: orderPrice moves ahead of the dates, and the session manager is inserted
            // after the context.
            val updateOrder = StageUpdateRequest(
                context,
                sessionManager,
                id,
                stageSpinner,
                subStage,
                orderPrice,
                date1,
                date2,
                date3,
                date4,
                date5,
                date6,
                amount1,
                amount2,
                amount3,
                amount4,
                amount5,
                amount6,
                yesno,
                Request.Method.POST,
                Url.updateStage,
                StageUpdateSuccessListener(
                    context
                ),
                StageUpdateErrorListener(
                    context
                )
            )
            // The reply is handled by StageUpdateSuccessListener and failures by
            // StageUpdateErrorListener, both given this context.
            VolleySingleton.getInstance()?.addToRequestQueue(updateOrder)
        }


    }


}
