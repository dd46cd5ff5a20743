/*
 * Closes the held dialog by cancelling it whenever the view is clicked.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class CancelDialogListener(private val dialog: Dialog):View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.cancel()
    }
}
