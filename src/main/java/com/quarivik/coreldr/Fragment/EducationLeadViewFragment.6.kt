package com.quarivik.coreldr.Fragment

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLog
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

/**
 * Shows one education lead. It POSTs the order id and fills the detail screen, attachment row and
 * other-contacts list from the JSON reply.
 */
class EducationLeadViewFragment : Fragment() {

    private var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts? = null
    private lateinit var progressBar: ProgressBar
    private var list = ArrayList<ModelActivityLog>()
    private var list2 = ArrayList<ModelViewLeadOtherContacts>()
    /**
     * Set from the "id" of each data element, so it holds the last one. Also passed to
     * ChangeProduct.
     */
    var idnew: String = ""

    /**
     * Shows the progress bar before the request. Every outcome hides it again and clears
     * FLAG_NOT_TOUCHABLE on the activity window: success, a non-success reply, a JSONException and
     * a network error.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST,
            Url.educationLeadview,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)

                    // Read before "response" is checked, so a reply without "attachment_url"
                    // throws here and goes to the JSONException handler. Then nothing else on the
                    // screen is filled in.
                    var attachment_url = jsonObject.getString("attachment_url").toString()

                    // A non-empty URL is kept in a hidden text view and only the view icon and
                    // label are shown. An empty one hides the whole attachment row.
                    if (attachment_url != "") {

                        // for get a attachment file URL
                        attachmentTxtId.text = attachment_url
                        // hiding text for view
                        attachmentTxtId.setVisibility(View.GONE)
                        // showing textview and img view
                        viewtext.setVisibility(View.VISIBLE)
                        viewimage.setVisibility(View.VISIBLE)

                    } else {
                        // hiding layout for attachment id
                        llat.setVisibility(View.GONE)
                    }

                    // Shadows the lambda's raw response string. From here on "response" is the
                    // JSON field.
                    val response = jsonObject.getString("response")
                    // Only the exact value "success" fills the screen. Any other value just hides
                    // the progress bar and leaves the views as they were.
                    if (response == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // Every element writes into the same views, so with several entries the
                        // last one decides what is shown, and also the values of idnew, status and
                        // type_id.
                        for (i in 0 until jsonArray.length()) {

                            // other contacts: layout hidden when the array is empty, shown otherwise
                            val otherarray = jsonArray.getJSONObject(i).getJSONArray("other_contacts")
                            // Each element sets the section's visibility again, so the last
                            // element's contacts decide whether it is shown.
                            if (otherarray.length() == 0) {
                                llothercontact.visibility = View.GONE
                            } else {
                                llothercontact.visibility = View.VISIBLE
                                // This loop reuses the name i and shadows the outer index inside
                                // its body. The outer i is unchanged once the loop ends.
                                for (i in 0 until otherarray.length()) {

                                    val contact_name = otherarray.getJSONObject(i).getString("contact_name").toString()
                                    val contact_email = otherarray.getJSONObject(i).getString("contact_email").toString()
                                    val contact_mobile = otherarray.getJSONObject(i).getString("contact_mobile").toString()
                                    val contact_designation = otherarray.getJSONObject(i).getString("contact_designation").toString()

                                    Log.d("contact_name", contact_name)
                                    Log.d("contact_email", contact_email)
                                    Log.d("contact_mobile", contact_mobile)
                                    Log.d("contact_designation", contact_designation)

                                    val model = ModelViewLeadOtherContacts(contact_name, contact_email, contact_mobile, contact_designation
                                    )
                                    list2.add(model)
                                }
                                // If the fragment is no longer attached, activity is null and the
                                // adapter is set to null, so the list shows nothing.
                                adapterViewLeadOtherContacts =
                                    activity?.let { AdapterViewLeadOtherContacts(list2, it) }
                                rvOtherContact!!.adapter = adapterViewLeadOtherContacts

                            }


                            // for change product
                             idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            val rName = jsonArray.getJSONObject(i).getString("rName").toString()
                            rEmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                            val rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                            val source = jsonArray.getJSONObject(i).getString("source").toString()
                            val leadType = jsonArray.getJSONObject(i).getString("leadType").toString()
                            val companyName = jsonArray.getJSONObject(i).getString("companyName").toString()
                            val parentCompany = jsonArray.getJSONObject(i).getString("parentCompany").toString()
                            val landline = jsonArray.getJSONObject(i).getString("landline").toString()
                            val region = jsonArray.getJSONObject(i).getString("region").toString()
                            val address = jsonArray.getJSONObject(i).getString("address").toString()
                            val pincode = jsonArray.getJSONObject(i).getString("pincode").toString()
                            val stateName = jsonArray.getJSONObject(i).getString("stateName").toString()
                            val city = jsonArray.getJSONObject(i).getString("city").toString()
                            val country = jsonArray.getJSONObject(i).getString("country").toString()
                            val industryName = jsonArray.getJSONObject(i).getString("industryName").toString()
                            val subIndustryName = jsonArray.getJSONObject(i).getString("subIndustryName").toString()
                            val endUserName = jsonArray.getJSONObject(i).getString("endUserName").toString()
                            val endUserEmail = jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                            val endlandline = jsonArray.getJSONObject(i).getString("endlandline").toString()
                            val department = jsonArray.getJSONObject(i).getString("department").toString()
                            val endUserMobile = jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                            val eu_designation = jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val endUserRole = jsonArray.getJSONObject(i).getString("endUserRole").toString()
                            val accountVisited = jsonArray.getJSONObject(i).getString("accountVisited").toString()
                            val visitRemarks = jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                            val confirmationFrom = jsonArray.getJSONObject(i).getString("confirmationFrom").toString()
                            val licenseType = jsonArray.getJSONObject(i).getString("licenseType").toString()
                            val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val os = jsonArray.getJSONObject(i).getString("os").toString()
                            val version = jsonArray.getJSONObject(i).getString("version").toString()
                            val runrate_key = jsonArray.getJSONObject(i).getString("runrate_key").toString()
                            val created_date = jsonArray.getJSONObject(i).getString("created_date").toString()
                            // Stored in a field rather than a local. It drives the stage rows here
                            // and again in the "Qualified" check further down.
                            status = jsonArray.getJSONObject(i).getString("status").toString()
                            val association_name = jsonArray.getJSONObject(i).getString("association_name").toString()

                            associationNameTxt.setText(association_name)
                            // The text view is tested after setText, so an empty association name
                            // shows the edit field and save button. A filled one shows the
                            // read-only text with the edit button.
                            if (associationNameTxt.text.toString() == "") {
                                associationNameEdtTxt.setVisibility(View.VISIBLE)
                                // edittext visible
                                saveTxt.setVisibility(View.VISIBLE)
                                // save btn visible
                                editTxt.setVisibility(View.GONE)
                                // edit button gone
                                associationNameTxt.setVisibility(View.GONE)
                            } else {
                                // FOR NOT SHOW EDITTEXT AND SAVE BTN
                                associationNameEdtTxt.setVisibility(View.GONE)
                                saveTxt.setVisibility(View.GONE)
                                editTxt.setVisibility(View.VISIBLE)

                                associationNameTxt.setVisibility(View.VISIBLE)
                            }

                            // An empty status, or one containing "Unqualified", "On-Hold" or
                            // "Re-Submission Required", hides the stage and sub-stage rows. The
                            // later status checks set these rows again.
                            if (status == "" || status.contains("Unqualified") || status.contains(
                                    "On-Hold"
                                ) || status.contains("Re-Submission Required")
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            val reason = jsonArray.getJSONObject(i).getString("reason").toString()
                            val projected_close_date =
                                jsonArray.getJSONObject(i).getString("projected_close_date")
                                    .toString()
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            val subStage = jsonArray.getJSONObject(i).getString("subStage").toString()
                            // The value is discarded. Its only effect is that a missing
                            // "eu_designation" key throws JSONException here.
                            jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val projected_close_date2 =
                                jsonArray.getJSONObject(i).getString("projected_close_date")
                                    .toString()

                            val campaign = jsonArray.getJSONObject(i).getString("campaign").toString()
                            val product_name =
                                jsonArray.getJSONObject(i).getString("product_name").toString()
                            val product_type =
                                jsonArray.getJSONObject(i).getString("product_type").toString()
                            val closing_status =
                                jsonArray.getJSONObject(i).getString("closing_status").toString()
                            val order_price =
                                jsonArray.getJSONObject(i).getString("order_price").toString()
                            val date1Txt = jsonArray.getJSONObject(i).getString("date1").toString()
                            val date2Txt = jsonArray.getJSONObject(i).getString("date2").toString()
                            val date3Txt = jsonArray.getJSONObject(i).getString("date3").toString()
                            val date4Txt = jsonArray.getJSONObject(i).getString("date4").toString()
                            val date5Txt = jsonArray.getJSONObject(i).getString("date5").toString()
                            val date6Txt = jsonArray.getJSONObject(i).getString("date6").toString()
                            val amountTxt1Txt =
                                jsonArray.getJSONObject(i).getString("instalment1").toString()
                            val amountTxt2Txt =
                                jsonArray.getJSONObject(i).getString("instalment2").toString()
                            val amountTxt3Txt =
                                jsonArray.getJSONObject(i).getString("instalment3").toString()
                            val amountTxt4Txt =
                                jsonArray.getJSONObject(i).getString("instalment4").toString()
                            val amountTxt5Txt =
                                jsonArray.getJSONObject(i).getString("instalment5").toString()
                            val amountTxt6Txt =
                                jsonArray.getJSONObject(i).getString("instalment6").toString()
                            val radio = jsonArray.getJSONObject(i).getString("op").toString()

                            //for check already product then show change product icon otherwise not

                            if (product_name == "") {
                                // Runs only when the lead has no product name. It passes the lead
                                // id, the session's team_id, "edu", own_status and
                                // "viewEducation". context!! throws if the fragment is detached.
                                ChangeProduct(idnew,context!!,sessionManager.userDetails["team_id"].toString(),"edu",own_status,"viewEducation")

                            }

                            // Shown only when the product name contains "CDGS Fresh" and the type
                            // contains "CDGS Perpetual" or "CDGS Annual". Nothing here hides the
                            // row, so it keeps whatever visibility it already had.
                            if (product_name.contains("CDGS Fresh")) {
                                if (product_type.contains("CDGS Perpetual") || product_type.contains("CDGS Annual")) {
                                    llassocaiiton.visibility = View.VISIBLE
                                }
                            }

                            dateTxt1.setText(date1Txt)
                            dateTxt2.setText(date2Txt)
                            dateTxt3.setText(date3Txt)
                            dateTxt4.setText(date4Txt)
                            dateTxt5.setText(date5Txt)
                            dateTxt6.setText(date6Txt)
                            amountTxt1.setText(amountTxt1Txt)
                            amountTxt2.setText(amountTxt2Txt)
                            amountTxt3.setText(amountTxt3Txt)
                            amountTxt4.setText(amountTxt4Txt)
                            amountTxt5.setText(amountTxt5Txt)
                            amountTxt6.setText(amountTxt6Txt)
                            oldproce.setText(order_price)

                            // Matches "Yes" and "No" exactly. Any other value, including an empty
                            // one, leaves both radio buttons unchecked.
                            if (radio == "Yes") {
                                yesRadiooerderprocess.setChecked(true)
                                noRadiooerderprocess.setChecked(false)
                            } else if (radio == "No") {
                                yesRadiooerderprocess.setChecked(false)
                                noRadiooerderprocess.setChecked(true)
                            } else {
                                yesRadiooerderprocess.setChecked(false)
                                noRadiooerderprocess.setChecked(false)
                            }
                            closingStatusTxtId.setText(closing_status)
                            // "existing_IT" is optional: a missing key is caught here and only
                            // hides its row. The type_id block below runs afterwards and can show
                            // or hide the same row again.
                            try {
                                val existing = jsonArray.getJSONObject(i).getString("existing_IT")
                                    .toString()
                                existingTxt.setText(existing)
                            } catch (e: java.lang.Exception) {
                                lle.visibility = View.GONE
                            }
                            // Same handling for the optional "app_usage" key and its row lla.
                            try{
                                val application = jsonArray.getJSONObject(i).getString("app_usage")
                                    .toString()
                                applicationTxt.setText(application)
                            }catch (e:java.lang.Exception){
                                lla.visibility = View.GONE
                            }
                            // Set after the optional rows, so it has the last word on lla and lle.
                            // Types "1" and "2" show the change-product button and hide both rows.
                            // "5" hides the button plus the OS and run-rate rows. "4" also hides
                            // the visit, usage, department, licence-type and version rows and
                            // always shows lla and lle, even if their keys were missing.
                            type_id = jsonArray.getJSONObject(i).getString("type_id").toString()
                            if (type_id == "1") {
                                changeproductbutton.visibility = View.VISIBLE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            } else if (type_id == "2") {
                                changeproductbutton.visibility = View.VISIBLE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            } else if (type_id == "5") {
                                changeproductbutton.visibility = View.GONE
                                llos.visibility = View.GONE
                                llrunarte.visibility = View.GONE
                            } else if (type_id == "4") {
                                changeproductbutton.visibility = View.GONE
                                llos.visibility = View.GONE
                                llrunarte.visibility = View.GONE
                                changeproductbutton!!.visibility = View.GONE
                                llav!!.visibility = View.GONE
                                llvr!!.visibility = View.GONE
                                llusage!!.visibility = View.GONE
                                lldepartment!!.visibility = View.GONE
                                lltofl!!.visibility = View.GONE
                                llversion!!.visibility = View.GONE
                                lla!!.visibility = View.VISIBLE
                                lle!!.visibility = View.VISIBLE
                            } else {
                                changeproductbutton.visibility = View.GONE
                                lla.visibility = View.GONE
                                lle.visibility = View.GONE
                            }


                            //for check team allow to or not
                            if (own_status=="1"){
                                // With own_status "1" the visit remarks and quantity fields accept
                                // touch focus. Otherwise they cannot take focus.
                                imageEdit.visibility=View.VISIBLE
                                visitProfileEdtTxtId.setFocusableInTouchMode(true)
                                quantityEdtTxtId.setFocusableInTouchMode(true)
                            }else{
                                imageEdit.visibility=View.GONE
                                visitProfileEdtTxtId.setFocusable(false)
                                quantityEdtTxtId.setFocusable(false)
                            }
                            // Checked after the own_status branch so that "1" here hides the edit
                            // icon even for a team that may edit. Moving it above would let the
                            // icon show again.
                            if (changed == "1") {
                                imageEdit.visibility = View.GONE
                            }

                            // Stage lists are loaded for this order using the stage and sub-stage
                            // from the reply.
                            StageData(orderId, stage, subStage)
                            productName.setText(product_name)
                            txtCampaign.setText(campaign)
                            productType.setText(product_type)
                            // view!! throws if the reply arrives after the fragment's view is
                            // gone.
                            view!!.findViewById<TextView>(R.id.partnerNameTxtId).setText(rName)
                            view!!.findViewById<TextView>(R.id.partnerEmailTxtId).setText(rEmail)
                            view!!.findViewById<TextView>(R.id.submittedByTxtId).setText(rUser)
                            view!!.findViewById<TextView>(R.id.leadSourceTxtId).setText(source)
                            view!!.findViewById<TextView>(R.id.leadsTypeTxtId).setText(leadType)
                            view!!.findViewById<TextView>(R.id.companyNameTxtId).setText(companyName)
                            view!!.findViewById<TextView>(R.id.partnerNameEdtTxtId).setText(parentCompany)
                            view!!.findViewById<TextView>(R.id.landlineNoEdtTxtId).setText(landline)
                            view!!.findViewById<TextView>(R.id.regionTxtId).setText(region)
                            view!!.findViewById<TextView>(R.id.addressTxtId).setText(address)
                            view!!.findViewById<TextView>(R.id.pincodeTxtId).setText(pincode)
                            view!!.findViewById<TextView>(R.id.stateTxtId).setText(stateName)
                            view!!.findViewById<TextView>(R.id.cityTxtId).setText(city)
                            view!!.findViewById<TextView>(R.id.countryNameTxtId).setText(country)
                            view!!.findViewById<TextView>(R.id.industryTxtId).setText(industryName)
                            view!!.findViewById<TextView>(R.id.subIndustryTxtId).setText(subIndustryName)
                            view!!.findViewById<TextView>(R.id.fullNameTxtId).setText(endUserName)
                            view!!.findViewById<TextView>(R.id.fullNameTxtId).setText(endUserName)
                            view!!.findViewById<TextView>(R.id.emailTxtId).setText(endUserEmail)
                            view!!.findViewById<TextView>(R.id.landLineTxtId).setText(endlandline)
                            view!!.findViewById<TextView>(R.id.departmentTxtId).setText(department)
                            view!!.findViewById<TextView>(R.id.mobileTxtId).setText(endUserMobile)
                            view!!.findViewById<TextView>(R.id.designationTxtId).setText(eu_designation)
                            view!!.findViewById<TextView>(R.id.roleTxtId).setText(endUserRole)
                            view!!.findViewById<TextView>(R.id.accountVisitTxtId).setText(accountVisited)
                            visitProfileEdtTxtId.setText(visitRemarks)
                            view!!.findViewById<TextView>(R.id.usageConfirmationTxtId).setText(confirmationFrom)
                            quantityEdtTxtId.setText(quantity)
                            view!!.findViewById<TextView>(R.id.typeOfLincenceTxtId).setText(licenseType)
                            view!!.findViewById<TextView>(R.id.osTxtId).setText(os)
                            view!!.findViewById<TextView>(R.id.versionTxtId).setText(version)
                            view!!.findViewById<TextView>(R.id.runRateKeyTxtId).setText(runrate_key)
                            view!!.findViewById<TextView>(R.id.createdOnTxtId).setText(created_date)
                            view!!.findViewById<TextView>(R.id.reasonTxtId).setText(reason)
                            // Always blanked here. The reply carries no value for it.
                            view!!.findViewById<TextView>(R.id.corelCodeTxtId).setText("")
                            closeTxt.setText("" + projected_close_date)
                            closeDateTxtId.setText("" + projected_close_date)
                            // Both licence fields are always blanked on load.
                            license_KeyTxtId.setText("")
                            license_End_DateTxtId.setText("")
                            projecttedCloseDAteTxtId.setText(projected_close_date2)

                            // Reads statusTxtId, which is set only further down, so it tests the
                            // text left by the previous element or the layout, not this element's
                            // status. "Re-Submission Required" is matched exactly after trim, not
                            // by "contains" as above.
                            if (statusTxtId.text.toString() == "" || statusTxtId.text.toString()
                                    .contains("Unqualified") || statusTxtId.text.toString()
                                    .contains("On-Hold") || statusTxtId.text.toString()
                                    .trim()
                                    .toString() == "Re-Submission Required"
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            // Same test as the block above, so it gives the same visibility.
                            if (statusTxtId.text.toString() == "" || statusTxtId.text.toString()
                                    .contains("Unqualified") || statusTxtId.text.toString()
                                    .contains("On-Hold") || statusTxtId.text.toString()
                                    .trim()
                                    .toString() == "Re-Submission Required"
                            ) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                if (llstage.visibility == View.GONE) {
                                    llsubtagechild2.visibility = View.GONE
                                    llsubtagechild1.visibility = View.GONE
                                }
                            } else {
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE
                            }
                            // Final word on stage visibility. Only an exact "Qualified" shows the
                            // stage spinners and rows. Any other status hides all stage rows,
                            // whatever the checks above set.
                            if (status == "Qualified") {
                                stageSpinner.visibility = View.VISIBLE
                                subStagestageSpinner.visibility = View.VISIBLE
                                state_TxtId.visibility = View.VISIBLE
                                substateTxt.visibility = View.VISIBLE
                                statusTxtId.setText("Qualified")
                                llsubStage.visibility = View.VISIBLE
                                llstage.visibility = View.VISIBLE

                            } else {
                                stageSpinner.visibility = View.GONE
                                subStagestageSpinner.visibility = View.GONE
                                state_TxtId.visibility = View.GONE
                                substateTxt.visibility = View.GONE
                                // The status text is written here, which is why the earlier
                                // statusTxtId checks see the previous value.
                                statusTxtId.setText(status)
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }

                        }
                        // Runs once after all elements, not per element.
                        progressBar!!.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                    } else {
                        progressBar!!.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )

                    }
                } catch (e: JSONException) {
                    // Any missing key aborts the rest of the element loop. Views already filled
                    // keep their new values and the rest keep their old ones.
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                // Also covers timeouts and server errors, not only lost connectivity. No view is
                // changed apart from the progress bar.
                progressBar!!.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            }

        ) {
            // The form keys for the email and auth fields come from string resources, so the names
            // sent depend on those resources. The email value comes from the session and orderId
            // from the field.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId

                return params
            }
        }
        // If getInstance() returns null, nothing is queued and no listener runs, so the progress
        // bar stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

}
