/*
 * Builds and shows the visit-remarks dialog for a lead, storing its spinners, plan layout and
 * remarks field on FragmentViewLead so that other code can read them later. The call type spinner
 * starts with a "Select Call Type" entry and is then filled by lead.callTypeList(). The
 * plan-of-action spinner gets four fixed entries, and its selection is restored from
 * lead.action_plan. Save hands off to VisitSaveClickListener, while cancel and the close icon only
 * dismiss the dialog.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.quarivik.coreldr.R

class VisitDialogClickListener(
    val lead: FragmentViewLead
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is built from this inflated layout, so its views are looked up on dialogView
        // even after show().
        val dialogView = LayoutInflater.from(lead.activity!!).inflate(R.layout.view_dialogbox_lead, null)
        val builder = AlertDialog.Builder(lead.activity!!)
        builder.setView(dialogView)
        val ad = builder.show()
        val dialogSaveBtnId = dialogView.findViewById<View>(R.id.dialogSaveBtnId) as Button
        val dialogCancleBtnId = dialogView.findViewById<View>(R.id.dialogCancleBtnId) as Button
        lead.callTypeSpn = dialogView.findViewById<View>(R.id.callTypeSpnId) as Spinner
        lead.planOfActionSpnId = dialogView.findViewById<View>(R.id.planOfActionSpnId) as Spinner
        lead.llplan = dialogView.findViewById<View>(R.id.llplan) as LinearLayout
        val closeDialog = dialogView.findViewById<View>(R.id.closeDialog) as ImageView
        // The plan-of-action section is hidden only when the status is exactly "Unqualified".
        if (lead.status.equals("Unqualified")) {
            lead.llplan.visibility = View.GONE
        } else {
            lead.llplan.visibility = View.VISIBLE
        }
        // The "0" id is added together with its placeholder name, so the id and name lists grow in
        // step.
        lead.callTypeListId.add("0")
        lead.callTypeListName.add("Select Call Type")
        // Plan names are cleared and rebuilt so that their order matches the setSelection indexes
        // below: 0 is the placeholder, 1 is Drop, 2 is Need More Validation and 3 is Turns
        // Negative.
        lead.acttionPlanName.clear()
        lead.acttionPlanName.add("Select Plan Of Action")
        lead.acttionPlanName.add("Drop")
        lead.acttionPlanName.add("Need More Validation")
        lead.acttionPlanName.add("Turns Negative")
        lead.callTypeSpn.adapter = lead.activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, lead.callTypeListName) }
        lead.planOfActionSpnId.adapter = lead.activity?.let { ArrayAdapter(it, R.layout.item_spinner, R.id.spnTxtId, lead.acttionPlanName) }
        lead.callTypeList()
        // Restores the saved plan by matching its exact text to those indexes; an empty or
        // unrecognised value falls back to the placeholder at 0.
        if (lead.action_plan.equals("")) {
            lead.planOfActionSpnId.setSelection(0)
        } else if (lead.action_plan.equals("Drop")) {
            lead.planOfActionSpnId.setSelection(1)
        } else if (lead.action_plan.equals("Need More Validation")) {
            lead.planOfActionSpnId.setSelection(2)
        } else if (lead.action_plan.equals("Turns Negative")) {
            lead.planOfActionSpnId.setSelection(3)
        } else {
            lead.planOfActionSpnId.setSelection(0)
        }
        // This field has to be assigned on lead before Save can be pressed, because
        // VisitSaveClickListener reads it from there.
        lead.enterVisitProfillingEdt = dialogView.findViewById<View>(R.id.enterVisitProfillingEdtId) as EditText
        // The shown dialog ad is passed to each handler so that any of them can dismiss it.
        dialogSaveBtnId.setOnClickListener(VisitSaveClickListener(this, ad))
        dialogCancleBtnId.setOnClickListener(DialogCancelClickListener(ad))
        closeDialog.setOnClickListener(DialogCloseClickListener(ad))
    }
}
