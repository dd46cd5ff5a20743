/*
 * Opens the to-date picker for the personal report only after a from date has been entered. If the
 * from date is blank once spaces and control characters are trimmed, a toast appears instead. The
 * picker starts at the fragment's stored year, month and day and writes the choice into toDate as
 * year-MM-dd.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.Toast

internal class PersonalReportToDateClickListener constructor(private val Fragment: PersonalReportNewFragment): View.OnClickListener{
    override fun onClick(v: View?) {
        if (Fragment.fromDate!!.text.toString().trim { it <= ' ' }.equals("")) {
            Toast.makeText(Fragment.activity!!, "Kindly select from date first.", Toast.LENGTH_SHORT ).show()

        } else {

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
                Fragment.toDate!!.setText(selectedyear.toString()+"-"+mnth+"-"+day)
            }, mYear, mMonth, mDay)
            mDatePicker.show()
        }
    }
}
