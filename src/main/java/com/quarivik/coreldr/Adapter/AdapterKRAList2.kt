/*
 * Shows one card per user group, each holding a nested list of that group's KRA entries. Binding a
 * card turns the group's JSON array into ModelKRAListDataArray items, then gives the inner
 * RecyclerView a fresh vertical layout manager and a new AdapterKRAList over those items. The card
 * title is the group name followed by " KRA".
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelKRAListDataArray
import com.quarivik.coreldr.Model.ModelKRAListDataArray2
import com.quarivik.coreldr.R

import java.util.ArrayList

class AdapterKRAList2(var context: Context,var list:ArrayList<ModelKRAListDataArray2>) : RecyclerView.Adapter<AdapterKRAList2.ViewHolder>(){
    /**
     * Holds the list built by the latest bind; each bind gives its child adapter a new list.
     */
    var listdataArray = ArrayList<ModelKRAListDataArray>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kra_list,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        listdataArray = ArrayList<ModelKRAListDataArray>()
        // Walks indexes 0 to length − 1, so an empty JSON array gives an empty inner list. If any
        // of the four keys is missing from an element, getString throws JSONException, and the
        // bind is not finished.
        for(i in 0..(model.arrayuserKra.length()-1)){
            val achieved = model.arrayuserKra.getJSONObject(i).getString("achieved").toString()
            val kra = model.arrayuserKra.getJSONObject(i).getString("kra").toString()
            val weightage = model.arrayuserKra.getJSONObject(i).getString("weightage").toString()
            val key = model.arrayuserKra.getJSONObject(i).getString("key").toString()
            listdataArray.add(ModelKRAListDataArray(model.user_group,achieved, kra, weightage, key))

        }

        Log.d("listdataArray",listdataArray.toString())

        // The layout manager and the adapter are replaced on each bind, so a recycled card never
        // keeps rows from the group it showed before.
        holder.rvUser.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        holder.rvUser.adapter = AdapterKRAList(context,listdataArray)
        holder.company_name.text = "${model.user_group} KRA"

    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        val rvUser = itemView.findViewById<RecyclerView>(R.id.rvUser)
        val company_name = itemView.findViewById<TextView>(R.id.company_name)
    }
}
