/*
 * Clears MainActivity's shared search field whenever the attached view is clicked.
 */
package com.quarivik.coreldr.Activity

import android.view.View

object SearchClearClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.searchEdtTxt.setText("")
    }
}
