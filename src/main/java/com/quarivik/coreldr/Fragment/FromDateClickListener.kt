/*
 * Opens a date picker for the from-date label, starting at the fragment's year, month and day. On
 * selection it stores a zero-padded month and day in monthString and dayString, then shows the
 * picked date in fromDate.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

internal class FromDateClickListener(
    private val listener: FragmentRenewalListClickListener
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no activity the dialog is null and nothing is shown.
        val dialog = listener.fragment.activity?.let {
            DatePickerDialog(
                it,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // DatePicker months are zero-based, so one is added; the padding below
                        // turns monthOfYear 2 into "03" and dayOfMonth 7 into "07".
                        listener.fragment.monthString = (monthOfYear + 1).toString()
                        listener.fragment.dayString = (dayOfMonth).toString()

                        if (listener.fragment.monthString.length == 1) {
                            listener.fragment.monthString =
                                "0" + listener.fragment.monthString.toString()
                        } else {
                            listener.fragment.monthString = listener.fragment.monthString
                        }

                        if (listener.fragment.dayString.length == 1) {
                            listener.fragment.dayString =
                                "0" + listener.fragment.dayString.toString()
                        } else {
                            listener.fragment.dayString = listener.fragment.dayString
                        }

                        // The picked year appears only in this label; fragment.year, which
                        // FilterClickListener uses, is not changed.
                        listener.fragment.fromDate!!.text =
                            year.toString() + "-" + listener.fragment.monthString + "-" + listener.fragment.dayString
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
