/*
 * Shows a popup for changing a lead's close date and hands the chosen date to the row's view
 * holder. A click builds an untitled dialog titled with the lead's company name and wires three
 * controls. The date text opens a picker that writes a zero-padded year-month-day string back into
 * it, and the close icon cancels the dialog. Save either warns that the date is empty or passes
 * the lead id and the trimmed date to ChangeCloseDate.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import java.util.Calendar

class BindItemsCloseDateClickListener(private val holder: AdapterLeadListSearchReport.ViewHolder,private val modelLeadList: ModelLeadList) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The !! assumes the click always carries its view; a null view throws here.
        val context = view!!.context
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)

        // Stretches the dialog to full width while its height follows the layout's content.
        dialog.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val titles = dialog.findViewById(R.id.dialog_title) as TextView
        val cancleBtn = dialog.findViewById(R.id.closeDialog) as ImageView
        val saveBtn = dialog.findViewById(R.id.saveBtnId) as Button
        val dateTxt1 = dialog.findViewById(R.id.toDateTxtId) as TextView

        // Read once when the popup opens, so the picker always starts on that day rather than on a
        // date already entered.
        val calender1 = Calendar.getInstance()
        val year = calender1.get(Calendar.YEAR)
        val month = calender1.get(Calendar.MONTH)
        val day = calender1.get(Calendar.DAY_OF_MONTH)

        dateTxt1.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(view: View?) {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener() {view: DatePicker, year1: Int, monthOfYearZeroBased: Int, dayOfMonth: Int ->

                    var monthOfYear : String = ""
                    var dayOfMonth1: String = ""

                    // The picker's month is zero-based, so index 2 becomes "3"; with the padding
                    // below, day 5 of that month becomes year1-03-05.
                    monthOfYear = ((monthOfYearZeroBased+1).toString())
                    dayOfMonth1 = dayOfMonth.toString()

                    if (monthOfYear.length == 1)
                    {
                        monthOfYear = "0"+monthOfYear
                    }
                    if (dayOfMonth1.length == 1)
                    {
                        dayOfMonth1 = "0"+dayOfMonth1
                    }
                    dateTxt1.setText(year1.toString()+"-"+monthOfYear+"-"+dayOfMonth1)

                }, year, month, day).show()
            }
        })

        titles.setText("Change Close Date for " + modelLeadList.companyName.toString())
        dialog.show()

        cancleBtn.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(view: View?) {
                dialog.cancel()
            }
        })

        saveBtn.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(view: View) {
                var validdate = dateTxt1.text.toString()

                // Only a blank or whitespace-only field is refused; the text is not otherwise
                // checked as a date here.
                if(validdate.trim().toString().equals("")) {
                    if (context != null) {
                        context.toast("Kindly insert close date.")
                    }
                }else
                {
                    holder.ChangeCloseDate( modelLeadList.id, view.context!!, dateTxt1.text.toString().trim().toString())
                }
            }
        })
    }
}
