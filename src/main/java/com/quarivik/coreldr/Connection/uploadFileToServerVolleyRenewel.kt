package com.quarivik.coreldr.Connection

import android.app.Activity
import android.net.Uri
import android.view.View
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.quarivik.coreldr.Fragment.FragmentCreateRenewal
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Uploads the file picked on the create-renewal screen to the backend (Url.saveDVRFile) as a
 * multipart form with the auth entry and the file under "file". The file's name is put in
 * FragmentCreateRenewal.fileNameTextBoxView, which the insert request sends as userAttachement;
 * a failed upload clears it again.
 */
class uploadFileToServerVolleyRenewel(activity: Activity, path: String?, uri: Uri?) {

    private val boundary = "----CorelDrUpload" + System.currentTimeMillis()

    init {
        val file = File(path ?: "")
        val bytes: ByteArray? = try {
            if (file.path != "" && file.exists()) file.readBytes()
            else uri?.let { activity.contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (bytes == null) {
            FragmentCreateRenewal.fileNameTextBoxView.text = ""
            activity.toast("Could not read the selected file")
        } else {
            val name = if (file.path != "") file.name else (uri?.lastPathSegment ?: "file")
            FragmentCreateRenewal.fileNameTextBoxView.text = name
            FragmentCreateRenewal.progressBart.visibility = View.VISIBLE
            val request = object : Request<String>(Method.POST, Url.saveDVRFile, Response.ErrorListener {
                FragmentCreateRenewal.progressBart.visibility = View.GONE
                FragmentCreateRenewal.fileNameTextBoxView.text = ""
                activity.toast("File upload failed, please check your internet connection")
            }) {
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
                    FragmentCreateRenewal.progressBart.visibility = View.GONE
                    // set again once uploaded: the picker's result handler writes the box after this class returns
                    FragmentCreateRenewal.fileNameTextBoxView.text = name
                    activity.toast("File uploaded")
                }
            }
            request.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            VolleySingleton.getInstance()?.addToRequestQueue(request)
        }
    }
}
