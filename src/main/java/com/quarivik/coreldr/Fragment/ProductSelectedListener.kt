/*
 * When a product past position 0 is picked, asks the owner to load product types for the stateId2
 * entry at the product spinner's current position; otherwise does nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

class ProductSelectedListener (private val filter: RawLeadFilterClickListener) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        if (p2 > 0) {
            filter.owner.productListTypenew(filter.owner.stateId2[filter.owner.productSpinner.selectedItemPosition])
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }
}
