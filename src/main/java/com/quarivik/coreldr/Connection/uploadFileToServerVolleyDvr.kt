package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.view.View
import com.quarivik.coreldr.Fragment.FragmentCreateDvr

/**
 * Uploads the file picked on the create-DVR screen to the backend (Url.saveDVRFile) as a
 * multipart form with the auth entry and the file under "file". The file's name is kept in
 * FragmentCreateDvr.video and, once uploaded, shown in FragmentCreateDvr.fileNameTextBoxView,
 * which insertDvr sends as the attachment; a failed upload clears both again.
 */
class uploadFileToServerVolleyDvr(activity: Activity, path: String, uri: Uri?) {

    init {
        uploadFile(activity, path, uri, started = { name ->
            FragmentCreateDvr.video = name
            FragmentCreateDvr.progressBart.visibility = View.VISIBLE
        }, uploaded = { name ->
            FragmentCreateDvr.progressBart.visibility = View.GONE
            FragmentCreateDvr.fileNameTextBoxView.text = name
        }, failed = {
            FragmentCreateDvr.progressBart.visibility = View.GONE
            FragmentCreateDvr.video = ""
            FragmentCreateDvr.fileNameTextBoxView.text = ""
        })
    }
}
