/*
 * Backs a spinner in which every row shows a title and each row after the first shows a checkbox,
 * so several associations can be picked. Row views are inflated once and reused through
 * ViewHolder, and each bind restores the checked state from listState before attaching a fresh
 * listener. A toggle flips the item's isSelected flag, adds or removes its title in
 * FragmentSearch.associationUpdateList and its addon id in associationId, then rebuilds
 * FragmentSearch's display text and filter string from those collections.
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
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.R

class AdapterAssociationDoubleSearch(mContext: Context, resource: Int, objects: List<ModelDoubleAssociationSpinner>, modelAssociationAddonList: List<ModelAssociationAddon>) : ArrayAdapter<ModelDoubleAssociationSpinner>(mContext, resource, objects) {
    private val mContext: Context = mContext
    private var listState: ArrayList<ModelDoubleAssociationSpinner> = ArrayList()
    private val myAdapter: AdapterAssociationDoubleSearch = this
    private var isFromView: Boolean = false
    private val modelAssociationAddonList: List<ModelAssociationAddon> = modelAssociationAddonList

    companion object{
        /**
         * Lives in the companion, so every adapter instance and every rebuild shares the same
         * selected ids until something clears it.
         */
        var associationId: HashSet<String> = HashSet()
    }

    init {
        // The cast fails with ClassCastException unless the caller passes an ArrayList; because
        // the adapter's own items are this same list, isSelected changes show up in getItem
        // results.
        this.listState = objects as ArrayList<ModelDoubleAssociationSpinner>
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var holder: ViewHolder
        val view: View?
        val modelIndustryAddon = modelAssociationAddonList.get(position)

        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            view = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = view!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = view.findViewById<View>(R.id.checkbox) as CheckBox
            view.tag = holder
        } else {
            view = convertView
            holder = convertView!!.tag as ViewHolder
        }

        holder.mTextView!!.text = listState[position].title

        // Suppress the change listener while the checked state is restored
        isFromView = true
        // Throws if an item's isSelected is null, so each item needs it set before display.
        holder.mCheckBox!!.isChecked = listState[position].isSelected!!
        isFromView = false

        // Row 0 keeps its title but hides the checkbox, so it serves as a non-selectable first
        // row.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The tag carries this row's position because a recycled checkbox may have been bound to a
        // different row earlier.
        holder.mCheckBox!!.tag = position
        // Setting a listener replaces the one from the checkbox's previous binding, so only the
        // current row's handler fires.
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition: Int = buttonView.tag as Int

                if (!myAdapter.isFromView) {
                    listState.get(position).isSelected = isChecked
                    // Membership is checked against the whole titles in the set.
                    if(FragmentSearch.associationUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())){
                        FragmentSearch.associationUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Strips the brackets from the list's string form, so [Alpha, Beta]
                        // becomes "Alpha,Beta" and an empty list gives an empty string.
                        FragmentSearch.associationShoww!!.text =   FragmentSearch.associationUpdateList.toString().substring(1, FragmentSearch.associationUpdateList.toString().length -1).replace(", ", ",")
                        associationId.remove(modelIndustryAddon.id.toString().toString().trim())

                        // Each toggle rebuilds the filter as a comma plus the whole current id set.
                        // With ids 3 and 7 selected, it becomes ",3,7", in HashSet
                        // iteration order.
                        FragmentSearch.searchitemAssociation = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")

                    } else {
                        FragmentSearch.associationUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        FragmentSearch.associationShoww!!.text =   FragmentSearch.associationUpdateList.toString().substring(1, FragmentSearch.associationUpdateList.toString().length -1).replace(", ", ",")
                        associationId.add(modelIndustryAddon.id.toString().toString().trim())
                        // With no ids left in the set, this yields just ",".
                        FragmentSearch.searchitemAssociation =  "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")
                    }
                }
            }
        })

        return view
    }

    private class ViewHolder {
        internal var mTextView: TextView? = null
        internal var mCheckBox: CheckBox? = null
    }

}
