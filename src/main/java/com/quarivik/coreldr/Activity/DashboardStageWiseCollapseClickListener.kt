package com.quarivik.coreldr.Activity

import android.view.View

class DashboardStageWiseCollapseClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardStageWiseExpandClickListener for this pair only and leaves the other pairs as they
        // are.
        activity.cardstage.visibility=View.GONE
        activity.stagewise.visibility=View.VISIBLE
    }
}
