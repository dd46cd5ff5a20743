/*
 * Shows the same close-date popup for a row of the renewal search list, with the header written to
 * titleTxtId. The picker fills in year-MM-dd, and the close icon cancels. Save rejects a blank
 * date, or else calls holder.ChangeCloseDate with the row id and the trimmed date, leaving the
 * dialog open.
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
import com.quarivik.coreldr.Model.ModelRenewalSearchList
import com.quarivik.coreldr.R
import org.jetbrains.anko.toast
import java.util.Calendar

class RenewalSearchCloseDateClickListener(private val holder: AdapterRenewalSearchList.ViewHolder,
                                   private val modelRenewalList: ModelRenewalSearchList) : View.OnClickListener {

    override fun onClick(view: View) {

        val context = view.context

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val titleTxt = dialog.findViewById<TextView>(R.id.titleTxtId)
        val closeBtn = dialog.findViewById<ImageView>(R.id.closeDialog)
        val saveBtn = dialog.findViewById<Button>(R.id.saveBtnId)
        val toDateTxt = dialog.findViewById<TextView>(R.id.toDateTxtId)

        // Taken once per popup; it seeds every picker opened from it.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        toDateTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // p1, p2 and p3 are the year, the 0-based month and the day; the inner month and
                // day shadow the seed values only inside this lambda.
                val dpd = DatePickerDialog(context!!, { view, p1, p2, p3 ->

                    var month = (p2 + 1).toString()
                    var day = p3.toString()
                    // Month index 0 becomes "01", and day 7 becomes "07".
                    if (month.length == 1) month = "0$month"
                    if (day.length == 1) day = "0$day"
                    toDateTxt.setText("$p1-$month-$day")
                }, year, month, day)
                dpd.show()
            }
        })
        titleTxt.setText("Change Close Date for " + this.modelRenewalList.company_name.toString())
        dialog.show()

        closeBtn.setOnClickListener { dialog.cancel() }
        saveBtn.setOnClickListener {
            val dateData = toDateTxt.text.toString()
            // Blank or whitespace-only text shows the toast and leaves the dialog as it is.
            if (dateData.trim() == "")
                context?.toast("Kindly insert close date.")
            else
                holder.ChangeCloseDate(modelRenewalList.id, it.context, toDateTxt.text.toString().trim())
        }
    }
}
