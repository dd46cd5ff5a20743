/*
 * Spinner adapter that draws each entry as text plus a checkbox. On each user toggle it copies the
 * selection into static lists, text views and a string on DailyVisitLogsFragment, and into the
 * shared associationId set. getView and getDropDownView both go through getCustomView, which
 * reuses convertView through a ViewHolder kept in the row's tag. Titles come from listState, but
 * ids added to associationId come from modelAssociationAddonList at the same position, so the two
 * lists must line up index for index.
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
import com.quarivik.coreldr.Fragment.DailyVisitLogsFragment
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner
import com.quarivik.coreldr.Model.ModelVisitLogAddon
import com.quarivik.coreldr.R

class AdapterVisitLogDoubleSearch(private val mContext: Context, resource: Int, objects: MutableList<ModelDoubleDoubleVisitTypeSpinner>, private val modelAssociationAddonList: MutableList<ModelVisitLogAddon>) : ArrayAdapter<ModelDoubleDoubleVisitTypeSpinner>(mContext, resource, objects) {

    /**
     * This is the same list instance the ArrayAdapter holds, so writing isSelected here is seen
     * through getItem. The objects argument must really be an ArrayList, or construction throws
     * ClassCastException.
     */
    private val listState: ArrayList<ModelDoubleDoubleVisitTypeSpinner> = objects as ArrayList<ModelDoubleDoubleVisitTypeSpinner>
    private var isFromView = false
    private val myAdapter: AdapterVisitLogDoubleSearch = this
    companion object{
    /**
     * Lives in the companion object, so the set is shared by every instance of this adapter and
     * keeps its ids after an adapter is replaced.
     */
    public var associationId: HashSet<String> = HashSet()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Indexed by spinner position, so a modelAssociationAddonList shorter than the spinner
        // list throws IndexOutOfBoundsException here.
        val modelIndustryAddon = modelAssociationAddonList.get(position)

        val holder: ViewHolder
        val rowView: View
        if (convertView == null) {
            val inflater = mContext.let { LayoutInflater.from(it ) }
            rowView = inflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = rowView.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = rowView.findViewById(R.id.checkbox) as CheckBox

            rowView.tag = holder
        } else {
            // A reused row always carries the ViewHolder set when it was inflated, so the !! calls
            // below rely on that first pass.
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }

        holder.mTextView!!.setText(listState.get(position).title)
        // Keeps the listener from reacting while the stored state is bound
        isFromView = true
        holder.mCheckBox!!.isChecked = listState.get(position).isSelected
        isFromView = false

        // Row 0 never shows a checkbox, so it cannot be toggled from its own row.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener is replaced on every bind, so it captures the current position and
        // modelIndustryAddon rather than those of the row's previous use.
        holder.mCheckBox!!.setTag(position)
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

                val getPosition = buttonView.tag as Int

                if (!isFromView) {
                    listState.get(position).isSelected = isChecked

                    // Membership is an exact test on the selected titles.
                    val containsElm = DailyVisitLogsFragment.subvistLogUpdateList.contains("${getItem(getPosition)!!.title}")



                    // Add or remove is chosen by whether the title is already in the fragment
                    // list, not by isChecked. A title that is present is removed even if the box
                    // is now checked.
                    if (containsElm)
                    {
                        DailyVisitLogsFragment.subvistLogUpdateList.remove("${getItem(getPosition)!!.title}")
                        // The list's toString gives "[a, b]". Cutting the brackets and replacing
                        // ", " gives "a,b", and an empty list gives "".
                        DailyVisitLogsFragment.subjectShow.text =  "${DailyVisitLogsFragment.subvistLogUpdateList.toString().substring(1, DailyVisitLogsFragment.subvistLogUpdateList.toString().length - 1)}".replace(", ", ",")

                        associationId.remove(modelIndustryAddon.id.toString().trim())
                        // Each toggle replaces the value with "," plus all current ids. For example,
                        // ids {3} give ",3".
                        DailyVisitLogsFragment.searchitemPlanOfAction = ","+"${associationId.toString().substring(1, associationId.toString().length - 1)}".replace(", ", ",")

                        DailyVisitLogsFragment.subvistLogUpdateListid.remove("${getItem(getPosition)!!.id}")
                        DailyVisitLogsFragment.subjectShowid.text =  "${DailyVisitLogsFragment.subvistLogUpdateListid.toString().substring(1, DailyVisitLogsFragment.subvistLogUpdateListid.toString().length - 1)}".replace(", ", ",")

                        associationId.remove(modelIndustryAddon.id.toString().trim())
                        DailyVisitLogsFragment.searchitemPlanOfAction = ","+"${associationId.toString().substring(1, associationId.toString().length - 1)}".replace(", ", ",")

                    } else{
                        DailyVisitLogsFragment.subvistLogUpdateList.add("${getItem(getPosition)!!.title}")
                        DailyVisitLogsFragment.subjectShow.text =  "${DailyVisitLogsFragment.subvistLogUpdateList.toString().substring(1, DailyVisitLogsFragment.subvistLogUpdateList.toString().length - 1)}".replace(", ", ",")

                        // associationId is a HashSet, so the same id is stored only once. The ids
                        // in the joined string follow the set's iteration order, not the order
                        // they were selected.
                        associationId.add(modelIndustryAddon.id.toString().trim())
                        DailyVisitLogsFragment.searchitemPlanOfAction = ","+"${associationId.toString().substring(1, associationId.toString().length - 1)}".replace(", ", ",")

                        // The selected ids are tracked in their own list and shown in
                        // subjectShowid, joined the same way as the titles.
                        DailyVisitLogsFragment.subvistLogUpdateListid.add("${getItem(getPosition)!!.id}")
                        DailyVisitLogsFragment.subjectShowid.text =  "${DailyVisitLogsFragment.subvistLogUpdateListid.toString().substring(1, DailyVisitLogsFragment.subvistLogUpdateListid.toString().length - 1)}".replace(", ", ",")

                        associationId.add(modelIndustryAddon.id.toString().trim())
                        DailyVisitLogsFragment.searchitemPlanOfAction = ","+"${associationId.toString().substring(1, associationId.toString().length - 1)}".replace(", ", ",")

                    }





                }
            }
        })
        return rowView
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
}
