/*
 * Binds each row of a spinner to a title and a checkbox, and turns user taps on the checkbox into
 * updates of shared selection state. Both the closed view and the drop-down view go through
 * getCustomView. That method reuses recycled rows through a ViewHolder and attaches a fresh
 * checked-change listener on every bind. On a user toggle, the listener adds or removes the row's
 * title and id in static lists on DailVisitConvertedFragment. It also adds or removes the addon id
 * in the companion associationId set. It then rewrites the fragment's display fields and
 * searchitemindustry from those collections.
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

import com.quarivik.coreldr.Fragment.DailVisitConvertedFragment
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.R

/**
 * modelAssociationAddonList is read at the same index as objects, so it must have at least as many
 * entries as objects or binding throws IndexOutOfBoundsException.
 */
class AdapterIndustryDVLDoubleSearchC(private val mContext: Context, resource: Int, objects: List<ModelDoubleIndustryDVLSpinner>,private val modelAssociationAddonList: List<ModelIndustryAddon>) : ArrayAdapter<ModelDoubleIndustryDVLSpinner>(mContext, resource, objects) {

    /**
     * The cast requires the caller to pass an ArrayList, and this is the same list given to
     * ArrayAdapter, so selection flags set here are what getItem sees.
     */
    private val listState: ArrayList<ModelDoubleIndustryDVLSpinner> = objects as ArrayList<ModelDoubleIndustryDVLSpinner>
    private val myAdapter: AdapterIndustryDVLDoubleSearchC = this
    /**
     * Set only around the programmatic setChecked in getCustomView so the listener can tell
     * binding from a user tap.
     */
    private var isFromView = false

    companion object {
        /**
         * Lives in the companion, so every adapter instance shares it until something clears it.
         * As a HashSet, it ignores repeated adds and has no defined order.
         */
        var associationId = HashSet<String>()
    }

    /**
     * Both views use the same row layout, so the closed spinner and its drop-down look alike.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
var view: View
        val holder: ViewHolder
        val modelIndustryAddon: ModelIndustryAddon?
        modelIndustryAddon=modelAssociationAddonList[position]

        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
             view = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)

            holder = ViewHolder()
            holder.mTextView = view
                    .findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = view
                    .findViewById<View>(R.id.checkbox) as CheckBox

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // On a recycled row, the holder's views are overwritten here, so nothing from the previous
        // position may survive below.
        holder.mTextView!!.text = listState[position].getTitle()

        // To check weather checked event fire from getview() or user input
        isFromView = true
        // A recycled checkbox still carries the listener from its last bind, which this call would
        // fire without the guard.
        holder.mCheckBox!!.isChecked = listState[position].isSelected()!!
        isFromView = false
        // Row 0 keeps its title but shows no checkbox.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The tag holds the bound position, which the listener reads back through getPosition.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].setSelected(isChecked)

                      // Membership is an exact lookup of the title among the chosen titles.
                      if (DailVisitConvertedFragment.industryUpdateList.contains(myAdapter.getItem(getPosition)!!.getTitle().toString())) {
                        // The branch depends on whether the title is already listed, not on
                        // isChecked, so each tap flips membership.
                        DailVisitConvertedFragment.industryUpdateList.remove(
                                myAdapter.getItem(getPosition)!!.getTitle().toString(),
                        )

                        // The list's toString of [A, B] becomes "A,B" after the brackets are
                        // stripped and ", " becomes ","; an empty list gives an empty text.
                        DailVisitConvertedFragment.industryShow.setText(
                                DailVisitConvertedFragment.industryUpdateList.toString()
                                        .substring(1, DailVisitConvertedFragment.industryUpdateList.toString().length - 1)
                                        .replace(", ",",")
                        )
                        // associationId uses the addon's id, while industryUpdateListid below uses
                        // the item's own getId, so the two id collections can differ.
                        associationId?.remove(modelIndustryAddon.id.toString().trim())
                        // Rebuilt from the current id set on every toggle. For example, ids
                        // {3, 7} give ",3,7".
                        DailVisitConvertedFragment.searchitemindustry =
                                "," +
                                        associationId.toString().substring(1, associationId.toString().length - 1)
                                            .replace(", ", ",")

                        DailVisitConvertedFragment.industryUpdateListid.remove(
                                myAdapter.getItem(getPosition)!!.getId().toString()
                        )

                        DailVisitConvertedFragment.industryShowid.setText(
                                DailVisitConvertedFragment.industryUpdateListid.toString()
                                        .substring(1, DailVisitConvertedFragment.industryUpdateListid.toString().length - 1)
                                        .replace(", ",",")
                        )
                        associationId?.remove(modelIndustryAddon.id.toString().trim())
                        // With an empty set, "[]" trims to "", so searchitemindustry becomes a
                        // lone ",".
                        DailVisitConvertedFragment.searchitemindustry =
                                "," +
                                        associationId.toString().substring(1, associationId.toString().length - 1)
                                            .replace(", ", ",")

                } else {
                    DailVisitConvertedFragment.industryUpdateList.add(
                        myAdapter.getItem(getPosition)!!.getTitle().toString()
                    )
                    DailVisitConvertedFragment.industryShow.setText(
                        DailVisitConvertedFragment.industryUpdateList.toString()
                            .substring(1, DailVisitConvertedFragment.industryUpdateList.toString().length - 1)
                            .replace(", ",",")
                    )
                    // Adding an id already in the set changes nothing, so the string rebuilt below
                    // is unaffected.
                    associationId?.add(modelIndustryAddon.id.toString().trim())
                    DailVisitConvertedFragment.searchitemindustry =
                        ","+ associationId.toString().substring(1,associationId.toString().length - 1).replace(", ",",")


                    DailVisitConvertedFragment.industryUpdateListid.add(
                        myAdapter.getItem(getPosition)!!.getId().toString()
                    )
                    DailVisitConvertedFragment.industryShowid.setText(
                        DailVisitConvertedFragment.industryUpdateListid.toString()
                            .substring(1, DailVisitConvertedFragment.industryUpdateListid.toString().length - 1)
                            .replace(", ",",")
                    )
                    associationId?.add(modelIndustryAddon.id.toString().trim())
                    DailVisitConvertedFragment.searchitemindustry =
                        ","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ",",")

                }
            }
        }

        return view
    }

    /**
     * Holds the row's views so recycled rows skip findViewById; both fields are set only when a
     * row is inflated.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }



}
