/*
 * Draws runrate rows as a title plus a checkbox, for both the spinner and its drop-down. User
 * toggles edit shared static state: the title goes into FragmentSearch.runrateUpdateList, shown
 * without brackets in FragmentSearch.runrateShoww, and the id goes into this class's runrateId,
 * joined into FragmentSearch.searchitemrunrate. Titles come from listState and ids from
 * campaignListid at the same position. isFromView fences the checkbox update made during binding,
 * so only user taps edit the selection.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Model.ModelRunrateAddon
import com.quarivik.coreldr.Model.ModelDoubleRunrateSpinner
import com.quarivik.coreldr.R

/**
 * Multi-select runrate filter of the lead search: toggles the title in FragmentSearch.runrateUpdateList
 * and runrateShoww, and the id in runrateId, written to FragmentSearch.searchitemrunrate.
 */
class AdapterRunrateDoubleSearch(
        private val mContext: Context,
        resource: Int,
        objects: List<ModelDoubleRunrateSpinner>,
        private val campaignListid: List<ModelRunrateAddon>
) : ArrayAdapter<ModelDoubleRunrateSpinner>(mContext, resource, objects) {
    /**
     * Must be an ArrayList, or construction throws ClassCastException. It is the list the
     * superclass holds, so getItem(pos) and listState[pos] are the same row.
     */
    private val listState: ArrayList<ModelDoubleRunrateSpinner> = objects as ArrayList<ModelDoubleRunrateSpinner>
    private val myAdapter = this
    /**
     * True only while binding assigns isChecked.
     */
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    /**
     * campaignListid is indexed in step with listState and needs an entry at every position, or
     * this throws IndexOutOfBoundsException.
     */
    fun getCustomView(position: Int, convertViewIn: View?, parent: ViewGroup): View? {
        val modelCampaignAddon = campaignListid[position]
        var convertView: View? = convertViewIn
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            if (convertView == null) {
                throw NullPointerException()
            }
            holder.mTextView = convertView.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            // view already defined, retrieve view holder
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title

        // To check weather checked event fire from binding method
        isFromView = true
        // The old listener is still attached here and would otherwise treat this as a toggle.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 keeps its checkbox invisible, so it is never toggled by the user.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads the row back from this tag.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { compoundButton, b ->
            val pos = compoundButton.tag as Int

            // This will call only when you will interact as human interaction
            if (!isFromView) {
                // Saved on the row so the next bind restores the check mark.
                listState[position].isSelected = b
                // The set holds whole titles, so contains tests for an exact title.
                if (FragmentSearch.runrateUpdateList.contains(java.lang.String.valueOf(myAdapter.getItem(pos)!!.title))) {
                    FragmentSearch.runrateUpdateList.remove(java.lang.String.valueOf(myAdapter.getItem(pos)!!.title))
                    // Titles {X, Y} print as "[X, Y]" and show as "X, Y"; an empty set shows "".
                    FragmentSearch.runrateShoww.text = FragmentSearch.runrateUpdateList.toString()
                            .substring(1, FragmentSearch.runrateUpdateList.toString().length - 1)
                    runrateId.remove(java.lang.String.valueOf(modelCampaignAddon.id))
                    // Each toggle rebuilds the value from a comma and the whole current id set.
                    FragmentSearch.searchitemrunrate = (","
                            + runrateId.toString().substring(1, runrateId.toString().length - 1))
                } else {
                    FragmentSearch.runrateUpdateList.add(java.lang.String.valueOf(myAdapter.getItem(pos)!!.title))
                    FragmentSearch.runrateShoww.text = FragmentSearch.runrateUpdateList.toString()
                            .substring(1, FragmentSearch.runrateUpdateList.toString().length - 1)
                    runrateId.add(java.lang.String.valueOf(modelCampaignAddon.id))
                    // Ids {2, 5} give ",2, 5" in the set's iteration order; an empty set gives
                    // ",".
                    FragmentSearch.searchitemrunrate = (","
                            + runrateId.toString().substring(1, runrateId.toString().length - 1))
                }
            }
        }
        return convertView
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Static and shared by every instance, so it keeps ids chosen through earlier adapters,
         * while the matching titles live in FragmentSearch.
         */
        var runrateId = HashSet<String>()
    }

}
