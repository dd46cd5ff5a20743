/*
 * Checks the visit remark dialog before saving: a call type must be chosen and the remark must not
 * be blank, otherwise a toast names what is missing. When both pass, the dialog closes and the
 * fragment's insertVisitRemarks runs.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.toast

class SubmitClickListener(val fragment: FragmentViewRenewelLeadNew,val alertDialog : AlertDialog):View.OnClickListener {
    override fun onClick(v: View?) {

        // Spinner position 0 is treated as no call type chosen.
        if (fragment.callTypeSpn.selectedItemPosition == 0) {
            fragment.activity!!.toast("Please Select Call Type")
        } else {
            val remark = fragment.enterVisitProfillingEdt.text
            // Trimming first means a remark of only spaces is rejected.
            if (remark.trim().isNotEmpty() && remark.trim().length >= 1) {
                alertDialog.dismiss()

                fragment.insertVisitRemarks()


            } else {
                fragment.activity!!.toast("Enter Visit Remarks")

            }
        }
    }

}
