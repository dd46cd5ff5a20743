/*
 * Handles a choice in the stage spinner: for allowed stages it asks binder.holder.subStageData to
 * load sub-stages into the sub-stage spinner, and for five restricted stages it first checks the
 * session's access type, rejecting the choice with a toast and resetting both spinners. Non-EU
 * stages hide both detail layouts, which RenewalSubStageSpinnerListener shows again by sub-stage.
 * Spinners and layouts are read from their Refs on every call.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import com.quarivik.coreldr.Connection.SessionManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

class RenewalStageSpinnerListener(
    private val binder: StageClickListener, private val stageSpinner: Ref.ObjectRef<Spinner>, private val context: Context?,
    private val subStagestageSpinner: Ref.ObjectRef<Spinner>,
    private val llsubtagechild1: Ref.ObjectRef<LinearLayout>, private val llsubtagechild2: Ref.ObjectRef<LinearLayout>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is ignored, so the first entry acts as a placeholder and the setSelection(0)
        // resets below do not re-enter this logic.
        if (position > 0) {
            // Any stage whose text contains "EU" loads its sub-stages; "EU PO Issued" loads them
            // only through the access check below.
            if (stageSpinner.element.selectedItem.toString().contains("EU")) {
                if (stageSpinner.element.selectedItem.toString().trim() != "EU PO Issued") {
                    binder.holder.subStageData(
                        context!!, stageSpinner.element.selectedItem.toString(),
                        binder.subStageList.element, subStagestageSpinner.element, binder.modelRenewalList.id,
                        binder.modelRenewalList.subStage
                    )
                }
            } else {
                // EU stages leave the layouts as the sub-stage listener last set them.
                llsubtagechild1.element.visibility = View.GONE
                llsubtagechild2.element.visibility = View.GONE
            }
            // These stages may only be changed by manager or back-office users
            if (stageSpinner.element.selectedItem.toString().trim() == "Commit" ||
                stageSpinner.element.selectedItem.toString().trim() == "EU PO Issued" ||
                stageSpinner.element.selectedItem.toString().trim() == "OEM Billing" ||
                stageSpinner.element.selectedItem.toString().trim() == "Billed To Other Re-Seller" ||
                stageSpinner.element.selectedItem.toString().trim() == "Hold License Certificate/Copy"
            ) {
                // Reached only for the five stages above, and the session is read fresh on each
                // such selection.
                val session = SessionManager(context!!)
                // A missing accessTypeName yields null, which matches neither value, so such a
                // user is refused unless the lead already holds this stage.
                if (session.userDetails["accessTypeName"].equals(
                        "MNGR"
                    ) || session.userDetails["accessTypeName"].equals(
                        "BO"
                    ) || stageSpinner.element.selectedItem.toString() == binder.modelRenewalList.stage
                ) {
                    // Allowed for MNGR or BO users, or when the untrimmed selected text equals the
                    // lead's saved stage, e.g. a lead already at Commit reselecting Commit.
                    binder.holder.subStageData(
                        context!!,
                        stageSpinner.element.selectedItem.toString(),
                        binder.subStageList.element,
                        subStagestageSpinner.element,
                        binder.modelRenewalList.id,
                        binder.modelRenewalList.subStage
                    )
                } else {
                    // The refusal names the trimmed stage, then both spinners return to their
                    // first entry.
                    context?.toast(stageSpinner.element.selectedItem.toString().trim() + " stage can be updated through Manager Access only!")
                    stageSpinner.element.setSelection(0)
                    subStagestageSpinner.element.setSelection(0)
                }
            } else {
                // Any stage outside the restricted list loads its sub-stages for every user, with
                // the lead's id and saved sub-stage.
                binder.holder.subStageData(
                    context!!, stageSpinner.element.selectedItem.toString(),
                    binder.subStageList.element, subStagestageSpinner.element, binder.modelRenewalList.id,
                    binder.modelRenewalList.subStage
                )
            }
        }
    }

    /**
     * A cleared selection changes nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
