/*
 * Closes the AlertDialog given at construction whenever the view it listens to is clicked.
 */
package com.quarivik.coreldr.Fragment

import android.view.View

import androidx.appcompat.app.AlertDialog

class ActivityLogCallPopUpListener2(val mAlertDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        mAlertDialog.dismiss()
    }
}
