/*
 * Shows lapsed leads in a RecyclerView, one row per ModelLapseList item. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands the item at that position to ViewHolder.bindItems.
 * bindItems fills the row's text views and sets a click listener. On click, a row whose product
 * name is empty goes to ChangeProduct, and any other row opens FragmentMainActivity with the
 * lead's extras.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Model.ModelLapseList
import com.quarivik.coreldr.R

/**
 * The list is read directly on every count and bind, and no copy is taken.
 */
class AdapterLapseLeadListSearch (var context: Context, var list: ArrayList<ModelLapseList>) :  RecyclerView.Adapter<AdapterLapseLeadListSearch.ViewHolder>()  {

    // Inflate the layout, Holding the View
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lapse_lead_list_search, parent, false)
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(list[position])
    }

    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(modelLapseList: ModelLapseList) {

            // Each bind looks up every view again, because no references are cached in the holder.
            itemView.findViewById<TextView>(R.id.Reseller_name).text = modelLapseList.r_name
            itemView.findViewById<TextView>(R.id.company_name).text = modelLapseList.company_name
            itemView.findViewById<TextView>(R.id.Lapsed_Stage).text = modelLapseList.stage
            itemView.findViewById<TextView>(R.id.dateOfSubmissionTxtId).text = modelLapseList.created_date
            itemView.findViewById<TextView>(R.id.leadQuantityTxtId).text = modelLapseList.quantity
            itemView.findViewById<TextView>(R.id.productName).text = modelLapseList.product_name
            itemView.findViewById<TextView>(R.id.productType).text = modelLapseList.product_type
            itemView.findViewById<TextView>(R.id.leadType).text = modelLapseList.leadType


            // The listener captures the model bound here, so rebinding the holder replaces it with
            // the current item.
            itemView.setOnClickListener {

                if (modelLapseList.product_name == "") {

                    val rawId = modelLapseList.rawId
                    val context = it.context;
                    // teamIdFormed is read when the row is clicked, not when it is bound.
                    val teamId = DashboardActivity.teamIdFormed
                    ChangeProduct(rawId,context,teamId,"lapsed","","")


                } else {

                    val lapse = Intent(it.context, FragmentMainActivity::class.java)
                    // The receiving screen must read these same extra keys: "fragName", "rawId"
                    // and "own_status".
                    lapse.putExtra("fragName", "View Lapsed Lead")
                    lapse.putExtra("rawId", modelLapseList.rawId)
                    lapse.putExtra("own_status", modelLapseList.own_status)
                    it.context.startActivity(lapse)
                }
            }
        }

    }

}
