/*
 * Backs a spinner of city rows, each with a title and a checkbox, and turns the user's ticks into
 * a shared selection held on PersonalReportNewFragment's companion. getView and getDropDownView
 * both go through getCustomView, which reuses a tagged ViewHolder and binds each row from the
 * item's isSelected flag. When the user toggles a box, the listener writes the flag back to the
 * item and adds or removes the trimmed title in regionwiseCityUpdateList. It then rebuilds the
 * fragment's cityShow text and searchitemCity string from that list. While a row is being bound,
 * the isFromView flag keeps the listener from reacting.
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

import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelCitySpinner
import com.quarivik.coreldr.R

class AdapterCityDouble  // Constructor
    (private val mContext: Context, resource: Int, objects: List<ModelCitySpinner>) : ArrayAdapter<ModelCitySpinner>(mContext, resource, objects) {
    // Same list object the superclass holds; isSelected flags are written back into it so a reused
    // row shows the latest state.
    private val listState: ArrayList<ModelCitySpinner>
    private val myAdapter: AdapterCityDouble
    // True only while getCustomView sets the checkbox from the model, so the listener ignores
    // changes it did not get from the user.
    private var isFromView = false
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    // Inflates and caches a holder on first use of a row view, otherwise reuses the holder from
    // the view's tag, then binds the title and checkbox.
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mView: View
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(mContext)
            mView = layoutInflater.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = mView.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = mView.findViewById<View>(R.id.checkbox) as CheckBox
            mView.tag = holder
        } else {
            mView = convertView
            holder = mView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title
        // To check weather checked event fire from getview() or user input
        isFromView = true
        // On a recycled view the previous row's listener is still attached at this point, so
        // setting isChecked can fire it; the flag around this line makes that call a no-op.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 gets no usable checkbox; INVISIBLE keeps its space so titles stay aligned with the
        // other rows.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The row index goes on the button, so the listener can read it back from buttonView.
        holder.mCheckBox!!.tag = position
        // The listener is replaced on every bind, so a recycled checkbox only reports for the row
        // it currently shows.
        holder.mCheckBox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked
                // The test looks for an exact title match in the list.
                if (PersonalReportNewFragment.Companion.regionwiseCityUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString().trim())) {
                    PersonalReportNewFragment.Companion.regionwiseCityUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString().trim())
                    // List.toString gives "[Pune, Goa]", and dropping the first and last
                    // characters leaves "Pune, Goa"; an emptied list "[]" leaves "".
                    PersonalReportNewFragment.Companion.cityShow.text = PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().substring(1, PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().length - 1)
                    // This sets searchitemCity to a comma and the joined list of the selected titles.
                    PersonalReportNewFragment.Companion.searchitemCity = "," + PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().substring(1, PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().length - 1)
                } else {
                    PersonalReportNewFragment.Companion.regionwiseCityUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString().trim())
                    PersonalReportNewFragment.Companion.cityShow.text = PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().substring(1, PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().length - 1)
                    // Same derivation as the remove branch; for example, adding Goa to [Pune] sets
                    // searchitemCity to ",Pune, Goa".
                    PersonalReportNewFragment.Companion.searchitemCity = "," + PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().substring(1, PersonalReportNewFragment.Companion.regionwiseCityUpdateList.toString().trim().length - 1)
                }
            }
        })
        return mView
    }

    // Caches the two child views so rebinding a recycled row skips findViewById.
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    //Constructor call
    init {
        listState = objects as ArrayList<ModelCitySpinner>
        // The listener looks up the toggled item through this reference, using the tag position.
        myAdapter = this
    }
}
