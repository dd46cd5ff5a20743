/*
 * Cancel button handler for the visit-remarks dialog: it only dismisses the dialog and saves
 * nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

class EducationLeadViewVisitRemarksCancelClickListener(private val dialog: AlertDialog):View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
