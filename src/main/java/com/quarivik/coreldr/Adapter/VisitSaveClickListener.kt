/*
 * Validates and submits a visit-update dialog when its save button is clicked. Every widget is
 * read from a Ref.ObjectRef cell and cast to CheckBox, RadioButton or EditText, so each cell must
 * already hold that widget. Checked box labels form the usage confirmation list and the radio pair
 * sets visitDone. When all checks pass, these values, session fields and three AdapterLeadListBD
 * spinner selections go to the parent holder's updateLeadType; otherwise a toast names the first
 * failed check.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.quarivik.coreldr.Connection.SessionManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

class VisitSaveClickListener(
    private val parent: BindItemsUpdateListener,
    private val cbVisit: Ref.ObjectRef<Any?>,
    private val cbProfiling: Ref.ObjectRef<Any?>,
    private val cbWeb: Ref.ObjectRef<Any?>,
    private val cbJob: Ref.ObjectRef<Any?>,
    private val cbExisitng: Ref.ObjectRef<Any?>,
    private val yesRb: Ref.ObjectRef<Any?>,
    private val visitDone: Ref.ObjectRef<Any?>,
    private val noRb: Ref.ObjectRef<Any?>,
    private val toReasonTxtId: Ref.ObjectRef<Any?>,
    private val context: Context?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(p0: View) {
        // Built fresh on each click; checked labels are appended in the order visit, profiling,
        // web, job, existing.
        val usageConfirmationList: ArrayList<String> = ArrayList()
        if ((cbVisit.element as CheckBox).isChecked()) {
            usageConfirmationList.add((cbVisit.element as CheckBox).getText().toString().trim())
        } else {
            usageConfirmationList.remove((cbVisit.element as CheckBox).getText().toString().trim())
        }
        if ((cbProfiling.element as CheckBox).isChecked()) {
            usageConfirmationList.add((cbProfiling.element as CheckBox).getText().toString().trim())
        } else {
            usageConfirmationList.remove((cbProfiling.element as CheckBox).getText().toString().trim())
        }
        if ((cbWeb.element as CheckBox).isChecked()) {
            usageConfirmationList.add((cbWeb.element as CheckBox).getText().toString().trim())
        } else {
            usageConfirmationList.remove((cbWeb.element as CheckBox).getText().toString().trim())
        }
        if ((cbJob.element as CheckBox).isChecked()) {
            usageConfirmationList.add((cbJob.element as CheckBox).getText().toString().trim())
        } else {
            usageConfirmationList.remove((cbJob.element as CheckBox).getText().toString().trim())
        }
        if ((cbExisitng.element as CheckBox).isChecked()) {
            usageConfirmationList.add((cbExisitng.element as CheckBox).getText().toString().trim())
        } else {
            usageConfirmationList.remove((cbExisitng.element as CheckBox).getText().toString().trim())
        }
        // The yes radio is tested first; with neither checked, visitDone becomes empty, which the
        // second check below rejects.
        if ((yesRb.element as RadioButton).isChecked) {
            visitDone.element = "Yes"
        } else if ((noRb.element as RadioButton).isChecked) {
            visitDone.element = "No"
        } else visitDone.element = ""
        // Checks run in this order and only the first failure is shown: empty reason, missing
        // visit answer, no usage box checked, then a reason shorter than 50 characters.
        if ((toReasonTxtId.element as EditText).getText().toString().trim()
                .equals("")
        ) {
            context?.toast("Kindly insert Reason.")
        } else if ((visitDone.element as String).equals("")) {
            context?.toast("Kindly insert visit done.")
        } else if (usageConfirmationList.toString().substring(1, usageConfirmationList.toString().length - 1).trim().equals("")
        ) {
            context?.toast("Kindly check usage confirmation.")
        } else if ((toReasonTxtId.element as EditText).getText().toString().trim().length < 50) {
            context?.toast("Please lengthen reason text to 50 characters ore more (You are currently using " + (toReasonTxtId.element as EditText).getText().toString().trim().length +" characters")
        } else {
            val manager = SessionManager(context!!)
            // The list's toString gives brackets around comma-separated items, for example [A, B];
            // cutting the first and last characters leaves A, B, and an empty list leaves an empty
            // string.
            parent.holder.updateLeadType(
                parent.modelLeadList.id,
                context!!,
                visitDone.element as String,
                usageConfirmationList.toString().substring(
                    1,
                    usageConfirmationList.toString().length - 1
                )
                    .trim(),
                (toReasonTxtId.element as EditText).getText().toString().trim(),
                (parent.modelLeadList.leadType),
                parent.modelLeadList.companyName,
                parent.modelLeadList.submitted,
                manager.userDetails["partnersName"].toString(),
                manager.userDetails["userId"].toString(),
                AdapterLeadListBD.usageConfirmation.selectedItem.toString(),
                AdapterLeadListBD.roleSpnId.selectedItem.toString(),
                AdapterLeadListBD.designationSpnId.selectedItem.toString()
            )
            // Reached only after every check passes, so the dialog stays open on any failure and
            // the user can correct the input.
            dialog.cancel()
        }
    }
}
