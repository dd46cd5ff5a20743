/*
 * Shows a spinner whose rows are checkbox items and records every checkbox toggle into search
 * state shared with FragmentSearch. getView and getDropDownView both build rows through
 * getCustomView, which reuses inflated rows and rebinds title and checked state from the adapter's
 * list. Toggling a row adds its title to FragmentSearch's planOfActionUpdateList if absent, or
 * removes it if present. It also updates the shown text, and changes the row's id in the companion
 * associationId set, from which searchitemPlanOfAction is rebuilt.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.planOfActionUpdateList
import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.planofActionShoww
import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.searchitemPlanOfAction
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.R

class AdapterUsageCOnfirmationDoubleSearch(private val mContext: Context, resource: Int, objects: MutableList<ModelDoublePlanOFActionSpinner>, private val modelAssociationAddonList: MutableList<ModelPlanOfActionAddon>) : ArrayAdapter<ModelDoublePlanOFActionSpinner>(mContext, resource, objects) {
    /**
     * The same list object the ArrayAdapter was built with, so getItem(i) and listState[i] refer
     * to the same entry.
     */
    private val listState: ArrayList<ModelDoublePlanOFActionSpinner>
    /**
     * True only while getCustomView sets isChecked itself, so the listener can tell code changes
     * from user taps.
     */
    private var isFromView = false
    private val myAdapter: AdapterUsageCOnfirmationDoubleSearch

    init {
        // The cast requires callers to pass an ArrayList; any other MutableList throws
        // ClassCastException here.
        this.listState = objects as ArrayList<ModelDoublePlanOFActionSpinner>
        this.myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Title and checked state come from listState, while the id comes from
     * modelAssociationAddonList at the same index, so that list must have an entry at every
     * position.
     */
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val model_structure = modelAssociationAddonList[position]
        val holder: ViewHolder
        // A row is inflated once and its views are cached in the tag, so later binds only reset
        // text, state and listener.
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        // A recycled row still carries the previous bind's listener, and setting isChecked would
        // fire it and toggle the old item's selection.
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 never shows a checkbox; INVISIBLE keeps its space so the text lines up with the
        // other rows.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The position stored here is read back in the listener to look up the tapped item.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked

                    // Toggle the item's title and id in the shared search selection
                    if (planOfActionUpdateList.contains(this@AdapterUsageCOnfirmationDoubleSearch.myAdapter.getItem(getPosition)!!.title.toString())) {
                        planOfActionUpdateList.remove(this@AdapterUsageCOnfirmationDoubleSearch.myAdapter.getItem(getPosition)!!.title.toString())
                        // The string form of the title list has its first and last characters cut
                        // and ", " joined as ","; a list printing as "[A, B]" shows "A,B".
                        planofActionShoww.text = planOfActionUpdateList.toString().substring(1, planOfActionUpdateList.toString().length - 1).replace(", ", ",")

                        associationId.remove(model_structure.id.toString().trim())
                        // Each toggle rebuilds the value from a comma and the whole current id set.
                        // For example, ids {3,5} give ",3,5". HashSet gives no order.
                        searchitemPlanOfAction = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")
                    } else {
                        planOfActionUpdateList.add(this@AdapterUsageCOnfirmationDoubleSearch.myAdapter.getItem(getPosition)!!.title.toString())
                        planofActionShoww.text = planOfActionUpdateList.toString().substring(1, planOfActionUpdateList.toString().length - 1).replace(", ", ",")

                        // Trimmed so the same id with stray spaces maps to one set entry; the set
                        // ignores duplicates.
                        associationId.add(model_structure.id.toString().trim())
                        searchitemPlanOfAction = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")


                    }
                }
            }
        })
        return convertView
    }

    companion object {
        /**
         * Lives in the companion, so every instance of this adapter reads and writes the same set
         * of ids.
         */
        var associationId:HashSet<String>  = HashSet()
    }

    /**
     * Caches the row's two views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }


}
