/*
 * Loads the product list for the chosen spinner entry by passing the matching stateId2 value to
 * productListType.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.AdapterView

internal class ProductSpinnerItemSelectedListener(private val activity: DashboardActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

        // Position 0 is skipped, so choosing that entry never triggers a load.
        if (i > 0) {
            activity.productListType(activity.stateId2[activity.productSpinner.selectedItemPosition])

        }

    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }

}
