/*
 * Shows a date picker when clicked and writes the picked date as year-month-day into a shared
 * TextView reference. The picker opens on the parent StageClickListener's year, month and day.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DatePickerClickListener(
    private val parent:StageClickListener,
    private val context: Context?,
    private val dateTxt1: Ref.ObjectRef<TextView>
) : View.OnClickListener {

    override fun onClick(view: View) {

        // The !! throws if no context was supplied.
        val datePickerDialog = DatePickerDialog(context!!,
            { view, year, monthOfYear, dayOfMonth ->
                var monthTxt = (monthOfYear + 1).toString()
                var dayTxt = dayOfMonth.toString()
                // monthOfYear is zero-based, so one is added. Single-digit parts get a leading
                // zero, so year 2024, monthOfYear 2 and day 5 give 2024-03-05.
                if (monthTxt.length == 1) {
                    monthTxt = "0" + monthTxt.toString()
                }
                if (dayTxt.length == 1) {
                    dayTxt = "0" + dayTxt.toString()
                }
                dateTxt1.element!!.text = "$year-$monthTxt-$dayTxt"
            }, parent.year, parent.month, parent.day
        )
        datePickerDialog.show()

    }
}
