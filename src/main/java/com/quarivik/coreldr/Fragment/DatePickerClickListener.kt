/*
 * Shows a date picker, preset to the fragment's year, month and day, on each click.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class DatePickerClickListener(val fragment: FragmentLeadList) : View.OnClickListener {

    override fun onClick(view: View) {
        // The !! throws if the fragment has no activity.
        DatePickerDialog(
            fragment.activity!!,
            FragmentLeadListOnCreateViewDatePickerListener(this),
            fragment.year,
            fragment.month,
            fragment.day
        )
            .show()
    }
}
