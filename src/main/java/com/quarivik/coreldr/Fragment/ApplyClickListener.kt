package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View
import android.widget.Spinner

class ApplyClickListener(private val filter: RawLeadFilterClickListener, private val dialog: Dialog, private val monthSpinner:Spinner) : View.OnClickListener {

    override fun onClick(p0: View?) {

        dialog.dismiss()
        // The to-date goes first, then the from-date. Each is built from the owner's year plus the
        // month and day strings stored by the pickers. Each id is taken from the list position
        // that matches its spinner's selection, so a placeholder sends "0".
        filter.owner.filterRenwalList(
                "${filter.owner.year}-${filter.owner.monthStringt}-${filter.owner.dayStringt}",
                "${filter.owner.year}-${filter.owner.monthString}-${filter.owner.dayString}", filter.owner.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                filter.owner.stateId2[filter.owner.productSpinner.selectedItemPosition].toString(),
                filter.owner.stateId3[filter.owner.producttypeSpinner.selectedItemPosition].toString(),
                filter.owner.submittedIdList[filter.owner.submittedBySpnId.selectedItemPosition].toString())
    }
}
