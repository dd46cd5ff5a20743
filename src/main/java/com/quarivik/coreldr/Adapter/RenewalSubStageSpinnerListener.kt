/*
 * Shows at most one of two detail layouts based on the chosen sub-stage, and hides both for any
 * other sub-stage; position 0 leaves them as they are.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import kotlin.jvm.internal.Ref

class RenewalSubStageSpinnerListener(
    private val subStagestageSpinner: Ref.ObjectRef<Spinner>, private val llsubtagechild2: Ref.ObjectRef<LinearLayout>,
    private val llsubtagechild1: Ref.ObjectRef<LinearLayout>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0) {
            // Labels are compared exactly, without trimming, so a label with extra spaces falls
            // through to hiding both.
            if (subStagestageSpinner.element.selectedItem.toString() == "Payment in Installments") {
                llsubtagechild2.element.visibility = View.VISIBLE
                // Each matching branch hides the other layout, so only one is visible afterwards.
                llsubtagechild1.element.visibility = View.GONE
            } else if (subStagestageSpinner.element.selectedItem.toString() == "Payment Against Delivery") {
                llsubtagechild1.element.visibility = View.VISIBLE
                llsubtagechild2.element.visibility = View.GONE
            } else if (subStagestageSpinner.element.selectedItem.toString() == "100% Advance Received") {
                llsubtagechild1.element.visibility = View.VISIBLE
                llsubtagechild2.element.visibility = View.GONE
            } else {
                llsubtagechild1.element.visibility = View.GONE
                llsubtagechild2.element.visibility = View.GONE
            }
        }
    }

    /**
     * Clearing the selection leaves both layouts unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
