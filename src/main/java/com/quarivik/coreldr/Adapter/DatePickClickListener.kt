/*
 * Opens a date picker, starting at the date held by the outer StageUpdateClickListener, and writes
 * the chosen date into the given view as year-month-day with two-digit month and day.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

class DatePickClickListener(
    private val outer: StageUpdateClickListener,
    private val mContext: Context,
    private val dateTxt1: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val datePickListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                datePicker: DatePicker,
                year: Int,
                month: Int,
                day: Int
            ) {
                // DatePicker months start at zero, so one is added. Example: month 2, day 5 gives
                // "03" and "05" after the padding below.
                var monthNo = (month + 1).toString()
                var selectedDate = day.toString()

                if (monthNo.length == 1) {
                    monthNo = "0" + monthNo
                }

                if (selectedDate.length == 1) {
                    selectedDate = "0" + selectedDate;
                }

                (dateTxt1 as TextView).text = "" + year + "-" + monthNo + "-" + selectedDate
            }
        }


        // outer.month is passed straight to the picker, so it must also be zero-based.
        val dialog = DatePickerDialog(mContext, datePickListener, outer.year, outer.month, outer.day)
        dialog.show()
    }
}
