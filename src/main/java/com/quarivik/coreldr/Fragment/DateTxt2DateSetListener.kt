/*
 * Writes the picked date into the lead's dateTxt2 field as year-MM-dd.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateTxt2DateSetListener(
    private val owner: DateTxt2ClickListener
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Months arrive zero-based, so 0 becomes "1" and then "01"; day 3 becomes "03", giving
        // year-01-03.
        var monthName = "" + (month + 1)
        var date = "" + (dayOfMonth + 0)

        if (monthName.length.toInt() == 1) {
            monthName = "0" + monthName
        }

        if (date.length.toInt() == 1) {
            date = "0" + date
        }

        owner.lead.dateTxt2!!.text = "$year-$monthName-$date"
    }
}
