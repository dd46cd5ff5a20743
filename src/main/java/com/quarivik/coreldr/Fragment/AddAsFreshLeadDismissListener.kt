/*
 * Click listener with the same effect as AddAsFreshLeadCloseListener. It hides the three wrapped
 * layouts, reading each Ref.ObjectRef at click time so later reassignments are honoured.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class AddAsFreshLeadDismissListener(private val lcRadiovalidation: Ref.ObjectRef<LinearLayout>,
                                    private val top: Ref.ObjectRef<LinearLayout>,
                                    private val linearLayoutfileNAme: Ref.ObjectRef<LinearLayout>):View.OnClickListener {
    override fun onClick(v: View) {
        lcRadiovalidation.element.visibility = View.GONE
        top.element.visibility = View.GONE
        linearLayoutfileNAme.element.visibility = View.GONE
    }
}
