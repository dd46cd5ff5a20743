/*
 * Opens a date picker seeded with the given year, month and day, and writes the picked date as
 * year-MM-dd into the TextView held by dateTxt2.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class DateTextClickListener(
    private val context: Context,
    private val dateTxt2: Ref.ObjectRef<TextView>,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Date Picker Dialog
        val datePickerDialog = DatePickerDialog(
            context,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> // Display Selected date in textbox

                var sMonthOfYear=(monthOfYear +1).toString()
                var sDayOfMonth=dayOfMonth.toString()
                // Picker months are 0-based, so the value is raised by one and then padded: March
                // arrives as 2 and becomes "03".
                if (sMonthOfYear.length==1){
                    sMonthOfYear="0$sMonthOfYear"
                }
                if (sDayOfMonth.length==1){
                    sDayOfMonth="0$sDayOfMonth"
                }

                // Read through the Ref at pick time, so the TextView it holds then is the one
                // updated.
                dateTxt2.element!!.text = year.toString() + "-" + (sMonthOfYear) + "-" + sDayOfMonth
            },
            year,
            month,
            day
        )
        datePickerDialog.show()
    }
}
