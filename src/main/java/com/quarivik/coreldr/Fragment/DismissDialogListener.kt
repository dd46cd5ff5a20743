/*
 * Click listener that dismisses the AlertDialog given at construction, whatever view was clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class DismissDialogListener(private val alertDialog: AlertDialog) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }
}
