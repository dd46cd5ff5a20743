/*
 * Click listener that dismisses the AlertDialog it was given when its view is tapped.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class VisitRemarksCancelListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        mAlertDialog.dismiss()
    }
}
