/*
 * Closes the AlertDialog given at construction each time the view this listener is attached to is
 * clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class AddAsFreshLeadChangeProductCloseClickListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        mAlertDialog.dismiss()
    }
}
