package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.database.Cursor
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
import com.quarivik.coreldr.Connection.uploadFileToServerVolleyDvr
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentCreateDvr : Fragment(){

    private val SELECT_VIDEO = 3
    private var selectedImageUri: Uri? = null
    private lateinit var selectedPath: String
    private var filetype: Int = 0
    private val SELECT_DOC = 1
    private var isClicked: Boolean = false
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var progressBar: ProgressBar
    var stateList2: ArrayList<String> = ArrayList()
    var stateList3: ArrayList<String> = ArrayList()
    private var stateId2: ArrayList<String> = ArrayList()
    private var stateId3: ArrayList<String> = ArrayList()

    /**
     * These are shared by every instance of this fragment and must be assigned before getPath or
     * onActivityResult reads them, or access throws.
     */
    companion object {
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var fileNameTextBoxView: TextView
        lateinit var video: String
    }

    fun getPath(uri: Uri?): String? {
        var path = ""
        var cursor: Cursor? = null
        try {
            val activity = activity
            cursor = activity?.let { activity1 ->
                activity1.contentResolver?.query(uri!!, null, null, null, null)
            }
            cursor!!.moveToFirst()
            var document_id = cursor.getString(0)
            val lastIndex = document_id.lastIndexOf(":")
            // Keeps only the part after the last colon, so a document id such as "image:42"
            // becomes "42"; an id without a colon is kept whole.
            document_id = document_id.substring(lastIndex + 1)
            cursor.close()
            val activity1 = activity
            if (activity1 != null) {
                val contentResolver = activity1.contentResolver
                if (contentResolver != null) {
                    // Looks up the stripped id in the external images table to read its DATA
                    // column, the file path on disk.
                    cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media._ID + " = ? ", arrayOf(document_id), null
                    )
                }
            }
            video = uri.toString()
            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        } catch (e: Exception) {
            // Any failure above falls back to the placeholder name and returns path, which is
            // still empty unless the final read succeeded.
            video = "file.jpeg"

            e.printStackTrace()
            return path
        }

        try {
            // Overwrites the URI string stored above; the file-name row is shown only when a
            // non-empty path was found.
            video = path
            if (video != "") {
                linearLayoutfileNAme.visibility = View.VISIBLE
                fileNameTextBoxView.text = video
                attachmentLinearLayout.visibility = View.GONE
            }
            cursor!!.close()
        } catch (e: Exception) {
            video = "file.jpeg"
            e.printStackTrace()
        }

        return path
    }

    private fun chooseDoc(string: String) {
        isClicked = true
        val intent2 = Intent()
        // Only "2" to "5" are mapped; any other string sets no MIME type and leaves filetype at
        // its previous value.
        if (string == "2") {
            intent2.type = "application/pdf"
            filetype = 2
        } else if (string == "3") {
            intent2.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (string == "4") {
            intent2.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (string == "5") {
            intent2.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        intent2.action = Intent.ACTION_GET_CONTENT

        startActivityForResult(Intent.createChooser(intent2, "Select a File "), SELECT_DOC)

    }

    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                // resultCode is not checked, so a cancelled picker gives null data, data!! throws,
                // and the catch skips the upload.
                selectedImageUri = data!!.data
                // filetype is set by chooseDoc or chooseImage before the picker opens, and tells
                // Getpath which kind of file to expect.
                Getpath(selectedImageUri, activity!!, filetype.toString())
                // Getpath's constructor fills the shared filepathformed field, so this read must
                // come right after the call above.
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyDvr(activity!!, selectedPath, selectedImageUri)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        } else {
            // Every request code other than SELECT_DOC, including SELECT_VIDEO from chooseImage,
            // is handled here.
            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                selectedPath = Getpath.filepathformed
                uploadFileToServerVolleyDvr(activity!!, selectedPath, selectedImageUri)
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.isNotEmpty()) {

                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE

                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }
    }

    private fun productList(){
        progressBar.visibility= View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductList,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response") == "success") {
                        val jarray = obj.getJSONArray("data")
                        stateList2.clear()
                        stateId2.clear()
                        // Index 0 is a placeholder with id "0", so a spinner position maps to the
                        // same index in stateId2; two products give lists of size 3, and position
                        // 1 is the first product.
                        stateList2.add("Select Product")
                        stateId2.add("0")
                        // An empty data array leaves only the placeholder entry.
                        for (i in 0..jarray.length() - 1){
                            // resName holds the "id" field and resId the "product" label, so
                            // labels go to stateList2 and ids to stateId2.
                            val resName = jarray.getJSONObject(i).getString("id").toString()
                            val resId = jarray.getJSONObject(i).getString("product").toString()
                            stateList2.add(resId)
                            stateId2.add(resName)

                        }
                        try {
                            productSpinner!!.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList2)
                            progressBar.visibility= View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        progressBar.visibility= View.INVISIBLE                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility= View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")

                progressBar.visibility= View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // The key name comes from a string resource, so the server field name can change
                // without touching this code.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The team id from the session is trimmed before sending; a missing "team_id"
                // entry makes the !! throw while the request builds its parameters.
                params["team_id"] = sessionManager!!.userDetails.get("team_id")!!.toString().trim()
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun productListType(id: String){
        progressBar.visibility= View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.personalReportProductType,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("response") == "success") {
                        // The product type section is shown only on a success response.
                        llproductype.visibility=View.VISIBLE
                        val jarray = obj.getJSONArray("data")
                        stateList3.clear()
                        stateId3.clear()
                        stateList3.add("Select Product Type")
                        stateId3.add("0")
                        for (i in 0..jarray.length() - 1){
                            val resName = jarray.getJSONObject(i).getString("id").toString()
                            val resId = jarray.getJSONObject(i).getString("product_type").toString()
                            stateList3.add(resId)
                            stateId3.add(resName)

                        }
                        try {
                            producttypeSpinner!!.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, stateList3)
                            progressBar.visibility= View.INVISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } else {
                        // A non-success response empties both lists, without a placeholder, and
                        // hides the product type section.
                        try{stateList3.clear()}catch (e: Exception) {
                            e.printStackTrace()

                        }
                        try{stateId3.clear()}catch (e: Exception) {
                            e.printStackTrace()

                        }
                        progressBar.visibility= View.INVISIBLE
                        llproductype.visibility=View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility= View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")

                progressBar.visibility= View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["product_id"] = id
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
