/*
 * Opens a popup for changing a lead's close date when its view is clicked. The popup's date text
 * is wrapped in a Ref.ObjectRef, so the date text listener and the save listener work on the same
 * TextView. Saving reaches the row through this listener's holder and modelEducation.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.quarivik.coreldr.Model.ModelEducation
import com.quarivik.coreldr.R
import java.util.Calendar
import kotlin.jvm.internal.Ref

class CloseDateClickListener(
    val holder:AdapterEducationLead.ViewHolder,
    val modelEducation: ModelEducation,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_closedate_update)
        // The layout is set after setContentView so the popup spans the screen width. The !!
        // throws if the dialog has no window.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val titleTxt = dialog.findViewById<View>(R.id.titleID) as TextView
        val closeIcon = dialog.findViewById<View>(R.id.closeDialog) as ImageView
        val saveBtn = dialog.findViewById<View>(R.id.saveBtnId) as Button
        // Shared with the date picker and save listeners
        val toDateTxt = Ref.ObjectRef<TextView>()
        toDateTxt.element = dialog.findViewById<View>(R.id.toDateTxtId) as TextView

        // Today's date is passed to the date text's listener. The month is zero-based, as Calendar
        // gives it, so January is 0.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        toDateTxt.element.setOnClickListener(
            DateTextClickListener(
                context,
                toDateTxt,
                year,
                month,
                day
            )
        )

        titleTxt.text = "Change Close Date for ${modelEducation.company_name}"

        dialog.show()

        closeIcon.setOnClickListener(
            CloseDialogClickListener(dialog)
        )

        // The save listener receives this listener itself, so it can read holder and
        // modelEducation without taking them as separate arguments.
        saveBtn.setOnClickListener(
            SaveCloseDateClickListener(
                this@CloseDateClickListener,
                toDateTxt,
                context
            )
        )

    }
}
