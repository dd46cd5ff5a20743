package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class FragmentViewLeadOnCreateView6(val lead: FragmentViewLead) : View.OnClickListener
{
    override fun onClick(v: View) {
        // The picker opens on the fragment's year, month and day, and the chosen date is written
        // to dateTxt6.
        DatePickerDialog(lead.activity!!, FragmentViewLeadOnCreateView6Dpd1(this), lead.year, lead.month, lead.day).show()
    }
}
