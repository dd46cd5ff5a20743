/*
 * Shows one checkbox row for each ModelCheckBox in a RecyclerView and keeps each row's checked
 * state in step with state held in PersonalReportNewFragment. When a row is bound, it shows the
 * trimmed field_label and is ticked if its order_field_name is already in the fragment's
 * checkedFilter. When the user ticks a box, its order_field_name is added to checkedFilter and
 * appended to searchitemCheckBox. When the user unticks it, the name is removed from
 * checkedFilter. Either way, the matching companion flag is set to "1" or "0". All of this state
 * is static or companion-level, so it outlives any one adapter and is shared by every instance.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelCheckBox
import com.quarivik.coreldr.R

/**
 * Adapter over a fixed list that it only reads. The row count and the order of rows come straight
 * from modelCheckBoxList.
 */
class AdapterCheckBox(
    private val modelCheckBoxList: List<ModelCheckBox>,
    private val context: Context
) : RecyclerView.Adapter<AdapterCheckBox.MyViewHolder>() {

    /**
     * One flag for each known field name. Each flag is the string "0" or "1" and starts at "0".
     * Only onCheckedChanged changes them, and only when order_field_name matches the name tied to
     * that flag exactly. For example, ticking a box whose name is "o.status" sets statuss to "1".
     * A name that is not in the list changes no flag.
     */
    companion object {
        var subICheck = "0" // Sub Industry
        var ICheck = "0"    // Industry
        var state = "0"
        var ruser = "0"
        var sourcec = "0"
        var lead_typee = "0"
        var company_namee = "0"
        var parent_companyy = "0"
        var landlinee = "0"
        var association_name = "0"
        var regionn = "0"
        var addresss = "0"
        var pincodee = "0"
        var cityy = "0"
        var countryy = "0"
        var eu_namee = "0"
        var eu_emaill = "0"
        var departmentt = "0"
        var eu_mobilee = "0"
        var versionn = "0"
        var runrate_keyy = "0"
        var quantityy = "0"
        var statuss = "0"
        var closing_statuss = "0"
        var stagee = "0"
        var partner_close_datee = "0"
        var license_typee = "0"
        var created_datee = "0"
    }

    /**
     * Holds the row's CheckBox so the view lookup happens once per inflated row, not on every
     * bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var checkbox: CheckBox

        init {
            checkbox = itemView.findViewById(R.id.checkbox)
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. Adding the
     * view to the parent here as well would make it be added twice.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_checkbox, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Position ranges from 0 up to getItemCount() minus 1, so it indexes the list directly.
        val box = modelCheckBoxList[position]

        // In Kotlin, toString on a null label gives the text "null", so a missing label shows as
        // that word rather than as a blank.
        holder.checkbox.text = (box.field_label).toString().trim()

        // Drop the recycled holder's listener before restoring this row's checked state, so the
        // restore does not act on an earlier item's box.
        holder.checkbox.setOnCheckedChangeListener(null)
        // A row is ticked exactly when checkedFilter contains its order_field_name. This lets
        // ticks survive scrolling and rebinding, since the source of truth is the shared set and
        // not the recycled view.
        holder.checkbox.isChecked = box.order_field_name in PersonalReportNewFragment.checkedFilter

        // A new listener is made on each bind and captures this row's box. Toggling therefore
        // always acts on the item that is currently shown.
        holder.checkbox.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton, state: Boolean) {
                // The parameter state is true when the box has just been ticked and false when it
                // has just been unticked.
                if (state) {
                    // Each tick adds a comma and then the name. For example, if searchitemCheckBox
                    // is "x" and the box for "city" is ticked, it becomes "x,city". When it starts
                    // empty, the result begins with a comma.
                    PersonalReportNewFragment.searchitemCheckBox = PersonalReportNewFragment.searchitemCheckBox + "," + box.order_field_name
                    // The !! throws NullPointerException if order_field_name is null, so every
                    // item must carry a non-null name before it can be ticked.
                    PersonalReportNewFragment.checkedFilter.add((box.order_field_name)!!)

                    // equals with ignoreCase false is an exact, case-sensitive match, and the
                    // else-if chain sets at most one flag. A name such as "Status" or "status"
                    // matches nothing here. Only the full "o.status" sets statuss, and the same
                    // holds for "o.created_date".
                    if (box.order_field_name.equals("sub_industry", ignoreCase = false)) {
                        subICheck = "1"
                    } else if (box.order_field_name.equals("industry", ignoreCase = false)) {
                        ICheck = "1"
                    } else if (box.order_field_name.equals("state", ignoreCase = false)) {
                        // Written as Companion.state because the callback's Boolean parameter,
                        // also named state, hides the companion field. A bare state here would
                        // refer to the parameter, which cannot be assigned.
                        Companion.state = "1"
                    } else if (box.order_field_name.equals("r_user", ignoreCase = false)) {
                        ruser = "1"
                    } else if (box.order_field_name.equals("source", ignoreCase = false)) {
                        sourcec = "1"
                    } else if (box.order_field_name.equals("lead_type", ignoreCase = false)) {
                        lead_typee = "1"
                    } else if (box.order_field_name.equals("company_name", ignoreCase = false)) {
                        company_namee = "1"
                    } else if (box.order_field_name.equals("parent_company", ignoreCase = false)) {
                        parent_companyy = "1"
                    } else if (box.order_field_name.equals("landline", ignoreCase = false)) {
                        landlinee = "1"
                    } else if (box.order_field_name.equals("association_name", ignoreCase = false)) {
                        Companion.association_name = "1"
                    } else if (box.order_field_name.equals("region", ignoreCase = false)) {
                        regionn = "1"
                    } else if (box.order_field_name.equals("address", ignoreCase = false)) {
                        Companion.addresss = "1"
                    } else if (box.order_field_name.equals("pincode", ignoreCase = false)) {
                        pincodee = "1"
                    } else if (box.order_field_name.equals("city", ignoreCase = false)) {
                        cityy = "1"
                    } else if (box.order_field_name.equals("country", ignoreCase = false)) {
                        countryy = "1"
                    } else if (box.order_field_name.equals("eu_name", ignoreCase = false)) {
                        eu_namee = "1"
                    } else if (box.order_field_name.equals("eu_email", ignoreCase = false)) {
                        eu_emaill = "1"
                    } else if (box.order_field_name.equals("department", ignoreCase = false)) {
                        departmentt = "1"
                    } else if (box.order_field_name.equals("eu_mobile", ignoreCase = false)) {
                        eu_mobilee = "1"
                    } else if (box.order_field_name.equals("version", ignoreCase = false)) {
                        versionn = "1"
                    } else if (box.order_field_name.equals("runrate_key", ignoreCase = false)) {
                        runrate_keyy = "1"
                    } else if (box.order_field_name.equals("quantity", ignoreCase = false)) {
                        quantityy = "1"
                    } else if (box.order_field_name.equals("o.status", ignoreCase = false)) {
                        statuss = "1"
                    } else if (box.order_field_name.equals("closing_status", ignoreCase = false)) {
                        closing_statuss = "1"
                    } else if (box.order_field_name.equals("stage", ignoreCase = false)) {
                        stagee = "1"
                    } else if (box.order_field_name.equals("partner_close_date", ignoreCase = false)) {
                        partner_close_datee = "1"
                    } else if (box.order_field_name.equals("license_type", ignoreCase = false)) {
                        license_typee = "1"
                    } else if (box.order_field_name.equals("o.created_date", ignoreCase = false)) {
                        created_datee = "1"
                    }
                } else {

                    // Unticking removes the name from the shared set, so the next bind of this row
                    // shows it unticked. The same non-null rule as when ticking applies.
                    PersonalReportNewFragment.checkedFilter.remove((box.order_field_name)!!)

                    // Mirrors the chain above with the same exact-match tests and sets the
                    // matching flag back to "0". The two chains must list the same names in the
                    // same way, or a flag could be set to "1" and never cleared.
                    if (box.order_field_name.equals("sub_industry", ignoreCase = false)) {
                        subICheck = "0"
                    } else if (box.order_field_name.equals("industry", ignoreCase = false)) {
                        ICheck = "0"
                    } else if (box.order_field_name.equals("state", ignoreCase = false)) {
                        // The parameter named state hides the companion field here too, so the
                        // Companion qualifier is needed to clear the flag.
                        Companion.state = "0"
                    } else if (box.order_field_name.equals("r_user", ignoreCase = false)) {
                        ruser = "0"
                    } else if (box.order_field_name.equals("source", ignoreCase = false)) {
                        sourcec = "0"
                    } else if (box.order_field_name.equals("lead_type", ignoreCase = false)) {
                        lead_typee = "0"
                    } else if (box.order_field_name.equals("company_name", ignoreCase = false)) {
                        company_namee = "0"
                    } else if (box.order_field_name.equals("parent_company", ignoreCase = false)) {
                        parent_companyy = "0"
                    } else if (box.order_field_name.equals("landline", ignoreCase = false)) {
                        landlinee = "0"
                    } else if (box.order_field_name.equals("association_name", ignoreCase = false)) {
                        Companion.association_name = "0"
                    } else if (box.order_field_name.equals("region", ignoreCase = false)) {
                        regionn = "0"
                    } else if (box.order_field_name.equals("address", ignoreCase = false)) {
                        Companion.addresss = "0"
                    } else if (box.order_field_name.equals("pincode", ignoreCase = false)) {
                        pincodee = "0"
                    } else if (box.order_field_name.equals("city", ignoreCase = false)) {
                        cityy = "0"
                    } else if (box.order_field_name.equals("country", ignoreCase = false)) {
                        countryy = "0"
                    } else if (box.order_field_name.equals("eu_name", ignoreCase = false)) {
                        eu_namee = "0"
                    } else if (box.order_field_name.equals("eu_email", ignoreCase = false)) {
                        eu_emaill = "0"
                    } else if (box.order_field_name.equals("department", ignoreCase = false)) {
                        departmentt = "0"
                    } else if (box.order_field_name.equals("eu_mobile", ignoreCase = false)) {
                        eu_mobilee = "0"
                    } else if (box.order_field_name.equals("version", ignoreCase = false)) {
                        versionn = "0"
                    } else if (box.order_field_name.equals("runrate_key", ignoreCase = false)) {
                        runrate_keyy = "0"
                    } else if (box.order_field_name.equals("quantity", ignoreCase = false)) {
                        quantityy = "0"
                    } else if (box.order_field_name.equals("o.status", ignoreCase = false)) {
                        statuss = "0"
                    } else if (box.order_field_name.equals("closing_status", ignoreCase = false)) {
                        closing_statuss = "0"
                    } else if (box.order_field_name.equals("stage", ignoreCase = false)) {
                        stagee = "0"
                    } else if (box.order_field_name.equals("partner_close_date", ignoreCase = false)) {
                        partner_close_datee = "0"
                    } else if (box.order_field_name.equals("license_type", ignoreCase = false)) {
                        license_typee = "0"
                    } else if (box.order_field_name.equals("o.created_date", ignoreCase = false)) {
                        created_datee = "0"
                    }
                }

            }
        })

    }

    /**
     * The row count is the list size. An empty list gives zero rows, and then onBindViewHolder is
     * never called.
     */
    override fun getItemCount(): Int {
        return modelCheckBoxList.size
    }
}
