/*
 * Click handler that opens a dialog for recording a visit remark against a chosen call type. It
 * inflates the dialog layout and shows it. It then stores the dialog's spinner and edit text in
 * fields of the fragment, so the fragment's own methods can fill and read them. The spinner
 * adapter is bound to the fragment's name list after a placeholder entry is appended, and then
 * fragment.callTypeList() is called. Saving needs a real call type and non-blank remarks before
 * the dialog closes and insertVisitRemarks() runs.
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

import org.jetbrains.anko.toast

internal class FragmentViewDVROnCreateViewClickListener(private val fragment: FragmentViewDVR) : View.OnClickListener {
    override fun onClick(view: View) {
                val inflater = LayoutInflater.from(fragment.activity)
                val layout = inflater.inflate(
                        R.layout.view_dialogbox, null
                )
                val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.activity!!)
                builder.setView(layout)
                // show() returns the dialog, so each button below can dismiss it.
                val alertDialog: AlertDialog = builder.show()

                val clearBtn = layout.findViewById<View>(R.id.dialogSaveBtnId) as Button
                val cancelBtn = layout.findViewById<View>(R.id.dialogCancleBtnId) as Button

        fragment.callTypeSpn = layout.findViewById<View>(R.id.callTypeSpnId) as Spinner

        val closeDialog = layout.findViewById<View>(R.id.closeDialog) as ImageView

                // Call type spinner starts with a placeholder entry
        fragment.callTypeListId.add("0")
        fragment.callTypeListName.add("Select Call Type")


        fragment.callTypeSpn.adapter = ArrayAdapter<String>(fragment.activity!!, R.layout.item_spinner, R.id.spnTxtId, fragment.callTypeListName)
        fragment.callTypeList()

        fragment.enterVisitProfillingEdt = layout.findViewById<View>(R.id.enterVisitProfillingEdtId) as EditText


        //onclick event..
        clearBtn.setOnClickListener {

            // Position 0 holds the placeholder, so it counts as no selection.
            if (fragment.callTypeSpn.selectedItemPosition == 0) {
                fragment.activity!!.toast("Please Select Call Type")
            } else {
                val remarks = fragment.enterVisitProfillingEdt.text
                // Trimming first rejects remarks that are only whitespace.
                if (remarks.trim().isNotEmpty()) {
                    alertDialog.dismiss()
                    fragment.insertVisitRemarks()
                } else {

                    fragment.activity!!.toast("Enter Visit Remarks")
                }


            }

        }
        cancelBtn.setOnClickListener {
            alertDialog.dismiss()
        }

        closeDialog.setOnClickListener { alertDialog.dismiss() }
            }
        }
