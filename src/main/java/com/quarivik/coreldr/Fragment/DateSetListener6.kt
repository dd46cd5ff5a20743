/*
 * Writes the date picked in the dialog into the fragment's dateTxt6 as year-month-day, with the
 * month and day zero-padded to two digits.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class DateSetListener6(private val owner: DatePickerClickListener6) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so month 0 with day 5 ends up as "-01-05".
        var months = (month + 1).toString()
        var days = day.toString()

        // Pad month and day to two digits
        if (months.length == 1) {
            months = "0" + months.toString()

        }

        if (days.length == 1) {

            days = "0" + days.toString()
        }

        // dateTxt6 must already exist, or !! throws here.
        owner.fragment.dateTxt6!!.text = "$year-$months-$days"
    }
}
