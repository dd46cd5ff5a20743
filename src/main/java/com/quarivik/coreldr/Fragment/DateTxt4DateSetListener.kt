/*
 * Writes the picked date into the lead's dateTxt4 field as year-MM-dd, padding month and day to
 * two digits.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateTxt4DateSetListener(
    private val owner: DateTxt4ClickListener
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Months arrive zero-based, so 11 becomes "12" and stays as is; day 9 becomes "09", giving
        // year-12-09.
        var monthString = "" + (month + 1)
        var dayString = "" + (dayOfMonth + 0)

        if (monthString.length.toInt() == 1) {
            monthString = "0$monthString"
        }

        if (dayString.length.toInt() == 1) {
            dayString = "0$dayString"
        }

        owner.lead.dateTxt4!!.text = "$year-$monthString-$dayString"
    }
}
