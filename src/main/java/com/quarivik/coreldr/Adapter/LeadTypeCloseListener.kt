/*
 * Click handler that cancels its dialog, wired to the popup's close icon.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

class LeadTypeCloseListener(
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.cancel()
    }
}
