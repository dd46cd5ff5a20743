package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Resolves a picked Uri to a local file path and leaves it in filepathformed. A "file" Uri gives
 * its own path; a "content" Uri is copied into the app's cache under its display name, so the
 * upload helpers can read it as a file. fileType is the screen's code of the picked kind
 * (1 image, 2 pdf, 3 xlsx, 4 pptx, 5 docx) and names the copy when the provider gives no name.
 * Any failure leaves filepathformed empty.
 */
class Getpath(uri: Uri?, activity: Activity, fileType: String) {

    companion object {
        var filepathformed: String = ""
    }

    init {
        filepathformed = ""
        try {
            if (uri != null) {
                if (uri.scheme == "file") {
                    filepathformed = uri.path ?: ""
                } else {
                    var name = ""
                    activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index >= 0 && cursor.moveToFirst()) {
                            name = File(cursor.getString(index) ?: "").name.takeIf { it != "." && it != ".." } ?: ""
                        }
                    }
                    if (name == "") {
                        name = "file" + when (fileType) {
                            "1" -> ".jpeg"
                            "2" -> ".pdf"
                            "3" -> ".xlsx"
                            "4" -> ".pptx"
                            "5" -> ".docx"
                            else -> ""
                        }
                    }
                    val file = File(activity.cacheDir, name)
                    activity.contentResolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(file).use { output -> input.copyTo(output) }
                        filepathformed = file.absolutePath
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
