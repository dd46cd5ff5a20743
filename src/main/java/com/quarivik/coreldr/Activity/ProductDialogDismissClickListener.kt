/*
 * Closes the given AlertDialog whenever the attached view is clicked.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import androidx.appcompat.app.AlertDialog

class ProductDialogDismissClickListener(private val alertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
