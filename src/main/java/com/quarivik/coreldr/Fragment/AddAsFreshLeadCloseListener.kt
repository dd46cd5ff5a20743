/*
 * Click listener that hides three layouts. Each layout sits in a Ref.ObjectRef, so the listener
 * reads whatever layout the wrapper holds at click time.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class AddAsFreshLeadCloseListener(
    private val lcRadiovalidation: Ref.ObjectRef<LinearLayout>,
    private val top: Ref.ObjectRef<LinearLayout>,
    private val linearLayoutfileNAme: Ref.ObjectRef<LinearLayout>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // GONE also frees the layout space, unlike INVISIBLE.
        lcRadiovalidation.element.visibility = View.GONE
        top.element.visibility = View.GONE
        linearLayoutfileNAme.element.visibility = View.GONE
    }
}
