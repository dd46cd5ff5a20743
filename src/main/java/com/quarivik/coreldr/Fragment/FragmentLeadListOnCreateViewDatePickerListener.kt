package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class FragmentLeadListOnCreateViewDatePickerListener(private val fragment: DatePickerClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so index 2 becomes "3".
        fragment.fragment.monthString = (month + 1).toString()
        fragment.fragment.dayString = dayOfMonth.toString()
        // Pads month and day to two digits, so "3" and "5" become "03" and "05".
        if (fragment.fragment.monthString.length == 1) {
            fragment.fragment.monthString = "0" + fragment.fragment.monthString.toString()
        } else {
            fragment.fragment.monthString = fragment.fragment.monthString
        }
        if (fragment.fragment.dayString.length == 1) {
            fragment.fragment.dayString = "0" + fragment.fragment.dayString.toString()
        } else {
            fragment.fragment.dayString = fragment.fragment.dayString
        }
        // Writes the date as year-month-day, for example "…-03-05".
        fragment.fragment.fromDate!!.setText("" + year.toString() + "-" + fragment.fragment.monthString + "-" + fragment.fragment.dayString)
    }
}
