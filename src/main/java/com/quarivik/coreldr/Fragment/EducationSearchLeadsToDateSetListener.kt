/*
 * Writes the date picked in the to-date dialog into the fragment's to-date text as yyyy-MM-dd. The
 * constructor argument must be an EducationSearchLeadsToDateClickListener, or the cast throws a
 * ClassCastException.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

class EducationSearchLeadsToDateSetListener(private val listener: View.OnClickListener) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year_e: Int, monthOfYear_e: Int, dayOfMonth: Int) {
        // The 0-based month is shifted by one, and single digits are padded. For example,
        // monthOfYear 11 and day 9 give "-12-09".
        val month = (monthOfYear_e + 1).toString()
        val day = dayOfMonth.toString()
        val _month = if (month.length == 1) "0$month" else month
        val _day = if (day.length == 1) "0$day" else day
        (listener as EducationSearchLeadsToDateClickListener).fragment.toDate.text =
            StringBuilder().append(year_e)
                .append("-").append(_month)
                .append("-").append(_day)
    }
}
