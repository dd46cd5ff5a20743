/*
 * Formats the picked date as year-MM-dd and writes it into dateTxt5 of the fragment held by the
 * click listener that opened the picker.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker

class EducationLeadViewDateTxt5DateSetListener(private val host: EducationLeadViewDateTxt5ClickListener): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The month arrives zero-based: March is 2, so it becomes "3" and then "03".
        var monthStr=(month+1).toString()
        var dayStr=day.toString()
        if (monthStr.length==1){
            monthStr="0"+monthStr.toString()
        }
        if (dayStr.length==1){
            dayStr="0"+dayStr.toString()
        }
        host.fragment.dateTxt5!!.text= year.toString()+"-"+monthStr+"-"+dayStr
    }
}
