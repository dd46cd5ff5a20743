package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri

/**
 * Uploads the file picked on a raw-lead screen (create raw, edit raw, add as fresh lead) to the
 * backend (Url.saveDVRFile) as a multipart form with the auth entry and the file under "file".
 * The calling screen shows the picked file's name itself.
 */
class uploadFileToServerVolleyRaw(activity: Activity, path: String?, uri: Uri?) {

    init {
        uploadFile(activity, path, uri, started = {}, uploaded = {}, failed = {})
    }
}
