/*
 * Shows one of two detail sections of the stage dialog according to the chosen sub stage. "Payment
 * in Installments" shows the second section. "Payment Against Delivery" and "100% Advance
 * Received" show the first section. Any other entry hides both. The spinner and sections arrive in
 * untyped reference holders and are cast when used.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import kotlin.jvm.internal.Ref

class SubStageSelectedListener(private val subStagestageSpinner: Ref.ObjectRef<*>, private val llsubtagechild2: Ref.ObjectRef<*>, private val llsubtagechild1: Ref.ObjectRef<*>) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 leaves both sections unchanged, so going back to the placeholder keeps an
        // open section visible.
        if (position > 0) {
            // Matching is exact and case-sensitive on the untrimmed text. The split literal below
            // joins to "Payment Against Delivery".
            if ((subStagestageSpinner.element as Spinner).selectedItem.toString() == "Payment in Installments") {
                (llsubtagechild2.element as LinearLayout).visibility = View.VISIBLE
                (llsubtagechild1.element as LinearLayout).visibility = View.GONE

            } else if ((subStagestageSpinner.element as Spinner).selectedItem.toString() == "Payment Against" + " " + "Delivery") {
                (llsubtagechild1.element as LinearLayout).visibility = View.VISIBLE
                (llsubtagechild2.element as LinearLayout).visibility = View.GONE
            } else if ((subStagestageSpinner.element as Spinner).selectedItem.toString() == "100% Advance Received") {
                (llsubtagechild1.element as LinearLayout).visibility = View.VISIBLE
                (llsubtagechild2.element as LinearLayout).visibility = View.GONE
            } else {
                (llsubtagechild1.element as LinearLayout).visibility = View.GONE
                (llsubtagechild2.element as LinearLayout).visibility = View.GONE
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
