/*
 * Opens a date picker for the renewal search's to-date, but only once a from-date is filled in;
 * the picked date goes into toDate as year-month-day, with month and day padded to two digits.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.Toast

class RenewalToDatePickerClickListener(private val fragment: SearchRenwealFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The trim drops spaces and control characters, so a from-date made only of blanks still
        // counts as empty.
        if (fragment.fromDate.text.toString().trim { it <= ' ' } == "") {
            Toast.makeText(
                fragment.activity!!,
                "Kindly select from date first.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            DatePickerDialog(
                fragment.activity!!,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        datePicker: DatePicker?,
                        year: Int,
                        month: Int,
                        day: Int
                    ) {
                        // The picker's month is 0-based, so month 2 and day 7 become "03" and
                        // "07".
                        var tgMonth = (month + 1).toString()
                        var tgDate = day.toString()

                        if (tgMonth.length == 1) {
                            tgMonth = "0$tgMonth"
                        }

                        if (tgDate.length == 1) {
                            tgDate = "0$tgDate"
                        }

                        fragment.toDate.setText(year.toString() + "-" + tgMonth + "-" + tgDate)
                    }
                }, fragment.year, fragment.month, fragment.day
            ).show()
        }
    }
}
