/*
 * Cancels the given dialog each time the clicked view is tapped.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class DialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
