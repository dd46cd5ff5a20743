/*
 * Opens the status-date change popup for a lead row. It builds a title-less dialog, gives the
 * cancel button CancelDialogListener and gives the save button UpdateStatusDateListener with this
 * object, the dialog and the context.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

class StatusDateClickListener(
    val holder: AdapterLeadList.ViewHolder,
    val modelLeadList: ModelLeadList
) : View.OnClickListener {

    override fun onClick(v: View) {

        val context = v.getContext()
        val dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_staust_date_change)
        var cancleBtnId = dialog.findViewById(R.id.cancleBtnId) as Button
        var saveBtnId = dialog.findViewById(R.id.saveBtnId) as Button

        cancleBtnId.setOnClickListener(CancelDialogListener(dialog))
        saveBtnId.setOnClickListener(UpdateStatusDateListener(this,dialog,context))
        // The window is sized to 1000 by 600 pixels after the content is set and before the dialog
        // is shown.
        dialog.getWindow()!!.setLayout(1000,600)
        dialog.show()

    }
}
