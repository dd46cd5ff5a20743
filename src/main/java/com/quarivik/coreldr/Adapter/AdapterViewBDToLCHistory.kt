/*
 * Shows a numbered history list where each row displays five text fields of a
 * ModelViewLeadBDToLCHistory entry. The row's divider view is hidden on the last row only.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Model.ModelViewLeadBDToLCHistory
import com.quarivik.coreldr.R

class AdapterViewBDToLCHistory(

    private val modelViewLeadBDToLCHistoryList: List<ModelViewLeadBDToLCHistory>,
    private val context: Context) : RecyclerView.Adapter<AdapterViewBDToLCHistory.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_view_lead_bd_to_lc, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * initiateReason, usageConfirmed, visitDone, submittedBy and createdAt go to the views with
     * ids nameTxt, emailTxt, mobileTxt, designationTxt and dateTxt, in that order.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val selected = modelViewLeadBDToLCHistoryList[position]
        holder.nameTxt.text = selected.initiateReason
        holder.emailTxt.text = selected.usageConfirmed
        holder.mobileTxt.text = selected.visitDone
        holder.designationTxt.text = selected.submittedBy
        holder.dateTxt.text = selected.createdAt
        // The serial number is one-based: position 0 shows "1".
        holder.sno.text = (position + 1).toString()


        // Only the last row hides its divider; with 5 items, position 4 gives 5 == size. The else
        // branch matters because a recycled holder may have been hidden for an earlier last row.
        if((position + 1) ==    modelViewLeadBDToLCHistoryList.size){
            holder.view.visibility = View.INVISIBLE
        }else{
            holder.view.visibility = View.VISIBLE
        }


    }

    override fun getItemCount(): Int {
        return modelViewLeadBDToLCHistoryList.size
    }

    /**
     * Each view is looked up once when the holder is created, then rebound in onBindViewHolder.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var nameTxt: TextView = itemView.findViewById(R.id.nameTxt)
        internal var emailTxt: TextView = itemView.findViewById(R.id.emailTxt)
        internal var mobileTxt: TextView = itemView.findViewById(R.id.mobileTxt)
        internal var designationTxt: TextView = itemView.findViewById(R.id.designationTxt)
        internal var sno: TextView = itemView.findViewById(R.id.sno)
        internal var dateTxt: TextView = itemView.findViewById(R.id.dateTxt)
        internal var view: View = itemView.findViewById(R.id.view)

    }

}
