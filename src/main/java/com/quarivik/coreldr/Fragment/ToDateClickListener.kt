/*
 * Opens a date picker for the to-date label, starting at the same fragment year, month and day as
 * the from-date picker. It stores the zero-padded month and day in monthStringt and dayStringt,
 * then writes the picked date to toDate.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

internal class ToDateClickListener(
    private val listener: FragmentRenewalListClickListener
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing is shown when the fragment has no activity.
        val dialog = listener.fragment.activity?.let {
            DatePickerDialog(
                it,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // Months arrive zero-based, so monthOfYear 11 becomes "12", while
                        // dayOfMonth 5 is padded to "05" below.
                        listener.fragment.monthStringt = (monthOfYear + 1).toString()
                        listener.fragment.dayStringt = (dayOfMonth).toString()
                        if (listener.fragment.monthStringt.length == 1) {
                            listener.fragment.monthStringt =
                                "0" + listener.fragment.monthStringt.toString()
                        } else {
                            listener.fragment.monthStringt = listener.fragment.monthStringt
                        }
                        if (listener.fragment.dayStringt.length == 1) {
                            listener.fragment.dayStringt = "0" + listener.fragment.dayStringt.toString()
                        } else {
                            listener.fragment.dayStringt = listener.fragment.dayStringt
                        }
                        // Only the label gets the picked year; FilterClickListener builds its date
                        // strings with fragment.year.
                        listener.fragment.toDate!!.text =
                            year.toString() + "-" + listener.fragment.monthStringt + "-" + listener.fragment.dayStringt
                    }
                },
                listener.fragment.year,
                listener.fragment.month,
                listener.fragment.day
            )
        }
        dialog?.show()

    }
}
