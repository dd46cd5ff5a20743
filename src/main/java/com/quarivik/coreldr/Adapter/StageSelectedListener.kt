/*
 * Reacts to a stage chosen in the stage spinner. It ignores position 0, hides both sub-stage
 * layouts for stages without "EU" in the name, and asks the row holder to load sub stages. Five
 * stages are allowed only when the session accessTypeName is MNGR or BO, or when the lead already
 * has that stage. Otherwise a toast appears and both spinners return to position 0. Spinners and
 * layouts arrive in untyped reference holders and are cast at each use.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import com.quarivik.coreldr.Connection.SessionManager
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

/**
 * The holder, the lead and the shared sub-stage list are reached through outer. context is
 * nullable in the type but is asserted non-null wherever a branch uses it.
 */
class StageSelectedListener(private val outer: LeadStageClickListener, private val stageSpinner: Ref.ObjectRef<*>, private val context: Context?, private val subStagestageSpinner: Ref.ObjectRef<*>, private val llsubtagechild1: Ref.ObjectRef<*>, private val llsubtagechild2: Ref.ObjectRef<*>) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Skipping position 0 means the resets in the rejection branch trigger no further work.
        if (position > 0) {
            // The "EU" test is a case-sensitive substring match on the untrimmed text, while later
            // checks trim first. An EU stage other than EU PO Issued reaches subStageData here and
            // again in the unrestricted branch below.
            if ((stageSpinner.element as Spinner).selectedItem.toString().contains("EU")) {
                // "EU PO Issued" loads its sub-stages only through the access check below.
                if ((stageSpinner.element as Spinner).selectedItem.toString().trim() != "EU PO Issued") outer.holder.subStageData(context!!, (stageSpinner.element as Spinner).selectedItem.toString(), outer.subStageList.element, subStagestageSpinner.element as Spinner, outer.modelLeadList.id, outer.modelLeadList.subStage)
            } else {
                (llsubtagechild1.element as LinearLayout).visibility = View.GONE
                (llsubtagechild2.element as LinearLayout).visibility = View.GONE
            }

            // A stage outside the five listed names loads its sub stages whatever the user's
            // access.
            if ((stageSpinner.element as Spinner).selectedItem.toString().trim().toString() != "Commit" && (stageSpinner.element as Spinner).selectedItem.toString().trim().toString() != "EU PO Issued" && (stageSpinner.element as Spinner).selectedItem.toString().trim().toString() != "OEM Billing" && (stageSpinner.element as Spinner).selectedItem.toString().trim().toString() != "Billed To Other Re-Seller" && (stageSpinner.element as Spinner).selectedItem.toString().trim().toString() != "Hold License Certificate/Copy") {
                outer.holder.subStageData(context!!, (stageSpinner.element as Spinner).selectedItem.toString(), outer.subStageList.element, subStagestageSpinner.element as Spinner, outer.modelLeadList.id, outer.modelLeadList.subStage)
            } else {
                // These stages may only be set by manager or back-office users
                val manager = SessionManager(context!!)
                // Passes when accessTypeName is "MNGR" or "BO", or when the lead already holds this
                // stage. The negated inequality is the same as == "MNGR".
                if (!(manager.userDetails["accessTypeName"] != "MNGR") || manager.userDetails["accessTypeName"] == "BO" || (stageSpinner.element as Spinner).selectedItem.toString() == outer.modelLeadList.stageTxt) {
                    outer.holder.subStageData(context!!, (stageSpinner.element as Spinner).selectedItem.toString(), outer.subStageList.element, subStagestageSpinner.element as Spinner, outer.modelLeadList.id, outer.modelLeadList.subStage)
                } else {
                    // The stage comparison in the check above uses the untrimmed spinner text. The
                    // toast shows the trimmed name.
                    context?.toast(((stageSpinner.element as Spinner).selectedItem.toString().trim().toString() + " stage can be updated through Manager Access only!"))
                    (stageSpinner.element as Spinner).setSelection(0)
                    (subStagestageSpinner.element as Spinner).setSelection(0)
                }
            }

        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }
}
