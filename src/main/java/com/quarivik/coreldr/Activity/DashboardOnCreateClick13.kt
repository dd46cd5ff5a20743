package com.quarivik.coreldr.Activity

import android.view.View

class DashboardOnCreateClick13(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        // Undoes DashboardOnCreateClick12 for this pair only and leaves the other pairs as they
        // are.
        activity.cardun.visibility= View.GONE
        activity.untuchedacc.visibility= View.VISIBLE
    }
}
