/*
 * Opens a dialog for recording visit remarks with a call type. The remark field and call-type
 * spinner are stored in fragment fields, and the spinner is bound to the fragment's name list
 * before fragment.callTypeList() is called. The save button calls fragment.insertVisitRemarks()
 * only when a call type is chosen and the remark is not blank.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ArrayAdapter
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.quarivik.coreldr.R

import org.jetbrains.anko.toast

internal class AddRemarksClickListener(private val fragment: FragmentEditUpgradeLeade) : View.OnClickListener {
    override fun onClick(v: View) {

        val customDialog = LayoutInflater.from(fragment.activity).inflate(R.layout.view_dialogbox, null)

        val dialog = AlertDialog.Builder(fragment.activity!!)
            .setView(customDialog)
            .show()

        val DialogSaveBtnId = customDialog.findViewById<Button>(R.id.dialogSaveBtnId)
        val DialogCancleBtnId = customDialog.findViewById<Button>(R.id.dialogCancleBtnId)
        val closeDialog = customDialog.findViewById<ImageView>(R.id.closeDialog)

        fragment.enterVisitProfillingEdt = customDialog.findViewById(R.id.enterVisitProfillingEdtId)
        fragment.callTypeSpn = customDialog.findViewById(R.id.callTypeSpnId)

        // Index 0 holds the placeholder pair, id "0" with a prompt label, so spinner position 0
        // means no call type is chosen.
        fragment.callTypeListId.add("0")
        fragment.callTypeListName.add("Select Call Type")

        fragment.callTypeSpn.adapter = ArrayAdapter(
            fragment.activity!!,
            R.layout.item_spinner,
            R.id.spnTxtId, fragment.callTypeListName
        )

        fragment.callTypeList()

        DialogSaveBtnId.setOnClickListener {

            if (fragment.callTypeSpn.selectedItemPosition == 0){
                fragment.activity!!.toast("Please Select Call Type")
            }else{

                val visitRemarks = fragment.enterVisitProfillingEdt.text
                // Whitespace-only input, such as three spaces, trims to empty and shows the toast.
                // The dialog is dismissed before the insert call.
                if (visitRemarks.trim().isNotEmpty() && visitRemarks.length >= 1) {

                    dialog.dismiss()
                    fragment.insertVisitRemarks()
                } else {
                    fragment.activity!!.toast("Enter Visit Remarks")
                }
            }



        }
        DialogCancleBtnId.setOnClickListener { dialog.dismiss() }
        closeDialog.setOnClickListener { dialog.dismiss() }
    }
}
