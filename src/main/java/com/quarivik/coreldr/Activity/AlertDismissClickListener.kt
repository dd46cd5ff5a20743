/*
 * Closes the AlertDialog passed in when any view it is attached to is clicked.
 */
package com.quarivik.coreldr.Activity

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class AlertDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
