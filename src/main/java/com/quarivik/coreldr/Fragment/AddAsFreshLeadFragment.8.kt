package com.quarivik.coreldr.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyRaw
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class AddAsFreshLeadFragment : Fragment() {


    private lateinit var selectedPath: String
    private var selectedImageUri: Uri? = null
    private var filetype = 0
    private lateinit var video: String
    private val SELECT_DOC: Int
    private val year: Int
    private val month: Int
    private val day: Int

    @SuppressLint("SimpleDateFormat")
    private fun dateSetCloseDate() {
        // Shows the picked date as yyyy-MM-dd with zero padded month and day
        val lCloseDate = DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, dayOfMonth ->
            val monthValue = (monthOfYear + 1).toString()
            val dayValue = dayOfMonth.toString()
            val monthText = if (monthValue.length == 1) "0$monthValue" else monthValue
            val dayText = if (dayValue.length == 1) "0$dayValue" else dayValue
            closeTxt.text = "$selectedYear-$monthText-$dayText"
        }
        DatePickerDialog(activity!!, lCloseDate, year, month, day).show()
    }


    /*********
     * ************************
     * license end date
     */

    @SuppressLint("SimpleDateFormat")
    private fun licenseEndDate() {
        val licenseEndDateDpd = DatePickerDialog.OnDateSetListener { _, _, _, _ -> }
        DatePickerDialog(activity!!, licenseEndDateDpd, year, month, day).show()
    }

    //file
    private lateinit var linearLayoutfileNAme: LinearLayout

    /**
     * These views live in static fields, so every instance of this fragment shares and overwrites
     * the same two views.
     */
    companion object {


        @SuppressLint("StaticFieldLeak")
        lateinit var fileNameTextBoxView: TextView

        @SuppressLint("StaticFieldLeak")
        lateinit var attachmentLinearLayout: RelativeLayout

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both branches resolve and upload the picked uri the same way. Only the else branch also
        // updates the file name views.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                // Both fields are reset first, so if the intent has no data they are left as ""
                // and Uri.EMPTY.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyRaw(activity!!, selectedPath, selectedImageUri)
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    // Once visible, the label shows video rather than the uri. If getPath has not
                    // set video yet, reading it throws and the catch below swallows it.
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun changeProduct() {

        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, Url.changeProductType,
                Response.Listener { response ->

                    try {

                        val jsonObject = JSONObject(response)
                        activity?.toast(jsonObject.getString("message"))
                        // The server message is toasted whatever the outcome. The data is reloaded
                        // only when response is "success".
                        if (jsonObject.getString("response") == "success") {
                            dataDisplay()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }, object : Response.ErrorListener {
                    // Errors are only logged, with no retry and nothing shown to the user.
                    override fun onErrorResponse(error: VolleyError?) {
                        if (error is TimeoutError) {
                            println("TimeoutError")
                        } else if (error is NoConnectionError) {
                            println("NoConnectionError")
                        } else if (error is AuthFailureError) {
                            println("AuthFailureError")
                        } else if (error is ServerError) {
                            println("ServerError")
                        } else if (error is NetworkError) {
                            println("NetworkError")
                        } else if (error is ParseError) {
                            println("ParseError")
                        }
                    }
                })
            {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val hashMap: MutableMap<String, String> = HashMap()
                    hashMap[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                    hashMap["lead_id"] = rawId
                    hashMap["product_id"] = productNameId
                    hashMap["product_type_id"] = productTypeId
                    hashMap["previous_name"] = productName
                    // A missing email turns into the text "null" through toString.
                    hashMap["user_id"] = sessionManager.userDetails["userEmail"].toString().trim()
                    return hashMap
                }
            }
        // If getInstance returns null, the request is never queued and no callback runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    // Resolves the document id of the picked uri to its media file path and shows it as the attachment name
    fun getPath(uri: Uri?): String {
        // Returns "" when any step fails.
        var result = ""
        var cursor: Cursor? = null
        return try {
            cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val document_id = cursor.getString(0)
            // A document id such as "image:42" gives "42". With no colon, lastIndexOf gives -1, so
            // start is 0 and the whole id is used.
            val start = document_id.lastIndexOf(":") + 1
            val substringDocumentId = document_id.substring(start)
            cursor.close()
            cursor = activity?.let { activity ->
                activity.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    "_id = ? ", arrayOf(substringDocumentId), null
                )
            }
            // The uri string is set first, so video still holds it if the file path lookup below
            // fails.
            video = uri.toString()
            cursor!!.moveToFirst()
            // If the DATA column is absent this returns -1, getString throws, and the inner catch
            // returns "".
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            try {
                result = cursor.getString(idx)
                video = result
                // The attachment views switch only when a non-empty path was found.
                if (result != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
                cursor.close()
                result
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result
        }
    }

}
