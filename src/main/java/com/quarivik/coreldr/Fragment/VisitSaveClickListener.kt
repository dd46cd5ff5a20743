/*
 * Checks the visit dialog before saving: a call type must be chosen and the trimmed remarks must
 * not be empty, or else a toast names what is missing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.toast

class VisitSaveClickListener(
    private val owner: VisitDialogClickListener,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        when {
            // Position 0 is the "Select Call Type" placeholder, so a missing call type is reported
            // before the remarks are checked.
            owner.lead.callTypeSpn.selectedItemPosition == 0 -> {
                owner.lead.activity!!.toast("Please Select Call Type")
            }
            // Remarks of only spaces trim to length 0 and show the remarks toast.
            owner.lead.enterVisitProfillingEdt.text.trim().length >= 1 -> {
                dialog.dismiss()
                owner.lead.insertVisitRemarks()
            }
            else -> {
                owner.lead.activity!!.toast("Enter Visit Remarks")
            }
        }
    }
}
