/*
 * Spinner listener with empty callbacks, for spinners whose selection needs no immediate reaction.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.AdapterView

internal class ProductSpinnerNoOpListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
