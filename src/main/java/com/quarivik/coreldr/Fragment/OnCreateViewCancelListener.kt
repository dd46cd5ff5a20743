/*
 * Dismisses the wrapped dialog on click; a null dialog makes the click throw.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

class OnCreateViewCancelListener(private val mAlertDialog: AlertDialog?) : View.OnClickListener {
    override fun onClick(v: View) {
        mAlertDialog!!.dismiss()
    }

}
