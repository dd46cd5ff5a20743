/*
 * Click handler that cancels the dialog it was built with.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class LeadTypeCancelCloseListener(
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.cancel()
    }
}
