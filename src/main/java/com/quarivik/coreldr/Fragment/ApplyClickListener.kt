package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.quarivik.coreldr.R

class ApplyClickListener(private val filter: RawLeadFilterClickListener, private val dialog: Dialog, private val monthSpinner:Spinner) : View.OnClickListener {

    override fun onClick(p0: View?) {

        dialog.dismiss()
        // The to-date goes first, then the from-date, each as the picker wrote it (empty when not
        // picked). Each id is taken from the list position that matches its spinner's selection,
        // so a placeholder, or a spinner not filled yet, sends "0".
        filter.owner.filterRenwalList(
                dialog.findViewById<TextView>(R.id.toDate).text.toString(),
                dialog.findViewById<TextView>(R.id.fromDate).text.toString(), filter.owner.listmonthsNumber[monthSpinner.selectedItemPosition].toString(),
                filter.owner.stateId2.getOrElse(filter.owner.productSpinner.selectedItemPosition) { "0" },
                filter.owner.stateId3.getOrElse(filter.owner.producttypeSpinner.selectedItemPosition) { "0" },
                filter.owner.submittedIdList.getOrElse(filter.owner.submittedBySpnId.selectedItemPosition) { "0" })
    }
}
