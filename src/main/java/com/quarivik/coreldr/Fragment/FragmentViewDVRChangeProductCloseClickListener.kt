/*
 * Close handler for the DVR change-product dialog; it dismisses the dialog and takes no other
 * action.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class FragmentViewDVRChangeProductCloseClickListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        mAlertDialog.dismiss()
    }
}
