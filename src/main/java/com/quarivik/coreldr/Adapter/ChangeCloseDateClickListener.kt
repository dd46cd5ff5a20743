/*
 * Opens a popup for changing a lead's close date when the bound view is clicked. Tapping the
 * popup's date field opens a picker that starts at today's date. The close icon cancels the popup.
 * The save button gets a SaveCloseDateListener, which is given this listener, the date field and
 * the context, and reads holder and modelLeadList back from this listener.
 */
package com.quarivik.coreldr.Adapter

import android.app.ActionBar
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import java.util.Calendar

class ChangeCloseDateClickListener(val holder: AdapterLeadList.ViewHolder,val modelLeadList: ModelLeadList) : View.OnClickListener {
    override fun onClick(v: View?) {
        // v must be non-null, because the dialog is built on the clicked view's context.
        val dialog = Dialog(v!!.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)
        dialog.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        val titleTxt = dialog.findViewById<TextView>(R.id.title)
        val closeImg = dialog.findViewById<ImageView>(R.id.closeDialog)
        val saveBtn = dialog.findViewById<Button>(R.id.saveBtnId)
        val toDateTxt = dialog.findViewById<TextView>(R.id.toDateTxtId)
        // Today's date is the picker's starting value, and Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        toDateTxt.setOnClickListener(ShowDatePickerListener(v.context,toDateTxt,year,month,day))
        titleTxt.text = "Change Close Date for "+ modelLeadList.companyName.toString()
        dialog.show()
        closeImg.setOnClickListener(DismissDialogListener(dialog))
        saveBtn.setOnClickListener(SaveCloseDateListener(this,toDateTxt,v.context))
    }
}
