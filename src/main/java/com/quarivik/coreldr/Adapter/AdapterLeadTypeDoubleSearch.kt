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
import com.quarivik.coreldr.Model.ModelDoubleLeadTyoeSpinner
import com.quarivik.coreldr.Model.ModelLeadTypeAddon
import com.quarivik.coreldr.R

class AdapterLeadTypeDoubleSearch(
    private val mContext: Context, resource: Int,
    objects: MutableList<ModelDoubleLeadTyoeSpinner>, private val modelAssociationAddonList: MutableList<ModelLeadTypeAddon>


) : ArrayAdapter<ModelDoubleLeadTyoeSpinner>(mContext, resource, objects) {
    private val myAdapter: AdapterLeadTypeDoubleSearch = this
    private var isFromView: Boolean = false

    /**
     * The caller must pass an ArrayList, or this cast throws.
     */
    private val listState: ArrayList<ModelDoubleLeadTyoeSpinner> = objects as ArrayList<ModelDoubleLeadTyoeSpinner>
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }


    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // modelAssociationAddonList is indexed by the same position as listState, so it must be at
        // least as long.
        val modelIndustryAddon = modelAssociationAddonList[position]
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        val holder: ViewHolder
        val result: View
        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            result = inflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = result.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = result.findViewById<View>(R.id.checkbox) as CheckBox
            result.tag = holder
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the CheckBox.
            holder = convertView.tag as ViewHolder
            result = convertView
        }

        (holder.mTextView as TextView).text = listState[position].title
        // To check whether the checked event fires from getView() or from user input
        isFromView = true
        // On a recycled row the listener from its previous position is still attached when
        // isChecked is set, so isFromView makes that listener ignore the change.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        if (position == 0) {
            // INVISIBLE keeps the checkbox's space, so row 0 stays aligned while it cannot be
            // ticked.
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val pos = buttonView.tag as Int
            if (!(isFromView)) {
                listState[position].isSelected = isChecked
                // The check matches whole titles in the list, so only an already selected title
                // makes the tap remove instead of add.
                if (FragmentSearch.leadTypeUpdateList.contains(myAdapter.getItem(pos)!!.title.toString())) {
                    FragmentSearch.leadTypeUpdateList.remove(myAdapter.getItem(pos)!!.title.toString())
                    // Drops the list brackets and tightens separators, e.g. [A, B] becomes "A,B".
                    FragmentSearch.leadTypeShoww.text = FragmentSearch.leadTypeUpdateList.toString()
                        .substring(1, FragmentSearch.leadTypeUpdateList.toString().length - 1).replace(", ", ",")
                    associationId.remove(modelIndustryAddon.id.toString().trim())
                    // This replaces the value with the comma-joined current ids on every toggle.
                    FragmentSearch.searchitemLeadType =
                            "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")
                } else {
                    FragmentSearch.leadTypeUpdateList.add(myAdapter.getItem(pos)!!.title.toString())
                    FragmentSearch.leadTypeShoww.text = FragmentSearch.leadTypeUpdateList.toString()
                        .substring(1, FragmentSearch.leadTypeUpdateList.toString().length - 1).replace(", ", ",")

                    associationId.add(modelIndustryAddon.id.toString().trim())
                    FragmentSearch.searchitemLeadType =
                            "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")

                }


            }


        })
        return result
    }


    companion object {
        /**
         * Shared by every adapter instance and kept across them, since it lives in the companion
         * object.
         */
        var associationId: HashSet<String> = HashSet()

    }
}
