/*
 * Runs the cancellation for the lead of the outer DeleteRequestListener with the session's user
 * id, then closes the confirmation popup.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View

import com.quarivik.coreldr.Connection.SessionManager

class DeleteConfirmListener(
    private val outer: DeleteRequestListener,
    private val mContext: Context,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val session = SessionManager(mContext);
        val id = outer.modelLeadList.id
        outer.holder.cancelLeadType(id,mContext,  session.userDetails["userId"].toString());
        dialog.cancel();
    }

}
