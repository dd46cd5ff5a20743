/*
 * Clicking the attached view dismisses this dialog, which must not be null.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShowDialogDismissListener3(private val mAlertDialog: AlertDialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        mAlertDialog!!.dismiss()
    }

}
