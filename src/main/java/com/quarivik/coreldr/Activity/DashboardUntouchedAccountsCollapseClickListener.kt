package com.quarivik.coreldr.Activity

import android.view.View

class DashboardUntouchedAccountsCollapseClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardUntouchedAccountsExpandClickListener for this pair only and leaves the other pairs as they
        // are.
        activity.cardun.visibility= View.GONE
        activity.untuchedacc.visibility= View.VISIBLE
    }
}
