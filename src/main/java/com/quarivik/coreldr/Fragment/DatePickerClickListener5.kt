/*
 * Opens a date picker preset to the fragment's stored year, month and day, and hands the picked
 * date to EducationLeadViewDateTxt5DateSetListener, which wraps
 * EducationLeadViewDateTxt5ClickListener.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class DatePickerClickListener5(val fragment: EducationLeadViewFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dateListener5 = EducationLeadViewDateTxt5DateSetListener(EducationLeadViewDateTxt5ClickListener(fragment))
        // activity!! throws if the fragment is no longer attached when the click arrives.
        DatePickerDialog(fragment.activity!!, dateListener5, fragment.year, fragment.month, fragment.day).show()
    }
}
