package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Connection.uploadVideoToServerVolley
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

// Update request, document and image pickers and the state and region spinner lists
// for the DVR form.
class FragmentViewDVR : Fragment() {
    private var filetype = 0
    private var isClicked = false
    private var list = ArrayList<ModelActivityLog>()
    private var stateList = ArrayList<String>()
    private var stateId = ArrayList<String>()
    private var regionList = ArrayList<String>()
    private val SELECT_VIDEO: Int
    private val SELECT_DOC: Int
    private lateinit var typeOfValidationId: ArrayList<String>

    private fun updateData() {
        progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE blocks all touches on the window until a response arrives. Every
        // listener path below must clear it, or the screen stays frozen.
        activity!!.window
            .setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.updatedDvr,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    if (jsonObject.getString("response") == "success") {

                        activity?.toast("Updated successfully")

                        // Leaves the screen first, then empties the shared selection strings and
                        // lists so the next form starts with no carried-over choices.
                        activity?.onBackPressed()
                        appusageString = ""
                        existingString = ""
                        industryUpdateList.clear()
                        industryUpdateList2.clear()
                    } else {
                        // A missing "errorMsg" key throws a JSONException, which the catch below
                        // handles by only hiding the progress bar.
                        activity!!.toast(jsonObject.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }

            }, Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity!!.window
                    .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                // If the session map has no entry, Kotlin's toString on null sends the literal
                // text "null".
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                params.put("orderId", orderId)
                // A lead sends dvr_flag 0 and is_dr 1, with the full end-user fields. A plain DVR
                // sends the reverse flags and empty strings, so the server always receives the
                // same keys.
                if(addAsLeadCheckBox.isChecked) {
                    params.put("dvr_flag", "0")
                    params.put("is_dr", "1")
                    // Position 0 is the spinner's placeholder row, so it is sent as an empty
                    // string rather than as its label.
                    if (leadTypeSpinner.selectedItemPosition != 0) {
                        params.put("lead_type", leadTypeSpinner.selectedItem.toString())

                    } else {
                        params.put("lead_type", "")

                    }

                    if (stateSpinner.selectedItemPosition != 0) {
                        // The id is looked up by spinner position. This relies on stateId having
                        // the same order as stateList, including the placeholder "0" at index 0.
                        params.put("state", stateId.get(stateSpinner.selectedItemPosition).toString())

                    } else {
                        params.put("state", "")

                    }



                    params.put("parentCompany", partnerNameEdtTxt.text.toString().trim())


                    params.put("endlandline", landLineEdtTxt.text.toString().trim())

                    params.put("department", departmentEdtTxt.text.toString().trim())

                    params.put("product_id", product_id)
                    params.put("product_type_id", product_type_id)
                    params.put("existing_IT",existingString)
                    params.put("app_usage",appusageString)

                    if (regionSpinner.selectedItemPosition != 0) {
                        params.put("region", regionSpinner.selectedItem.toString())

                    } else {
                        params.put("region", "")

                    }

                    if (roleSpinner.selectedItemPosition != 0) {
                        params.put("endUserRole", roleSpinner.selectedItem.toString())

                    } else {
                        params.put("endUserRole", "")

                    }

                    if (usageConfirmation.selectedItemPosition != 0) {
                        params.put("confirmationFrom", usageConfirmation.selectedItem.toString())

                    } else {
                        params.put("confirmationFrom", "")

                    }
                    if (typeOfValidationSpinner.selectedItemPosition != 0) {
                        // Indexed by spinner position like stateId, so typeOfValidationId must
                        // follow the spinner's row order.
                        params.put(
                            "validation_type",
                            typeOfValidationId.get(typeOfValidationSpinner.selectedItemPosition).toString()
                        )

                    } else {
                        params.put("validation_type", "")

                    }
                    params.put("user_attachement", uploadVideoToServerVolley.fileUrlForWeb)

                    // Any state other than the Windows button being checked is sent as "Mac".
                    if(radioWindowBtn.isChecked)
                        params.put("os", "Windows")
                    else
                        params.put("os", "Mac")

                    params.put("version", versionTxtId.text.toString())

                    val quantityTxt = requireView().findViewById<TextView>(R.id.quantityTxtId)
                    // toInt throws NumberFormatException on blank or non-numeric text. It is not a
                    // JSONException and is not caught here.
                    val quantity = quantityTxt.text.toString()
                    // Quantities from 1 to 8 count as run rate, anything else as key
                    if (1>quantity.trim().toInt() || 8<quantity.trim().toInt()) {
                        params.put("runrateKey", "Key")
                    }else{
                        params.put("runrateKey", "Runrate")
                    }

                }else{
                    params.put("dvr_flag", "1")
                    params.put("is_dr", "0")
                    params.put("state", "")
                    params.put("parentCompany", "")
                    params.put("endlandline", "")
                    params.put("region", "")
                    params.put("department", "")
                    params.put("endUserRole", "")
                    params.put("confirmationFrom", "")
                    params.put("product_id", product_id)
                    params.put("product_type_id", product_type_id)
                    params.put("existing_IT",existingString)
                    params.put("app_usage",appusageString)
                    params.put("user_attachement", uploadVideoToServerVolley.fileUrlForWeb)
                    val quantityTxt = requireView().findViewById<TextView>(R.id.quantityTxtId)
                    val quantity = quantityTxt.text.toString()
                    // Same run-rate rule as the lead branch: 0 or 9 gives "Key", 5 gives
                    // "Runrate".
                    if (1>quantity.trim().toInt() || 8<quantity.trim().toInt()) {
                        params.put("runrateKey", "Key")
                    }else{
                        params.put("runrateKey", "Runrate")
                    }

                    Log.d("updateDta",params.toString())
                }

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /* -------------- DOCUMENT -------------------*/

    @Throws(IOException::class)
    private fun chooseDoc(fileType: String) {
        isClicked = true
        val intent = Intent()
        // Codes 2 to 5 map to PDF, xlsx, pptx and docx. Any other value leaves the intent type
        // unset and filetype unchanged.
        if (fileType == "2") {
            intent.type = "application/pdf"
            filetype = 2
        } else if (fileType == "3") {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        } else if (fileType == "4") {
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        } else if (fileType == "5") {
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }


        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_DOC
        )

    }


    /*---------------IMAGE------------------*/

    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type = "image/jpeg"
        // Code 1 marks an image pick; the document picker uses 2 to 5.
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT


        // Images are requested with SELECT_VIDEO, documents with SELECT_DOC.
        startActivityForResult(
            Intent.createChooser(intent, "Select a File "),
            SELECT_VIDEO
        )
    }

    /*-----------STATE API------------------*/
    private fun stateListApi() {
        // Unlike updateData, the window stays touchable while this list loads.
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.stateList,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    // The list endpoints are checked under the key "responce", unlike "response"
                    // in updateData.
                    if (jsonObj.getString("responce") == "success") {

                        val data = jsonObj.getJSONArray("data")
                        // Clearing first keeps repeated calls from stacking duplicate rows.
                        stateList.clear()
                        stateId.clear()
                        // The placeholder and the "0" id are added together, so list positions and
                        // id positions stay aligned for the spinner.
                        stateList.add("Select State")
                        stateId.add("0")
                        // An empty data array leaves only the placeholder row.
                        for (i in 0..data.length() - 1) {

                            val id = data.getJSONObject(i).getString("id").toString()
                            val activityNumber = data.getJSONObject(i).getString("name").toString()

                            stateList.add(activityNumber)
                            stateId.add(id)

                        }
                        stateSpinner.adapter = ArrayAdapter(
                            activity!!, R.layout.item_spinner,
                            R.id.spnTxtId,
                            stateList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {


            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*-----------REGION LIST API------------------*/
    private fun regionListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.regionList,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    if (jsonObj.getString("responce") == "success") {

                        val data = jsonObj.getJSONArray("data")
                        regionList.clear()
                        // Regions keep no id list; the selected name itself is sent as "region".
                        regionList.add("Select Region")
                        for (i in 0..data.length() - 1) {

                            val activityNumber =
                                data.getJSONObject(i).getString("region").toString()

                            regionList.add(activityNumber)


                        }
                        regionSpinner.adapter = ArrayAdapter(
                            activity!!, R.layout.item_spinner,
                            R.id.spnTxtId,
                            regionList
                        )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {


            @Throws(AuthFailureError::class)
            override fun getParams():Map<String,String> {
                val params = HashMap<String, String>()
                params.put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * One progress bar is shared by every instance of this fragment. Reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    companion object{
        lateinit var progressBar: ProgressBar
    }
}
