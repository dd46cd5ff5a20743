/*
 * On each click, inflates the dialog layout, shows it, and wires its spinner, text field and three
 * controls to the fragment. The spinner and edit text are stored on the fragment so code there can
 * read them later. Save hands both the fragment and the dialog to SubmitClickListener. Cancel and
 * the close image only dismiss the dialog.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.quarivik.coreldr.R

class OnCreateViewDialogListener(private val fragment: FragmentViewRenewelLeadNew) : View.OnClickListener {
    override fun onClick(view: View) {

        val dialogView = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.view_dialogbox, null)

        val alertDialog = AlertDialog.Builder(fragment.requireActivity()).setView(dialogView).show()

        val saveBtn = dialogView.findViewById<Button>(R.id.dialogSaveBtnId)
        val cancleBtn = dialogView.findViewById<Button>(R.id.dialogCancleBtnId)
        val closeImg = dialogView.findViewById<ImageView>(R.id.closeDialog)
        fragment.callTypeSpn = dialogView.findViewById(R.id.callTypeSpnId)

        // The placeholder id and name are appended together so that an index in one parallel list
        // still matches the other.
        fragment.callTypeListId.add("0")
        fragment.callTypeListName.add("Select Call Type")


        fragment.callTypeSpn.adapter = ArrayAdapter(
                fragment.requireActivity(),
                R.layout.item_spinner, R.id.spnTxtId, fragment.callTypeListName
        )

        fragment.callTypeList()
        fragment.enterVisitProfillingEdt = dialogView.findViewById(R.id.enterVisitProfillingEdtId)

        saveBtn.setOnClickListener(SubmitClickListener(fragment, alertDialog))

        cancleBtn.setOnClickListener(OnCreateViewCancelListener(alertDialog))

        closeImg.setOnClickListener(OnCreateViewCloseListener(alertDialog))
    }

}
