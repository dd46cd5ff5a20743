package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Bound to the close icon; same effect as the cancel button.
 */
internal class DialogCloseClickListener(private val dialog: AlertDialog) : View.OnClickListener{

override fun onClick(view: View) {
        dialog.dismiss()
        }
}
