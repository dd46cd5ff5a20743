/*
 * Dismisses its constructor's AlertDialog on any click; the clicked view, possibly null, is
 * ignored.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class DismissDialogListener2(private val alertDialog: AlertDialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }
}
