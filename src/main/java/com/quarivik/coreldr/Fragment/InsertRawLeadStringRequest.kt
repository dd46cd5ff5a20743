/*
 * Volley string request that submits a new raw lead. getParams reads every field directly from the
 * FragmentCreateRaw form and the session. Text boxes are sent trimmed, and spinner choices are
 * sent either as their text or as ids from the fragment's parallel id lists. The visit remarks and
 * call type passed in are added too. It also derives a Runrate or Key category from the quantity
 * and logs the finished map.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

import java.util.HashMap

class InsertRawLeadStringRequest(
    private val fragment: FragmentCreateRaw,
    private val visitRemarks: String,
    private val callType: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) :
    StringRequest(method, url, listener, errorListener) {


    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        params.put(
            fragment.getString(R.string.userEmail),
            fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)].toString()
        )
        params.put(fragment.getString(R.string.auth), fragment.getString(R.string.mobileApiCorelDr))

        // The "Select Lead Source" placeholder is sent as "0"; any real choice is sent as its
        // trimmed text.
        val source = if (fragment.leadSourceSpinner.selectedItem.toString() == "Select Lead Source") {
            "0"
        } else {
            fragment.leadSourceSpinner.selectedItem.toString().trim()
        }
        params["source"] = source

        params["company_name"] = fragment.companyNameEdtTxt.text.toString().trim()
        params["parent_company"] = fragment.partnerNameEdtTxt.text.toString().trim()
        params["association_name"] = fragment.associationNameEdtTxt.text.toString().trim()
        params["landLine"] = fragment.landlineNoEdtTxt.text.toString().trim()
        params["country"] = "India"

        // Region position 0 counts as no choice and is sent as "0".
        val region = if (fragment.regionSpinner.selectedItemPosition == 0) {
            "0"
        } else {
            fragment.regionSpinner.selectedItem.toString().trim()
        }
        params["region"] = region

        // The industry, sub-industry, state and confirmation values come from lists indexed by
        // spinner position, so each list must line up with its spinner's entries.
        params["industry"] = fragment.industryListId[fragment.industrySpinner.selectedItemPosition].toString().trim()
        // An empty sub-industry id list sends an empty string instead of indexing into the list.
        if (fragment.industrySubListId.size > 0) {
            params["sub_industry"] =  fragment.industrySubListId[fragment.subIndustrySpinner.selectedItemPosition].toString().trim()
        }else{
            params["sub_industry"] = ""
        }
        params["visitRemarks"] = visitRemarks
        params["callSubject"] = callType;

        params["state"] = fragment.stateId[fragment.stateSpinner.selectedItemPosition].toString().trim()

        params["confirmation_from"] =
            fragment.usageConfirmationList[fragment.usageConfirmation.selectedItemPosition].toString().trim()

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

        // A session entry missing from the map turns into the text "null" through toString.
        params["team_id"] = fragment.sessionManager.userDetails["team_id"].toString().trim()
        params["r_email"] =
            fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)].toString()
        params["r_user"] =
            fragment.sessionManager.userDetails[fragment.getString(R.string.name)].toString()

        // The attachment name comes from a static text view on FragmentCreateRaw, not from this
        // fragment instance.
        params["userAttachement"] = FragmentCreateRaw.fileNameTextBoxView.text.toString()
        params["product_id"] = fragment.productNameId
        params["product_type_id"] = fragment.productTypeId

        // The quantity must parse as an integer; blank or non-numeric text makes parseInt throw
        // NumberFormatException out of getParams. Values from 1 to 8 inclusive mean Runrate, so 8
        // gives Runrate while 0 or 9 gives Key.
        val quantityVal = Integer.parseInt(fragment.quantityEdtTxt.text.toString().trim())
        if (1 <= quantityVal && 8 >= quantityVal) {
            params["runrateKey"] = "Runrate"
        } else {
            params["runrateKey"] = "Key"
        }

        Log.d("paramsadded", params.toString())
        return params
    }


}
