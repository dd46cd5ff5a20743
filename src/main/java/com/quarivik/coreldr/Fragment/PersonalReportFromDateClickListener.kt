/*
 * Opens a date picker on the report fragment's stored year, month and day, and writes the picked
 * date into its fromDate field as yyyy-MM-dd.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

internal class PersonalReportFromDateClickListener constructor(private val Fragment: PersonalReportNewFragment): View.OnClickListener{
    override fun onClick(v: View?) {
        // Open the picker on the fragment's stored date
        var mYear = Fragment.year
        var mMonth = Fragment.month
        val mDay = Fragment.day

        val mDatePicker = DatePickerDialog(Fragment.activity!!, DatePickerDialog.OnDateSetListener { datepicker, selectedyear, selectedmonth, selectedday ->
            var mnth = (selectedmonth+1).toString()
            var day = selectedday.toString()
            if(mnth.length==1){
                mnth = "0${mnth}"
            }
            if(day.length==1){
                day="0${day.toString()}"
            }
            Fragment.fromDate!!.setText(selectedyear.toString()+"-"+mnth+"-"+day)

        }, mYear, mMonth, mDay)
        mDatePicker.show()
    }
}
