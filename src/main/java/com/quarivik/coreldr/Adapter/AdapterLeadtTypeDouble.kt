/*
 * Backs a spinner whose rows each show a title and a checkbox, turning it into a multi-select
 * list. Both getView and getDropDownView build rows through getCustomView. That method reuses
 * inflated rows through a ViewHolder tag and restores each row's checked state from listState.
 * Toggling a checkbox flips that row's selected flag and adds or removes its title in
 * EducationSearchLeadsFragment.leadTypeUpdateList, which is mirrored into leadTypeShoww. It also
 * adds or removes the addon id in the shared leadTypeID set, from which searchitemLeadType is
 * rebuilt. The addon list is read by the same position as the spinner items, so the two lists are
 * expected to line up.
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
import com.quarivik.coreldr.Model.ModelDoubleLeadTypeSpinner
import com.quarivik.coreldr.Model.ModelLeadTypeAddon
import com.quarivik.coreldr.R

@Suppress("IMPLICIT_CAST_TO_ANY")
class AdapterLeadtTypeDouble(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleLeadTypeSpinner>,
    list: List<ModelLeadTypeAddon>
) :
    ArrayAdapter<ModelDoubleLeadTypeSpinner>(mContext, resource, objects) {

    private val ModelLeadTypeAddonList: List<ModelLeadTypeAddon> = list
    /**
     * The cast requires the caller to pass a java.util.ArrayList, since any other List
     * implementation throws ClassCastException at construction. Selection flags live on these
     * items, so they survive row recycling.
     */
    private val listState: java.util.ArrayList<ModelDoubleLeadTypeSpinner> = objects as java.util.ArrayList<ModelDoubleLeadTypeSpinner>
    /**
     * This flag is true only while getCustomView sets the checkbox itself, so the listener ignores
     * that change.
     */
    private var isFromView = false

    /**
     * The anonymous listener uses this reference, because this inside it would mean the listener
     * object.
     */
    private val myAdapter: AdapterLeadtTypeDouble=this


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    @Suppress("UNREACHABLE_CODE")
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The lookup is by position, so ModelLeadTypeAddonList needs at least as many entries as
        // the spinner has items; the listener stores this entry's id.
        val modelIndustryAddon = ModelLeadTypeAddonList.get(position)



        val holder: ViewHolder
        var convertView = convertView
        if (convertView == null) {
            val layoutInflator: LayoutInflater = LayoutInflater.from(mContext)
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById(R.id.checkbox) as CheckBox

            convertView.setTag(holder)
        } else {
            // A recycled row already carries its holder as its tag, so the findViewById lookups
            // run once per inflated row.
            holder = convertView.getTag() as ViewHolder
        }

        holder.mTextView!!.setText(listState.get(position).getTitle())

        // Suppress the listener while the checked state is restored for a recycled view
        isFromView = true
        holder.mCheckBox!!.isChecked = listState.get(position).isSelected()
        isFromView = false


        // Row 0 keeps its checkbox invisible, so it cannot be toggled from the list.
        if (position == 0){
            holder.mCheckBox!!.visibility= View.INVISIBLE

        }else{
            holder.mCheckBox!!.visibility= View.VISIBLE

        }
        // A recycled checkbox gets a fresh tag and listener on every bind, so the listener always
        // reads the position it is currently showing.
        holder.mCheckBox!!.setTag(position)
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

                val getPosition = buttonView.getTag() as Int
                if (!isFromView) {
                    listState.get(position).setSelected(isChecked)



                    // Membership is checked against the list of selected titles, matching the
                    // whole title.
                    if (EducationSearchLeadsFragment.leadTypeUpdateList.contains(myAdapter.getItem(getPosition)!!.getTitle().toString())){


                        EducationSearchLeadsFragment.leadTypeUpdateList.remove(myAdapter.getItem(getPosition)!!.getTitle().toString())
                        // Printing the list and dropping its brackets turns [A, B] into A,B.
                        EducationSearchLeadsFragment.leadTypeShoww.setText(EducationSearchLeadsFragment.leadTypeUpdateList.toString().substring(1, EducationSearchLeadsFragment.leadTypeUpdateList.toString().length - 1).replace(", ", ","))

                        leadTypeID.remove(modelIndustryAddon.id.toString().trim().toString())


                        // The result has a leading comma, so ids 3 and 7 give ",3,7" in the set's
                        // iteration order, and an empty set gives just ",".
                        EducationSearchLeadsFragment.Companion.searchitemLeadType="," +  leadTypeID.toString().substring(1, leadTypeID.toString().length - 1).replace(", ", ",")


                    }
                    else{

                        EducationSearchLeadsFragment.leadTypeUpdateList.add(myAdapter.getItem(getPosition)!!.getTitle().toString())
                        EducationSearchLeadsFragment.leadTypeShoww.setText(EducationSearchLeadsFragment.leadTypeUpdateList.toString().substring(1, EducationSearchLeadsFragment.leadTypeUpdateList.toString().length - 1).replace(", ", ","))

                        leadTypeID.add(modelIndustryAddon.id.toString().trim().toString())

                        EducationSearchLeadsFragment.Companion.searchitemLeadType="," +  leadTypeID.toString().substring(1, leadTypeID.toString().length - 1).replace(", ", ",")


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

    companion object{
        /**
         * One set is shared by every adapter instance for the life of the process, so ids stay
         * until a checkbox is unchecked.
         */
        var leadTypeID: HashSet<String> = HashSet()
    }
}
