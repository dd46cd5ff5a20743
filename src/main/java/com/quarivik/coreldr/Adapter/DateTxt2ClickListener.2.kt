package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DateTxt2ClickListener(
    private val outer: BindItemsListener,
    private val context: Context,
    private val dateTxt2: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // DatePickerDialog months are zero-based, hence the +1. Single digits are zero-padded, so
        // month_1 = 2 and dayOfMonth = 5 give "-03-05".
        val dateSetListener = DatePickerDialog.OnDateSetListener {
                _, year_1, month_1, dayOfMonth ->
            var month: String? = (month_1 + 1).toString()
            var day: String? = dayOfMonth.toString()
            if (month!!.length == 1) {
                month = "0$month"
            }
            if (day!!.length == 1) {
                day = "0$day"
            }

            (dateTxt2.element as TextView).text = "$year_1-$month-$day"
        }
        // Opens at outer's year, month and day, not at the date already shown.
        val dpd = DatePickerDialog(context, dateSetListener, outer.year, outer.month, outer.day)
        dpd.show()
    }
}
