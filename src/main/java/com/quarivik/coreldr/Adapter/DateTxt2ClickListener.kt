/*
 * Opens a date picker seeded from bindItems' year, month and day, and on a pick writes the date as
 * zero-padded year-month-day text into the TextView held in dateTxt2.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DateTxt2ClickListener(private val bindItems: EducationLeadStageClickListener, private val context: Context, private val dateTxt2: Ref.ObjectRef<*>): View.OnClickListener  {
    override fun onClick(v: View?) {

        val dateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(picker: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {

                var day = ""
                var month = ""
                month = (selectedMonth + 1).toString()
                day = selectedDay.toString()
                // The picker's month is zero-based, so +1 then padding turns month index 2 and day
                // 5 into "03" and "05"; values that already have two digits, such as 12, pass
                // through unchanged.
                if (month.length == 1){
                    month = "0$month"
                }
                if (day.length == 1){
                    day = "0$day"
                }
                (dateTxt2.element as TextView).text = "$selectedYear-$month-$day"
            }
        }
        val year = bindItems.year
        val month = bindItems.month
        val day = bindItems.day
        // bindItems.month goes to the dialog unchanged, so it must already be zero-based.
        DatePickerDialog(context, dateSetListener, year, month, day).show()
    }
}
