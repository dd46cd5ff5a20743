/*
 * Click listener that only dismisses the AlertDialog it was built with, whichever view was
 * clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class FragmentViewDVRVisitRemarksListener(private val mAlertDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
                    mAlertDialog.dismiss()
            }
        }
