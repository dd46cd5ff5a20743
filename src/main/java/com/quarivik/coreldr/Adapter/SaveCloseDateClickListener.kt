/*
 * Checks and saves the close date from the popup. It reads the shared TextView when clicked, so it
 * gets the most recently picked date. It shows a toast if the date is blank, and otherwise passes
 * the lead id and trimmed date to the parent's holder.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

class SaveCloseDateClickListener(
    private val parent:CloseDateClickListener,
    private val toDateTxt: Ref.ObjectRef<TextView>,
    private val context: Context?
) : View.OnClickListener {

    override fun onClick(view: View) {

        val selectedDate = toDateTxt.element.text.toString()

        // A whitespace-only date counts as blank, and the toast is skipped if context is null.
        if (selectedDate.trim() == "") {
            context?.toast("Kindly insert close date.")
        } else {
            parent.holder.ChangeCloseDate(
                parent.modelEducation.leadsId,
                view.context,
                toDateTxt.element.text.toString().trim()
            )
        }

    }
}
