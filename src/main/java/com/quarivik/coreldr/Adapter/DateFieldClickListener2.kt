/*
 * Shows a date picker that starts at the StageDialogClickListener's year, month and day, and puts
 * the chosen date, formatted year-MM-DD, into the TextView in the shared reference.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DateFieldClickListener2(private val outer: StageDialogClickListener, private val context: Context, private val dateTxt2: Ref.ObjectRef<TextView>): View.OnClickListener {

    override fun onClick(view: View?) {
        val listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            // Display Selected date in textbox
            var monthOfYeartxt = (monthOfYear + 1).toString()
            var dayOfMonthtxt = dayOfMonth.toString()

            // The picker's month is zero-based, hence the plus one, and each one-digit part is
            // padded, so month index 8 and day 9 give "09" and "09".
            if (monthOfYeartxt.length == 1) {
                monthOfYeartxt = "0" + monthOfYeartxt
            }

            if (dayOfMonthtxt.length == 1) {
                dayOfMonthtxt = "0" + dayOfMonthtxt
            }

            // Whatever TextView the reference holds when the date is picked gets the text, and a
            // null element throws.
            dateTxt2.element!!.text = "$year-$monthOfYeartxt-$dayOfMonthtxt"
        }
        val dialog = DatePickerDialog(context, listener, outer.year, outer.month, outer.day)
        dialog.show()
    }
}
