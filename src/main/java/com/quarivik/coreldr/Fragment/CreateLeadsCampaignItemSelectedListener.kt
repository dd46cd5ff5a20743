/*
 * A spinner selection listener whose two callbacks are empty, so selecting an item or clearing the
 * selection triggers nothing.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.AdapterView

class CreateLeadsCampaignItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
    }


}
