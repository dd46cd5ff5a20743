package com.quarivik.coreldr.Adapter

import android.content.Intent
import android.view.View
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Model.ModelLeadList

class ProductClickListener(
    private val modelLeadList: ModelLeadList
) : View.OnClickListener {

    override fun onClick(v: View) {

        // An empty product goes to ChangeProduct with an empty last argument. Any other value
        // opens the "View Lead" fragment for this lead.
        if(modelLeadList.product == ""){
            ChangeProduct(modelLeadList.id,v.getContext()!!, DashboardActivity.teamIdFormed,"lead",modelLeadList.own_status,"")
        }else{
            val context = v.getContext()!!
            val intentNew = Intent(context, FragmentMainActivity::class.java)
            // These extras are matched by their key strings, so the keys must not be renamed on
            // one side only.
            intentNew.putExtra("fragName","View Lead")
            intentNew.putExtra("orderId",modelLeadList.id)
            intentNew.putExtra("own_status",modelLeadList.own_status)
            context.startActivity(intentNew)
        }


    }
}
