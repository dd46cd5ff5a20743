/*
 * Shared click listener whose onClick does nothing when a view is tapped.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

internal object OnCreateViewEmptyClickListener : View.OnClickListener {

    override fun onClick(view: View) {

    }
}
