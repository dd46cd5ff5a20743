/*
 * Runs the activity's validation and, only when it passes, closes the dialog and calls gotoMethod
 * with the leadType fixed at construction.
 */
package com.quarivik.coreldr.Activity

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class ProductLeadClickListener(private val activity: DashboardActivity, private val dialog: AlertDialog, private val leadType: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.validation()) {
            dialog.dismiss()
            activity.gotoMethod(leadType)
        }
    }
}
