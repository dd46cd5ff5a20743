/*
 * Validates and submits the lead-type change popup. Each click rebuilds the list of checked usage
 * boxes and derives visitDone from the yes/no radios. It then checks, in order, that a reason is
 * present, a visit answer is chosen, at least one box is checked and the trimmed reason has 50 or
 * more characters. The first failed check shows a toast and leaves the dialog open. Only when
 * every check passes does it call the holder's updateLeadType and cancel the dialog.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.quarivik.coreldr.Connection.SessionManager
import org.jetbrains.anko.toast

class LeadTypeSaveListener(
    private val listener: LeadTypeClickListener,
    private val cbVisit: CheckBox,
    private val cbProfiling: CheckBox,
    private val cbWeb: CheckBox,
    private val cbJob: CheckBox,
    private val cbExisitng: CheckBox,
    private val yesRb: RadioButton,
    private var visitDone: String,
    private val noRb: RadioButton,
    private val toReasonTxtId: EditText,
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The list is built fresh on each click, so it holds labels in box order (visit,
        // profiling, web, job, existing) with nothing left over from earlier attempts.
        val cd:ArrayList<String> = ArrayList<String>()

        if (cbVisit.isChecked) {
            cd.add(cbVisit.getText().toString().trim())
        } else {
            cd.remove(cbVisit.getText().toString().trim())
        }
        if (cbProfiling.isChecked) {
            cd.add(cbProfiling.getText().toString().trim())
        } else {
            cd.remove(cbProfiling.getText().toString().trim())
        }
        if (cbWeb.isChecked) {
            cd.add(cbWeb.getText().toString().trim())
        } else {
            cd.remove(cbWeb.getText().toString().trim())
        }
        if (cbJob.isChecked) {
            cd.add(cbJob.getText().toString().trim())
        } else {
            cd.remove(cbJob.getText().toString().trim())
        }
        if (cbExisitng.isChecked) {
            cd.add(cbExisitng.getText().toString().trim())
        } else {
            cd.remove(cbExisitng.getText().toString().trim())
        }

        // Yes takes precedence if both radios read checked. If neither is checked, the value stays
        // empty and fails the second validation.
        if (yesRb.isChecked) {
            visitDone = "Yes"
        } else if (noRb.isChecked) {
            visitDone = "No"
        } else {
            visitDone = ""
        }

        if (toReasonTxtId.getText().toString().trim().equals("")) {
            context?.toast("Kindly insert Reason.")
        } else if(visitDone.equals("")){
            context?.toast("Kindly insert visit done.")
        }
        else {

            // This strips the brackets from the list's text. Two boxes labelled A and B give [A,
            // B] and then A, B, while no checked boxes give [] and then an empty string.
            val usageConfirmationList =
                cd.toString().substring(1, cd.toString().length - 1)

            if(usageConfirmationList.trim().equals("")){
                context?.toast("Kindly check usage confirmation.")
            }else{

                // The length is measured after trimming, so surrounding spaces do not count. A
                // 42-character reason shows a toast quoting 42.
                if(toReasonTxtId.getText().toString().trim().length < 50){
                    context?.toast("Please lengthen reason text to 50 characters ore more (You are currently using "+toReasonTxtId.getText().toString().trim().length+" characters")

                }else{
                    var sessManager = SessionManager(context)

                    // The session supplies the partner name and user id, and the lead's id, type,
                    // company name and submitted value come from the clicked row.
                    listener.holder.updateLeadType(listener.modelLeadList.id,context,
                        visitDone,
                        cd.toString()
                            .substring(1, cd.toString().length - 1).trim(),
                        toReasonTxtId.getText().toString().trim(),
                        listener.modelLeadList.leadType,
                        listener.modelLeadList.companyName,
                        listener.modelLeadList.submitted,
                        sessManager.getUserDetails().get("partnersName").toString(),sessManager.getUserDetails().get("userId").toString()
                    )

                    dialog.cancel()
                }

            }
        }

    }
}
