/*
 * Asks, in a popup, whether a lead's request should be deleted. It reuses a status-date layout
 * with its title replaced by the question, and it wires that layout's two buttons.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R

class DeleteRequestListener(
    val holder: AdapterLeadListBD.ViewHolder,
    val modelLeadList: ModelLeadListBD
) : View.OnClickListener {

    override fun onClick(v: View) {
        val mContext = v.context
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_staust_date_change)
        dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val cancelBtnId = dialog.findViewById<Button>(R.id.cancleBtnId)
        val saveBtnId = dialog.findViewById<Button>(R.id.saveBtnId)
        textTitle.text = "Are you sure you want to delete request ?"
        // Passing this lets DeleteConfirmListener read holder and modelLeadList. The dialog goes
        // to both listeners, so either button can close it.
        cancelBtnId.setOnClickListener(CancelDialogListener(dialog));
        saveBtnId.setOnClickListener(DeleteConfirmListener(this, mContext, dialog));
        dialog.show()
    }
}
