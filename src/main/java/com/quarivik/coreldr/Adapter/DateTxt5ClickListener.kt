/*
 * Opens a date picker preset to outer's year, month and day, then writes the picked date as
 * year-month-day text into the TextView held by dateTxt5. That TextView is read from the ref only
 * when a date is set, not when the listener is built.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DateTxt5ClickListener(
    private val outer: EducationLeadStageClickListener,
    private val context: Context,
    private val dateTxt5: Ref.ObjectRef<TextView>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dpd: DatePickerDialog

        dpd = DatePickerDialog(
            context,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {

                    // DatePicker months are zero-based, hence the +1. For example, monthOfYear 11
                    // and dayOfMonth 9 become "12" and "09" after the padding below.
                    var month: String = (monthOfYear + 1).toString()
                    var day: String = dayOfMonth.toString()

                    if (month.length == 1) {
                        month = "0" + month.toString()
                    }
                    if (day.length == 1) {
                        day = "0" + day.toString()
                    }
                    dateTxt5.element.setText("" + year.toString() + "-" + month + "-" + day)
                }
            }, outer.year, outer.month, outer.day
        )

        dpd.show()
    }
}
