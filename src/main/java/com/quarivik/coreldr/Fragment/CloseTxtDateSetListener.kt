/*
 * Writes the picked date into the lead's closeTxt as year-MM-dd, padding month and day to two
 * digits.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class CloseTxtDateSetListener(
    private val owner: CloseTxtClickListener
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at 0, so month 0 becomes "1" and is padded to "01"; day 7
        // becomes "07".
        var monthString = "" + (month + 1)
        var dayString = "" + (dayOfMonth + 0)

        if (monthString.length == 1) {
            monthString = "0$monthString"
        }

        if (dayString.length == 1) {
            dayString = "0$dayString"
        }

        owner.lead.closeTxt.text = "$year-$monthString-$dayString"
    }
}
