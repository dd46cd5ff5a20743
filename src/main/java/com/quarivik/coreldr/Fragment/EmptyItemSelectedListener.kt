/*
 * Implements both spinner selection callbacks as no-ops, for a spinner that needs a listener but
 * ignores every selection.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

class EmptyItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
