/*
 * Lets the user pick a date for one field of the stage dialog and writes it back into that field
 * as year-month-day, with a zero-padded month and day.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * outer only provides the initial year, month and day. dateTxt's element is dereferenced when a
 * date is set, so it must hold a view by then.
 */
class StageDateClick4(val outer: StageUpdateClickListener,
                         val context: Context,
                         val dateTxt: Ref.ObjectRef<TextView?>
) : View.OnClickListener
{
    override fun onClick(v: View?) {
        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                var daynew : String  = dayOfMonth.toString()
                var monthnew: String = (monthOfYear + 1).toString()
                var yearnew : String = year.toString()

                var monthUpdate : String?=null
                var dateUpdate : String?=null


                // After the +1 shift, a month of 1 to 9 gets a leading zero. For example, index 0
                // becomes 01, and day 31 stays 31.
                if (monthnew.length==1){
                    monthUpdate = "0"+monthnew
                }else{
                    monthUpdate = monthnew
                }

                if (daynew.length==1){
                    dateUpdate = "0"+daynew
                }else{
                    dateUpdate = daynew
                }


                dateTxt.element!!.text = yearnew + "-" + monthUpdate + "-" + dateUpdate
            }
        }
        // DatePickerDialog expects a zero-based month, and outer.month is handed to it without
        // adjustment.
        DatePickerDialog(context,listener,outer.year,outer.month,outer.day).show()
    }
}
