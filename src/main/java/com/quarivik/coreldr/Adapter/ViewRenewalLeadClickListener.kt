/*
 * On click, starts the main fragment activity with extras naming the renewal lead view and this
 * item's id.
 */
package com.quarivik.coreldr.Adapter

import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Model.ModelRenewalSearchList

class ViewRenewalLeadClickListener(private val modelRenewalList: ModelRenewalSearchList) : View.OnClickListener {

    override fun onClick(view: View) {
        // Takes the context from the clicked view, so the listener keeps none of its own.
        val context = view.context!!
        val intent = Intent(context, FragmentMainActivity::class.java)
        intent.putExtra("fragName", "View Renewal Lead")
        intent.putExtra("orderId", modelRenewalList.id)
        context.startActivity(intent)
    }
}
