/*
 * Backs a spinner whose rows each pair a title with a checkbox, binding row state from a list of
 * ModelDoubleCallerSpinner items. When the user toggles a box, the handler updates that item's
 * isSelected, adds or removes its title in FragmentSearch.callerUpdateList, and adds or removes
 * the matching ModelCallerAddon id in the shared associationId set. It then rewrites
 * FragmentSearch.callerShoww and FragmentSearch.searchitemcaller from those collections. Rows are
 * looked up by position in both lists, so the two lists must line up index for index.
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
import com.quarivik.coreldr.Model.ModelCallerAddon
import com.quarivik.coreldr.Model.ModelDoubleCallerSpinner
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashSet

/**
 * The objects list must be an ArrayList at runtime, or the cast in init throws ClassCastException;
 * modelAssociationAddonList needs at least as many entries as any position shown.
 */
class AdapterCallerDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleCallerSpinner>,
    private val modelAssociationAddonList: List<ModelCallerAddon>
) :
    ArrayAdapter<ModelDoubleCallerSpinner?>(
        mContext, resource, objects
    ) {
    /**
     * Set only around the programmatic setChecked call, so the listener can ignore changes that
     * come from binding rather than from a tap.
     */
    private var isFromView = false
    private val listState: ArrayList<ModelDoubleCallerSpinner>
    private val myAdapter: AdapterCallerDoubleSearch

    init {
        this.myAdapter = this
        // The cast does not copy, so listState is the same list object the caller passed in.
        this.listState = objects as ArrayList<ModelDoubleCallerSpinner>
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Both getView and getDropDownView use this, so the closed spinner and its dropdown render
     * rows the same way.
     */
    fun getCustomView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // Read from the second list at the same position, so a short addon list makes get throw
        // IndexOutOfBoundsException.
        val modelIndustryAddon: ModelCallerAddon =
            modelAssociationAddonList.get(position)
        var holder :ViewHolder
        var view :View? = convertView
        if(convertView == null) {

            val inflater:LayoutInflater = LayoutInflater.from(mContext)
            view = inflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = view.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = view.findViewById(R.id.checkbox) as CheckBox
            view.setTag(holder)

        }else{

            // A recycled view keeps the holder stored by setTag when it was first inflated.
            holder= view?.getTag() as ViewHolder
        }

        holder.mTextView!!.setText(listState.get(position).title)

        // To check weather checked event fire from getview() or user input
        isFromView = true
        // On a recycled view, the previous row's listener is still attached and would fire here if
        // the checked state changes.
        holder.mCheckBox!!.setChecked(listState.get(position).isSelected)
        isFromView = false
        // Row 0 keeps its title but hides its checkbox, so users can't toggle it.
        if (position == 0) {
            holder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            holder.mCheckBox!!.setVisibility(View.VISIBLE)
        }
        // Stored so the listener can read back which row it belongs to, as getPosition.
        holder.mCheckBox!!.setTag(position)
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition: Int = buttonView.getTag() as Int
                if (!isFromView) {
                    listState.get(position).isSelected = isChecked
                    if (!isChecked) {
                        FragmentSearch.callerUpdateList.remove(
                            myAdapter.getItem(getPosition)!!.title.toString()
                        )
                        // The list's toString is stripped of its brackets and ", " becomes ",".
                        // For example, [A, B] gives "A,B", and an empty list gives an empty
                        // string.
                        FragmentSearch.callerShoww.text = FragmentSearch.callerUpdateList.toString()
                            .substring(1, FragmentSearch.callerUpdateList.toString().length - 1)
                            .replace(", ", ",")
                        associationId.remove(modelIndustryAddon.id.toString().trim())
                        // This sets the value to "," and the whole current id set. For example,
                        // ids {3, 7} give ",3,7" in HashSet order, which is
                        // unspecified.
                        FragmentSearch.searchitemcaller =
                            "," + associationId.toString().substring(
                                1,
                                associationId.toString().length - 1
                            ).replace(
                                ", ",
                                ","
                            )
                    } else {
                        FragmentSearch.callerUpdateList.add(
                            myAdapter.getItem(getPosition)!!.title.toString()
                        )
                        FragmentSearch.callerShoww.text =
                            FragmentSearch.callerUpdateList.toString().substring(
                                1,
                                FragmentSearch.callerUpdateList.toString().length - 1
                            ).replace(", ", ",")
                        // A duplicate id leaves the HashSet unchanged, and if associationId is
                        // empty searchitemcaller becomes just ",".
                        associationId.add(modelIndustryAddon.id.toString().trim())
                        FragmentSearch.searchitemcaller =
                            "," + associationId.toString().substring(
                                1,
                                associationId.toString().length - 1
                            ).replace(
                                ", ",
                                ","
                            )
                    }
                }
            }
        })

        return view!!
    }

    private inner class ViewHolder {
        var mCheckBox: CheckBox? = null
        var mTextView: TextView? = null
    }

    companion object{
        /**
         * This is a companion field, so every adapter instance shares it, and it keeps its
         * contents after an adapter is gone.
         */
        var associationId : HashSet<String> = HashSet<String>()
    }
}
