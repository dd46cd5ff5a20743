/*
 * Shows a spinner whose rows each pair a title with a checkbox, and copies checkbox toggles into
 * shared state on FragmentSearch. getView and getDropDownView both build rows through
 * getCustomView, which reuses recycled rows through a ViewHolder stored in the view tag. Ticking
 * or unticking a row toggles its title in FragmentSearch.planOfActionUpdateList and its addon id
 * in the companion set. Both are then rebuilt into comma-joined strings for the display field and
 * the search value.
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
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.R

class AdapterPlanOfActionDoubleSearch(private val mContext: Context, resource: Int, objects: List<ModelDoublePlanOFActionSpinner>, private val modelAssociationAddonList: List<ModelPlanOfActionAddon>) :
        ArrayAdapter<ModelDoublePlanOFActionSpinner>(mContext, resource, objects) {
    /**
     * Same list object the ArrayAdapter holds; the cast in init throws if the caller passes a List
     * that is not an ArrayList.
     */
    private val listState: ArrayList<ModelDoublePlanOFActionSpinner>
    private var isFromView = false
    private val myAdapter: AdapterPlanOfActionDoubleSearch
    companion object{
       /**
        * Lives in the companion, so selected ids are shared by every instance and outlive any one
        * adapter; being a HashSet, the joined string does not keep selection order.
        */
       var associationId = HashSet<String>()
    }

    init {
        this.listState = objects as ArrayList<ModelDoublePlanOFActionSpinner>
        this.myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        // The addon list is read by the same position as the titles, so it must be at least as
        // long as objects.
        val modelIndustryAddon = modelAssociationAddonList[position]
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)!!
            viewHolder = ViewHolder()
            viewHolder.mTextView = convertView.findViewById<View>(R.id.spnTxtId) as TextView
            viewHolder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        viewHolder.mTextView!!.text = listState[position].title
        // A recycled row still carries the previous row's listener, so setting isChecked would
        // fire it; the flag makes that listener skip the change.
        isFromView = true
        viewHolder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // INVISIBLE keeps the checkbox's layout space, so row 0 lines up with the others but
        // cannot be ticked.
        if (position == 0) {
            viewHolder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            viewHolder.mCheckBox!!.visibility = View.VISIBLE
        }
        viewHolder.mCheckBox!!.tag = position
        viewHolder.mCheckBox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked

                // Toggle the title in the shared selection: remove it if already present, otherwise add it
                if (FragmentSearch.planOfActionUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString()))
                {
                    FragmentSearch.planOfActionUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Strips the list's brackets and spaces, e.g. [A, B] prints as "[A, B]" and
                    // becomes "A,B".
                    FragmentSearch.planofActionShoww.text = FragmentSearch.planOfActionUpdateList.toString().substring(1, FragmentSearch.planOfActionUpdateList.toString().length - 1).replace(", ",",")
                    associationId.remove(modelIndustryAddon.id.toString().trim())
                    // Ids {3, 7} become ",3,7"; an empty set yields just ",".
                    FragmentSearch.searchitemPlanOfAction = ","+associationId.toString().substring(1,associationId.toString().length-1).replace(", ",",")

                }
                else {

                    FragmentSearch.planOfActionUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentSearch.planofActionShoww.text = FragmentSearch.planOfActionUpdateList.toString().substring(1, FragmentSearch.planOfActionUpdateList.toString().length - 1).replace(", ",",")
                    associationId.add(modelIndustryAddon.id.toString().trim())
                    FragmentSearch.searchitemPlanOfAction = "," + associationId.toString().substring(1,associationId.toString().length-1).replace(", ",",")
                }
            }
        })
        return convertView
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
}
