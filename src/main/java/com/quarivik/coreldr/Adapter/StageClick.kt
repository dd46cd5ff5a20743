/*
 * Opens the stage-update dialog for one lead row when the stage is tapped and the lead's status
 * allows it. The handler inflates the popup and fills the radio buttons, order price, six dates
 * and six instalments from the ModelLeadList. It then attaches a picker listener to each date
 * field, and each of these listeners receives this object. The stage and sub-stage spinners are
 * built over list holders that are shared by reference with the view holder. The save listener
 * receives every input view rather than their values, so it reads the form only when Save is
 * tapped.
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

import kotlin.jvm.internal.Ref

/**
 * The two list holders are Ref.ObjectRef wrappers, so every listener handed them works on the same
 * list instances. year, month and day are exposed as public values.
 */
class StageClick(val holder: AdapterLeadListSearchReport.ViewHolder, val modelLeadList: ModelLeadList, private val stateList: Ref.ObjectRef<ArrayList<String>>, val year: Int, val month: Int, val day: Int, private val subStageList: Ref.ObjectRef<ArrayList<String>>) :  View.OnClickListener {
   override fun onClick(v: View?) {
       // The stage can only be changed once the lead has left these statuses
       if (modelLeadList.statusTxt != "Pending" && modelLeadList.statusTxt != "Re-Submission Required" && modelLeadList.statusTxt != "On-Hold" && !modelLeadList.statusTxt.contains("Unqualified")) {
           // v is asserted non-null. The dialog, adapters and date listeners use the clicked
           // view's context, while StageData below uses the row item's context.
           val context = v!!.context
           val dialog = Dialog(context)
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
           dialog.setContentView(R.layout.popup_stage_update)

           dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

           val heading = dialog.findViewById(R.id.heading) as TextView
           var stageSpinner = dialog.findViewById(R.id.stageSpinnerId) as Spinner
           var subStageSpinner = dialog.findViewById(R.id.subStagestageSpinnerId) as Spinner
           var cancleBtn = dialog.findViewById(R.id.cancleBtnId) as Button
           var closeImage = dialog.findViewById(R.id.closeDialog) as ImageView
           var saveBtn = dialog.findViewById(R.id.saveBtnId) as Button
           var etOrderPrice = dialog.findViewById(R.id.orderprice) as EditText

           var tvDate1 = dialog.findViewById(R.id.dateTxt1) as TextView
           var tvDate2 = dialog.findViewById(R.id.dateTxt2) as TextView
           var tvDate3 = dialog.findViewById(R.id.dateTxt3) as TextView
           var tvDate4 = dialog.findViewById(R.id.dateTxt4) as TextView
           var tvDate5 = dialog.findViewById(R.id.dateTxt5) as TextView
           var tvDate6 = dialog.findViewById(R.id.dateTxt6) as TextView
           var etInstalment1 = dialog.findViewById(R.id.amountTxt1) as EditText
           var etInstalment2 = dialog.findViewById(R.id.amountTxt2) as EditText
           var etInstalment3 = dialog.findViewById(R.id.amountTxt3) as EditText
           var etInstalment4 = dialog.findViewById(R.id.amountTxt4) as EditText
           var etInstalment5 = dialog.findViewById(R.id.amountTxt5) as EditText
           var etInstalment6 = dialog.findViewById(R.id.amountTxt6) as EditText
           var yesRadio = dialog.findViewById(R.id.yesRadiooerderprocess) as RadioButton
           var noRadio = dialog.findViewById(R.id.noRadiooerderprocess) as RadioButton
           var llsubtagechild2 = dialog.findViewById(R.id.llsubtagechild2) as LinearLayout
           var llsubtagechild1 = dialog.findViewById(R.id.llsubtagechild1) as LinearLayout

           // Only Yes, YES and yes check the yes button, and only No, NO and no check the no
           // button. Any other value, including an empty one, leaves both buttons as the layout
           // defines them.
           if (modelLeadList.op_this_month == "Yes" || modelLeadList.op_this_month == "YES" || modelLeadList.op_this_month == "yes") {
               yesRadio.isChecked = true
           }

           if (modelLeadList.op_this_month == "No" || modelLeadList.op_this_month == "NO" || modelLeadList.op_this_month == "no") {
               noRadio.isChecked = true
           }

           etOrderPrice.setText(modelLeadList.order_price)
           tvDate1.text = modelLeadList.date1
           tvDate2.text = modelLeadList.date2
           tvDate3.text = modelLeadList.date3
           tvDate4.text = modelLeadList.date4
           tvDate5.text = modelLeadList.date5
           tvDate6.text = modelLeadList.date6
           etInstalment1.setText(modelLeadList.instalment1)
           etInstalment2.setText(modelLeadList.instalment2)
           etInstalment3.setText(modelLeadList.instalment3)
           etInstalment4.setText(modelLeadList.instalment4)
           etInstalment5.setText(modelLeadList.instalment5)
           etInstalment6.setText(modelLeadList.instalment6)
           // Passes the shared stage list and the lead id to the holder before the stage adapter
           // below wraps that same list object.
           holder.StageData(stateList.element, holder.itemView.context!!, modelLeadList.id.toString())
           tvDate1.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate1))
           tvDate2.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate2))
           tvDate3.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate3))
           tvDate4.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate4))
           tvDate5.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate5))
           tvDate6.setOnClickListener(BindItemsDatePickerClickListener(this, context, tvDate6))

           // The placeholder is appended to the shared sub-stage list on every opening of the
           // dialog. The adapter is then built over that list object, not over a copy.
           subStageList.element.add("Select Sub Stage")
           subStageSpinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, subStageList.element)
           stageSpinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, stateList.element)
           // This listener is already attached when the loop below calls setSelection.
           stageSpinner.onItemSelectedListener = StageItemSelectedListener(holder, ref(stageSpinner), context, ref(subStageSpinner), ref(llsubtagechild1), ref(llsubtagechild2), subStageList, modelLeadList)
           // Preselect the lead's current stage and load its sub stages
           if (modelLeadList.stageTxt != "") {
               // The loop does not stop at a match, and the comparison is exact. If the stage text
               // appears twice, the last match stays selected. If it never matches, the spinner
               // keeps its first entry.
               for (i in 0..stateList.element.size - 1) {
                   Log.d("stageSpinner", stageSpinner.selectedItem.toString())
                   if (stateList.element[i] == modelLeadList.stageTxt.toString()) {
                       stageSpinner.setSelection(i)

                       // Reads the stage back from the spinner right after setSelection. It passes
                       // the lead id and the saved sub stage along with the sub-stage spinner.
                       holder.subStageData(context, stageSpinner.selectedItem.toString(), subStageList.element, subStageSpinner, modelLeadList.id, modelLeadList.subStage)
                   }
               }
           }

           // The sub-stage listener is attached only after the preselection loop.
           subStageSpinner.onItemSelectedListener = SubStageItemSelectedListener(ref(subStageSpinner), ref(llsubtagechild2), ref(llsubtagechild1))

           heading.text = "Change Stage for " + modelLeadList.companyName.toString()
           dialog.show()

           // Close and cancel are wired after show(), which is enough because they act only on
           // later taps.
           closeImage.setOnClickListener(CloseDialogClickListener(dialog))
           cancleBtn.setOnClickListener(CloseDialogClickListener(dialog))

           // Save receives this object, the context and every field view, including both radio
           // buttons.
           saveBtn.setOnClickListener(SearchReportClickListener(this, tvDate1, etInstalment1, stageSpinner, dialog, subStageSpinner, yesRadio, context, tvDate2, tvDate3, tvDate4, tvDate5, tvDate6, etInstalment2, etInstalment3, etInstalment4, etInstalment5, etInstalment6, etOrderPrice, noRadio))

       }
   }
}
