/*
 * Opens the full-screen renewal filter dialog and wires its controls. The date labels are stored
 * on the fragment, so FromDateClickListener, ToDateClickListener and FilterClickListener can reach
 * them through this listener's fragment. The spinners are filled from fragment lists whose
 * positions FilterClickListener later uses as indexes.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.quarivik.coreldr.R

internal class FragmentRenewalListClickListener(
    val fragment: FragmentRenewalList
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A fragment without a context gives a null dialog, and the cast a few lines below then
        // throws, so the fragment must be attached when this runs.
        val dialog = fragment.context?.let { Dialog(it) }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.renewla_filter_laooy)
        // A transparent background and a MATCH_PARENT size make the dialog cover the whole window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        val cancel = dialog?.findViewById<View>(R.id.clearBtn) as ImageView
        val filter = dialog!!.findViewById<View>(R.id.filterBtn) as ImageView
        fragment.fromDate = dialog.findViewById<View>(R.id.fromDate) as TextView
        fragment.monthSelect = dialog.findViewById<View>(R.id.monthSelect) as TextView
        fragment.toDate = dialog.findViewById<View>(R.id.toDate) as TextView
        val spinner = dialog.findViewById<View>(R.id.monthSpinner) as Spinner
        val dateTypeSpn = dialog.findViewById<View>(R.id.dateTypeSpinner) as Spinner
        val campgin = dialog.findViewById<View>(R.id.camapignSpinner) as Spinner
        val check: CheckBox = dialog.findViewById<View>(R.id.yesCheck) as CheckBox

        spinner.adapter =
            fragment.activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, fragment.listmonths) }

        dateTypeSpn.adapter = fragment.activity?.let {
            ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, fragment.dateTypeListkey)
        }
        // This second assignment replaces the first, so the spinner shows dateTypeList while
        // FilterClickListener reads dateTypeListkey at the same position.
        dateTypeSpn.adapter = fragment.activity?.let {
            ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, fragment.dateTypeList)
        }

        campgin.adapter =
            fragment.activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, fragment.stateList6) }
        // ItemSelectedListener ignores every selection, so a campaign choice only matters once the
        // filter button reads it.
        campgin.onItemSelectedListener = ItemSelectedListener()

        fragment.fromDate!!.setOnClickListener(FromDateClickListener(this))
        fragment.toDate!!.setOnClickListener(ToDateClickListener(this))

        // Shows the month at the spinner's initial position; nothing here updates it when the
        // selection changes.
        fragment.monthSelect!!.text = fragment.listmonths[spinner.selectedItemPosition].toString()
        dialog.show()

        cancel.setOnClickListener(CancelClickListener(this, dialog))


        filter.setOnClickListener(
            FilterClickListener(
                this,
                dialog,
                check,
                spinner,
                campgin,
                dateTypeSpn
            )
        )

        // Back or a touch outside closes the dialog without calling dataDisplay or the filter.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }
}
