/*
 * On click, opens a DatePickerDialog at the fragment's stored year, month and day.
 * EducationLeadViewDateTxt5DateSetListener receives the chosen date.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

class EducationLeadViewDateTxt5ClickListener(val fragment: EducationLeadViewFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        DatePickerDialog(fragment.activity!!,
            EducationLeadViewDateTxt5DateSetListener(this@EducationLeadViewDateTxt5ClickListener),
            fragment.year,fragment.month,fragment.day
        ).show()
    }
}
