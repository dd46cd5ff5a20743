package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// This file shows part 7 of the FragmentCreateDvr class. This part holds the call-type and
// insert-visit network requests, the file attachment picker, and the static view holders
// kept in the companion object. These members are declared in other parts and used here:
// addressEdtTxt, associationNameEdtTxt, cityEdtTxt, quantityEdtTxt, regionSpinner, roleSpinner,
// sessionManager, spinnerCallType, stateSpinner, usageConfirmation, companyNameEdtTxt,
// countryNameTxt, dateOfVisitTxt, departmentEdtTxt, designationEdtTxt, emailEdtTxt,
// fullNameEdtTxt, industrySpinner, landLineEdtTxt, landlineNoEdtTxt, leadSourceSpinner,
// mobileEdtTxt, partnerNameEdtTxt, pincodeEdtTxt, productNameId, productTypeId,
// radioCommericalBtn, radioEducationBtn, radioRenewalBtn, radioUpgradeBtn, subIndustrySpinner,
// visitProfileRemarksEdtTxt
class FragmentCreateDvr : Fragment() {

    /**
     * These are shared by every instance of the fragment. Reading a lateinit before it is assigned
     * throws UninitializedPropertyAccessException. insertDvr reads fileNameTextBoxView.
     */
    companion object {

        lateinit var progressBart: ProgressBar
        lateinit var fileNameTextBoxView: TextView
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var video: String
    }

    private lateinit var progressBar: ProgressBar
    private val callTypeList = ArrayList<String>()
    private val callTypeId = ArrayList<String>()
    val clickListener: View.OnClickListener = View.OnClickListener { attachFile() }
    private var stateId = ArrayList<String>()
    private var industrySubListId = ArrayList<String>()
    private var industryListId = ArrayList<String>()

    // request code for the file chooser
    private val SELECT_VIDEO = 0

    private fun callTypeApi() {
        progressBar.visibility = View.VISIBLE
        // Volley builds a POST StringRequest's body from getParams when the request is sent, so
        // the field values in these overrides are read then, not when the request is queued.
        val stringRequest = object : StringRequest(Method.POST, Url.callType, Response.Listener { response ->
            try {
                val `object` = JSONObject(response)
                if (`object`.getString("responce") == "success") {
                    val dataArray = `object`.getJSONArray("data")
                    // callTypeList and callTypeId are parallel lists: insertDvr uses the spinner
                    // position to index callTypeId, so both must be cleared and filled in the same
                    // order.
                    callTypeId.clear()
                    callTypeList.clear()
                    // Position 0 is a placeholder with id "0". If "data" is empty, the spinner
                    // shows only this entry.
                    callTypeList.add("Select Call Type")
                    callTypeId.add("0")
                    for (i in 0 until dataArray.length()) {
                        val id = dataArray.getJSONObject(i).getString("id").toString()
                        val name = dataArray.getJSONObject(i).getString("name").toString()
                        callTypeList.add(name)
                        callTypeId.add(id)
                    }
                    spinnerCallType.adapter = ArrayAdapter<String>(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeList)
                    // The progress bar is hidden on every path (success, other "responce", bad
                    // JSON, network error) so it never stays visible.
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.INVISIBLE
                }


            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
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



        // If getInstance returns null, the request is silently not queued and the progress bar
        // stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    private fun attachFile() {

        var intent = Intent()
        intent.type = "*/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // The result comes back to onActivityResult with request code SELECT_VIDEO (0).
        startActivityForResult(Intent.createChooser(intent, "Select a File "), SELECT_VIDEO)

    }


    private fun insertDvr() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.insertDvr, Response.Listener { response ->
            try {
                val `object` = JSONObject(response)
                if (`object`.getString("responce") == "sucess") {
                    progressBar.visibility = View.INVISIBLE
                    activity?.toast("Daily Visit created successfully")
                    val intent = Intent(activity!!, FragmentMainActivity::class.java)
                    intent.putExtra(getString(R.string.fragName), getString(R.string.viewdailyvisits))
                    // CLEAR_TOP removes activities above an existing FragmentMainActivity instead
                    // of stacking a new screen on this form.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                } else if (`object`.getString("responce") == "fail") {

                    activity?.toast(`object`.getString("errorMsg"))

                }
                // This runs after both "responce" branches, so an unknown value only hides the
                // progress bar.
                progressBar.visibility = View.INVISIBLE


            } catch (e: JSONException) {
                e.printStackTrace()
                progressBar.visibility = View.INVISIBLE
            }
        }, Response.ErrorListener {
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
        }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["dateOfVisit"] = dateOfVisitTxt.text.toString()
                // The spinner position is used directly as an index, so callTypeId must be filled
                // before a call type can be picked.
                params["callType"] = callTypeId[spinnerCallType.selectedItemPosition]
                params["partnerEmail"] = sessionManager.userDetails[getString(R.string.partnersName)].toString()
                params["userEmail"] = sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params["submitedBy"] = sessionManager.userDetails[getString(R.string.userName)].toString()
                params["source"] = leadSourceSpinner.selectedItem.toString()
                params["companyName"] = companyNameEdtTxt.text.toString().trim()
                params["parentCompany"] = partnerNameEdtTxt.text.toString().trim()
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                params["landLine"] = landlineNoEdtTxt.text.toString().trim()
                // Position 0 sends "0" instead of the spinner's text.
                params["region"] = if (regionSpinner.selectedItemPosition == 0) "0" else regionSpinner.selectedItem.toString()
                params["industry"] = industryListId[industrySpinner.selectedItemPosition]
                // An empty industrySubListId is not indexed and sends an empty subIndustry.
                if (industrySubListId.size > 0) {
                    params["subIndustry"] = industrySubListId[subIndustrySpinner.selectedItemPosition] }
                else {
                    params["subIndustry"] =  ""
                }

                params["address"] = addressEdtTxt.text.toString().trim()
                params["pincode"] = pincodeEdtTxt.text.toString().trim()
                // Position 0 is treated as no selection. Other positions index stateId, so stateId
                // must line up with the spinner items, including entry 0.
                if (stateSpinner.selectedItemPosition == 0) {
                    params["state"] = "" }
                else {
                    params["state"] = stateId[stateSpinner.selectedItemPosition] }
                params["city"] = cityEdtTxt.text.toString().trim()
                params["country"] = countryNameTxt.text.toString().trim()
                params["euName"] = fullNameEdtTxt.text.toString().trim()
                params["euEmail"] = emailEdtTxt.text.toString().trim()
                params["euLandline"] = landLineEdtTxt.text.toString().trim()
                params["department"] = departmentEdtTxt.text.toString().trim()
                params["euMobile"] = mobileEdtTxt.text.toString().trim()
                params["euDesignation"] = designationEdtTxt.text.toString().trim()
                params["euRole"] = if (roleSpinner.selectedItemPosition == 0) "0" else roleSpinner.selectedItem.toString()
                params["visitRemarks"] = visitProfileRemarksEdtTxt.text.toString().trim()
                params["confirmationFrom"] = if (usageConfirmation.selectedItemPosition == 0) "0" else usageConfirmation.selectedItem.toString()
                // The first checked button wins. With none checked, licenseType is empty.
                when {
                    radioCommericalBtn.isChecked -> params["licenseType"] = "Commercial"
                    radioEducationBtn.isChecked -> params["licenseType"] = "Education"
                    radioUpgradeBtn.isChecked -> params["licenseType"] = "Upgrade"
                    radioRenewalBtn.isChecked -> params["licenseType"] = "Renewal"
                    else -> params["licenseType"] = ""
                }

                params["quantity"] = quantityEdtTxt.text.toString().trim()
                params["userId"] = sessionManager.userDetails["userId"].toString().trim()
                params["teamId"] = sessionManager.userDetails["team_id"].toString().trim()
                params["product_id"] = productNameId
                params["product_type_id"] = productTypeId
                params["userAttachement "] = fileNameTextBoxView.text.toString()
                // toInt throws NumberFormatException for an empty or non-numeric quantity, and the
                // JSONException handlers do not catch that. Quantities 1 to 8 are sent as
                // "Runrate", so 5 gives "Runrate" while 0 or 9 gives "Key".
                val keyData = quantityEdtTxt.text.toString().trim().toInt()
                if (1 <= keyData && 8 >= keyData) {
                    params["runrateKey"] = "Runrate"

                } else {
                    params["runrateKey"] = "Key"
                }

                // the auth key is left out of the log
                Log.d("paramsData", params.filterKeys { it != getString(R.string.auth) }.toString())

                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

}
