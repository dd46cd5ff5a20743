/*
 * Checks the log-call dialog before saving. The call type must not be the placeholder at position
 * 0, and the remarks must not be blank; each failure shows a toast. Only when both checks pass is
 * the dialog dismissed and insertVisitRemarks called.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.toast

class EducationLeadViewVisitRemarksSaveClickListener(private val outer: EducationLeadViewVisitRemarksDialogClickListener,
                                      private val dialog: AlertDialog):View.OnClickListener {
    override fun onClick(v: View?) {
        if (outer.fragment.callTypeSpn.selectedItemPosition==0){
            outer.fragment.activity!!.toast("Please Select Call Type")
        }else if(outer.fragment.enterVisitProfillingEdt.text.trim().length<1){
            outer.fragment.activity!!.toast("Enter Visit Remarks")
        }else{
            dialog.dismiss()
            outer.fragment.insertVisitRemarks()
        }
    }
}
