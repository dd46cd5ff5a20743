/*
 * Builds the form body for a Volley string request that submits an edited lead. Volley calls
 * getParams when it writes the request body. The method then reads the current inputs of the
 * EditRawLeadFragment it holds, the session's user details, and the visit remarks and call type
 * passed in. Spinner positions index parallel id lists held by the fragment, so those lists must
 * line up entry for entry with the spinner items.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class InsertLeadRequest (private val fragment:EditRawLeadFragment, private val visitRemarks:String, private val callType:String, method:Int, url:String, listener:Response.Listener<String>, errorListener:Response.ErrorListener): StringRequest(method, url, listener, errorListener){

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params[fragment.getString(R.string.userEmail)] =
            fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)]
                .toString()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)

        // "0" is sent while the spinner still shows its placeholder text, which is matched as a
        // literal string.
        var sourcevalue: String = "0"
        if (fragment.leadSourceSpinner.selectedItem.toString() != "Select Lead Source") {
            sourcevalue = fragment.leadSourceSpinner.selectedItem.toString().trim()
        }
        params["source"] =sourcevalue
        params["company_name"] = fragment.companyNameEdtTxt.text.toString().trim()
        params["parent_company"] = fragment.partnerNameEdtTxt.text.toString().trim()
        params["association_name"] = fragment.associationNameEdtTxt.text.toString().trim()
        params["landLine"] = fragment.landlineNoEdtTxt.text.toString().trim()
        params["country"] = "India"
        // Position 0 counts as the unselected entry, so region then falls back to "0".
        var region: String = "0"
        if (fragment.regionSpinner.selectedItemPosition != 0) {
            region =
                fragment.regionSpinner.selectedItem.toString().trim()
        }
        params["region"] = region
        params["industry"] =
            fragment.industryListId[fragment.industrySpinner.selectedItemPosition].trim()
        // When the sub-industry list is empty, an empty string is sent instead of indexing into
        // it.
        if (fragment.industrySubListId.size > 0) {
            params["sub_industry"] =
                fragment.industrySubListId.get(fragment.subIndustrySpinner.selectedItemPosition)
                    .trim()
        } else {
            params["sub_industry"] = ""
        }
        params["visitRemarks"] = visitRemarks
        params["callSubject"] = callType
        params["state"] = fragment.stateId[fragment.stateSpinner.selectedItemPosition].trim()
        params["confirmation_from"] =
            fragment.usageConfirmationList.get(fragment.usageConfirmation.selectedItemPosition).trim()

        params["city"] = fragment.cityEdtTxt.text.toString().trim()
        params["pincode"] = fragment.pincodeEdtTxt.text.toString().trim()
        params["address"] = fragment.addressEdtTxt.text.toString().trim()
        params["eu_name"] = fragment.fullNameEdtTxt.text.toString().trim()
        params["eu_email"] = fragment.emailEdtTxt.text.toString().trim()
        params["eu_landline"] = fragment.eulandLineEdtTxt.text.toString().trim()

        params["department"] = fragment.departmentEdtTxt.text.toString().trim()
        params["eu_mobile"] = fragment.mobileEdtTxt.text.toString().trim()
        params["eu_designation"] = fragment.designationEdtTxt.text.toString().trim()
        params["eu_role"] = fragment.roleSpinner.selectedItem.toString().trim()
        params["quantity"] = fragment.quantityEdtTxt.text.toString().trim()
        params["team_id"] =
            fragment.sessionManager.userDetails["team_id"].toString().trim()
        params["r_email"] =
            fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)]
                .toString()
        params["r_user"] =
            fragment.sessionManager.userDetails[fragment.getString(R.string.name)]
                .toString()
        // The attachment name is read from a view reached through the fragment class itself, not
        // through this fragment instance.
        val attachmentName: String = EditRawLeadFragment.fileNameTextBoxView.text.toString()
        params["userAttachement"] = attachmentName
        params["product_id"] = fragment.productNameId
        params["product_type_id"] = fragment.productTypeId
        params["leadId"] = fragment.rawId
        // A blank or non-numeric quantity makes toInt throw NumberFormatException. Quantities from
        // 1 to 8 are tagged Runrate and anything else is tagged Key: for example, 5 gives Runrate,
        // while 0 or 12 gives Key.
        var quantityValue = fragment.quantityEdtTxt.text.toString().trim().toInt()
        if (1 <= quantityValue && 8 >= quantityValue) {
            params["runrateKey"] = "Runrate"}
        else{
            params["runrateKey"] = "Key"}
        Log.d("paramsadded", params.toString())
        return params
    }
}
