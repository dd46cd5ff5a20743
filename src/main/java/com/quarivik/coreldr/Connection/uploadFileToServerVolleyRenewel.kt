package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.view.View
import com.quarivik.coreldr.Fragment.FragmentCreateRenewal

/**
 * Uploads the file picked on the create-renewal screen to the backend (Url.saveDVRFile) as a
 * multipart form with the auth entry and the file under "file". The file's name is put in
 * FragmentCreateRenewal.fileNameTextBoxView, which the insert request sends as userAttachement;
 * a failed upload clears it again.
 */
class uploadFileToServerVolleyRenewel(activity: Activity, path: String?, uri: Uri?) {

    init {
        uploadFile(activity, path, uri, started = { name ->
            FragmentCreateRenewal.fileNameTextBoxView.text = name
            FragmentCreateRenewal.progressBart.visibility = View.VISIBLE
        }, uploaded = { name ->
            FragmentCreateRenewal.progressBart.visibility = View.GONE
            // set again once uploaded: the picker's result handler writes the box after this class returns
            FragmentCreateRenewal.fileNameTextBoxView.text = name
        }, failed = {
            FragmentCreateRenewal.progressBart.visibility = View.GONE
            FragmentCreateRenewal.fileNameTextBoxView.text = ""
        })
    }
}
