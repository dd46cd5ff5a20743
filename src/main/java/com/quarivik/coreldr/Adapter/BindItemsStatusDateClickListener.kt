/*
 * Confirms a status-date change for a lead in a small dialog. Cancel just closes it. Save closes
 * it and then asks the row's view holder to update the status date for the lead's id, using the
 * context of the originally clicked view.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

class BindItemsStatusDateClickListener(private val holder: AdapterLeadListSearchReport.ViewHolder, private val modelLeadList: ModelLeadList) : View.OnClickListener
{
    @SuppressLint("WrongConstant")
    override fun onClick(view: View?) {
        val context = view!!.context
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_staust_date_change)

        val cancleBtn = dialog.findViewById(R.id.cancleBtnId) as Button
        val saveBtn = dialog.findViewById(R.id.saveBtnId) as Button

        cancleBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.cancel()
            }
        })

        saveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.cancel()
                holder.updateStatusDate( modelLeadList.id, context)
            }
        })

        // Fixed size of 1000 by 600 pixels whatever the screen, applied before the dialog is
        // shown.
        dialog.getWindow()?.setLayout(1000, 600)
        dialog.show()
    }
}
