/*
 * Shows association entries as spinner rows with checkboxes so several can be picked at once. The
 * spinner face and the dropdown rows are both built by getCustomView, which reuses row views
 * through a holder. Ticking a box flips that entry's selected state and toggles its title in the
 * shared list held by PersonalReportNewFragment. It also rewrites the fragment's visible text,
 * toggles the entry's id in the companion set, and rebuilds the fragment's search string from that
 * set. The set is static, so picks persist across adapter instances until something clears it.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelAssociationAddon
import com.quarivik.coreldr.Model.ModelDoubleAssociationSpinner
import com.quarivik.coreldr.R

class AdapterAssociationDouble(
        mContext: Context,
        resource: Int,
        objects: List<ModelDoubleAssociationSpinner>,
        modelAssociationAddonList: List<ModelAssociationAddon>

) :
        ArrayAdapter<ModelDoubleAssociationSpinner?>(mContext, resource, objects) {

    private val mContext: Context

    companion object{
        /**
         * A HashSet does not keep insertion order, so ids in the search string may come out in a
         * different order than they were ticked.
         */
        var associationId = HashSet<String>()

    }

    private val modelAssociationAddonList: List<ModelAssociationAddon>
    private val listState: ArrayList<ModelDoubleAssociationSpinner>
    private val myAdapter: AdapterAssociationDouble
    private var isFromView = false




    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }


    @SuppressLint("SetTextI18n")
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The id comes from this list but the title from listState at the same position, so both
        // lists must line up and this one must be at least as long, or the lookup throws.
        val modelIndustryAddon = modelAssociationAddonList[position]
        val holder: ViewHolder
        var convertView = convertView
        if (convertView == null) {
            holder = ViewHolder()
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId)
            holder.mCheckBox = convertView.findViewById(R.id.checkbox)
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }
        holder.mTextView!!.setText(listState[position].title)
        // To check whether checked event fire from getview() or user input
        isFromView = true
        // A recycled row still carries the listener from its previous binding, and setChecked
        // fires it; the flag makes that listener ignore the programmatic change.
        holder.mCheckBox!!.setChecked(listState[position].isSelected())
        isFromView = false
        // Row 0 cannot be ticked because its box is hidden.
        if (position == 0) {
            holder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            holder.mCheckBox!!.setVisibility(View.VISIBLE)
        }
        // The listener reads the row position back from this tag to find the item's title.
        holder.mCheckBox!!.setTag(position)
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int


            if (!isFromView) {
                listState[position].setSelected(isChecked)


                // Membership is checked against the whole titles in the set.
                if (PersonalReportNewFragment.associationUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {

                    PersonalReportNewFragment.associationUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Strips the brackets from the list's text form, so [A, B] becomes "A,B" and
                    // an empty list shows nothing.
                    PersonalReportNewFragment.associationShow.setText(PersonalReportNewFragment.associationUpdateList.toString().substring(1, PersonalReportNewFragment.associationUpdateList.toString().length - 1).replace(", ", ","))
                    associationId.remove(modelIndustryAddon.id.toString().trim())
                    // Rebuilt from the whole current id set on each toggle, e.g. ids {3, 7} give
                    // ",3,7".
                    PersonalReportNewFragment.searchitemAssociation = "," +  associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")

                } else {
                    PersonalReportNewFragment.associationUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    PersonalReportNewFragment.associationShow.setText(PersonalReportNewFragment.associationUpdateList.toString().substring(1, PersonalReportNewFragment.associationUpdateList.toString().length - 1).replace(", ", ","))
                    associationId.add(modelIndustryAddon.id.toString().trim())
                    PersonalReportNewFragment.searchitemAssociation = "," +  associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")


                }
            }
        }

        return convertView
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }


    init {
        this.mContext = mContext
        // The cast does not copy, so selection changes land in the caller's list, and any list
        // that is not an ArrayList throws here.
        listState = objects as ArrayList<ModelDoubleAssociationSpinner>
        this.modelAssociationAddonList = modelAssociationAddonList
        // Kept so the listener lambda can call getItem on this adapter.
        myAdapter = this
    }
}
