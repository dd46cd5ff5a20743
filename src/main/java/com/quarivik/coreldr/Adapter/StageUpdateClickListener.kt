/*
 * Opens a stage-update dialog for one lead row when the row is clicked. It fills the dialog's
 * fields from the lead's model, then binds the stage and sub-stage spinners. If the lead already
 * has a stage, that stage is preselected and the view holder is asked to load its sub stages. Each
 * date field, spinner and button gets its own listener. This instance and wrapped references to
 * the views are handed to those listeners, so the save handler can read the edited values later.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

class StageUpdateClickListener(
    val viewHolder: AdapterLeadList.ViewHolder,
    val modelLeadList: ModelLeadList,
    val stateList: ArrayList<String>,
    val year: Int,
    val month: Int,
    val day: Int,
    val subStageList: ArrayList<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Leads that are Pending, Re-Submission Required or On-Hold, or whose status contains
        // "Unqualified", get no dialog, so the click does nothing for them.
        if (modelLeadList.statusTxt.toString() != "Pending" &&
            modelLeadList.statusTxt.toString() != "Re-Submission Required" &&
            modelLeadList.statusTxt.toString() != "On-Hold" &&
            !modelLeadList.statusTxt.toString().contains("Unqualified")) {
            // Throws if the framework delivers a null view.
            val context = v!!.context
            var dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.popup_stage_update)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val txtMsg: TextView = dialog.findViewById(R.id.txtMsg) as TextView
            val stageSpinner: Spinner = dialog.findViewById(R.id.stageSpinnerId) as Spinner
            val subStagestageSpinner: Spinner = dialog.findViewById(R.id.subStagestageSpinnerId) as Spinner
            val cancelLeadBtn: Button = dialog.findViewById(R.id.cancleBtnId) as Button
            val closeDialog: ImageView = dialog.findViewById(R.id.closeDialog) as ImageView
            val saveLeadBtn: Button = dialog.findViewById(R.id.saveBtnId) as Button
            val orderPrice: EditText = dialog.findViewById(R.id.orderprice) as EditText
            val dateTxt1: TextView = dialog.findViewById(R.id.dateTxt1) as TextView
            val dateTxt2: TextView = dialog.findViewById(R.id.dateTxt2) as TextView
            val dateTxt3: TextView = dialog.findViewById(R.id.dateTxt3) as TextView
            val dateTxt4: TextView = dialog.findViewById(R.id.dateTxt4) as TextView
            val dateTxt5: TextView = dialog.findViewById(R.id.dateTxt5) as TextView
            val dateTxt6: TextView = dialog.findViewById(R.id.dateTxt6) as TextView
            val amountTxt1: EditText = dialog.findViewById(R.id.amountTxt1) as EditText
            val amountTxt2: EditText = dialog.findViewById(R.id.amountTxt2) as EditText
            val amountTxt3: EditText = dialog.findViewById(R.id.amountTxt3) as EditText
            val amountTxt4: EditText = dialog.findViewById(R.id.amountTxt4) as EditText
            val amountTxt5: EditText = dialog.findViewById(R.id.amountTxt5) as EditText
            val amountTxt6: EditText = dialog.findViewById(R.id.amountTxt6) as EditText

            val yesRadioId: RadioButton = dialog.findViewById(R.id.yesRadiooerderprocess) as RadioButton
            val noRadioId: RadioButton = dialog.findViewById(R.id.noRadiooerderprocess) as RadioButton
            val llSubTageChild2:LinearLayout=dialog.findViewById(R.id.llsubtagechild2) as LinearLayout
            val llSubTageChild:LinearLayout=dialog.findViewById(R.id.llsubtagechild1) as LinearLayout
            // Only these three spellings count. A value like "yEs" or an empty string leaves both
            // radios unchecked.
            if (modelLeadList.op_this_month.toString() == "Yes" ||
                modelLeadList.op_this_month.toString() == "YES" ||
                modelLeadList.op_this_month.toString() == "yes"
            ) {
                yesRadioId.isChecked = true
            }
            if (modelLeadList.op_this_month.toString() == "No" ||
                modelLeadList.op_this_month.toString() == "NO" ||
                modelLeadList.op_this_month.toString() == "no"
            ) {
                noRadioId.isChecked = true
            }

            orderPrice.setText(modelLeadList.order_price);

            dateTxt1.setText(modelLeadList.date1);
            dateTxt2.setText(modelLeadList.date2);
            dateTxt3.setText(modelLeadList.date3);
            dateTxt4.setText(modelLeadList.date4);
            dateTxt5.setText(modelLeadList.date5);
            dateTxt6.setText(modelLeadList.date6);

            amountTxt1.setText(modelLeadList.instalment1);
            amountTxt2.setText(modelLeadList.instalment2);
            amountTxt3.setText(modelLeadList.instalment3);
            amountTxt4.setText(modelLeadList.instalment4);
            amountTxt5.setText(modelLeadList.instalment5);
            amountTxt6.setText(modelLeadList.instalment6);

            // Runs before stateList is bound to the stage spinner's adapter below.
            viewHolder.StageData(stateList, viewHolder.itemView.context!!, modelLeadList.id.toString())
            dateTxt1.setOnClickListener(DatePickClickListener(this, context, dateTxt1))
            // Dates 2 to 6 pass their views through ref, while date 1 passes its TextView directly
            // to a different listener class.
            dateTxt2.setOnClickListener(StageDateClick2(this, context, ref(dateTxt2)))
            dateTxt3.setOnClickListener(StageDateClick3(this, context, ref(dateTxt3)))
            dateTxt4.setOnClickListener(StageDateClick4(this, context, ref(dateTxt4)))
            dateTxt5.setOnClickListener(StageDateClick5(this, context, ref(dateTxt5)))
            dateTxt6.setOnClickListener(StageDateClick6(this, context, ref(dateTxt6)))


            // subStageList is the constructor's list, so this entry stays in it after the dialog
            // closes and is still there on the next click.
            subStageList.add("Select Sub Stage")
            val adapter: ArrayAdapter<String> =
                ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, subStageList)
            subStagestageSpinner.adapter = adapter

            val adapter2: ArrayAdapter<String> =
                ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, stateList)
            stageSpinner.adapter = adapter2

            // This listener is attached before the preselection loop below, so the selection it
            // makes is made with the listener in place.
            stageSpinner.onItemSelectedListener = StageSpinnerSelected(
                this@StageUpdateClickListener,
            ref(stageSpinner), context, ref(subStagestageSpinner),ref(llSubTageChild),ref(llSubTageChild2))

            // Preselect the lead's current stage and load its sub stages
            if (modelLeadList.stageTxt.toString() != "") {
                // Walks every stage looking for the lead's current one. For example, with
                // stateList ["A","B"] and stageTxt "B", index 1 is selected and sub stages load
                // for "B". If a name appears twice, each match selects it again and loads again,
                // so the last match wins.
                for (i in 0..stateList.size - 1) {
                    // Logs the selection as it stands before this iteration's setSelection.
                    Log.d("stageSpinner",""+stageSpinner.selectedItem.toString());
                    if (stateList[i] == modelLeadList.stageTxt.toString()) {
                        stageSpinner.setSelection(i);
                        // After setSelection(i), selectedItem is stateList[i]. The lead's stored
                        // sub stage goes along with it so it can be matched once the list loads.
                        viewHolder.subStageData(
                            context,
                            stageSpinner.selectedItem.toString(),
                            subStageList,
                            subStagestageSpinner,
                            modelLeadList.id,
                            modelLeadList.subStage,
                        )
                    }
                }
            }

            // The sub-stage listener is attached only after preselection, unlike the stage
            // spinner's.
            subStagestageSpinner.onItemSelectedListener= SubStageSpinnerSelected(ref(subStagestageSpinner),ref(llSubTageChild2),ref(llSubTageChild))

            // A null companyName becomes the text "null".
            txtMsg.text = "Change Stage for " + modelLeadList.companyName.toString()
            dialog.show()
            // The close icon and the cancel button each get their own instance of the same
            // listener class, both built on this dialog.
            closeDialog.setOnClickListener(
                DialogCancelClickListener(dialog)
            )
            cancelLeadBtn.setOnClickListener(
                DialogCancelClickListener(dialog)
            )
            // Gets every editable field (six dates, six amounts, order price, both radios and both
            // spinners) plus the dialog, so it can gather the values when Save is tapped.
            saveLeadBtn.setOnClickListener(
            SaveStageClick(this,ref(dateTxt1),ref(amountTxt1),ref(stageSpinner),dialog,ref(subStagestageSpinner),ref(yesRadioId),context,ref(dateTxt2),ref(dateTxt3),ref(dateTxt4),ref(dateTxt5),ref(dateTxt6),ref(amountTxt2),ref(amountTxt3),ref(amountTxt4),ref(amountTxt5),ref(amountTxt6),ref(orderPrice),ref(noRadioId))
        )
        }
    }
}
