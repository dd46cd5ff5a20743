/*
 * Opens a close-date popup for one renewal row, with a header that names the company. Tapping the
 * date field opens a picker that writes year-MM-dd into it, and the close icon cancels the dialog.
 * Save checks that a date was entered, then hands the row id and the trimmed date to
 * holder.ChangeCloseDate. The save handler does not close the dialog itself.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.R
import java.util.Calendar
import org.jetbrains.anko.toast

class RenewalCloseDateClickListener(private val holder: AdapterRenewalList.ViewHolder, private val modelRenewalList: ModelRenewalList): View.OnClickListener{
    override fun onClick(view: View?) {
        val context = view!!.context

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)
        // Applied after setContentView, so the popup spans the window width and wraps its height.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val companyNametxt = dialog.findViewById<View>(R.id.companyNametxtId) as TextView
        val closeDialog = dialog.findViewById<View>(R.id.closeDialog) as ImageView
        val saveBtn = dialog.findViewById<View>(R.id.saveBtnId) as Button
        val toDateTxt = dialog.findViewById<View>(R.id.toDateTxtId) as TextView


        // Captured once when the popup opens, so every picker opened from it starts at that day,
        // not at the last picked date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        /*Date Picker*/
        toDateTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The lambda's year parameter shadows the outer year, so the text uses the picked
                // year.
                val listener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    // Display Selected date in textbox
                    var monthOfYeartxt = (monthOfYear + 1).toString()
                    var dayOfMonthtxt = dayOfMonth.toString()

                    if (monthOfYeartxt.length == 1) {
                        monthOfYeartxt = "0" + monthOfYeartxt
                    }

                    if (dayOfMonthtxt.length == 1) {
                        dayOfMonthtxt = "0" + dayOfMonthtxt
                    }

                    toDateTxt.text = "$year-$monthOfYeartxt-$dayOfMonthtxt"
                }
                // context comes from the clicked row view.
                DatePickerDialog(context!!, listener, year, month, day).show()
            }
        })
        /*Date Picker*/

        companyNametxt.text = "Change Close Date for " + modelRenewalList.company_name.toString()
        /*Show Dialog*/
        dialog.show()

        // Listeners attached after show still take effect, because taps are handled later on the
        // same thread.
        closeDialog.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.cancel()
            }
        })


        saveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                /*Validation*/
                val toDatestr = toDateTxt.text.toString()

                // Text that is empty or only whitespace counts as missing and leaves the dialog
                // open with a toast.
                if (toDatestr.trim().equals("")) {
                    context?.toast("Kindly insert close date.")
                } else {
                    holder.ChangeCloseDate(modelRenewalList.id, view.context, toDateTxt.text.toString().trim())
                }
            }

        })
    }
}
