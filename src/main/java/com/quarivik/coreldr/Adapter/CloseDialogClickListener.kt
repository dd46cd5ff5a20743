/*
 * Cancels the given dialog whenever the view it is attached to is clicked.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class CloseDialogClickListener(private val dialog: Dialog) :View.OnClickListener {
    override fun onClick(v: View) {
        dialog.cancel()
    }
}
