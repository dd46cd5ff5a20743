package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// This file shows part 7 of 8 of the class AddAsFreshLeadFragment. This part holds the
// usage-confirmation loading, the change-product dialog, the lead insert, the
// call-log popup and the call-type list loading. Members it uses but does not show:
//   private fun changeProduct()
//   the initialisation of clickListener
//   productTypeId, sessionManager and usageConfirmation
class AddAsFreshLeadFragment : Fragment() {
    private lateinit var progressBar: ProgressBar

    private var usageConfirmationList = ArrayList<String>()
    private var callTypeListName = ArrayList<String>()
    private var callTypeListId = ArrayList<String>()
    private  lateinit var callTypeSpn: Spinner
    private lateinit var enterVisitProfillingEdt: EditText
    val clickListener: View.OnClickListener

    /**
     * Loads the usage-confirmation choices into the usageConfirmation spinner. The progress bar is
     * hidden on success, on a non-success status, on a parse error and on a network error.
     */
    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val usageConfirmationQuery = object : StringRequest(
            Request.Method.POST,
            Url.usageConfirmation,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    // This endpoint reports its status under the key "responce". The other calls
                    // here read "response", so the two keys must not be swapped.
                    if (responseJsonObj.getString("responce") == "success") {
                        val responseDataArray = responseJsonObj.getJSONArray("data")
                        // The list is cleared and the prompt re-added at index 0 so a reload never
                        // duplicates entries. An empty "data" array gives an empty range, and the
                        // spinner then shows only the prompt.
                        usageConfirmationList.clear()
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (usageIndex in 0..responseDataArray.length() - 1) {
                            val usage = responseDataArray.getJSONObject(usageIndex).getString("usageConfirmation").toString()
                            usageConfirmationList.add(usage)
                        }
                        usageConfirmation.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, usageConfirmationList)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                // Every request sends the session user's email plus the fixed auth value, both
                // keyed by string resources.
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(usageConfirmationQuery)
    }

    private fun showDialog() {
        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        val cShow = AlertDialog.Builder(activity!!)
            .setView(mDialogView).show()

        val closeImg: ImageView = mDialogView.findViewById(R.id.closeDialog)
        val btnYes: Button = mDialogView.findViewById(R.id.yesbutotn)
        val btnNo: Button = mDialogView.findViewById(R.id.cancelsbutotn)
        btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // changeProduct runs before the dialog is dismissed. Cancel and the close icon
                // only dismiss it.
                changeProduct()
                cShow.dismiss()
            }
        })
        btnNo.setOnClickListener(CancelClickListener(cShow))
        closeImg.setOnClickListener(CloseClickListener(cShow))
    }


    private fun insertLead(visitRemarks: String, givenCallType: String) {
        progressBar.visibility = View.VISIBLE
        val convertRawAsFreshLead = InsertLeadStringRequest(
            this@AddAsFreshLeadFragment, visitRemarks, givenCallType,
            Request.Method.POST, Url.convertRawAsFreshLead,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    if (responseJsonObj.getString("response") == "success") {
                        progressBar.visibility = View.INVISIBLE
                        activity?.toast("Lead added successfully")
                        // Lead types whose id contains "Edu" go to the education leads screen. All
                        // others go to the general leads screen.
                        if (productTypeId.contains("Edu")) {
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(
                                getString(R.string.fragName),
                                getString(R.string.educationLeads)
                            )
                            // CLEAR_TOP reuses an existing FragmentMainActivity and drops whatever
                            // sits above it, so going back does not return to this form.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            val intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(
                                getString(R.string.fragName),
                                getString(R.string.Leads)
                            )
                            intent.flags =Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        }
                    } else if(responseJsonObj.getString("response") == "fail") {
                        activity?.toast(responseJsonObj.getString("errorMsg"))
                    }
                    // Runs after both "success" and "fail", and after any other status, so the bar
                    // never stays visible.
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    // Reached when "response" is absent, since getString then throws. The reply is
                    // parsed again to read the status under "responce".
                    val jsonObject = JSONObject(responce)
                    if (jsonObject.getString("responce") == "fail") {
                        activity?.toast(jsonObject.getString("errorMsg"))
                    }
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            })
        VolleySingleton.getInstance()?.addToRequestQueue(convertRawAsFreshLead)
    }

    private fun activityLogCallPopUp() {
        val mDialogView = LayoutInflater.from(activity).inflate(R.layout.view_logacall_dialogbox, null)
        val cShow = AlertDialog.Builder(activity!!).setView(mDialogView).show()
        val btnSave: Button = mDialogView.findViewById(R.id.dialogSaveBtnId)
        val btnCancle: Button = mDialogView.findViewById(R.id.dialogCancleBtnId)
        callTypeSpn=mDialogView.findViewById(R.id.callTypeSpnId)
        val closeImg:ImageView=mDialogView.findViewById(R.id.closeDialog)
        // Index 0 of the id and name lists is a prompt entry, kept in step so position N names the
        // same call type in both. Save rejects position 0 for this reason.
        callTypeListId.add("0")
        callTypeListName.add("Select Call Type")
        callTypeSpn.adapter = ArrayAdapter(activity!!,R.layout.item_spinner,R.id.spnTxtId, callTypeListName)
        // The request runs after the placeholder adapter is set. On success it replaces both lists
        // and the adapter, keeping the prompt at index 0.
        callTypeList()
        enterVisitProfillingEdt=mDialogView.findViewById(R.id.enterVisitProfillingEdtId)
        btnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (callTypeSpn.selectedItemPosition == 0) {
                    activity!!.toast("Please Select Call Type")
                } else if (enterVisitProfillingEdt.text.trim().length < 1) {
                    activity!!.toast("Enter Visit Remarks")
                } else {
                    // The dialog closes before the request is queued. A failed insert is reported
                    // by toast only, and the entered remarks are not kept.
                    cShow.dismiss()
                    insertLead(enterVisitProfillingEdt.text.toString().trim(),
                        callTypeSpn.selectedItem.toString().trim())
                }
            }
        })
        btnCancle.setOnClickListener(CancelClickListener(cShow))
        closeImg.setOnClickListener(CloseClickListener(cShow))

    }
    private fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val callTypeListQuery = object : StringRequest(
            Request.Method.POST,
            Url.callSubjectLeads,
            Response.Listener { responce ->
                try {
                    val responseJsonObj = JSONObject(responce)
                    if (responseJsonObj.getString("response") == "success") {
                        val responseDataArray = responseJsonObj.getJSONArray("data")
                        // Both lists are cleared together so their indexes keep matching. The id
                        // "0" and the prompt go back in before the server entries.
                        callTypeListId.clear()
                        callTypeListName.clear()
                            callTypeListId.add("0")
                            callTypeListName.add("Select Call Type")


                        for (callTypeIndex in 0..responseDataArray.length() - 1) {
                            val callTypeCode = responseDataArray.getJSONObject(callTypeIndex).getString("id").toString()
                            val callType = responseDataArray.getJSONObject(callTypeIndex).getString("subject").toString()
                            callTypeListName.add(callType)
                            callTypeListId.add(callTypeCode)
                        }
                        callTypeSpn.adapter=ArrayAdapter(activity!!,R.layout.item_spinner,R.id.spnTxtId, callTypeListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener { error ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.userEmail),
                    sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString())
                params.put(getString(R.string.auth),getString(R.string.mobileApiCorelDr))
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(callTypeListQuery)


    }

    companion object {
        /**
         * Takes no arguments, so the fragment's state comes from the session and its own requests.
         */
        fun newInstance(): AddAsFreshLeadFragment {
            return AddAsFreshLeadFragment()
        }
    }
}
