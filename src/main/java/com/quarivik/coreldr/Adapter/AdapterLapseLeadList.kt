/*
 * Lists lapsed leads, one row per entry, showing reseller, company, stage, submission date,
 * quantity and product details. onBindViewHolder passes the entry to bindItems, which looks up the
 * row's views, fills them and sets a click listener on the whole row. Tapping a lead with no
 * product name constructs ChangeProduct. Tapping any other lead opens FragmentMainActivity for
 * viewing the lapsed lead.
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

import java.util.ArrayList

class AdapterLapseLeadList(
    var context: Context, var list: ArrayList<ModelLapseList>

) : RecyclerView.Adapter<AdapterLapseLeadList.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up again on each bind, and any earlier click listener is replaced. A
         * recycled row therefore always acts on the entry bound last.
         */
        fun bindItems(modelLapseList: ModelLapseList) {

            var Reseller_name = itemView.findViewById<TextView>(R.id.Reseller_name)

            var companyName = itemView.findViewById<TextView>(R.id.companyName)
            var Lapsed_Stage = itemView.findViewById<TextView>(R.id.Lapsed_Stage)
            var dateOfSubmissionTxtId = itemView.findViewById<TextView>(R.id.dateOfSubmissionTxtId)
            var Productquantity = itemView.findViewById<TextView>(R.id.Productquantity)
            var productName = itemView.findViewById<TextView>(R.id.productName)
            var productType = itemView.findViewById<TextView>(R.id.productType)

            // Shows the reseller name with the reseller user in brackets on a second line.
            Reseller_name.text = modelLapseList.r_name + "\n(" + modelLapseList.r_user + ")"
            companyName.text = modelLapseList.company_name
            Lapsed_Stage.text = modelLapseList.stage
            dateOfSubmissionTxtId.text = modelLapseList.created_date
            Productquantity.text = modelLapseList.quantity
            productName.text = modelLapseList.product_name
            productType.text = modelLapseList.product_type

            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {


                    // An empty product name sends the lead's rawId to ChangeProduct with the
                    // "lapsed" label and two empty strings. DashboardActivity.teamIdFormed is read
                    // when the row is tapped, not when it is bound.
                    if (modelLapseList.product_name == ""){
                        ChangeProduct(
                            modelLapseList.rawId,
                            v.context,
                            DashboardActivity.teamIdFormed,
                            "lapsed","",""
                        )
                    } else{
                        // The activity is started from the tapped view's context, carrying the
                        // lead's rawId and own_status as extras.
                        val intent = Intent(v.context, FragmentMainActivity::class.java)
                        intent.putExtra("fragName", "View Lapsed Lead")
                        intent.putExtra("rawId", modelLapseList.rawId)
                        intent.putExtra("own_status", modelLapseList.own_status)
                        v.context.startActivity(intent)

                    }



                }


            })


        }



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
                LayoutInflater.from(parent.context)!!
                        .inflate(R.layout.item_lapse_lead_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * All view lookup and filling happens in bindItems, and the holder caches nothing between
     * binds.
     */
    override fun onBindViewHolder(holder: AdapterLapseLeadList.ViewHolder, position: Int) {

        var model = list[position]

        holder.bindItems(model)


    }

}
