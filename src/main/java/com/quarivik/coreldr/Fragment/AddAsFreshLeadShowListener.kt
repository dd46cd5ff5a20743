/*
 * Click listener that makes the wrapped validation layout visible; the close and dismiss listeners
 * hide it again.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class AddAsFreshLeadShowListener(private val lcRadiovalidation: Ref.ObjectRef<LinearLayout>) :
    View.OnClickListener {
    override fun onClick(v: View) {
        lcRadiovalidation.element.visibility = View.VISIBLE
    }
}
