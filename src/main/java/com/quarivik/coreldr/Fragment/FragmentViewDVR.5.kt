package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Getpath
import com.quarivik.coreldr.Connection.ManagePermissions
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadVideoToServerVolley
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewDVR: Fragment() {

    private var callTypeListId = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    private var list : ArrayList<ModelActivityLog> = ArrayList()

    private lateinit var dialogImagePick: Dialog
    private lateinit var linearLayoutfileNAme: LinearLayout
    private lateinit var galleryButton:TextView
    private lateinit var docButton:TextView
    private lateinit var cancelButton:TextView
    private val SELECT_DOC: Int
    private val PermissionsRequestCode: Int
    private lateinit var managePermissions: ManagePermissions
    private lateinit var close: ImageView
    private lateinit var selectedPath : String
    private var selectedImageUri: Uri? = null
    private lateinit var video:String
    private var filetype = 0

    /**
     * These views are shared by every instance and must be assigned before callTypeList or
     * onActivityResult touches them.
     */
    companion object{
        lateinit var fileNameTextBoxView: TextView
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var progressBar: ProgressBar
    }



    private fun openDialogNew() {
        // activity!! throws if the fragment is not attached.
        dialogImagePick = Dialog(activity!!)
        dialogImagePick.setContentView(R.layout.bottom_sheet_dialog)
        galleryButton = dialogImagePick.findViewById(R.id.galleryButton) as TextView
        docButton = dialogImagePick.findViewById(R.id.docButton) as TextView
        cancelButton = dialogImagePick.findViewById(R.id.cancelButton) as TextView
        cancelButton.setOnClickListener {
            dialogImagePick.dismiss()
        }

        dialogImagePick.show()
    }

    fun callTypeList(){
        // The progress bar is hidden again on every path below: success, non-success, JSON error
        // and network error.
        progressBar.visibility = View.VISIBLE

        val callListReq = object : StringRequest(Request.Method.POST, Url.callSubjectList,
            Response.Listener { response ->
                try
                {
                    val obj = JSONObject(response)
                    if (obj.getString("response") == "success") {
                        val jarray = obj.getJSONArray("data")
                        // Both lists are cleared together before refilling, so repeat calls do not
                        // pile up entries or let the lists drift apart.
                        callTypeListId.clear()
                        callTypeListName.clear()

                        // The placeholder goes in at index 0 of both lists so a spinner position
                        // indexes the same entry in callTypeListId and callTypeListName; its id is
                        // "0".
                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")


                        // With an empty "data" array this range is empty and the spinner shows
                        // only the placeholder.
                        for (i in 0..jarray.length()-1)
                        {
                            val userId = jarray.getJSONObject(i).getString("id").toString()
                            val userName = jarray.getJSONObject(i).getString("subject").toString()

                            callTypeListName.add(userName)
                            callTypeListId.add(userId)
                        }

                        // The adapter is replaced only on a "success" response; on any other
                        // outcome the spinner keeps what it had.
                        callTypeSpn.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE

                    }
                    else
                    {
                        progressBar.visibility = View.INVISIBLE
                    }

                } catch (e: JSONException) {
                    e.printStackTrace();
                    progressBar.visibility = View.INVISIBLE

                }
            },
            Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection");
                progressBar.visibility = View.INVISIBLE

            })
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {
                val params = HashMap<String, String>()

                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails.get(getString(R.string.userEmail)).toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = idnew
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(callListReq)

    }

    private fun changeProduct() {

        val saveLeadsMisc = object : StringRequest(
            Request.Method.POST,
            Url.changeProductType,
            Response.Listener { response ->
                try {
                    val energy_output = JSONObject(response)


                    // The server message is shown whatever the outcome; the data is reloaded only
                    // on "success".
                    activity?.toast(energy_output.getString("message"))
                    if (energy_output.getString("response") == "success") {
                        dataDisplay()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { volleyError ->
                volleyError.printStackTrace()
            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String>? {

                val params = HashMap<String, String>()
                params[getString(R.string.auth)] =
                    getString(R.string.mobileApiCorelDr)
                params["type_id"] = product_type_id
                params["lead_id"] = idnew
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(saveLeadsMisc)
    }

    private fun showDialog() {

        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val mBuilder = AlertDialog.Builder(activity!!)
            .setView(mDialogView)
        val  mAlertDialog = mBuilder.show()
        val  closeDialog = mDialogView.findViewById(R.id.closeDialog) as ImageView
        val  saveButton = mDialogView.findViewById(R.id.yesbutotn) as Button
        val cancelButton = mDialogView.findViewById(R.id.cancelsbutotn) as Button
        saveButton.setOnClickListener {
            changeProduct()
            // The dialog closes as soon as the request is queued, so the result arrives after it
            // is gone.
            mAlertDialog.dismiss()
        }

        cancelButton.setOnClickListener {
            mAlertDialog.dismiss()
        }
        closeDialog.setOnClickListener { mAlertDialog.dismiss() }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Request codes other than PermissionsRequestCode are ignored.
        when (requestCode) {
            PermissionsRequestCode -> {
                val isPermissionsGranted = managePermissions
                    .processPermissionsResult(requestCode, permissions, grantResults)
                if (isPermissionsGranted) {
                    Toast.makeText(activity!!,"Permissions granted.",Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity!!,"Permissions denied.",Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only SELECT_DOC takes this branch; any other request code goes to the else branch, which
        // also updates the attachment views.
        if (requestCode == SELECT_DOC) {
            println("SELECT_VIDEO")
            try {
                // Both fields are reset first, so if data is null the !! throws and they stay at
                // "" and Uri.EMPTY.
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                // filepathformed is read only after the Getpath constructor has run with the new
                // URI.
                this.selectedPath = Getpath.filepathformed
                uploadVideoToServerVolley(activity!!, selectedPath, selectedImageUri)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else{

            println("SELECT_VIDEO")
            try {
                selectedPath = ""
                selectedImageUri = Uri.EMPTY
                selectedImageUri = data!!.data
                Getpath(selectedImageUri, activity!!, filetype.toString())
                this.selectedPath = Getpath.filepathformed
                uploadVideoToServerVolley(activity!!, selectedPath, selectedImageUri)
                fileNameTextBoxView.text = selectedImageUri.toString()
                if (fileNameTextBoxView.text.toString() != "") {
                    linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }




    }




    // Resolves a document URI to its file path via the images media store and shows it as the attachment name.
    fun getPath(uri: Uri?): String
    {
        var path = ""
        try {
            val cursor: Cursor? = activity?.contentResolver?.query(uri!!, null, null, null, null)
            cursor!!.moveToFirst()
            val document_id: String = cursor.getString(0)
            // lastIndexOf returns -1 when there is no colon, so s becomes 0 and the whole id is
            // kept; for "image:42" s is 6 and wew is "42".
            val s = document_id.lastIndexOf(":") + 1
            val wew = document_id.substring(s)
            cursor.close()

            // Only the images collection is searched by _ID, so an id that matches no image gives
            // an empty cursor, getString throws, and the outer catch returns "".
            var cursori = activity?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", arrayOf(wew), null)

            // video holds the URI string first, so it keeps that value if the DATA lookup below
            // fails.
            video = uri.toString()
            cursori!!.moveToFirst()
            path = cursori.getString(cursori.getColumnIndex(MediaStore.Images.Media.DATA))

            try {

                video = path

                if (video != ""){
                        linearLayoutfileNAme.visibility = View.VISIBLE
                    fileNameTextBoxView.text = video
                    attachmentLinearLayout.visibility = View.GONE
                    }

                cursori.close()
            } catch (e: Exception) {

                e.printStackTrace()

            }

        } catch (e: Exception) {
            // Any failure in the lookup makes the result "" rather than a partial path.
            path = ""
            e.printStackTrace()
        }

        return path
    }
}
