/*
 * On click, inflates and shows the visit remarks dialog and gives its call type spinner and
 * remarks field to the fragment. It adds a placeholder entry to the fragment's call type lists
 * before asking the fragment to load the rest. Save checks that a call type is chosen and the
 * remarks are not blank, then dismisses the dialog and calls the fragment's insert method. Cancel
 * and the close icon only dismiss it.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.quarivik.coreldr.R

import org.jetbrains.anko.toast

internal class VisitRemarksDialogClickListener(private val lead: FragmentViewRawLead) : View.OnClickListener {

    override fun onClick(view: View) {
        val promptView = LayoutInflater.from(lead.activity).inflate(R.layout.view_dialogbox, null)
        val alertDialog = AlertDialog.Builder(lead.activity!!).setView(promptView).show()
        val dialogSaveBtn = promptView.findViewById<View>(R.id.dialogSaveBtnId) as Button
        val dialogCancelBtn = promptView.findViewById<View>(R.id.dialogCancleBtnId) as Button
        val closeDialog = promptView.findViewById<View>(R.id.closeDialog) as ImageView
        lead.callTypeSpn = promptView.findViewById<View>(R.id.callTypeSpnId) as Spinner
        // The placeholder sits at position 0, which the save check below treats as no call type
        // chosen.
        lead.callTypeListId.add("0")
        lead.callTypeListName.add("Select Call Type")
        lead.callTypeList()
        lead.enterVisitProfillingEdt = promptView.findViewById<View>(R.id.enterVisitProfillingEdtId) as EditText
        dialogSaveBtn.setOnClickListener {
            if (lead.callTypeSpn.selectedItemPosition == 0){
                lead.activity!!.toast("Please Select Call Type")
            } else {
                // The text is trimmed first, so remarks made only of spaces count as empty.
                if (lead.enterVisitProfillingEdt.text.trim().length >=1) {
                    alertDialog.dismiss()
                    lead.insertVisitRemarks()
                } else {
                    lead.activity!!.toast("Enter Visit Remarks")
                }
            }
        }
        dialogCancelBtn.setOnClickListener { alertDialog.dismiss() }
        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }
}
