/*
 * Closes the dialog first, then asks the parent listener's holder to update the status date of the
 * parent's lead, using the stored context.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View

class UpdateStatusClickListener(private val parent: LeadStatusDateClickListener,
                                private val dialog: Dialog,
                                private val context: Context
) : View.OnClickListener {
    override fun onClick(p0: View) {
        dialog.cancel()
        parent.holder.updateStatusDate(parent.modelLeadList.id, context)
    }
}
