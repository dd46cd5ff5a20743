/*
 * Handles a picked date by shifting the zero-based month to one-based and forming string versions
 * of month and day; no value is stored or returned.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

object LicenseEndDatePickerListener : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        var month = month
        month = month + 1
        val monthValue = month.toString()
        val dayValue = day.toString()
        if (monthValue.length == 1) {
            monthValue.toString()
        }
        if (dayValue.length == 1) {
            dayValue.toString()
        }
    }
}
