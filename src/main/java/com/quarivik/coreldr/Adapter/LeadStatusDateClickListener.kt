/*
 * Opens a popup with no title bar when clicked. The cancel button is handed to
 * CancelDialogListener and the save button to UpdateStatusClickListener. The save listener
 * receives this listener, so it can reach holder and modelLeadList.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R

class LeadStatusDateClickListener(val holder: AdapterLeadListBD.ViewHolder,
                              val modelLeadList: ModelLeadListBD
) : View.OnClickListener {
    override fun onClick(p0: View) {

        val context: Context = p0.context
        val dialog = Dialog(context)
        // A window feature must be requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_staust_date_change)

        val cancelBtn = dialog.findViewById<View>(R.id.cancleBtnId) as Button
        val saveBtn = dialog.findViewById<View>(R.id.saveBtnId) as Button

        cancelBtn.setOnClickListener(CancelDialogListener(dialog))

        saveBtn.setOnClickListener(UpdateStatusClickListener(this, dialog, context))

        // A fixed size in pixels.
        dialog.window!!.setLayout(1000, 600)
        dialog.show()

    }
}
