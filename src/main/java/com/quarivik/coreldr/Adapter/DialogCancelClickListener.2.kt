package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View

/**
 * Uses cancel(), not dismiss(), so any cancel listener runs too.
 */
internal class DialogCancelClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.cancel()
    }
}
