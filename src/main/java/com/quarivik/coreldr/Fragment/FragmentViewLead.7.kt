package com.quarivik.coreldr.Fragment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// This file shows part of the class FragmentViewLead. It covers the lead update request
// and the sub-stage list request. The members used from other parts of the class are:
// private val amountTxt1: EditText
// private val amountTxt2: EditText
// private val amountTxt3: EditText
// private val amountTxt4: EditText
// private val amountTxt5: EditText
// private val amountTxt6: EditText
// private val dateTxt1: TextView
// private val dateTxt2: TextView
// private val dateTxt3: TextView
// private val dateTxt4: TextView
// private val dateTxt5: TextView
// private val dateTxt6: TextView
// private val noRadiooerderprocess: RadioButton
// private val oldproce: EditText
// private val orderId: String
// private val projecttedCloseDAteTxtId: TextView
// private val quantityEdtTxtId: EditText
// private val sessionManager: SessionManager
// private val stageSpinner: Spinner
// private val subStagestageSpinner: Spinner
// private val yesRadiooerderprocess: RadioButton
class FragmentViewLead : Fragment() {


    private var subStageList = ArrayList<String>()

    private lateinit var progressBar: ProgressBar




    private fun updateData() {


        progressBar.visibility = View.VISIBLE
        // Blocks all touches on the window while the request runs. Every response path (success,
        // error message, bad JSON, network error) clears this flag again, so any new exit path
        // must clear it too.
        activity!!.window
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        val request: StringRequest = object : StringRequest(Request.Method.POST, Url.updateViewLead,
            Response.Listener { response ->


                try {

                    val result = JSONObject(response)
                    if (result.getString("responce") == "success") {
                        activity?.toast("Lead updated successfully")
                        // On success the date and instalment fields are cleared before leaving
                        // this screen.
                        dateTxt1.text = ""
                        dateTxt2.text = ""
                        dateTxt3.text = ""
                        dateTxt4.text = ""
                        dateTxt5.text = ""
                        dateTxt6.text = ""

                        amountTxt1.setText("")
                        amountTxt2.setText("")
                        amountTxt3.setText("")
                        amountTxt4.setText("")
                        amountTxt5.setText("")
                        amountTxt6.setText("")
                        oldproce.setText("")

                        val intent=Intent(activity!!,FragmentMainActivity::class.java)
                        intent.putExtra(getString(R.string.fragName),getString(R.string.Leads))
                        // CLEAR_TOP brings back an existing FragmentMainActivity instead of
                        // stacking a new one. The extra tells it to show the Leads fragment.
                        intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        activity!!.toast(result.getString("errorMsg"))
                    }
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            },  Response.ErrorListener { error ->
            activity?.toast("Please check your internet connection")
            progressBar.visibility = View.INVISIBLE
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }) {
            // Volley calls this when it builds the body, so the field and spinner values are read
            // at send time, not when updateData is called.
            override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()

                params[getString(R.string.userEmail)] = sessionManager!!.userDetails[getString(R.string.userEmail)].toString()
                params[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                params["orderId"] = orderId
                params["quantity"] = quantityEdtTxtId!!.text.toString().trim()
                params["visitRemarks"] = " "
                params["closeDate"] = projecttedCloseDAteTxtId!!.text.toString().trim()
                params["dvrFlag"] = "0"
                params["is_dr"] = "1"


                // Position 0 holds the "Select Sub Stage" style placeholder, so an unselected
                // spinner is sent as an empty string, never as the placeholder text.
                params["stage"] = if(stageSpinner.selectedItemPosition==0) "" else stageSpinner.selectedItem.toString()
                params["subStage"] = if(subStagestageSpinner.selectedItemPosition==0) "" else subStagestageSpinner.selectedItem.toString()
                params["add_product"]  = ""
                params["date1"]  = dateTxt1.text.toString()
                params["date2"]  = dateTxt2.text.toString()
                params["date3"]  = dateTxt3.text.toString()
                params["date4"]  = dateTxt4.text.toString()
                params["date5"]  = dateTxt5.text.toString()
                params["date6"]  = dateTxt6.text.toString()
                params["instalment1"]  = amountTxt1.text.toString()
                params["instalment2"]  = amountTxt2.text.toString()
                params["instalment3"]  = amountTxt3.text.toString()
                params["instalment4"]  = amountTxt4.text.toString()
                params["instalment5"]  = amountTxt5.text.toString()
                params["instalment6"]  = amountTxt6.text.toString()
                params["order_price"]  = oldproce.text.toString()

            /*    Run Rate Key Ckeck */
                if(1>Integer.parseInt(quantityEdtTxtId!!.text.toString().trim()) || 8 < Integer.parseInt(quantityEdtTxtId!!.text.toString().trim())){
                    // Quantity outside 1..8 counts as "Key". For example, 0 or 9 gives "Key",
                    // while 1, 5 or 8 gives "Runrate".
                    params["runrateKey"]  =  "Key"
                }else{
                    params["runrateKey"]  = "Runrate"
                }

                // "op" carries the Yes/No answer only for these two sub-stages. For any other
                // sub-stage, or when neither radio button is checked, it is sent empty.
                if(subStagestageSpinner.selectedItem.toString()!="Payment Against Delivery" && subStagestageSpinner.selectedItem.toString()!="100% Advance Received")
                    params["op"]  = ""
                else {
                    if (yesRadiooerderprocess.isChecked)
                        params["op"] = "Yes"
                    else if (noRadiooerderprocess.isChecked)
                        params["op"] = "No"
                    else
                        params["op"] = ""
                }

                // The auth key is left out of the log
                Log.d("updateLead", params.filterKeys { it != getString(R.string.auth) }.toString())
                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)

    }




    /**
     * Loads the sub-stages for the stage given in toString into the caller's list, then binds that
     * list to the spinner.
     */
    fun subStageDatas(context: Context, toString: String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner) {

        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, Url.subStageList,
            Response.Listener { response ->

                val savedSpinnerStages = subStageList
                val gson = Gson()
                val json = JSONObject(response)
                if (json.getString(context.getString(R.string.responce))
                    ==
                    context.getString(R.string.success)) {
                    val tMonthlyBillType = object : TypeToken<ArrayList<String>?>() {}.type
                    val arrayList = gson.fromJson<ArrayList<String>>(json.getJSONArray("subStages").toString(), tMonthlyBillType)
                    // Items are appended to the list the caller passed in, not to a fresh list.
                    savedSpinnerStages.addAll(arrayList)
                    // The placeholder goes in at index 0 after the items, so position 0 is never a
                    // real sub-stage. updateData relies on this.
                    savedSpinnerStages.add(0, "Select Sub Stage")
                } else {
                    // An expired token shows an alert and then logs the user out. Any other error
                    // shows the server message.
                    if ((json.getString("errorType") == context.getString(R.string.tokenExpired))) {
                        Util.tokenExpiredAlert(context)
                        Util.logoutClicked(context)
                    } else {
                        Util.showAlert(json.getString("errorMsg"), context)
                    }
                }
                // The adapter is set on both branches. After a server error the spinner shows
                // whatever the list already holds.
                Util.setCommonSpinnerAdapter(context, savedSpinnerStages, subStagestageSpinner)
            },
            Response.ErrorListener { error ->
                subStageList.add(0,"Select Sub Stage")
                Util.setCommonSpinnerAdapter(context, subStageList, subStagestageSpinner)
                Log.e("ExceptionError", error.message?:"e.null")
            }) {
            override fun getParams(): Map<String, String> {

                val params: MutableMap<String, String> = HashMap()

                params[Key.userEmail] = sessionManager!!.userDetails[Key.userEmail].toString()
                params[Key.auth] = context.getString(R.string.mobileApiCorelDr)
                params[Key.stage] = toString

                return params
            }

        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

}
