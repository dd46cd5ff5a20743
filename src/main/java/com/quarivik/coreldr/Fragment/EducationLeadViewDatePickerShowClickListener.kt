/*
 * Shows the date picker dialog given to it when the view is clicked; whoever builds the dialog
 * supplies its date and listener.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

class EducationLeadViewDatePickerShowClickListener(private val dialog: DatePickerDialog):View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.show()
        dialog.findViewById<View>(Resources.getSystem().getIdentifier("android:id/day", null, null))

    }
}
