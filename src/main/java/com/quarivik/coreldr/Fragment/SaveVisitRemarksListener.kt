/*
 * Checks the call dialog before saving. A real call type must be chosen and the remarks must not
 * be blank; otherwise a toast names what is missing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.toast

class SaveVisitRemarksListener(
    private val fragment: LapseViewFragment,
    private val mAlertDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.callTypeSpn.selectedItemPosition == 0) {
            fragment.activity!!.toast("Please Select Call Type")
        }else{
            // Trimming first means remarks made only of spaces are rejected.
            if (fragment.enterVisitProfillingEdt.text.trim().length < 1) {
                fragment.activity!!.toast("Enter Visit Remarks")
            } else {
                // The dialog closes before the fragment saves from the spinner and text field it
                // still holds.
                mAlertDialog.dismiss()
                fragment.insertVisitRemarks()
            }
        }

    }
}
