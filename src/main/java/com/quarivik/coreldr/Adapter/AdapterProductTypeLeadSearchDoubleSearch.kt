/*
 * Builds checkbox rows for a product type spinner and turns each check toggle into shared
 * selection state. getView and getDropDownView both go through getCustomView, which inflates or
 * reuses a row, fills its title and check state from the backing list, and attaches a listener. On
 * a user toggle, the listener updates the item's isSelected flag, adds or removes the title in
 * FragmentSearch.productTypeUpdateList, shows the titles in FragmentSearch.productTyepShoww, and
 * keeps the companion productId set, which it rebuilds into FragmentSearch.searchitemProductType.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Model.ModelDoubleProductTypeSpinner
import com.quarivik.coreldr.Model.ModelProductTypeAddon
import com.quarivik.coreldr.R

/**
 * Each row reads objects and modelProductTypeAddonList at the same position, so the addon list
 * needs an entry for every row position that is shown.
 */
class AdapterProductTypeLeadSearchDoubleSearch(
    private val mContext: Context, resource: Int,
    objects: java.util.ArrayList<ModelDoubleProductTypeSpinner>,
    private val modelProductTypeAddonList: List<ModelProductTypeAddon>
) :
    ArrayAdapter<ModelDoubleProductTypeSpinner>(mContext, resource, objects) {
    private val productTypeNameList = java.util.ArrayList<String>()
    private var arrayList: ArrayList<ModelDoubleProductTypeSpinner>? = null
    /**
     * Set to this in init; the listener looks up row items through it.
     */
    private val myAdapter: AdapterProductTypeLeadSearchDoubleSearch
    /**
     * One flag is shared by all rows, and every row's listener reads it.
     */
    private var isFromView = false

    private var productTypeListid : List<ModelProductTypeAddon>? = null

    init {
        this.arrayList = objects
        myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Read before any view work, so this row's listener keeps this addon's id.
        val modelProductTypeAddon = modelProductTypeAddonList[position]
        val listViewItem: View
        val holder: ViewHolder
        if (convertView == null) {
            // A new row gets a fresh ViewHolder stored as its tag; a reused row gets its holder
            // back from that tag.
            listViewItem = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = listViewItem.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = listViewItem.findViewById<View>(R.id.checkbox) as CheckBox
            listViewItem.tag = holder
        } else {
            listViewItem = convertView
            holder = listViewItem.tag as ViewHolder
        }
        holder.mTextView!!.text = arrayList!![position].title
        // Keeps the listener of a recycled row from reacting to the programmatic check state
        isFromView = true
        holder.mCheckBox!!.isChecked = arrayList!![position].isSelected
        isFromView = false
        // Row 0 hides its checkbox with INVISIBLE, which keeps its layout space but leaves nothing
        // to tap.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads this tag back as getPosition to fetch the title via getItem, while
        // isSelected and the addon id use the position captured when the listener was set.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition: Int = buttonView.tag as Int
            if (isFromView == false) {
                arrayList!![position].isSelected = isChecked
                // A title already in the list is removed, otherwise it is added.
                if (FragmentSearch.productTypeUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                    FragmentSearch.productTypeUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Strips the brackets from the list text and drops the spaces, so [A, B] is
                    // shown as "A,B".
                    FragmentSearch.productTyepShoww.setText(FragmentSearch.productTypeUpdateList.toString().substring(1,
                        FragmentSearch.productTypeUpdateList.toString().length - 1)
                        .replace(", ", ","))
                    // Ids are compared as trimmed strings, the same form in which they were added.
                    productId.remove(modelProductTypeAddon.id.toString().trim())
                    // Replaces the value with the whole id set, e.g. ",12,15". HashSet order is not fixed.
                    FragmentSearch.searchitemProductType = "," + productId.toString()
                        .substring(1, productId.toString().length - 1)
                        .replace(", ", ",")
                    Log.d("producttypename", productId.toString())
                } else {
                    // The title is appended at the end, so the shown text follows the order of
                    // checking.
                    FragmentSearch.productTypeUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentSearch.productTyepShoww.setText(FragmentSearch.productTypeUpdateList.toString().substring(1,
                        FragmentSearch.productTypeUpdateList.toString().length - 1)
                        .replace(", ", ","))
                    productId.add(modelProductTypeAddon.id.toString().trim())
                    FragmentSearch.searchitemProductType = "," + productId.toString()
                        .substring(1, productId.toString().length - 1)
                        .replace(", ", ",")
                    Log.d("producttypename", productId.toString())
                }
            }
        }
        return listViewItem
    }

    /**
     * Held as the row's tag so that reused rows skip the findViewById lookups.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Selected addon ids as trimmed strings; a set keeps one copy of each. Living in the
         * companion object, it is shared by every adapter instance.
         */
        var productId = HashSet<String>()
    }
}
