/*
 * Opens the raw-lead filter as a full-screen, untitled dialog with a transparent background and
 * wires its controls to owner. The three filter spinners are stored on owner, so owner's members
 * and the listeners built here all reach the same views. owner.productList() and
 * owner.submittedBy() run only after those spinners are set. Dates, clearing and applying are
 * handled by separate listener classes, each given this listener or the dialog.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.quarivik.coreldr.R

class RawLeadFilterClickListener(val owner: RawLeadList) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = Dialog(owner.context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.raw_filter_laooy)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val clearBtn = dialog.findViewById(R.id.clearBtn) as ImageView
        val okBtn = dialog.findViewById(R.id.okBtn) as ImageView
        val fromDate = dialog.findViewById(R.id.fromDate) as TextView
        val monthSelect = dialog.findViewById(R.id.monthSelect) as TextView
        val toDate = dialog.findViewById(R.id.toDate) as TextView
        val monthSpinner = dialog.findViewById(R.id.monthSpinner) as Spinner
        owner.submittedBySpnId = dialog.findViewById(R.id.submittedBySpnId) as Spinner
        owner.productSpinner = dialog.findViewById(R.id.productSpinnerr) as Spinner
        owner.producttypeSpinner = dialog.findViewById(R.id.productTypeSpinnerr) as Spinner
        monthSpinner.adapter = ArrayAdapter(owner.activity!!, R.layout.item_spinner, R.id.spnTxtId, owner.listmonths)
        val rluserr = dialog.findViewById(R.id.rluserr) as LinearLayout
        if (owner.sessionManager.userDetails["accessTypeName"] == "MNGR" || owner.sessionManager.userDetails["accessTypeName"] == "BO") {
            rluserr.setVisibility(View.VISIBLE)
        } else {
            rluserr.setVisibility(View.GONE)
        }
        // Each placeholder name gets id "0" at the same position in its id list, which keeps names
        // and ids aligned by index.
        owner.stateList3.add("Select Product Type")
        owner.stateList2.add("Select Product ")
        owner.stateId3.add("0")
        owner.stateId2.add("0")
        owner.productList()
        owner.submittedBy()
        owner.productSpinner.setOnItemSelectedListener(ProductSelectedListener(this))
        fromDate.setOnClickListener(RawLeadFromDateClickListener(this, fromDate))
        toDate.setOnClickListener(RawLeadToDateClickListener(this, toDate))
        // A newly set non-empty adapter selects position 0, so this shows the first month; an
        // empty listmonths would give position -1 and throw.
        monthSelect.setText(owner.listmonths[monthSpinner.getSelectedItemPosition()].toString())
        dialog.show()

        clearBtn.setOnClickListener(ClearClickListener(this, dialog))

        // The month spinner is passed in because, unlike the other spinners, it is not stored on
        // owner.
        okBtn.setOnClickListener(ApplyClickListener(this, dialog, monthSpinner))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }
}
