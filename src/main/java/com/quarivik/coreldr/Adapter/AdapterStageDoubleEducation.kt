/*
 * Renders a multi-select stage spinner in which each row is a label with a checkbox, and copies
 * every user toggle into static state on EducationSearchLeadsFragment. Both getView and
 * getDropDownView build their rows through getCustomView, which reuses recycled rows through a
 * ViewHolder kept in the row's tag. A toggle flips the item's selected flag, adds or removes its
 * title in the fragment's stageUpdateList and shown text, and updates the shared stageId set, from
 * which searchitemstage is rebuilt.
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
import com.quarivik.coreldr.Fragment.EducationSearchLeadsFragment
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R

class AdapterStageDoubleEducation(private val mContext: Context, resource: Int, objects: List<ModelDoubleStageSpinner>, private val ModelStageAddonList: List<ModelStageAddon>) : ArrayAdapter<ModelDoubleStageSpinner>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleStageSpinner>
    private val myAdapter: AdapterStageDoubleEducation
    private var isFromView = false

    companion object {
         /**
          * This set is shared by every adapter instance and lives as long as the process.
          * Duplicate ids are stored once, and the order follows hashing, not click order.
          */
         var stageId = HashSet<String>()
    }

    init {
        // The cast throws ClassCastException if the caller passes a List that is not an ArrayList.
        this.listState= objects as ArrayList<ModelDoubleStageSpinner>
        this.myAdapter=this
    }


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // This reads by the spinner position, so ModelStageAddonList must have at least as many
        // entries as the spinner has items, in the same order.
        val modelIndustryAddon = ModelStageAddonList[position]
        val holder: ViewHolder
        var convertView = convertView
        if (convertView == null) {
            val layoutInfiater = LayoutInflater.from(mContext)
            convertView = layoutInfiater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text=listState[position].title
        // While the flag is true, a listener left on a recycled row ignores this programmatic
        // check change.
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected()
        isFromView = false
        // The row at position 0 keeps its label but hides its checkbox, so a touch can't toggle
        // it.
        if (position == 0) {
            holder.mCheckBox!!.visibility=View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility=View.VISIBLE
        }
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].setSelected(isChecked)
                // A title already in the list is removed, otherwise it is added.
                if (EducationSearchLeadsFragment.stageUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                    EducationSearchLeadsFragment.stageUpdateList  .remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // This strips the brackets from the list's string form, so [Primary,
                    // Secondary] becomes "Primary,Secondary", and an empty list gives "".
                    EducationSearchLeadsFragment.stageShoww .text=EducationSearchLeadsFragment.stageUpdateList.toString().substring(1, EducationSearchLeadsFragment.stageUpdateList.toString().length - 1).replace(", ", ",")
                    stageId.remove(modelIndustryAddon.id.toString().trim())
                    // Replaces the value with the joined ids after a comma, e.g. stageId {3, 7}
                    // gives ",3,7".
                    EducationSearchLeadsFragment.searchitemstage = "," + stageId.toString().substring(1, stageId.toString().length - 1).replace(", ", ",")
                } else {
                    EducationSearchLeadsFragment.stageUpdateList .add(myAdapter.getItem(getPosition)!!.title.toString())
                    EducationSearchLeadsFragment.stageShoww .text=EducationSearchLeadsFragment.stageUpdateList.toString().substring(1, EducationSearchLeadsFragment.stageUpdateList.toString().length - 1).replace(", ", ",")
                    stageId.add(modelIndustryAddon.id.toString().trim())
                    EducationSearchLeadsFragment.searchitemstage = "," + stageId.toString().substring(1, stageId.toString().length - 1).replace(", ", ",")
                }
            }
        }
        return convertView
    }

    /**
     * Caches both child views, so a reused row needs no findViewById lookups.
     */
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
}
