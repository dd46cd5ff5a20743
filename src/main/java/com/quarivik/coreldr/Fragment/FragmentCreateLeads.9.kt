package com.quarivik.coreldr.Fragment

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.Calendar
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FragmentCreateLeads : Fragment() {
    /**
     * Initial date for the close-date picker. It is read once when the fragment is created, so the
     * picker opens on that day rather than the day it is shown. Calendar.MONTH is zero-based,
     * which matches what DatePickerDialog expects.
     */
    private val year = c.get(Calendar.YEAR)
    private val month = c.get(Calendar.MONTH)
    private val day = c.get(Calendar.DAY_OF_MONTH)

    /**
     * When status is "1", the spinner offers only "Profiling Call". Otherwise it shows a
     * placeholder and then fills in the call types from the server.
     */
    private fun activityLogCallPopUp(status:String) {
        val viewLog = LayoutInflater.from(activity).inflate(R.layout.view_logacall_dialogbox, null)
        val dialogLog = AlertDialog.Builder(activity!!).setView(viewLog)
        // dialog box
        val alertDialog = dialogLog.show()
        val okVisitRemarks = viewLog.findViewById<Button>(R.id.dialogSaveBtnId)
        val cancelVisitRemarks = viewLog.findViewById<Button>(R.id.dialogCancleBtnId)
        callTypeSpn = viewLog.findViewById(R.id.callTypeSpnId)
        val closeDialog = viewLog.findViewById<ImageView>(R.id.closeDialog)
        if (status=="1") {
            // The id and name lists are parallel, so each entry keeps the same index in both lists
            // and in the spinner.
            callTypeListId.clear()
            callTypeListName.clear()
            callTypeListId.add("0")
            callTypeListName.add("Profiling Call")
            callTypeSpn.adapter = ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
        } else {
            callTypeListId.clear()
            callTypeListName.clear()
            callTypeListId.add("0")
            callTypeListName.add("Select Call Type")
            callTypeSpn.adapter =
                ArrayAdapter(activity!!, R.layout.item_spinner, R.id.spnTxtId, callTypeListName)
            // This fills the list asynchronously, so until the response arrives the spinner holds
            // only the placeholder.
            callTypeList()
        }

        enterVisitProfillingEdt =
            viewLog.findViewById<EditText>(com.quarivik.coreldr.R.id.enterVisitProfillingEdtId)
        okVisitRemarks.setOnClickListener {
            // Position 0 is the first entry, which the choice to the user is expected to move away
            // from.
            if (callTypeSpn.getSelectedItemPosition() == 0) {
                activity!!.toast("Please Select Call Type")
            } else if (enterVisitProfillingEdt.text.trim().length >= 1) {
                alertDialog.dismiss()
                // Products whose name contains "Parallel" skip the account-visited and OS checks.
                if (productName.contains("Parallel")) {
                    val visitRemarks = enterVisitProfillingEdt.text.toString().trim()
                    // The call type is sent by name. The matching id at the same index is not used
                    // here.
                    val callType = callTypeListName[callTypeSpn.selectedItemPosition].trim()
                    insertLead(visitRemarks, callType)
                } else {
                    // One of the account-visited options must be chosen before the OS option is
                    // checked.
                    if(radioYesBtn.isChecked || radioNoBtn.isChecked){
                        if(radioWindowBtn.isChecked || radioMacBtn.isChecked){
                            val visitRemarks = enterVisitProfillingEdt.text.toString().trim()
                            val callType = callTypeListName[callTypeSpn.selectedItemPosition].trim()
                            insertLead(visitRemarks, callType)
                        }else{
                            activity?.toast("Kindly select Os.")
                        }

                    }else{
                        activity?.toast("Kindly select Account visited or not.")
                    }

                }
            } else {
                activity!!.toast("Enter Visit Remarks")
            }
        }
        cancelVisitRemarks.setOnClickListener { alertDialog.dismiss() }
        closeDialog.setOnClickListener { alertDialog.dismiss() }
    }

    private fun callTypeList() {
        progressBar.visibility = View.VISIBLE
        val request = object : StringRequest(
            Request.Method.POST, Url.callSubjectLeads, Response.Listener<String> { response ->
                try {
                    val data = JSONObject(response)
                    // Any other response leaves the spinner's current entries unchanged.
                    if (data.getString("response") == "success") {
                        val message = data.getJSONArray("data")
                        // Both lists are cleared and reseeded so a repeated fetch does not
                        // duplicate entries. This also keeps the placeholder at index 0.
                        callTypeListId.clear()
                        callTypeListName.clear()

                        callTypeListId.add("0")
                        callTypeListName.add("Select Call Type")

                        // An empty data array leaves only the placeholder.
                        for (n in 0..message.length() - 1) {
                            val id = message.getJSONObject(n).getString("id").toString()
                            val name = message.getJSONObject(n).getString("subject").toString()
                            callTypeListName.add(name)
                            callTypeListId.add(id)
                        }
                        callTypeSpn.adapter = ArrayAdapter(
                            activity!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,
                            callTypeListName
                        )

                        progressBar.visibility = View.INVISIBLE

                    } else {

                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }

            }, Response.ErrorListener { volleyError ->
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {

            // Sent as form fields: the user email from the session under the userEmail key, and a
            // fixed auth value.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params[getString(R.string.userEmail)] =
                    sessionManager.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }

    private fun dateSetCloseDate() {
        val dpd = DatePickerDialog(
            activity!!,
            DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay ->
                val CorrectMonth = (mMonth + 1).toString()
                val dayCorrect = mDay.toString()
                var monthDeff = ""

                if (CorrectMonth.length == 1) {
                    monthDeff = "0$CorrectMonth"
                } else {
                    monthDeff = CorrectMonth
                }
                var dayDeff = ""

                if (dayCorrect.length == 1) {
                    dayDeff = "0$dayCorrect"
                } else {
                    dayDeff = dayCorrect
                }
                // Stored as year-month-day with two-digit month and day.
                closeTxt.setText("$mYear-$monthDeff-$dayDeff")
            }, year, month, day
        )
        dpd.show()



    }




    /**
     * These members are shared by every instance of the fragment. Reading a lateinit one before it
     * is assigned throws.
     */
    companion object {
        lateinit var fileNameTextBoxView: TextView
        lateinit var progressBart: ProgressBar
        lateinit var attachmentLinearLayout: RelativeLayout
        lateinit var video: String


        var industryUpdateList2: HashSet<String> = HashSet()
        var industryUpdateList: HashSet<String> = HashSet()
        lateinit var appusageSHow: TextView
        lateinit var existingshow: TextView
    }

    private var callTypeListId: ArrayList<String> = ArrayList()
    private var callTypeListName: ArrayList<String> = ArrayList()
    private lateinit var callTypeSpn: Spinner
    private lateinit var enterVisitProfillingEdt: EditText
    private lateinit var progressBar: ProgressBar

}
