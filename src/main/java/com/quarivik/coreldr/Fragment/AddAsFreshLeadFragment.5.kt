package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.ArrayList
import java.util.HashMap
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class AddAsFreshLeadFragment : Fragment() {

    /**
     * Records which picker was last opened: 1 for JPEG images, 2 for PDF, 3 for xlsx, 4 for pptx,
     * 5 for docx.
     */
    private var filetype : Int = 0

    private val SELECT_VIDEO = 0
    private val SELECT_DOC = 0

    private var isClicked : Boolean = false

    private lateinit var productName: String
    private lateinit var productType: String
    private lateinit var company_name: String
    private lateinit var parent_company: String
    private lateinit var association_name: String
    private lateinit var landLine: String
    private lateinit var address: String
    private lateinit var city: String
    private lateinit var pincode: String
    private lateinit var eu_name: String
    private lateinit var eu_email: String
    private lateinit var eu_landline: String
    private lateinit var department: String
    private lateinit var eu_mobile: String
    private lateinit var eu_designation: String
    private lateinit var visitRemarks: String
    private lateinit var quantity: String

    private lateinit var productNameText: TextView
    private lateinit var productTypeText: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var stateList: ArrayList<String>
    lateinit var stateId: ArrayList<String>
    private lateinit var regionList: ArrayList<String>

    lateinit var companyNameEdtTxt : EditText
    lateinit var partnerNameEdtTxt : EditText
    lateinit var associationNameEdtTxt : EditText
    lateinit var landlineNoEdtTxt : EditText
    lateinit var addressEdtTxt : EditText
    lateinit var cityEdtTxt : EditText
    lateinit var pincodeEdtTxt : EditText

    lateinit var fullNameEdtTxt : EditText
    lateinit var emailEdtTxt : EditText
    lateinit var departmentEdtTxt : EditText
    lateinit var mobileEdtTxt : EditText
    lateinit var designationEdtTxt : EditText
    lateinit var quantityEdtTxt : EditText
    private lateinit var eulandLineEdtTxt : EditText

    private fun chooseDoc(fileType: String){
        isClicked = true
        val intent = Intent()
        if (fileType == "2")
        {
            intent.type = "application/pdf"
            filetype = 2
        }
        else if (fileType == "3")
        {
            intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            filetype = 3
        }else if (fileType == "4"){
            intent.type = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            filetype = 4
        }else if (fileType == "5"){
            intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            filetype = 5
        }
        // GET_CONTENT with the MIME type set above limits the picker to that kind of file;
        // createChooser shows the chooser every time.
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_DOC)

    }

    /**
     * Every lateinit field it reads must already be assigned, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private fun dataDisplay(){
        productNameText.text = productName
        productTypeText.text = productType
        companyNameEdtTxt.setText(company_name)
        partnerNameEdtTxt.setText(parent_company)
        associationNameEdtTxt.setText(association_name)
        landlineNoEdtTxt.setText(landLine)
        addressEdtTxt.setText(address)
        pincodeEdtTxt.setText(pincode)
        cityEdtTxt.setText(city)
        fullNameEdtTxt.setText(eu_name)
        emailEdtTxt.setText(eu_email)
        eulandLineEdtTxt.setText(eu_landline)
        departmentEdtTxt.setText(department)
        mobileEdtTxt.setText(eu_mobile)
        designationEdtTxt.setText(eu_designation)
        visitProfileRemarksEdtTxt.setText(visitRemarks)
        quantityEdtTxt.setText(quantity)
    }

    private fun chooseImage() {
        isClicked = true
        val intent = Intent()
        intent.type= "image/jpeg"
        filetype = 1
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)
    }

    /**
     * Loads states into stateSpinner and preselects the one matching state; the progress bar is
     * hidden on success, failure, parse error and network error.
     */
    private fun stateListApi() {
        val pDialog : ProgressBar = progressBar
        pDialog.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.stateList,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    // Only a "responce" value of exactly "success" refreshes the lists; any other
                    // value just hides the progress bar.
                    if (obj.getString("responce") == "success") {
                        val jsonArray = obj.getJSONArray("data")
                        // Both lists are cleared before refilling so a repeated call neither
                        // duplicates entries nor lets the two lists drift to different lengths.
                        stateList.clear()
                        stateId.clear()

                        stateList.add("Select State")
                        // The "0" id paired with the placeholder keeps stateId index-aligned with
                        // stateList, so a spinner position reads its id from the same index.
                        stateId.add("0")

                        for (i in 0 until jsonArray.length()) {
                            // A missing "id" or "name" throws JSONException, caught below, leaving
                            // the lists partly filled and the adapter unchanged.
                            val id = jsonArray.getJSONObject(i).getString("id").toString()
                            val name = jsonArray.getJSONObject(i).getString("name").toString()
                            stateList.add(name)
                            stateId.add(id)
                        }

                        stateSpinner.adapter = ArrayAdapter<String>(activity!!,R.layout.item_spinner, R.id.spnTxtId, stateList)
                        progressBar.visibility = View.INVISIBLE

                        // Preselect the spinner entry matching the current state
                        for (eachState  in 0 until stateList.size){
                            // Matching is exact and case-sensitive after trimming state; the loop
                            // never breaks, so if a name repeats, the last match stays selected.
                            if (stateList[eachState] == state.trim().toString()) stateSpinner.setSelection(eachState)
                        }

                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE


            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // A missing session email becomes the text "null", because toString on a null map
                // value returns that string.
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)


                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    /**
     * Fetches region names into regionList, with the same request parameters as stateListApi.
     */
    private fun regionListApi() {
        val pDialog : ProgressBar = progressBar
        pDialog.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(
            Request.Method.POST, Url.regionList,
            Response.Listener { response ->
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("responce") == "success") {
                        val jsonArray = obj.getJSONArray("data")
                        regionList.clear()


                        // The placeholder keeps index 0, so fetched regions start at position 1.
                        regionList.add("Select Region")

                        for (i in 0 until jsonArray.length()) {
                            regionList.add(jsonArray.getJSONObject(i).getString("region").toString())
                        }
                        progressBar.visibility = View.INVISIBLE

                        for (eachRegion  in 0 until regionList.size){
                            if (regionList[eachRegion] == region.trim().toString()) { }
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE

                }
            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE


            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)


                return params
            }
        }
        VolleySingleton.instance?.addToRequestQueue(stringRequest)
    }

    private lateinit var visitProfileRemarksEdtTxt : EditText
}
