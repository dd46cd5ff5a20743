/*
 * Shows a list of leads in a RecyclerView and wires each row to the server calls that act on a
 * lead. The adapter inflates one row layout per holder and hands each ModelLeadListBD to
 * ViewHolder.bindItems. That method fills the text views, sets visibility and color from the
 * lead's status fields, and attaches the click listener objects that handle taps. Most of the
 * holder's other methods build a POST request against a Url constant and queue it through
 * VolleySingleton. The companion object keeps views and lists at class level, so every adapter and
 * holder sees the same references.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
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
import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.util.Calendar

/**
 * Both getItemCount and onBindViewHolder read list when RecyclerView calls them, so the row count
 * and the lead bound at each position follow whatever list holds at that moment.
 */
@Suppress("RedundantSamConstructor")
@SuppressLint("RestrictedApi")
class AdapterLeadListBD(var context: Context, var list: ArrayList<ModelLeadListBD>) : RecyclerView.Adapter<AdapterLeadListBD.ViewHolder>() {

    @SuppressLint("UseCompatLoadingForDrawables", "ResourceAsColor")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_lead_list, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val employee = list[position]
        // bindItems runs again each time a recycled holder is given a new position, so every view
        // state it sets must be set again on each branch.
        holder.bindItems(employee)

    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * The holder is nested rather than inner, so it cannot reach the adapter's list or context. It
     * works only from the lead passed to bindItems and the context of its itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItems(modelLeadList: ModelLeadListBD) {
            // Views are looked up on each bind rather than stored in the holder. If the layout
            // lacks one of these ids, or gives it another view type, the cast throws and the bind
            // fails.
            val drCodeTxt = itemView.findViewById<View>(R.id.drCodeTxtId) as TextView
            val snoTxt = itemView.findViewById<View>(R.id.sno) as TextView
            val submittedTxt = itemView.findViewById<View>(R.id.submittedTxtId) as TextView
            val leadTypeTxt = itemView.findViewById<View>(R.id.leadTypeTxtId) as TextView
            val qtyTxt = itemView.findViewById<View>(R.id.qtyTxtId) as TextView
            val companyNameTxt = itemView.findViewById<View>(R.id.companyNameTxtId) as TextView
            val dateOfSubmissionTxt = itemView.findViewById<View>(R.id.dateOfSubmissionTxtId) as TextView
            val stageTxt = itemView.findViewById<View>(R.id.stageTxtId) as TextView
            val callerNameTxt = itemView.findViewById<View>(R.id.callerNameTxtId) as TextView
            val statusTxt = itemView.findViewById<View>(R.id.statusTxtId) as TextView
            val closeDateTxt = itemView.findViewById<View>(R.id.closeDateTxtId) as TextView
            val productNameTxt = itemView.findViewById<View>(R.id.productName) as TextView
            val productTypeTxt = itemView.findViewById<View>(R.id.productType) as TextView
            val statgeRowLiner = itemView.findViewById<View>(R.id.statgeRowLinerId) as LinearLayout
            val closeLinerLayout = itemView.findViewById<View>(R.id.closeLinerLayout) as LinearLayout
            val llleadType = itemView.findViewById<View>(R.id.llleadType) as LinearLayout
            val bdtolcBtn = itemView.findViewById<View>(R.id.bdtolcBtn) as ImageView
            val statusLogImg = itemView.findViewById<View>(R.id.statusLogImgId) as ImageView
            val closeDateImg = itemView.findViewById<View>(R.id.closeDateImgId) as ImageView
            val llleadTypeCancel = itemView.findViewById<View>(R.id.llleadtTypeCAncel) as LinearLayout


            // The cancel view is shown only while lc_status is exactly "pending". In both branches
            // the convert button follows one rule: it is visible only when actual_status is
            // "Approved" and leadType is "BD" or "Incoming". An Approved lead of any other type
            // gets no button.
            if (modelLeadList.lc_status == "pending") {
                llleadTypeCancel.visibility = View.VISIBLE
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
                llleadTypeCancel.visibility = View.GONE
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


            // Each known action_plan paints every text field one color. Empty is black, "Drop" and
            // "Turns Negative" are dark red, and "Need More Validation" is dark green. Any other
            // value is painted black as well.
            if (modelLeadList.action_plan !in listOf("Drop", "Turns Negative", "Need More Validation")) {

                drCodeTxt.setTextColor(Color.parseColor("#000000"))
                snoTxt.setTextColor(Color.parseColor("#000000"))
                submittedTxt.setTextColor(Color.parseColor("#000000"))
                leadTypeTxt.setTextColor(Color.parseColor("#000000"))
                qtyTxt.setTextColor(Color.parseColor("#000000"))
                companyNameTxt.setTextColor(Color.parseColor("#000000"))
                dateOfSubmissionTxt.setTextColor(Color.parseColor("#000000"))
                statusTxt.setTextColor(Color.parseColor("#000000"))
                callerNameTxt.setTextColor(Color.parseColor("#000000"))
                closeDateTxt.setTextColor(Color.parseColor("#000000"))
                productNameTxt.setTextColor(Color.parseColor("#000000"))
                productTypeTxt.setTextColor(Color.parseColor("#000000"))
            } else if (modelLeadList.action_plan == "Drop" || modelLeadList.action_plan == "Turns Negative") {
                drCodeTxt.setTextColor(Color.parseColor("#8B0000"))
                snoTxt.setTextColor(Color.parseColor("#8B0000"))
                submittedTxt.setTextColor(Color.parseColor("#8B0000"))
                leadTypeTxt.setTextColor(Color.parseColor("#8B0000"))
                qtyTxt.setTextColor(Color.parseColor("#8B0000"))
                companyNameTxt.setTextColor(Color.parseColor("#8B0000"))
                dateOfSubmissionTxt.setTextColor(Color.parseColor("#8B0000"))
                statusTxt.setTextColor(Color.parseColor("#8B0000"))
                callerNameTxt.setTextColor(Color.parseColor("#8B0000"))
                closeDateTxt.setTextColor(Color.parseColor("#8B0000"))
                productNameTxt.setTextColor(Color.parseColor("#8B0000"))
                productTypeTxt.setTextColor(Color.parseColor("#8B0000"))
            } else if (modelLeadList.action_plan == "Need More Validation") {
                drCodeTxt.setTextColor(Color.parseColor("#006400"))
                snoTxt.setTextColor(Color.parseColor("#006400"))
                submittedTxt.setTextColor(Color.parseColor("#006400"))
                leadTypeTxt.setTextColor(Color.parseColor("#006400"))
                qtyTxt.setTextColor(Color.parseColor("#006400"))
                companyNameTxt.setTextColor(Color.parseColor("#006400"))
                dateOfSubmissionTxt.setTextColor(Color.parseColor("#006400"))
                statusTxt.setTextColor(Color.parseColor("#006400"))
                callerNameTxt.setTextColor(Color.parseColor("#006400"))
                closeDateTxt.setTextColor(Color.parseColor("#006400"))
                productNameTxt.setTextColor(Color.parseColor("#006400"))
                productTypeTxt.setTextColor(Color.parseColor("#006400"))
            }

            // This is set on every bind, so a recycled holder's close date tap always acts on the
            // lead now shown, not on one bound earlier.
            closeDateTxt.setOnClickListener(BindItemsClickListener(this, modelLeadList))

            val id = modelLeadList.id
            // position is the holder's own position property, since bindItems receives no index.
            // The view is hidden on the next line, so the number never shows.
            snoTxt.text = position.toString()
            snoTxt.visibility = View.GONE
            drCodeTxt.text = modelLeadList.drCode
            submittedTxt.text = modelLeadList.submitted
            leadTypeTxt.text = modelLeadList.leadType
            qtyTxt.text = modelLeadList.qty
            companyNameTxt.text = modelLeadList.companyName
            dateOfSubmissionTxt.text = modelLeadList.dateOfSubmission
            stageTxt.text = modelLeadList.stageTxt
            callerNameTxt.text = modelLeadList.callerNameTxt
            statusTxt.text = modelLeadList.statusTxt
            closeDateTxt.text = modelLeadList.closeDate
            productNameTxt.text = modelLeadList.product
            productTypeTxt.text = modelLeadList.product_type

            // value starts with the "Select Stage" placeholder at index 0. Like stageList1, it is
            // made fresh on each bind. StageData queues a stage request for this lead every time
            // the row is bound, including when scrolling rebinds it.
            var stageList1: ArrayList<String> = ArrayList()
            var value = ArrayList<String>()
            value.add("Select Stage")
            StageData(value, itemView.context!!, modelLeadList.id.toString())

            // Holders are reused and only the 30-day branch below attaches a listener, so the old
            // one must be cleared. setOnClickListener makes a view clickable even when given null,
            // so isClickable is reset after it.
            statusTxt.setOnClickListener(null)
            statusTxt.isClickable = false
            // Expired leads hide the close date icon. All other leads show it and keep the status
            // icon INVISIBLE, which still holds its space in the row.
            if (modelLeadList.statusTxt.startsWith("Expired")) {
                closeDateImg.visibility = View.GONE
                // Parses the day count out of an "Expired" status. For "Expired (12 days)",
                // splitting on "(" gives ["Expired ", "12 days)"]. The list's toString is
                // "[Expired , 12 days)]", and splitting that on spaces puts "12" at index 2. A
                // status without a number in that slot offers no relog. Up to
                // 30 days the status can be tapped to change the close date.
                if (modelLeadList.statusTxt.split("(").toString().split(" ").getOrNull(2)?.toIntOrNull()?.let { it <= 30 } == true) {
                    statusLogImg.visibility = View.VISIBLE
                    statusTxt.setOnClickListener(LeadStatusDateClickListener(this, modelLeadList))
                } else {
                    // A count over 30, such as "Expired (31 days)", or a missing or non-numeric
                    // count, leaves the icon INVISIBLE. The status also stays unclickable from the
                    // reset above.
                    statusLogImg.visibility = View.INVISIBLE
                }
            } else {
                closeDateImg.visibility = View.VISIBLE
                statusLogImg.visibility = View.INVISIBLE
            }

            // Today's date is read on each bind and passed to the stage listener. Calendar.MONTH
            // counts from zero, so a bind in March passes 2 as month.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)


            // An empty listener still makes this layout clickable. Taps on it are consumed here
            // and do not reach the row click set on itemView below.
            closeLinerLayout.setOnClickListener {
            }

            // A tap anywhere else on the row goes to LeadItemClickListener with this lead. Like
            // the other listeners, it is replaced on every bind.
            itemView.setOnClickListener(LeadItemClickListener(modelLeadList))


            if (modelLeadList.actual_status == "Approved") {
                if (modelLeadList.leadType == "BD" || modelLeadList.leadType == "Incoming") {
                    bdtolcBtn.visibility = View.VISIBLE
                } else {
                    bdtolcBtn.visibility = View.GONE
                }
            } else {
                bdtolcBtn.visibility = View.GONE
            }

            // The listener is attached whatever the button's visibility. A GONE view cannot be
            // tapped, so the Approved/leadType rule above decides which rows can convert.
            bdtolcBtn.setOnClickListener(BindItemsUpdateListener(this, modelLeadList))

            // The listener is attached even when the cancel view is GONE, so it only receives taps
            // while lc_status is "pending".
            llleadTypeCancel.setOnClickListener(DeleteRequestListener(this, modelLeadList))

            // The stage row listener gets this bind's value and stageList1 lists, each passed
            // through ref, together with today's year, zero-based month and day.
            statgeRowLiner.setOnClickListener(LeadStageClickListener(this, modelLeadList, ref(value), year, month, day, ref(stageList1)))


            // stageTxt is hidden, but keeps its space, for an exact "Pending" or "Re-Submission
            // Required" status, for any status containing "Resubmission", "Unqualified" or
            // "On-Hold", and for an empty status. "Approved" or "Expired (12 days)" keep it
            // visible. The contains checks are case-sensitive, so "on-hold" would still show it.
            if (modelLeadList.statusTxt == "Pending" || modelLeadList.statusTxt == "Re-Submission Required" ||
                    modelLeadList.statusTxt.contains("Resubmission") ||
                    modelLeadList.statusTxt.contains("Unqualified") ||
                    modelLeadList.statusTxt.contains("On-Hold") || modelLeadList.statusTxt == "") {
                stageTxt.visibility = View.INVISIBLE
            } else {
                stageTxt.visibility = View.VISIBLE
            }
        }

        /**
         * Each request method builds its request object and queues it. Because of the safe call,
         * nothing is queued and the caller is not told if getInstance returns null. Results arrive
         * only through the listener objects, so these methods return before the server answers.
         */
        fun usageConfirmationApi(context: Context, confirmation_from: String) {
            val volleyMultipartRequest = UsageConfirmationRequest(
                    context,
                    confirmation_from,
                    Request.Method.POST, Url.usageConfirmation,
                    UsageConfirmationListener(context, confirmation_from),
                    UsageConfirmationErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        /**
         * Posts eu_role to Url.role. RoleListener is given the same role value that the request
         * carries.
         */
        fun RoleApi(context: Context, eu_role: String) {
            val volleyMultipartRequest = RoleRequest(
                    context,
                    eu_role,
                    Request.Method.POST, Url.role,
                    RoleListener(context, eu_role),
                    RoleErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        /**
         * Follows the same pattern as RoleApi for the designation, posting to Url.disignationList.
         */
        fun DesignationApi(context: Context, eu_designation: String) {
            val volleyMultipartRequest = DesignationRequest(
                    context,
                    eu_designation,
                    Request.Method.POST, Url.disignationList,
                    DesignationListener(context, eu_designation),
                    DesignationErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        /**
         * ChangeCloseDateRequest takes closeDate first and then id and context, an order that
         * differs from this method's parameters. Keep that order when editing the call.
         */
        fun ChangeCloseDate(id: String, context: Context, closeDate: String) {
            val volleyMultipartRequest = ChangeCloseDateRequest(
                    closeDate,
                    id, context,
                    Request.Method.POST, Url.updatePartnerCloseDate,
                    ChangeCloseDateListener(context),
                    ChangeCloseDateErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        private fun productInsert(orderId: String) {
            TODO("not implemented")
        }

        /**
         * The caller's subStageList and spinner are handed to both the request and
         * SubStageResponseListener. The spinner also goes to SubStageErrorListener.
         */
        fun subStageData(context: Context, stageName: String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner, id: String, subStage: String) {
            val volleyMultipartRequest = SubStageRequest(
                    context,
                    stageName, id, subStageList, subStagestageSpinner, subStage,
                    Request.Method.POST, Url.subStageProductList,
                    SubStageResponseListener(subStageList, subStagestageSpinner, context, subStage),
                    SubStageErrorListener(context, subStagestageSpinner)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun typeOfValidationApi(context: Context) {
            val volleyMultipartRequest = TypeOfValidationRequest(
                    context,
                    Request.Method.POST, Url.typeOfValidation,
                    TypeOfValidationListener(context),
                    TypeOfValidationErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        /**
         * bindItems calls this for every bound row. stateList is given to both StageRequest and
         * StageListener, and the error listener takes no context.
         */
        fun StageData(stateList: ArrayList<String>, context: Context, id: String) {
            val volleyMultipartRequest = StageRequest(
                    context,
                    id,
                    stateList,
                    Request.Method.POST, Url.stageProductList,
                    StageListener(stateList),
                    StageErrorListener(),
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        @SuppressLint("CommitPrefEdits")
        fun updateStatusDate(id: String, context: Context) {
            val volleyMultipartRequest = UpdateStatusDateRequest(
                    context,
                    id,
                    Request.Method.POST, Url.relogLead,
                    UpdateStatusDateSuccessListener(context),
                    UpdateStatusDateErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        fun updateLeadType(id: String, context: Context, visitDone: String, usageConfirmatoin: String, reason: String, leadType: String, companyName: String, submittedBy: String, partnerName: String, senderId: String, confirmation_received: String, role: String, designation: String) {
            // The anonymous subclass adds three fields on top of the base request's parameters.
            // With Map plus, a key in the right-hand map replaces the same key from
            // super.getParams(), so these three values win on a clash. reason is passed ahead of
            // visitDone and usageConfirmatoin, unlike this method's own parameter order.
            val volleyMultipartRequest = object : UpdateLeadTypeRequest(
                    context,
                    id, leadType, companyName, submittedBy, partnerName, senderId, reason, visitDone, usageConfirmatoin,
                    Request.Method.POST, Url.convertBDToLC,
                    UpdateLeadTypeSuccessListener(context),
                    UpdateLeadTypeErrorListener(context)
            ) {
                // The BD dialog also sends whom the usage was confirmed by, the role and the designation.
                override fun getParams(): Map<String, String> = super.getParams() +
                        mapOf("confirmation_from" to confirmation_received, "eu_role" to role, "eu_designation" to designation)
            }
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        fun cancelLeadType(id: String, context: Context, senderId: String) {
            // Posts the lead id and senderId to Url.deleteNotification.
            val volleyMultipartRequest = CancelLeadTypeRequest(
                    context,
                    id, senderId,
                    Request.Method.POST, Url.deleteNotification,
                    CancelLeadTypeResponseListener(context),
                    CancelLeadTypeErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }

        @SuppressLint("NotifyDataSetChanged", "CommitTransaction", "CommitPrefEdits")
        fun updateStageSpinner(id: String, stageSpinner: String, context: Context, subStage: String, date1: String, date2: String, date3: String, date4: String, date5: String, date6: String, amount1: String, amount2: String, amount3: String, amount4: String, amount5: String, amount6: String, orderPrice: String, yesno: String) {
            // A new SessionManager is built from the context on each call and handed to the
            // request.
            val sessionManager = SessionManager(context)
            // orderPrice goes to the request right after subStage, ahead of the six dates and six
            // amounts, although it follows them in this method's parameters. The dates and amounts
            // keep their 1-to-6 order.
            val volleyMultipartRequest = UpdateStageSpinnerRequest(
                    context,
                    sessionManager, id, stageSpinner, subStage, orderPrice, date1, date2, date3, date4, date5, date6, amount1, amount2, amount3, amount4, amount5, amount6, yesno,
                    Request.Method.POST, Url.updateStage,
                    UpdateStageSpinnerSuccessListener(context),
                    UpdateStageSpinnerErrorListener(context)
            )
            VolleySingleton.getInstance()?.addToRequestQueue(volleyMultipartRequest)
        }
    }

    companion object {
        /**
         * Companion fields belong to the class, not to any one adapter or holder, so every
         * instance reads and writes the same values.
         */
        internal var typeOfValidationId: ArrayList<String> = arrayListOf()
        internal var typeOfValidationName: ArrayList<String> = arrayListOf()
        /**
         * This is a HashSet, so adding a value that is already present leaves the set unchanged.
         */
        var usageConfirmedUpdateList = HashSet<String>()
        /**
         * These lateinit views start unset. Reading one before something assigns it throws
         * UninitializedPropertyAccessException. Once assigned, a view stays in place until it is
         * replaced, across all adapters.
         */
        lateinit var engageData7: ImageView
        lateinit var engageData8: ImageView
        lateinit var engageData9: ImageView
        lateinit var vacantData7: ImageView
        lateinit var vacantData8: ImageView
        lateinit var vacantData9: ImageView

        lateinit var fullNameTxt: TextView
        lateinit var emailTxt: TextView
        lateinit var mobileTxt: TextView
        lateinit var landlineNumberTxt: TextView
        lateinit var licenceTxt: TextView
        lateinit var accountVisitedTxt: TextView
        lateinit var usageConnfirmatoinShow: TextView
        lateinit var usageConfirmation: Spinner
        lateinit var typeOfValidationSpinner: Spinner
        lateinit var roleSpnId: Spinner
        lateinit var designationSpnId: Spinner

    }
}
