/*
 * Click listener that cancels the given dialog, triggering any cancel listener set on it.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View

class AddAsFreshLeadCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.cancel()
    }
}
