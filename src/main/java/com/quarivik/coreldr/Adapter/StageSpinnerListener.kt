/*
 * Reacts to a new lead stage choice by asking outer.holder.subStageData to load that stage's
 * sub-stages into the sub-stage spinner. For stages without "EU" it also hides both sub-stage
 * child layouts. A fixed set of stages is blocked unless the session user's accessTypeName is MNGR
 * or BO, or the lead already holds that stage. Spinners and layouts arrive through Ref holders, so
 * their current element is read on each callback.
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

class StageSpinnerListener(private val outer: EducationLeadStageClickListener, private val stageSpinner: Ref.ObjectRef<Spinner>, private val context: Context, private val subStagestageSpinner: Ref.ObjectRef<Spinner>, private val llsubtagechild1: Ref.ObjectRef<LinearLayout>, private val llsubtagechild2: Ref.ObjectRef<LinearLayout>) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        // Position 0 is ignored, so the reset to 0 made on refusal below triggers nothing further.
        if (position > 0) {

            // This is a case-sensitive substring test. An EU stage reaches subStageData here and
            // again in one of the branches below, so it runs twice for such stages.
            if (stageSpinner.element.getSelectedItem().toString().contains("EU")) {
                outer.holder.subStageData(
                    context,
                    stageSpinner.element.getSelectedItem().toString(),
                    outer.subStageList.element,
                    subStagestageSpinner.element,
                    outer.modelEducation.leadsId,
                    outer.modelEducation.subStage
                )
            } else {
                llsubtagechild1.element.visibility = View.GONE
                llsubtagechild2.element.visibility = View.GONE
            }


            // These stages may only be set by manager or back-office users
            if (stageSpinner.element.getSelectedItem().toString().trim().equals("Commit")
                || stageSpinner.element.getSelectedItem().toString().trim()
                    .equals("EU PO Issued")
                || stageSpinner.element.getSelectedItem().toString().trim().equals("OEM Billing")
                || stageSpinner.element.getSelectedItem().toString().trim()
                    .equals("Billed To Other Re-Seller")
                || stageSpinner.element.getSelectedItem().toString().trim()
                    .equals("Hold License Certificate/Copy")
            ) {
                // The restricted names are matched after trimming, but the check against the
                // lead's current stage below compares the untrimmed text.
                var sessionManager = SessionManager(context)
                // A missing accessTypeName yields null, and null.equals(...) is false, so that
                // user is refused unless the lead already holds this stage.
                if (sessionManager.getUserDetails().get("accessTypeName").equals("MNGR")|| sessionManager.getUserDetails().get("accessTypeName").equals("BO") || stageSpinner.element.getSelectedItem().toString() == outer.modelEducation.stage) {
                    outer.holder.subStageData(context,
                        stageSpinner.element.getSelectedItem().toString(),
                        outer.subStageList.element,
                        subStagestageSpinner.element,
                        outer.modelEducation.leadsId,
                        outer.modelEducation.subStage
                    )
                } else {
                    context?.toast(
                        stageSpinner.element.getSelectedItem().toString()
                            .trim() + " stage can be updated through Manager Access only!"
                    )
                    // On refusal both spinners are reset to their first entry, so the blocked
                    // stage is not left selected.
                    stageSpinner.element.setSelection(0)
                    subStagestageSpinner.element.setSelection(0)
                }
            } else {
                // Any stage outside the restricted list loads its sub-stages without an access
                // check.
                outer.holder.subStageData(
                    context, stageSpinner.element.getSelectedItem().toString(),
                    outer.subStageList.element, subStagestageSpinner.element,
                    outer.modelEducation.leadsId, outer.modelEducation.subStage
                )
            }


        }

    }
}
