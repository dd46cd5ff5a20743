/*
 * Shows each stage row of a spinner as a title with a checkbox, and copies checkbox toggles into
 * shared state. getView and getDropDownView both hand off to getCustomView, which reuses rows
 * through ViewHolder tags, restores the checkbox from the model and installs a listener. The
 * listener adds or removes the row's title in SearchRenwealFragment.stageUpdateList and its addon
 * id in the companion stageId set. It then rewrites stageShoww and searchitemStage from those
 * collections. Because stageId lives in the companion object, its contents are shared by every
 * adapter instance and outlive any one of them.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Fragment.SearchRenwealFragment
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R

/**
 * ModelStageAddonList is read at the same position as objects, so it must hold at least as many
 * entries or getCustomView throws.
 */
class AdapterStageDouble(private val mContext: Context, resource: Int, objects: List<ModelDoubleStageSpinner>, private val ModelStageAddonList: List<ModelStageAddon>) :
    ArrayAdapter<ModelDoubleStageSpinner?>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleStageSpinner>
    private val myAdapter: AdapterStageDouble
    private var isFromView = false


    init {
        // The cast requires objects to be an ArrayList at runtime, and the adapter then changes
        // the isSelected flags of those same model objects.
        listState = objects as ArrayList<ModelDoubleStageSpinner>
        myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView

        val holder: ViewHolder
        val modelStageAddon_cg = ModelStageAddonList.get(position)

        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            // ViewHolder keeps the two lookups, so a recycled row skips findViewById and reads its
            // views back from the tag.
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        // Suppress the listener while the checkbox state is restored from the model
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 keeps its layout space but hides its checkbox, so the user cannot toggle it.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads the row index back from this tag to look up the title through
        // getItem.
        holder.mCheckBox!!.setTag(position)
        // Setting a new listener on every bind replaces the one left by the row this recycled view
        // showed before.
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int

            if (!isFromView) {

                listState[position].isSelected = isChecked

                // Membership is checked against the selected titles as whole entries.
                if (SearchRenwealFragment.stageUpdateList
                        .contains(myAdapter.getItem(getPosition)!!.title.toString())
                ) {
                    SearchRenwealFragment.stageUpdateList.remove(
                        myAdapter.getItem(
                            getPosition
                        )!!.title.toString()
                    )
                    // List toString gives "[A, B]"; dropping the brackets and the space after each
                    // comma yields "A,B" for display.
                    SearchRenwealFragment.stageShoww.text =
                        SearchRenwealFragment.stageUpdateList.toString().substring(1, SearchRenwealFragment.stageUpdateList.toString().length - 1).replace(", ", ",")

                    stageId.remove(modelStageAddon_cg.id.toString().trim())

                    // Replaces the value with a comma and every selected id, joined by commas.
                    SearchRenwealFragment.searchitemStage = "," + stageId.toString().substring(1, stageId.toString().length - 1).replace(", ", ",")
                } else {

                    SearchRenwealFragment.stageUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    SearchRenwealFragment.stageShoww.text =
                        SearchRenwealFragment.stageUpdateList.toString().substring(1, SearchRenwealFragment.stageUpdateList.toString().length - 1).replace(", ", ",")

                    stageId.add(modelStageAddon_cg.id.toString().trim())

                    // For ids 3 and 7 this gives ",3,7"; HashSet iteration order is unspecified,
                    // so the ids may not follow the order of the titles.
                    SearchRenwealFragment.searchitemStage = "," + stageId.toString().substring(1, stageId.toString().length - 1).replace(", ", ",")
                }
            }
        }
        return convertView
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Holds the trimmed ids of all checked addons; because it is a set, adding an id twice
         * keeps a single copy.
         */
        var stageId: HashSet<String> = HashSet<String>()
    }

}
