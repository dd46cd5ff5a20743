/*
 * Routes a click on a lead's product. When no product is set it calls ChangeProduct for the lead
 * with the dashboard's team id; otherwise it opens FragmentMainActivity on the lead's view screen.
 */
package com.quarivik.coreldr.Adapter

import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Model.ModelLeadList

class BindItemsProductClickListener(private val modelLeadList: ModelLeadList) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only an exact empty string counts as no product; a whitespace value still opens the lead
        // view.
        if (modelLeadList.product == "")
        {
            ChangeProduct( modelLeadList.id, view.context!!,
                DashboardActivity.teamIdFormed,
                "lead", modelLeadList.own_status,"")
        }
        else
        {
            val context = view.context!!
            val intent = Intent(context, FragmentMainActivity::class.java)
            intent.putExtra("fragName", "View Lead")
            intent.putExtra("orderId", modelLeadList.id)
            intent.putExtra("own_status", modelLeadList.own_status)
            context.startActivity(intent)
        }
    }
}
