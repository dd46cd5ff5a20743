package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

internal class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // cancel() also fires any OnCancelListener before dismissing the dialog.
        dialog.cancel()
    }
}
