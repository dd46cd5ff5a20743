/*
 * Shows upgrade leads as RecyclerView rows, each filling eight text fields from one
 * ModelUpgradeLeads. The adapter only counts and inflates rows. The holder looks up its views,
 * fills them and attaches a click handler that opens FragmentMainActivity for that lead.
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
import com.quarivik.coreldr.Model.ModelUpgradeLeads
import com.quarivik.coreldr.R

class AdapterUpgradeLeads(
    var context: Context,
    var list: ArrayList<ModelUpgradeLeads>
) :  RecyclerView.Adapter<AdapterUpgradeLeads.ViewHolder>()
{



    /**
     * Inflated against the parent but not attached, so the row keeps its XML layout params and
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ViewHolder{
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_upgrade_lead_list,parent,false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binding rewrites every field and the click handler, so nothing from a recycled row's earlier
     * item is left behind.
     */
    override fun onBindViewHolder(holder: AdapterUpgradeLeads.ViewHolder, position: Int) {
        val itemlist = list[position]
        holder.bindItems(itemlist)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * The eight views are looked up again on every bind rather than cached in the holder.
         */
        fun bindItems(modelUpgradeLeads: ModelUpgradeLeads)
        {
            val assignedToTxt = itemView.findViewById(R.id.assignedToTxtId) as TextView
            val endUserTxt = itemView.findViewById(R.id.endUserTxtId) as TextView
            val endUserAddressTxt = itemView.findViewById(R.id.endUserAddressTxtId) as TextView
            val endUserContactTxt = itemView.findViewById(R.id.endUserContactTxtId) as TextView
            val contactLicenseEmailTxt = itemView.findViewById(R.id.contactLicenseEmailTxtId) as TextView
            val phoneTxt = itemView.findViewById(R.id.phoneTxtId) as TextView
            val qtyTxt = itemView.findViewById(R.id.qtyTxtId) as TextView
            val stageTxt = itemView.findViewById(R.id.stageTxtId) as TextView

            assignedToTxt.text = modelUpgradeLeads.assignedTo
            endUserTxt.text = modelUpgradeLeads.endUser
            endUserAddressTxt.text = modelUpgradeLeads.endUserAddress
            endUserContactTxt.text = modelUpgradeLeads.endUserContact
            contactLicenseEmailTxt.text = modelUpgradeLeads.contactLicenceEmail
            phoneTxt.text = modelUpgradeLeads.phone
            qtyTxt.text = modelUpgradeLeads.quantity
            stageTxt.text = modelUpgradeLeads.stage

            // The handler captures this lead, so after recycling a click refers to the row's
            // current item.
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Starts the activity with the clicked view's context rather than the
                    // adapter's context field.
                    val context = v!!.context
                    var intent = Intent(context, FragmentMainActivity::class.java)
                    // The activity receives the screen name under fragName and the lead's id under
                    // orderId.
                    intent.putExtra("fragName", "View Upgrade Lead")
                    intent.putExtra("orderId",modelUpgradeLeads.id)
                    context.startActivity(intent)
                }
            })
        }

    }

}
