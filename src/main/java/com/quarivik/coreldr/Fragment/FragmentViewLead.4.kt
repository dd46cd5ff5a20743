package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentViewLead : Fragment() {
    private var datenew: String? = null

    private lateinit var projecttedCloseDAteTxtId: TextView

    /**
     * These are read once, when the fragment instance is created. Reopening the picker later still
     * starts from that day.
     */
    private val c: Calendar = Calendar.getInstance()
    private val year: Int = c.get(Calendar.YEAR)
    private val month: Int = c.get(Calendar.MONTH)
    private val day: Int = c.get(Calendar.DAY_OF_MONTH)

    var stateList: ArrayList<String> = ArrayList()
    var subStageList: ArrayList<String> = ArrayList()

    fun StageData(lead_id: String, stage: String, subStage: String) {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.stageProductList,
            Response.Listener { response ->
                try {

                    // A JSONException means the body lacked "response" or "data", or wasn't JSON
                    // at all.
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {

                        val jsonArray = jsonObject.getJSONArray("data")

                        // The list is cleared first so repeated calls don't append duplicates.
                        // Index 0 is always the prompt, so server stages start at index 1.
                        stateList.clear()
                        stateList.add("Select Stage")
                        if (jsonArray.length() - 1 >= 0) {
                            // The guard skips an empty "data" array, and the spinner then holds
                            // just the prompt.
                            for (i in 0..jsonArray.length() - 1) {
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val state = jsonObject1.getString("stage_name").toString()
                                stateList.add(state)
                            }
                        }
                        // context!! throws if the response arrives after the fragment has
                        // detached.
                        stageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                stateList
                            )
                        )
                        // Matching is by stage name, and every match calls setSelection, so the
                        // last match wins. If nothing matches, the spinner keeps index 0 and
                        // llsubStage is never touched.
                        if (stateList.size - 1 >= 0) {
                            for (k in 0..stateList.size - 1) {
                                if (stateList.get(k).toString().equals(stage)) {

                                    stageSpinner.setSelection(k)

                                    // An empty subStage hides the sub-stage row entirely. A
                                    // non-empty one is remembered for subStageData to pre-select.
                                    if (!subStage.equals("")) {
                                        llsubStage.visibility = View.VISIBLE
                                        subStageString = subStage

                                        // Only the installment and delivery/advance sub-stage
                                        // names touch the child rows, and only when status is
                                        // "Qualified" is one shown. Any other sub-stage name
                                        // leaves both rows as they were.
                                        if (subStage.equals("Payment in Installments")) {
                                            if (status.equals("Qualified")) {
                                                llsubtagechild2.visibility = View.VISIBLE
                                                llsubtagechild1.visibility = View.GONE
                                            } else {
                                                llsubtagechild2.visibility = View.GONE
                                                llsubtagechild1.visibility = View.GONE

                                            }
                                        } else if (subStage.equals("Payment Against Delivery") ||
                                            subStage.equals("100% Advance Received")
                                        ) {
                                            if (status.equals("Qualified")) {
                                                llsubtagechild1.visibility = View.VISIBLE
                                                llsubtagechild2.visibility = View.GONE
                                            } else {
                                                llsubtagechild2.visibility = View.GONE
                                                llsubtagechild1.visibility = View.GONE
                                            }
                                        }
                                    } else {
                                        llsubStage.visibility = View.GONE
                                    }

                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed or field-less response is only logged. The spinner keeps
                    // whatever adapter it had before.
                    e.printStackTrace()
                }

            },
            Response.ErrorListener { }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.auth),
                    getString(R.string.mobileApiCorelDr)
                )
                params.put("lead_id", lead_id)
                params.put("type_id", "1")
                return params
            }
        }
        // If getInstance() returns null, the request is silently never queued and neither listener
        // runs.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun subStageData(stageSpinnerString: String, subStage: String?) {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.subStageProductList,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {

                        val jsonArray = jsonObject.getJSONArray("data")

                        // As in StageData, index 0 is the prompt. The sub-stage row is made
                        // visible before the list is filled.
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        llsubStage.visibility = View.VISIBLE
                        if (jsonArray.length() - 1 >= 0) {
                            for (i in 0..jsonArray.length() - 1) {
                                val jsonObject1 = jsonArray.getJSONObject(i)
                                val state = jsonObject1.getString("name").toString()
                                subStageList.add(state)
                            }
                        }
                        subStagestageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                subStageList
                            )
                        )

                        if (subStageList.size - 1 >= 0) {
                            for (k in 0..subStageList.size - 1) {
                                // This compares against subStageString, which StageData fills in,
                                // not against the subStage argument. The pre-selection only works
                                // once StageData has run.
                                if (subStageList.get(k).toString().equals(subStageString)) {
                                    subStagestageSpinner.setSelection(k)
                                }
                            }
                        }
                    } else {
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        subStagestageSpinner.setAdapter(
                            ArrayAdapter<String>(
                                context!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                subStageList
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            },
            Response.ErrorListener { volleyError: VolleyError ->
                activity!!.toast("Please check your internet connection")
                subStagestageSpinner.visibility = View.GONE
            }) {

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params.put(
                    getString(R.string.auth),
                    getString(R.string.mobileApiCorelDr)
                )
                // stage_id is sent exactly as received; this method does no lookup or conversion.
                params.put("stage_id", stageSpinnerString)
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun associationNameInsertUpdate() {
        // This blocks every touch on the activity window while the update is in flight, so the
        // field can't be edited or resubmitted mid-request. Each listener that clears the flag
        // must stay in step with this call.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST,
            Url.updateAssociationNameLead,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        // The flag is cleared here only on success. The JSON error and network
                        // error paths clear it separately below.
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        associationNameEdtTxt.visibility = View.GONE
                        saveTxt.visibility = View.GONE
                        associationNameTxt.text = associationNameEdtTxt.text.toString()
                        editTxt.visibility = View.VISIBLE
                        associationNameTxt.visibility = View.VISIBLE
                        activity?.toast("association name updated successfully")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }, Response.ErrorListener { volleyError: VolleyError ->
                activity?.toast("Please check your internet connection")
                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val map: MutableMap<String, String> = HashMap()
                map[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                map["lead_id"] = orderId
                // getParams runs when Volley builds the request body, so this reads the field's
                // text at send time rather than when the request object was created.
                map["association_name"] = associationNameEdtTxt.text.toString().trim()
                map["created_by"] = sessionManager.userDetails["userId"].toString()
                return map
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun showDialog() {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.change_product_view_dialogbox, null)
        // The activity!! will throw if the fragment is detached when the dialog is requested.
        val mAlertDialog = AlertDialog.Builder(activity!!)
        mAlertDialog.setView(view)
        val mAlertDialog1 = mAlertDialog.show()

        val closeImage: ImageView = view.findViewById(R.id.closeDialog)

        val yesButton: Button = view.findViewById(R.id.yesbutotn)
        val cancelButton: Button = view.findViewById(R.id.cancelsbutotn)

        yesButton.setOnClickListener {
            // changeProduct only queues the request, so the dialog closes at once, before any
            // response arrives.
            changeProduct()
            mAlertDialog1.dismiss()
        }
        cancelButton.setOnClickListener {
            mAlertDialog1.dismiss()
        }
        closeImage.setOnClickListener {
            mAlertDialog1.dismiss()
        }
    }

    private fun changeOwnership() {
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.insertRoleOwner,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        doneBtn.visibility = View.GONE
                        ownershipSpinner.visibility = View.GONE
                        imageEdit.visibility = View.GONE
                        // changed is set before dataDisplay so the refresh already sees the new
                        // ownership state.
                        changed = "1"
                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // ownershipListId must stay index-aligned with the spinner's items, or the wrong
                // user id is sent.
                params["new_user_id"] = ownershipListId[ownershipSpinner.selectedItemPosition]
                // This sends the stored user email under "user_id", trimmed of surrounding
                // whitespace.
                params["user_id"] = sessionManager.userDetails["userEmail"].toString().trim()
                params["id"] = idnew
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    private fun changeProduct() {

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            Url.changeProductType,
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The server message is shown whether or not the change succeeded. Only
                    // success triggers a refresh.
                    activity?.toast(jsonObject.getString("message"))
                    if (jsonObject.getString("response").equals("success")) {

                        dataDisplay()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["type_id"] = type_id
                params["lead_id"] = idnew
                return params
            }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    fun datePickerDialog(): DatePickerDialog {
        var year: Int
        var month: String
        var day: String
        val dateCompare = projecttedCloseDAteTxtId.text.toString().trim()
        try {
            val values = dateCompare.split("-").toTypedArray()
            val endYear = values[0]
            val endMonth = values[1]
            val endDay = values[2]
            month = endMonth
            year = endYear.toInt()
            day = endDay
            val c = Calendar.getInstance()
            c.set(year, day.toInt(), month.toInt())
            c.add(Calendar.MONTH, 1)
        } catch (e: java.lang.Exception) {
            year = c[Calendar.YEAR]
            month = c[Calendar.MONTH].toString()
            day = c[Calendar.DAY_OF_MONTH].toString()
        }
        // The dialog always opens on the date captured when the fragment was created.
        return DatePickerDialog(
            activity!!,
            android.R.style.Theme_Holo_Dialog,
            DatePickerDialog.OnDateSetListener { view, yearPicked, monthIndex, dayOfMonth ->
                if ((DateFormatSymbols().getMonths())[monthIndex].toString().equals("January")) {
                    datenew = "01"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("February")
                ) {
                    datenew = "02"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("March")
                ) {
                    datenew = "03"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("April")
                ) {
                    datenew = "04"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString().equals("May")
                ) {
                    datenew = "05"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString().equals("June")
                ) {
                    datenew = "06"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString().equals("July")
                ) {
                    datenew = "07"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("August")
                ) {
                    datenew = "08"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("September")
                ) {
                    datenew = "09"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("October")
                ) {
                    datenew = "10"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("November")
                ) {
                    datenew = "11"
                } else if ((DateFormatSymbols().getMonths())[monthIndex].toString()
                        .equals("December")
                ) {
                    datenew = "12"
                }
                // The day is not zero-padded, so day 5 gives a "-5" suffix while the month is
                // always two digits.
                projecttedCloseDAteTxtId.text =
                    yearPicked.toString() + "-" + datenew + "-" + dayOfMonth.toString()

            },
            this.year,
            this.month,
            this.day
        )
    }


}
