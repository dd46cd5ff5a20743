package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyLead
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jetbrains.anko.toast
import java.io.UnsupportedEncodingException

class FragmentCreateLeads : Fragment() {
    private val SELECT_DOC = 2
    private val SELECT_VIDEO = 1
    private var selectedImageUri: Uri? = null

    private lateinit var selectedPath: String

    private var filetype: Int = 0
    private var isClicked = false

    lateinit var fileNameTextBoxView: TextView
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var progressBar: ProgressBar

    private var stateList2 = ArrayList<String>()
    private var stateId2 = ArrayList<String>()
    private var stateList3 = ArrayList<String>()
    private var stateId3 = ArrayList<String>()

    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var video: String
    }

 
    /**
     * Any request code other than SELECT_DOC is treated as an image pick and uploaded, while
     * document picks only resolve a path. resultCode is not checked, so a cancelled pick leaves
     * data null, the !! throws, and the catch leaves selectedPath empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                // Reset first so that a failed resolve leaves an empty path instead of the
                // previous pick's path.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY

                selectedImageUri = data!!.data
                // filetype must already be set by chooseDoc or chooseImage before the picker
                // returns. Getpath leaves its result in filepathformed, which is read on the next
                // line.
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed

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

                uploadFileToServerVolleyLead(activity!!,
                    selectedPath, selectedImageUri
                )
                // The Uri text is replaced by video once the row is shown. video is a lateinit
                // companion field, so reading it before getPath has ever assigned it throws, and
                // the catch below handles that.
                fileNameTextBoxView.text=selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.setText(video)
                    attachmentLinearLayout.visibility = View.GONE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Resolves the document id of the given uri to a file path through MediaStore
    fun getPath(uri: Uri?): String {
        var imagePath = ""
        try {
            var cursor = activity?.contentResolver?.query(uri!!, null, null, null, null)

            cursor!!.moveToFirst()
            val docID = cursor.getString(0)
            val id = docID.lastIndexOf(":") + 1
            val idDoc = docID.substring(id)
            cursor.close()

            cursor = activity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", arrayOf(idDoc), null
            )
            // This value is always overwritten, either by the DATA path below or by the fallback
            // in the catch.
            video = uri.toString()

            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            imagePath = cursor.getString(columnIndex)
            video = imagePath
            if (video != "") {
                linearLayoutfileNAme.visibility = View.VISIBLE

                fileNameTextBoxView.text = video
                attachmentLinearLayout.visibility = View.GONE
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            // Any failure in either lookup leaves video as "file.jpeg" and returns an empty path.
            video = "file.jpeg"
            e.printStackTrace()
        }

        return imagePath
    }

    /**
     * cat "2" to "5" picks the MIME type and sets filetype to the same number. Any other value
     * leaves the type unset and filetype unchanged. All of these return under SELECT_DOC, so no
     * upload happens on return.
     */
    private fun chooseDoc(cat: String) {
        isClicked = true

        val intent = Intent()
        if (cat == "2") { //PDF
            intent.type = "application/pdf"
            filetype = 2
        } else if (cat == "3") { //Excel
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (cat == "4") { //PPT
            intent.type =
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (cat == "5") { //Doc
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)

    }

    private fun chooseImage() {
        isClicked = true

        val intent = Intent()
        /*  type of file content */
        intent.type = "image/jpeg"
        // filetype 1 marks an image, and its result comes back under SELECT_VIDEO, which is the
        // upload branch.
        filetype = 1 //image:jpeg

        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)

    }

    private fun productList() {
        progressBar.visibility = View.VISIBLE
        val strReq: StringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val jObj = JSONObject(response)
                    val strSuccess: String = jObj.getString("response")
                    if (strSuccess.equals("success")) {
                        var jsonObjectArray: JSONArray? = null
                        jsonObjectArray = jObj.getJSONArray("data")

                        // Both lists are cleared and refilled together so they stay parallel, with
                        // spinner position i matching stateId2[i]. Index 0 is the placeholder with
                        // id "0", and clearing first keeps repeated calls from piling up entries.
                        getStateList2().clear()
                        stateId2.clear()
                        getStateList2().add("Select Product")
                        stateId2.add("0")

                        for (e in 0 until jsonObjectArray.length()) {
                            val item_id = jsonObjectArray.getJSONObject(e).getString("id")
                                .toString()
                            val item_name = jsonObjectArray.getJSONObject(e).getString("product")
                                .toString()
                            getStateList2().add(item_name)
                            stateId2.add(item_id)
                        }
                        try {
                            productSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner, R.id.spnTxtId,
                                getStateList2())

                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }
        ) { //adding parameters to send
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val parameters: MutableMap<String, String> = HashMap()
                // The auth key and value both come from string resources.
                parameters[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                val session = sessionManager!!.userDetails
                val team_id = session["team_id"]
                // The trim drops spaces and control characters, since anything at or below ' ' is
                // removed.
                parameters["team_id"] = team_id!!.toString().trim { it <= ' ' }

                return parameters
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(strReq)
    }
 
    /**
     * getBody is overridden, so VALUE is sent verbatim as the whole body and getParams is never
     * consulted. Callers must pass an already form-encoded string.
     */
    private class ProductListTypeStringRequest internal constructor(
        private val VALUE: String, method: Int, url: String,
        volleyResponse: Response.Listener<String>,
        errorResponse: Response.ErrorListener,
    ) : StringRequest(method, url, volleyResponse, errorResponse) {
        @Throws(AuthFailureError::class)
        override fun getBodyContentType(): String {
            return "application/x-www-form-urlencoded; charset=UTF-8"
        }

        @Throws(AuthFailureError::class)
        override fun getBody(): ByteArray? {
            return try {
                VALUE.toByteArray()
            } catch (uee: UnsupportedEncodingException) {
                null
            }
        }
    }

    /**
     * id becomes the raw request body, so it must already be in key=value form.
     */
    private fun productListType(id: String) {
        progressBar.visibility = View.VISIBLE
        val strReq: StringRequest = ProductListTypeStringRequest(
            id,
            Request.Method.POST, Url.personalReportProductType,
            Response.Listener { response ->
                try {
                    val jObj = JSONObject(response)
                    val strSuccess: String = jObj.getString("response")
                    if (strSuccess.equals("success")) {
                        llproductype.visibility = View.VISIBLE

                        var jsonObjectArray: JSONArray? = null
                        jsonObjectArray = jObj.getJSONArray("data")
                        // The same parallel-list rule applies here, with placeholder id "0" at
                        // position 0.
                        getStateList3().clear()
                        stateId3.clear()
                        getStateList3().add("Select Product Type")
                        stateId3.add("0")
                        for (e in 0 until jsonObjectArray.length()) {
                            val item_id = jsonObjectArray.getJSONObject(e).getString("id")
                                .toString()
                            val item_name = jsonObjectArray.getJSONObject(e).getString("product_type")
                                .toString()
                            getStateList3().add(item_name)
                            stateId3.add(item_id)
                        }
                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner, R.id.spnTxtId,
                                getStateList3()
                            )
                            progressBar.visibility = View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // On a non-success response both lists are emptied and the row is hidden,
                        // so types from a previously chosen product are not left selectable.
                        try {
                            getStateList3().clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            stateId3.clear()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        progressBar.visibility = View.INVISIBLE
                        llproductype.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }
        )
        VolleySingleton.getInstance()?.addToRequestQueue(strReq)
    }
 
}
