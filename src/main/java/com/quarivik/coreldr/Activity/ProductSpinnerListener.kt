/*
 * Satisfies the spinner selection callback interface while ignoring both a new selection and a
 * cleared one.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.AdapterView

class ProductSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }
}
