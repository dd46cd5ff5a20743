package com.quarivik.coreldr.Fragment

import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.HashMap
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewDVR : Fragment() {

    /**
     * Holds the id of the most recently processed row in "data". After the loop it is the last
     * row's id, and it is passed as the lead id to ChangeProduct.
     */
    var idnew: String? = null

    /**
     * Shared by every instance of this fragment. Both must be assigned before dataDisplay runs, or
     * reading them throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var progressBar: ProgressBar
        lateinit var attachmentLinearLayout: RelativeLayout
    }

    /**
     * Posts the lead query and fills the detail views from the reply. Every outcome must hide the
     * progress bar and clear FLAG_NOT_TOUCHABLE, or the window keeps ignoring touches.
     */
    private fun dataDisplay() {
        attachmentLinearLayout.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // block touches while the lead is loading
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val postRequest = object : StringRequest(
                Request.Method.POST, Url.viewDvrLead,
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        // The key must match the server's reply exactly as spelled here. Any other
                        // value skips the views and only restores the spinner and touch.
                        if (obj.getString("responce").equals("success")) {
                            val jsonArray = obj.getJSONArray("data")
                            // Each row overwrites the same views, so the last row is what stays on
                            // screen. An empty array runs no iteration and leaves the views as
                            // they were.
                            for (i in 0..jsonArray.length() - 1) {
                                // getString throws JSONException on a missing key. The catch below
                                // then runs with the views partly filled from earlier keys.
                                idnew = jsonArray.getJSONObject(i).getString("id").toString()
                                var rName = jsonArray.getJSONObject(i).getString("rName").toString()
                                var rphone = jsonArray.getJSONObject(i).getString("code").toString()
                                var rEmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                                var rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                                var leadSourceTxt = jsonArray.getJSONObject(i).getString("source").toString()
                                var leadTxt = jsonArray.getJSONObject(i).getString("leadType").toString()
                                var companyName = jsonArray.getJSONObject(i).getString("companyName").toString()
                                var partnerCompnayName = jsonArray.getJSONObject(i).getString("parentCompany").toString()
                                var landlineNoTxt = jsonArray.getJSONObject(i).getString("landline").toString()
                                var regionTxt = jsonArray.getJSONObject(i).getString("region").toString()
                                var addressTxt = jsonArray.getJSONObject(i).getString("address").toString()
                                var pincodeTxt = jsonArray.getJSONObject(i).getString("pincode").toString()
                                var stateTxt = jsonArray.getJSONObject(i).getString("stateName").toString()
                                var cityTxt = jsonArray.getJSONObject(i).getString("city").toString()
                                var countryTxt = jsonArray.getJSONObject(i).getString("country").toString()
                                var industryTxt = jsonArray.getJSONObject(i).getString("industryName").toString()
                                var subIndustrtTxt = jsonArray.getJSONObject(i).getString("subIndustryNames").toString()

                                var fullNameEnd = jsonArray.getJSONObject(i).getString("endUserName").toString()
                                var emailEnd = jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                                var landlineEnd = jsonArray.getJSONObject(i).getString("endlandline").toString()
                                var departmentEnd = jsonArray.getJSONObject(i).getString("department").toString()
                                var mobileEnd = jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                                var designationEnd = jsonArray.getJSONObject(i).getString("endUserDesignation").toString()
                                var roleEnd = jsonArray.getJSONObject(i).getString("endUserRole").toString()
                                var accountTxt = jsonArray.getJSONObject(i).getString("accountVisited").toString()
                                var visitRemarks = jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                                var usageConfmTxt = jsonArray.getJSONObject(i).getString("confirmationFrom").toString()

                                var licenceTypeTxt = jsonArray.getJSONObject(i).getString("licenseType").toString()
                                var quantityTxt = jsonArray.getJSONObject(i).getString("quantity").toString()

                                var productNameTxt = jsonArray.getJSONObject(i).getString("product_name").toString()
                                var productTypeTxt = jsonArray.getJSONObject(i).getString("product_type").toString()

                                var association_nameTxt = jsonArray.getJSONObject(i).getString("association_name").toString()
                                associationNameTxt.setText(association_nameTxt)
                                // An empty association name switches to input mode: the edit field
                                // and save are shown, and the read-only text and edit button are
                                // hidden.
                                if (associationNameTxt.text.toString().equals("")) {
                                    associationNameEdtTxt.visibility = View.VISIBLE
                                    saveTxt.visibility = View.VISIBLE
                                    editTxt.visibility = View.GONE
                                    associationNameTxt.visibility = View.GONE

                                } else {
                                    associationNameEdtTxt.visibility = View.GONE
                                    saveTxt.visibility = View.GONE
                                    editTxt.visibility = View.VISIBLE
                                    associationNameTxt.visibility = View.VISIBLE

                                }
                                var callTypeTxt = jsonArray.getJSONObject(i).getString("callTypeName").toString()
                                // Both ids are compared as strings, so a reply of "01" or " 1"
                                // matches none of the branches below.
                                product_id = jsonArray.getJSONObject(i).getString("product_id").toString()
                                product_type_id = jsonArray.getJSONObject(i).getString("product_type_id").toString()
                                // The association row is shown only for product "1" with type "1"
                                // or "2". Nothing here hides it again for other combinations, so
                                // it keeps its earlier visibility.
                                if (product_id.equals("1")) {

                                    if (product_type_id.equals("1") || product_type_id.equals("2")) {
                                        llassocaiiton.visibility = View.VISIBLE
                                    }
                                }

                                // Types "1" and "2" give the same layout: OS rows and the
                                // change-product button are shown, and the IT and app rows are
                                // hidden. Types "4" and "5" give the reverse. Any other type shows
                                // the OS rows but hides the change-product button.
                                if (product_type_id.equals("1")) {
                                    changeproductbutton.visibility = View.VISIBLE
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                } else if (product_type_id.equals("2")) {
                                    changeproductbutton.visibility = View.VISIBLE
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                } else if (product_type_id.equals("4")) {
                                    changeproductbutton.visibility = View.GONE
                                    llosversion.visibility = View.GONE
                                    llrunrate.visibility = View.GONE
                                    llos.visibility = View.GONE
                                    llapp.visibility = View.VISIBLE
                                    llit.visibility = View.VISIBLE
                                } else if (product_type_id.equals("5")) {
                                    changeproductbutton.visibility = View.GONE
                                    llosversion.visibility = View.GONE
                                    llrunrate.visibility = View.GONE
                                    llos.visibility = View.GONE
                                    llapp.visibility = View.VISIBLE
                                    llit.visibility = View.VISIBLE
                                } else {
                                    llos.visibility = View.VISIBLE
                                    llosversion.visibility = View.VISIBLE
                                    llrunrate.visibility = View.VISIBLE
                                    changeproductbutton.visibility = View.GONE
                                    llit.visibility = View.GONE
                                    llapp.visibility = View.GONE
                                }



                                // An empty product name hands the lead to ChangeProduct with the
                                // team id from the session and the "dvr"/"viewDvr" tags. context!!
                                // throws if the fragment is detached when the reply arrives.
                                if (productNameTxt.equals("")) {
                                    var leadid = idnew
                                    var context = context
                                    var team = sessionManager.getUserDetails().get("team_id").toString()
                                    ChangeProduct(leadid, context!!, team, "dvr", "", "viewDvr")
                                }
// product name//
                                productName.setText(productNameTxt)

// product type//
                                productType.setText(productTypeTxt)

                                val leadSourceTxtId: TextView
                                // view!! throws NullPointerException if the fragment's view was
                                // destroyed before the reply arrived. That exception is not a
                                // JSONException, so the catch below does not handle it.
                                leadSourceTxtId = view!!.findViewById(R.id.leadSourceTxtId)
                                leadSourceTxtId.setText(leadSourceTxt)

                                val leadTxtId: TextView
                                leadTxtId = view!!.findViewById(R.id.leadTxtId)
                                leadTxtId.setText(leadTxt)

                                val companyNameTxtId: TextView
                                companyNameTxtId = view!!.findViewById(R.id.companyNameTxtId)
                                companyNameTxtId.setText(companyName)

                                val partnerCompnayNameTxtId: TextView
                                partnerCompnayNameTxtId = view!!.findViewById(R.id.partnerCompnayNameTxtId)
                                partnerCompnayNameTxtId.setText(partnerCompnayName)

                                val landlineNoTxtId: TextView
                                landlineNoTxtId = view!!.findViewById(R.id.landlineNoTxtId)
                                landlineNoTxtId.setText(landlineNoTxt)

                                val regionTxtId: TextView
                                regionTxtId = view!!.findViewById(R.id.regionTxtId)
                                regionTxtId.setText(regionTxt)

                                val addressTxtId: TextView
                                addressTxtId = view!!.findViewById(R.id.addressTxtId)
                                addressTxtId.setText(addressTxt)

                                val pincodeTxtId: TextView
                                pincodeTxtId = view!!.findViewById(R.id.pincodeTxtId)
                                pincodeTxtId.setText(pincodeTxt)

                                val stateTxtId: TextView
                                stateTxtId = view!!.findViewById(R.id.stateTxtId)
                                stateTxtId.setText(stateTxt)

                                val cityTxtId: TextView
                                cityTxtId = view!!.findViewById(R.id.cityTxtId)
                                cityTxtId.setText(cityTxt)

                                val industryTxtId: TextView
                                industryTxtId = view!!.findViewById(R.id.industryTxtId)
                                industryTxtId.setText(industryTxt)

                                val subIndustryTxtId: TextView
                                subIndustryTxtId = view!!.findViewById(R.id.subIndustryTxtId)
                                subIndustryTxtId.setText(subIndustrtTxt)

                                val fullNameTxtId: TextView
                                fullNameTxtId = view!!.findViewById(R.id.fullNameTxtId)
                                fullNameTxtId.setText(fullNameEnd)

                                val fullNameTxtId1: TextView
                                fullNameTxtId1 = view!!.findViewById(R.id.fullNameTxtId)
                                fullNameTxtId1.setText(fullNameEnd)

                                val emailTxtId: TextView
                                emailTxtId = view!!.findViewById(R.id.emailTxtId)
                                emailTxtId.setText(emailEnd)

                                val landLineTxtId: TextView
                                landLineTxtId = view!!.findViewById(R.id.landLineTxtId)
                                landLineTxtId.setText(landlineEnd)

                                val departmentTxtId: TextView
                                departmentTxtId = view!!.findViewById(R.id.departmentTxtId)
                                departmentTxtId.setText(departmentEnd)

                                val mobileTxtId: TextView
                                mobileTxtId = view!!.findViewById(R.id.mobileTxtId)
                                mobileTxtId.setText(mobileEnd)

                                val designationTxtId: TextView
                                designationTxtId = view!!.findViewById(R.id.designationTxtId)
                                designationTxtId.setText(designationEnd)

                                val roleTxtId: TextView
                                roleTxtId = view!!.findViewById(R.id.roleTxtId)
                                roleTxtId.setText(roleEnd)

                                val visitProfileTxtId: TextView
                                visitProfileTxtId = view!!.findViewById(R.id.visitProfileTxtId)
                                visitProfileTxtId.setText(visitRemarks)

                                val usageConfirmationTxtId: TextView
                                usageConfirmationTxtId = view!!.findViewById(R.id.usageConfirmationTxtId)
                                usageConfirmationTxtId.setText(usageConfmTxt)


                                val quantityTxtId: TextView
                                quantityTxtId = view!!.findViewById(R.id.quantityTxtId)
                                quantityTxtId.setText(quantityTxt)


                                val typeOfLincenceTxtId: TextView
                                typeOfLincenceTxtId = view!!.findViewById(R.id.typeOfLincenceTxtId)
                                typeOfLincenceTxtId.setText(licenceTypeTxt)

                                val callTypeTxtId: TextView
                                callTypeTxtId = view!!.findViewById(R.id.callTypeTxtId)
                                callTypeTxtId.setText(callTypeTxt)

                                // Cleared on every row, so no file name from a previous lead stays
                                // visible.
                                fileNameTextBoxView.setText("")

                            }
                            // Touch is restored only after all rows are applied, so the user
                            // cannot act on a half-filled screen.
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)


                        } else {

                            // A reply without success still has to unblock the window that was
                            // locked before sending.
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A malformed reply or missing key lands here. The screen is unlocked, but
                        // fields already set keep their values.
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }

                },
                Response.ErrorListener { error: VolleyError ->
                    activity?.toast("Please check your internet connection")
                    // Network failures and HTTP error codes both arrive here and must undo the
                    // spinner and touch lock as the success path does.
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                }) {
            // Volley form-encodes this map as the POST body. The user-email key and the auth
            // key/value come from string resources, so renaming those resources changes what the
            // server receives.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // toString() turns an absent session entry into the text "null" rather than
                // dropping the field.
                params[getString(R.string.userEmail)] = sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId

                return params
            }
        }
        // The request is queued asynchronously, and the listeners above run later on the main
        // thread.
        VolleySingleton.instance?.addToRequestQueue(postRequest)
    }
}
