/*
 * Shows a date picker dialog built elsewhere on click, then looks up the platform's day spinner
 * inside it.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

internal class DatePickerShowClickListener(private val dialog: DatePickerDialog) : View.OnClickListener{
    override fun onClick(v: View) {
        dialog.show()
        // getIdentifier returns 0 when the platform has no such id.
        val daySpinnerId = Resources.getSystem().getIdentifier("android:id/day", null, null)
        dialog.findViewById<View>(daySpinnerId)
    }
}
