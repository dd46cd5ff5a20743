package com.quarivik.coreldr.Activity

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.DateFormatSymbols
import java.util.Locale

class DatePickerListener(private val activity: DashboardActivity): DatePickerDialog.OnDateSetListener{
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, so 2 gives text starting "March-". The day is dropped,
        // and month names are always English, as dashBoardData expects.
        activity.dateTxt.setText(DateFormatSymbols(Locale.ENGLISH).months[monthOfYear].toString()+"-"+year.toString())
        activity.dataDisplay(activity.dateTxt.text.toString())
        activity.dashBoardData(activity.dateTxt.text.toString())
    }
}
