/*
 * Opens a DatePickerDialog at the lead fragment's year, month and day; the chosen date is written
 * to dateTxt6.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class FragmentViewLeadDateTxt6ClickListener(val lead: FragmentViewLead) : View.OnClickListener
{
    override fun onClick(v: View) {
        DatePickerDialog(lead.activity!!, FragmentViewLeadDateTxt6DateSetListener(this), lead.year, lead.month, lead.day).show()
    }
}
