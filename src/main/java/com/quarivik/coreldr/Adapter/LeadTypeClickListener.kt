/*
 * Opens the lead-type change popup for one lead row. Each click builds a title-less, full-width
 * dialog and puts its usage and spinner widgets into shared fields on AdapterLeadList. It then
 * shows the dialog and calls the holder's usage-confirmation, role and designation methods. The
 * close icon and save button get their own listeners, and the save listener receives this object
 * so it can reach the holder and the lead.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

class LeadTypeClickListener(
    val holder: AdapterLeadList.ViewHolder,
    val modelLeadList: ModelLeadList
) : View.OnClickListener {

    override fun onClick(v: View) {



        val context = v.getContext()
        // A new dialog is built on every click, so nothing carries over from an earlier opening.
        val dialog = Dialog(context)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout must contain every id looked up below, because each as cast fails at runtime
        // if its view is missing.
        dialog.setContentView(R.layout.popup_bd_to_lc_update)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        // These widgets go into shared fields on AdapterLeadList rather than locals, so code
        // outside this method can reach them. Each click overwrites them with the newest dialog's
        // views.
        AdapterLeadList.usageConnfirmatoinShow = dialog.findViewById(R.id.usageConnfirmatoinShow) as TextView

        var titleTxtId = dialog.findViewById(R.id.titleTxtId) as TextView
        var toReasonTxtId = dialog.findViewById(R.id.toReasonTxtId) as EditText
        var closeDialog = dialog.findViewById(R.id.closeDialog) as ImageView
        var saveBtnId = dialog.findViewById(R.id.saveBtnId) as Button


        val yesRb = dialog.findViewById(R.id.yesRb) as RadioButton
        val noRb = dialog.findViewById(R.id.noRb) as RadioButton



        var cbVisit = dialog.findViewById(R.id.cbVisit) as CheckBox
        var cbProfiling = dialog.findViewById(R.id.cbProfiling) as CheckBox
        var cbWeb = dialog.findViewById(R.id.cbWeb) as CheckBox
        var cbJob = dialog.findViewById(R.id.cbJob) as CheckBox
        var cbExisitng = dialog.findViewById(R.id.cbExisitng) as CheckBox

        AdapterLeadList.usageConfirmation = dialog.findViewById(R.id.usageConfirmationSpnId) as Spinner

        AdapterLeadList.roleSpnId = dialog.findViewById(R.id.roleSpnId) as Spinner
        AdapterLeadList.designationSpnId = dialog.findViewById(R.id.designationSpnId) as Spinner
        val usageConfirmationRv = dialog.findViewById(R.id.usageConfirmationRv) as RecyclerView
        usageConfirmationRv.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)



        titleTxtId.setText("Change Lead Type for "+modelLeadList.companyName.toString())

        var visitDone:String = ""
        val cd:ArrayList<String> = ArrayList<String>()


        dialog.show()

        closeDialog.setOnClickListener(LeadTypeCloseListener(dialog))

        holder.usageConfirmationApi(context)
        holder.RoleApi(context)
        holder.DesignationApi(context)



        // The save listener gets the dialog's widgets directly. The empty visitDone is only its
        // starting value, because the listener sets it again from yesRb and noRb on every click.
        saveBtnId.setOnClickListener(LeadTypeSaveListener(this,cbVisit,cbProfiling,cbWeb,cbJob,cbExisitng,yesRb,visitDone,noRb,toReasonTxtId,context,dialog))

    }
}
