/*
 * Backs a spinner whose rows each pair a title with a checkbox, so several entries can be picked
 * at once. Both the closed view and the drop-down rows come from one builder, which reuses
 * recycled row views through a holder stored in the view's tag. Ticking or unticking a box adds or
 * removes the row's title in PersonalReportNewFragment.industryUpdateList, shows that list in
 * industryShow, and adds or removes the row's id in the shared industryId set. The set is then
 * written into searchitemIndustry, and because it lives in the companion object, every instance of
 * this adapter shares it.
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

import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelDoubleIndustrySpinner
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashSet

class AdapterIndustryDouble(
    private val mContext: Context,
    resource: Int,
    objects: MutableList<ModelDoubleIndustrySpinner>,
    private val modelIndustryAddonList: MutableList<ModelIndustryAddon>
) :
    ArrayAdapter<ModelDoubleIndustrySpinner>(
        mContext, resource, objects
    ) {
    /**
     * The same list object passed to ArrayAdapter, cast in init, so the selection flags written
     * here are the ones the adapter's items carry.
     */
    private val listState: ArrayList<ModelDoubleIndustrySpinner>
    /**
     * True only while a row's checkbox is set from stored state, so the change listener does not
     * mistake that for a user tap.
     */
    private var isFromView = false
    private val myAdapter = this

    //override the ArrayAdapter getDropDownView method to display the checkboxes
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Row 0 shows its title but hides its checkbox; every other row shows both.
     */
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val modelIndustryAddon = modelIndustryAddonList[position]
        val holder: ViewHolder
        var convertView_ = convertView
        if (convertView_ == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView_ = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView_.findViewById(R.id.spnTxtId)
            holder.mCheckBox = convertView_.findViewById(R.id.checkbox)
            convertView_.tag = holder
        } else {
            holder = convertView_.tag as ViewHolder
        }
        // The title and the checked state come from listState, and the id comes from
        // modelIndustryAddonList at the same position.
        holder.mTextView!!.text = listState[position].title
        // A recycled row still carries the listener from its earlier position, so setting
        // isChecked here would fire it; the flag makes that call do nothing.
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The position stored in the tag is what the listener reads back to look up the row's
        // title.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked

                    // The test looks for the exact title among the selected titles.
                    if(PersonalReportNewFragment.industryUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())){

                        PersonalReportNewFragment.industryUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Dropping the brackets from the list's toString turns "[Retail, Banking]"
                        // into "Retail, Banking", and an empty list into "".
                        PersonalReportNewFragment.industryShow.text =
                            PersonalReportNewFragment.industryUpdateList.toString()
                                .substring(1, PersonalReportNewFragment.industryUpdateList.toString().length -1)

                        industryId.remove(modelIndustryAddon.id.toString())
                        // A comma and the current ids replace the earlier text; HashSet order is
                        // unspecified.
                        PersonalReportNewFragment.searchitemIndustry = "," + industryId.toString().substring(1, industryId.toString().length - 1)
                    }else{
                        PersonalReportNewFragment.industryUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        PersonalReportNewFragment.industryShow.text =
                            PersonalReportNewFragment.industryUpdateList.toString()
                                .substring(1, PersonalReportNewFragment.industryUpdateList.toString().length -1)

                        industryId.add(modelIndustryAddon.id.toString())
                        PersonalReportNewFragment.searchitemIndustry = "," + industryId.toString().substring(1, industryId.toString().length - 1)
                    }
                }
            }
        })
        return convertView_
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object{
        /**
         * Shared by every adapter instance and never cleared here, so ids picked earlier stay
         * until other code empties the set.
         */
        var industryId  = HashSet<String>()
    }

    init {
        listState = objects as ArrayList<ModelDoubleIndustrySpinner>
    }
}
