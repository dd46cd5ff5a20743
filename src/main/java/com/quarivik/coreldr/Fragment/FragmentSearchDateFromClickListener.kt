/*
 * Opens a date picker preset to the year, month and day given at construction and writes the
 * chosen date as year-MM-dd into the fragment's from-date text view. The preset month must be
 * zero-based, like the picker's own.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import com.quarivik.coreldr.R

class FragmentSearchDateFromClickListener(private val search: FragmentSearch, private val year:Int,
                                          private val month:Int,
                                          private val day:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // search.activity!! throws if the fragment is detached when clicked. The callback's year,
        // month and dayOfMonth shadow the constructor fields, so inside it they are the picked
        // values.
        DatePickerDialog( search.activity!!,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                // Picker months are zero-based; pad month and day to two digits
                var smonth = month+1
                var sMonth = smonth.toString()
                if(sMonth.length==1){
                    // For month index 2, smonth is 3 and sMonth becomes "03". A day of 5 becomes
                    // "05", while 11 stays unchanged.
                    sMonth = "0"+sMonth
                }
                var sdayOfMonth = dayOfMonth.toString()
                if(sdayOfMonth.length==1){
                    sdayOfMonth = "0"+sdayOfMonth
                }
                // search.view!! throws if the fragment's view is gone by the time the date is set.
                search.view!!.findViewById<TextView>(R.id.dateFormTxtId).text = ""+year+"-"+sMonth+"-"+sdayOfMonth
            },
            year,month,day).show()
    }
}
