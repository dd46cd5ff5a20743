/*
 * Handles taps on the filter dialog's to-date view by opening a date picker on the owner's stored
 * year, month and day, not on any picked from-date.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView

/**
 * Stores the picked to-date on the owner as zero-padded month and day strings and shows it as
 * year-month-day.
 */
class RawLeadToDateClickListener(private val filter: RawLeadFilterClickListener, private val toDate: TextView) : View.OnClickListener {


    override fun onClick(p0: View?) {

        var datePickerDialog: DatePickerDialog? = null
        datePickerDialog = DatePickerDialog(filter.owner.activity!!, { view, year, monthOfYear, dayOfMonth ->

            filter.owner.monthStringt = (monthOfYear + 1).toString()
            // These are separate owner fields (monthStringt, dayStringt), so picking a to-date
            // leaves the from-date strings untouched.
            filter.owner.dayStringt = dayOfMonth.toString()
            // Month index 11 becomes "12" and needs no padding, while index 0 becomes "1" and is
            // padded to "01".
            if (filter.owner.monthStringt!!.length == 1) {
                filter.owner.monthStringt = "0" + filter.owner.monthStringt
            } else {
                filter.owner.monthStringt = filter.owner.monthStringt
            }
            if (filter.owner.dayStringt!!.length == 1) {
                filter.owner.dayStringt = "0" + filter.owner.dayStringt
            } else {
                filter.owner.dayStringt = filter.owner.dayStringt
            }



            toDate.text = "$year-${filter.owner.monthStringt}-${filter.owner.dayStringt}"

        }, filter.owner.year, filter.owner.month, filter.owner.day)
        datePickerDialog?.show()
    }
}
