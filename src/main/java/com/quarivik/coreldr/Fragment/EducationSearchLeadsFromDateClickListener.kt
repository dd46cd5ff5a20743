/*
 * Opens a date picker seeded with the fragment's year, month and day fields, and passes this
 * listener along so the set-listener can reach the fragment's from-date field.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

class EducationSearchLeadsFromDateClickListener(val fragment: EducationSearchLeadsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        DatePickerDialog(
            fragment.requireActivity(),
            EducationSearchLeadsFromDateSetListener(this),
            fragment.year,
            fragment.month,
            fragment.day
        ).show()
    }
}
