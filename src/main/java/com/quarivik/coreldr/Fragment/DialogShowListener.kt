/*
 * Click listener that shows the prebuilt date picker dialog it was given, so one dialog is reused
 * across clicks.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

class DialogShowListener(val dialog: DatePickerDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.show()
        dialog.findViewById<View>(Resources.getSystem().getIdentifier("android:id/day", null, null))
    }

}
