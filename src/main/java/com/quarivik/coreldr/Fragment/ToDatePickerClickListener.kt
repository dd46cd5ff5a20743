/*
 * On click, shows a date picker preset to the fragment's year, month and day, and writes the
 * picked date into the fragment's toDate view as year-MM-DD. Only the fragment's month and day
 * strings and that text change, so each reopening starts from the same preset.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

internal class ToDatePickerClickListener(private val fragment: FragmentLeadList) : View.OnClickListener {
    override fun onClick(v: View) {

        DatePickerDialog(
            fragment.activity!!,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // The picker's month is zero-based, so add one: index 0 becomes "1".
                    fragment.monthStringt = (monthOfYear + 1).toString()
                    fragment.dayStringt = dayOfMonth.toString()

                    // Pad month and day to two digits
                    fragment.monthStringt = if (fragment.monthStringt.length == 1) {
                        "0" + fragment.monthStringt
                    } else {
                        fragment.monthStringt
                    }
                    fragment.dayStringt = if (fragment.dayStringt.length == 1) {
                        "0" + fragment.dayStringt
                    } else {
                        fragment.dayStringt
                    }


                    // For month index 2 and day 9 this shows year-03-09; the !! throws if toDate
                    // is null.
                    fragment.toDate!!.text = (year.toString() + "-" + fragment.monthStringt + "-" + fragment.dayStringt)

                }

            },
            fragment.year, fragment.month, fragment.day
        ).show()
    }
}
