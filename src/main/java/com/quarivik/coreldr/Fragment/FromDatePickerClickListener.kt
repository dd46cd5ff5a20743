/*
 * Opens a date picker preset from the fragment's year, month and day fields, and writes the picked
 * date into its from-date field as zero-padded year-month-day text.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

class FromDatePickerClickListener(private val fragment: SearchRenwealFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        DatePickerDialog(
            fragment.activity!!,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
                    // Picker months are zero-based, so 0 becomes "1" and is padded to "01" below,
                    // just as day 7 becomes "07".
                    var fgMonth = (month + 1).toString()
                    var fgDate = day.toString()

                    if (fgMonth.length == 1) {
                        fgMonth = "0$fgMonth"
                    }

                    if (fgDate.length == 1) {
                        fgDate = "0$fgDate"
                    }

                    fragment.fromDate.setText(year.toString() + "-" + fgMonth + "-" + fgDate)
                }
            }, fragment.year, fragment.month, fragment.day
        ).show()
    }
}
