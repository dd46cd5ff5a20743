/*
 * A single shared listener whose click handler does nothing at all.
 */
package com.quarivik.coreldr.Adapter

import android.view.View

object BindItemsEmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
