/*
 * Shows a list of personal search results in a RecyclerView, one card per item with 28 rows, and
 * opens a detail screen when a card is tapped. onCreateViewHolder inflates the item layout and
 * MyViewHolder finds every row container and value view once; onBindViewHolder then resets all of
 * them and shows only the rows whose value is not blank after trimming. The adapter keeps the list
 * and Context it is built with and never changes the list itself. The holder's click listener
 * reads the same list at tap time, so any change made to that list elsewhere must be followed by a
 * notify call to keep positions in step.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Model.ModelPersoanlSearchData
import com.quarivik.coreldr.R

/**
 * Both constructor values are vals and are never replaced, so showing new results means building a
 * new adapter or changing the backing list and notifying this one. The context is kept for the
 * click handler in MyViewHolder, which starts an activity with it.
 */
class AdapterSearchPersonal(private val modelPersoanlSearchDataList: List<ModelPersoanlSearchData>, private val context: Context) :
        RecyclerView.Adapter<AdapterSearchPersonal.MyViewHolder>() {

    /**
     * Called by RecyclerView only when no recycled holder is free; viewType is ignored because
     * every item uses the same layout, so any holder can be bound to any position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflating with attachToRoot false gives the root view the parent's layout params while
        // leaving it detached, since RecyclerView adds item views itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_personal, parent, false)
        return MyViewHolder(v)
    }

    /**
     * This method first hides every row and clears every value, then sets rows to VISIBLE and
     * writes text for each present value, so nothing is carried over from an earlier bind of this
     * recycled holder.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // RecyclerView passes a position below getItemCount(), so indexing the list directly stays
        // in range as long as the list and the reported count agree.
        val modelPersoanlSearchData = modelPersoanlSearchDataList[position]

        // The 28 rows reset here must match the 28 checks below one to one; a row left out of this
        // loop could stay visible from an earlier item even when its new value is blank.
        for (row in listOf(holder.ll1, holder.ll2, holder.ll3, holder.ll4, holder.ll5, holder.ll6, holder.ll7,
                holder.ll8, holder.ll9, holder.ll10, holder.ll11, holder.ll12, holder.ll13, holder.ll14,
                holder.ll15, holder.ll16, holder.ll17, holder.ll18, holder.ll19, holder.ll20, holder.ll21,
                holder.ll22, holder.ll23, holder.ll24, holder.ll25, holder.ll26, holder.ll27, holder.ll28)) {
            row.visibility = View.GONE
        }
        // The value views are siblings of the llN rows in list_item_search_personal, so they are
        // cleared as well; an absent value then shows nothing instead of an earlier item's text.
        for (value in listOf(holder.r_user, holder.source, holder.lead_type, holder.company_name, holder.parent_company,
                holder.landline, holder.industry, holder.sub_industry, holder.region, holder.address, holder.pincode,
                holder.state, holder.city, holder.country, holder.eu_name, holder.eu_email, holder.department,
                holder.eu_mobile, holder.version, holder.runrate_key, holder.quantity, holder.status,
                holder.closing_status, holder.stage, holder.partner_close_date, holder.license_type,
                holder.created_date, holder.association_name)) {
            // After this loop a hidden row always has an empty TextView, and the checks below only
            // ever write non-blank text, so text and visibility never disagree.
            value.text = ""
        }

        // A value counts as present only if something is left after trimming every char at or
        // below ' ', which covers spaces, tabs and newlines. For example, " Pune\n" shows as
        // "Pune", and "  \t" leaves the row hidden.
        if (modelPersoanlSearchData.r_user.toString().trim { it <= ' ' } != "") {
            holder.ll1.visibility = View.VISIBLE
            holder.r_user.text = modelPersoanlSearchData.r_user.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.source.toString().trim { it <= ' ' } != "") {
            holder.ll2.visibility = View.VISIBLE
            holder.source.text = modelPersoanlSearchData.source.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.lead_type.toString().trim { it <= ' ' } != "") {
            holder.ll3.visibility = View.VISIBLE
            holder.lead_type.text = modelPersoanlSearchData.lead_type.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.company_name.toString().trim { it <= ' ' } != "") {
            holder.ll4.visibility = View.VISIBLE
            holder.company_name.text = modelPersoanlSearchData.company_name.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.parent_company.toString().trim { it <= ' ' } != "") {
            holder.ll5.visibility = View.VISIBLE
            holder.parent_company.text = modelPersoanlSearchData.parent_company.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.landline.toString().trim { it <= ' ' } != "") {
            holder.ll6.visibility = View.VISIBLE
            holder.landline.text = modelPersoanlSearchData.landline.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.industry.toString().trim { it <= ' ' } != "") {
            holder.ll7.visibility = View.VISIBLE
            holder.industry.text = modelPersoanlSearchData.industry.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.sub_industry.toString().trim { it <= ' ' } != "") {
            holder.ll8.visibility = View.VISIBLE
            holder.sub_industry.text = modelPersoanlSearchData.sub_industry.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.region.toString().trim { it <= ' ' } != "") {
            holder.ll9.visibility = View.VISIBLE
            holder.region.text = modelPersoanlSearchData.region.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.address.toString().trim { it <= ' ' } != "") {
            holder.ll10.visibility = View.VISIBLE
            holder.address.text = modelPersoanlSearchData.address.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.pincode.toString().trim { it <= ' ' } != "") {
            holder.ll11.visibility = View.VISIBLE
            holder.pincode.text = modelPersoanlSearchData.pincode.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.state.toString().trim { it <= ' ' } != "") {
            holder.ll12.visibility = View.VISIBLE
            holder.state.text = modelPersoanlSearchData.state.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.city.toString().trim { it <= ' ' } != "") {
            holder.ll13.visibility = View.VISIBLE
            holder.city.text = modelPersoanlSearchData.city.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.country.toString().trim { it <= ' ' } != "") {
            holder.ll14.visibility = View.VISIBLE
            holder.country.text = modelPersoanlSearchData.country.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.eu_name.toString().trim { it <= ' ' } != "") {
            holder.ll15.visibility = View.VISIBLE
            holder.eu_name.text = modelPersoanlSearchData.eu_name.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.eu_email.toString().trim { it <= ' ' } != "") {
            holder.ll16.visibility = View.VISIBLE
            holder.eu_email.text = modelPersoanlSearchData.eu_email.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.department.toString().trim { it <= ' ' } != "") {
            holder.ll17.visibility = View.VISIBLE
            holder.department.text = modelPersoanlSearchData.department.toString().trim { it <= ' ' }
        }
        // eu_mobile is written to the view the holder looks up by the id mobile, not eu_mobile.
        if (modelPersoanlSearchData.eu_mobile.toString().trim { it <= ' ' } != "") {
            holder.ll18.visibility = View.VISIBLE
            holder.eu_mobile.text = modelPersoanlSearchData.eu_mobile.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.version.toString().trim { it <= ' ' } != "") {
            holder.ll19.visibility = View.VISIBLE
            holder.version.text = modelPersoanlSearchData.version.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.runrate_key.toString().trim { it <= ' ' } != "") {
            holder.ll20.visibility = View.VISIBLE
            holder.runrate_key.text = modelPersoanlSearchData.runrate_key.toString().trim { it <= ' ' }
        }
        // Every field goes through toString() before trimming, so if a field holds a number such
        // as 5 it shows as "5"; only an empty or blank string result keeps the row hidden.
        if (modelPersoanlSearchData.quantity.toString().trim { it <= ' ' } != "") {
            holder.ll21.visibility = View.VISIBLE
            holder.quantity.text = modelPersoanlSearchData.quantity.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.status.toString().trim { it <= ' ' } != "") {
            holder.ll22.visibility = View.VISIBLE
            holder.status.text = modelPersoanlSearchData.status.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.closing_status.toString().trim { it <= ' ' } != "") {
            holder.ll23.visibility = View.VISIBLE
            holder.closing_status.text = modelPersoanlSearchData.closing_status.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.stage.toString().trim { it <= ' ' } != "") {
            holder.ll24.visibility = View.VISIBLE
            holder.stage.text = modelPersoanlSearchData.stage.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.partner_close_date.toString().trim { it <= ' ' } != "") {
            holder.ll25.visibility = View.VISIBLE
            holder.partner_close_date.text = modelPersoanlSearchData.partner_close_date.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.license_type.toString().trim { it <= ' ' } != "") {
            holder.ll26.visibility = View.VISIBLE
            holder.license_type.text = modelPersoanlSearchData.license_type.toString().trim { it <= ' ' }
        }
        if (modelPersoanlSearchData.created_date.toString().trim { it <= ' ' } != "") {
            holder.ll27.visibility = View.VISIBLE
            holder.created_date.text = modelPersoanlSearchData.created_date.toString().trim { it <= ' ' }
        }
        // Last check; after it every row is either visible with its trimmed text or hidden with
        // empty text, and nothing else in this bind changes the holder.
        if (modelPersoanlSearchData.association_name.toString().trim { it <= ' ' } != "") {
            holder.ll28.visibility = View.VISIBLE
            holder.association_name.text = modelPersoanlSearchData.association_name.toString().trim { it <= ' ' }
        }
    }

    /**
     * Returns the size of the list given at construction, so RecyclerView binds only positions 0
     * to size minus one; an empty list shows no items and onBindViewHolder is never called.
     */
    override fun getItemCount(): Int {
        return modelPersoanlSearchDataList.size
    }

    /**
     * Declared inner so the click listener can read the adapter's list and context. Every
     * findViewById runs once when the holder is created, not on each bind, which keeps binding
     * down to property reads and sets.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Row containers ll1 to ll28, the views whose visibility onBindViewHolder toggles. Each id
         * must exist as a LinearLayout in list_item_search_personal, or the non-null property
         * cannot be set and the holder cannot be built.
         */
        internal var ll1: LinearLayout = itemView.findViewById(R.id.ll1)
        internal var ll2: LinearLayout = itemView.findViewById(R.id.ll2)
        internal var ll3: LinearLayout = itemView.findViewById(R.id.ll3)
        internal var ll4: LinearLayout = itemView.findViewById(R.id.ll4)
        internal var ll5: LinearLayout = itemView.findViewById(R.id.ll5)
        internal var ll6: LinearLayout = itemView.findViewById(R.id.ll6)
        internal var ll7: LinearLayout = itemView.findViewById(R.id.ll7)
        internal var ll8: LinearLayout = itemView.findViewById(R.id.ll8)
        internal var ll9: LinearLayout = itemView.findViewById(R.id.ll9)
        internal var ll10: LinearLayout = itemView.findViewById(R.id.ll10)
        internal var ll11: LinearLayout = itemView.findViewById(R.id.ll11)
        internal var ll12: LinearLayout = itemView.findViewById(R.id.ll12)
        internal var ll13: LinearLayout = itemView.findViewById(R.id.ll13)
        internal var ll14: LinearLayout = itemView.findViewById(R.id.ll14)
        internal var ll15: LinearLayout = itemView.findViewById(R.id.ll15)
        internal var ll16: LinearLayout = itemView.findViewById(R.id.ll16)
        internal var ll17: LinearLayout = itemView.findViewById(R.id.ll17)
        internal var ll18: LinearLayout = itemView.findViewById(R.id.ll18)
        internal var ll19: LinearLayout = itemView.findViewById(R.id.ll19)
        internal var ll20: LinearLayout = itemView.findViewById(R.id.ll20)
        internal var ll21: LinearLayout = itemView.findViewById(R.id.ll21)
        internal var ll22: LinearLayout = itemView.findViewById(R.id.ll22)
        internal var ll23: LinearLayout = itemView.findViewById(R.id.ll23)
        internal var ll24: LinearLayout = itemView.findViewById(R.id.ll24)
        internal var ll25: LinearLayout = itemView.findViewById(R.id.ll25)
        internal var ll26: LinearLayout = itemView.findViewById(R.id.ll26)
        internal var ll27: LinearLayout = itemView.findViewById(R.id.ll27)
        internal var ll28: LinearLayout = itemView.findViewById(R.id.ll28)
        /**
         * Value views, one per row, each filled with the trimmed field text or cleared to an empty
         * string on every bind.
         */
        internal var r_user: TextView = itemView.findViewById(R.id.r_user)
        internal var source: TextView = itemView.findViewById(R.id.source)
        internal var lead_type: TextView = itemView.findViewById(R.id.lead_type)
        internal var company_name: TextView = itemView.findViewById(R.id.company_name)
        internal var parent_company: TextView = itemView.findViewById(R.id.parent_company)
        internal var landline: TextView = itemView.findViewById(R.id.landline)
        internal var industry: TextView = itemView.findViewById(R.id.industry)
        internal var sub_industry: TextView = itemView.findViewById(R.id.sub_industry)
        internal var region: TextView = itemView.findViewById(R.id.region)
        internal var address: TextView = itemView.findViewById(R.id.address)
        internal var pincode: TextView = itemView.findViewById(R.id.pincode)
        internal var state: TextView = itemView.findViewById(R.id.state)
        internal var city: TextView = itemView.findViewById(R.id.city)
        internal var country: TextView = itemView.findViewById(R.id.country)
        internal var eu_name: TextView = itemView.findViewById(R.id.eu_name)
        internal var eu_email: TextView = itemView.findViewById(R.id.eu_email)
        internal var department: TextView = itemView.findViewById(R.id.department)
        /**
         * The property is named eu_mobile but reads the view with id mobile; renaming the layout
         * id or this lookup alone makes holder construction fail.
         */
        internal var eu_mobile: TextView = itemView.findViewById(R.id.mobile)
        internal var version: TextView = itemView.findViewById(R.id.version)
        internal var runrate_key: TextView = itemView.findViewById(R.id.runrate_key)
        internal var quantity: TextView = itemView.findViewById(R.id.quantity)
        internal var status: TextView = itemView.findViewById(R.id.status)
        internal var closing_status: TextView = itemView.findViewById(R.id.closing_status)
        internal var stage: TextView = itemView.findViewById(R.id.stage)
        internal var partner_close_date: TextView = itemView.findViewById(R.id.partner_close_date)
        internal var license_type: TextView = itemView.findViewById(R.id.license_type)
        internal var created_date: TextView = itemView.findViewById(R.id.created_date)
        internal var association_name: TextView = itemView.findViewById(R.id.association_name)

        /**
         * The listener is set once per holder, not per bind, so it does not capture an item; it
         * looks the item up through adapterPosition at tap time, which gives the position the
         * holder is bound to then.
         */
        init {
            itemView.setOnClickListener {
                val intent = Intent(context, FragmentMainActivity::class.java)
                // These extra keys and the "View Personal Report" literal are the only link to
                // FragmentMainActivity. Changing a key or value here alone breaks that link.
                intent.putExtra("fragName", "View Personal Report")
                // id and own_status are read from the item at the holder's current position when
                // tapped, so after a rebind they follow the new item.
                intent.putExtra("orderId", modelPersoanlSearchDataList[adapterPosition].id)
                intent.putExtra("own_status", modelPersoanlSearchDataList[adapterPosition].own_status)
                // The activity is started from the Context passed to the adapter with no
                // FLAG_ACTIVITY_NEW_TASK, which on most Android versions needs an Activity
                // context.
                context.startActivity(intent)
            }
        }
    }

}
