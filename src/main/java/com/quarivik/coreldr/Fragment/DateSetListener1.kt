/*
 * Writes the picked date into the fragment's dateTxt1 as year-month-day text, with month and day
 * padded to two digits.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class DateSetListener1(private val clickListener: DateClickListener1): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // DatePicker months are zero-based, so one is added; month 0 with day 5 ends up as 01 and
        // 05.
        var mon = month.plus(1).toString()
        var date = dayOfMonth.toString()
        if(mon.length == 1){
            mon = "0"+mon
        }
        if(date.length == 1){
            date = "0"+date
        }

        clickListener.fragment.dateTxt1.setText(year.toString()+"-"+mon+"-"+date)


    }

}
