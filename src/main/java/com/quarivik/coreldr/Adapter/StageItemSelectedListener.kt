/*
 * Reacts to a choice in a lead's stage spinner by loading that stage's sub-stages through the
 * row's view holder, by hiding the sub-stage child layouts, or by refusing the choice. Every view
 * and the sub-stage list come wrapped in Ref.ObjectRef holders. The listener reads whatever those
 * holders contain when a selection fires, and each element must be non-null by then.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelLeadList
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

internal class StageItemSelectedListener (
    private val viewHolder: AdapterLeadListSearchReport.ViewHolder,
    private val stageSpinner: Ref.ObjectRef<Spinner>,
    private val context: Context,
    private val subStagestageSpinner: Ref.ObjectRef<Spinner>,
    private val llsubtagechild1: Ref.ObjectRef<LinearLayout>,
    private val llsubtagechild2: Ref.ObjectRef<LinearLayout>,
    private val subStageList: Ref.ObjectRef<ArrayList<String>>,
    private val modelLeadList: ModelLeadList
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 is treated as the placeholder entry and ignored. This also makes the
        // setSelection(0) resets below do nothing when they call back into this listener.
        if (position > 0) {
            val selectedItem =
                stageSpinner.element!!.selectedItem.toString()
            // Stages whose label contains "EU" load sub-stages here, except the restricted one, which
            // loads after the access check below; other stages hide both child layouts first.
            if (selectedItem.contains("EU")) {
                if (selectedItem.trim() != "EU PO Issued") {
                    viewHolder.subStageData(
                        context,
                        stageSpinner.element!!.selectedItem.toString(), subStageList.element!!,
                        subStagestageSpinner.element!!,
                        modelLeadList.id, modelLeadList.subStage
                    )
                }
            } else {
                llsubtagechild1.element!!.visibility = View.GONE
                llsubtagechild2.element!!.visibility = View.GONE
            }
            // The five restricted labels are trimmed before comparing. Any other label loads
            // sub-stages here at once, so a label containing "EU" other than "EU PO Issued"
            // reaches subStageData twice: once above and once here.
            if (stageSpinner.element!!.selectedItem.toString().trim() != "Commit" &&
                stageSpinner.element!!.selectedItem.toString().trim() != "EU PO Issued" &&
                stageSpinner.element!!.selectedItem.toString().trim() != "OEM Billing" &&
                stageSpinner.element!!.selectedItem.toString().trim() != "Billed To Other Re-Seller" &&
                stageSpinner.element!!.selectedItem.toString().trim() != "Hold License Certificate/Copy") {
                viewHolder.subStageData(
                    context,
                    stageSpinner.element!!.selectedItem.toString(), subStageList.element!!,
                    subStagestageSpinner.element!!,
                    modelLeadList.id, modelLeadList.subStage
                )
            } else {
                val manager =
                    SessionManager(context)
                // Only users whose stored accessTypeName is MNGR or BO may pick a restricted
                // stage. Other users may still pick one if the untrimmed label equals the lead's
                // current stageTxt. For example, such a user choosing "OEM Billing" on a lead
                // whose stage is "Commit" gets the toast.
                if (!manager.userDetails.get("accessTypeName").equals("MNGR") && !manager.userDetails.get(
                        "accessTypeName"
                    ).equals("BO") && stageSpinner.element!!.selectedItem.toString() != modelLeadList.stageTxt
                ) {
                    context.toast(
                        (stageSpinner.element!!.selectedItem.toString().trim() + " stage can be updated through Manager Access only!")
                    )
                    // Both spinners return to their first entry. The callbacks with position 0
                    // that follow fall under the guards and change nothing.
                    stageSpinner.element!!.setSelection(0)
                    subStagestageSpinner.element!!.setSelection(0)
                } else {
                    // Reached by MNGR or BO users, or by reselecting the lead's saved stage.
                    // Sub-stages load with the lead's id and saved subStage, as in the other
                    // calls.
                    viewHolder.subStageData(
                        context,
                        stageSpinner.element!!.selectedItem.toString(), subStageList.element!!,
                        subStagestageSpinner.element!!,
                        modelLeadList.id, modelLeadList.subStage
                    )
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
