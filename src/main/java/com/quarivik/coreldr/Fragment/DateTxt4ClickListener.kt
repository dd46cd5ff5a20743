/*
 * Opens a date picker preset to the lead's year, month and day, and sends the chosen date to
 * DateTxt4DateSetListener.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

class DateTxt4ClickListener(
    val lead: FragmentViewLead
) : View.OnClickListener {

    override fun onClick(v: View) {
        DatePickerDialog(lead.activity!!, DateTxt4DateSetListener(this), lead.year, lead.month, lead.day).show()
    }
}
