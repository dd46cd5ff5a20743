/*
 * Checks the search box before searching: blank input shows a short toast, and any other text
 * hands off to the activity's listDataShow.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.Toast

class DashboardSearchClickListener(private val activity: DashboardActivity) :View.OnClickListener {
    override fun onClick(view: View) {
        val searchText = DashboardActivity.searchEdtTxt.text.toString()
        // Because the text is trimmed, input such as "   " counts as blank and listDataShow is not
        // called.
        if (searchText.trim() == "") {
            Toast.makeText(activity.applicationContext, "Please fill search text", Toast.LENGTH_SHORT).show()
        } else {
            activity.listDataShow()

        }
    }
}
