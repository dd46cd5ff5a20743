/*
 * Opens FragmentMainActivity to show a renewal lead, passing the fragment name and the bound
 * item's id as extras.
 */
package com.quarivik.coreldr.Adapter

import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Model.ModelRenewalList

class ViewRenewalClickListener(private val modelRenewalList: ModelRenewalList): View.OnClickListener {
    override fun onClick(view: View?) {
        // Both the view and its context are required, so a null view throws.
        val context = view!!.context!!
        val intent = Intent(context, FragmentMainActivity::class.java)
        // The started activity receives the fragment name under "fragName" and the id under
        // "orderId".
        intent.putExtra("fragName", "View Renewal Lead")
        intent.putExtra("orderId", modelRenewalList.id)
        context.startActivity(intent)
    }
}
