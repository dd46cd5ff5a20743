/*
 * A click listener that closes the given AlertDialog whenever the view it is attached to is
 * clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

class ActivityLogCallPopUpDismissListener2(private val mAlertDialog: AlertDialog) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        mAlertDialog.dismiss()
    }
} // class ActivityLogCallPopUpDismissListener2
