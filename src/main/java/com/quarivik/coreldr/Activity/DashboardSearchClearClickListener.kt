/*
 * Empties the search box, which is held in a static field on DashboardActivity.
 */
package com.quarivik.coreldr.Activity

import android.view.View

object DashboardSearchClearClickListener :View.OnClickListener {
    override fun onClick(view: View) {
        DashboardActivity.searchEdtTxt.setText("")
    }
}
