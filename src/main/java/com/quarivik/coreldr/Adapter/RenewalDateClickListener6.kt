/*
 * Lets the user pick a date beginning from binder's year, month and day, and sets the TextView
 * currently in dateTxt6 to that date as year-MM-dd.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class RenewalDateClickListener6(private val binder: StageClickListener, private val context: Context?, private val dateTxt6: Ref.ObjectRef<TextView>) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val year = binder.year
        val month = binder.month
        val day = binder.day
        val datePickerListener = DatePickerDialog.OnDateSetListener { view, selectedYear, selectedMonth, selectedDay ->
            var selectedMonth = selectedMonth
            var selectedDay = selectedDay
            // Converts the picker's zero-based month, so index 8 becomes 9, shown as 09 after
            // padding.
            selectedMonth = selectedMonth + 1

            // Zero-pad month and day to two digits
            var sM = selectedMonth.toString()
            var sD = selectedDay.toString()
            if (sM.length == 1) sM = "0$sM"
            if (sD.length == 1) sD = "0$sD"

            dateTxt6.element!!.text = "$selectedYear-$sM-$sD"

        }
        // No conversion is applied to binder.month, so the stored value must count from zero, and
        // context must be non-null.
        DatePickerDialog(context!!, datePickerListener, year, month, day).show()
    }
}
