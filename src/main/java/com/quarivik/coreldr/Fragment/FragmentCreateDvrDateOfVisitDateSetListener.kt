/*
 * Formats the picked visit date as yyyy-MM-dd into the fragment's date-of-visit text. The listener
 * passed in must be a FragmentCreateDvrDateOfVisitClickListener, or the cast throws a
 * ClassCastException.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

class FragmentCreateDvrDateOfVisitDateSetListener(private val listener: View.OnClickListener) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(
        view: DatePicker,
        year_dvr: Int,
        monthOfYear_dvr: Int,
        dayOfMonth: Int
    ) {
        // The month is shifted from 0-based, and both parts are padded to two digits. For example,
        // monthOfYear 0 and day 31 give "-01-31".
        val month = (monthOfYear_dvr + 1).toString()
        val day = dayOfMonth.toString()
        val _month = if (month.length == 1) "0$month" else month
        val _day = if (day.length == 1) "0$day" else day
        (listener as FragmentCreateDvrDateOfVisitClickListener).fragment.dateOfVisitTxt.text =
            StringBuilder().append(year_dvr)
                .append("-").append(_month)
                .append("-").append(_day)
    }
}
