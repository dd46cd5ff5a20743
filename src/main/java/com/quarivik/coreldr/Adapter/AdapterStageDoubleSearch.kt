/*
 * Backs a spinner whose rows each show a title and a checkbox, and both the closed view and the
 * dropdown view are built by getCustomView. Ticking a row adds its title and id to shared static
 * state, and unticking removes them. That state is FragmentSearch's stage list, its display text
 * and its comma-joined id string, plus the companion's associationId set. Rows are read by
 * position from both the adapter's items and modelAssociationAddonList, so the two lists must line
 * up.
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
import com.quarivik.coreldr.Model.ModelDoubleStageSpinner
import com.quarivik.coreldr.Model.ModelStageAddon
import com.quarivik.coreldr.R

class AdapterStageDoubleSearch(private val mContext: Context, resource: Int, objects: MutableList<ModelDoubleStageSpinner>, private val modelAssociationAddonList : MutableList<ModelStageAddon>) : ArrayAdapter<ModelDoubleStageSpinner>(mContext, resource, objects) {
    /**
     * The cast throws at construction unless the caller passed an ArrayList. The list is the same
     * object the adapter holds, so isSelected changes show through getItem.
     */
    private val listState: ArrayList<ModelDoubleStageSpinner> = objects as ArrayList<ModelDoubleStageSpinner>
    private val myAdapter: AdapterStageDoubleSearch =
        this
    /**
     * Set while the adapter itself assigns isChecked, so the listener can tell that change from a
     * user tap.
     */
    private var isFromView: Boolean = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        // The addon list must have at least as many entries as the spinner, or this throws
        // IndexOutOfBoundsException.
        val modelIndustryAddon = modelAssociationAddonList[position]


        val holder: ViewHolder
        // LayoutInflator to call external xml layout ()
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            // Get holder back...much faster than inflate
            holder = convertView.tag as ViewHolder

        }

        holder.mTextView!!.text = listState[position].title
        // To check weather checked event fire from getview() or user input
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected

        isFromView = false

        // Row 0 shows only its title, so it cannot be ticked.
        if ((position == 0)) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }

        // The listener reads the row index back from this tag.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition: Int = buttonView.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // Whether to add or remove follows membership of the title in the list, not
                    // the isChecked value.
                    if (FragmentSearch.stageUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {


                        FragmentSearch.stageUpdateList.remove((myAdapter.getItem((getPosition))!!.title.toString()))

                        // The list's toString is trimmed of its brackets and ", " becomes ",",
                        // e.g. [A, B] gives "A,B" and an empty list gives "".
                        FragmentSearch.stageShoww.setText(
                            (FragmentSearch.stageUpdateList.toString()
                                .substring(
                                    1,
                                    FragmentSearch.stageUpdateList.toString().length - 1
                                )).replace(", ", ",".toString())
                        )

                        associationId.remove(modelIndustryAddon.id.toString().trim())
                        // This replaces the existing value with a comma and the whole current id set.
                        FragmentSearch.searchitemstage =","+(associationId.toString()
                            .substring(
                                1,
                                associationId.toString().length - 1
                            )).replace(", ", ",".toString())

                    } else {

                        FragmentSearch.stageUpdateList.add((myAdapter.getItem((getPosition))!!.title.toString()))

                        FragmentSearch.stageShoww.setText(
                            (FragmentSearch.stageUpdateList.toString()
                                .substring(
                                    1,
                                    FragmentSearch.stageUpdateList.toString().length - 1
                                )).replace(", ", ",".toString())
                        )
                        associationId.add(modelIndustryAddon.id.toString().trim())
                        FragmentSearch.searchitemstage =  ","+(associationId.toString()
                            .substring(
                                1,
                                associationId.toString().length - 1
                            )).replace(", ", ",".toString())

                    }
                }
            }
        })
        return convertView
    }

    companion object {
        /**
         * One set is shared by every instance and outlives any single adapter, so ids from earlier
         * selections remain until removed.
         */
        var associationId = HashSet<String>()
    }
}
