/*
 * Handles the filter dialog's clear button by dismissing the dialog and then calling the
 * fragment's dataDisplay.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View

internal class CancelClickListener(
    private val listener: FragmentRenewalListClickListener,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {

        dialog.dismiss()
        listener.fragment.dataDisplay()
    }
}
