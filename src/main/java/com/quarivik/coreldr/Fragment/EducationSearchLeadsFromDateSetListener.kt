/*
 * Writes the date picked in the from-date dialog into the fragment's from-date text as yyyy-MM-dd.
 * The constructor argument must be an EducationSearchLeadsFromDateClickListener, or the cast
 * throws a ClassCastException.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

class EducationSearchLeadsFromDateSetListener(private val listener: View.OnClickListener) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker,
        year_fND: Int,
        monthOfYear_fND: Int,
        dayOfMonth: Int
    ) {
        // The picker's month is 0-based, so 1 is added, and single digits are zero-padded. For
        // example, monthOfYear 2 and day 5 give "-03-05".
        val month = (monthOfYear_fND + 1).toString()
        val day = dayOfMonth.toString()
        val _month = if (month.length == 1) "0$month" else month
        val _day = if (day.length == 1) "0$day" else day
        (listener as EducationSearchLeadsFromDateClickListener).fragment.fromDate.text =
            StringBuilder().append(year_fND)
                .append("-").append(_month)
                .append("-").append(_day)
    }
}
