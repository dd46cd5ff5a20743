/*
 * Expands the stage-wise pair by hiding stagewise and showing cardstage. Every other pair is
 * forced back to its collapsed form, with the summary VISIBLE and the card GONE, so only the
 * stage-wise card stays open.
 */
package com.quarivik.coreldr.Activity

import android.view.View

class DashboardStageWiseExpandClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        activity.stagewise.visibility=View.GONE
        activity.cardstage.visibility=View.VISIBLE
        activity.untuchedacc.visibility=View.VISIBLE
        activity.cardun.visibility=View.GONE
        activity.company_name2.visibility=View.VISIBLE
        activity.monthlymeter.visibility=View.VISIBLE
        activity.dailyscore.visibility=View.VISIBLE
        activity.cardkra.visibility=View.GONE
        activity.cardmonth.visibility=View.GONE
        activity.cardscore.visibility=View.GONE
    }
}
