/*
 * Shows partner entries as checkbox rows, both in the closed spinner and in its drop-down.
 * getCustomView binds each row, reusing views through a holder and filling text and check state
 * from the backing list. A user tick toggles the entry's title in
 * SearchRenwealFragment.partnerUpdateList and its id in the companion partnerId set. It then
 * rebuilds the fragment's partnerShow text and searchitemPArtner from those collections. The
 * isFromView flag is raised around programmatic check changes so that rebinding a row does not
 * toggle either collection.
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

import com.quarivik.coreldr.Fragment.SearchRenwealFragment
import com.quarivik.coreldr.Model.ModelDoublePartnerSpinner
import com.quarivik.coreldr.Model.ModelPartnerAddon
import com.quarivik.coreldr.R

/**
 * objects must really be an ArrayList, or the cast to listState throws. modelPartnerAddonList is
 * indexed by the same positions, so it needs an entry for every row.
 */
class AdapterPartnerDouble(
    private val mContext: Context,
    resource: Int,
    objects: MutableList<ModelDoublePartnerSpinner>,
    private val modelPartnerAddonList: MutableList<ModelPartnerAddon>
) : ArrayAdapter<ModelDoublePartnerSpinner>(
    mContext,
    resource,
    objects
) {

    // Shares the adapter's backing list
    private val listState: ArrayList<ModelDoublePartnerSpinner> = objects as ArrayList<ModelDoublePartnerSpinner>
    /**
     * Lets the anonymous listener reach the adapter, since inside it `this` would mean the
     * listener.
     */
    private val myAdapter: AdapterPartnerDouble = this
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // Read on every bind; a partner list shorter than the adapter's list throws here.
        val modelPartnerAddon = modelPartnerAddonList[position]

        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.item_spinner_checkbox, null)

            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView!!.findViewById(R.id.checkbox) as CheckBox
            convertView!!.tag = holder

        } else {
            // A recycled row already carries the holder stored as its tag when it was first
            // inflated.
            holder = convertView!!.tag as ViewHolder
        }
        holder.mTextView!!.text = listState.get(position).title

        // To check whether the checked event fires from getView() or from user input
        isFromView = true
        // A recycled checkbox still holds the listener from its previous binding, so this call
        // fires it; the flag makes that listener ignore the call.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 keeps its layout space but shows no checkbox.
        if ((position == 0)) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        holder.mCheckBox!!.setTag(position)

        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                val getPosition = compoundButton.getTag() as Int
                if (!isFromView) {
                    // isChecked is only stored on the row. Whether the title and id are added or
                    // removed below depends on the title's current membership, not on isChecked.
                    listState[position].isSelected = isChecked

                    // The title is matched against whole entries of the list.
                    if (SearchRenwealFragment.partnerUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())
                    ) {
                        SearchRenwealFragment.partnerUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Strips the brackets of the list's toString and tightens the separators,
                        // e.g. ["A", "B"] gives "[A, B]", then "A, B", then "A,B"; an empty list
                        // gives "".
                        SearchRenwealFragment.partnerShow.text = SearchRenwealFragment.partnerUpdateList.toString().substring(
                            1,
                            SearchRenwealFragment.partnerUpdateList.toString().length - 1
                        )
                            .replace(", ", ",")

                        // Ids are joined the same way with a leading comma, e.g. {"3", "7"} gives
                        // ",3,7" in the set's iteration order; an empty set gives ",".
                        partnerId.remove(modelPartnerAddon.id.toString().trim())
                        SearchRenwealFragment.searchitemPArtner =
                            "," + partnerId.toString().substring(
                                1,
                                partnerId.toString().length - 1
                            ).replace(", ", ",")
                    } else {
                        SearchRenwealFragment.partnerUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        SearchRenwealFragment.partnerShow.text = SearchRenwealFragment.partnerUpdateList.toString().substring(
                            1,
                            SearchRenwealFragment.partnerUpdateList.toString().length - 1
                        )
                            .replace(", ", ",")

                        partnerId.add(modelPartnerAddon.id.toString().trim())
                        SearchRenwealFragment.searchitemPArtner =
                            "," + partnerId.toString().substring(
                                1,
                                partnerId.toString().length - 1
                            ).replace(", ", ",")
                    }
                }
            }
        })

        return convertView
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * A single set in the companion object, so every AdapterPartnerDouble instance reads and
         * changes the same ids.
         */
        var partnerId : HashSet<String> = HashSet()
    }
}
