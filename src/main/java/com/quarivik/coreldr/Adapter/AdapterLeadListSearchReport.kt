/*
 * Displays a list of lead records in a RecyclerView and sends the network requests that the row
 * actions use. The adapter inflates item_lead_list for each row and passes the record at that
 * position to ViewHolder.bindItems. bindItems sets texts, colours, visibility and click listeners
 * from the record's status fields and starts a stage-list fetch for that row. Each of the
 * ViewHolder's other request methods builds one Volley POST request with its own success and error
 * listener objects and adds it to the queue from VolleySingleton. Several listener objects created
 * in bindItems receive the holder itself as an argument.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

/**
 * The adapter reads `list` directly in getItemCount and onBindViewHolder. Any change to the list,
 * or a replacement through the var, shows only after the adapter is notified.
 */
class AdapterLeadListSearchReport(var context: Context, var list: ArrayList<ModelLeadList>) :
    RecyclerView.Adapter<AdapterLeadListSearchReport.ViewHolder>() {
    /**
     * Companion members are static, so one set and one TextView are shared by every instance of
     * this adapter and outlive any single list.
     */
    companion object {
        var usageConfirmedUpdateList = HashSet<String>()
        /**
         * lateinit means reading this before something assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var usageConnfirmatoinShow: TextView
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size

    }

    /**
     * The row's data comes straight from list[position]. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val modelLeadList: ModelLeadList = list[position]
        holder.bindItems(modelLeadList)
    }


    /**
     * This is a nested, not inner, class, so it has no reference to the adapter's context or list.
     * Everything it needs arrives as arguments.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, including when a recycled row is reused for another record. Every
         * view property is therefore set on each path so nothing carries over from the previous
         * record.
         */
        fun bindItems(modelLeadList: ModelLeadList) {
            val drCodeTxt = itemView.findViewById<TextView>(R.id.drCodeTxtId)
            val sno = itemView.findViewById<TextView>(R.id.sno)
            val submittedTxt = itemView.findViewById<TextView>(R.id.submittedTxtId)
            val leadTypeTxt = itemView.findViewById<TextView>(R.id.leadTypeTxtId)
            val qtyTxt = itemView.findViewById<TextView>(R.id.qtyTxtId)
            val companyNameTxt = itemView.findViewById<TextView>(R.id.companyNameTxtId)
            val dateOfSubmissionTxt = itemView.findViewById<TextView>(R.id.dateOfSubmissionTxtId)
            val stageTxt = itemView.findViewById<TextView>(R.id.stageTxtId)
            val callerNameTxt = itemView.findViewById<TextView>(R.id.callerNameTxtId)
            val statusTxt = itemView.findViewById<TextView>(R.id.statusTxtId)
            val closeDateTxt = itemView.findViewById<TextView>(R.id.closeDateTxtId)
            val productName = itemView.findViewById<TextView>(R.id.productName)
            val productType = itemView.findViewById<TextView>(R.id.productType)
            val statgeRowLiner = itemView.findViewById<LinearLayout>(R.id.statgeRowLinerId)
            val closeLinerLayout = itemView.findViewById<LinearLayout>(R.id.closeLinerLayout)
            val llleadType = itemView.findViewById<LinearLayout>(R.id.llleadType)
            val bdtolcBtn = itemView.findViewById<ImageView>(R.id.bdtolcBtn)
            val statusLogImg = itemView.findViewById<ImageView>(R.id.statusLogImgId)
            val closeDateImg = itemView.findViewById<ImageView>(R.id.closeDateImgId)

            var llleadtTypeCancel = itemView.findViewById<LinearLayout>(R.id.llleadtTypeCAncel)

            // The cancel row depends only on lc_status being exactly "pending". The convert button
            // needs actual_status "Approved" and a lead type of "BD" or "Incoming", whatever
            // lc_status is.
            if (modelLeadList.lc_status == "pending") {
                llleadtTypeCancel.visibility = View.VISIBLE
                if (modelLeadList.actual_status == "Approved") {
                    if (modelLeadList.leadType == "BD" || modelLeadList.leadType == "Incoming") {
                        bdtolcBtn.visibility = View.VISIBLE
                    } else {
                        bdtolcBtn.visibility = View.GONE
                    }
                } else {
                    bdtolcBtn.visibility = View.GONE
                }
            } else {
                llleadtTypeCancel.visibility = View.GONE
                if (modelLeadList.actual_status == "Approved") {
                    if (modelLeadList.leadType == "BD" || modelLeadList.leadType == "Incoming") {
                        bdtolcBtn.visibility = View.VISIBLE
                    } else {
                        bdtolcBtn.visibility = View.GONE
                    }
                } else {
                    bdtolcBtn.visibility = View.GONE
                }
            }
            // "Drop"/"Turns Negative" and "Need More Validation" set their own colours. An empty
            // or any other action_plan shows black.
            if (modelLeadList.action_plan != "Drop" && modelLeadList.action_plan != "Turns Negative" && modelLeadList.action_plan != "Need More Validation") {
                drCodeTxt.setTextColor(Color.parseColor("#000000"))
                sno.setTextColor(Color.parseColor("#000000"))
                submittedTxt.setTextColor(Color.parseColor("#000000"))
                leadTypeTxt.setTextColor(Color.parseColor("#000000"))
                qtyTxt.setTextColor(Color.parseColor("#000000"))
                companyNameTxt.setTextColor(Color.parseColor("#000000"))
                dateOfSubmissionTxt.setTextColor(Color.parseColor("#000000"))
                statusTxt.setTextColor(Color.parseColor("#000000"))
                callerNameTxt.setTextColor(Color.parseColor("#000000"))
                closeDateTxt.setTextColor(Color.parseColor("#000000"))
                productName.setTextColor(Color.parseColor("#000000"))
                productType.setTextColor(Color.parseColor("#000000"))
            } else
                if (modelLeadList.action_plan == "Drop" || modelLeadList.action_plan == "Turns Negative") {
                    drCodeTxt.setTextColor(Color.parseColor("#8B0000"))
                    sno.setTextColor(Color.parseColor("#8B0000"))
                    submittedTxt.setTextColor(Color.parseColor("#8B0000"))
                    leadTypeTxt.setTextColor(Color.parseColor("#8B0000"))
                    qtyTxt.setTextColor(Color.parseColor("#8B0000"))
                    companyNameTxt.setTextColor(Color.parseColor("#8B0000"))
                    dateOfSubmissionTxt.setTextColor(Color.parseColor("#8B0000"))
                    statusTxt.setTextColor(Color.parseColor("#8B0000"))
                    callerNameTxt.setTextColor(Color.parseColor("#8B0000"))
                    closeDateTxt.setTextColor(Color.parseColor("#8B0000"))
                    productName.setTextColor(Color.parseColor("#8B0000"))
                    productType.setTextColor(Color.parseColor("#8B0000"))
                } else
                    if (modelLeadList.action_plan == "Need More Validation") {
                        drCodeTxt.setTextColor(Color.parseColor("#006400"))
                        sno.setTextColor(Color.parseColor("#006400"))
                        submittedTxt.setTextColor(Color.parseColor("#006400"))
                        leadTypeTxt.setTextColor(Color.parseColor("#006400"))
                        qtyTxt.setTextColor(Color.parseColor("#006400"))
                        companyNameTxt.setTextColor(Color.parseColor("#006400"))
                        dateOfSubmissionTxt.setTextColor(Color.parseColor("#006400"))
                        statusTxt.setTextColor(Color.parseColor("#006400"))
                        callerNameTxt.setTextColor(Color.parseColor("#006400"))
                        closeDateTxt.setTextColor(Color.parseColor("#006400"))
                        productName.setTextColor(Color.parseColor("#006400"))
                        productType.setTextColor(Color.parseColor("#006400"))
                    }
            // A new listener is built per bind with this holder and the current record, so a
            // recycled row never acts on its old record.
            closeDateTxt.setOnClickListener(BindItemsCloseDateClickListener(this, modelLeadList))
            var id = modelLeadList.id
            // `position` here is the ViewHolder's own deprecated layout position. The field is
            // hidden right after being filled.
            sno.setText(position.toString())
            sno.visibility = View.GONE
            drCodeTxt.setText(modelLeadList.drCode)
            submittedTxt.setText(modelLeadList.submitted)
            leadTypeTxt.setText(modelLeadList.leadType)
            qtyTxt.setText(modelLeadList.qty)
            companyNameTxt.setText(modelLeadList.companyName)
            dateOfSubmissionTxt.setText(modelLeadList.dateOfSubmission)
            stageTxt.setText(modelLeadList.stageTxt)
            callerNameTxt.setText(modelLeadList.callerNameTxt)
            statusTxt.setText(modelLeadList.statusTxt)
            closeDateTxt.setText(modelLeadList.closeDate)
            productName.setText(modelLeadList.product)
            productType.setText(modelLeadList.product_type)
            // "Select Stage" is placed first before the fetch, so it stays at index 0. The same
            // list object is filled asynchronously by the StageData request and is also wrapped
            // for StageClick below.
            val stageList = ArrayList<String>()

            stageList.add("Select Stage")

            // Each bind enqueues a fresh stage request for this record's id, so scrolling back to
            // a row fetches again.
            StageData(stageList, itemView.context, modelLeadList.id.toString())
            if ((modelLeadList.statusTxt).startsWith("Expired")) {
                closeDateImg.visibility = View.GONE;
                // The day count is the third space-separated token of the split status text
                if (modelLeadList.statusTxt.split("(").toString().split(" ").getOrNull(2)?.toIntOrNull()?.let { it <= 30 } == true) {
                    statusLogImg.visibility = View.VISIBLE
                    statusTxt.setOnClickListener(BindItemsStatusDateClickListener(this, modelLeadList))
                } else {
                    // Clearing the listener matters because a recycled row may still hold one from
                    // an earlier expired record.
                    statusLogImg.visibility = View.INVISIBLE
                    statusTxt.setOnClickListener(null)
                    // View.setOnClickListener marks a view clickable even when given null, so
                    // clickability has to be switched off afterwards.
                    statusTxt.isClickable = false
                }
            } else {
                closeDateImg.visibility = View.VISIBLE;
                statusTxt.setOnClickListener(null)
                statusTxt.isClickable = false
                statusLogImg.visibility = View.INVISIBLE

            }
            // Today's date is taken at bind time and handed to StageClick. Calendar.MONTH is
            // zero-based, so January is 0.
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // The same listener value is reused for every row rather than built per bind.
            closeLinerLayout.setOnClickListener(BindItemsEmptyClickListener)
            itemView.setOnClickListener(BindItemsProductClickListener(modelLeadList));
            if (modelLeadList.actual_status == "Approved") {
                if (modelLeadList.leadType == "BD" || modelLeadList.leadType == "Incoming") {
                    bdtolcBtn.visibility = View.VISIBLE
                } else {
                    bdtolcBtn.visibility = View.GONE
                }
            } else {
                bdtolcBtn.visibility = View.GONE
            }

            // The stage list passed here is the one the pending StageData request fills. A new
            // empty list is created for each bind for the second wrapped argument.
            statgeRowLiner.setOnClickListener(StageClick(
                this,
                modelLeadList,
                ref(stageList),
                year,
                month,
                day,
                ref(ArrayList<String>())
            ))



            // INVISIBLE keeps the stage text's space in the layout, unlike GONE. The checks are
            // case-sensitive. "Re-Submission Required" is caught only by the exact match, while
            // the contains check needs "Resubmission" spelled as written. Example: "Expired (12
            // days)" matches none of them and is non-empty, so the stage shows.
            if (modelLeadList.statusTxt == "Pending" || modelLeadList.statusTxt == "Re-Submission Required") {
                stageTxt.visibility = View.INVISIBLE
            } else if (modelLeadList.statusTxt.contains("Resubmission")) {
                stageTxt.visibility = View.INVISIBLE
            } else if (modelLeadList.statusTxt.contains("Unqualified")) {
                stageTxt.visibility = View.INVISIBLE
            } else if (modelLeadList.statusTxt.contains("On-Hold")) {
                stageTxt.visibility = View.INVISIBLE
            } else if ((modelLeadList.statusTxt != "")) {
                stageTxt.visibility = View.VISIBLE
            } else {
                stageTxt.visibility = View.INVISIBLE
            }
        }

        /**
         * Sends the new close date and the record id by POST to the partner close-date endpoint.
         * Because of the safe call, nothing is sent if getInstance() returns null.
         */
        internal fun ChangeCloseDate(id: String, context: Context, closeDate: String) {

            val saveToUrl =
                ChangeCloseDateRequest(
                    closeDate,
                    id,
                    context,
                    Request.Method.POST,
                    Url.updatePartnerCloseDate,
                    ChangeCloseDateSuccessListener(context),
                    ChangeCloseDateErrorListener(context)
                )
            VolleySingleton.getInstance()?.addToRequestQueue(saveToUrl)
        }

        private fun productInsert(orderId: String) {
            TODO("not implemented")
        }


        /**
         * Posts the stage name and id to the sub-stage endpoint. The response listener gets the
         * list to fill, the spinner and the currently selected sub-stage. The error listener gets
         * the spinner as well.
         */
        fun subStageData(
            context: Context,
            stageName: String,
            subStageList: ArrayList<String>,
            subStagestageSpinner: Spinner,
            id: String,
            subStage: String
        ) {

            val subStageRequest =
                SubStageDataRequest(
                    context,
                    stageName,
                    id,
                    subStageList,
                    subStagestageSpinner,
                    subStage,
                    Request.Method.POST,
                    Url.subStageProductList,
                    SubStageDataResponseListener(subStageList, subStagestageSpinner, context, subStage),
                    SubStageDataErrorListener(context, subStagestageSpinner)
                )
            VolleySingleton.getInstance()?.addToRequestQueue(subStageRequest)
        }

        /**
         * The list passed in goes to both the request and its success listener. Whatever the
         * response adds appears in that same list object after bindItems has returned.
         */
        fun StageData(stateList: ArrayList<String>, context: Context, id: String) {

            val stageRequest =
                StageDataRequest(
                    context,
                    id,
                    stateList,
                    Request.Method.POST,
                    Url.stageProductList,
                    StageDataSuccessListener(stateList),
                    StageDataErrorListener()
                )
            VolleySingleton.getInstance()?.addToRequestQueue(stageRequest)
        }

        /**
         * Posts only the record id to the relog endpoint. Each outcome is handled by a listener
         * built with the given context.
         */
        fun updateStatusDate(id: String, context: Context) {

            val saveToUrl =
                UpdateStatusDateRequest(
                    context,
                    id,
                    Request.Method.POST,
                    Url.relogLead,
                    UpdateStatusDateSuccessListener(context),
                    UpdateStatusDateErrorListener(context)
                )
            VolleySingleton.getInstance()?.addToRequestQueue(saveToUrl)
        }

        /**
         * Posts the conversion details to the BD-to-LC endpoint. The request constructor takes
         * these values in a different order than this method's parameters (lead details first,
         * then reason, visitDone and usageConfirmatoin). Any change to either signature must keep
         * the mapping aligned.
         */
        fun updateLeadType(
            id: String,
            context: Context,
            visitDone: String,
            usageConfirmatoin: String,
            reason: String,
            leadType: String,
            companyName: String,
            submittedBy: String,
            partnerName: String,
            senderId: String
        ) {

            val saveToUrl =
                UpdateLeadTypeRequest(
                    context,
                    id,
                    leadType,
                    companyName,
                    submittedBy,
                    partnerName,
                    senderId,
                    reason,
                    visitDone,
                    usageConfirmatoin,
                    Request.Method.POST,
                    Url.convertBDToLC,
                    UpdateLeadTypeSuccessListener(context),
                    UpdateLeadTypeErrorListener(context)
                )
            VolleySingleton.getInstance()?.addToRequestQueue(saveToUrl)
        }

        /**
         * Posts the id and senderId to the notification-delete endpoint.
         */
        fun cancelLeadType(id: String, context: Context, senderId: String) {

            val saveToUrl =
                CancelLeadTypeRequest(
                    context,
                    id,
                    senderId,
                    Request.Method.POST,
                    Url.deleteNotification,
                    CancelLeadTypeResponseListener(context),
                    CancelLeadTypeErrorListener(context)
                )
            VolleySingleton.getInstance()?.addToRequestQueue(saveToUrl)
        }

        /**
         * Six date and amount pairs are passed through as separate strings. orderPrice moves to
         * just after subStage in the request's argument list, and yesno goes last.
         */
        fun updateStageSpinner(
            id: String,
            stageSpinner: String,
            context: Context,
            subStage: String,
            date1: String,
            date2: String,
            date3: String,
            date4: String,
            date5: String,
            date6: String,
            amount1: String,
            amount2: String,
            amount3: String,
            amount4: String,
            amount5: String,
            amount6: String,
            orderPrice: String,
            yesno: String
        ) {

            // A new SessionManager is built from the given context on each call and handed to the
            // request.
            val sessionManager = SessionManager(context)
            val saveStage = UpdateStageSpinnerRequest(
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
                Url.updateStage, UpdateStageSpinnerSuccessListener(context), UpdateStageSpinnerErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(saveStage)

        }
    }
}
