/*
 * Shows activity-log entries in a RecyclerView: each row is inflated from item_activity_log and
 * filled from the ModelActivityLog at its position with date, visit remarks and call subject.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R

import java.util.ArrayList

/**
 * list is read on every bind and count, so after changing or replacing it the adapter must be told
 * through a notify call before rows reflect it.
 */
class AdapterActivityLog (val context: Context, var list : ArrayList<ModelActivityLog>): RecyclerView.Adapter<AdapterActivityLog.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(modelDvr: ModelActivityLog) {
            val dateTxt : TextView = itemView.findViewById(R.id.dateTxtId)
            val visitRemarks : TextView = itemView.findViewById(R.id.visitRemarksId)
            val call_subject : TextView = itemView.findViewById(R.id.call_subject)

            dateTxt.text = modelDvr.dateTxt
            visitRemarks.text = modelDvr.visitRemarks
            call_subject.text = modelDvr.call_subject

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_log,parent,false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindItems(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
