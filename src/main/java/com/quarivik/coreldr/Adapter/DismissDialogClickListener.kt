/*
 * Cancels the wrapped dialog whenever the view it listens to is clicked.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener{
    override fun onClick(p0: View) =  dialog.cancel()
}
