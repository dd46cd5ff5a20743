/*
 * Builds the form parameters for a Volley string request that searches education leads, reading
 * the current filter state straight from the fragment when Volley asks for the body, not when the
 * request is built. Each spinner filter follows the same pattern: the selected position indexes a
 * parallel list held by the fragment, and a placeholder entry is sent as an empty string. Id lists
 * use "0" as their placeholder, and label lists use a "Select ..." text. Lead type and stage come
 * from the constructor. The date range, a checkbox and the user email from the session are added
 * too.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R

class EducationSearchLeadsFragmentDataDisplayStringRequest(
    private val fragment: EducationSearchLeadsFragment,
    private val lead_type: String,
    private val stage: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        val map = HashMap<String, String>()
        // The key and the lookup key both come from the same string resource. If the session map
        // has no such entry, the Kotlin null's toString sends the literal "null".
        map[fragment.getString(R.string.userEmail)] =
            fragment.sessionManager.getUserDetails()[fragment.getString(R.string.userEmail)].toString()
        map[fragment.getString(R.string.auth)] = fragment.getString(R.string.mobileApiCorelDr)
        // An id of "0" marks the unselected entry. For example, position 0 holding "0" sends
        // partner as "".
        if (fragment.partnerIdList[fragment.partnerSpinner.selectedItemPosition].toString() != "0") {
            map["partner"] =
                fragment.partnerIdList[fragment.partnerSpinner.selectedItemPosition].toString()
        } else {
            map["partner"] = ""
        }
        // The comparison is against the exact placeholder text, so a list whose placeholder is
        // spelled differently would send that text as a real quantity. The same applies to
        // expired, runrate, date type and OS below.
        if (fragment.quantityList[fragment.quantitySpinner.selectedItemPosition].toString() != "Select Quantity") {
            map["quantity"] =
                fragment.quantityList[fragment.quantitySpinner.selectedItemPosition].toString()
        } else {
            map["quantity"] = ""
        }
        if (fragment.industryListId[fragment.industrySpinner.selectedItemPosition].toString() != "0") {
            map["industry"] =
                fragment.industryListId[fragment.industrySpinner.selectedItemPosition].toString()
        } else {
            map["industry"] = ""
        }
        // This lookup is guarded because the sub-industry id list may not have an entry at the
        // spinner's position, or the position may be -1 (AdapterView.INVALID_POSITION) when
        // nothing is selected. Any exception falls back to an empty value.
        try {
            if (fragment.industrySubListId[fragment.sub_industrySpinner.selectedItemPosition].toString() != "0") {
                map["sub_industry"] =
                    fragment.industrySubListId[fragment.sub_industrySpinner.selectedItemPosition].toString()
            } else {
                map["sub_industry"] = ""
            }
        } catch (e: Exception) {
            map["sub_industry"] = ""
        }
        if (fragment.expiredList[fragment.expiredSpinner.selectedItemPosition].toString() != "Select Expired") {
            map["expired"] =
                fragment.expiredList[fragment.expiredSpinner.selectedItemPosition].toString()
        } else {
            map["expired"] = ""
        }
        if (fragment.runRateList[fragment.runrate_keySpinner.selectedItemPosition].toString() != "Select Runrate") {
            map["runrate_key"] =
                fragment.runRateList[fragment.runrate_keySpinner.selectedItemPosition].toString()
        } else {
            map["runrate_key"] = ""
        }
        // Both branches send lead_type exactly as passed in, and stage is handled the same way.
        if (lead_type == "") {
            map["lead_type"] = lead_type.substring(0)
        } else {
            map["lead_type"] = lead_type.substring(0, lead_type.length)
        }
        if (stage == "") {
            map["stage"] = stage.substring(0)
        } else {
            map["stage"] = stage.substring(0, stage.length)
        }
        // Each date field is sent under two key pairs. The text is in yyyy-MM-dd form once a date
        // listener has set it, or whatever the field held before, possibly empty.
        map["license_from"] = fragment.fromDate.text.toString()
        map["license_to"] = fragment.toDate.text.toString()
        map["d_to"] = fragment.toDate.text.toString()
        map["d_from"] = fragment.fromDate.text.toString()
        // The checkbox becomes "Yes" when checked and an empty string otherwise.
        if (fragment.cbpropectingdaa.isChecked) {
            map["p_check"] = "Yes"
        } else {
            map["p_check"] = ""
        }
        if (fragment.dateTypeList[fragment.dateTypeSpinner.selectedItemPosition].toString() != "Select Date Type") {
            map["dtype"] =
                fragment.dateTypeList[fragment.dateTypeSpinner.selectedItemPosition].toString()
        } else {
            map["dtype"] = ""
        }
        if (fragment.statusIdList[fragment.statusSpinner.selectedItemPosition].toString() != "0") {
            map["status"] =
                fragment.statusIdList[fragment.statusSpinner.selectedItemPosition].toString()
        } else map["status"] = ""
        if (fragment.listCallerId[fragment.callerSpinner.selectedItemPosition].toString() != "0") {
            map["caller"] =
                fragment.listCallerId[fragment.callerSpinner.selectedItemPosition].toString()
        } else {
            map["caller"] = ""
        }
        if (fragment.osList[fragment.osSpinner.selectedItemPosition].toString() != "Select OS") {
            map["os"] = fragment.osList[fragment.osSpinner.selectedItemPosition].toString()
        } else {
            map["os"] = ""
        }
        try {
            // Unlike the other filters, this tests the position itself. Position 0 is treated as
            // the placeholder whatever the list holds there, and any other position sends the
            // trimmed id. A list shorter than the spinner, or any other exception, yields an empty
            // value.
            if (fragment.submittedBySpnId.selectedItemPosition != 0) {
                map["submittedBy"] =
                    fragment.submittedIdList[fragment.submittedBySpnId.selectedItemPosition].toString().trim()
                        .toString()
            } else {
                map["submittedBy"] = ""
            }
        } catch (e: Exception) {
            map["submittedBy"] = ""
        }
        // The auth key is left out of the logged parameters
        Log.d("educationSearch", (map - fragment.getString(R.string.auth)).toString())
        return map
    }
}
