/*
 * Writes the picked date into the lead's dateTxt3 field as year-MM-dd.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateTxt3DateSetListener(
    private val owner: DateTxt3ClickListener
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Months arrive zero-based, so 10 becomes "11" and needs no padding; day 5 becomes "05",
        // giving year-11-05.
        var monthName = "" + (month + 1)
        var date = "" + (dayOfMonth + 0)
        if (monthName.length.toInt() == 1) {
            monthName = "0$monthName"
        }
        if (date.length.toInt() == 1) {
            date = "0$date"
        }
        owner.lead.dateTxt3!!.text = "$year-$monthName-$date"
    }
}
