/*
 * Shows one of two sub-stage detail layouts depending on the exact text of the chosen sub-stage:
 * instalment payment shows the second layout, delivery or full-advance payment shows the first,
 * and any other text hides both.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner

class SubStageSpinnerItemSelectedListener(private val subStagestageSpinner: Spinner,private val llsubtagechild2: LinearLayout,private val llsubtagechild1:LinearLayout):AdapterView.OnItemSelectedListener{
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        // Selecting position 0 leaves both layouts as they were rather than hiding them.
        if (p2 > 0) {
            // Matches are exact and case-sensitive with no trimming, so a label differing only in
            // spacing falls through to the final branch and hides both layouts.
            if (subStagestageSpinner.selectedItem.toString() == "Payment in Installments"){
                llsubtagechild2.visibility=View.VISIBLE
                llsubtagechild1.visibility=View.GONE
            }
            else if (subStagestageSpinner.selectedItem.toString() == "Payment Against Delivery"){
                llsubtagechild1.visibility=View.VISIBLE
                llsubtagechild2.visibility=View.GONE
            } else if (subStagestageSpinner.selectedItem.toString() == "100% Advance Received"){
                llsubtagechild1.visibility=View.VISIBLE
                llsubtagechild2.visibility=View.GONE
            }
            else{
                llsubtagechild1.visibility=View.GONE
                llsubtagechild2.visibility=View.GONE
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }
}
