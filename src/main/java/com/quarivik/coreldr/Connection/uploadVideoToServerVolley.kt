package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.view.View
import com.quarivik.coreldr.Fragment.FragmentViewDVR

/**
 * Uploads the file picked on the view-DVR screen to the backend (Url.saveDVRFile) as a
 * multipart form with the auth entry and the file under "file". The file's name is kept in
 * fileUrlForWeb, which the update request sends as the attachment, and in FragmentViewDVR.video,
 * which the screen shows at once; once uploaded it is shown
 * in FragmentViewDVR.fileNameTextBoxView; a failed upload clears all three again.
 */
class uploadVideoToServerVolley(activity: Activity, path: String, uri: Uri?) {

    companion object {
        var fileUrlForWeb: String = ""
    }

    init {
        uploadFile(activity, path, uri, started = { name ->
            fileUrlForWeb = name
            FragmentViewDVR.video = name
            FragmentViewDVR.progressBar.visibility = View.VISIBLE
        }, uploaded = { name ->
            FragmentViewDVR.progressBar.visibility = View.GONE
            FragmentViewDVR.fileNameTextBoxView.text = name
        }, failed = {
            FragmentViewDVR.progressBar.visibility = View.GONE
            fileUrlForWeb = ""
            FragmentViewDVR.video = ""
            FragmentViewDVR.fileNameTextBoxView.text = ""
        })
    }
}
