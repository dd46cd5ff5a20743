/*
 * Opens a date picker preset to the fragment's year, month and day. DateSetListener6 receives the
 * result and reaches the fragment back through this listener's fragment field.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class DatePickerClickListener6(val fragment: EducationLeadViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dateListener6 = DateSetListener6(this)
        DatePickerDialog(fragment.activity!!, dateListener6, fragment.year, fragment.month, fragment.day).show()
    }
}
