/*
 * Shows or hides the two sub-stage child layouts according to the label chosen in the sub-stage
 * spinner. The spinner and layouts are read from shared Ref.ObjectRef holders.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import kotlin.jvm.internal.Ref

internal class  SubStageItemSelectedListener(
    private val subStagestageSpinner: Ref.ObjectRef<Spinner>,
    private val llsubtagechild2: Ref.ObjectRef<LinearLayout>,
    private val llsubtagechild1: Ref.ObjectRef<LinearLayout>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 changes nothing, so both layouts keep their earlier visibility, for example
        // after the stage listener resets this spinner.
        if (position > 0) {
            // Labels match exactly, case and spaces included. "Payment in Installments" shows only
            // the second layout, "Payment Against Delivery" and "100% Advance Received" show only
            // the first, and any other label hides both.
            if (subStagestageSpinner.element!!.selectedItem.toString()
                    .equals("Payment in Installments")
            ) {
                llsubtagechild2.element!!.visibility = View.VISIBLE
                llsubtagechild1.element!!.visibility = View.GONE
            } else if (subStagestageSpinner.element!!.selectedItem.toString()
                    .equals("Payment Against Delivery")
            ) {
                llsubtagechild1.element!!.visibility = View.VISIBLE
                llsubtagechild2.element!!.visibility = View.GONE
            } else if (subStagestageSpinner.element!!.selectedItem.toString()
                    .equals("100% Advance Received")
            ) {
                llsubtagechild1.element!!.visibility = View.VISIBLE
                llsubtagechild2.element!!.visibility = View.GONE
            } else {
                llsubtagechild1.element!!.visibility = View.GONE
                llsubtagechild2.element!!.visibility = View.GONE
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
