/*
 * Opens a date picker preset to the year, month and day given at construction and writes the
 * chosen date as year-MM-dd into the fragment's to-date text view. The preset month must be
 * zero-based, like the picker's own.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import com.quarivik.coreldr.R

class FragmentSearchDateToClickListener(private val search:FragmentSearch, private val year:Int,
                                        private val month:Int,
                                        private val day:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // search.activity!! throws if the fragment is detached when clicked. The callback's year,
        // month and dayOfMonth shadow the constructor fields.
        DatePickerDialog( search.activity!!,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                // Picker months are zero-based; pad month and day to two digits
                var smonth = month+1
                var sMonth = smonth.toString()
                if(sMonth.length==1){
                    // Month index 0 becomes "01", while index 10 becomes "11" with no padding.
                    sMonth="0"+sMonth
                }
                var sdayOfMonth = dayOfMonth.toString()
                if(sdayOfMonth.length==1){
                    sdayOfMonth="0"+sdayOfMonth
                }
                // Writes through search.rootView rather than search.view, so no null check is made
                // here.
                search.rootView.findViewById<TextView>(R.id.dateToTxtId).text = ""+year+"-"+sMonth+"-"+sdayOfMonth
            },
            year,month,day).show()
    }
}
