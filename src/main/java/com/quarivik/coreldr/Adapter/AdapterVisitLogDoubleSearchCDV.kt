/*
 * Binds a checkbox spinner row for each item, for both the closed view and the drop-down list.
 * Each row shows the item title, and its checkbox mirrors the item's isSelected. A user toggle
 * updates isSelected, then adds or removes the item's title and id in DailVisitFragment's lists
 * and rewrites the fragment's subjectShow and subjectShowid texts from them. It also adds or
 * removes the matching addon id in the companion associationId set and rebuilds
 * searchitemPlanOfAction from it. The fragment's static state and associationId outlive any one
 * adapter, so selections carry over between instances.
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

import com.quarivik.coreldr.Fragment.DailVisitFragment
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner
import com.quarivik.coreldr.Model.ModelVisitLogAddon
import com.quarivik.coreldr.R

class AdapterVisitLogDoubleSearchCDV(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleDoubleVisitTypeSpinner>,
    private val modelAssociationAddonList: List<ModelVisitLogAddon>
) :ArrayAdapter<ModelDoubleDoubleVisitTypeSpinner>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleDoubleVisitTypeSpinner>
    private val myAdapter: AdapterVisitLogDoubleSearchCDV
    // Set while the checkbox state is bound so the change listener ignores it
    private var isFromView = false
    /**
     * Both spinner views go through getCustomView, so the closed view and the drop-down rows look
     * the same.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Read with the spinner position, so modelAssociationAddonList must be at least as long as
        // the item list or get throws.
        val modelIndustryAddon: ModelVisitLogAddon = modelAssociationAddonList.get(position)
        val holder: ViewHolder
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            // The holder is stored on the row so recycled rows skip the findViewById lookups.
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }
        holder.mTextView!!.setText(listState[position].title)

        isFromView = true
        // On a recycled row this can fire the listener still attached from the row's earlier
        // position, and isFromView keeps that from counting as a user toggle.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0's checkbox is hidden, so it cannot be toggled by tapping it.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads this tag to pick which item's title and id to add or remove.
        holder.mCheckBox!!.tag = position
        // A new listener is attached on each bind, replacing the one from the row's earlier
        // position.
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked

                    // Add or remove is chosen by whether the title is already listed, not by
                    // isChecked, so each toggle flips its membership.
                    if (DailVisitFragment.subvistLogUpdateList.contains(
                            "${myAdapter.getItem(getPosition)!!.title}")) {

                        DailVisitFragment.subvistLogUpdateList.remove("${myAdapter.getItem(getPosition)!!.title}")
                        DailVisitFragment.subvistLogUpdateListid.remove("${myAdapter.getItem(getPosition)!!.id}")

                        // Example: a list holding A and B prints as "[A, B]", the substring drops
                        // the brackets to "A, B", and the replace gives "A,B"; an empty list gives
                        // an empty string.
                        DailVisitFragment.subjectShow.text = DailVisitFragment.subvistLogUpdateList.toString()
                            .substring(1, DailVisitFragment.subvistLogUpdateList.toString().length - 1).replace(", ", ",")
                        DailVisitFragment.subjectShowid.text = DailVisitFragment.subvistLogUpdateListid.toString()
                            .substring(1, DailVisitFragment.subvistLogUpdateListid.toString().length - 1).replace(", ", ",")

                        // If this removes the last id, searchitemPlanOfAction becomes a lone
                        // comma.
                        associationId.remove("${modelIndustryAddon.id}".trim())

                        // Each toggle rebuilds the value from a comma and the whole current id set,
                        // in the set's own order.
                        DailVisitFragment.searchitemPlanOfAction =
                            "," + associationId.toString()
                                .substring(1, associationId.toString().length - 1).replace(", ", ",")
                    } else {
                        DailVisitFragment.subvistLogUpdateList.add("${myAdapter.getItem(getPosition)!!.title}")
                        DailVisitFragment.subvistLogUpdateListid.add("${myAdapter.getItem(getPosition)!!.id}")

                        DailVisitFragment.subjectShow.text = DailVisitFragment.subvistLogUpdateList.toString()
                            .substring(1, DailVisitFragment.subvistLogUpdateList.toString().length - 1).replace(", ", ",")
                        DailVisitFragment.subjectShowid.text = DailVisitFragment.subvistLogUpdateListid.toString()
                            .substring(1, DailVisitFragment.subvistLogUpdateListid.toString().length - 1).replace(", ", ",")

                        associationId.add("${modelIndustryAddon.id}".trim())

                        DailVisitFragment.searchitemPlanOfAction =
                            "," + associationId.toString()
                                .substring(1, associationId.toString().length - 1).replace(", ", ",")
                    }
                }
            }
        })
        return convertView
    }

    private inner class ViewHolder {
        var mCheckBox: CheckBox? = null
        var mTextView: TextView? = null
    }

    init {
        // The cast does not copy, so isSelected writes change the adapter's own items; an argument
        // that is not an ArrayList fails here with ClassCastException.
        listState = objects as ArrayList<ModelDoubleDoubleVisitTypeSpinner>
        myAdapter = this
    }

    companion object {
        /**
         * Shared by every adapter instance; as a set, adding an id that is already present changes
         * nothing.
         */
        var associationId = HashSet<String>()
    }
}
