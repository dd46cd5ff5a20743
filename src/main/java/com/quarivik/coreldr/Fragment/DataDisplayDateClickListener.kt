/*
 * Click handler that shows a date picker dialog built elsewhere and handed in at construction.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

class DataDisplayDateClickListener(
    private val dialog: DatePickerDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is shown before any view lookup, because a dialog's views exist only once it
        // has been created.
        dialog.show()
        val resources = Resources.getSystem()
        val dayResId = resources.getIdentifier("android:id/day", null, null)
        dialog.findViewById<View>(dayResId)
    }
}
