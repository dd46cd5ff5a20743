/*
 * Backs a spinner whose rows are check boxes, and keeps the search selection in shared static
 * state as boxes are toggled. Both getView and getDropDownView go through getCustomView, which
 * binds each row's title and checked flag from listState and attaches a listener. On a user
 * toggle, the listener flips the row's title in FragmentSearch.expireUpdateList and shows that set
 * as comma-joined text in FragmentSearch.expireShoww. It also flips the row's id in the companion
 * associationId set and rebuilds FragmentSearch.searchitemExpire from it. The first row's box is
 * hidden.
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
import com.quarivik.coreldr.Model.ModelDoubleExpireSpinner
import com.quarivik.coreldr.Model.ModelExpireAddon
import com.quarivik.coreldr.R

class AdapterExpireDoubleSearch(private val mContext: Context, resource: Int, objects: List<ModelDoubleExpireSpinner>, private val modelAssociationAddonList: List<ModelExpireAddon>) : ArrayAdapter<ModelDoubleExpireSpinner?>(mContext, resource, objects) {
    private val listState: ArrayList<ModelDoubleExpireSpinner>
    private val myAdapter: AdapterExpireDoubleSearch = this
    // Set while the checkbox state is bound, so the listener ignores that change
    private var isFromView = false

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView: View? = convertView
        var holder: ViewHolder? = null
        // Addon ids are read at the same position as the spinner rows, so
        // modelAssociationAddonList must be at least as long as the rows shown.
        val modelIndustryAddon = modelAssociationAddonList[position]
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView.findViewById<View>(R.id.checkbox) as CheckBox
            convertView.setTag(holder)
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        // A recycled view still carries the listener from its previous bind, and setting isChecked
        // would fire it.
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected!!
        isFromView = false
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads this tag back to look up the tapped row's title through getItem.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { compoundButton, b ->
            val getPosition = compoundButton.tag as Int
            if (!isFromView) {
                listState[position].isSelected = b
                // The tapped title is removed if the set holds it and added otherwise, which
                // toggles it.
                if (FragmentSearch.expireUpdateList.contains("${myAdapter.getItem(getPosition)!!.title}")) {
                    FragmentSearch.expireUpdateList.remove("${myAdapter.getItem(getPosition)!!.title}")
                    // Dropping the first and last characters strips the brackets from the set's
                    // text, and the spaces after commas are removed: titles {A, B} show as A,B,
                    // and an empty set shows as empty text.
                    FragmentSearch.expireShoww.text = FragmentSearch.expireUpdateList.toString().substring(1, FragmentSearch.expireUpdateList.toString().length - 1).replace(", ", ",")

                    // The id is removed or added according to whether the title was in its set,
                    // not whether the id was in associationId.
                    associationId.remove("${modelIndustryAddon.id}".trim())
                    // Each toggle rebuilds the value from the whole current id set, not only this
                    // row's id: ids {3, 7} give ",3,7". The order follows the HashSet.
                    FragmentSearch.searchitemExpire = ",${associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")}"

                } else {
                    FragmentSearch.expireUpdateList.add("${myAdapter.getItem(getPosition)!!.title}")
                    FragmentSearch.expireShoww.text = FragmentSearch.expireUpdateList.toString().substring(1, FragmentSearch.expireUpdateList.toString().length - 1).replace(", ", ",")

                    associationId.add("${modelIndustryAddon.id}".trim())
                    FragmentSearch.searchitemExpire = ",${associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")}"

                }
            }
        }
        return convertView
    }

    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * Because it lives in the companion, every instance of this adapter reads and writes the
         * same id set.
         */
        var associationId: HashSet<String> = HashSet()
    }

    init {
        // The cast keeps the caller's list object, so isSelected writes land there. It throws
        // ClassCastException if objects is not an ArrayList.
        listState = objects as ArrayList<ModelDoubleExpireSpinner>
    }
}
