/*
 * Opens a popup, when a lead row's control is tapped, for changing that lead's type, and fills it
 * from the row's ModelLeadListBD. The popup's views are looked up once, and many of them are
 * stored in shared fields on AdapterLeadListBD, which each tap overwrites so that they refer to
 * the newest popup. After the popup is shown, four holder API methods are called, six text fields
 * are filled from the lead with a marker pair each, and the save button is handed to
 * VisitSaveClickListener along with the checkboxes, radio buttons and reason field.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelLeadListBD
import com.quarivik.coreldr.R

/**
 * Keeps the row's holder and lead, so that the popup, and VisitSaveClickListener, which receives
 * this object, can reach both.
 */
class BindItemsUpdateListener(
    val holder: AdapterLeadListBD.ViewHolder,
    val modelLeadList: ModelLeadListBD
) : View.OnClickListener {
    override fun onClick(v: View) {

        var mContext = v.context;
        var dialog: Dialog = Dialog(mContext)
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window features once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_bd_to_lc_update)

        // Applied after the content is set, so the popup spans the screen width and is only as
        // tall as its content; if the dialog has no window, the safe call skips this step.
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Stored on AdapterLeadListBD rather than in a local, so code outside this method can
        // reach this popup's views; each tap replaces the references left by the previous popup.
        AdapterLeadListBD.usageConnfirmatoinShow = dialog.findViewById(R.id.usageConnfirmatoinShow)


        var textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val toReasonTxtId = dialog.findViewById<EditText>(R.id.toReasonTxtId)
        val closeDialog = dialog.findViewById<ImageView>(R.id.closeDialog)
        val saveBtnId = dialog.findViewById<Button>(R.id.saveBtnId)
        var yesRb = dialog.findViewById<RadioButton>(R.id.yesRb)
        var noRb = dialog.findViewById<RadioButton>(R.id.noRb)
        var cbVisit = dialog.findViewById<CheckBox>(R.id.cbVisit)
        var cbProfiling = dialog.findViewById<CheckBox>(R.id.cbProfiling)
        var cbWeb = dialog.findViewById<CheckBox>(R.id.cbWeb)
        var cbJob = dialog.findViewById<CheckBox>(R.id.cbJob)

        var cbExisting = dialog.findViewById<CheckBox>(R.id.cbExisitng)


        AdapterLeadListBD.usageConfirmation = dialog.findViewById<Spinner>(R.id.usageConfirmationSpnId)

        AdapterLeadListBD.roleSpnId = dialog.findViewById<Spinner>(R.id.roleSpnId)

        AdapterLeadListBD.designationSpnId = dialog.findViewById<Spinner>(R.id.designationSpnId)
        AdapterLeadListBD.typeOfValidationSpinner = dialog.findViewById<Spinner>(R.id.typeOfValidationSpinner)

        AdapterLeadListBD.fullNameTxt = dialog.findViewById<TextView>(R.id.fullNameTxt)
        AdapterLeadListBD.emailTxt = dialog.findViewById<TextView>(R.id.emailTxt)
        AdapterLeadListBD.mobileTxt = dialog.findViewById<TextView>(R.id.mobileTxt)
        AdapterLeadListBD.landlineNumberTxt = dialog.findViewById<TextView>(R.id.landlineNumberTxt)
        AdapterLeadListBD.licenceTxt = dialog.findViewById<TextView>(R.id.licenceTxt)
        AdapterLeadListBD.accountVisitedTxt = dialog.findViewById<TextView>(R.id.accountVisitedTxt)
        var vacantData1 = dialog.findViewById<ImageView>(R.id.vacantData1)
        var engageData1 = dialog.findViewById<ImageView>(R.id.engageData1)
        var vacantData2 = dialog.findViewById<ImageView>(R.id.vacantData2)
        var engageData2 = dialog.findViewById<ImageView>(R.id.engageData2)
        var vacantData3 = dialog.findViewById<ImageView>(R.id.vacantData3)
        var engageData3 = dialog.findViewById<ImageView>(R.id.engageData3)
        var vacantData4 = dialog.findViewById<ImageView>(R.id.vacantData4)
        var engageData4 = dialog.findViewById<ImageView>(R.id.engageData4)
        var vacantData5 = dialog.findViewById<ImageView>(R.id.vacantData5)
        var engageData5 = dialog.findViewById<ImageView>(R.id.engageData5)
        var vacantData6 = dialog.findViewById<ImageView>(R.id.vacantData6)
        var engageData6 = dialog.findViewById<ImageView>(R.id.engageData6)
        // Marker pairs 7 to 9 go into shared fields, unlike pairs 1 to 6, and this method never
        // changes their visibility; only pairs 1 to 6 are toggled below.
        AdapterLeadListBD.vacantData7 = dialog.findViewById<ImageView>(R.id.vacantData7)
        AdapterLeadListBD.engageData7 = dialog.findViewById<ImageView>(R.id.engageData7)
        AdapterLeadListBD.vacantData8 = dialog.findViewById<ImageView>(R.id.vacantData8)
        AdapterLeadListBD.engageData8 = dialog.findViewById<ImageView>(R.id.engageData8)
        AdapterLeadListBD.vacantData9 = dialog.findViewById<ImageView>(R.id.vacantData9)
        AdapterLeadListBD.engageData9 = dialog.findViewById<ImageView>(R.id.engageData9)

        var usageConfirmationRv = dialog.findViewById<RecyclerView>(R.id.usageConfirmationRv)


        // Vertical and not reversed; no adapter is attached in this method.
        usageConfirmationRv.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL,
            false
        );

        textTitle.text = "Change Lead Type for " + modelLeadList.companyName.toString()
        var leadIdArray = ArrayList<String>()
        // Listeners attached after show() still catch every tap, because taps are delivered on the
        // main thread only after this method returns.
        dialog.show()
        closeDialog.setOnClickListener(CloseDialogClickListener(dialog))
        // The spinners and confirmation views were stored in the shared fields before these calls,
        // so those fields already point at this popup when the calls run. typeOfValidationApi gets
        // only the context; the other three also get the lead's current confirmation_from, eu_role
        // and eu_designation.
        holder.typeOfValidationApi(mContext)
        holder.usageConfirmationApi(mContext, modelLeadList.confirmation_from)
        holder.RoleApi(mContext, modelLeadList.eu_role)
        holder.DesignationApi(mContext, modelLeadList.eu_designation)

        // An empty field shows the "vacant" marker, a filled one the "engaged" marker
        if (modelLeadList.full_name!!.equals("")) {
            // Example: a full_name of "" clears fullNameTxt, shows vacantData1 and hides
            // engageData1 with GONE, so it takes no space. A value of " " counts as filled,
            // because only the exact empty string matches.
            AdapterLeadListBD.fullNameTxt.setText("")
            vacantData1.visibility = View.VISIBLE
            engageData1.visibility = View.GONE
        } else {
            AdapterLeadListBD.fullNameTxt.setText(modelLeadList.full_name)
            vacantData1.visibility = View.GONE
            engageData1.visibility = View.VISIBLE
        }
        // The same check repeats for email, mobile, landline, quantity and accounts visited, using
        // marker pairs 2 to 6. Each field is forced with !!, so a null value throws before any
        // later field is filled, while the popup is already on screen.
        if (modelLeadList.custEmail!!.equals("")) {
            AdapterLeadListBD.emailTxt.setText("")
            vacantData2.visibility = View.VISIBLE
            engageData2.visibility = View.GONE
        } else {
            AdapterLeadListBD.emailTxt.setText(modelLeadList.custEmail)
            vacantData2.visibility = View.GONE
            engageData2.visibility = View.VISIBLE
        }
        if (modelLeadList.custMobile!!.equals("")) {
            AdapterLeadListBD.mobileTxt.setText("")
            vacantData3.visibility = View.VISIBLE
            engageData3.visibility = View.GONE
        } else {
            AdapterLeadListBD.mobileTxt.setText(modelLeadList.custMobile)
            vacantData3.visibility = View.GONE
            engageData3.visibility = View.VISIBLE
        }
        if (modelLeadList.eu_landline!!.equals("")) {
            AdapterLeadListBD.landlineNumberTxt.setText("")
            vacantData4.visibility = View.VISIBLE
            engageData4.visibility = View.GONE
        } else {
            AdapterLeadListBD.landlineNumberTxt.setText(modelLeadList.eu_landline)
            vacantData4.visibility = View.GONE
            engageData4.visibility = View.VISIBLE
        }
        if (modelLeadList.qty!!.equals("")) {
            AdapterLeadListBD.licenceTxt.setText("")
            vacantData5.visibility = View.VISIBLE
            engageData5.visibility = View.GONE
        } else {
            AdapterLeadListBD.licenceTxt.setText(modelLeadList.qty)
            vacantData5.visibility = View.GONE
            engageData5.visibility = View.VISIBLE
        }
        if (modelLeadList.account_visited!!.equals("")) {
            AdapterLeadListBD.accountVisitedTxt.setText("")
            vacantData6.visibility = View.VISIBLE
            engageData6.visibility = View.GONE
        } else {
            AdapterLeadListBD.accountVisitedTxt.setText(modelLeadList.account_visited)
            vacantData6.visibility = View.GONE
            engageData6.visibility = View.VISIBLE
        }
        // VisitSaveClickListener gets this value in a Ref and sets it to "Yes", "No" or "" from
        // the radio buttons on every save.
        var checkValue = "";
        // Passing this lets the save listener reach holder and modelLeadList. The context and the
        // dialog go with it, and each checkbox, radio button and the reason field are wrapped by
        // ref.
        saveBtnId.setOnClickListener(
            VisitSaveClickListener(
                this,
                ref(cbVisit),
                ref(cbProfiling),
                ref(cbWeb),
                ref(cbJob),
                ref(cbExisting),
                ref(yesRb),
                ref(checkValue),
                ref(noRb),
                ref(toReasonTxtId),
                mContext,
                dialog
            )
        )

    }

}
