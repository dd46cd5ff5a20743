/*
 * Feeds a spinner whose rows each show a title and a checkbox, taken from a list of
 * ModelDoubleExistingSpinner items. Both the closed spinner and its dropdown go through
 * getCustomView. That method inflates a row once, keeps its views in a ViewHolder stored as the
 * row's tag, and on reuse only rebinds the text, checked state and visibility. Row 0 has no
 * visible checkbox.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashSet

class AdapterRawExistingITDouble(
        private val mContext: Context,
        resource: Int, objects: List<ModelDoubleExistingSpinner>,
        private val modelIndustryAddonList: List<ModelExistingIT>,

        ) : ArrayAdapter<ModelDoubleExistingSpinner?>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleExistingSpinner>
    private var isFromView = false

    private val myAdapter: AdapterRawExistingITDouble
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Read by position, so modelIndustryAddonList needs an entry for every row shown; a
        // shorter list throws IndexOutOfBoundsException here.
        val modelIndustryAddon = modelIndustryAddonList[position]
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(mContext)
            view = layoutInflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = view.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = view.findViewById<View>(R.id.checkbox) as CheckBox
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // The first row acts as a header and shows no checkbox
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the header title lines up
            // with the other rows.
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            // Set explicitly because a recycled view may come from row 0 with its checkbox still
            // hidden.
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, _ ->
            buttonView.tag as Int
        }
        return view
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        var industryId: HashSet<String> = HashSet<String>()
    }

    init {
        // The cast keeps a reference to the same list the adapter holds, so isSelected changes on
        // those objects show on the next bind. A list that is not an ArrayList throws
        // ClassCastException.
        listState = objects as ArrayList<ModelDoubleExistingSpinner>
        myAdapter = this
    }
}
