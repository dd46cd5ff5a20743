/*
 * Binds a spinner whose rows show a title and a checkbox, and turns each checkbox toggle into
 * shared search state held in static fields of FragmentSearch and of this class's companion.
 * getView and getDropDownView both route to getCustomView, which reuses rows through a ViewHolder
 * kept in the view tag and attaches a fresh listener on every bind. A toggle flips the row's
 * selected flag, adds or removes its title in quaantityUpdateList and its id in associationId,
 * then rebuilds the shown text and searchitemQuantyity from those collections. Because the
 * collections are static, selections outlive any single adapter instance.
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

import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.quaantityUpdateList
import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.quanityShoww
import com.quarivik.coreldr.Fragment.FragmentSearch.Companion.searchitemQuantyity
import com.quarivik.coreldr.Model.ModelDoubleQuantitySpinner
import com.quarivik.coreldr.Model.ModelQuantityAddon
import com.quarivik.coreldr.R

class AdapterQuantityDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleQuantitySpinner>,
    private val modelAssociationAddonList: List<ModelQuantityAddon>
) : ArrayAdapter<ModelDoubleQuantitySpinner>(
    mContext, resource, objects
) {
    /**
     * The cast requires callers to pass an ArrayList, and this is the same list object that backs
     * the ArrayAdapter, so setSelected changes are seen through getItem.
     */
    private val listState: ArrayList<ModelDoubleQuantitySpinner> = objects as ArrayList<ModelDoubleQuantitySpinner>
    private val myAdapter: AdapterQuantityDoubleSearch = this
    /**
     * This is true only while getCustomView sets isChecked, so the listener left on a recycled
     * checkbox from an earlier bind ignores that programmatic change.
     */
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // modelAssociationAddonList is indexed in step with objects, so it must have at least as
        // many entries; the id at this position is the one added to or removed from associationId.
        val modelAssociationAddon = modelAssociationAddonList[position]
        val holder: ViewHolder
        var viewRow = convertView
        if (viewRow == null) {
            val layoutInflater = LayoutInflater.from(mContext)
            viewRow = layoutInflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = viewRow.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = viewRow.findViewById<View>(R.id.checkbox) as CheckBox
            viewRow.tag = holder
        } else {
            holder = viewRow.tag as ViewHolder
        }
        holder.mTextView!!.setText(listState[position].getTitle())
        isFromView = true
        holder.mCheckBox!!.isChecked = (listState[position].isSelected!!)
        isFromView = false
        // Position 0 gets no visible checkbox, so the first entry cannot be toggled by the user.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The position travels in the tag so the listener can fetch the item through getItem.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                val getPosition = compoundButton.tag as Int

                if (!isFromView) {
                    // After the flag is stored, the title's presence in quaantityUpdateList, not
                    // the new value b, decides whether the title and id are removed or added.
                    listState[position].setSelected(b)

                    // Selected titles and ids are kept as comma-separated text without the set's brackets
                    if (quaantityUpdateList.contains(myAdapter.getItem(getPosition)!!.getTitle().toString())
                    ) {
                        quaantityUpdateList.remove(myAdapter.getItem(getPosition)!!.getTitle().toString())
                        // Example: titles [Small, Large] print as "[Small, Large]", are trimmed to
                        // "Small, Large" and are shown as "Small,Large".
                        quanityShoww!!.text = quaantityUpdateList.toString()
                            .substring(1, quaantityUpdateList.toString().length - 1).replace(", ", ",")
                        associationId.remove(modelAssociationAddon.getId().toString().trim().toString())
                        // Replaces earlier text with the whole current id set on each toggle.
                        // Ids {3, 7} give ",3,7".
                        searchitemQuantyity = (","
                                + associationId.toString()
                                .substring(1, associationId.toString().length - 1).replace(", ", ","))
                    } else {
                        // A title not yet present is appended and its id added; the HashSet
                        // ignores an id that is already there.
                        quaantityUpdateList!!.add(myAdapter.getItem(getPosition)!!.getTitle().toString())
                        quanityShoww!!.text = quaantityUpdateList.toString()
                            .substring(1, quaantityUpdateList.toString().length - 1).replace(", ", ",")
                        associationId.add(modelAssociationAddon.getId().toString().trim().toString())
                        searchitemQuantyity = (","
                                + associationId.toString()
                                .substring(1, associationId.toString().length - 1).replace(", ", ","))
                    }
                }


            }

        })


        return viewRow
    }

    /**
     * Caches the two child views of each inflated row so rebinding skips findViewById.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Being static, it is shared by every instance and outlives the adapter; the joined order
         * follows HashSet iteration, not click order.
         */
        var associationId: HashSet<String> = HashSet<String>()
    }
}
