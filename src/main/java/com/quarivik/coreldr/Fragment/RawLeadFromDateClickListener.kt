/*
 * Handles taps on the filter dialog's from-date view by opening a date picker on the owner's year,
 * month and day. The lambda changes the owner and the text view only when a date is set.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView

/**
 * Stores the picked from-date on the owner as zero-padded month and day strings and shows it as
 * year-month-day.
 */
class RawLeadFromDateClickListener(private val filter: RawLeadFilterClickListener, private val fromDate: TextView) : View.OnClickListener {

    override fun onClick(v1: View?) {

        var datePickerDialog: DatePickerDialog? = null
        datePickerDialog = DatePickerDialog(filter.owner.activity!!, { view, year, monthOfYear, dayOfMonth ->

            filter.owner.monthString = (monthOfYear + 1).toString()
            filter.owner.dayString = dayOfMonth.toString()
            // Only single-digit strings get a leading zero: picker month 2 becomes "3" and then
            // "03", while day 12 stays "12".
            if (filter.owner.monthString!!.length == 1) {
                filter.owner.monthString = "0" + filter.owner.monthString
            } else {
                filter.owner.monthString = filter.owner.monthString
            }
            if (filter.owner.dayString!!.length == 1) {
                filter.owner.dayString = "0" + filter.owner.dayString
            } else {
                filter.owner.dayString = filter.owner.dayString
            }

            fromDate.text = "$year-${filter.owner.monthString}-${filter.owner.dayString}"

        }, filter.owner.year, filter.owner.month, filter.owner.day)
        // If the picker is cancelled, the owner fields and the text keep their earlier values.
        datePickerDialog?.show()
    }
}
