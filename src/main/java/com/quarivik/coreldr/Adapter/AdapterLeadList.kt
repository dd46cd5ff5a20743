/*
 * Shows a list of lead records in a RecyclerView and sends the network calls that act on a single
 * lead. The adapter creates one ViewHolder per visible row, and bindItems fills that row from one
 * ModelLeadList. Binding sets the text colour from action_plan and shows or hides buttons based on
 * the status fields. It also attaches click listeners that receive the holder and the bound model,
 * and it starts a stage-list request for the row. The holder's other methods each build an
 * anonymous POST request with its own success and error listeners and queue it through
 * VolleySingleton.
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

import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

/**
 * The adapter keeps a reference to the caller's list, not a copy, and getItemCount reads its size
 * on each call. Any change to that list must be followed by the matching RecyclerView notify call,
 * or the rows shown will not match the data.
 */
class AdapterLeadList(var context: Context, var list :ArrayList<ModelLeadList>): RecyclerView.Adapter<AdapterLeadList.ViewHolder>() {

    /**
     * These fields are static, so every adapter instance and every row shares them. The lateinit
     * ones are not assigned in this class, and reading one before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var designationSpnId: Spinner
        lateinit var roleSpnId: Spinner
        lateinit var usageConfirmation: Spinner
        lateinit var usageConnfirmatoinShow: TextView
        /**
         * A HashSet drops duplicate strings, so adding the same value twice leaves a single entry.
         */
        var usageConfirmedUpdateList = HashSet<String>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the inflated root the parent's layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the list has shrunk without a notify call, this lookup throws
        // IndexOutOfBoundsException.
        holder.bindItems(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up again on every bind, not cached in the holder. Each cast throws if
         * the layout lacks the id or the id belongs to a different view type.
         */
        fun bindItems(modelLeadList: ModelLeadList) {
            val drCodeTxt = itemView.findViewById(R.id.drCodeTxtId) as TextView
            val sno = itemView.findViewById(R.id.sno) as TextView
            val submittedTxt = itemView.findViewById(R.id.submittedTxtId) as TextView
            val leadTypeTxt = itemView.findViewById(R.id.leadTypeTxtId) as TextView
            val qtyTxt = itemView.findViewById(R.id.qtyTxtId) as TextView
            val companyNameTxt = itemView.findViewById(R.id.companyNameTxtId) as TextView
            val dateOfSubmissionTxt = itemView.findViewById(R.id.dateOfSubmissionTxtId) as TextView
            val stageTxt = itemView.findViewById(R.id.stageTxtId) as TextView
            val callerNameTxt = itemView.findViewById(R.id.callerNameTxtId) as TextView
            val statusTxt = itemView.findViewById(R.id.statusTxtId) as TextView
            val closeDateTxt = itemView.findViewById(R.id.closeDateTxtId) as TextView
            val productNameTxt = itemView.findViewById(R.id.productName) as TextView
            val productType = itemView.findViewById(R.id.productType) as TextView

            val statgeRowLiner = itemView.findViewById(R.id.statgeRowLinerId) as LinearLayout
            val close = itemView.findViewById(R.id.closeLinerLayout) as LinearLayout
            val leadTypeLayout = itemView.findViewById(R.id.llleadType) as LinearLayout

            val bdtolcBtn = itemView.findViewById(R.id.bdtolcBtn) as ImageView

            val statusLogImg = itemView.findViewById(R.id.statusLogImgId) as ImageView
            val closeDatHImg = itemView.findViewById(R.id.closeDateImgId) as ImageView

            val llleadtTypeCAncel = itemView.findViewById(R.id.llleadtTypeCAncel) as LinearLayout

            // Only lc_status "pending" shows the cancel layout. In both branches the convert
            // button is shown only when actual_status is exactly "Approved" and leadType is
            // exactly "BD" or "Incoming". These matches are case-sensitive, so "approved" hides
            // the button.
            if (modelLeadList.lc_status == "pending") {
                llleadtTypeCAncel.visibility = View.VISIBLE
                if (modelLeadList.actual_status == "Approved") {
                    if (modelLeadList.leadType ==  "BD" || modelLeadList.leadType ==  "Incoming") {
                        bdtolcBtn.visibility = View.VISIBLE
                    } else {
                        bdtolcBtn.visibility = View.GONE
                    }
                } else {
                    bdtolcBtn.visibility = View.GONE

                }
            } else {
                llleadtTypeCAncel.visibility = View.GONE
                if (modelLeadList.actual_status == "Approved") {
                    if (modelLeadList.leadType ==  "BD" || modelLeadList.leadType ==  "Incoming") {
                        bdtolcBtn.visibility = View.VISIBLE
                    } else {
                        bdtolcBtn.visibility = View.GONE
                    }
                } else {
                    bdtolcBtn.visibility = View.GONE

                }
            }

            // Any action_plan value other than the three coloured ones gets the default black, so
            // a recycled row never keeps the colour from its previous binding.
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
                productNameTxt.setTextColor(Color.parseColor("#000000"))
                productType.setTextColor(Color.parseColor("#000000"))

            } else if (modelLeadList.action_plan == "Drop" || modelLeadList.action_plan == "Turns Negative" ) {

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
                productNameTxt.setTextColor(Color.parseColor("#8B0000"))
                productType.setTextColor(Color.parseColor("#8B0000"))
            } else if (modelLeadList.action_plan == "Need More Validation") {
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
                productNameTxt.setTextColor(Color.parseColor("#006400"))
                productType.setTextColor(Color.parseColor("#006400"))
            }

            // A new listener is built on every bind with this holder and the current model, so a
            // recycled row never acts on the lead it showed before.
            closeDateTxt.setOnClickListener(ChangeCloseDateClickListener(this,modelLeadList))
            val id = modelLeadList.id
            // position here is the holder's own position property at bind time. The text is
            // written, but the view is hidden right after.
            sno.text = position.toString()
            sno.visibility = View.GONE
            drCodeTxt.text = modelLeadList.drCode
            submittedTxt.text = modelLeadList.submitted
            leadTypeTxt.text =  modelLeadList.leadType
            qtyTxt.text = modelLeadList.qty
            companyNameTxt.text = modelLeadList.companyName
            dateOfSubmissionTxt.text = modelLeadList.dateOfSubmission
            stageTxt.text = modelLeadList.stageTxt
            callerNameTxt.text = modelLeadList.callerNameTxt
            statusTxt.text = modelLeadList.statusTxt
            closeDateTxt.text = modelLeadList.closeDate
            productNameTxt.text = modelLeadList.product
            productType.text = modelLeadList.product_type

            // This is a new, empty list on every bind, and it is handed only to the stage click
            // listener.
            val subStageList = ArrayList<String>()

            // Index 0 is the "Select Stage" placeholder. The same list instance goes both to the
            // StageData request and to the stage click listener, so the two share its contents. A
            // request is sent every time a row is bound, including rebinds while scrolling.
            val stageList = ArrayList<String>()
            stageList.add("Select Stage")
            val context1 = itemView.context!!
            StageData(stageList, context1,modelLeadList.id.toString())

            // View.setOnClickListener marks a view clickable even when given null, so clickable is
            // reset afterwards. This clears a status listener left over from an earlier binding of
            // a recycled row.
            statusTxt.setOnClickListener(null)
            statusTxt.isClickable = false
            if (modelLeadList.statusTxt.startsWith("Expired")) {
                closeDatHImg.visibility = View.GONE
                // the third space-separated token holds the number that follows "(" in the status
                val vCount = modelLeadList.statusTxt.split("(").toString().split(" ")

                // Example: "Expired (12 days)" splits into ["Expired ", "12 days)"]. Its toString
                // is "[Expired , 12 days)]", and splitting that on spaces puts "12" at index 2,
                // and 12 <= 30 shows the icon. "Expired(12 days)" leaves "days)]" at index 2,
                // which is not a number, so the null result fails the == true test.
                if (vCount.getOrNull(2)?.toIntOrNull()?.let { it <= 30 } == true) {
                    statusLogImg.visibility = View.VISIBLE
                    statusTxt.setOnClickListener(StatusDateClickListener(this,modelLeadList))
                } else {
                    statusLogImg.visibility = View.INVISIBLE
                }

            } else {
                closeDatHImg.visibility = View.VISIBLE
                statusLogImg.visibility = View.INVISIBLE
            }

            // The date is captured when the row is bound, not when it is clicked. Calendar.MONTH
            // is zero-based, so January is 0.
            val now = Calendar.getInstance()
            val year = now[Calendar.YEAR]
            val month = now[Calendar.MONTH]
            val day = now[Calendar.DAY_OF_MONTH]

            // This replaces any listener a recycled view still holds on the close layout.
            close.setOnClickListener(NoOpClickListener)

            // A click anywhere on the row that is not taken by a child view goes to this listener.
            itemView.setOnClickListener(BindItemsProductClickListener(modelLeadList))



            if (modelLeadList.actual_status == "Approved") {
                if (modelLeadList.leadType ==  "BD" || modelLeadList.leadType ==  "Incoming") {
                    bdtolcBtn.visibility = View.VISIBLE
                } else {
                    bdtolcBtn.visibility = View.GONE
                }
            } else {
                bdtolcBtn.visibility = View.GONE

            }

            bdtolcBtn.setOnClickListener(LeadTypeClickListener(this,modelLeadList))


            llleadtTypeCAncel.setOnClickListener(DeleteClickListener(this,modelLeadList))


            // The stage listener receives the shared stageList, the date captured at bind time and
            // the empty subStageList.
            statgeRowLiner.setOnClickListener(StageUpdateClickListener(this,modelLeadList, stageList, year, month, day, subStageList))

            // INVISIBLE keeps the stage column's space, so the row layout does not shift. The
            // exact matches ("Pending", "Re-Submission Required", the empty string) and the
            // substring matches are all case-sensitive. For example, "Expired (12 days)" leaves
            // the stage visible.
            if (modelLeadList.statusTxt == "Pending" || modelLeadList.statusTxt == "Re-Submission Required" || modelLeadList.statusTxt.contains("Resubmission") || modelLeadList.statusTxt.contains("Unqualified") || modelLeadList.statusTxt.contains("On-Hold") || modelLeadList.statusTxt == "") {
                stageTxt.visibility = View.INVISIBLE
            } else {
                stageTxt.visibility = View.VISIBLE
            }
        }

        /**
         * Like the other request methods below, this one subclasses the request type with an empty
         * body and queues it. Because of the safe call, a null VolleySingleton instance drops the
         * request without any error.
         */
        fun usageConfirmationApi(context: Context) {
            val request = object : UsageConfirmationApiRequest(context, Method.POST, Url.usageConfirmation, UsageConfirmationApiSuccessListener(context), UsageConfirmationApiErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)

        }
        fun RoleApi(context: Context) {
            val request = object : RoleApiStringRequest(context, Method.POST, Url.role, RoleApiSuccessListener(context), RoleApiErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)

        }
        fun DesignationApi(context: Context) {
            val request = object : DesignationApiStringRequest(context, Method.POST, Url.disignationList, DesignationApiSuccessListener(context), DesignationApiErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }



        /**
         * The request constructor takes lastCloseDay before id, the reverse of this method's
         * parameter order.
         */
        fun ChangeCloseDate(id:String,context :Context,lastCloseDay:String) {
            val request = object : ChangeCloseDateRequest(lastCloseDay,id,context, Method.POST, Url.updatePartnerCloseDate, ChangeCloseDateListener(context), ChangeCloseDateErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }


        private fun productInsert(id : String) {
            TODO("not implemented")
        }

        /**
         * The value passed as stageName is handed to SubStageRequest unchanged, alongside id and
         * subStage.
         */
        fun subStageData(
            context: Context,
            stageName: String,
            subStageList: ArrayList<String>,
            subStagestageSpinner: Spinner,
            id: String,
            subStage: String
        ) {
            // subStageList and the spinner go to both the request and the success listener, and
            // the error listener gets the spinner too. This lets both outcomes reach the same
            // spinner.
            val request = object : SubStageRequest(context, stageName, id, subStageList, subStagestageSpinner, subStage,
                Method.POST,
                Url.subStageProductList,
                SubStageResponseListener(subStageList, subStagestageSpinner, context, subStage),
                SubStageErrorListener(context, subStagestageSpinner)
            ) {
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }

        /**
         * StageListener is built around the same list passed to the request, so both work on one
         * instance.
         */
        fun StageData(stateList: ArrayList<String>, context: Context,id:String) {
            val request = object : StageRequest(context,
                id,
                stateList,
                Method.POST,
                Url.stageProductList,
                StageListener(stateList),
                StageErrorListener()
            ) {
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)

        }

        /**
         * Posts the lead id to the relogLead endpoint.
         */
        fun updateStatusDate(id: String, context: Context) {
            val request = object : UpdateStatusDateRequest(context,
                id,
                Method.POST,
                Url.relogLead,
                UpdateStatusDateSuccessListener(context),
                UpdateStatusDateErrorListener(context)
            ) {
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)

        }

        /**
         * The constructor takes its strings in a different order from this method: leadType,
         * companyName, submittedBy, partnerName, senderId, reason, visitDone, then
         * usageConfirmatoin. Callers must follow this method's signature, not the constructor's.
         */
        fun updateLeadType(id: String,context: Context,visitDone :String,usageConfirmatoin :String,reason :String,leadType :String ,companyName: String,submittedBy: String,partnerName: String,senderId:String) {
            val request =
                object : UpdateLeadTypeRequest(context,id,leadType,companyName,submittedBy,partnerName,senderId,reason,visitDone,usageConfirmatoin, Method.POST, Url.convertBDToLC, UpdateLeadTypeSuccessListener(context), UpdateLeadTypeErrorListener(context)) {
                }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }
        /**
         * Sends the lead id and senderId to the deleteNotification endpoint.
         */
        fun cancelLeadType(id: String,context: Context,senderId :String) {
            val request = object : CancelLeadTypeRequest(context,id,senderId, Method.POST, Url.deleteNotification, CancelLeadTypeResponseListener(context), CancelLeadTypeErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }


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
            // A new SessionManager is built from the given context on every call and passed into
            // the request.
            val sessionManager = SessionManager(context)

            // The constructor takes orderPrice right after subStage, ahead of the dates and
            // amounts, while this method receives it after amount6. Keep this mapping if you
            // reorder the parameters.
            val request = object : UpdateStageSpinnerRequest(context,sessionManager,id,stageSpinner,subStage,orderPrice,date1,date2,date3,date4,date5,date6,amount1,amount2,amount3,amount4,amount5,amount6,yesno,Method.POST, Url.updateStage, UpdateStageSpinnerSuccessListener(context), UpdateStageSpinnerErrorListener(context)){
            }
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }


    }

}
