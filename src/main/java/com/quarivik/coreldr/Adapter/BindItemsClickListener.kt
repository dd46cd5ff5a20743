/*
 * Opens a popup that lets the user pick a new close date for one lead and submit it. On each click
 * it builds a title-less dialog and wires three things into it: a date picker that writes its
 * choice into a text field, a close icon backed by CloseDialogClickListener, and a save button.
 * The save button hands the lead's id, the context and the picked date to the holder's
 * ChangeCloseDate, but only once a date has been chosen.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import java.util.Calendar

/**
 * Keeps the row's view holder and the lead shown in that row, so a save is reported for that lead.
 */
class BindItemsClickListener(
    private val holder: AdapterLeadListBD.ViewHolder,
    private val modelLeadList: ModelLeadListBD,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context: Context? = view.context
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val title = dialog.findViewById(R.id.titleTxtId) as TextView
        val closeDialog = dialog.findViewById(R.id.closeDialog) as ImageView
        val saveBtnId = dialog.findViewById(R.id.saveBtnId) as Button
        val toDateTxtId = dialog.findViewById(R.id.toDateTxtId) as TextView
        // Code For Show Calendar View
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        toDateTxtId.setOnClickListener {
            val dpd = DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var m :String = (monthOfYear + 1).toString()
                var d :String = (dayOfMonth).toString()
                if(m.length==1){
                    m="0$m"
                }
                if(d.length==1){
                    d="0$d"
                }
                toDateTxtId.text = "" + year + "-" + m + "-" + d
            }, year, month, day)
            dpd.show()
        }
        title.text  = "Change Close Date for "+modelLeadList.companyName.toString()
        dialog.show()
        closeDialog.setOnClickListener(CloseDialogClickListener(dialog))

        saveBtnId.setOnClickListener {
            // An empty or whitespace-only field means no date was picked, so the user is prompted
            // instead of the holder being called.
            if(toDateTxtId.text.toString().trim().equals("")){
                context?.toast("Kindly insert close date.")
            }else{
                holder.ChangeCloseDate(modelLeadList.id,it.context!!,toDateTxtId.text.toString().trim())
            }
        }
    }
}
