/*
 * Expands the KRA pair by hiding company_name2 and showing cardkra. It also sets the
 * monthly-meter, daily-score, stage-wise and untouched pairs back to summary shown and card gone,
 * so opening this card closes any other open card.
 */
package com.quarivik.coreldr.Activity

import android.view.View

class DashboardKRAExpandClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        activity.company_name2.visibility=View.GONE
        activity.cardkra.visibility=View.VISIBLE
        activity.monthlymeter.visibility=View.VISIBLE
        activity.cardmonth.visibility=View.GONE
        activity.dailyscore.visibility=View.VISIBLE
        activity.cardscore.visibility=View.GONE
        activity.stagewise.visibility=View.VISIBLE
        activity.cardstage.visibility=View.GONE
        activity.untuchedacc.visibility=View.VISIBLE
        activity.cardun.visibility=View.GONE
    }
}
