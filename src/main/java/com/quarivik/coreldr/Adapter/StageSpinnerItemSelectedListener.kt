/*
 * Reacts to a renewal row's stage spinner selection by loading that stage's sub-stage options
 * through the row's ViewHolder, or hiding the two sub-stage detail layouts for stages without "EU"
 * in their text. Five named stages are gated on the session's access type: other users who pick
 * one that differs from the row's saved stage get a toast, and both spinners are reset to their
 * first entry. The listener is tied to one holder, its two spinners and one ModelRenewalList, so
 * each row needs its own instance.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelRenewalList
import org.jetbrains.anko.toast

/**
 * The sub-stage list is held as a star-projected list and cast to ArrayList<String> at each call,
 * so it must hold strings when it reaches subStageData.
 */
class StageSpinnerItemSelectedListener(private val holder: AdapterRenewalList.ViewHolder,
                                       private val stageSpinner: Spinner,private val context: Context?,
                                       private val subStageList: ArrayList<*>,
                                       private val subStagestageSpinner: Spinner,
                                       private val modelRenewalList: ModelRenewalList,
                                       private val llsubtagechild1: LinearLayout,private val llsubtagechild2: LinearLayout):AdapterView.OnItemSelectedListener{
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        // Position 0 is skipped entirely, so the reset to position 0 in the restricted branch
        // re-enters here and does nothing more.
        if(p2>0){
            // The match is case-sensitive and may fall anywhere in the text, so "EU PO Issued"
            // passes here as well.
            if (stageSpinner.selectedItem.toString().contains("EU", ignoreCase = false)){
                holder.subStageData(
                    context!!,
                    stageSpinner.selectedItem.toString(),
                    subStageList as ArrayList<String>,
                    subStagestageSpinner,
                    modelRenewalList.id,
                    modelRenewalList.subStage
                )
            } else{
                llsubtagechild1.visibility=View.GONE
                llsubtagechild2.visibility=View.GONE
            }
            // These comparisons use the trimmed text, while the saved-stage check below uses the
            // untrimmed text.
            if (stageSpinner.selectedItem.toString().trim() != "Commit" &&
                stageSpinner.selectedItem.toString().trim() != "EU PO Issued" &&
                stageSpinner.selectedItem.toString().trim() != "OEM Billing" &&
                stageSpinner.selectedItem.toString().trim() != "Billed To Other Re-Seller" &&
                stageSpinner.selectedItem.toString().trim() != "Hold License Certificate/Copy"
            )
                holder.subStageData(
                    context!!,
                    stageSpinner.selectedItem.toString(),
                    subStageList as ArrayList<String>,
                    subStagestageSpinner,
                    modelRenewalList.id,
                    modelRenewalList.subStage
                )
            else {
                // These stages may only be set by manager or back-office users
                val session = SessionManager(context!!)
                // A missing accessTypeName counts as not allowed, since null matches neither
                // value, unless the lead already holds this stage.
                if(session.userDetails["accessTypeName"] != "MNGR" && session.userDetails["accessTypeName"] != "BO" && stageSpinner.selectedItem.toString() != modelRenewalList.stage){
                    context?.toast(stageSpinner.selectedItem.toString().trim() + " stage can be updated through Manager Access only!")
                    // Resetting both spinners to position 0 discards the rejected choice; context
                    // cannot be null here, since the !! above would already have thrown.
                    stageSpinner.setSelection(0)
                    subStagestageSpinner.setSelection(0)
                }
                else{
                    holder.subStageData(
                        context!!,
                        stageSpinner.selectedItem.toString(),
                        subStageList as ArrayList<String>,
                        subStagestageSpinner,
                        modelRenewalList.id,
                        modelRenewalList.subStage
                    )
                }

            }

        }

    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }


}
