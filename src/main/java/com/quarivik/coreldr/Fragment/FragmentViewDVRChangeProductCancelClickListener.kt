/*
 * Cancel handler for the DVR change-product dialog; it dismisses the dialog and does nothing else.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class FragmentViewDVRChangeProductCancelClickListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        mAlertDialog.dismiss()
            }
        }
