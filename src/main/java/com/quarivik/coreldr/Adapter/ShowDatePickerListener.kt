/*
 * Opens a DatePickerDialog that starts at the given year, month and day, and writes the chosen
 * date into toDateTxt as year-month-day.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

class ShowDatePickerListener(private val context: Context, private val toDateTxt:TextView, val year:Int, val month:Int,val day:Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            var m = (month + 1).toString()
            var d = dayOfMonth.toString()
            // Single digits are zero-padded, so a picked month 2 and day 5 become 03 and 05.
            m = if (m.length == 1){
                "0$m"
            }else{
                m
            }
            d = if (d.length == 1){
                "0$d"
            }else{
                d
            }
            toDateTxt.text = "$year-$m-$d"
        }
        DatePickerDialog(
            context, dateSetListener,
            year, month,day).show()
    }
}
