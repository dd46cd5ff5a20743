/*
 * Opens a date picker preset to the fragment's year, month and day fields. The chosen date goes to
 * AddAsFreshLeadDateSetListener, which writes it into txtDate.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class AddAsFreshLeadDatePickerListener(
    private val fragment: LapseViewFragment,
    private val txtDate: Ref.ObjectRef<TextView>
) : View.OnClickListener {
    override fun onClick(v: View) {
        DatePickerDialog(
            fragment.activity!!,
            AddAsFreshLeadDateSetListener(txtDate),
            fragment.year,
            fragment.month,
            fragment.day
        ).show()
    }
}
