/*
 * Writes a date picked in a DatePickerDialog into the wrapped TextView as zero-padded
 * year-month-day text.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

class AddAsFreshLeadDateSetListener(private val txtDate: Ref.ObjectRef<TextView>): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        var monthOfYear = monthOfYear
        var dayOfMonth = dayOfMonth
        // The picker reports months from zero, so March arrives as 2 and becomes 3.
        monthOfYear += 1
        var m1 = monthOfYear.toString()
        var d1 = dayOfMonth.toString()
        // Pads single digits so the parts have fixed width: month 3 and day 7 become 03 and 07.
        if (m1.length == 1) {
            m1 = "0$m1"
        }
        if (d1.length == 1) {
            d1 = "0$d1"
        }
        txtDate.element.text = "$year-$m1-$d1"
    }
}
