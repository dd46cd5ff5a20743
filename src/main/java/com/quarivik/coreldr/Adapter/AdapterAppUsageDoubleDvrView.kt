/*
 * Backs a spinner of titled checkbox rows for FragmentViewDVR and turns each user check into an
 * edit of FragmentViewDVR.industryUpdateList. getView and getDropDownView both go through
 * getCustomView, which binds a row from listState and attaches a listener. The listener adds or
 * removes the row's title, stores the list's text in FragmentViewDVR.appusageString, and passes
 * that text with the hosting fragment to FragmentViewDVR.chnageAppUsage. isFromView must wrap the
 * programmatic isChecked call, or every bind of a recycled row would change the shared list.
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

import androidx.fragment.app.Fragment

import com.quarivik.coreldr.Fragment.FragmentViewDVR
import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.R

/**
 * appCompatActivity is cast to FragmentViewDVR on every user toggle, so passing any other Fragment
 * throws ClassCastException at the first check.
 */
class AdapterAppUsageDoubleDvrView(private val mContext: Context,private val appCompatActivity: Fragment, resource: Int, objects: List<ModelDoubleAppUsageSpinner>,private val modelIndustryAddonList: List<ModelAppusage>)
    : ArrayAdapter<ModelDoubleAppUsageSpinner>(mContext, resource, objects) {
    /**
     * The same list the ArrayAdapter holds; the cast in init requires an ArrayList, or
     * construction throws ClassCastException.
     */
    private val listState: ArrayList<ModelDoubleAppUsageSpinner>
    /**
     * Used inside the anonymous listener to call getItem on this adapter.
     */
    private val myAdapter: AdapterAppUsageDoubleDvrView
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

        // The addon list must be at least as long as the spinner's item list, or get throws
        // IndexOutOfBoundsException for the later rows.
        val modelIndustryAddon: ModelAppusage = modelIndustryAddonList.get(position)
        var returnedView: View? = null
        val viewHolder: ViewHolder?

        if (convertView == null) {
            // A new row is inflated and its views are cached in a ViewHolder on the tag; a
            // recycled row reuses that holder.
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
        // Row 0 shows no checkbox; visibility is reset on each bind because a recycled view may
        // carry the other state.
        if (position == 0) viewHolder.mCheckBox!!.visibility = View.INVISIBLE else viewHolder.mCheckBox!!.visibility = View.VISIBLE
        // The listener looks up the title through this tag, but writes isSelected through the
        // captured position.
        viewHolder.mCheckBox!!.tag = position


        viewHolder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // If the title is already in the list it is removed, otherwise it is added.
                    if (com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList
                            .contains(myAdapter.getItem(getPosition)!!.title.toString())
                    ) {
                        com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // The list's text minus its first and last characters: a list holding
                        // Retail and Farm prints as [Retail, Farm] and becomes Retail, Farm, and
                        // an empty list becomes an empty string.
                        FragmentViewDVR.appusageString = com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().substring(
                            1,
                            com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().length - 1
                        )
                        FragmentViewDVR.chnageAppUsage(FragmentViewDVR.industryUpdateList
                            .toString().substring(
                                1,
                                com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().length - 1
                            ),appCompatActivity as FragmentViewDVR)
                    } else {
                        // Titles are compared as strings, so a title is added only when no equal
                        // string is already in the list.
                        com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())

                        FragmentViewDVR.appusageString = com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().substring(
                            1,
                            com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().length - 1
                        )
                        FragmentViewDVR.chnageAppUsage(FragmentViewDVR.industryUpdateList
                            .toString().substring(
                                1,
                                com.quarivik.coreldr.Fragment.FragmentViewDVR.industryUpdateList.toString().length - 1
                            ),appCompatActivity as FragmentViewDVR)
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
        /**
         * A single set held on the class and shared by all instances of this adapter.
         */
        var industryId = HashSet<String>()
    }

}
