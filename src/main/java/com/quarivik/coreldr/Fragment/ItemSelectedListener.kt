/*
 * Spinner selection listener whose callbacks are both empty, so selecting or clearing an item does
 * nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

internal class ItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
