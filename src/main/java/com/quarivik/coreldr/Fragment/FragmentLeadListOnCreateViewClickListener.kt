/*
 * Empties the shared search field on FragmentLeadList on every click of the view it is attached
 * to.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

object FragmentLeadListOnCreateViewClickListener : View.OnClickListener {

    override fun onClick(v: View) {

        FragmentLeadList.searchEdtTxt.setText("")
    }
}
