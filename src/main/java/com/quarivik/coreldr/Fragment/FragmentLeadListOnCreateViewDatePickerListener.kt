/*
 * Formats the date picked in the dialog as year-month-day text in the fragment's fromDate field.
 * The zero-padded month and day are stored on the fragment along the way.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class FragmentLeadListOnCreateViewDatePickerListener(private val clickListener: DatePickerClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so index 8 becomes "9" and is then padded to "09".
        clickListener.fragment.monthString = (month + 1).toString()
        clickListener.fragment.dayString = dayOfMonth.toString()
        if (clickListener.fragment.monthString.length == 1) {
            clickListener.fragment.monthString = "0" + clickListener.fragment.monthString.toString()
        } else {
            clickListener.fragment.monthString = clickListener.fragment.monthString
        }
        // Only single-digit days are padded, so 5 becomes "05" while 15 stays "15".
        if (clickListener.fragment.dayString.length == 1) {
            clickListener.fragment.dayString = "0" + clickListener.fragment.dayString.toString()
        } else {
            clickListener.fragment.dayString = clickListener.fragment.dayString
        }
        clickListener.fragment.fromDate!!.setText("" + year.toString() + "-" + clickListener.fragment.monthString + "-" + clickListener.fragment.dayString)
    }
}
