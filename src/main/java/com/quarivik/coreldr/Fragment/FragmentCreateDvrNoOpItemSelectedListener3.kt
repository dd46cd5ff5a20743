/*
 * Implements both spinner selection callbacks with empty bodies, so any spinner using it reacts to
 * nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

class FragmentCreateDvrNoOpItemSelectedListener3 : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
