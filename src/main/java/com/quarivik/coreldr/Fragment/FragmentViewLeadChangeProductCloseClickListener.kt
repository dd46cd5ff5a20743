/*
 * Close handler for the lead change-product dialog; it only dismisses that dialog.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class FragmentViewLeadChangeProductCloseClickListener(private val mAlertDialog: AlertDialog) : View.OnClickListener
{
    override fun onClick(view: View) { mAlertDialog.dismiss() }
}
