package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class EducationLeadViewFragment : Fragment() {

    private var datenew: String? = null
    //ownership
    var ownershipList = ArrayList<String>()
    var ownershipListId = ArrayList<String>()
    var stateList = ArrayList<String>()

    private fun associationNameInsertUpdate() {
        // Touches on the window are blocked until the response arrives. Every branch below
        // (success, other response, JSON error, network error) clears the flag, so any new branch
        // must clear it too or the screen stays untouchable.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest = object : StringRequest(Request.Method.POST, Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility=View.GONE
                        saveTxt.visibility=View.GONE
                        // The edited text is copied into the label before the views are swapped
                        // back, so the label shows what was just sent.
                        associationNameTxt.text=associationNameEdtTxt.text.toString()
                        editTxt.visibility=View.VISIBLE
                        associationNameTxt.visibility=View.VISIBLE
                        activity?.toast("association name updated successfully")
                    } else {
                        activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
                }
            },
            Response.ErrorListener { error ->
              activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Both the auth key and its value come from string resources.
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = orderId
                // getParams runs when Volley builds the request body, so it reads the edit text at
                // send time, trimmed.
                params["association_name"] = associationNameEdtTxt.text.toString().trim()
                params["created_by"] = sessionManager.getUserDetails()["userId"].toString()
                return params
            }
        }
        // If getInstance returns null, the request is never queued and the touch block set above
        // is never cleared.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun showDialog() {
        val inflater = LayoutInflater.from(activity)
        val subView = inflater.inflate(R.layout.change_product_view_dialogbox, null)
        val subViewBuilder =
            AlertDialog.Builder(activity!!).setView(subView)
        val subAlertDialog = subViewBuilder.show()

       val closeDialog=subView.findViewById<ImageView>(R.id.closeDialog)
       val yesbutotn=subView.findViewById<Button>(R.id.yesbutotn)
       val cancelsbutotn=subView.findViewById<Button>(R.id.cancelsbutotn)
        yesbutotn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The request is only queued here. The dialog closes right away, without waiting
                // for the response.
                changeProduct()
                subAlertDialog.dismiss()

            }
        })
        cancelsbutotn.setOnClickListener {
            subAlertDialog.dismiss()
        }
        closeDialog.setOnClickListener {
            subAlertDialog.dismiss()
        }

    }

    //change ownership

    private fun changeOwnership() {

        val stringRequest = object : StringRequest(Method.POST,
            Url.insertRoleOwner,
            Response.Listener {response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        doneBtn.visibility = View.GONE
                        ownershipSpinner.visibility = View.GONE
                      imageEdit.visibility = View.GONE
                        // Set before dataDisplay runs, so the refreshed view can see that
                        // ownership changed.
                        changed = "1"

                        dataDisplay()

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            },
            Response.ErrorListener { error ->
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The spinner position indexes ownershipListId. This works because ownerShipMethod
                // fills ownershipListId and ownershipList in lockstep, with "Select Owner" at
                // index 0 in both. Position 0 therefore sends that placeholder text as the id.
                params["new_user_id"] = ownershipListId[ownershipSpinner.selectedItemPosition]
                // user_id carries the session's userEmail entry, trimmed, not the userId entry
                // used elsewhere.
                params["user_id"] = sessionManager.getUserDetails()["userEmail"].toString().trim()
                params["id"] = idnew


                return params
            }
        }
        // Add the request to the RequestQueue.
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    //change product Id
    private fun changeProduct() {

        val stringRequest = object : StringRequest(Method.POST,
            Url.changeProductType,
            Response.Listener {response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The response can arrive after the fragment is detached, so the toast is
                    // skipped when there is no activity. The server's message is shown for both
                    // success and failure.
                    if (activity != null) {
                        // A missing "message" key throws JSONException, which also skips the
                        // refresh below.
                        activity!!.toast("${jsonObject.getString("message")}")
                    }

                    // Only a success response triggers the refresh. Failure responses and network
                    // errors leave the screen unchanged.
                    if (jsonObject.getString("response") == "success") {
                        dataDisplay()

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()

                }
            },
            Response.ErrorListener { error ->
            }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["type_id"] = type_id
                params["lead_id"] = idnew


                return params
            }
        }
        // Add the request to the RequestQueue.
        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

    //date picker
    fun datePickerDialog(): DatePickerDialog {
        // The picker opens on today's date.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(
            activity!!, android.R.style.Theme_Holo_Dialog,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                // Display Selected date in TextView
                val months = DateFormatSymbols(Locale.ENGLISH).months[monthOfYear]
                if (months.toString() == "January") {
                    datenew = "01"
                } else if (months.toString() == "February") {
                    datenew = "02"
                } else if (months.toString() == "March") {
                    datenew = "03"
                } else if (months.toString() == "April") {
                    datenew = "04"
                } else if (months.toString() == "May") {
                    datenew = "05"
                } else if (months.toString() == "June") {
                    datenew = "06"
                } else if (months.toString() == "July") {
                    datenew = "07"
                } else if (months.toString() == "August") {
                    datenew = "08"
                } else if (months.toString() == "September") {
                    datenew = "09"
                } else if (months.toString() == "October") {
                    datenew = "10"
                } else if (months.toString() == "November") {
                    datenew = "11"
                } else if (months.toString() == "December") {
                    datenew = "12"
                }
                // Only the month is zero-padded, so day 5 prints as "5" while March prints as
                // "03".
                projecttedCloseDAteTxtId.text = "$year-$datenew-$dayOfMonth"
            },
            year,
            month,
            day
        )

    }
    //stage in table

    fun StageData(lead_id: String, stage: String, subStage: String) {

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.stageProductList,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // The placeholder occupies index 0, so a stage from jsonArray index i sits
                        // at spinner position i + 1.
                        stateList.clear()
                        stateList.add("Select Stage")
                        for (i in 0..jsonArray.length() - 1) {
                            val stateName = jsonArray.getJSONObject(i).getString("stage_name").toString()

                            stateList.add(stateName)

                        }

                        // context!! throws if the fragment is detached when the response arrives.
                        stageSpinner.adapter = ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, stateList)

                        // Sub-stage rows are updated only when the stage name matches an entry.
                        // With no match, the spinner keeps the placeholder and the sub-stage rows
                        // keep their current visibility.
                        for(i in 0..stateList.size-1)
                        {
                            if(stateList[i]==stage)
                            {
                                stageSpinner.setSelection(i)
                                // An empty subStage hides the whole sub-stage row.
                                if (subStage != "")
                                {
                                    llsubStage.visibility=View.VISIBLE
                                    subStageString = subStage

                                    // Child rows are shown only when status is "Qualified".
                                    // Sub-stages other than the three named here leave both child
                                    // rows unchanged.
                                    if(subStage=="Payment in Installments")
                                    {
                                        if (status == "Qualified")
                                        {
                                            llsubtagechild2.visibility=View.VISIBLE
                                        }
                                        else
                                        {
                                            llsubtagechild2.visibility=View.GONE
                                        }
                                    }
                                    else if (subStage == "Payment Against Delivery" || subStage == "100% Advance Received")
                                    {

                                        if (status == "Qualified")
                                        {
                                            llsubtagechild1.visibility=View.VISIBLE
                                        }
                                        else
                                        {
                                            llsubtagechild1.visibility=View.GONE
                                        }
                                    }
                                }
                                else
                                {
                                    llsubStage.visibility=View.GONE
                                }
                            }
                        }
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["lead_id"] = lead_id

                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    //ownership api's
    fun ownerShipMethod() {

        val stringRequest = object : StringRequest(Method.POST, Url.roleOwnerList,
            Response.Listener {response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")

                        // Both lists are cleared and get the placeholder at the same index, so a
                        // spinner position over the names maps to the matching id in
                        // changeOwnership.
                        ownershipListId.clear()
                        ownershipList.clear()
                        ownershipListId.add("Select Owner")
                        ownershipList.add("Select Owner")
                        for (i in 0..jsonArray.length() - 1) {
                            // This idnew is local to the loop. The fragment-level idnew sent by
                            // changeOwnership and changeProduct is not changed here.
                            val idnew = jsonArray.getJSONObject(i).getString("id").toString()
                            val ownerName = jsonArray.getJSONObject(i).getString("name").toString()
                            ownershipListId.add(idnew)
                            ownershipList.add(ownerName)

                        }
                        // The next assignment replaces this adapter, so the spinner shows owner
                        // names. The ids are reached only by position.
                        ownershipSpinner.adapter =
                            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipListId)


                        ownershipSpinner.adapter =
                            ArrayAdapter(context!!, R.layout.item_spinner, R.id.spnTxtId, ownershipList)

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["teamID"] = sessionManager.getUserDetails()["team_id"].toString().trim()

                return params

            }

        }

        val volleySingleton = VolleySingleton.getInstance()
        volleySingleton?.addToRequestQueue(stringRequest)
    }

}
