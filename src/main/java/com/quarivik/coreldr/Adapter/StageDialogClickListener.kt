/*
 * Opens a stage-update dialog for one renewal lead when its view is clicked, unless the lead's
 * trimmed status blocks stage changes. The dialog is filled from ModelRenewalList with the
 * order-process choice, the order price, six dates and six instalment amounts. It then wires the
 * stage and sub stage spinners, gives each date field its own listener and hands every input
 * widget to RenewalStageClickListener for saving. stateList and subStageList are Ref.ObjectRef
 * holders, so the ArrayLists they point to are read and changed in place and shared with the
 * caller.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelRenewalList
import com.quarivik.coreldr.R

import kotlin.jvm.internal.Ref

/**
 * Reacts to one row's click. year, month and day are not read in this class. The date and save
 * listeners get this object, so they can reach these public values and modelRenewalList.
 */
class StageDialogClickListener(val viewHolder: AdapterRenewalList.ViewHolder,
                               val modelRenewalList: ModelRenewalList,
                               private val stateList:Ref.ObjectRef<ArrayList<String>>,
                               val year: Int,
                               val month: Int,
                               val day: Int,
                               private val subStageList:Ref.ObjectRef<ArrayList<String>>):View.OnClickListener
{




    // The "Unqualified" check uses contains, so any status with that word anywhere, such as
    // "Unqualified - Budget", is blocked, while the other three must match exactly after trimming.
    override fun onClick(v: View?)
    {
        // Stage changes are not allowed for leads in these statuses
        if(!(modelRenewalList.status.trim()=="Pending" || modelRenewalList.status.trim()=="Re-Submission Required" ||
                        modelRenewalList.status.trim()=="On-Hold" || modelRenewalList.status.trim().contains("Unqualified")))

            {

                // v is force-unwrapped, so a null view throws here before any dialog is built.
                val tempContext=v!!.context
                val stageDialog= Dialog(tempContext)
                // Android requires window features to be requested before setContentView, so this
                // call must stay above the next one.
                stageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                stageDialog.setContentView(R.layout.popup_stage_update)
                // The layout is set after the content view so the dialog spans the full width and
                // is only as tall as its content.
                stageDialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                val headerText=stageDialog.findViewById<TextView>(R.id.header_txt)
                val stageSpinner=stageDialog.findViewById<Spinner>(R.id.stageSpinnerId)
                val subStageSpinner=stageDialog.findViewById<Spinner>(R.id.subStagestageSpinnerId)
                val btn_cancle=stageDialog.findViewById<Button>(R.id.cancleBtnId)
                val closeDialog=stageDialog.findViewById<ImageView>(R.id.closeDialog)
                val btn_save=stageDialog.findViewById<Button>(R.id.saveBtnId)
                val etPrice=stageDialog.findViewById<EditText>(R.id.orderprice)


                val date1=stageDialog.findViewById<TextView>(R.id.dateTxt1)
                val date2=stageDialog.findViewById<TextView>(R.id.dateTxt2)
                val date3=stageDialog.findViewById<TextView>(R.id.dateTxt3)
                val date4=stageDialog.findViewById<TextView>(R.id.dateTxt4)
                val date5=stageDialog.findViewById<TextView>(R.id.dateTxt5)
                val date6=stageDialog.findViewById<TextView>(R.id.dateTxt6)

                val amount1=stageDialog.findViewById<EditText>(R.id.amountTxt1)
                val amount2=stageDialog.findViewById<EditText>(R.id.amountTxt2)
                val amount3=stageDialog.findViewById<EditText>(R.id.amountTxt3)
                val amount4=stageDialog.findViewById<EditText>(R.id.amountTxt4)
                val amount5=stageDialog.findViewById<EditText>(R.id.amountTxt5)
                val amount6=stageDialog.findViewById<EditText>(R.id.amountTxt6)
                val orderPrcsYesRadio = stageDialog.findViewById<RadioButton>(R.id.yesRadiooerderprocess)
                val orderPrcsNoRadio = stageDialog.findViewById<RadioButton>(R.id.noRadiooerderprocess)
                val subStagellChild2=stageDialog.findViewById<LinearLayout>(R.id.llsubtagechild2)
                val subStagellChild1=stageDialog.findViewById<LinearLayout>(R.id.llsubtagechild1)

                // Only these three spellings match, so a value like " Yes" or "yEs" leaves this
                // radio unchecked.
                if (modelRenewalList.op_this_month == "Yes" ||  modelRenewalList.op_this_month == "YES" || modelRenewalList.op_this_month == "yes") {
                    orderPrcsYesRadio.isChecked = true
                }

                // If op_this_month matches neither set of spellings, both radios stay unchecked.
                if (modelRenewalList.op_this_month == "No" ||  modelRenewalList.op_this_month == "NO" || modelRenewalList.op_this_month == "no") {
                    orderPrcsNoRadio.isChecked = true
                }

                etPrice.setText(modelRenewalList.order_price)
                date1.text=modelRenewalList.date1
                date2.text=modelRenewalList.date2
                date3.text=modelRenewalList.date3
                date4.text=modelRenewalList.date4
                date5.text=modelRenewalList.date5
                date6.text=modelRenewalList.date6
                amount1.setText(modelRenewalList.instalment1)
                amount2.setText(modelRenewalList.instalment2)
                amount3.setText(modelRenewalList.instalment3)
                amount4.setText(modelRenewalList.instalment4)
                amount5.setText(modelRenewalList.instalment5)
                amount6.setText(modelRenewalList.instalment6)

                // The view holder receives the shared stage list, the row's context and the lead
                // id as a string.
                viewHolder.StageData(stateList.element,viewHolder.itemView.context!!,modelRenewalList.id.toString())


                // Each date field is wrapped with ref and gets its own listener class, along with
                // this listener and the dialog's context.
                date1.setOnClickListener(DateFieldClickListener1(this,tempContext,ref(date1)))
                date2.setOnClickListener(DateFieldClickListener2(this,tempContext,ref(date2)))
                date3.setOnClickListener(DateFieldClickListener3(this,tempContext,ref(date3)))
                date4.setOnClickListener(DateFieldClickListener4(this,tempContext,ref(date4)))
                date5.setOnClickListener(DateFieldClickListener5(this,tempContext,ref(date5)))
                date6.setOnClickListener(DateFieldClickListener6(this,tempContext,ref(date6)))



                // The placeholder is appended before the adapter is built, so the sub stage
                // spinner shows at least this entry until sub stages load.
                subStageList.element.add("Select Sub Stage")
                subStageSpinner.adapter=ArrayAdapter<String>(tempContext,R.layout.item_spinner,R.id.spnTxtId,subStageList.element)
                val stateAdapter=ArrayAdapter(tempContext,R.layout.item_spinner,R.id.spnTxtId,stateList.element)

                stageSpinner.adapter=stateAdapter
                // The stage listener is attached before the preselection loop below, so the
                // selection made there can reach it.
                stageSpinner.onItemSelectedListener=StageSpinnerItemSelectedListener(viewHolder,stageSpinner,v.context,subStageList.element,subStageSpinner,modelRenewalList,subStagellChild1,subStagellChild2)

                // Preselect the lead's current stage and load its sub stages
                if(modelRenewalList.stage!="")
                {
                    // With stages ["A","B","C"] and stage "C", index 2 is selected and sub stages
                    // for "C" are requested with the saved subStage, so that entry can be
                    // preselected. If nothing matches, the default selection stays and no sub
                    // stage request is made.
                    for(i in 0..stateList.element.size-1){

                        Log.d("stageSpinner",stageSpinner.selectedItem.toString())
                         if(stateList.element[i]==modelRenewalList.stage.toString()){
                             stageSpinner.setSelection(i)
                             viewHolder.subStageData(v.context,stageSpinner.selectedItem.toString(),subStageList.element,subStageSpinner,modelRenewalList.id,modelRenewalList.subStage)
                         }

                     }


                }

                   // The sub stage listener gets both child layouts.
                   subStageSpinner.onItemSelectedListener=SubStageSpinnerItemSelectedListener(subStageSpinner, subStagellChild2,subStagellChild1 )
                    headerText.text="Change Stage for "+modelRenewalList.company_name.toString()
                    // Showing the dialog before attaching the button listeners still works,
                    // because clicks are only handled on the main thread after this method
                    // returns.
                    stageDialog.show()
                    closeDialog.setOnClickListener(CloseDialogClickListener(stageDialog))
                    btn_cancle.setOnClickListener(CloseDialogClickListener(stageDialog))
                     // The save listener receives every input widget plus this listener, so it can
                     // read the edited values and the lead model.
                     btn_save.setOnClickListener(RenewalStageClickListener(this,date1,amount1,stageSpinner,stageDialog,subStageSpinner,orderPrcsYesRadio,tempContext,date2,date3,date4,date5,date6, amount2,amount3,amount4,amount5,amount6,etPrice,orderPrcsNoRadio))



        }

    }

}
