package com.quarivik.coreldr.Fragment

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import java.util.HashMap
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// This file holds the last part of the EducationLeadViewFragment class: sub-stage
// list loading and the lead update request. Members used here but declared in other
// parts of the class:
//   amountTxt1: EditText
//   amountTxt2: EditText
//   amountTxt3: EditText
//   amountTxt4: EditText
//   amountTxt5: EditText
//   amountTxt6: EditText
//   dateTxt1: TextView
//   dateTxt2: TextView
//   dateTxt3: TextView
//   dateTxt4: TextView
//   dateTxt5: TextView
//   dateTxt6: TextView
//   llsubStage: LinearLayout
//   noRadiooerderprocess: RadioButton
//   oldproce: EditText
//   orderId: String
//   projecttedCloseDAteTxtId: TextView
//   quantityEdtTxtId: EditText
//   sessionManager: SessionManager
//   stageSpinner: Spinner
//   subStagestageSpinner: Spinner
//   yesRadiooerderprocess: RadioButton
//   subStageString: String
class EducationLeadViewFragment : Fragment() {

    private lateinit var progressBar: ProgressBar
    var subStageList: ArrayList<String> = ArrayList()



    private fun subStageData(stageSpinnerString: String, subStage: String) {

        val postRequest = object : StringRequest(Request.Method.POST, Url.subStageProductList,
            Response.Listener { response ->
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        // The list is cleared before refilling so repeated calls don't duplicate
                        // entries. Index 0 is always the placeholder, which is what position 0
                        // checks elsewhere rely on.
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        //spinner
                        llsubStage.visibility = View.VISIBLE
                        // An empty "data" array skips the loop and leaves only the placeholder.
                        for (i in 0..jsonArray.length() - 1) {
                            val brand = jsonArray.getJSONObject(i).getString("name").toString()
                            subStageList.add(brand)
                        }
                        // The adapter is built over subStageList itself, so later changes to that
                        // list show through this adapter.
                        subStagestageSpinner.adapter = ArrayAdapter(
                            context!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,subStageList
                        )

                        // This selects the entry equal to the subStageString field. If several
                        // match, the last one wins; if none match, the spinner stays on the
                        // placeholder.
                        for (i in 0..subStageList.size - 1) {
                            if (subStageList[i].equals(subStageString)) {
                                subStagestageSpinner.setSelection(i)
                            }
                        }
                    } else {
                        subStageList.clear()
                        subStageList.add("Select Sub Stage")
                        subStagestageSpinner.adapter = ArrayAdapter(
                            context!!,
                            R.layout.item_spinner,
                            R.id.spnTxtId,subStageList
                        )

                    }

                } catch (e: JSONException) {
                    // On a parse failure the list and adapter keep their previous contents.
                    e.printStackTrace()

                }

            },
            Response.ErrorListener { error ->
                activity!!.toast("Please check your internet connection")
                // Only the spinner is hidden here; llsubStage keeps its visibility.
                subStagestageSpinner.visibility = View.GONE
            }) {


            // Only the stage is posted; the server returns sub-stages for that stage.
            override fun getParams(): Map<String, String> {
                var params = HashMap<String, String>()
                params.put(getString(R.string.stage), stageSpinnerString)
                return params
            }
        }
        // If getInstance() returns null, nothing is queued and neither listener runs.
        VolleySingleton.getInstance()?.addToRequestQueue(postRequest)


    }
    private fun updateData() {
            // Touch blocking set here must be cleared on every exit path below (success, server
            // error, parse failure, network error), or the screen stays untouchable.
            progressBar.visibility=View.VISIBLE
            // Block touches until the request finishes
            activity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            val stringRequest = object : StringRequest(Request.Method.POST, Url.updateEducationViewLead,
                Response.Listener { response ->
                    try {

                        var jsonObject = JSONObject(response)
                        // Every branch of this response handling falls through to the progress bar
                        // and touch-flag reset below, including after startActivity.
                        if (jsonObject.getString("responce").equals("success")) {
                            activity?.toast("Lead updated successfully")
                            dateTxt1.text=""
                            dateTxt2.text=""
                            dateTxt3.text=""
                            dateTxt4.text=""
                            dateTxt5.text=""
                            dateTxt6.text=""
                            amountTxt1.setText("")
                            amountTxt2.setText("")
                            amountTxt3.setText("")
                            amountTxt4.setText("")
                            amountTxt5.setText("")
                            amountTxt6.setText("")
                            oldproce.setText("")
                            // CLEAR_TOP removes activities above an existing FragmentMainActivity
                            // in the task. The fragName extra passes "Education Leads" to it.
                            var intent = Intent(activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), "Education Leads")
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        } else {
                            activity!!.toast(jsonObject.getString("errorMsg"))
                        }
                        progressBar.visibility=View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility=View.INVISIBLE
                        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    }
                },
                Response.ErrorListener { error ->

                    activity?.toast("Please check your internet connection")
                    progressBar.visibility=View.INVISIBLE
                    activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    var params = HashMap<String, String>()
                    // If no email is stored, Kotlin's toString on null sends the text "null".
                    params.put(getString(R.string.userEmail),sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                    params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                    params.put("orderId",orderId)
                    params.put("quantity",quantityEdtTxtId.text.toString().trim())
                    params.put("visitRemarks", " ")
                    params.put("closeDate", projecttedCloseDAteTxtId.text.toString().trim())
                    params.put("dvrFlag","")
                    params.put("is_dr","1")
                    // Position 0 is the "Select Sub Stage"/stage placeholder, so an unselected
                    // spinner sends an empty string, not the placeholder text.
                    params.put("stage",if(stageSpinner.selectedItemPosition==0) "" else stageSpinner.selectedItem.toString())
                    params.put("subStage",if(subStagestageSpinner.selectedItemPosition==0) "" else subStagestageSpinner.selectedItem.toString())
                    params.put("add_product", "")
                    params.put("date1", dateTxt1.text.toString())
                    params.put("date2", dateTxt2.text.toString())
                    params.put("date3", dateTxt3.text.toString())
                    params.put("date4", dateTxt4.text.toString())
                    params.put("date5", dateTxt5.text.toString())
                    params.put("date6", dateTxt6.text.toString())
                    params.put("instalment1", amountTxt1.text.toString())
                    params.put("instalment2", amountTxt2.text.toString())
                    params.put("instalment3", amountTxt3.text.toString())
                    params.put("instalment4", amountTxt4.text.toString())
                    params.put("instalment5", amountTxt5.text.toString())
                    params.put("instalment6", amountTxt6.text.toString())
                    params.put("order_price", oldproce.text.toString())
                    // The "op" key is always sent. It carries Yes/No only for these two sub-stages
                    // and only when a radio button is checked; otherwise it is an empty string.
                    if (subStagestageSpinner.selectedItem.toString().equals("Payment Against Delivery") || subStagestageSpinner.selectedItem.toString().equals("100% Advance Received")) {
                        if (yesRadiooerderprocess.isChecked) {
                            params.put("op", "Yes")
                        } else if (noRadiooerderprocess.isChecked) {
                            params.put("op", "No")
                        }else{
                            params.put("op", "")
                        }
                    } else {
                        params.put("op", "")
                    }
                    // The auth entry is filtered out of the logged map; the other params are
                    // logged as sent.
                    Log.d("updateEducation",params.filterKeys { it != getString(R.string.auth) }.toString())
                    return params
                }
            }
            VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }

    /**
     * Works on the list and spinner passed in rather than the fragment's fields, and calls
     * Url.subStageList instead of Url.subStageProductList.
     */
    fun subStageDatas(context: Context, toString:String, subStageList: ArrayList<String>, subStagestageSpinner: Spinner){
        val stringRequest = object : StringRequest(Request.Method.POST, Url.subStageList,
            Response.Listener<String> { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The list is reset before the success check, so a non-success response still
                    // leaves a one-entry list holding only the placeholder. If JSONObject parsing
                    // throws first, the list is left untouched.
                    subStageList.clear()
                    subStageList.add("Select Sub Stage")
                    if (jsonObject.getString("response").equals("success")) {
                        val jsonArray = jsonObject.getJSONArray("data")
                        for (i in 0..jsonArray.length() - 1) {
                            subStageList.add(jsonArray.getJSONObject(i).getString("name"))
                        }
                    }
                    // The adapter is rebuilt on both success and non-success, so the spinner
                    // always reflects the reset list.
                    subStagestageSpinner.adapter = ArrayAdapter(
                        context,
                        R.layout.item_spinner,
                        R.id.spnTxtId,subStageList
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                context.toast("Please check your internet connection")
                // On a network error the spinner is hidden and the list passed in is left
                // unchanged.
                subStagestageSpinner.visibility = View.GONE
            }) {

            override fun getParams(): Map<String, String> {
                var params = HashMap<String, String>()
                params.put(context.getString(R.string.stage), toString)
                return params
            }
        }

        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)

    }
}
