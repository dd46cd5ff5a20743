/*
 * Closes the filter dialog and calls the owner's dataDisplay with an empty string instead of any
 * filter values.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View

class ClearClickListener(private val filter: RawLeadFilterClickListener, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(p0: View?) {

        dialog.dismiss()
        filter.owner.dataDisplay("")
    }
}
