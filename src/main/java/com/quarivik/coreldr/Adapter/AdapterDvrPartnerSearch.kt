/*
 * Shows ModelDvr search results in a RecyclerView using the item_dvr_list_seacrh row layout,
 * filling the same ten text fields as AdapterDvrPartner. Each bind sets a click listener that
 * opens FragmentMainActivity on the daily visit view for that record's order.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.R

import java.util.ArrayList

/**
 * getItemCount and onBindViewHolder both read list directly, so showing new search results means
 * assigning list and then notifying the adapter.
 */
class AdapterDvrPartnerSearch(val context: Context, var list: ArrayList<ModelDvr>) : RecyclerView.Adapter<AdapterDvrPartnerSearch.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterDvrPartnerSearch.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dvr_list_seacrh, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var partners = list[position]
        holder.bindItems(partners)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Every bind looks up the row's views again and replaces the row's click listener, so a
         * recycled row shows and opens only the record bound last.
         */
        fun bindItems(modelDvr: ModelDvr) {
            val addedByTxt = itemView.findViewById<TextView>(R.id.addedByTxtId)
            val quantityTxt = itemView.findViewById<TextView>(R.id.quantityTxt)
            val leadTypeTxt = itemView.findViewById<TextView>(R.id.leadTypeTxtId)
            val companyNameTxt = itemView.findViewById<TextView>(R.id.companyNameTxt)
            val custEmailTxt = itemView.findViewById<TextView>(R.id.custEmailTxtId)
            val custMobileTxt = itemView.findViewById<TextView>(R.id.custMobileTxtId)
            val callTypeTxt = itemView.findViewById<TextView>(R.id.callTypeTxt)
            val dateOfSubmissionTxt = itemView.findViewById<TextView>(R.id.dateOfSubmissionTxtId)
            val productNameTxt = itemView.findViewById<TextView>(R.id.productName)
            val productTypeTxt = itemView.findViewById<TextView>(R.id.productType)

            val orderId = modelDvr.orderId

            addedByTxt.text =                   modelDvr.addedBy
            quantityTxt.text =                  modelDvr.quantity
            leadTypeTxt.text =                  modelDvr.leadType
            companyNameTxt.text =               modelDvr.companyName
            custEmailTxt.text =                 modelDvr.custEmail
            custMobileTxt.text =                modelDvr.custMobile
            callTypeTxt.text =                  modelDvr.callType
            productNameTxt.text =               modelDvr.product
            productTypeTxt.text =               modelDvr.product_type

            dateOfSubmissionTxt.text = modelDvr.dateOfSubmission

            // Unlike AdapterDvrPartner, there is no empty-product branch here: every tap opens the
            // view screen, even for a record with no product.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // The extras carry the screen name, orderId and own_status under these exact
                    // key strings, so changing a key changes what FragmentMainActivity receives.
                    view.context.startActivity(Intent(view.context, FragmentMainActivity::class.java).apply {
                        putExtra("fragName", "View Daily Visit")
                        putExtra("orderId", modelDvr.orderId)
                        putExtra("own_status", modelDvr.own_status)
                    })
                }
            })
        }
    }
}
