/*
 * Shows lead activity-log entries in a RecyclerView, using the item_activity_log_lead row and
 * filling date, visit remarks, call subject, action plan and added_by from each
 * ModelActivityLogLead.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.R

import java.util.ArrayList

class AdapterActivityLogLead (val context: Context, var list : ArrayList<ModelActivityLogLead>): RecyclerView.Adapter<AdapterActivityLogLead.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindItems(modelDvr: ModelActivityLogLead) {
            val dateTxt : TextView = itemView.findViewById(R.id.dateTxtId)
            val visitRemarks : TextView = itemView.findViewById(R.id.visitRemarksId)
            val call_subject : TextView = itemView.findViewById(R.id.call_subject)
            val added_by : TextView = itemView.findViewById(R.id.addedByTxt)
            val planofActionTxt : TextView = itemView.findViewById(R.id.planofActionTxt)

            dateTxt.text = modelDvr.dateTxt
            visitRemarks.text = modelDvr.visitRemarks
            call_subject.text = modelDvr.call_subject
            planofActionTxt.text = modelDvr.action_plan
            added_by.text = modelDvr.added_by

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row, while parent supplies
        // layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_log_lead,parent,false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position comes from RecyclerView within 0 until getItemCount, so indexing list is in
        // range as long as the list has not shrunk without a notify call.
        val item = list[position]
        holder.bindItems(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
