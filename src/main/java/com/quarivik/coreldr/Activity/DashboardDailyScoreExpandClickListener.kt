/*
 * Expands the daily-score pair by hiding the dailyscore summary and showing cardscore. It also
 * resets each of the other four pairs (stagewise/cardstage, untuchedacc/cardun,
 * company_name2/cardkra, monthlymeter/cardmonth) to summary shown and card gone, so only one card
 * is open at a time.
 */
package com.quarivik.coreldr.Activity

import android.view.View

class DashboardDailyScoreExpandClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        activity.dailyscore.visibility=View.GONE
        activity.cardscore.visibility=View.VISIBLE
        activity.stagewise.visibility=View.VISIBLE
        activity.cardstage.visibility=View.GONE
        activity.untuchedacc.visibility=View.VISIBLE
        activity.cardun.visibility=View.GONE
        activity.company_name2.visibility=View.VISIBLE
        activity.monthlymeter.visibility=View.VISIBLE
        activity.cardkra.visibility=View.GONE
        activity.cardmonth.visibility=View.GONE
    }
}
