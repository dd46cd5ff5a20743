/*
 * Opens a date picker at the given date on click and writes the picked date into the text view as
 * year-month-day.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView

class RenewalDateClickListener(private val year: Int, private val month: Int, private val day: Int,
                               private val context: Context?, private val dateTxt1: TextView?) : View.OnClickListener {

    override fun onClick(view: View) {
        val dpd = DatePickerDialog(context!!, { view, p1, p2, p3 ->
            var month = (p2 + 1).toString()
            var day = p3.toString()
            if (month.length == 1) month = "0$month"
            if (day.length == 1) day = "0$day"
            dateTxt1!!.setText("$p1-$month-$day")
        }, year, month, day)
        dpd.show()
    }
}
