/*
 * Shows or hides the two sub-stage sections of the StageUpdateClickListener dialog. It uses the
 * same three sub-stage names, with the same outcomes, as SubStageSelectedListener.
 */
package com.quarivik.coreldr.Adapter

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import kotlin.jvm.internal.Ref

/**
 * The constructor takes the second section before the first, so callers must pass them in that
 * order.
 */
class SubStageSpinnerSelected(
    val subStageSpinner: Ref.ObjectRef<Spinner?>,
    val llSubTagChild2: Ref.ObjectRef<LinearLayout?>,
    val llSubTagChild1: Ref.ObjectRef<LinearLayout?>
) : AdapterView.OnItemSelectedListener
{
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


        // Choosing the placeholder at position 0 changes nothing and keeps whichever section was
        // last shown.
        if (position > 0) {

            if (subStageSpinner.element!!.selectedItem.toString()=="Payment in Installments"){
                llSubTagChild2.element!!.visibility = View.VISIBLE
                llSubTagChild1.element!!.visibility = View.GONE
            }else if (subStageSpinner.element!!.selectedItem.toString()=="Payment Against Delivery"){
                llSubTagChild1.element!!.visibility = View.VISIBLE
                llSubTagChild2.element!!.visibility = View.GONE
            }else if (subStageSpinner.element!!.selectedItem.toString()=="100% Advance Received"){
                llSubTagChild1.element!!.visibility = View.VISIBLE
                llSubTagChild2.element!!.visibility = View.GONE
            }else{
                llSubTagChild1.element!!.visibility = View.GONE
                llSubTagChild2.element!!.visibility = View.GONE
            }


        }
    }
}
