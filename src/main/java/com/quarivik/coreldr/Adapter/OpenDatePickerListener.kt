/*
 * A click listener that opens a date picker at the given year, month and day and writes the chosen
 * date into the target view as yyyy-MM-dd. The start values are fixed at construction, so every
 * opening starts from the same date.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.TextView

class OpenDatePickerListener(private val context: Context,private val toDateTxt: TextView,val year:Int,val month:Int,val day:Int):View.OnClickListener{
    override fun onClick(v: View?) {
        val dpd = android.app.DatePickerDialog(context, android.app.DatePickerDialog.OnDateSetListener {view, mYear, mMonth, mDay ->
            // Set selected date into textview
            var month = (mMonth+1).toString()
            // Picker months start at 0, so mMonth 0 becomes "01"; single-digit days also get a
            // leading zero.
            val month1 = if (month.length==1){
                "0$month"
            }else{
                month
            }

            var day = mDay.toString()
            val day1 = if (day.length==1){
                "0$day"
            }else{
                day
            }
            toDateTxt.setText(mYear.toString() + "-" + month1 + "-" + day1)
        }, year, month, day)
        dpd.show()
    }

}
