/*
 * A click handler that dismisses the alert dialog it was built with.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class ShowDialogClickListener3(private val mAlertDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        mAlertDialog.dismiss()
    }
}
