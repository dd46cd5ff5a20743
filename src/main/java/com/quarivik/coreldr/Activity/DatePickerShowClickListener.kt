package com.quarivik.coreldr.Activity

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

class DatePickerShowClickListener(private val dialog: DatePickerDialog) : View.OnClickListener{
    override fun onClick(v: View) {
        // show() runs first because the dialog's views are created when it is displayed.
        dialog.show()
        // Hide the day spinner so that only month and year can be picked
        val daySpinnerId = Resources.getSystem().getIdentifier("android:id/day", null, null)
        val daySpinner = dialog.findViewById<View>(daySpinnerId)
        if (daySpinner != null) {
            daySpinner.visibility = View.GONE
        }
    }
}
