/*
 * Opens a date picker that starts at the year, month and day held by the given StageClick, and
 * writes the picked date into the supplied TextView as zero-padded year-month-day text.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

class BindItemsDatePickerClickListener(private val outer: StageClick, private val context:Context, private val dateTxt1 : TextView): View.OnClickListener{

    override fun onClick(view: View?) {

        DatePickerDialog(context, DatePickerDialog.OnDateSetListener() {view: DatePicker, year1: Int, monthOfYearZeroBased: Int, dayOfMonth: Int ->
            var monthOfYear : String? = null
            var dayOfMonth1: String? = null
            // Adds one to the zero-based month and pads single digits, so month index 8 and day 7
            // give year1-09-07.
            monthOfYear = ((monthOfYearZeroBased+1).toString())
            dayOfMonth1 = dayOfMonth.toString()
            if (monthOfYear!!.length == 1)
            {
                monthOfYear = "0"+monthOfYear
            }
            if (dayOfMonth1!!.length == 1)
            {
                dayOfMonth1 = "0"+dayOfMonth1
            }
            dateTxt1.setText(year1.toString()+"-"+monthOfYear+"-"+dayOfMonth1)
        }, outer.year, outer.month, outer.day).show()
    }
}
