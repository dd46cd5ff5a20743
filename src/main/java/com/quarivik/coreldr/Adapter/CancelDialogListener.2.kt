package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class CancelDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Cancelling runs any cancel listener on the dialog before it closes.
        dialog.cancel()
    }
}
