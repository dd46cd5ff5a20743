/*
 * Drives a multi-select spinner in which each row shows a title and a checkbox, and a second list
 * supplies an id for the same position. Both the closed view and the dropdown go through
 * getCustomView, which binds the row and installs a checked-change listener. A user toggle flips
 * the row's isSelected, adds or removes its title in FragmentSearch.campaignUpdateList and its id
 * in associationId, then rewrites FragmentSearch.campaignShowneww and
 * FragmentSearch.campaignLeadType from those collections.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Model.ModelCampaignAddon
import com.quarivik.coreldr.Model.ModelDoubleCampaignSpinner
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashSet

class AdaptercampaignDoubleSearch(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleCampaignSpinner>,
    private val modelAssociationAddonList: List<ModelCampaignAddon>
) :
    ArrayAdapter<ModelDoubleCampaignSpinner?>(mContext, resource, objects) {
    /**
     * The cast needs the caller to pass an ArrayList, or construction throws ClassCastException;
     * listState is the very list the adapter displays, so isSelected changes made here show up on
     * every later bind.
     */
    private val listState: ArrayList<ModelDoubleCampaignSpinner> = objects as ArrayList<ModelDoubleCampaignSpinner>
    /**
     * Holds this adapter so the listener lambda can call getItem on it.
     */
    private val myAdapter: AdaptercampaignDoubleSearch
    private var isFromView = false

    init {
        this.myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The id list is read at the same position as the title list, so it needs an entry for
        // every position the adapter shows.
        val modelIndustryAddon = modelAssociationAddonList[position]
        val holder: ViewHolder
        var view: View? = convertView
        if (view == null) {
            val layoutInflator = LayoutInflater.from(mContext)
            view = layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = view!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = view.findViewById<View>(R.id.checkbox) as CheckBox
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        // Suppress the checked-change listener while the row state is being restored
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 keeps its title but hides its checkbox, so it can't be toggled from the view.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The position tag lets the listener read back which item to look up.
        holder.mCheckBox!!.tag = position
        // Assigning a listener replaces the one a recycled view carried over from its previous
        // row.
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked
                // A title counts as selected when the list holds that exact title, so a second
                // tap on a row removes it and the first adds it.
                if (FragmentSearch.campaignUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())
                ) {
                    FragmentSearch.campaignUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // The display text strips the brackets from the collection's toString and
                    // drops the spaces, e.g. [A, B] becomes A,B; an empty collection gives empty
                    // text.
                    FragmentSearch.campaignShowneww.text = FragmentSearch.campaignUpdateList.toString().substring(1, FragmentSearch.campaignUpdateList.toString().length - 1)
                        .replace(", ", ",")
                    // When the last id is removed, the rebuilt value is a lone comma.
                    associationId.remove(modelIndustryAddon.id.toString().trim())
                    // The current ids replace the value on every toggle, e.g. ids {3, 7}
                    // give ",3,7".
                    FragmentSearch.campaignLeadType = "," + associationId.toString()
                            .substring(1, associationId.toString().length - 1)
                            .replace(", ", ",")
                } else {
                    FragmentSearch.campaignUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentSearch.campaignShowneww.text = FragmentSearch.campaignUpdateList.toString().substring(1, FragmentSearch.campaignUpdateList.toString().length - 1)
                        .replace(", ", ",")
                    // The set holds each id once, and the joined text follows the HashSet's
                    // iteration order rather than the order of taps.
                    associationId.add(modelIndustryAddon.id.toString().trim())
                    FragmentSearch.campaignLeadType = "," + associationId.toString()
                            .substring(1, associationId.toString().length - 1)
                            .replace(", ", ",")
                }
            }
        }
        return view
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
    companion object{
        /**
         * This set lives in the companion object, so all instances share the selected ids and the
         * ids outlast any one adapter.
         */
        var associationId: HashSet<String> = HashSet()
    }
}
