/*
 * Dismisses the given dialog when the close control is clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

class DialogCloseClickListener(
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
