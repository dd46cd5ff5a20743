/*
 * Lists raw lead search results in a RecyclerView, one item_raw_lead_list_search row per
 * ModelRawList. It repeats the binding and click routing of AdapterRawLeadList and differs only in
 * the row layout. bindItems looks up eleven text views by id, fills them from the lead, and sets a
 * click listener. That listener sends a lead with an empty product_name to ChangeProduct with the
 * kind "raw" and opens FragmentMainActivity for any other lead. The search layout must therefore
 * declare every view id used below.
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
import com.quarivik.coreldr.Model.ModelRawList
import com.quarivik.coreldr.R

import java.util.ArrayList

class AdapterRawLeadListSearch(var context: Context, var list: ArrayList<ModelRawList>) : RecyclerView.Adapter<AdapterRawLeadListSearch.ViewHolder>() {

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The row is inflated against parent without attaching it, since RecyclerView adds it
            // when the row comes into view.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_raw_lead_list_search, parent, false)
            return ViewHolder(v)
      }

      override fun getItemCount(): Int {
            // The count comes straight from list, so edits to it need notifyDataSetChanged or a
            // finer notify call to stay in step.
            return list.size
      }

      override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val itemsList = list[position]

            holder.bindItems(itemsList)

      }

      class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

            fun bindItems(modelRawList: ModelRawList) {
                  val textSource: TextView = itemView.findViewById<View>(R.id.sourceTxtId) as TextView
                  val textPartnerName: TextView = itemView.findViewById<View>(R.id.ressellerNameTxtId) as TextView
                  val textQnty: TextView = itemView.findViewById<View>(R.id.quantityTxtId) as TextView
                  val textCompany: TextView = itemView.findViewById<View>(R.id.companyNameTxtId) as TextView
                  val textEuName: TextView = itemView.findViewById<View>(R.id.custNameTxtId) as TextView
                  val textEuMobile: TextView = itemView.findViewById<View>(R.id.custMobileTxtId) as TextView
                  val textCreatedDate: TextView = itemView.findViewById<View>(R.id.dateOfSubmissionTxtId) as TextView
                  val textRUser: TextView = itemView.findViewById<View>(R.id.submitedByTxtId) as TextView
                  val textREmail: TextView = itemView.findViewById<View>(R.id.submittedemailTxtId) as TextView
                  val textProduct:TextView=itemView.findViewById<View>(R.id.prodcutNAme) as TextView
                  val textProductTYpe:TextView=itemView.findViewById<View>(R.id.productType) as TextView
                  textSource.text=modelRawList.source
                  textPartnerName.text=modelRawList.partnerName
                  textQnty.text=modelRawList.quantity
                  textCompany.text=modelRawList.company_name
                  textEuName.text=modelRawList.eu_name
                  textEuMobile.text=modelRawList.eu_mobile
                  textCreatedDate.text=modelRawList.created_date
                  textRUser.text=modelRawList.r_user
                  textREmail.text=modelRawList.r_email
                  textProduct.text=modelRawList.product_name
                  textProductTYpe.text=modelRawList.product_type

                  // Set again on every bind, so after recycling a click refers to the newly bound
                  // lead and not to an earlier one.
                  itemView.setOnClickListener {
                        // The comparison is with the empty string only; any other product_name
                        // value opens the detail activity.
                        if(modelRawList.product_name.equals("")){

                              // The team id is taken from DashboardActivity at click time; the
                              // trailing two arguments are passed as empty strings.
                              ChangeProduct(modelRawList.rawId,it.context,DashboardActivity.teamIdFormed,"raw","","")

                        }else {
                              val intent = Intent(it.context, FragmentMainActivity::class.java)
                              intent.putExtra("fragName", "View Raw Lead")
                              // rawId and own_status travel as extras, so the receiving screen
                              // gets the lead's id and status rather than the object itself.
                              intent.putExtra("rawId",modelRawList.rawId)
                              intent.putExtra("own_status",modelRawList.own_status)
                              it.context.startActivity(intent)
                        }
                  }
            }


      }

}
