/*
 * Opens a confirmation dialog when a lead's delete control is clicked, reusing a status/date popup
 * layout with its title replaced by a delete question. The cancel button gets a
 * CancelDialogListener over the dialog, and the save button gets a LeadTypeCancelConfirmListener
 * given this listener, so the holder and modelLeadList it carries stay reachable for confirmation.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

class DeleteClickListener(val holder: AdapterLeadList.ViewHolder, val modelLeadList: ModelLeadList) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        val dialog = Dialog(context)
        // The no-title feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_staust_date_change)
        // The layout is only widened when the dialog has a window, so a missing window is skipped
        // rather than dereferenced.
        if (dialog.window != null) {
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // These casts assume the popup layout holds a TextView and two Buttons with these ids;
        // otherwise they throw.
        val textTitle = dialog.findViewById<View>(R.id.textTitle) as TextView
        val cancleBtn = dialog.findViewById<View>(R.id.cancleBtnId) as Button
        val saveBtn = dialog.findViewById<View>(R.id.saveBtnId) as Button
        textTitle.text = "Are you sure you want to delete request ?"
        cancleBtn.setOnClickListener(CancelDialogListener(dialog))
        // Passing this lets the confirm listener reach holder and modelLeadList, and the dialog is
        // passed so it can be handled from there.
        saveBtn.setOnClickListener(LeadTypeCancelConfirmListener(this, context,dialog))
        dialog.show()
    }
}
