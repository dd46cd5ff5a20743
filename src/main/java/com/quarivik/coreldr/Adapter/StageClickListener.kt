/*
 * Opens a stage-editing popup for one renewal row when it is clicked, unless the row's status is
 * "Pending" or "Re-Submission Required". onClick inflates the dialog and copies the row's op flag,
 * order price, six dates and six instalments into the popup's widgets. It then fills the stage
 * spinner from the shared stateList and preselects the saved stage, which also has the holder load
 * the matching sub-stages. The date fields, both spinners and the close and save buttons each get
 * their own listener, and the save listener receives every input view. The stage and sub-stage
 * lists sit in Ref.ObjectRef holders shared with the caller, and their element must be non-null
 * when a click arrives.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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

import com.quarivik.coreldr.Model.ModelRenewalSearchList
import com.quarivik.coreldr.R

import kotlin.jvm.internal.Ref

/**
 * The adapter builds one of these per row; it passes itself as the first argument to the date,
 * stage and save listeners it creates.
 */
class StageClickListener(
    val holder: AdapterRenewalSearchList.ViewHolder,
    val modelRenewalList: ModelRenewalSearchList,
    val stateList: Ref.ObjectRef<ArrayList<String>>,
    val year: Int,
    val month: Int,
    val day: Int,
    val subStageList: Ref.ObjectRef<ArrayList<String>>
) : View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // Any status other than these two opens the editor: for example, "Approved" shows the
        // popup, while "Pending" ignores the click.
        if (!(modelRenewalList.status == "Pending" || modelRenewalList.status == "Re-Submission Required")) {
            val context = view.context
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.popup_stage_update)
            val window = dialog.window
            // Makes the dialog span the full screen width with its height fitted to the content;
            // the window is assumed to be non-null here.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val titlereplace = dialog.findViewById<TextView>(R.id.statusText)
            val spinner: Spinner =
                dialog.findViewById(R.id.stageSpinnerId)
            val subStageSpinner: Spinner = dialog.findViewById(R.id.subStagestageSpinnerId)
            val closeBtn: Button = dialog.findViewById(R.id.cancleBtnId)
            val closeDig: ImageView = dialog.findViewById(R.id.closeDialog)
            val saveBtn: Button =
                dialog.findViewById(R.id.saveBtnId)


            val orderPriceEdt: EditText = dialog.findViewById(R.id.orderprice)
            val dateTxt1: TextView = dialog.findViewById(R.id.dateTxt1)
            val dateTxt2: TextView = dialog.findViewById(R.id.dateTxt2)
            val dateTxt3: TextView = dialog.findViewById(R.id.dateTxt3)
            val dateTxt4: TextView = dialog.findViewById(R.id.dateTxt4)
            val dateTxt5: TextView = dialog.findViewById(R.id.dateTxt5)
            val dateTxt6: TextView = dialog.findViewById(R.id.dateTxt6)

            val amountTxt1: EditText = dialog.findViewById(R.id.amountTxt1)
            val amountTxt2: EditText = dialog.findViewById(R.id.amountTxt2)
            val amountTxt3: EditText = dialog.findViewById(R.id.amountTxt3)
            val amountTxt4: EditText = dialog.findViewById(R.id.amountTxt4)
            val amountTxt5: EditText = dialog.findViewById(R.id.amountTxt5)
            val amountTxt6: EditText = dialog.findViewById(R.id.amountTxt6)
            val yesRadiooerderprocess: RadioButton = dialog.findViewById(R.id.yesRadiooerderprocess)


            val noRadiooerderprocess: RadioButton = dialog.findViewById(R.id.noRadiooerderprocess)
            val llsubChild: LinearLayout = dialog.findViewById(R.id.llsubtagechild2)
            val lldatechild: LinearLayout = dialog.findViewById(R.id.llsubtagechild1)

            // Only the exact casings "Yes", "YES" and "yes" count; a value that matches neither
            // this block nor the "No" block below leaves both radios unchecked.
            if (modelRenewalList.op_this_month == "Yes" || modelRenewalList.op_this_month == "YES" || modelRenewalList.op_this_month == "yes") {
                yesRadiooerderprocess.setChecked(true)
            }

            if (modelRenewalList.op_this_month == "No" || modelRenewalList.op_this_month == "NO" || modelRenewalList.op_this_month == "no") {
                 noRadiooerderprocess.setChecked(true)
            }

            orderPriceEdt.setText(modelRenewalList.order_price)
            dateTxt1.setText(modelRenewalList.date1)
            dateTxt2.setText(modelRenewalList.date2)
            dateTxt3.setText(modelRenewalList.date3)
            dateTxt4.setText(modelRenewalList.date4)
            dateTxt5.setText(modelRenewalList.date5)
            dateTxt6.setText(modelRenewalList.date6)

            amountTxt1.setText(modelRenewalList.instalment1)
            amountTxt2.setText(modelRenewalList.instalment2)
            amountTxt3.setText(modelRenewalList.instalment3)
            amountTxt4.setText(modelRenewalList.instalment4)
            amountTxt5.setText(modelRenewalList.instalment5)
            amountTxt6.setText(modelRenewalList.instalment6)

            // Hands the shared stage list, the row's context and its id to the holder before that
            // list is bound to the stage spinner below.
            holder.StageData(
                stateList.element!!,
                holder.itemView.context,
                modelRenewalList.id.toString()
            )



            // Dates 1 to 3 use DatePickerClickListener, while dates 4 to 6 use numbered listeners;
            // each one receives a reference to its own date view.
            dateTxt1.setOnClickListener(
                DatePickerClickListener(
                    this,
                    context,
                    ref(dateTxt1)
                )
            )
            dateTxt2.setOnClickListener(
                DatePickerClickListener(
                    this,
                    context,
                    ref(dateTxt2)
                )
            )
            dateTxt3.setOnClickListener(
                DatePickerClickListener(
                    this,
                    context,
                    ref(dateTxt3)
                )
            )
            dateTxt4.setOnClickListener(
                RenewalDateClickListener4(
                    this,
                    context,
                    ref(dateTxt4)
                )
            )
            dateTxt5.setOnClickListener(
                RenewalDateClickListener5(
                    this,
                    context,
                    ref(dateTxt5)
                )
            )
            dateTxt6.setOnClickListener(
                RenewalDateClickListener6(
                    this,
                    context,
                    ref(dateTxt6)
                )
            )

            // Appends a placeholder entry to the shared sub-stage list; the ArrayAdapter below
            // wraps that same list object rather than a copy of it.
            subStageList.element!!.add("Select Sub Stage")
            subStageSpinner.adapter = ArrayAdapter(
                context,
                R.layout.item_spinner, R.id.spnTxtId,
                subStageList.element!!
            )
            spinner.adapter = ArrayAdapter(
                context,
                R.layout.item_spinner, R.id.spnTxtId,
                stateList.element!!
            )

            // On a stage change, this listener receives both spinners and the popup's two child
            // layouts.
            spinner.onItemSelectedListener = RenewalStageSpinnerListener(
                this, ref(spinner), context,
                ref(subStageSpinner), ref(lldatechild), ref(llsubChild)
            )

            // Preselects the saved stage by scanning stateList for an exactly equal string. With
            // ["Select Stage", "Renewed", "Lost"] and stage "Lost", i = 2 is selected and the
            // sub-stages for "Lost" are loaded. An empty stage skips the scan and leaves the
            // spinner on position 0.
            if (modelRenewalList.stage != "") {
                val list_size = stateList.element!!.size - 1
                for (i in 0..list_size) {
                    // Logs the spinner's current item on each pass, so passes before a match show
                    // the previous selection.
                    Log.d("stageSpinner", spinner.selectedItem.toString())
                    if (stateList.element!![i] == modelRenewalList.stage.toString()) {
                        spinner.setSelection(i)
                        // After setSelection(i), selectedItem is the stage string just matched, so
                        // the sub-stage load uses that name together with the row's saved
                        // subStage.
                        holder.subStageData(
                            context,
                            spinner.selectedItem.toString(),
                            subStageList.element!!,
                            subStageSpinner,
                            modelRenewalList.id,
                            modelRenewalList.subStage
                        )
                    }
                    if (i == list_size) {
                        break
                    }
                }
            }


            subStageSpinner.onItemSelectedListener = RenewalSubStageSpinnerListener(
                ref(subStageSpinner),
                ref(llsubChild),
                ref(lldatechild)
            )


            titlereplace.text = "Change Stage for ${modelRenewalList.company_name}"
            dialog.show()
            // The close icon and the cancel button share one listener type built on this dialog.
            closeDig.setOnClickListener(CloseDialogClickListener(dialog))
            closeBtn.setOnClickListener(CloseDialogClickListener(dialog))
            // The save listener gets references to the input views rather than their current text,
            // and it gets both radio buttons so it can tell yes, no and neither apart.
            saveBtn.setOnClickListener(
                SaveStageListener(
                    this, ref(spinner), dialog,
                    ref(subStageSpinner), ref(yesRadiooerderprocess), context, ref(dateTxt1), ref(dateTxt2), ref(dateTxt3),
                    ref(dateTxt4), ref(dateTxt5), ref(dateTxt6), ref(amountTxt1), ref(amountTxt2), ref(amountTxt3), ref(amountTxt4),
                    ref(amountTxt5),
                    ref(amountTxt6), ref(orderPriceEdt), ref(noRadiooerderprocess)
                )
            )
        }
    }
}
