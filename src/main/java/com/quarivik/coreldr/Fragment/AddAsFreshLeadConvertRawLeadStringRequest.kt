/*
 * Supplies the parameters for a Volley string request that converts a raw lead. It reads them from
 * the fragment's text fields, radio buttons, spinners, ID lists and session details. Only the
 * visit remarks and call subject are passed in by the caller, so the fragment's views and lists
 * must still be present and filled when the request is sent. The response and any error go to the
 * listeners given to the constructor.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class AddAsFreshLeadConvertRawLeadStringRequest(var fragment: AddAsFreshLeadFragment, private val visitRemarksTxt: String, private val callTxt: String, method: Int, url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener) {
    /**
     * Volley calls this when it encodes the request body, so every value reflects the form as it
     * is at send time, not when the request was built.
     */
    override fun getParams(): Map<String, String?> {
        val params: MutableMap<String, String?> = HashMap()
        // Because Kotlin's toString on a nullable value gives the text "null", a session key that
        // is missing is sent as the string "null" rather than left out.
        params[fragment.getString(R.string.userEmail)] = fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)].toString()
        params[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        params["partnerEmail"] = fragment.sessionManager.userDetails[fragment.getString(R.string.partnersName)].toString()
        params["userEmail"] = fragment.sessionManager.userDetails[fragment.getString(R.string.userEmail)].toString()
        params["submitedBy"] = fragment.sessionManager.userDetails[fragment.getString(R.string.userName)].toString()
        params["r_id"] = fragment.rawId
        // The first checked button wins in the order BD, Incoming, LC, and an empty string is sent
        // when none is checked.
        if (fragment.radioBdBtn.isChecked) {
            params["leadType"] = "BD"
        } else if (fragment.radioIncomingBtn.isChecked) {
            params["leadType"] = "Incoming"
        } else if (fragment.radioLcBtn.isChecked) {
            params["leadType"] = "LC"
        } else {
            params["leadType"] = ""
        }
        // This trim removes leading and trailing spaces and control characters, since every
        // character up to the space character counts.
        params["companyName"] = fragment.companyNameEdtTxt.text.toString().trim { it <= ' ' }
        val parentCompanyName = fragment.partnerNameEdtTxt.text.toString().trim { it <= ' ' }
        params["parentCompany"] = parentCompanyName
        val associationName = fragment.associationNameEdtTxt.text.toString().trim { it <= ' ' }
        params["association_name"] = associationName
        params["landLine"] = fragment.landlineNoEdtTxt.text.toString().trim { it <= ' ' }
        // The ID is taken at the spinner's selected position, so industryListId must line up item
        // for item with the spinner's entries or the lookup can go out of range.
        params["industry"] = fragment.industryListId[fragment.industrySpinner.selectedItemPosition].trim { it <= ' ' }
        // The sub-industry ID is looked up only when the ID list has entries, and an empty string
        // is sent otherwise.
        if (fragment.industrySubListId.size > 0) {
            params["subIndustry"] = fragment.industrySubListId[fragment.subIndustrySpinner.selectedItemPosition].trim { it <= ' ' }
        } else {
            params["subIndustry"] = ""
        }
        params["address"] = fragment.addressEdtTxt.text.toString().trim { it <= ' ' }
        params["pincode"] = fragment.pincodeEdtTxt.text.toString().trim { it <= ' ' }
        // The state ID depends on the same alignment between stateId and the state spinner's
        // items.
        params["state"] = fragment.stateId[fragment.stateSpinner.selectedItemPosition].trim { it <= ' ' }
        params["city"] = fragment.cityEdtTxt.text.toString().trim { it <= ' ' }
        params["country"] = "India"
        params["euName"] = fragment.fullNameEdtTxt.text.toString().trim { it <= ' ' }
        params["euEmail"] = fragment.emailEdtTxt.text.toString().trim { it <= ' ' }
        // euLandline reads the same landline field that was already sent as landLine.
        params["euLandline"] = fragment.landlineNoEdtTxt.text.toString().trim { it <= ' ' }
        params["department"] = fragment.departmentEdtTxt.text.toString().trim { it <= ' ' }
        params["euMobile"] = fragment.mobileEdtTxt.text.toString().trim { it <= ' ' }
        params["euDesignation"] = fragment.designationEdtTxt.text.toString().trim { it <= ' ' }
        params["euRole"] = fragment.roleSpinner.selectedItem.toString().trim { it <= ' ' }
        // When neither button is checked, the literal "test" is sent.
        if (fragment.radioYesBtn.isChecked) {
            params["accountVisited"] = "Yes"
        } else if (fragment.radioNoBtn.isChecked) {
            params["accountVisited"] = "No"
        } else {
            params["accountVisited"] = "test"
        }
        // Position 0 is treated as no choice and sent as "0", so any real selection must sit at
        // position 1 or later.
        if (fragment.usageConfirmation.selectedItemPosition != 0) {
            params["confirmationFrom"] = fragment.usageConfirmation.selectedItem.toString().trim { it <= ' ' }
        } else {
            params["confirmationFrom"] = "0"
        }
        // Commercial is sent both when its own button is checked and when no license button is
        // checked.
        if (fragment.radioCommericalBtn.isChecked) {
            params["licenseType"] = "Commercial"
        } else if (fragment.radioEducationBtn.isChecked) {
            params["licenseType"] = "Education"
        } else if (fragment.radioUpgradeBtn.isChecked) {
            params["licenseType"] = "Upgrade"
        } else {
            params["licenseType"] = "Commercial"
        }
        params["visitRemarks"] = visitRemarksTxt
        params["callSubject"] = callTxt
        params["quantity"] = fragment.quantityEdtTxt.text.toString().trim { it <= ' ' }
        params["userId"] = fragment.sessionManager.userDetails["userId"].toString().trim { it <= ' ' }
        params["teamId"] = fragment.sessionManager.userDetails["team_id"].toString().trim { it <= ' ' }
        // An empty string is sent for os when neither the Windows nor the Mac button is checked.
        if (fragment.radioWindowBtn.isChecked) {
            params["os"] = "Windows"
        } else if (fragment.radioMacBtn.isChecked) {
            params["os"] = "Mac"
        } else {
            params["os"] = ""
        }
        params["version"] = fragment.versionEdtTxt.text.toString().trim { it <= ' ' }
        // Quantities from 1 to 8 are run-rate leads, everything else is a key lead
        val runrateKeyTxt = fragment.quantityEdtTxt.text.toString().trim { it <= ' ' }.toIntOrNull() ?: 0
        // A quantity that is not a whole number counts as 0. For example, 5 gives Runrate, while
        // 0, negatives, 12 and an empty quantity give Key.
        if (runrateKeyTxt in 1..8) {
            params["runrateKey"] = "Runrate"
        } else {
            params["runrateKey"] = "Key"
        }
        // Yes is sent only when this single button is checked, and No is sent in every other case.
        if (fragment.radioCorelAmentryId.isChecked) {
            params["corelAmst"] = "Yes"
        } else {
            params["corelAmst"] = "No"
        }
        params["closeDate"] = fragment.closeTxt.text.toString().trim { it <= ' ' }
        params["product_id"] = fragment.productNameId
        params["product_type_id"] = fragment.productTypeId
        // campaign_type ends up as an empty string on both paths.
        try {
            params["campaign_type"] = ""
        } catch (e: Exception) {
            e.printStackTrace()
            params["campaign_type"] = ""
        }
        // The attachment name is read from a text view held on the fragment class rather than on
        // this fragment instance, so it shows whatever text was last set there.
        params["userAttachement"] = AddAsFreshLeadFragment.fileNameTextBoxView.text.toString()
        Log.d("paramsoflead", params.toString())
        return params
    }
}
