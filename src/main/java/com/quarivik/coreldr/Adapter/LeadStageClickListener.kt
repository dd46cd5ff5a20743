/*
 * Opens a stage-update popup when a lead row is tapped, unless the lead's status blocks changes.
 * The click fills the popup from the ModelLeadListBD fields and asks the row's ViewHolder to load
 * stage and sub-stage data. It binds both spinners to the two shared Ref lists and wires listeners
 * for the dates, stage changes, closing and saving. Each listener gets this object plus the views
 * it needs, so the save step reads the popup's widgets rather than the model.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R

import kotlin.jvm.internal.Ref

/**
 * stateList and subStageList are wrapped in Ref.ObjectRef so this listener and the holder share
 * the same list objects; year, month and day are not read in onClick itself.
 */
class LeadStageClickListener(
    val holder: AdapterLeadListBD.ViewHolder,
    val modelLeadList: ModelLeadListBD,
    val stateList: Ref.ObjectRef<ArrayList<String>>,
    val year: Int,
    val month: Int,
    val day: Int,
    val subStageList: Ref.ObjectRef<ArrayList<String>>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Pending, Re-Submission Required and On-Hold must match exactly, while any status
        // containing Unqualified counts; in all these cases the tap does nothing.
        if (modelLeadList.statusTxt == "Pending" || modelLeadList.statusTxt == "Re-Submission Required" || modelLeadList.statusTxt == "On-Hold" || modelLeadList.statusTxt.contains(
                "Unqualified"
            )
        ) {

        } else {
            var context = v.context
            // A new Dialog is built on every tap, using the clicked view's context.
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.popup_stage_update)
            val window = dialog.window
            // If the dialog has no window, the resize is skipped and the popup keeps its default
            // size.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These unchecked casts throw if popup_stage_update lacks one of these ids or holds a
            // different view type there.
            val titleTxt = dialog.findViewById(R.id.txt) as TextView
            val stageSpinner = dialog.findViewById(R.id.stageSpinnerId) as Spinner
            var subStageSpinner =
                dialog.findViewById(R.id.subStagestageSpinnerId) as Spinner

            val cancleBtn = dialog.findViewById(R.id.cancleBtnId) as Button
            val closeDialog = dialog.findViewById(R.id.closeDialog) as ImageView
            val saveData = dialog.findViewById(R.id.saveBtnId) as Button

            val oPprice = dialog.findViewById(R.id.orderprice) as EditText
            val dateTxt1 = dialog.findViewById(R.id.dateTxt1) as TextView
            val dateTxt2 = dialog.findViewById(R.id.dateTxt2) as TextView
            val dateTxt3 = dialog.findViewById(R.id.dateTxt3) as TextView
            val dateTxt4 = dialog.findViewById(R.id.dateTxt4) as TextView
            val dateTxt5 = dialog.findViewById(R.id.dateTxt5) as TextView
            val dateTxt6 = dialog.findViewById(R.id.dateTxt6) as TextView

            val amountTxt1 = dialog.findViewById(R.id.amountTxt1) as EditText
            val amountTxt2 = dialog.findViewById(R.id.amountTxt2) as EditText
            val amountTxt3 = dialog.findViewById(R.id.amountTxt3) as EditText
            val amountTxt4 = dialog.findViewById(R.id.amountTxt4) as EditText
            val amountTxt5 = dialog.findViewById(R.id.amountTxt5) as EditText
            val amountTxt6 = dialog.findViewById(R.id.amountTxt6) as EditText
            val radioYes = dialog.findViewById(R.id.yesRadiooerderprocess) as RadioButton
            val radioNo = dialog.findViewById(R.id.noRadiooerderprocess) as RadioButton
            var linerSubChild2 = dialog.findViewById(R.id.llsubtagechild2) as LinearLayout
            var linerSubChild1 = dialog.findViewById(R.id.llsubtagechild1) as LinearLayout


            // Only the three listed spellings are matched, so a value like "yEs" or an empty
            // string leaves both radio buttons unchecked.
            if (modelLeadList.op_this_month == "Yes" || modelLeadList.op_this_month == "YES" || modelLeadList.op_this_month == "yes"
            ) {
                radioYes.isChecked = true


            }
            if (modelLeadList.op_this_month == "No" || modelLeadList.op_this_month == "NO" || modelLeadList.op_this_month == "no"
            ) {
                radioNo.isChecked = true
            }
            // The popup is prefilled from the model, so saving without edits sends back the stored
            // values.
            oPprice.setText(modelLeadList.order_price)
            dateTxt1.text = modelLeadList.date1
            dateTxt2.text = modelLeadList.date2
            dateTxt3.text = modelLeadList.date3
            dateTxt4.text = modelLeadList.date4
            dateTxt5.text = modelLeadList.date5
            dateTxt6.text = modelLeadList.date6
            amountTxt1.setText(modelLeadList.instalment1)
            amountTxt2.setText(modelLeadList.instalment2)
            amountTxt3.setText(modelLeadList.instalment3)
            amountTxt4.setText(modelLeadList.instalment4)
            amountTxt5.setText(modelLeadList.instalment5)
            amountTxt6.setText(modelLeadList.instalment6)
            // StageData is called on the shared stage list before the stage spinner's adapter is
            // bound to that same list below.
            holder.StageData(
                stateList.element, holder.itemView.context!!,
                modelLeadList.id.toString()
            )

            // Each date field gets its own listener class, which receives this object, the context
            // and a reference to that field.
            dateTxt1.setOnClickListener(DatePickerClickListener1(this, context, ref(dateTxt1)))
            dateTxt2.setOnClickListener(DatePickerClickListener2(this, context, ref(dateTxt2)))
            dateTxt3.setOnClickListener(DatePickerClickListener3(this, context, ref(dateTxt3)))
            dateTxt4.setOnClickListener(DatePickerClickListener4(this, context, ref(dateTxt4)))
            dateTxt5.setOnClickListener(DatePickerClickListener5(this, context, ref(dateTxt5)))
            dateTxt6.setOnClickListener(DatePickerClickListener6(this, context, ref(dateTxt6)))
            //subStage
            subStageList.element.add("Select Sub Stage")
            // The placeholder is added to the shared sub-stage list before the adapter is bound to
            // it.
            subStageSpinner.adapter =
                ArrayAdapter(
                    context,
                    R.layout.item_spinner,
                    R.id.spnTxtId,
                    subStageList.element
                )
            //stage
            stageSpinner.adapter =
                ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, stateList.element)
            // The listener is set before the preselection below, so it is in place when the
            // spinner reports that selection.
            stageSpinner.onItemSelectedListener =
                StageSelectedListener(
                    this,
                    ref(stageSpinner),
                    context,
                    ref(subStageSpinner),
                    ref(linerSubChild1),
                    ref(linerSubChild2)
                )
            // An empty stage skips matching and leaves the spinner on its first entry.
            if (modelLeadList.stageTxt != "") {
                for (i in 0..stateList.element.size - 1) {
                    // Logs the spinner's current item once per list entry, before the comparison.
                    Log.d("stageSpinner", stageSpinner.selectedItem.toString())
                    // Example: with stateList ["A","B"] and stageTxt "B", index 1 is selected and
                    // subStageData is loaded for "B". With duplicate entries, each match reselects
                    // and reloads, so the last one wins. With no match, no sub-stage load happens
                    // here.
                    if (stateList.element[i] == modelLeadList.stageTxt.toString()) {

                        stageSpinner.setSelection(i)
                        holder.subStageData(
                            context,
                            stageSpinner.selectedItem.toString(),
                            subStageList.element,
                            subStageSpinner,
                            modelLeadList.id,
                            modelLeadList.subStage
                        )
                    }
                }
            }
            //stageSpinnerSubStages
            subStageSpinner.onItemSelectedListener =
                SubStageSelectedListener(ref(subStageSpinner), ref(linerSubChild2), ref(linerSubChild1))

            // The company name is shown in the popup title.
            titleTxt.text = "Change Stage for " + modelLeadList.companyName.toString()

            // The close and save listeners are attached after show on the same thread, before any
            // user tap can reach them.
            dialog.show()
            closeDialog.setOnClickListener(CloseDialogClickListener(dialog))
            cancleBtn.setOnClickListener(CloseDialogClickListener(dialog))

            // Save receives every input view and the dialog, so it reads the current widget values
            // at tap time.
            saveData.setOnClickListener(
                SaveClickListener(
                    this,
                    ref(dateTxt1),
                    ref(amountTxt1),
                    ref(stageSpinner),
                    dialog,
                    ref(subStageSpinner),
                    ref(radioYes),
                    context,
                    ref(dateTxt2),
                    ref(dateTxt3),
                    ref(dateTxt4),
                    ref(dateTxt5),
                    ref(dateTxt6),
                    ref(amountTxt2),
                    ref(amountTxt3),
                    ref(amountTxt4),
                    ref(amountTxt5),
                    ref(amountTxt6),
                    ref(oPprice),
                    ref(radioNo)
                )
            )
        }
    }

}
