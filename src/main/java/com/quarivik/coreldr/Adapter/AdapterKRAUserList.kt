/*
 * Shows each user's KRA rows in a RecyclerView. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills it from the list entry at that position. Each row shows a serial number,
 * the KRA name, the weightage, the achieved value and an achieved percentage. The list is kept by
 * reference, so changes to that same ArrayList show only after the adapter is notified.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray
import com.quarivik.coreldr.R

import java.util.ArrayList

class AdapterKRAUserList(
    var context: Context, var list: ArrayList<ModelKRAListUserGroupArray>

) : RecyclerView.Adapter<AdapterKRAUserList.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sno: TextView = itemView.findViewById(R.id.sno)
        val txtkra: TextView = itemView.findViewById(R.id.txtkra)
        val txttarget: TextView = itemView.findViewById(R.id.txtweightage)
        val txtachived: TextView = itemView.findViewById(R.id.txtachived)
        val txtachivedpercentage: TextView = itemView.findViewById(R.id.txtachivedpercentage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
                LayoutInflater.from(parent.context)!!
                        .inflate(R.layout.item_kra_list_user_dashboard, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterKRAUserList.ViewHolder, position: Int) {

        val modelKra = list[position]

        // The serial number is 1-based, so position 0 shows 1.
        holder.sno.text = (position + 1).toString()
        holder.txtkra.text = modelKra.kra
        // An empty weightage shows as 0. The trailing space is added in both cases.
        if (modelKra.weightage != ""){
            holder.txttarget.text = modelKra.weightage+" "
        } else{
            holder.txttarget.text = "0 "
        }
        holder.txtachived.text = modelKra.achieved

        // The percentage is achieved divided by weightage times 100, rounded to the nearest whole
        // number: 3 of 8 gives 37.5 and shows "38 %". A blank or non-numeric value makes toFloat
        // throw, and the row then shows "0 %".
        try {
            holder.txtachivedpercentage.text =
                        (Math.round(modelKra.achieved.toFloat() / modelKra.weightage.toFloat() * 100)
                                .toString() + " %")

            Log.d("valuseShown", (Math.round((modelKra.achieved.toFloat() / modelKra.weightage.toFloat()) * 100).toString() +" %"))
        } catch (e: java.lang.Exception){
            holder.txtachivedpercentage.text =
                    ("0" +" %")
        }


    }

}
