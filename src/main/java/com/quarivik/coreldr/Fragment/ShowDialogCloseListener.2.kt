package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShowDialogCloseListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // This closes through dismiss(), and cancel callbacks on the dialog never run here.
        mAlertDialog.dismiss()
    }
}
