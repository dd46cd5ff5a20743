package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Adapter.AdapterViewBDToLCHistory
import com.quarivik.coreldr.Adapter.AdapterViewLeadOtherContacts
import com.quarivik.coreldr.Connection.ChangeProduct
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelActivityLogLead
import com.quarivik.coreldr.Model.ModelViewLeadBDToLCHistory
import com.quarivik.coreldr.Model.ModelViewLeadOtherContacts
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewLead : Fragment() {

    private var list = ArrayList<ModelActivityLogLead>()
     var action_plan:String=""
    private var list2 = ArrayList<ModelViewLeadOtherContacts>()
    private var adapterViewLeadOtherContacts: AdapterViewLeadOtherContacts? = null
    private var list3 = ArrayList<ModelViewLeadBDToLCHistory>()
    private var adapterViewBDToLCHistory: AdapterViewBDToLCHistory? = null
    private lateinit var progressBar: ProgressBar
    var idnew: String = ""
    /**
     * Loads one lead by orderId and fills the screen from the reply. Every exit path shown here
     * (success, a reply that is not "success", a JSONException, a network error) hides the
     * progress bar and clears FLAG_NOT_TOUCHABLE, so the screen becomes usable again after any of
     * them.
     */
    private fun dataDisplay() {
        progressBar.visibility = View.VISIBLE
        // Block touches on the window while the lead is loading
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // A form POST to Url.viewLead. Both listeners run on the main thread, which is why they
        // can touch views directly.
        val stringRequest: StringRequest = object : StringRequest(Method.POST, Url.viewLead,
            Response.Listener { response: String? ->
                try {
                    // JSONObject needs a non-null string, so the reply is forced to non-null
                    // before parsing.
                    val jsonObject = JSONObject(response!!)
                    // getString throws JSONException when the key is missing. That exception jumps
                    // to the outer catch, so nothing below this point is filled in. The attachment
                    // row is set up before the "response" check, so it is applied even when the
                    // reply is not "success".
                    val attachment_url= jsonObject.getString("attachment_url").toString()
                    // An empty URL hides the whole attachment row. A non-empty URL is stored in a
                    // hidden TextView and shown through the view text and image instead.
                    if(attachment_url!="") {
                        attachmentTxtId.text = attachment_url
                        attachmentTxtId.visibility = View.GONE
                        viewtext.visibility = View.VISIBLE
                        viewimage.visibility = View.VISIBLE
                    }
                    else{
                        llat.visibility = View.GONE
                    }
                    // Only a "success" reply fills the screen. Any other value just unblocks the
                    // UI and leaves the fields as they were.
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // Each element overwrites the same views and the class fields (idnew,
                        // REmail, status, subStage, type_id, action_plan). With several elements,
                        // the last one is what stays on screen.
                        for (i in 0 until jsonArray.length()) {
                            val other_contacts = jsonArray.getJSONObject(i).getJSONArray(
                                "other_contacts"
                            )
                            // An empty other_contacts array hides the section, so no empty list is
                            // shown.
                            if (other_contacts.length() == 0) {
                                llothercontact.visibility = View.GONE
                            } else {
                                llothercontact.visibility = View.VISIBLE
                                for (ii in 0 until other_contacts.length()) {
                                    val contact_name = other_contacts.getJSONObject(ii)
                                        .getString("contact_name").toString()
                                    val contact_email = other_contacts.getJSONObject(ii)
                                        .getString("contact_email").toString()
                                    val contact_mobile = other_contacts.getJSONObject(ii)
                                        .getString("contact_mobile").toString()
                                    val contact_designation = other_contacts.getJSONObject(ii)
                                        .getString("contact_designation").toString()
                                    Log.d("contact_name", contact_name)
                                    Log.d("contact_email", contact_email)
                                    Log.d("contact_mobile", contact_mobile)
                                    Log.d("contact_designation", contact_designation)
                                    val bd1 = ModelViewLeadOtherContacts(
                                        contact_name,
                                        contact_email,
                                        contact_mobile,
                                        contact_designation
                                    )
                                    // list2 is only added to in this function. Rows from an
                                    // earlier call stay in it and are passed to the new adapter
                                    // together with the new ones.
                                    list2.add(bd1)
                                }
                                // The adapter is only built while the fragment is attached to an
                                // activity. If activity is null, the RecyclerView is given a null
                                // adapter.
                                adapterViewLeadOtherContacts =
                                    activity?.let { AdapterViewLeadOtherContacts(list2, it) }
                                rvOtherContact!!.adapter = adapterViewLeadOtherContacts
                            }
                            // The key is spelled "bd_to_lc_hostory" and must match the reply
                            // exactly, or getString throws and the rest of the parse is skipped.
                            val bd_to_lc_hostory=jsonArray.getJSONObject(i).getJSONArray("bd_to_lc_hostory")
                            if(bd_to_lc_hostory.length()==0){
                                llbdtolc.visibility=View.GONE
                            }else{
                                llbdtolc.visibility=View.VISIBLE
                                for(ii in 0 until bd_to_lc_hostory.length()){
                                    val initiateReason=bd_to_lc_hostory.getJSONObject(ii).getString("initiateReason").toString()
                                    val usageConfirmed=bd_to_lc_hostory.getJSONObject(ii).getString("usageConfirmed").toString()
                                    val visitDone=bd_to_lc_hostory.getJSONObject(ii).getString("visitDone").toString()
                                    val submittedBy=bd_to_lc_hostory.getJSONObject(ii).getString("submittedBy").toString()
                                    val createdAt=bd_to_lc_hostory.getJSONObject(ii).getString("createdAt").toString()
                                    val modelview=ModelViewLeadBDToLCHistory(initiateReason, usageConfirmed, visitDone, submittedBy, createdAt)
                                    // list3 follows the same rule as list2: it is added to here
                                    // and not cleared.
                                    list3.add(modelview)
                                }
                                adapterViewBDToLCHistory= activity?.let { AdapterViewBDToLCHistory(list3, it) }
                                rvBDToLCHistory!!.adapter=adapterViewBDToLCHistory
                            }
                            idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            val rName = jsonArray.getJSONObject(i).getString("rName").toString()
                            val code = jsonArray.getJSONObject(i).getString("code").toString()
                            REmail = jsonArray.getJSONObject(i).getString("rEmail").toString()
                            val rUser = jsonArray.getJSONObject(i).getString("rUser").toString()
                            val source = jsonArray.getJSONObject(i).getString("source").toString()
                            val leadType =
                                jsonArray.getJSONObject(i).getString("leadType").toString()
                            val validation_type = jsonArray.getJSONObject(i).getString("validation_type").toString()
                            typeOfValidation.setText(validation_type)
                            // An is_dr value of exactly "1" hides lladdasdvr. Any other value,
                            // including an empty string, shows it.
                            if(jsonArray.getJSONObject(i).getString("is_dr").toString().equals("1")){
                                lladdasdvr.visibility=View.GONE
                            }else{
                                lladdasdvr.visibility=View.VISIBLE
                            }
                            val companyName: String =
                                jsonArray.getJSONObject(i).getString("companyName").toString()
                            val parentCompany =
                                jsonArray.getJSONObject(i).getString("parentCompany").toString()
                            val landline =
                                jsonArray.getJSONObject(i).getString("landline").toString()
                            val region = jsonArray.getJSONObject(i).getString("region").toString()
                            val address = jsonArray.getJSONObject(i).getString("address").toString()
                            val pincode = jsonArray.getJSONObject(i).getString("pincode").toString()
                            val stateName =
                                jsonArray.getJSONObject(i).getString("stateName").toString()
                            val city = jsonArray.getJSONObject(i).getString("city").toString()
                            val country = jsonArray.getJSONObject(i).getString("country").toString()
                            val industryName =
                                jsonArray.getJSONObject(i).getString("industryName").toString()
                            val subIndustryName =
                                jsonArray.getJSONObject(i).getString("subIndustryName").toString()
                            val endUserName =
                                jsonArray.getJSONObject(i).getString("endUserName").toString()
                            val endUserEmail =
                                jsonArray.getJSONObject(i).getString("endUserEmail").toString()
                            val endlandline =
                                jsonArray.getJSONObject(i).getString("endlandline").toString()
                            val department =
                                jsonArray.getJSONObject(i).getString("department").toString()
                            val endUserMobile =
                                jsonArray.getJSONObject(i).getString("endUserMobile").toString()
                            val eu_designation =
                                jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            val endUserRole =
                                jsonArray.getJSONObject(i).getString("endUserRole").toString()
                            val accountVisited =
                                jsonArray.getJSONObject(i).getString("accountVisited").toString()
                            val visitRemarks =
                                jsonArray.getJSONObject(i).getString("visitRemarks").toString()
                            val confirmationFrom =
                                jsonArray.getJSONObject(i).getString("confirmationFrom").toString()
                            val licenseType =
                                jsonArray.getJSONObject(i).getString("licenseType").toString()
                            val quantity = jsonArray.getJSONObject(i).getString("quantity").toString()
                            val os = jsonArray.getJSONObject(i).getString("os").toString()
                            val version = jsonArray.getJSONObject(i).getString("version").toString()
                            val runrate_key =
                                jsonArray.getJSONObject(i).getString("runrate_key").toString()
                            val created_date =
                                jsonArray.getJSONObject(i).getString("created_date").toString()
                            status = jsonArray.getJSONObject(i).getString("status").toString()
                            val association_name =
                                jsonArray.getJSONObject(i).getString("association_name").toString()
                            associationNameTxt.text = association_name
                            // An empty association name opens the edit field and the save action.
                            // A non-empty name shows the read-only text and the edit action.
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
                            val reason = jsonArray.getJSONObject(i).getString("reason").toString()
                            val partner_close_date =
                                jsonArray.getJSONObject(i).getString("partner_close_date")
                                    .toString()
                            val stage = jsonArray.getJSONObject(i).getString("stage").toString()
                            subStage = jsonArray.getJSONObject(i).getString("subStage").toString()
                            val license_key =
                                jsonArray.getJSONObject(i).getString("license_key").toString()
                            val license_end_date =
                                jsonArray.getJSONObject(i).getString("license_end_date")
                                    .toString()
                            // This reads "eu_designation" again, so designation always holds the
                            // same text as eu_designation.
                            val designation =
                                jsonArray.getJSONObject(i).getString("eu_designation").toString()
                            // This reads "partner_close_date" again, so the projected close date
                            // field and the close date fields show the same value.
                            val projected_close_date =
                                jsonArray.getJSONObject(i).getString("partner_close_date")
                                    .toString()
                            val campaign =
                                jsonArray.getJSONObject(i).getString("campaign").toString()
                            val product_name =
                                jsonArray.getJSONObject(i).getString("product_name").toString()
                            val product_type =
                                jsonArray.getJSONObject(i).getString("product_type").toString()
                            val closing_status =
                                jsonArray.getJSONObject(i).getString("closing_status")
                                    .toString()
                            val dateone =
                                jsonArray.getJSONObject(i).getString("date1").toString()
                            val datetwo =
                                jsonArray.getJSONObject(i).getString("date2").toString()
                            val datethree =
                                jsonArray.getJSONObject(i).getString("date3").toString()
                            val datefour =
                                jsonArray.getJSONObject(i).getString("date4").toString()
                            // date5, date6, order_price, instalment5 and instalment6 may be
                            // missing from the reply. A missing key becomes "" here, instead of
                            // throwing and abandoning the whole record like the required keys
                            // above.
                            val datefive = try {
                                jsonArray.getJSONObject(i).getString("date5").toString()
                            }
                            catch (e:Exception){
                                ""
                            }
                            val datesix = try {
                                jsonArray.getJSONObject(i).getString("date6").toString()
                            }
                            catch (e:Exception){
                                ""
                            }
                            val instone =
                                jsonArray.getJSONObject(i).getString("instalment1").toString()
                            val insttwo =
                                jsonArray.getJSONObject(i).getString("instalment2").toString()
                            val inststhree =
                                jsonArray.getJSONObject(i).getString("instalment3").toString()
                            val instfour =
                                jsonArray.getJSONObject(i).getString("instalment4").toString()
                            val old_price = try {
                                jsonArray.getJSONObject(i).getString("order_price").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val instfive = try {
                                jsonArray.getJSONObject(i).getString("instalment5").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val instsix = try {
                                jsonArray.getJSONObject(i).getString("instalment6").toString()
                            }catch (e:Exception){
                                ""
                            }
                            val oldorderprocess=jsonArray.getJSONObject(i).getString("op").toString()
                            action_plan=jsonArray.getJSONObject(i).getString("action_plan").toString()
                            // An empty product name calls ChangeProduct with the lead id, the
                            // team_id from the session, and own_status. This needs a non-null
                            // context.
                            if(product_name.equals("")){
                                ChangeProduct(idnew,this.context!!,sessionManager.userDetails["team_id"].toString(),"lead",own_status,"viewLead")
                            }
                            // The association row is shown only when the product name contains
                            // "CDGS Fresh" and the product type is Perpetual or Annual. A "CDGS
                            // Fresh" name with any other type leaves the row's visibility as it
                            // already was.
                            if(product_name.contains("CDGS Fresh")){
                                if(product_type.contains("CDGS Perpetual") || product_type.contains("CDGS Annual")){
                                    llassocaiiton.visibility=View.VISIBLE
                                }
                            }
                            else {
                                llassocaiiton.visibility=View.GONE
                            }
                            dateTxt1.text=dateone
                            dateTxt2.text=datetwo
                            dateTxt3.text=datethree
                            dateTxt4.text=datefour
                            dateTxt5.text=datefive
                            dateTxt6.text=datesix
                            amountTxt1.text=instone
                            amountTxt2.text=insttwo
                            amountTxt3.text=inststhree
                            amountTxt4.text=instfour
                            amountTxt5.text=instfive
                            amountTxt6.text=instsix
                            oldproce.text=old_price
                            // The match is case-sensitive. Any value other than "Yes" or "No"
                            // clears both radio buttons, so no earlier choice is left checked.
                            if(oldorderprocess.equals("Yes")){
                                yesRadiooerderprocess.isChecked=true
                                noRadiooerderprocess.isChecked=false
                            }
                            else if(oldorderprocess.equals("No")){
                                yesRadiooerderprocess.isChecked=false
                                noRadiooerderprocess.isChecked=true
                            } else{
                                yesRadiooerderprocess.isChecked=false
                                noRadiooerderprocess.isChecked=false
                            }
                            closingStatusTxtId.text=closing_status
                            // An empty closing status, or an Unqualified, On-Hold or Re-Submission
                            // Required status, hides the stage and sub-stage sections. The stage
                            // loop below can show the sub-stage children again, and the status
                            // check at the end can hide them again. The last of these writes
                            // decides what is shown.
                            if (closing_status.equals("")) {
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }
                            if(closing_status.contains("Unqualified") || closing_status.contains("On-Hold") || closing_status.contains("Re-Submission Required")){
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                            }
                            // If existing_IT or app_usage is missing, its row (lle / lla) is
                            // hidden here. The type_id block below sets lla and lle again for
                            // every type except "5", so this hiding only lasts for type "5".
                            try{
                                val existing_IT=jsonArray.getJSONObject(i).getString("existing_IT").toString()
                                existingTxt.text=existing_IT
                            }catch (e:Exception){
                                lle.visibility=View.GONE
                            }
                            try {
                                val app_usage =
                                    jsonArray.getJSONObject(i).getString("app_usage").toString()
                                applicationTxt.text = app_usage
                            }
                            catch (e:Exception){
                                lla.visibility=View.GONE
                            }
                            type_id=jsonArray.getJSONObject(i).getString("type_id").toString()
                            // This selects the spinner entry whose text equals the stage. If no
                            // entry matches, nothing is selected and the sub-stage is not applied.
                            for (ii in stateList.indices) {
                                if (stateList[ii].equals(stage)) {
                                    stageSpinner.setSelection(ii)
                                    if(!subStage.equals("")){
                                        setSubStageString(subStage)
                                        // "Payment in Installments" shows the instalment block
                                        // (llsubtagechild2). "Payment Against Delivery" and "100%
                                        // Advance Received" show llsubtagechild1 instead. Any
                                        // other sub-stage leaves both as they were.
                                        if (subStage.equals("Payment in Installments")) {
                                            llsubtagechild2.visibility = View.VISIBLE
                                            llsubtagechild1.visibility = View.GONE
                                        } else if (subStage.equals("Payment Against Delivery") || subStage.equals(
                                                "100% Advance Received"
                                            )
                                        ) {
                                            llsubtagechild1.visibility = View.VISIBLE
                                            llsubtagechild2.visibility = View.GONE
                                        }
                                    }else
                                    {
                                        llsubStage.visibility=View.GONE
                                    }
                                }
                            }
                            // Types "1" and "2" allow a product change and hide the app-usage and
                            // existing-IT rows. Types "4" and "5" hide the OS and run-rate rows.
                            // Type "4" also hides several detail rows and forces the app-usage and
                            // existing-IT rows visible. Any other type hides the change button and
                            // both rows.
                            if(type_id.equals("1")){
                                changeproductbutton.visibility=View.VISIBLE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            } else if(type_id.equals("2")){
                                changeproductbutton.visibility=View.VISIBLE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            }
                            else if(type_id.equals("5")){
                                changeproductbutton.visibility=View.GONE
                                llos.visibility=View.GONE
                                llrunarte.visibility=View.GONE
                            }
                            else if(type_id.equals("4")){
                                changeproductbutton.visibility=View.GONE
                                llos.visibility=View.GONE
                                llrunarte.visibility=View.GONE
                                changeproductbutton.visibility=View.GONE
                                llav.visibility=View.GONE
                                llvr.visibility=View.GONE
                                llusage.visibility=View.GONE
                                lldepartment.visibility=View.GONE
                                lltofl.visibility=View.GONE
                                llversion.visibility=View.GONE
                                lla.visibility=View.VISIBLE
                                lle.visibility=View.VISIBLE
                            }
                            else{
                                changeproductbutton.visibility=View.GONE
                                lla.visibility=View.GONE
                                lle.visibility=View.GONE
                            }
                            // Only own_status "1" makes the visit remarks and quantity fields
                            // editable and shows the edit icon. Any other value makes both fields
                            // non-focusable.
                            if(own_status.equals("1")){
                                imageEdit.visibility=View.VISIBLE
                                visitProfileEdtTxtId.isFocusableInTouchMode=true
                                quantityEdtTxtId.isFocusableInTouchMode=true
                            }else{
                                imageEdit.visibility=View.GONE
                                visitProfileEdtTxtId.isFocusable=false
                                quantityEdtTxtId.isFocusable=false
                            }
                            // This must run after the own_status check: a changed value of "1"
                            // hides the edit icon even for the owner.
                            if(changed.equals("1")){
                                imageEdit.visibility=View.GONE
                            }
                            productName.text=product_name
                            txtCampaign.setText(campaign)
                            productType.setText(product_type)
                            val partnerNameTxtId: TextView = requireView().findViewById(R.id.partnerNameTxtId)
                            partnerNameTxtId.text = rName
                            val partnerEmailTxtId: TextView = requireView().findViewById(R.id.partnerEmailTxtId)
                            partnerEmailTxtId.text = REmail
                            val submittedByTxtId: TextView = requireView().findViewById(R.id.submittedByTxtId)
                            submittedByTxtId.text = rUser
                            val leadSourceTxtId: TextView = requireView().findViewById(R.id.leadSourceTxtId)
                            leadSourceTxtId.text = source
                            val leadsTypeTxtId: TextView = requireView().findViewById(R.id.leadsTypeTxtId)
                            leadsTypeTxtId.text = leadType
                            val companyNameTxtId: TextView = requireView().findViewById(R.id.companyNameTxtId)
                            companyNameTxtId.text = companyName
                            val partnerNameEdtTxtId: TextView = requireView().findViewById(R.id.partnerNameEdtTxtId)
                            partnerNameEdtTxtId.text = parentCompany
                            val landlineNoEdtTxtId: TextView = requireView().findViewById(R.id.landlineNoEdtTxtId)
                            landlineNoEdtTxtId.text = landline
                            val regionTxtId: TextView = requireView().findViewById(R.id.regionTxtId)
                            regionTxtId.text = region
                            val addressTxtId: TextView = requireView().findViewById(R.id.addressTxtId)
                            addressTxtId.text = address
                            val pincodeTxtId: TextView = requireView().findViewById(R.id.pincodeTxtId)
                            pincodeTxtId.text = pincode
                            val stateTxtId: TextView = requireView().findViewById(R.id.stateTxtId)
                            stateTxtId.text = stateName
                            val cityTxtId: TextView = requireView().findViewById(R.id.cityTxtId)
                            cityTxtId.text = city
                            val countryNameTxtId: TextView = requireView().findViewById(R.id.countryNameTxtId)
                            countryNameTxtId.text = country
                            val industryTxtId: TextView = requireView().findViewById(R.id.industryTxtId)
                            industryTxtId.text = industryName
                            val subIndustryTxtId: TextView = requireView().findViewById(R.id.subIndustryTxtId)
                            subIndustryTxtId.text = subIndustryName
                            val fullNameTxtId: TextView = requireView().findViewById(R.id.fullNameTxtId)
                            fullNameTxtId.text = endUserName
                            val fullNameTxtId2: TextView = requireView().findViewById(R.id.fullNameTxtId)
                            fullNameTxtId2.text = endUserName
                            val emailTxtId: TextView = requireView().findViewById(R.id.emailTxtId)
                            emailTxtId.text = endUserEmail
                            val landLineTxtId: TextView = requireView().findViewById(R.id.landLineTxtId)
                            landLineTxtId.text = endlandline
                            val departmentTxtId: TextView = requireView().findViewById(R.id.departmentTxtId)
                            departmentTxtId.text = department
                            val mobileTxtId: TextView = requireView().findViewById(R.id.mobileTxtId)
                            mobileTxtId.text = endUserMobile
                            val designationTxtId: TextView = requireView().findViewById(R.id.designationTxtId)
                            designationTxtId.text = designation
                            val roleTxtId: TextView = requireView().findViewById(R.id.roleTxtId)
                            roleTxtId.text = endUserRole
                            val accountVisitTxtId: TextView = requireView().findViewById(R.id.accountVisitTxtId)
                            accountVisitTxtId.text = accountVisited
                            visitProfileEdtTxtId.setText(visitRemarks)
                            val usageConfirmationTxtId: TextView = requireView().findViewById(R.id.usageConfirmationTxtId)
                            usageConfirmationTxtId.text = confirmationFrom
                            quantityEdtTxtId.setText(quantity)
                            val typeOfLincenceTxtId: TextView = requireView().findViewById(R.id.typeOfLincenceTxtId)
                            typeOfLincenceTxtId.text = licenseType
                            val osTxtId: TextView = requireView().findViewById(R.id.osTxtId)
                            osTxtId.text = os
                            val versionTxtId: TextView = requireView().findViewById(R.id.versionTxtId)
                            versionTxtId.text = version
                            val runRateKeyTxtId: TextView = requireView().findViewById(R.id.runRateKeyTxtId)
                            runRateKeyTxtId.text = runrate_key
                            val createdOnTxtId: TextView = requireView().findViewById(R.id.createdOnTxtId)
                            createdOnTxtId.text = created_date
                            val reasonTxtId: TextView = requireView().findViewById(R.id.reasonTxtId)
                            reasonTxtId.text = reason
                            val corelCodeTxtId: TextView = requireView().findViewById(R.id.corelCodeTxtId)
                            corelCodeTxtId.text = code
                            closeTxt.text = partner_close_date
                            closeDateTxtId.text = partner_close_date
                            license_KeyTxtId.text = license_key
                            license_End_DateTxtId.text = license_end_date
                            projecttedCloseDAteTxtId.text = projected_close_date
                            // This needs orderId, the stage and the sub-stage, and runs once per
                            // data element.
                            StageData(orderId, stage, subStage)
                            // A new picker is created for each element, and the click listener is
                            // replaced each time. The picker from the last element is the one that
                            // opens.
                            val dialog: DatePickerDialog = datePickerDialog()
                            llProjecttedCloseDate.setOnClickListener { dialog.show() }
                            // The match is case-sensitive. Only "Qualified" shows the stage and
                            // sub-stage pickers. Any other status hides them and all stage
                            // sections, overriding whatever the stage loop showed.
                            if (status.equals("Qualified")) {
                                stageSpinner.visibility = View.VISIBLE
                                subStagestageSpinner.visibility = View.VISIBLE
                                state_TxtId.visibility = View.VISIBLE
                                substateTxt.visibility = View.VISIBLE
                                val StatusTxtId: TextView = requireView().findViewById(R.id.StatusTxtId)
                                StatusTxtId.text = "Qualified"
                            } else {
                                stageSpinner.visibility = View.GONE
                                subStagestageSpinner.visibility = View.GONE
                                state_TxtId.visibility = View.GONE
                                substateTxt.visibility = View.GONE
                                llsubStage.visibility = View.GONE
                                llstage.visibility = View.GONE
                                llsubtagechild2.visibility = View.GONE
                                llsubtagechild1.visibility = View.GONE
                                val StatusTxtId: TextView = requireView().findViewById(R.id.StatusTxtId)
                                StatusTxtId.text = status
                            }
                        }
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String?, String?> {
                val params: MutableMap<String?, String?> = HashMap()
                params[getString(R.string.userEmail)] = sessionManager.userDetails[getString(
                    R.string.userEmail
                )].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                return params
            }
        }
        // The request only goes out if the shared queue instance exists.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }
}
