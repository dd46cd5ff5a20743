/*
 * Backs a spinner whose rows each show a title and a checkbox, so several entries can be picked at
 * once. The closed spinner and its drop-down share one row builder, which reuses row views through
 * a holder kept in each view's tag. Ticking or clearing a box flips the row's selected flag. It
 * also adds or removes the row's title in FragmentSearch.submittedbyUpdateList and the row's
 * trimmed id in the shared associationId set, then rewrites FragmentSearch.submittedbyShoww and
 * FragmentSearch.searchitemsubmittedby from those collections.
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
import com.quarivik.coreldr.Model.ModelDoubleSubmittedBySpinner
import com.quarivik.coreldr.Model.ModelSubmitedByAddon
import com.quarivik.coreldr.R

/**
 * Entry n of modelAssociationAddonList supplies the id for row n, so it must line up with objects
 * and hold at least as many entries.
 */
class AdapterSubmittedByDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleSubmittedBySpinner>,
    private val modelAssociationAddonList: List<ModelSubmitedByAddon>
) : ArrayAdapter<ModelDoubleSubmittedBySpinner>(mContext, resource, objects) {



    private var isFromView = false
    /**
     * The list is cast, not copied: objects must be an ArrayList or construction throws, and
     * selection flags are written into these same row objects.
     */
    private val listState: ArrayList<ModelDoubleSubmittedBySpinner> = objects as ArrayList<ModelDoubleSubmittedBySpinner>
    /**
     * Kept so the anonymous listener below can reach the adapter, since this inside it means the
     * listener.
     */
    private val myAdapter: AdapterSubmittedByDoubleSearch = this


    companion object{
        /**
         * Lives on the companion, so every instance of this adapter shares one id set, and the set
         * outlives any single adapter.
         */
        var  associationId = HashSet<String>()


    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView

        var holder: ViewHolder? = null

        var modelAssociationAddon = modelAssociationAddonList.get(position)


        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById(R.id.checkbox) as CheckBox
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }

        holder.mTextView!!.setText(listState.get(position).title)

        // To check whether the checked event fires from getView() or from user input
        isFromView = true
        // A recycled checkbox still holds the listener from its previous bind, so this call fires
        // it; the flag makes that handler skip its work.
        holder.mCheckBox!!.setChecked(listState.get(position).isSelected)
        isFromView = false

        // Row 0 shows only its title, and its box is hidden so the user cannot tick it.
        if (position == 0) {
            holder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            holder.mCheckBox!!.setVisibility(View.VISIBLE)
        }
        holder.mCheckBox!!.setTag(position)
        // Each bind sets a new listener, replacing the one left over from the row's earlier
        // position.
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                var getPosition = buttonView.getTag() as Int

                if (!isFromView) {
                    listState.get(position).isSelected = isChecked

                    // Membership is tested against the selected titles as whole entries.
                    if (FragmentSearch.submittedbyUpdateList.contains(
                            myAdapter.getItem(getPosition)!!.title.toString()
                        )) {
                        FragmentSearch.submittedbyUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // Drops the first and last characters of the list's string form and the
                        // space after each comma, so [Alpha, Beta] is shown as Alpha,Beta.
                        FragmentSearch.submittedbyShoww.text = FragmentSearch.submittedbyUpdateList.toString().substring(1,
                            FragmentSearch.submittedbyUpdateList.toString().length - 1).replace(", ", "," )

                        associationId.remove(modelAssociationAddon.id.toString().trim())
                        // Replaces the id list: ids {3,7} give ",3,7" in set order, and an empty
                        // set gives a lone ",".
                        FragmentSearch.searchitemsubmittedby = ","+associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")

                    } else {
                        FragmentSearch.submittedbyUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        FragmentSearch.submittedbyShoww.text = FragmentSearch.submittedbyUpdateList.toString().substring(1,
                            FragmentSearch.submittedbyUpdateList.toString().length - 1).replace(", ", "," )

                        associationId.add(modelAssociationAddon.id.toString().trim()) // Here to add ID
                        FragmentSearch.searchitemsubmittedby = ","+associationId.toString().substring(1,associationId.toString().length - 1).replace(", ", ",")
                    }
                }
            }
        })
        return convertView
    }

    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

}
