/*
 * Shows a dialog of activity entries titled with the fragment's end-user text. The click inflates
 * the layout, displays it, stores the dialog, list view and title view in fragment fields, and
 * calls fragment.visitRemarksList() only after the list has its layout manager.
 */
package com.quarivik.coreldr.Fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.R

internal class ActivityLogClickListener(private val fragment: FragmentEditUpgradeLeade) : View.OnClickListener {
    override fun onClick(v: View) {

        val customDialog = LayoutInflater.from(fragment.activity).inflate(R.layout.list_view_dialogbox, null)

        // show() builds and displays the dialog in one step. Keeping it in fragment.mAlertDialog
        // lets the close icon, and any fragment code, dismiss it.
        fragment.mAlertDialog = AlertDialog.Builder(fragment.activity!!)
            .setView(customDialog)
            .show()

        fragment.recyclerView = customDialog.findViewById(R.id.recyclerId)
        fragment.activityLogTxtId = customDialog.findViewById(R.id.activityLogTxtId)
        fragment.activityLogTxtId.text = "Activities for ${fragment.endUserId.text}"

        val progress = customDialog.findViewById<ProgressBar>(R.id.myDetailsProgressId)
        val closeDialog = customDialog.findViewById<ImageView>(R.id.closeDialog)

        fragment.recyclerView.layoutManager = LinearLayoutManager(fragment.activity!!, RecyclerView.VERTICAL, false)

        closeDialog.setOnClickListener { fragment.mAlertDialog.dismiss() }
        progress.visibility = View.VISIBLE
        fragment.visitRemarksList()
        progress.visibility = View.INVISIBLE
    }
}
