package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class VisitRemarksDismissListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // dismiss() only closes the dialog, and no cancel listener is notified.
        mAlertDialog.dismiss()
    }
}
