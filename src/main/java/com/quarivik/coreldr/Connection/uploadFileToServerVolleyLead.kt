package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.quarivik.coreldr.Fragment.FragmentCreateLeads
import com.quarivik.coreldr.R

/**
 * Uploads the file picked on the create-lead screen to the backend (Url.saveDVRFile) as a
 * multipart form with the auth entry and the file under "file". The file's name is kept in
 * FragmentCreateLeads.video, which the screen shows and the insert request sends as the
 * attachment; a failed upload, or one the server refuses, clears it again.
 */
class uploadFileToServerVolleyLead(activity: Activity, path: String?, uri: Uri?) {

    init {
        uploadFile(activity, path, uri, started = { name ->
            FragmentCreateLeads.video = name
            FragmentCreateLeads.progressBart.visibility = View.VISIBLE
        }, uploaded = {
            FragmentCreateLeads.progressBart.visibility = View.GONE
        }, failed = {
            FragmentCreateLeads.progressBart.visibility = View.GONE
            FragmentCreateLeads.video = ""
            // the screen's own name box: the companion's fileNameTextBoxView is never bound
            activity.findViewById<TextView>(R.id.fileNameTextBoxView)?.text = ""
        })
    }
}
