/*
 * On click, opens a date picker preset to the fragment's year, month and day, and hands the picked
 * date to DateSetListener5.
 */
package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.View

class DateClickListener5(val fragment : FragmentViewRenewelLeadNew): View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = DateSetListener5(this)
        DatePickerDialog(fragment.activity!!,listener,fragment.year,fragment.month, fragment.day).show()
    }

}
