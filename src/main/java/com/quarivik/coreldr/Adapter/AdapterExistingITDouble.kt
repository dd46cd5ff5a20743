/*
 * Backs a spinner whose rows each show a title and a checkbox, giving the closed spinner and its
 * drop-down the same row. Ticking a box marks the row's item selected and adds or removes its
 * title in FragmentCreateLeads.industryUpdateList2. It then rewrites
 * FragmentCreateLeads.existingshow with the joined titles. The isFromView flag stops row binding
 * from being counted as a user tick. Row 0 never shows its box.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.quarivik.coreldr.Fragment.FragmentCreateLeads
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R

class AdapterExistingITDouble(private val mContext: Context, resource: Int, objects: List<ModelDoubleExistingSpinner>, private val modelIndustryAddonList: List<ModelExistingIT>) : ArrayAdapter<ModelDoubleExistingSpinner>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleExistingSpinner>
    /**
     * True only while getCustomView sets a checkbox state itself, so the listener can ignore the
     * change event that setting causes.
     */
    private var isFromView = false
    private val myAdapter: AdapterExistingITDouble = this

    init {
        // The cast throws unless the caller passes an ArrayList. listState is the same list the
        // adapter holds, so a changed isSelected shows up in later bindings.
        this.listState = objects as ArrayList<ModelDoubleExistingSpinner>
    }

    /**
     * The drop-down and the closed spinner both go through getCustomView, so they share one layout
     * and one checkbox behaviour.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val modelIndustryAddon = modelIndustryAddonList[position]
        val holder: ViewHolder

        // Only new rows are inflated. Recycled rows reuse the holder kept in the view tag, so
        // findViewById is not called again.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        holder.mTextView!!.text = listState[position].title
        // To check whether checked event fire from getView() or user input
        isFromView = true
        // On a recycled row the listener from its earlier position is still attached at this
        // point. Without the flag, this setter would toggle that old item.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false

        if (position == 0) {
            // INVISIBLE rather than GONE keeps the row's layout the same, but row 0 cannot be
            // ticked.
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE

        }
        // The listener reads this tag to find which item to look up with getItem.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked
                // A list's toString gives "[a, b]". Trimming the first and last character leaves
                // "a, b" for display.
                if (FragmentCreateLeads.Companion.industryUpdateList2.contains(myAdapter.getItem(getPosition)!!.title.toString())) {

                    // Toggle: a title already in the list is removed, otherwise it is added, so
                    // each title appears at most once. For example, ["A"] plus ticking "B" gives
                    // "A, B".
                    FragmentCreateLeads.Companion.industryUpdateList2.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentCreateLeads.Companion.existingshow.text = FragmentCreateLeads.Companion.industryUpdateList2.toString().substring(1, FragmentCreateLeads.Companion.industryUpdateList2.toString().length - 1)
                } else {
                    FragmentCreateLeads.Companion.industryUpdateList2.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentCreateLeads.Companion.existingshow.text = FragmentCreateLeads.Companion.industryUpdateList2.toString().substring(1, FragmentCreateLeads.Companion.industryUpdateList2.toString().length - 1)

                }
            }
        }

        return convertView!!
    }

    /**
     * Holds a row's views in the view tag so that rebinding can skip the lookups.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        var industryId: HashSet<String> = HashSet()
    }
}
