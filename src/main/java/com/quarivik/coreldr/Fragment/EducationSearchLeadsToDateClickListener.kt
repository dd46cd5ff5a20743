/*
 * Opens the to-date picker for the lead search, seeded with the fragment's year, month and day
 * fields, but only after a from-date has been chosen. It passes itself to the set-listener so the
 * picked date can reach the fragment's to-date field.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast

class EducationSearchLeadsToDateClickListener(val fragment: EducationSearchLeadsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val from_fND =
            fragment.fromDate.text.toString().trim().toString()
        // The text is trimmed first, so a field holding only spaces still counts as empty and
        // shows the toast instead of the picker.
        if (from_fND == "") {
            Toast.makeText(
                fragment.requireActivity(),
                "Kindly select from date first.",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            DatePickerDialog(
                fragment.requireActivity(),
                EducationSearchLeadsToDateSetListener(this),
                fragment.year,
                fragment.month,
                fragment.day
            ).show()
        }
    }
}
