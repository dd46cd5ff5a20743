/*
 * Shows ModelDvr records in a RecyclerView, one item_dvr_list row per list entry, with ten text
 * fields copied straight from the model. onBindViewHolder hands each record to
 * ViewHolder.bindItems, which fills the row and installs a click listener. Tapping a row whose
 * product is empty starts ChangeProduct for that order under DashboardActivity.teamIdFormed. Any
 * other tap opens FragmentMainActivity on the daily visit view for the order.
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
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.R

import java.util.ArrayList

/**
 * The list is read by index on every bind and its size is the item count, so edits to it only show
 * up after a notify call on the adapter.
 */
class AdapterDvrPartner (val context: Context, var list: ArrayList<ModelDvr>) : RecyclerView.Adapter<AdapterDvrPartner.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterDvrPartner.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dvr_list, parent, false)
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
         * Views are looked up with findViewById on every bind rather than cached in the holder.
         * The listener set here replaces the one left by the row's previous record, so a recycled
         * row always acts on the record it now shows.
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

            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {

                    // No product assigned yet: let the user pick one first
                    if(modelDvr.product == ""){
                        // DashboardActivity.teamIdFormed is read when the user taps, not when the
                        // row is bound, so whatever value it holds at that moment is passed along
                        // with the "dvr" tag.
                        ChangeProduct(modelDvr.orderId, view.context, DashboardActivity.teamIdFormed, "dvr", "","")
                    }
                    else{
                        // FragmentMainActivity receives the screen name, order id and own_status
                        // as extras; renaming any key string here changes what it gets.
                        view.context.startActivity(Intent(view.context, FragmentMainActivity::class.java).apply {
                            putExtra("fragName", "View Daily Visit")
                            putExtra("orderId", modelDvr.orderId)
                            putExtra("own_status", modelDvr.own_status)
                        })
                    }
                }
            })
        }
    }
}
