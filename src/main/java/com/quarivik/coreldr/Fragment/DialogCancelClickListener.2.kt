package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Closes the dialog and does nothing else; no save is attempted.
 */
internal class DialogCancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
