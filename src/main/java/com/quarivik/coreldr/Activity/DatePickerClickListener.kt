package com.quarivik.coreldr.Activity

import android.app.DatePickerDialog
import android.content.res.Resources
import android.view.View

class DatePickerClickListener (private val dialog: DatePickerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // show() must come first, because the dialog's views exist only once it is shown.
        dialog.show()
        // Hide the day column so only month and year can be picked
        val dayView = dialog.findViewById<View>(
            Resources.getSystem().getIdentifier(
                "android:id/day",
                null,
                null
            )
        )
        // If the platform has no such id, the lookup finds no view and all columns stay visible.
        dayView?.let { it.visibility = View.GONE }
    }

}
