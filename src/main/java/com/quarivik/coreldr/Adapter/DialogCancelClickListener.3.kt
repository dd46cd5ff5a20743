package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

internal class DialogCancelClickListener(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // cancel() also fires the dialog's cancel listener, which dismiss() does not.
        dialog.cancel()
    }
}
