/*
 * Confirms a lead-type cancellation: on click it reads the user id from the session, asks the row
 * holder to cancel the lead by its id, then cancels the dialog.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import com.quarivik.coreldr.Connection.SessionManager

class LeadTypeCancelConfirmListener(
    private val listener: DeleteClickListener,
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {

        val sessManager = SessionManager(context)
        listener.holder.cancelLeadType(listener.modelLeadList.id,context,sessManager.getUserDetails().get("userId").toString())

        dialog.cancel()

    }
}
