/*
 * Builds the form body of a Volley request that submits a lead, reading every value straight from
 * the views and lists of a FragmentCreateLeads instance. It also reads the instance's session
 * details. Only the visit remarks and call type come through the constructor. Because getParams
 * reads the fragment when Volley asks for the body, the fragment's views, spinners and id lists
 * must still be filled in at that point. Spinner positions index parallel id lists, so each list
 * must hold at least as many entries as its spinner has positions.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log

import com.android.volley.AuthFailureError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class InsertLeadStringRequest(private var leads: FragmentCreateLeads,
                              private var visitRemarks: String,
                              private var callType: String,
                              method: Int,
                              url: String,
                              listener: com.android.volley.Response.Listener<String>,
                              errorListener: com.android.volley.Response.ErrorListener)
    : StringRequest(method, url, listener, errorListener)
{
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // A session entry that is missing gives the text "null" here and in the other session
        // lookups, because Kotlin's toString on a null value returns "null".
        params.put(leads.getString(R.string.userEmail), leads.sessionManager.userDetails.get(leads.getString(R.string.userEmail)).toString())
        params.put(leads.getString(R.string.auth), leads.getString(R.string.mobileApiCorelDr))
        params.put("partnerEmail", leads.sessionManager.userDetails.get(leads.getString(R.string.partnersName)).toString())
        params.put("userEmail", leads.sessionManager.userDetails.get(leads.getString(R.string.userEmail)).toString())
        params.put("submitedBy", leads.sessionManager.userDetails.get(leads.getString(R.string.userName)).toString())
        // The placeholder item is detected by its text. When it is still selected, "0" is sent
        // instead of an empty value.
        params.put("source", if (leads.leadSourceSpinner.selectedItem.toString() != "Select Lead Source")
                (leads.leadSourceSpinner.selectedItem.toString()).trim() else "0")


        // The radio buttons are tested in order, and the first checked one decides the value. If
        // none is checked, an empty string is sent.
        params.put("leadType", if (leads.radioBdBtn.isChecked) "BD" else if (leads.radioIncomingBtn.isChecked) "Incoming" else if (leads.radioLcBtn.isChecked) "LC" else "")
        params.put("companyName", leads.companyNameEdtTxt.text.toString().trim())
        params.put("parentCompany", leads.partnerNameEdtTxt.text.toString().trim())
        params.put("association_name",leads.associationNameEdtTxt.text.toString().trim())
        params.put("landLine", leads.landlineNoEdtTxt.text.toString().trim())

        // Position 0 counts as no region chosen and sends "0".
        params.put("region", if (leads.regionSpinner.selectedItemPosition != 0) (leads.regionSpinner.selectedItem.toString()).trim() else "0")
        // The selected position indexes industryListId directly, so the list must line up with the
        // spinner's items.
        params.put("industry", leads.industryListId[leads.industrySpinner.selectedItemPosition].toString().trim())


        // With no sub-industries loaded, the sub-industry spinner is not read at all and an empty
        // value is sent.
        if(leads.industrySubListId.size > 0)
        {
            params.put("subIndustry", leads.industrySubListId[leads.subIndustrySpinner.selectedItemPosition].toString().trim())
        }
        else
        {
            params.put("subIndustry", "")
        }

        params.put("address", leads.addressEdtTxt.text.toString().trim())
        params.put("pincode", leads.pincodeEdtTxt.text.toString().trim())
        params.put("state", leads.stateId[leads.stateSpinner.selectedItemPosition].toString().trim())
        params.put("city", leads.cityEdtTxt.text.toString().trim())
        params.put("country", "India")
        params.put("euName", leads.fullNameEdtTxt.text.toString().trim())
        params.put("euEmail", leads.emailEdtTxt.text.toString().trim())
        params.put("euLandline", leads.landLineEdtTxt.text.toString().trim())
        params.put("department", leads.departmentEdtTxt.text.toString().trim())
        params.put("euMobile", leads.mobileEdtTxt.text.toString().trim())
        params.put("euDesignation", leads.designationEdtTxt.text.toString().trim())
        params.put("euRole", leads.roleSpinner.selectedItem.toString().trim())

        // Position 0 means no validation type and sends an empty value. Any other position maps
        // through typeOfValidationId.
        if (leads.typeOfValidationSpinner.selectedItemPosition != 0)
            params.put("validation_type", leads.typeOfValidationId[leads.typeOfValidationSpinner.selectedItemPosition].toString())
        else
            params.put("validation_type", "")

        params.put("accountVisited", if (leads.radioYesBtn.isChecked) "Yes" else if (leads.radioNoBtn.isChecked) "No" else "")
        // usageConfirmation must be non-null here, or the !! throws a NullPointerException.
        params.put("confirmationFrom", if (leads.usageConfirmation!!.selectedItemPosition != 0)
            (leads.usageConfirmation!!.selectedItem.toString()).trim() else "0")
        // If none of the four license buttons is checked, the value falls back to "Commercial".
        params.put("licenseType",
                if (leads.radioCommericalBtn.isChecked)
                    "Commercial"
                else if (leads.radioEducationBtn.isChecked)
                    "Education" else if (leads.radioUpgradeBtn.isChecked) "Upgrade" else if (leads.radioRenewalBtn.isChecked) "Renewal" else "Commercial")


        params.put("visitRemarks", visitRemarks)
        params.put("callSubject", callType)
        // Quantities from 1 to 8 are run-rate leads, anything else, an empty quantity too, is a key lead
        val quantityValue = leads.quantityEdtTxt.text.toString().trim().toIntOrNull() ?: 0
        // For example, "5" gives Runrate, while "12" gives Key. Non-numeric text such as "abc"
        // parses to 0 and so also gives Key.
        if (1 > quantityValue || 8 < quantityValue)
            params.put("runrateKey", "Key")
        else
            params.put("runrateKey", "Runrate")
        // The raw trimmed text is sent, not the parsed number, so "abc" is sent as it is.
        params.put("quantity",leads.quantityEdtTxt.text.toString().trim())
        params.put("userId", leads.sessionManager.userDetails.get("userId").toString().trim())
        params.put("teamId", leads.sessionManager.userDetails.get("team_id").toString().trim())
        params.put("os", if (leads.radioWindowBtn.isChecked) "Windows" else if (leads.radioMacBtn.isChecked) "Mac" else "")
        params.put("version", leads.versionEdtTxt.text.toString().trim())
        // Any state other than checked, including never touched, sends "No".
        params.put("corelAmst", if (leads.radioCorelAmentryId.isChecked) "Yes" else "No")
        params.put("closeDate", leads.closeTxt.text.toString().trim())
        params.put("product_id", leads.productNameId)

        params.put("product_type_id", leads.productTypeId)

        try {
            // These values are read through FragmentCreateLeads' companion rather than the
            // instance. If reading one throws, the trace is printed and an empty value is sent, so
            // the request is still built.
            params.put("existing_IT", FragmentCreateLeads.existingshow.text.toString())
        }
        catch (e:Exception)
        {
            e.printStackTrace()
            params.put("existing_IT", "")
        }
        try {
            params.put("app_usage", FragmentCreateLeads.appusageSHow.text.toString())
        }
        catch (e:Exception)
        {
            e.printStackTrace()
            params.put("app_usage", "")
        }
        try {
            // A campaign position outside stateId6 throws. That throw is caught and sends an empty
            // campaign type.
            params.put("campaign_type", leads.stateId6.get(leads.campaignSpinner.selectedItemPosition))
        }
        catch (e:Exception)
        {
            e.printStackTrace()
            params.put("campaign_type", "")
        }
        params.put("userAttachement",leads.fileNameTextBoxView.text.toString())
        // While the button still reads "Add", the extra contact's four fields are sent empty. Any
        // other label sends the text of the extra contact fields.
        if (leads.adduser.text.toString() == "Add")
        {
            params.put("e_designation", "")
            params.put("e_mobile","")
            params.put("e_email","")
            params.put("e_name", "")
        }
        else {
            params.put("e_designation", leads.designationedittext.text.toString())
            params.put("e_mobile", leads.mobileedittext.text.toString())
            params.put("e_email", leads.emailedittetxt.text.toString())
            params.put("e_name", leads.fullnameeditetxt.text.toString())
        }

        // The API key is left out of the log
        val authKey = leads.getString(R.string.auth)
        // filterKeys builds a new map, so the map returned below still carries the API key.
        Log.d("paramsoflead",params.filterKeys { it != authKey }.toString())
        return params
    }
}
