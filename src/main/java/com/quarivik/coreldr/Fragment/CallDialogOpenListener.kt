/*
 * Builds and shows the call-remarks dialog on click. It inflates the dialog layout, stores the
 * call-type spinner and remarks field on the fragment, and adds a placeholder entry to the
 * call-type lists. It then asks the fragment to load the rest and wires the save, cancel and close
 * buttons. SaveVisitRemarksListener reads those fragment fields later, so they must be assigned
 * before its click.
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

class CallDialogOpenListener(private val fragment: LapseViewFragment) : View.OnClickListener {
    override fun onClick(v: View) {

        val mDialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.view_dialogbox, null)
        val mBuilder = AlertDialog.Builder(fragment.activity!!)
            .setView(mDialogView)
        // show() both creates and displays the dialog, returning it so the buttons can dismiss it.
        val mAlertDialog = mBuilder.show()
        val saveVisitRemarks = mDialogView.findViewById<View>(R.id.dialogSaveBtnId) as Button
        val cancelDialog = mDialogView.findViewById<View>(R.id.dialogCancleBtnId) as Button
        val closeDialog = mDialogView.findViewById<View>(R.id.closeDialog) as ImageView
        fragment.callTypeSpn =mDialogView.findViewById<View>(R.id.callTypeSpnId) as Spinner
            // Placeholder at index 0; SaveVisitRemarksListener treats spinner position 0 as no
            // call type chosen.
            fragment.callTypeListId.add("0")
            fragment.callTypeListName.add("Select Call Type")
            fragment.callTypeList()

        fragment.enterVisitProfillingEdt = mDialogView.findViewById<View>(R.id.enterVisitProfillingEdtId) as EditText
        saveVisitRemarks.setOnClickListener(
            SaveVisitRemarksListener(fragment,mAlertDialog))
        cancelDialog.setOnClickListener(
            CancelDialogListener(mAlertDialog))
        closeDialog.setOnClickListener(
            CloseDialogListener(mAlertDialog))
    }
}
