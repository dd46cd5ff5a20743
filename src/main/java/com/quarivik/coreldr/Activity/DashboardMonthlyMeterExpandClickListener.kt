/*
 * Expands the monthly-meter pair by hiding monthlymeter and showing cardmonth. All four other
 * pairs (daily score, stage wise, untouched accounts, KRA) are reset to summary visible and card
 * GONE, so at most one card is open.
 */
package com.quarivik.coreldr.Activity

import android.view.View

class DashboardMonthlyMeterExpandClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        activity.monthlymeter.visibility=View.GONE
        activity.cardmonth.visibility=View.VISIBLE
        activity.dailyscore.visibility=View.VISIBLE
        activity.cardscore.visibility=View.GONE
        activity.stagewise.visibility=View.VISIBLE
        activity.cardstage.visibility=View.GONE
        activity.untuchedacc.visibility=View.VISIBLE
        activity.cardun.visibility=View.GONE
        activity.company_name2.visibility=View.VISIBLE
        activity.cardkra.visibility=View.GONE
    }
}
