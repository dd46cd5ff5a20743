/*
 * Handles a tap on an education lead row by opening a stage-change dialog prefilled from the
 * lead's ModelEducation. The stage spinner decides which sub-stage area is visible. Picking
 * "Education Loan" asks the row's ViewHolder to load sub-stages into the sub-stage spinner through
 * subStageData. The sub-stage spinner then toggles between two child layouts. Saving passes every
 * field to the ViewHolder's updateStageSpinner and closes the dialog, while the stage and
 * sub-stage lists come in through Ref holders, so their contents at click time are what the
 * spinners show.
 */
package com.quarivik.coreldr.Adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.quarivik.coreldr.Model.ModelEducation
import com.quarivik.coreldr.R

import kotlin.jvm.internal.Ref

/**
 * year, month and day only seed each date picker's starting date, while subStageList and stageList
 * are dereferenced on every click, so changing their elements between clicks changes what the next
 * dialog lists.
 */
class  EducationLeadStageClickListener(
        val holder: AdapterEducationLead.ViewHolder,
        val modelEducation: ModelEducation,
        val year: Int,
        val month: Int,
        val day: Int,
        val subStageList: Ref.ObjectRef<ArrayList<String>>,
        private val stageList: Ref.ObjectRef<ArrayList<String>>)
    : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // Leads in these states cannot have their stage changed
        if (modelEducation.status == "Pending" || modelEducation.status == "Re-Submission Required"
                || modelEducation.status == "On-Hold" || modelEducation.status.contains("Unqualified")) {

        } else {
            val context = clickedView.context
            val dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.popup_stage_update)
            val windows = dialog.window
            windows!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            var movetoprofile = dialog.findViewById(R.id.movetopopoutheadingTxtId) as TextView
            val stageSpinner = dialog.findViewById(R.id.stageSpinnerId) as Spinner
            val subStagestageSpinner = dialog.findViewById(R.id.subStagestageSpinnerId) as Spinner
            val cancleBtn = dialog.findViewById(R.id.cancleBtnId) as Button
            var closedialog = dialog.findViewById(R.id.closeDialog) as ImageView
            var saveBtn = dialog.findViewById(R.id.saveBtnId) as Button
            var orderPriceEdt = dialog.findViewById(R.id.orderprice) as EditText

            var date1Txt = dialog.findViewById(R.id.dateTxt1) as TextView
            var date2Txt = dialog.findViewById(R.id.dateTxt2) as TextView
            var date3Txt = dialog.findViewById(R.id.dateTxt3) as TextView
            var date4Txt = dialog.findViewById(R.id.dateTxt4) as TextView
            var date5Txt = dialog.findViewById(R.id.dateTxt5) as TextView
            var date6Txt = dialog.findViewById(R.id.dateTxt6) as TextView

            val amountEd1 = dialog.findViewById(R.id.amountTxt1) as EditText
            val amountEd2 = dialog.findViewById(R.id.amountTxt2) as EditText
            val amountEd3 = dialog.findViewById(R.id.amountTxt3) as EditText
            val amountEd4 = dialog.findViewById(R.id.amountTxt4) as EditText
            val amountEd5 = dialog.findViewById(R.id.amountTxt5) as EditText
            val amountEd6 = dialog.findViewById(R.id.amountTxt6) as EditText
            val yesRadio = dialog.findViewById(R.id.yesRadiooerderprocess) as RadioButton
            val noRadio = dialog.findViewById(R.id.noRadiooerderprocess) as RadioButton
            val llsubtagechild2 = dialog.findViewById(R.id.llsubtagechild2) as LinearLayout
            val llsubtagechild1 = dialog.findViewById(R.id.llsubtagechild1) as LinearLayout

            // Every field is prefilled from the model, so saving without edits sends the stored
            // values back; the date fields are TextViews that change only through the pickers.
            orderPriceEdt.setText(modelEducation.order_price)
            date1Txt.text = modelEducation.date1
            date2Txt.text = modelEducation.date2
            date3Txt.text = modelEducation.date3
            date4Txt.text = modelEducation.date4
            date5Txt.text = modelEducation.date5
            date6Txt.text = modelEducation.date6
            amountEd1.setText(modelEducation.instalment1)
            amountEd2.setText(modelEducation.instalment2)
            amountEd3.setText(modelEducation.instalment3)
            amountEd4.setText(modelEducation.instalment4)
            amountEd5.setText(modelEducation.instalment5)
            amountEd6.setText(modelEducation.instalment6)
            // Only these three casings check a radio; any other value, empty included, leaves both
            // unchecked, and save then sends an empty op value.
            if (modelEducation.op_this_month == "Yes" || modelEducation.op_this_month == "YES" || modelEducation.op_this_month == "yes") {
                yesRadio.isChecked = true
            }
            if (modelEducation.op_this_month == "No" || modelEducation.op_this_month == "NO" || modelEducation.op_this_month == "no") {
                noRadio.isChecked = true
            }
            date1Txt.setOnClickListener {
                // The inner lambda's year parameter shadows the class field, so the text gets the
                // picked year while the constructor arguments year, month and day still come from
                // the fields. Month is zero-based: picking 5 March 2024 gives monthOfYear 2, so
                // the text becomes formatDate("5") + "-" + formatDate("3") + "-2024", in
                // day-month-year order.
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date1Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            // Same picker pattern for each remaining date, each writing only into its own text
            // view.
            date2Txt.setOnClickListener {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date2Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            date3Txt.setOnClickListener {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date3Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            date4Txt.setOnClickListener {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date4Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            date5Txt.setOnClickListener {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date5Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            date6Txt.setOnClickListener {
                DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> date6Txt!!.text = com.quarivik.coreldr.ApiList.ApiList.formatDate(dayOfMonth.toString()) + "-" + com.quarivik.coreldr.ApiList.ApiList.formatDate((monthOfYear + 1).toString()) + "-" + year }, year, month, day).show()

            }
            // add appends the placeholder last, and only when it is absent, so repeated clicks
            // don't duplicate it; for a list of ["A","B"] the spinner shows ["A","B","Select Sub
            // Stage"]. The adapter is backed by this same list object.
            subStageList.element.let { subStage ->
                if (!subStage.contains("Select Sub Stage")) {
                    subStage.add("Select Sub Stage")
                }
                subStagestageSpinner.adapter = ArrayAdapter<String>(context,
                        R.layout.item_spinner, R.id.spnTxtId, subStage)
            }
            stageList!!.element.let {
                stageSpinner.adapter = ArrayAdapter<String>(context,
                        R.layout.item_spinner, R.id.spnTxtId, it)
            }

            // Only "Education Loan" requests sub-stages and shows the first child layout, leaving
            // the second untouched; any other stage hides both.
            stageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, l: Long) {
                    if (stageSpinner.selectedItem.toString() == "Education Loan") {
                        holder.subStageData(context, stageSpinner.selectedItem.toString(), subStageList.element, subStagestageSpinner, modelEducation.leadsId, modelEducation.subStage)
                        llsubtagechild1.visibility = View.VISIBLE
                    } else {
                        llsubtagechild2.visibility = View.GONE
                        llsubtagechild1.visibility = View.GONE
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>) {
                }
            }
            // Preselects the saved stage by exact string match; an empty stage skips this, leaving
            // the spinner at index 0. Each match also requests sub-stages for the selected stage
            // with the saved sub-stage to preselect, whatever that stage is, so a stage listed
            // twice triggers the request twice.
            if (modelEducation.stage != ""){
                for (i in 0..stageList.element.size - 1) {
                    Log.d("stageSpinner", stageSpinner!!.selectedItem.toString())
                    if (stageList.element[i] == modelEducation.stage.toString()) {
                        stageSpinner!!.setSelection(i)
                        holder.subStageData(context, stageSpinner.selectedItem.toString(), subStageList.element, subStagestageSpinner, modelEducation.leadsId, modelEducation.subStage)
                    }
                }
            }

            // The placeholder hides both child layouts, "On-Hold" shows only the second and any
            // other sub-stage shows only the first, so at most one is visible after each pick.
            subStagestageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, l: Long) {
                    if (subStagestageSpinner.selectedItem.toString() == "Select Sub Stage") {
                        llsubtagechild2.visibility = View.GONE
                        llsubtagechild1.visibility = View.GONE
                    } else if (subStagestageSpinner.selectedItem.toString() == "On-Hold") {
                        llsubtagechild1.visibility = View.GONE
                        llsubtagechild2.visibility = View.VISIBLE
                    } else {
                        llsubtagechild2.visibility = View.GONE
                        llsubtagechild1.visibility = View.VISIBLE
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>) {
                }
            }


            var subed = modelEducation!!.company_name.toString()
            movetoprofile.text = "Change Stage for $subed"
            dialog!!.show()
            closedialog!!.setOnClickListener { view: View ->
                dialog!!.dismiss()
            }

            // Each spinner's selected item is sent as text, so an unchosen sub-stage goes out as
            // the placeholder text; the op flag is "Yes" if the yes radio is checked, else "No" if
            // the no radio is, else empty.
            saveBtn.setOnClickListener { view: View ->
                holder.updateStageSpinner(modelEducation.leadsId, stageSpinner.selectedItem.toString(), context,
                        subStagestageSpinner.selectedItem.toString(),
                        date1Txt.text.toString(), date2Txt.text.toString(), date3Txt.text.toString(),
                        date4Txt.text.toString(), date5Txt.text.toString(), date6Txt.text.toString(),
                        amountEd1.text.toString(), amountEd2.text.toString(), amountEd3.text.toString(),
                        amountEd4.text.toString(), amountEd5.text.toString(), amountEd6.text.toString(),
                        orderPriceEdt.text.toString(),
                        if (yesRadio.isChecked) "Yes" else if (noRadio.isChecked) "No" else "")
                // The dialog closes as soon as the update call returns, whatever that call's
                // outcome.
                dialog.dismiss()

            }
        }
    }
}
