package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShowDialogCancelListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // This uses dismiss(), so any OnCancelListener on this dialog is skipped.
        mAlertDialog.dismiss()
    }
}
