/*
 * Backs a spinner whose rows show a title and a checkbox, and turns each user check into an edit
 * of FragmentCreateLeads.industryUpdateList. Both the closed view and the drop-down rows come from
 * getCustomView, which binds the row from listState and attaches a listener. The listener toggles
 * the row's title in the shared list, then writes the list's text into
 * FragmentCreateLeads.appusageSHow. The isFromView flag is raised around the programmatic
 * isChecked call so that binding a recycled row is not taken as a user toggle.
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

import com.quarivik.coreldr.Fragment.FragmentCreateLeads
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.R

class AdapterAppUsageDouble(private val mContext: Context, resource: Int, objects: List<ModelDoubleAppUsageSpinner>,private val modelIndustryAddonList: List<ModelAppusage>)
    : ArrayAdapter<ModelDoubleAppUsageSpinner>(mContext, resource, objects) {
    /**
     * The same list object the ArrayAdapter holds; the init cast means callers must pass an
     * ArrayList, or construction throws ClassCastException.
     */
    private val listState: ArrayList<ModelDoubleAppUsageSpinner>
    /**
     * Lets the anonymous check listener call getItem on this adapter to find the toggled row's
     * title.
     */
    private val myAdapter: AdapterAppUsageDouble
    // set while a row is bound so the check listener ignores programmatic changes
    private var isFromView = false

    init {
        this.listState = objects as ArrayList<ModelDoubleAppUsageSpinner>
        this.myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The addon list needs an entry at every position, or get throws
        // IndexOutOfBoundsException.
        val modelIndustryAddon: ModelAppusage = modelIndustryAddonList.get(position)
        var returnedView: View? = null
        val viewHolder: ViewHolder?

        if (convertView == null) {
            // A new row is inflated and its two views are cached in a ViewHolder on its tag, so
            // recycled rows skip findViewById.
            viewHolder = ViewHolder()
            returnedView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            viewHolder.mTextView = returnedView!!.findViewById<View>(R.id.spnTxtId) as TextView
            viewHolder.mCheckBox = returnedView.findViewById<View>(R.id.checkbox) as CheckBox
            returnedView.tag = viewHolder
        } else {
            returnedView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.mTextView!!.text = listState[position].title
        isFromView = true
        viewHolder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 has no visible checkbox; both branches are needed because a recycled view may
        // carry the other state.
        if (position == 0) viewHolder.mCheckBox!!.visibility = View.INVISIBLE else viewHolder.mCheckBox!!.visibility = View.VISIBLE
        // The listener reads this tag to pick the title to toggle, while the selected flag is
        // written through the captured position.
        viewHolder.mCheckBox!!.tag = position


        viewHolder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // If the title is already in the list it is removed, otherwise it is added.
                    if (com.quarivik.coreldr.Fragment.FragmentCreateLeads.industryUpdateList
                            .contains(myAdapter.getItem(getPosition)!!.title.toString())
                    ) {
                        com.quarivik.coreldr.Fragment.FragmentCreateLeads.industryUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Drops the first and last characters of the list's text, so [Retail,
                        // Farm] shows as Retail, Farm and an empty list shows nothing.
                        FragmentCreateLeads.appusageSHow.text = FragmentCreateLeads.industryUpdateList.toString().substring(1,FragmentCreateLeads.industryUpdateList.toString().length - 1)
                    } else {
                        FragmentCreateLeads.industryUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        FragmentCreateLeads.appusageSHow.text = FragmentCreateLeads.industryUpdateList.toString().substring(1,FragmentCreateLeads.industryUpdateList.toString().length - 1)
                    }
                }
            }
        })

        return returnedView
    }


    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null

    }

    companion object {
         var industryId = HashSet<String>()
    }
}
