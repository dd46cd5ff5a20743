/*
 * Implements the spinner selection callbacks with empty bodies, so setting it reacts to nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

class EducationSearchLeadsNoOpItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
