/*
 * Shows status rows with checkboxes in a spinner and keeps shared search state in step with the
 * user's ticks. getView and getDropDownView both delegate to getCustomView, which inflates or
 * reuses a row, binds its title and checked state from listState, and attaches a change listener.
 * A user toggle updates the item's selection, adds or removes its title in
 * FragmentSearch.statusUpdateList and its addon id in the companion associationId set, then
 * rewrites FragmentSearch.statusShoww and FragmentSearch.searchitemStauts from those collections.
 * Because associationId lives in the companion object, every instance of this adapter shares it.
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
import com.quarivik.coreldr.Model.ModelDoubleStatusSpinner
import com.quarivik.coreldr.Model.ModelStatusAddon
import com.quarivik.coreldr.R

class AdapterStatusDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleStatusSpinner>,
    private val modelAssociationAddonList: List<ModelStatusAddon>
) :
    ArrayAdapter<ModelDoubleStatusSpinner>(mContext, resource, objects) {
    /**
     * This is the same list object given to the superclass, so setSelected changes show up in the
     * adapter's own items.
     */
    private val listState: ArrayList<ModelDoubleStatusSpinner>
    private val myAdapter = this
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // modelAssociationAddonList is indexed by the same position as listState, so it must be at
        // least as long as the item list or this throws IndexOutOfBoundsException.
        val modelAssociationAddon: ModelStatusAddon = modelAssociationAddonList[position]
        var view: View? = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)!!
            holder = ViewHolder()
            holder.mTextView = view.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = view.findViewById(R.id.checkbox) as CheckBox
            view.setTag(holder)
        } else {
            holder = view.getTag() as ViewHolder
        }
        holder.mTextView!!.setText(listState.get(position).getTitle())

        // To check whether checked event fire from getview() or user input
        isFromView = true
        // On a recycled row the listener from its earlier position is still attached here, so
        // without the flag this rebinding would count as a user toggle.
        holder.mCheckBox!!.setChecked(listState.get(position).isSelected())
        isFromView = false

        //hide first item checkbox
        if (position == 0) {
            // INVISIBLE keeps the row's layout space, unlike GONE, so row 0 lines up with the
            // others.
            holder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            holder.mCheckBox!!.setVisibility(View.VISIBLE)
        }
        // The listener reads the row index back from this tag.
        holder.mCheckBox!!.setTag(position)
        holder.mCheckBox!!.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val getPosition: Int = buttonView?.getTag() as Int
                if (!isFromView){
                    listState.get(position).setSelected(isChecked)

                    // Whether to remove or add depends on whether the title is already in
                    // statusUpdateList, not on isChecked.
                    if (FragmentSearch.statusUpdateList.contains(myAdapter.getItem(getPosition)!!.getTitle().toString())) {

                        FragmentSearch.statusUpdateList.remove(myAdapter.getItem(getPosition)!!
                            .getTitle().toString())

                        // List toString gives "[A, B]". Dropping the brackets and the space turns
                        // it into "A,B", and an empty list turns into an empty string.
                        FragmentSearch.statusShoww.setText(FragmentSearch.statusUpdateList
                            .toString()
                            .substring(
                                1,
                                FragmentSearch.statusUpdateList
                                    .toString().length - 1
                            )
                            .replace(", ", ",")
                        )


                        // Ids are stored trimmed as strings, so the same id added twice is kept
                        // only once by the HashSet. When the set becomes empty, searchitemStauts
                        // becomes just ",".
                        associationId.remove((modelAssociationAddon.id).toString().trim())



                        // The value is rebuilt from a comma and the current ids. With ids
                        // {1, 2}, the result is ",1,2"; HashSet order is not
                        // fixed.
                        FragmentSearch.searchitemStauts = "," +
                                associationId.toString()
                                    .substring(
                                        1,
                                        associationId.toString().length - 1
                                    )
                                    .replace(", ", ",")

                    } else {
                        FragmentSearch.statusUpdateList.add(myAdapter.getItem(getPosition)!!
                            .getTitle().toString())

                        FragmentSearch.statusShoww.setText(FragmentSearch.statusUpdateList
                            .toString()
                            .substring(
                                1,
                                FragmentSearch.statusUpdateList
                                    .toString().length - 1
                            )
                            .replace(", ", ",")
                        )



                        associationId.add((modelAssociationAddon.id).toString().trim())


                        // Uses the same format as the removal branch above.
                        FragmentSearch.searchitemStauts = "," +
                                associationId.toString()
                                    .substring(
                                        1,
                                        associationId.toString().length - 1
                                    )
                                    .replace(", ", ",")
                    }

                }
            }
        })
        return view
    }

    /**
     * Caches the row's two child views and is stored as the row's tag, so a reused row skips
     * findViewById.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * A single set shared by all adapter instances and kept for the life of the process, so
         * ids stay in it until they are removed here.
         */
        var associationId: HashSet<String> = HashSet()
    }

    init {
        // This cast throws ClassCastException unless the list passed in is an ArrayList at
        // runtime.
        listState = objects as ArrayList<ModelDoubleStatusSpinner>
    }
}
