package com.quarivik.coreldr.Activity

import android.view.View

class DashboardMonthlyMeterCollapseClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardMonthlyMeterExpandClickListener for this pair only and leaves the other pairs as they
        // are.
        activity.cardmonth.visibility=View.GONE
        activity.monthlymeter.visibility=View.VISIBLE
    }
}
