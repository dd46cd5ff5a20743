/*
 * Supplies a spinner whose rows show a title and a checkbox. getView and getDropDownView both go
 * through getCustomView, which inflates a row once, caches its text and checkbox in a ViewHolder
 * stored in the view tag, and refreshes both from listState on every bind. Each checkbox's state
 * comes from its item's isSelected flag, and row 0 keeps its checkbox hidden.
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

import com.quarivik.coreldr.Model.ModelAppusage
import com.quarivik.coreldr.Model.ModelDoubleAppUsageSpinner
import com.quarivik.coreldr.R

class AdapterRawAppUsageDouble(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleAppUsageSpinner>,
    private val modelIndustryAddonList: List<ModelAppusage>
) : ArrayAdapter<ModelDoubleAppUsageSpinner>(
    mContext, resource, objects
) {
    /**
     * Requires objects to be an ArrayList. isSelected is later read with !!, so every item must
     * have it set before it is bound.
     */
    private val listState: ArrayList<ModelDoubleAppUsageSpinner> =
        objects as ArrayList<ModelDoubleAppUsageSpinner>
    private val myAdapter: AdapterRawAppUsageDouble = this
    /**
     * Set around the isChecked assignment so that a listener from an earlier bind of a recycled
     * row can tell programmatic changes apart from clicks.
     */
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val modelIndustryAddon = modelIndustryAddonList[position]
        val holder: AdapterRawAppUsageDouble.ViewHolder
        var viewRow = convertView
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored in the tag; otherwise the holder is read back from the tag.
        if (viewRow == null) {
            val layoutInflater = LayoutInflater.from(mContext)
            viewRow = layoutInflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = viewRow.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = viewRow.findViewById<View>(R.id.checkbox) as CheckBox
            viewRow.tag = holder
        } else {
            holder = viewRow.tag as AdapterRawAppUsageDouble.ViewHolder
        }
        holder.mTextView!!.setText(listState[position].getTitle())
        isFromView = true
        holder.mCheckBox!!.isChecked = (listState[position].isSelected!!)
        isFromView = false
        // Only position 0 hides its checkbox. INVISIBLE keeps the checkbox's space, so the row
        // layout does not shift.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // Each bind overwrites the tag with the current position, because a recycled checkbox may
        // still carry an older one.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                val getPosition = compoundButton.tag as Int
            }
        })
        return viewRow
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        var industryId: HashSet<String> = HashSet<String>()
    }

}
