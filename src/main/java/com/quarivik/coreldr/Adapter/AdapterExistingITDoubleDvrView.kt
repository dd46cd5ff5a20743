/*
 * Backs a spinner whose rows each show a title and a checkbox, so that several entries can be
 * ticked at once. The closed view and the drop-down view share one binding routine. It reuses
 * recycled rows through a holder, restores each row's checked flag from the model list and hides
 * the checkbox on row 0. Ticking or unticking a row adds or removes its title in FragmentViewDVR's
 * shared selection. It then rebuilds a text form of that selection and hands it to the hosting
 * fragment.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.quarivik.coreldr.Fragment.FragmentViewDVR
import com.quarivik.coreldr.Model.ModelDoubleExistingSpinner
import com.quarivik.coreldr.Model.ModelExistingIT
import com.quarivik.coreldr.R

import java.util.ArrayList
import java.util.HashSet

/**
 * The fragment argument must really be a FragmentViewDVR, because the check listener casts it to
 * that type.
 */
class AdapterExistingITDoubleDvrView(private val appCompatActivity: Fragment, private val mContext: Context,
                                     resource: Int, objects: List<ModelDoubleExistingSpinner>,
                                     private val modelIndustryAddonList: List<ModelExistingIT>) :
    ArrayAdapter<ModelDoubleExistingSpinner>(mContext, resource, objects) {
    /**
     * The list passed in must be an ArrayList, or this cast fails during construction. Selection
     * flags are written back into it so that recycled rows show the right state.
     */
    private val listState = objects as ArrayList<ModelDoubleExistingSpinner>
    private val myAdapter: AdapterExistingITDoubleDvrView
    /**
     * Stays true only while the stored state is pushed into a checkbox, so the listener ignores
     * that change.
     */
    private var isFromView = false

    companion object {
        var industryId = HashSet<String>()
    }

    init {
        // Keeps a reference to this adapter so the check listener can look up items with getItem.
        myAdapter = this

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val forms = modelIndustryAddonList[position]
        var v = convertView
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = v!!.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = v.findViewById<View>(R.id.checkbox) as CheckBox
            v.tag = holder
        } else {
            holder = v.tag as ViewHolder
        }


        holder.mTextView!!.text = listState[position].title

        // Keeps the listener from reacting while the checked state is restored
        isFromView = true
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false

        // Row 0 shows its title without a checkbox.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The row's position is stored on the checkbox, and the listener reads it back from the
        // tag.
        holder.mCheckBox!!.tag = position
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {

                listState[position].isSelected = isChecked

                // Tests the title against the single entries of the selection.
                if (FragmentViewDVR.industryUpdateList2.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                    FragmentViewDVR.industryUpdateList2.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Cuts the first and last characters from the selection's string form. A
                    // selection printed as [Retail, Banking] becomes Retail, Banking, and an empty
                    // one printed as [] becomes an empty string.
                    FragmentViewDVR.Companion.existingString = FragmentViewDVR.industryUpdateList2.toString().substring(1, FragmentViewDVR.industryUpdateList2.toString().length - 1)
                    FragmentViewDVR.Companion.chnageExisting(FragmentViewDVR.industryUpdateList2.toString().substring(1, FragmentViewDVR.industryUpdateList2.toString().length - 1), appCompatActivity as FragmentViewDVR)

                } else {
                    // An unticked title joins the selection, and the same trimmed string is then
                    // stored and passed on.
                    FragmentViewDVR.industryUpdateList2.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentViewDVR.Companion.existingString = FragmentViewDVR.industryUpdateList2.toString().substring(1, FragmentViewDVR.industryUpdateList2.toString().length - 1)
                    FragmentViewDVR.Companion.chnageExisting(FragmentViewDVR.industryUpdateList2.toString().substring(1, FragmentViewDVR.industryUpdateList2.toString().length - 1), appCompatActivity as FragmentViewDVR)
                }
            }
        }
        return v
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
}
