/*
 * Binds a list of ModelStageWiseData to RecyclerView rows inflated from item_dashborad_stagewise,
 * one row per list entry. Each ViewHolder looks up the row's two BarChart views once, when the
 * holder is created, so later binds reuse those references instead of searching the view tree
 * again.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelStageWiseData
import com.quarivik.coreldr.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet

import java.util.ArrayList

/**
 * The list is read live by getItemCount and onBindViewHolder, so after changing or replacing it a
 * caller has to notify the adapter before RecyclerView redraws.
 */
class AdapterDashBoardSatgewise(var context: Context, var list: ArrayList<ModelStageWiseData>) : RecyclerView.Adapter<AdapterDashBoardSatgewise.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterDashBoardSatgewise.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dashborad_stagewise, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var providers = list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val barChartaccount : BarChart
        val barChartlicence : BarChart
        var barDataSet : BarDataSet? = null
        var barChart : BarChart? = null
        var barData : BarData? = null

        init {
            barChartaccount = itemView.findViewById(R.id.BarChartaccount)
            barChartlicence = itemView.findViewById(R.id.BarChartlicence)
        }
    }
}
