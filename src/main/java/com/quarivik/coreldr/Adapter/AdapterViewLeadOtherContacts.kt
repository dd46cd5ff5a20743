/*
 * Binds a list of other-contact records to RecyclerView rows, showing name, email, mobile,
 * designation and a 1-based serial number. onCreateViewHolder inflates the row layout, and
 * MyViewHolder looks up its views once. onBindViewHolder then only assigns text for the item at
 * the given position. The list's size sets the item count and decides which row hides the view
 * with id view.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import com.quarivik.coreldr.R

class AdapterViewLeadOtherContacts(
    private val modelViewLeadOtherContacts: List<ModelViewLeadOtherContacts>,
    private val context: Context
) : RecyclerView.Adapter<AdapterViewLeadOtherContacts.MyViewHolder>() {


    /**
     * Holds the row's child views so binding does not search the layout again on every scroll.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var nameTxt: TextView
        internal var emailTxt: TextView
        internal var mobileTxt: TextView
        internal var designationTxt: TextView
        internal var sno: TextView
        internal var view: View

        init {

            nameTxt = itemView.findViewById(R.id.nameTxt)
            emailTxt = itemView.findViewById(R.id.emailTxt)
            mobileTxt = itemView.findViewById(R.id.mobileTxt)
            designationTxt = itemView.findViewById(R.id.designationTxt)
            sno = itemView.findViewById(R.id.sno)
            view = itemView.findViewById(R.id.view)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewLeadOtherContacts.MyViewHolder {
        val itemView: View

            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_view_lead_other_contacts, parent, false)

        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AdapterViewLeadOtherContacts.MyViewHolder, position: Int) {

        val invoiceTemplate = modelViewLeadOtherContacts[position]

        holder.nameTxt.text = invoiceTemplate.contact_name
        holder.emailTxt.text = invoiceTemplate.contact_email
        holder.mobileTxt.text = invoiceTemplate.contact_mobile
        holder.designationTxt.text = invoiceTemplate.contact_designation
        // The serial number is position plus one, so position 0 shows "1".
        holder.sno.text = (position+1).toString()
        // Only the final row hides the view. For example, with 3 items position 2 gives 3 == 3.
        // The else branch must reset the view to VISIBLE, because a recycled holder may still be
        // INVISIBLE from an earlier bind at the last position.
        if(position+1 == modelViewLeadOtherContacts.size){
            holder.view.visibility = View.INVISIBLE
        }else{
            holder.view.visibility = View.VISIBLE
        }

    }



    override fun getItemCount(): Int {
        return modelViewLeadOtherContacts.size
    }

}
