/*
 * Handles a click on a lead's product. If the product name is empty, it calls ChangeProduct with
 * the lead id, the context, DashboardActivity.teamIdFormed, "edu" and two empty strings. Otherwise
 * it opens FragmentMainActivity to view the education lead.
 */
package com.quarivik.coreldr.Adapter

import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Model.ModelEducation

class ProductClickListener(
    private val modelEducation: ModelEducation
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Only an exactly empty product_name takes this branch. A name made only of spaces opens
        // the view screen instead.
        if (modelEducation.product_name == "") {
            ChangeProduct(
                modelEducation.leadsId,
                view.context,
                DashboardActivity.teamIdFormed,
                "edu",
                "",
                ""
            )
        } else {
            // The extras carry the lead id under "orderId" and its own_status along with the
            // fragment name.
            view.context.startActivity(
                Intent(view.context, FragmentMainActivity::class.java).apply {
                    putExtra("fragName", "View Education Lead")
                    putExtra("orderId", modelEducation.leadsId)
                    putExtra("own_status", modelEducation.own_status)
                }
            )
        }

    }
}
