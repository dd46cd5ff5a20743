/*
 * Builds and shows the log-call dialog for the education lead screen. It inflates view_dialogbox
 * and stores the call-type spinner and remarks field in the fragment, where the save listener
 * later reads them. It then seeds the spinner list with a placeholder and asks the fragment to
 * load call types. Save, Cancel and the close icon each get a listener holding the shown dialog.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.quarivik.coreldr.R

class EducationLeadViewVisitRemarksDialogClickListener(val fragment: EducationLeadViewFragment): View.OnClickListener {
    override fun onClick(v: View?) {

        //dialog box to add visit remarks
        val mDialogView= LayoutInflater.from(fragment.activity).inflate(R.layout.view_dialogbox, null)
        val mBuilder= AlertDialog.Builder(fragment.activity!!)
            .setView(mDialogView)
        val  mAlertDialog= mBuilder.show()
        val btnSave= mDialogView.findViewById<View>(R.id.dialogSaveBtnId) as Button
        val btnCancel= mDialogView.findViewById<View>(R.id.dialogCancleBtnId) as Button
        fragment.callTypeSpn= mDialogView.findViewById<View>(R.id.callTypeSpnId) as Spinner
        val closeDialog= mDialogView.findViewById<View>(R.id.closeDialog) as ImageView
        //spinner
        fragment.callTypeListId.clear()
        fragment.callTypeListName.clear()
        fragment.callTypeListId
            .add("0")
        fragment.callTypeListName
            .add("Select Call Type")

        // The adapter is built on the fragment's own name list before callTypeList() is asked to
        // fill it.
        fragment.callTypeSpn.adapter=
            ArrayAdapter(fragment.activity!!, R.layout.item_spinner, R.id.spnTxtId, fragment.callTypeListName)
        fragment.callTypeList()


        fragment.enterVisitProfillingEdt=mDialogView.findViewById<View>(R.id.enterVisitProfillingEdtId) as EditText

        btnSave.setOnClickListener(EducationLeadViewVisitRemarksSaveClickListener(this, mAlertDialog))

        btnCancel.setOnClickListener(EducationLeadViewVisitRemarksCancelClickListener(mAlertDialog))

        //close dialog box

        closeDialog.setOnClickListener(EducationLeadViewVisitRemarksCloseClickListener(mAlertDialog))

    }
}
