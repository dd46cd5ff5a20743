/*
 * Turns a spinner into a multi-select list whose rows each show a title and a checkbox. getView
 * and getDropDownView share one binding routine, which reuses rows through a ViewHolder. When the
 * user toggles a checkbox, the row's title is added to or removed from
 * FragmentSearch.osUpdateList, and the id of the matching ModelOsAddon is added to or removed from
 * the shared associationId set. Both are then written out as comma-joined strings into
 * FragmentSearch.OsShoww and FragmentSearch.searchitemOs. A row position indexes both objects and
 * modelAssociationAddonList, so the two lists must line up.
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
import com.quarivik.coreldr.Model.ModelDoubleOsSpinner
import com.quarivik.coreldr.Model.ModelOsAddon
import com.quarivik.coreldr.R

class AdapterOsDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleOsSpinner>,
    private val modelAssociationAddonList: List<ModelOsAddon>

) : ArrayAdapter<ModelDoubleOsSpinner?>(mContext, resource, objects) {
    /**
     * This is the same list instance the adapter displays, so isSelected changes made in the
     * listener survive when rows are rebound.
     */
    private val listState: ArrayList<ModelDoubleOsSpinner>
    private val myAdapter: AdapterOsDoubleSearch
    // Set while the checkbox state is bound, so the listener ignores those changes
    private var isFromView = false
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // modelAssociationAddonList needs at least as many entries as the adapter has rows, or
        // this lookup throws IndexOutOfBoundsException.
        val modelIndustryAddon: ModelOsAddon = modelAssociationAddonList[position]
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title

        // A recycled row still carries its previous listener, and setting isChecked fires it;
        // without this guard, binding alone would toggle the shared lists.
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false

        // Position 0 cannot be toggled through the UI, so it acts as a header row.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }

        // The listener reads the row position back from this tag.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                val getPosition = buttonView.tag as Int
                // The branch depends on whether the title is already in osUpdateList, not on
                // isChecked, so each toggle alternates between removing and adding that title.
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // Whether the set already holds this exact title
                    if (FragmentSearch.osUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())
                    ) {
                        FragmentSearch.osUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // This cuts the brackets from the list's toString and drops the spaces
                        // after commas, so [Android, iOS] becomes "Android,iOS" and an empty list
                        // gives an empty string.
                        FragmentSearch.OsShoww.setText(
                            FragmentSearch.osUpdateList.toString()
                                .substring(
                                    1,
                                    FragmentSearch.osUpdateList.toString().length - 1
                                ).replace(", ", ",")
                        )
                        // The id is stored as trimmed text, so the same id toggled from the
                        // spinner is matched by string equality.
                        associationId.remove(modelIndustryAddon?.id.toString().trim())
                        // Rebuilds from the whole current id set on every toggle, e.g. ids {3,
                        // 7} become ",3,7".
                        FragmentSearch.searchitemOs = "," + associationId.toString()
                            .substring(
                                1,
                                associationId.toString().length - 1
                            ).replace(", ", ",")
                    }
                    else{
                        FragmentSearch.osUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        FragmentSearch.OsShoww.setText(
                            FragmentSearch.osUpdateList.toString()
                                .substring(
                                    1,
                                    FragmentSearch.osUpdateList.toString().length - 1
                                ).replace(", ", ",")
                        )
                        associationId.add(modelIndustryAddon?.id.toString().trim())
                        // When the set is empty the result is just ","; HashSet iteration order is
                        // not insertion order, so the ids can appear in any order.
                        FragmentSearch.searchitemOs = "," + associationId.toString()
                            .substring(
                                1,
                                associationId.toString().length - 1
                            ).replace(", ", ",")
                    }
                }
            }
        })
        return convertView
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Because it is in the companion object, this set is shared by every instance of this
         * adapter and outlives any single one of them.
         */
        var associationId=HashSet<String>()
    }

    init {
        // The cast requires objects to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException here.
        this.listState = objects as ArrayList<ModelDoubleOsSpinner>
        // This lets the anonymous listener call getItem on this adapter.
        myAdapter = this
    }
}
