/*
 * Expands the untouched-accounts pair by hiding untuchedacc and showing cardun. It also collapses
 * each of the other four pairs back to summary VISIBLE and card GONE, keeping a single card open.
 */
package com.quarivik.coreldr.Activity

import android.view.View

class DashboardUntouchedAccountsExpandClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        activity.untuchedacc.visibility=View.GONE
        activity.cardun.visibility=View.VISIBLE
        activity.company_name2.visibility=View.VISIBLE
        activity.monthlymeter.visibility=View.VISIBLE
        activity.dailyscore.visibility=View.VISIBLE
        activity.stagewise.visibility=View.VISIBLE
        activity.cardkra.visibility=View.GONE
        activity.cardmonth.visibility=View.GONE
        activity.cardscore.visibility=View.GONE
        activity.cardstage.visibility=View.GONE
    }
}
