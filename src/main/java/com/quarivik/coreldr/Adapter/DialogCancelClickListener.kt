/*
 * Cancels the wrapped dialog on click, which also fires any cancel listener it has.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class DialogCancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
