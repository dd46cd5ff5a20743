/*
 * Handles a stage choice in the dialog opened through StageUpdateClickListener. Position 0 is
 * ignored, stages lacking "EU" hide both sub-stage layouts, and sub stages load through
 * outer.viewHolder. Five restricted stages pass only for a MNGR or BO session or for a lead
 * already in that stage; otherwise a toast appears and both spinners return to position 0. The
 * views come in nullable typed references that are asserted non-null when used.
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

/**
 * outer supplies viewHolder, modelLeadList and a sub-stage list that is used directly rather than
 * through .element.
 */
class StageSpinnerSelected(
    val outer: StageUpdateClickListener,
    val stageSpinner: Ref.ObjectRef<Spinner?>,
    val context: Context,
    val subStageSpinner: Ref.ObjectRef<Spinner?>,
    val llSubTagChild1: Ref.ObjectRef<LinearLayout?>,
    val llSubTagChild2: Ref.ObjectRef<LinearLayout?>
) : AdapterView.OnItemSelectedListener
{
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Position 0 is ignored, which also covers the resets made in the rejection branch.
        if (position > 0) {


            // contains with ignoreCase false is case-sensitive. An EU stage other than EU PO
            // Issued is loaded here and loaded again by the final else branch.
            if (stageSpinner.element!!.selectedItem.toString().contains("EU", false)) {
                // "EU PO Issued" loads its sub-stages only through the access check below.
                if (stageSpinner.element!!.selectedItem.toString().trim() != "EU PO Issued") outer.viewHolder.subStageData(context,stageSpinner.element!!.selectedItem.toString(),outer.subStageList, subStageSpinner.element!!,outer.modelLeadList!!.id,outer.modelLeadList!!.subStage)
            } else {
                llSubTagChild1.element!!.visibility = View.GONE
                llSubTagChild2.element!!.visibility = View.GONE
            }

            // These stages may only be changed with manager or BO access
            if ((stageSpinner.element!!.selectedItem.toString().trim().toString()=="Commit")||
                (stageSpinner.element!!.selectedItem.toString().trim().toString()=="EU PO Issued")||
                (stageSpinner.element!!.selectedItem.toString().trim().toString()=="OEM Billing")||
                (stageSpinner.element!!.selectedItem.toString().trim().toString()=="Billed To Other Re-Seller")||
                (stageSpinner.element!!.selectedItem.toString().trim().toString()=="Hold License Certificate/Copy"))
            {
                // A new SessionManager is created on each restricted selection to read the stored
                // user details.
                var sessionManager = SessionManager(context)
                // Exact, case-sensitive match; a missing accessTypeName counts as neither role, so
                // the stage is reverted unless the lead already holds it.
                if (sessionManager.userDetails["accessTypeName"].equals("MNGR",false) || sessionManager.userDetails["accessTypeName"].equals("BO",false) || stageSpinner.element!!.selectedItem.toString() == outer.modelLeadList.stageTxt)
                {
                    outer.viewHolder.subStageData(context,stageSpinner.element!!.selectedItem.toString(),outer.subStageList, subStageSpinner.element!!,outer.modelLeadList!!.id,outer.modelLeadList!!.subStage)
                }
                else
                {
                    // The comparison with the lead's stage above uses untrimmed text, unlike the
                    // restricted-name checks.
                    context.toast (stageSpinner.element!!.selectedItem.toString().trim().toString() + " stage can be updated through Manager Access only!")
                    stageSpinner.element!!.setSelection(0)
                    subStageSpinner.element!!.setSelection(0)
                }
            }
            else
            {
                // Unrestricted stages load their sub stages for any user.
                outer.viewHolder.subStageData(context,stageSpinner.element!!.selectedItem.toString(),outer.subStageList, subStageSpinner.element!!,outer.modelLeadList!!.id,outer.modelLeadList!!.subStage)
            }
        }


    }
}
