/*
 * Shows one of two detail layouts according to the chosen sub-stage, but only while the stage
 * spinner's selection contains "EU"; any other stage hides both. "Payment in Installments" shows
 * llsubtagechild2, while "Payment Against Delivery" and "100% Advance Received" show
 * llsubtagechild1.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import kotlin.jvm.internal.Ref

/**
 * The constructor takes llsubtagechild2 before llsubtagechild1, the reverse of
 * StageSpinnerListener, so callers must pass them in this order.
 */
class SubStageSpinnerListener(private val stageSpinner: Ref.ObjectRef<Spinner>, private val subStagestageSpinner: Ref.ObjectRef<Spinner>, private val llsubtagechild2: Ref.ObjectRef<LinearLayout>, private val llsubtagechild1: Ref.ObjectRef<LinearLayout>) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // At position 0 the layouts keep whatever visibility they already had.
        if (position > 0) {
            if (stageSpinner.element.getSelectedItem().toString().contains("EU")) {
                if (subStagestageSpinner.element.getSelectedItem().toString()
                        .equals("Payment in Installments")
                ) {
                    llsubtagechild2.element.visibility = View.VISIBLE
                    llsubtagechild1.element.visibility = View.GONE
                } else if (subStagestageSpinner.element.getSelectedItem().toString()
                        .equals("Payment Against Delivery")
                ) {
                    llsubtagechild1.element.visibility = View.VISIBLE
                    llsubtagechild2.element.visibility = View.GONE
                } else if (subStagestageSpinner.element.getSelectedItem().toString()
                        .equals("100% Advance Received")
                ) {
                    llsubtagechild1.element.visibility = View.VISIBLE
                    llsubtagechild2.element.visibility = View.GONE
                } else {
                    // Only exact, case-sensitive matches count, so any other sub-stage name hides
                    // both layouts.
                    llsubtagechild1.element.visibility = View.GONE
                    llsubtagechild2.element.visibility = View.GONE
                }
            } else {
                llsubtagechild1.element.visibility = View.GONE
                llsubtagechild2.element.visibility = View.GONE
            }
        }


    }
}
