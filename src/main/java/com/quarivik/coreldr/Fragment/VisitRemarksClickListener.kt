/*
 * A click handler that dismisses the given alert dialog when its view is tapped.
 */
package com.quarivik.coreldr.Fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class VisitRemarksClickListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            mAlertDialog.dismiss()
        }
    }
