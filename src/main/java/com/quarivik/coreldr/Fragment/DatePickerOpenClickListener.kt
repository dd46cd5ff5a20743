/*
 * Opens a date picker seeded with the fragment's year, month and day, sending the picked date to
 * DateSetListener.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class DatePickerOpenClickListener(val fragment: FragmentViewLeadPersonal) : View.OnClickListener{
    override fun onClick(v: View) {
        DatePickerDialog(fragment.activity!!, DateSetListener(this), fragment.year, fragment.month, fragment.day).show()
    }
}
