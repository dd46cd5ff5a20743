package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Posts a file picked on a screen to the backend (Url.saveDVRFile) as a multipart form with the
 * auth entry and the file under "file"; each screen's upload helper goes through it. [started] gets
 * the file's name once it is read and [uploaded] once the server took it; [failed] runs when it
 * could not be read or sent, or the server refused it.
 */
internal fun uploadFile(activity: Activity, path: String?, uri: Uri?, started: (String) -> Unit, uploaded: (String) -> Unit, failed: () -> Unit) {
    val file = File(path ?: "")
    val bytes: ByteArray? = try {
        if (file.path != "" && file.exists()) file.readBytes()
        else uri?.let { activity.contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    if (bytes == null) {
        failed()
        activity.toast("Could not read the selected file")
        return
    }
    val name = if (file.path != "") file.name else (uri?.lastPathSegment ?: "file")
    started(name)
    val boundary = "----CorelDrUpload" + System.currentTimeMillis()
    val notSent = {
        failed()
        activity.toast("File upload failed, please check your internet connection")
    }
    val request = object : Request<String>(Method.POST, Url.saveDVRFile, Response.ErrorListener { notSent() }) {
        override fun getBodyContentType(): String = "multipart/form-data; boundary=$boundary"

        override fun getBody(): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"" +
                    activity.getString(R.string.auth) + "\"\r\n\r\n" +
                    activity.getString(R.string.mobileApiCorelDr) + "\r\n").toByteArray())
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" +
                    name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").toByteArray())
            out.write(bytes)
            out.write("\r\n--$boundary--\r\n".toByteArray())
            return out.toByteArray()
        }

        override fun parseNetworkResponse(response: NetworkResponse): Response<String> =
                Response.success(String(response.data), HttpHeaderParser.parseCacheHeaders(response))

        override fun deliverResponse(response: String) {
            if (runCatching { JSONObject(response).getString("response") }.getOrNull() != "success") {
                notSent()
                return
            }
            uploaded(name)
            activity.toast("File uploaded")
        }
    }
    request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    VolleySingleton.getInstance()?.addToRequestQueue(request)
}
