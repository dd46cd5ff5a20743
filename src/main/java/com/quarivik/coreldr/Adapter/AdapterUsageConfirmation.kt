/*
 * Lists usage-confirmation entries as checkbox rows labelled with each model's modelDate. Checking
 * or unchecking a row adds or removes its trimmed label in AdapterLeadList's shared list, then
 * shows that list's string form in AdapterLeadList's usageConnfirmatoinShow view.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Model.ModelUsageConfirmation
import com.quarivik.coreldr.R

class AdapterUsageConfirmation(var context: Context, var list: ArrayList<ModelUsageConfirmation>) : RecyclerView.Adapter<AdapterUsageConfirmation.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_usage_confiormation_list, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The model only feeds the label; state is keyed by the label text, not by position.
        val listt = list[position]

        holder.spnTxtId.setText(listt.modelDate)

        // Checkbox state is restored from the shared list at bind time and recorded by a listener
        // when the user changes it. The label shows the list in bracket form, such as "[a,
        // b]".
        holder.checkbox.setOnCheckedChangeListener(null)
        // The listener was cleared just above, so this restore does not run a previous bind's
        // handler and change the shared list.
        holder.checkbox.isChecked = AdapterLeadList.usageConfirmedUpdateList.contains(holder.spnTxtId.getText().toString().trim())
        // Because membership is keyed by trimmed label text, rows whose labels match after
        // trimming check and uncheck the same entry.
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                AdapterLeadList.usageConfirmedUpdateList.add(holder.spnTxtId.getText().toString().trim())
                AdapterLeadList.usageConnfirmatoinShow.text  = AdapterLeadList.usageConfirmedUpdateList.toString()
            }else{
                AdapterLeadList.usageConfirmedUpdateList.remove(holder.spnTxtId.getText().toString().trim())
                AdapterLeadList.usageConnfirmatoinShow.text  = AdapterLeadList.usageConfirmedUpdateList.toString()
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Views are found once per holder and reused across binds.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
val spnTxtId : TextView =itemView.findViewById(R.id.spnTxtId)
        val checkbox : CheckBox = itemView.findViewById(R.id.checkbox)
    }
}
