/*
 * Shows KRA entries in a RecyclerView, one row each, with a 1-based serial number, the KRA, its
 * weightage, the achieved value and achieved as a percentage of weightage. Tapping a row's key
 * field shows that entry's key in a toast.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelKRAListDataArray
import com.quarivik.coreldr.R

import java.util.ArrayList

import org.jetbrains.anko.toast

class AdapterKRAList(var context: Context, var list:ArrayList<ModelKRAListDataArray>) : RecyclerView.Adapter<AdapterKRAList.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kra_list_kra,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]

        // The serial number is the adapter position plus one, so the first row reads 1.
        holder.sno.text = "${position+1}"
        holder.txtkra.text = model.kra
        holder.txttarget.text = model.weightage
        holder.txtachived.text = model.achieved
        holder.txtkey.setOnClickListener {
            context.toast(model.key)
        }

        try {
            // The percentage is achieved divided by weightage, times 100, rounded. For example,
            // achieved "45" and weightage "60" give 0.75 × 100 = 75, shown as "75 %". If either
            // string doesn't parse as a float, toFloat throws and the catch shows "0 %".
            holder.txtachivedpercentage.text = "${Math.round((model.achieved.toFloat() / model.weightage.toFloat())*100)} %"
            Log.d("valuseShown",Math.round((model.achieved.toFloat() / model.weightage.toFloat())*100).toString() + " %")
        }catch(e:Exception){
            holder.txtachivedpercentage.text = "0 %"
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        val sno = itemView.findViewById<TextView>(R.id.sno)
        val txtkra = itemView.findViewById<TextView>(R.id.txtkra)
        val txttarget = itemView.findViewById<TextView>(R.id.txtweightage)
        val txtachived = itemView.findViewById<TextView>(R.id.txtachived)
        val txtkey = itemView.findViewById<TextView>(R.id.txtkey)
        val txtachivedpercentage = itemView.findViewById<TextView>(R.id.txtachivedpercentage)

    }
}
