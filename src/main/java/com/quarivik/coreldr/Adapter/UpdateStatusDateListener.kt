/*
 * Cancels the status-date dialog first, then asks the lead's view holder to update the status date
 * for that lead id.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View

class UpdateStatusDateListener (val outer: StatusDateClickListener, val dialog: Dialog, val context:Context)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
        outer.holder.updateStatusDate(outer.modelLeadList.id,context)
    }
}
