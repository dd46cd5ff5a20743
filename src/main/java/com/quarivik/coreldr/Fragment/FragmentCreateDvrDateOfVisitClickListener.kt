/*
 * Shows a visit-date picker for the DVR form that only accepts dates from seven days back up to
 * the present. Its set-listener receives this listener so it can write into the fragment's
 * date-of-visit field.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

class FragmentCreateDvrDateOfVisitClickListener(val fragment: FragmentCreateDvr) : View.OnClickListener {

    override fun onClick(v: View) {
        val appointment_date_dp =
            DatePickerDialog(
                fragment.requireActivity(),
                FragmentCreateDvrDateOfVisitDateSetListener(
                    this
                ),
                fragment.year,
                fragment.month - 1,
                fragment.day
            )
        appointment_date_dp.show()
        // The bounds are applied to the picker after show(). The minimum is this moment minus
        // seven days and the maximum is now.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -7)
        val dateBeforeAWeek = calendar.time
        appointment_date_dp.datePicker.maxDate = System.currentTimeMillis()
        appointment_date_dp.datePicker.minDate = dateBeforeAWeek.time
    }
}
