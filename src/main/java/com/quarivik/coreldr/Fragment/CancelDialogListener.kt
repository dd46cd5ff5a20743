/*
 * Click listener that dismisses the given AlertDialog; CallDialogOpenListener attaches it to the
 * cancel button.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class CancelDialogListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        mAlertDialog.dismiss()
    }
}
