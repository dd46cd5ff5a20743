/*
 * Builds the form fields for a Volley string request that searches renewals. It reads the filter
 * state from the search fragment at the moment Volley asks for the body, not when the request is
 * created. Partner, stage, campaign and campaign-check values come in through the constructor.
 * Every other filter is read from the fragment's spinners, their parallel lists, the session and
 * the two date fields. A spinner left on its placeholder, or an id of "0", is sent as an empty
 * string, so each key is always present.
 */
package com.quarivik.coreldr.Fragment

import android.util.Log
import android.widget.Spinner
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.R
import java.util.HashMap

/**
 * Only the four string arguments are kept here; method, url and listeners are passed on to
 * StringRequest.
 */
open class RenewalSearchRequest(
    private val fragment: SearchRenwealFragment,
    private val partnerId: String,
    private val stageId: String,
    private val campaignId: String,
    private val checkStatus: String,
    method: Int, url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> =
            HashMap()

        // Both the auth key name and its value come from string resources.
        params[fragment.getString(com.quarivik.coreldr.R.string.auth)] =
            fragment.getString(com.quarivik.coreldr.R.string.mobileApiCorelDr)

        // If the session holds no team_id, toString on the null lookup sends the text "null".
        params["team_id"] = fragment.sessionManager.userDetails["team_id"].toString().trim()

        if (partnerId == "") {
            params["partner"] = partnerId.substring(0)
        } else {
            // Drops the first and last characters, so "[3,7]" is sent as "3,7".
            params["partner"] = partnerId.substring(1, partnerId.length - 1)
        }

        if (stageId == "") {
            params["stage"] = stageId.substring(0)
        } else {
            // Subtracting zero keeps the whole string, so the stage goes out as given; the
            // campaign below works the same way.
            params["stage"] = stageId.substring(0, stageId.length - 0)
        }

        if (campaignId == "") {
            try {
                params["campaign"] = campaignId.substring(0)
            } catch (e: Exception) {
                params["campaign"] = ""
            }
        } else {
            try {
                params["campaign"] = campaignId.substring(0, campaignId.length - 0)
            } catch (e: java.lang.Exception) {
                params["campaign"] = ""
            }
        }

        // send user defined quantity type to our APIs
        if (fragment.quantityList[fragment.quantitySpinner.selectedItemPosition].toString() != "Select Quantity") {
            params["quantity"] =
                fragment.quantityList[fragment.quantitySpinner.selectedItemPosition].toString()
        } else {
            params["quantity"] = ""
        }

        // send user defined industry type to our APIs
        if (fragment.industryListId[fragment.industrySpinner.selectedItemPosition].toString() != "0") {
            params["industry"] =
                fragment.industryListId[fragment.industrySpinner.selectedItemPosition].toString()
        } else {
            params["industry"] = ""
        }

        // send user defined sub industry type to our APIs
        try {
            if (fragment.industrySubListId[fragment.sub_industrySpinner.selectedItemPosition].toString() != "0") {
                params["sub_industry"] =
                    fragment.industrySubListId[fragment.sub_industrySpinner.selectedItemPosition].toString()
            } else {
                params["sub_industry"] = ""
            }
        } catch (e: Exception) {
            params["sub_industry"] = ""
        }

        // send user defined expire type to our APIs
        if (fragment.expiredList[fragment.expiredSpinner.selectedItemPosition].toString() != "Select Expired") {
            params["expired"] =
                fragment.expiredList[fragment.expiredSpinner.selectedItemPosition].toString()
        } else {
            params["expired"] = ""
        }

        // send user defined runrate id type to our APIs
        if (fragment.runRateList[fragment.runrate_keySpinner.selectedItemPosition].toString() != "Select Runrate") {
            params["runrate_key"] =
                fragment.runRateList[fragment.runrate_keySpinner.selectedItemPosition].toString()
        } else {
            params["runrate_key"] = ""
        }

        // send user defined submitted by type to our APIs
        val submitted_by = fragment.view!!.findViewById<Spinner>(R.id.submittedBySpnId)
        // Position 0 is the placeholder; otherwise the id at the same position in submittedIdList
        // is sent.
        if (submitted_by.selectedItemPosition != 0) {
            params["submittedBy"] =
                fragment.submittedIdList[fragment.view!!.findViewById<Spinner>(R.id.submittedBySpnId).selectedItemPosition].toString()
                    .trim()
        } else {
            params["submittedBy"] = ""
        }

        // send user defined date type to our APIs
        val datetypekey = fragment.view!!.findViewById<Spinner>(R.id.dateTypeSpinner)
        // The value sent comes from dateTypeListkey at the selected position.
        if (datetypekey.selectedItemPosition != 0) {
            params["dtype"] =
                fragment.dateTypeListkey[fragment.dateTypeSpinner.selectedItemPosition].toString()
                    .trim()
        } else {
            params["dtype"] = ""
        }

        // send campaign check id type to our APIs
        params["campaign_check"] = checkStatus
        // The from-date text is the zero-padded year-month-day string written by
        // FromDatePickerClickListener; both date fields are sent as they stand, even when empty.
        params["license_from"] = fragment.fromDate.text.toString()
        params["license_to"] = fragment.toDate.text.toString()

        Log.d("renewalSearch", params.toString())
        return params
    }
}
