/*
 * Backs a spinner whose rows each show a title beside a checkbox, so the user can pick several
 * entries. Both getView and getDropDownView build rows through getCustomView, which reuses
 * recycled views through a ViewHolder kept in the view tag. Each user toggle adds or removes the
 * row's title and id in static lists on DailVisitConvertedFragment and in the companion
 * associationId set. It then rewrites the fragment's two text views and searchitemPlanOfAction as
 * comma-joined strings. All of that state is static, so every instance of this adapter reads and
 * writes the same values.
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

import com.quarivik.coreldr.Fragment.DailVisitConvertedFragment
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner
import com.quarivik.coreldr.Model.ModelVisitLogAddon
import com.quarivik.coreldr.R

class AdapterVisitLogDoubleSearchC(
    private val mContext: Context,
    resource: Int, objects: List<ModelDoubleDoubleVisitTypeSpinner>,
    modelAssociationAddonList: List<ModelVisitLogAddon>
) : ArrayAdapter<ModelDoubleDoubleVisitTypeSpinner?>(
    mContext, resource, objects
) {

    /**
     * This is true only while getCustomView sets the checkbox from the model, so the listener can
     * tell that change apart from a user tap and skip it.
     */
    private var isFromView = false
    /**
     * This list is indexed by the same position as the spinner rows, so it needs an entry for
     * every position that gets shown.
     */
    private val modelAssociationAddonList: List<ModelVisitLogAddon>
    /**
     * This is the same list handed to ArrayAdapter. It holds each row's isSelected flag, which
     * getCustomView uses to restore the checkbox when a view is rebound.
     */
    private val listState: ArrayList<ModelDoubleDoubleVisitTypeSpinner>
    /**
     * Inside the anonymous listener `this` means the listener, so this field gives it access to
     * getItem.
     */
    private val myAdapter: AdapterVisitLogDoubleSearchC

    init {
        this.modelAssociationAddonList = modelAssociationAddonList
        // The cast throws ClassCastException unless the caller passes an actual ArrayList.
        this.listState = objects as ArrayList<ModelDoubleDoubleVisitTypeSpinner>
        this.myAdapter = this
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        // This is read when the row is bound, and its id is what the listener later adds to or
        // removes from associationId.
        val modelIndustryAddon: ModelVisitLogAddon = modelAssociationAddonList[position]
        val v: View
        if (convertView == null) {
            v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = v.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = v.findViewById(R.id.checkbox) as CheckBox
            // Storing the holder in the tag lets recycled views skip findViewById when they are
            // bound again.
            v.setTag(holder)
        } else {
            v = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.mTextView!!.setText(listState[position].title)

        // To check weather checked event fire from getview() or user input
        isFromView = true
        // A recycled view still has the previous row's listener attached at this point, and
        // setting isChecked fires it, so the isFromView guard stops that stale listener from
        // changing any state.
        holder.mCheckBox!!.isChecked = listState.get(position).isSelected
        isFromView = false

        // Row 0 never shows a checkbox. INVISIBLE keeps its space, so the titles stay aligned with
        // the other rows.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads the position back from this tag to find the row's item through
        // getItem.
        holder.mCheckBox!!.tag = position
        // The listener is replaced on every bind so that a recycled checkbox acts for its current
        // row.
        holder.mCheckBox!!.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val getPosition = buttonView!!.tag as Int
                if (!isFromView) {
                    listState[position].isSelected = isChecked
                    // Tapping a title already in the list removes it, otherwise adds it.
                    if (DailVisitConvertedFragment.subvistLogUpdateList.contains(
                            myAdapter.getItem(getPosition)!!.title.toString()
                        )
                    ) {
                        DailVisitConvertedFragment.subvistLogUpdateList.remove(
                            myAdapter.getItem(
                                getPosition
                            )!!.title.toString()
                        )
                        DailVisitConvertedFragment.subvistLogUpdateListid.remove(
                            myAdapter.getItem(
                                getPosition
                            )!!.id.toString()
                        )
                        // This strips the brackets from the list's toString and tightens the
                        // separators. For example, [A, B] gives "A, B" and then "A,B", while an
                        // empty list "[]" gives "".
                        DailVisitConvertedFragment.subjectShow.setText(
                            DailVisitConvertedFragment.subvistLogUpdateList.toString()
                                .substring(
                                    1, DailVisitConvertedFragment.subvistLogUpdateList.toString().length - 1
                                ).replace(", ", ",")
                        )
                        DailVisitConvertedFragment.subjectShowid.setText(
                            DailVisitConvertedFragment.subvistLogUpdateListid.toString()
                                .substring(
                                    1, DailVisitConvertedFragment.subvistLogUpdateListid.toString().length - 1
                                ).replace(", ", ",")
                        )
                        // Because associationId is a HashSet, the same id is stored only once, and
                        // the joined string follows hash iteration order rather than the order of
                        // the taps.
                        associationId.remove(modelIndustryAddon.id.toString().trim())
                        // Every toggle replaces the value with a leading comma and the whole current
                        // id set. For example, set {3, 7} gives ",3,7".
                        DailVisitConvertedFragment.searchitemPlanOfAction =
                            "," +
                                    associationId.toString().substring(1,associationId.toString().length - 1).replace(
                                        ", ",
                                        ","
                                    )

                    } else {
                        DailVisitConvertedFragment.subvistLogUpdateList.add(
                            myAdapter.getItem(
                                getPosition
                            )!!.title.toString()
                        )
                        DailVisitConvertedFragment.subvistLogUpdateListid.add(
                            myAdapter.getItem(
                                getPosition
                            )!!.id.toString()
                        )
                        DailVisitConvertedFragment.subjectShow.setText(
                            DailVisitConvertedFragment.subvistLogUpdateList.toString()
                                .substring(
                                    1, DailVisitConvertedFragment.subvistLogUpdateList.toString().length
                                            - 1
                                ).replace(", ", ",")
                        )
                        DailVisitConvertedFragment.subjectShowid.setText(
                            DailVisitConvertedFragment.subvistLogUpdateListid.toString()
                                .substring(
                                    1, DailVisitConvertedFragment.subvistLogUpdateListid.toString().length
                                            - 1
                                ).replace(", ", ",")
                        )
                        // If the id is already present, adding it leaves the set unchanged while
                        // the title list still grows.
                        associationId.add(modelIndustryAddon.id.toString().trim())

                        DailVisitConvertedFragment.searchitemPlanOfAction =
                            "," +
                                    associationId.toString().substring(1,associationId.toString().length - 1).replace(
                                        ", ",
                                        ","
                                    )
                       }
                }
            }
        })
        return v
    }

    /**
     * Caches the two child views of a row, so rebinding only updates their text, checked state and
     * listener.
     */
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    companion object {
        /**
         * This set lives in the companion, so it is shared by every adapter instance and keeps its
         * contents until some other code clears it.
         */
        var associationId: HashSet<String> = HashSet()
    }
}
