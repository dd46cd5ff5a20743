/*
 * Shows a date picker on click and fills the TextView held by dateTxt3 with the picked date in
 * zero-padded year-month-day form, starting from the year, month and day on outer.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class DatePickerClickListener3(private val outer: LeadStageClickListener, private val context: Context?, private val dateTxt3: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(view: View?) {
        val listener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // Adding 1 turns the 0-based month into a calendar month; padding makes month 11
                // and day 9 read 12 and 09.
                var monthText = (month + 1).toString()
                var dayText = dayOfMonth.toString()
                if (monthText.length == 1) {
                    monthText = "0$monthText"
                }
                if (dayText.length == 1) {
                    dayText = "0$dayText"
                }
                (dateTxt3.element as TextView).text = "$year-$monthText-$dayText"
            }
        }

        // context is forced non-null here; dateTxt3 must hold a TextView or the cast after picking
        // fails.
        DatePickerDialog(context!!, listener, outer.year, outer.month, outer.day).show()
    }
}
