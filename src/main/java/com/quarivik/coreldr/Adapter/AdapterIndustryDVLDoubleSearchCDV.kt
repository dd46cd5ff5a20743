/*
 * Builds the rows of a spinner whose items carry a checkbox, and keeps the selection in shared
 * state on DailVisitFragment as the user ticks boxes. getView and getDropDownView both go through
 * getCustomView, which inflates or reuses a row, binds title and check state, and attaches a fresh
 * listener. Each user toggle flips the item's isSelected flag, then adds or removes its title and
 * id in the fragment's lists, rewrites the two display texts, and rebuilds searchitemindustry from
 * the shared associationId set.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Fragment.DailVisitFragment
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner
import com.quarivik.coreldr.Model.ModelIndustryAddon
import com.quarivik.coreldr.R

class AdapterIndustryDVLDoubleSearchCDV(
        private val mContext: Context,
        resource: Int,
        objects: List<ModelDoubleIndustryDVLSpinner>,
        private val modelAssociationAddonList: List<ModelIndustryAddon>
) : ArrayAdapter<ModelDoubleIndustryDVLSpinner>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleIndustryDVLSpinner>
    private val myAdapter: AdapterIndustryDVLDoubleSearchCDV
    // Set while binding so the checkbox listener ignores programmatic changes
    private var isFromView = false

    companion object{
        /**
         * One set shared by every instance of this adapter and kept for the life of the process,
         * so ids picked earlier stay in it until a toggle removes them.
         */
        var associationId = HashSet<String>()
    }

    init {
        // The caller must pass an ArrayList, or this cast throws; isSelected writes go into the
        // caller's own item objects.
        listState = objects as ArrayList<ModelDoubleIndustryDVLSpinner>
        myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder?
        var layoutView = convertView

        // Indexed by the same position as the spinner items, so this list needs at least as many
        // entries as objects; its id is the one stored in associationId.
        val modelIndustryAddon = modelAssociationAddonList[(position)]

        if (convertView == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            layoutView = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            viewHolder = ViewHolder()
            viewHolder.mTextView = layoutView!!.findViewById(R.id.spnTxtId) as TextView
            viewHolder.mCheckBox = layoutView!!.findViewById(R.id.checkbox) as CheckBox
            layoutView!!.tag = viewHolder

        } else {
            // A recycled row reuses the views cached in its tag instead of searching for them
            // again.
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder!!.mTextView!!.setText(listState[position].title)
        isFromView = true
        viewHolder.mCheckBox!!.setChecked(listState[position].isSelected)

        isFromView = false

        // Row 0 binds like the others but its box is hidden, so it cannot be ticked by touch.
        if (position == 0) {
            viewHolder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            viewHolder.mCheckBox!!.setVisibility(View.VISIBLE)
        }
        // The listener below is set again on every bind, so a recycled box reports the row it
        // currently shows.
        viewHolder.mCheckBox!!.tag = position
        viewHolder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked
                // Tests the chosen titles element by element, so a title matches only in full.
                if (DailVisitFragment.industryUpdateList
                                .contains(myAdapter.getItem(
                                        getPosition)!!.title.toString())      ) {
                    // The branch is chosen by whether the title is already listed, not by
                    // isChecked.
                    DailVisitFragment.industryUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Strips the brackets from the list's text and drops the spaces: [Retail,
                    // Food] becomes "Retail,Food"; an empty list gives "".
                    DailVisitFragment.industryShow.setText(DailVisitFragment.industryUpdateList.toString().substring(1, DailVisitFragment.industryUpdateList.toString().length - 1).replace(", ", ","))

                    associationId?.remove(modelIndustryAddon.id.toString().trim())
                    // searchitemindustry is replaced with a comma and the current ids on every
                    // toggle. Set order is unspecified: {"3","7"} gives ",3,7" or ",7,3".
                    DailVisitFragment.searchitemindustry = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")



                    // Ids come from the spinner item here, while associationId takes them from
                    // modelAssociationAddonList.
                    DailVisitFragment.industryUpdateListid.remove(myAdapter.getItem(getPosition)!!.id.toString())
                    DailVisitFragment.industryShowid.setText(DailVisitFragment.industryUpdateListid.toString().substring(1, DailVisitFragment.industryUpdateListid.toString().length - 1).replace(", ", ","))
                    // associationId is a set, so removing an id already gone changes nothing.
                    associationId?.remove(modelIndustryAddon.id.toString().trim())
                    DailVisitFragment.searchitemindustry = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")


                }else{
                    // Adding appends, so titles show in the order they were ticked.
                    DailVisitFragment.industryUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    DailVisitFragment.industryShow.setText(DailVisitFragment.industryUpdateList.toString().substring(1, DailVisitFragment.industryUpdateList.toString().length - 1).replace(", ", ","))
                    associationId?.add(modelIndustryAddon.id.toString().trim())
                    DailVisitFragment.searchitemindustry = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")



                    DailVisitFragment.industryUpdateListid.add(myAdapter.getItem(getPosition)!!.id.toString())
                    DailVisitFragment.industryShowid.setText(DailVisitFragment.industryUpdateListid.toString().substring(1, DailVisitFragment.industryUpdateListid.toString().length - 1).replace(", ", ","))
                    // Adding an id already in the set leaves it unchanged; an empty set makes
                    // searchitemindustry just ",".
                    associationId?.add(modelIndustryAddon.id.toString().trim())
                    DailVisitFragment.searchitemindustry = "," + associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")



                }
            }
        }
        return layoutView!!
    }

    /**
     * Caches the row's views in its tag so they are looked up only once per inflated row.
     */
    private class ViewHolder {
        internal var mTextView: TextView? = null
        internal var mCheckBox: CheckBox? = null
    }
}
