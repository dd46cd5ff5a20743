/*
 * Formats the date picked in the dialog as a zero-padded year-month-day string and writes it into
 * the fragment's close-date field, which it reaches through the opening listener.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class DateSetListener(private val parent: DatePickerOpenClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so January arrives as 0 and becomes 1.
        var month = monthOfYear +1
        var day = dayOfMonth
        var mntNumber = month.toString()
        var dayNumber = day.toString()
        var fromDate = ""


        // Single digits get a leading zero, so month 3 and day 7 become 03 and 07.
        if (mntNumber.length==1){
            mntNumber = "0$mntNumber"
        }

        if (dayNumber.length==1){
            dayNumber = "0$dayNumber"
        }
        fromDate = "$year-$mntNumber-$dayNumber"
        parent.fragment.closeTxt.setText(fromDate)
    }
}
