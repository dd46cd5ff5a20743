/*
 * Handles a click on a lead by branching on its product field. An empty product sends the lead id,
 * its own_status and the session's team_id to ChangeProduct; any other value opens
 * FragmentMainActivity on the "View Lead" screen with the lead id and own_status as extras.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Model.ModelLeadListBD

class LeadItemClickListener(
    private val modelLeadList: ModelLeadListBD
) : View.OnClickListener {

    override fun onClick(p0: View) {
        // Only an exactly empty string takes this branch; a product made of spaces opens the view
        // screen instead.
        if (modelLeadList.product == "") {
            val context: Context = p0.context
            ChangeProduct(
                modelLeadList.id,
                context,
                SessionManager(context).userDetails["team_id"].toString(),
                "lead",
                modelLeadList.own_status,
                ""
            )
        } else {
            val context: Context = p0.context
            val intent = Intent(context, FragmentMainActivity::class.java)
            intent.putExtra("fragName", "View Lead")
            intent.putExtra("orderId", modelLeadList.id)
            intent.putExtra("own_status", modelLeadList.own_status)
            context.startActivity(intent)
        }

    }
}
