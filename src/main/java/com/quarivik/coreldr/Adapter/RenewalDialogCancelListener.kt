/*
 * Cancels the given dialog whenever the view it is attached to is clicked.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

internal class RenewalDialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.cancel()
    }
}
