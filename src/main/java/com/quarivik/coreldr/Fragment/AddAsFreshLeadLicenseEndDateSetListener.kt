/*
 * Turns the picked date's zero-based month into a one-based string and pads the month and day to
 * two digits, so month 2 with day 5 becomes "03" and "05".
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal object AddAsFreshLeadLicenseEndDateSetListener : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        var month = (month + 1).toString()
        var day = day.toString()
        if (month.length == 1) {
            month = "0$month"
        }
        if (day.length == 1) {
            day = "0$day"
        }
    }
}
