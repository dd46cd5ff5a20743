/*
 * Backs a spinner whose rows each show a title and a checkbox; the closed view and the drop-down
 * rows are both built by getCustomView from one recycled layout. Each checkbox change is written
 * into that item's isSelected in the caller's list, which the adapter keeps as listState. Toggling
 * a row also adds or removes its title in PersonalReportNewFragment's shared list. The fragment's
 * shown text and search string are then rebuilt from that list and the companion productTypeId
 * set. Because this state sits in companion and fragment-level fields, all instances of this
 * adapter read and write the same values.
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
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelProductTypeSpinner
import com.quarivik.coreldr.R
import java.util.HashSet

/**
 * The objects argument must really be an ArrayList, or the cast in init throws; the same list
 * instance is kept, so listState and getItem see the same models.
 */
class AdapterProductTypeDouble(private val mContext: Context, resource: Int, objects: List<ModelProductTypeSpinner>) :
    ArrayAdapter<ModelProductTypeSpinner>(mContext, resource, objects) {
    private val listState: ArrayList<ModelProductTypeSpinner>
    private val myAdapter: AdapterProductTypeDouble
    // Set while the checkbox state is restored from the model, so the listener ignores that change
    private var isFromView = false

    override fun getDropDownView(position:Int, convertView:View?, parent:ViewGroup):View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position:Int, convertView:View?, parent:ViewGroup):View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder: ViewHolder
        var convertView = convertView
        // A new row inflates the layout once and caches its two views in a ViewHolder stored as
        // the tag; a recycled row reuses that tag instead of searching the view tree again.
        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)!!
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 keeps its title but hides its checkbox, so that row cannot be ticked from the UI.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        holder.mCheckBox!!.tag = position
        // A fresh listener replaces any one left from an earlier bind of this recycled row, so the
        // captured position and the tag set just above refer to the same item.
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    // This flag is what later binds read back when they restore the checkbox
                    // state.
                    listState.get(position).isSelected = isChecked
                    // Toggle the item's title in the selected list and refresh the shown text and search string
                    if(PersonalReportNewFragment.productTYpeChildUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())){


                        PersonalReportNewFragment.productTYpeChildUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Dropping the first and last character turns the list's text "[A, B]"
                        // into "A, B"; an empty list gives an empty string.
                        PersonalReportNewFragment.producttypeShow.text=PersonalReportNewFragment.productTYpeChildUpdateList.toString().substring(1, PersonalReportNewFragment.productTYpeChildUpdateList.toString().length-1)

                        // Each toggle rebuilds the string from a comma and the joined titles, so
                        // with titles A and B the result is ",A, B".
                        PersonalReportNewFragment.searchitemProductType=","+PersonalReportNewFragment.productTYpeChildUpdateList.toString().substring(1, PersonalReportNewFragment.productTYpeChildUpdateList.toString().length-1)

                        // The joined productTypeId values follow another comma; with that set
                        // empty and titles A and B, the result is ",A, B,".
                        PersonalReportNewFragment.searchitemProductType=PersonalReportNewFragment.searchitemProductType+","+productTypeId.toString().substring(1, productTypeId.toString().length-1)

                    }
                    else{

                        PersonalReportNewFragment.productTYpeChildUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        PersonalReportNewFragment.producttypeShow.text=PersonalReportNewFragment.productTYpeChildUpdateList.toString().substring(1, PersonalReportNewFragment.productTYpeChildUpdateList.toString().length-1)

                        PersonalReportNewFragment.searchitemProductType=","+PersonalReportNewFragment.productTYpeChildUpdateList.toString().substring(1, PersonalReportNewFragment.productTYpeChildUpdateList.toString().length-1)

                        PersonalReportNewFragment.searchitemProductType=PersonalReportNewFragment.searchitemProductType+","+productTypeId.toString().substring(1, productTypeId.toString().length-1)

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
         * Shared by every adapter instance; this class only reads it when rebuilding the search
         * string.
         */
        var productTypeId: HashSet<String> = HashSet()
    }

    init {
        listState = objects as ArrayList<ModelProductTypeSpinner>
        myAdapter = this
    }
}
