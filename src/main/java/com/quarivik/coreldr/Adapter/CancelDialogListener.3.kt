package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class CancelDialogListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // cancel(), unlike dismiss(), also runs any cancel listener on the dialog.
        dialog.cancel()
    }

}
