package com.quarivik.coreldr.Activity

import android.app.Dialog
import android.view.View

/**
 * Closes the given dialog whichever view was clicked; v is unused.
 */
class FeedbackDismissClickListener(private val dialogImageShow: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogImageShow.dismiss()
    }
}
