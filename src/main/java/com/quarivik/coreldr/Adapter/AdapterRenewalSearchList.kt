/*
 * Shows renewal search results in a RecyclerView and sends the network calls each row needs.
 * onBindViewHolder hands one ModelRenewalSearchList to ViewHolder.bindItems, which fills the row's
 * text, hides product fields marked "e", starts a stage-list request and attaches the click
 * listeners. The ViewHolder also has four helpers that build Volley POST requests and add them to
 * the VolleySingleton queue; their results arrive later through the listener objects passed to
 * each request. The close-date and stage listeners receive the holder itself, which is what
 * exposes these helpers to them.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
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
import com.quarivik.coreldr.Model.ModelRenewalSearchList
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.Calendar

/**
 * Renewal search results. Each row opens the renewal lead, changes its close date
 * (RenewalSearchCloseDateClickListener) or its stage (StageClickListener).
 */
class AdapterRenewalSearchList(var context: Context, var list: ArrayList<ModelRenewalSearchList>) : RecyclerView.Adapter<AdapterRenewalSearchList.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_renewal_lead_list, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes list directly, so list must not change size without a matching notify
        // call before the next bind.
        holder.bindItems(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(modelRenewalList: ModelRenewalSearchList) {
            // The lookups run again on every bind instead of being kept in the holder; each cast
            // throws if the layout lacks the id or holds another view type there.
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
            val statusRow = itemView.findViewById(R.id.statgeRowLinerId) as LinearLayout
            val closeDateImg = itemView.findViewById(R.id.closeDateImgId) as ImageView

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
            closeDate.text = modelRenewalList.partner_close_date
            // Set on every bind, because a recycled row may carry state left from an earlier item.
            closeDateImg.visibility = View.VISIBLE

            // "e" marks a renewal without product or product type, as in AdapterRenewalList
            if (modelRenewalList.product == "e") {
                productName.visibility = View.GONE
            } else {
                productName.visibility = View.VISIBLE
                productName.text = modelRenewalList.product
            }
            // Checked separately from product, so a row can show one of the two fields and hide
            // the other.
            if (modelRenewalList.product_type == "e") {
                productType.visibility = View.GONE
            } else {
                productType.visibility = View.VISIBLE
                productType.text = modelRenewalList.product_type
            }

            // Index 0 is a placeholder. The same list object goes to the stage request and its
            // listener and to StageClickListener, so anything added after the response is seen by
            // the click listener.
            val stageList = ArrayList<String>()
            stageList.add("Select Stage")
            // A new stage request is sent on every bind, including when a row scrolls back into
            // view.
            StageData(stageList, itemView.context, modelRenewalList.id)

            // Today's date is captured at bind time, not at click time. Calendar.MONTH is
            // zero-based, so on 15 March month is 2 and day is 15.
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            itemView.setOnClickListener(ViewRenewalLeadClickListener(modelRenewalList))
            closeDate.setOnClickListener(RenewalSearchCloseDateClickListener(this, modelRenewalList))
            statusRow.setOnClickListener(StageClickListener(this, modelRenewalList, ref(stageList), year, month, day, ref(ArrayList<String>())))
        }

        /**
         * getInstance() may return null, and the safe call then drops the request without any
         * error.
         */
        fun StageData(stateList: ArrayList<String>, context: Context, id: String) {
            val request = StageRequest(context, id, stateList, Request.Method.POST, Url.stageProductList,
                StageListener(stateList), StageErrorListener())
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }

        /**
         * The spinner and the current subStage value are passed to both the request and its
         * listeners.
         */
        fun subStageData(context: Context, stageName: String, subStageList: ArrayList<String>, subStageSpinner: Spinner, id: String, subStage: String) {
            val request = SubStageRequest(context, stageName, id, subStageList, subStageSpinner, subStage,
                Request.Method.POST, Url.subStageProductList,
                SubStageResponseListener(subStageList, subStageSpinner, context, subStage),
                SubStageErrorListener(context, subStageSpinner))
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }

        /**
         * Every value is sent as a string. The parameter order differs from StageUpdateRequest's
         * constructor: orderPrice comes before the dates there, and yesno comes after the amounts,
         * so keep positions matched when editing.
         */
        fun updateStageSpinner(id: String, stageSpinner: String, context: Context, subStage: String, date1: String, date2: String, date3: String, date4: String, date5: String, date6: String, amount1: String, amount2: String, amount3: String, amount4: String, amount5: String, amount6: String, orderPrice: String, yesno: String) {
            val request = StageUpdateRequest(context, SessionManager(context), id, stageSpinner, subStage, orderPrice,
                date1, date2, date3, date4, date5, date6, amount1, amount2, amount3, amount4, amount5, amount6, yesno,
                Request.Method.POST, Url.updateStage,
                RenewalStageUpdateSuccessListener(context), StageUpdateErrorListener(context))
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }

        /**
         * The argument order is reversed in the request constructor: closeDate comes first there,
         * then id, while this method takes id first.
         */
        fun ChangeCloseDate(id: String, context: Context, closeDate: String) {
            val request = ChangeCloseDateRequest(closeDate, id, context, Request.Method.POST, Url.updatePartnerCloseDate,
                ChangeCloseDateListener(context), ChangeCloseDateErrorListener(context))
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }
    }
}
