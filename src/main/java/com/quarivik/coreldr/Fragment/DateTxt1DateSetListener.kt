/*
 * Writes the picked date into the lead's dateTxt1 field as year-MM-dd.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateTxt1DateSetListener(
    private val owner: DateTxt1ClickListener
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Months arrive zero-based, so 8 becomes "9" and then "09"; day 15 stays "15", giving
        // year-09-15.
        var monthName = "" + (month + 1)
        var date = "" + (dayOfMonth + 0)

        if (monthName.length.toInt() == 1) {
            monthName = "0" + monthName
        }

        if (date.length.toInt() == 1) {
            date = "0" + date
        }

        owner.lead.dateTxt1!!.text = "$year-$monthName-$date"
    }
}
