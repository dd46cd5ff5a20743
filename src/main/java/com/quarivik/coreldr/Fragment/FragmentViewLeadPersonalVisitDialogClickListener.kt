/*
 * Shows the log-call dialog on the personal lead screen. It inflates view_dialogbox and gives the
 * call-type spinner and remarks field to the fragment for later checking. It then adds a
 * placeholder call type and asks the fragment to load the rest. Save goes to
 * FragmentViewLeadPersonalVisitSaveClickListener; Cancel and the close icon use dismiss listeners.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.quarivik.coreldr.R

internal class FragmentViewLeadPersonalVisitDialogClickListener(val fragment: FragmentViewLeadPersonal) : View.OnClickListener {

    override fun onClick(v: View) {
        val layoutInflater = LayoutInflater.from(fragment.activity)
        val view = layoutInflater.inflate(R.layout.view_dialogbox, null)

        val dialog = AlertDialog.Builder(fragment.activity!!).setView(view).show()

        val dialogSaveBtnId = view.findViewById<Button>(R.id.dialogSaveBtnId)
        val dialogCancleBtnId = view.findViewById<Button>(R.id.dialogCancleBtnId)
        fragment.callTypeSpn = view.findViewById(R.id.callTypeSpnId)
        val close = view.findViewById<ImageView>(R.id.closeDialog)

        fragment.callTypeListId.add("0")
        fragment.callTypeListName.add("Select Call Type")

        // The adapter wraps the fragment's name list. Its placeholder at position 0 is what the
        // save listener treats as no call type chosen.
        fragment.callTypeSpn.adapter = ArrayAdapter(fragment.activity!!, R.layout.item_spinner, R.id.spnTxtId, fragment.callTypeListName)
        fragment.callTypeList()

        fragment.enterVisitProfillingEdt = view.findViewById(R.id.enterVisitProfillingEdtId)

        dialogSaveBtnId.setOnClickListener(FragmentViewLeadPersonalVisitSaveClickListener(this, dialog))
        dialogCancleBtnId.setOnClickListener(DialogCancelClickListener(dialog))
        close.setOnClickListener(DialogCloseClickListener(dialog))
    }
}
