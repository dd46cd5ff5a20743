package com.quarivik.coreldr.Activity

import android.view.View

class DashboardKRACollapseClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardKRAExpandClickListener for this pair only and leaves the other pairs as they
        // are.
        activity.cardkra.visibility=View.GONE
        activity.company_name2.visibility=View.VISIBLE
    }
}
