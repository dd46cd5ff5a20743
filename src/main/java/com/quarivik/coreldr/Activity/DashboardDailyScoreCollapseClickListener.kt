package com.quarivik.coreldr.Activity

import android.view.View

class DashboardDailyScoreCollapseClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardDailyScoreExpandClickListener for this pair only and leaves the other pairs as they
        // are.
        activity.cardscore.visibility=View.GONE
        activity.dailyscore.visibility=View.VISIBLE
    }
}
