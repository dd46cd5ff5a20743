/*
 * Shows a spinner whose rows each pair a title with a checkbox, and copies checkbox changes into
 * static selection state held by DailyVisitLogsFragment. Both getView and getDropDownView go
 * through getCustomView. That method reuses a row's ViewHolder, sets the checkbox from the item's
 * selected flag and installs a change listener. When the user toggles a box, the listener adds or
 * removes the item's title and id in the fragment's lists and rewrites the fragment's two text
 * views as comma-joined strings. It also updates the shared associationId set and the fragment's
 * searchitemindustry string.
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

import com.quarivik.coreldr.Fragment.DailyVisitLogsFragment
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.R

class AdapterIndustryDVLDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleIndustryDVLSpinner>,
    private val modelAssociationAddonList: MutableList<ModelIndustryAddon>

) :
    ArrayAdapter<ModelDoubleIndustryDVLSpinner>(mContext, resource, objects) {
    /**
     * This is the same list object given to the base adapter, cast to ArrayList; the selected
     * flags are read and written on its items.
     */
    private val listState: ArrayList<ModelDoubleIndustryDVLSpinner>
    /**
     * This is true only while getCustomView sets the checkbox itself, so the listener ignores that
     * programmatic change.
     */
    private var isFromView = false
    private val myAdapter: AdapterIndustryDVLDoubleSearch
    companion object{
        /**
         * The companion set is shared by every instance of this adapter. A HashSet keeps each id
         * once, and its iteration order, which drives the joined string, is not insertion order.
         */
        var associationId: HashSet<String> = HashSet<String>()
    }
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The addon entry is read at the row's position, and its id is what goes into
        // associationId. This list needs at least as many entries as the adapter shows.
        val modelIndustryAddon=modelAssociationAddonList[position]
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById(R.id.spnTxtId)
            holder.mCheckBox = convertView.findViewById(R.id.checkbox)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.setText(listState[position].title)

        // To check weather checked event fire from getview() or user input
        isFromView = true
        holder.mCheckBox!!.setChecked(listState.get(position).isSelected())
        isFromView = false
        // Row 0 hides its checkbox, and INVISIBLE keeps its space, so the first entry cannot be
        // toggled from its row.
        if (position==0) {
            holder.mCheckBox!!.visibility= View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility= View.VISIBLE
        }
        // The tag records which position this possibly recycled checkbox now shows, so the
        // listener can look up the matching item.
        holder.mCheckBox!!.setTag(position)
        // Each bind replaces the previous listener, so a recycled checkbox acts only for its
        // latest row.
        holder.mCheckBox?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val getPosition = buttonView!!.tag as Int
                if (!isFromView) {
                    listState.get(position).setSelected(isChecked)
                    // Whether the title is already in the list decides between removal and
                    // addition; isChecked does not.
                    if (DailyVisitLogsFragment.industryUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                        DailyVisitLogsFragment.industryUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // A list prints as "[A, B]". Dropping the brackets and turning ", " into
                        // "," gives "A,B", and an empty list gives an empty string.
                        DailyVisitLogsFragment.industryShow.setText(DailyVisitLogsFragment.industryUpdateList.toString().substring(1,DailyVisitLogsFragment.industryUpdateList.toString().length - 1).replace(", ", ","))
                        associationId.remove(modelIndustryAddon.id.toString().trim().toString())
                        // Each change sets the value to a comma and the whole current id set, so
                        // with ids 3 and 7 it becomes ",3,7".
                        DailyVisitLogsFragment.searchitemindustry=","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ", ",")
                        DailyVisitLogsFragment.industryUpdateListid.remove(myAdapter.getItem(getPosition)!!.id.toString())
                        // The id list goes through the same bracket-stripping join; for example,
                        // ids 4 and 9 show as "4,9".
                        DailyVisitLogsFragment.industryShowid.setText(DailyVisitLogsFragment.industryUpdateListid.toString().substring(1,DailyVisitLogsFragment.industryUpdateListid.toString().length - 1).replace(", ", ","))
                        associationId.remove(modelIndustryAddon.id.toString().trim().toString())
                        DailyVisitLogsFragment.searchitemindustry=","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ", ",")

                  } else {
                        DailyVisitLogsFragment.industryUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        DailyVisitLogsFragment.industryShow.setText(DailyVisitLogsFragment.industryUpdateList.toString().substring(1,DailyVisitLogsFragment.industryUpdateList.toString().length - 1).replace(", ", ","))
                        associationId.add(modelIndustryAddon.id.toString().trim().toString())
                        // With an empty set, "[]" trims to nothing and the value becomes a single
                        // ",".
                        DailyVisitLogsFragment.searchitemindustry=","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ", ",")
                        DailyVisitLogsFragment.industryUpdateListid.add(myAdapter.getItem(getPosition)!!.id.toString())
                        DailyVisitLogsFragment.industryShowid.setText(DailyVisitLogsFragment.industryUpdateListid.toString().substring(1,DailyVisitLogsFragment.industryUpdateListid.toString().length - 1).replace(", ", ","))
                        associationId.add(modelIndustryAddon.id.toString().trim().toString())
                        DailyVisitLogsFragment.searchitemindustry=","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ", ",")
                    }

                }
            }
        })

        return convertView
    }





    /**
     * The holder caches the row's views so that recycled rows skip the findViewById lookups.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    init {
        // The adapter keeps itself in myAdapter so the anonymous listener can call getItem.
        myAdapter = this
        listState = objects as ArrayList<ModelDoubleIndustryDVLSpinner>
    }
}
