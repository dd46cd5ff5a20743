/*
 * Writes the picked date into the lead fragment's dateTxt6 as year-MM-dd. It reaches the fragment
 * through the click listener that opened the picker.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class FragmentViewLeadDateTxt6DateSetListener(private val clickListener: FragmentViewLeadDateTxt6ClickListener) : DatePickerDialog.OnDateSetListener
{
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    {
        var monthOfYear = monthOfYear
        // DatePicker months run from 0 to 11; adding one and padding turns 0 into "01" and 11 into
        // "12".
        monthOfYear += 1
        var mm = monthOfYear.toString()
        var dd = dayOfMonth.toString()

        if (mm.length == 1) mm = "0" + mm.toString()
        if (dd.length == 1) dd = "0" + dd.toString()

        this.clickListener.lead.dateTxt6!!.text = year.toString() + "-" + mm + "-" + dd
    }
}
