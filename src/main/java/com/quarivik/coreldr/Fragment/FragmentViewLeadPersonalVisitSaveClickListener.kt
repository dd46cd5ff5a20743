/*
 * Checks the personal lead's log-call dialog. A placeholder call type at position 0, or blank
 * remarks, produces a toast. Only when both checks pass is the dialog dismissed and
 * insertVisitRemarks called on the fragment.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.toast

internal class FragmentViewLeadPersonalVisitSaveClickListener(private val parent: FragmentViewLeadPersonalVisitDialogClickListener, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (parent.fragment.callTypeSpn.selectedItemPosition == 0) {
            parent.fragment.activity!!.toast("Please Select Call Type")
        } else if (parent.fragment.enterVisitProfillingEdt.text.trim().length < 1) {
            parent.fragment.activity!!.toast("Enter Visit Remarks")
        } else {
            dialog.dismiss()
            parent.fragment.insertVisitRemarks()
        }
    }
}
