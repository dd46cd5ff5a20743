package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

// Volley requests that load the validation, sub-industry and usage lists, the lead
// insertion request, and the click listener and validation helpers of FragmentCreateLeads.
// Members used here that are declared elsewhere in the class:
//   private fun activityLogCallPopUp(status: String)
//   val typeOfValidationSpinner: Spinner
//   val subIndustrySpinner: Spinner
//   val lenearSubIndustry: LinearLayout
//   val usageConfirmation: Spinner
//   val sessionManager: SessionManager
//   val industrySpinner: Spinner
//   val designationedittext: EditText
//   val mobileedittext: EditText
//   val emailedittetxt: EditText
//   val fullnameeditetxt: EditText
//   val productTypeId: String
class FragmentCreateLeads : Fragment() {

    /***********Created Objects/Variables ***********/
    lateinit var radioLcBtn:RadioButton

    private lateinit var progressBar: ProgressBar

    val industryListId = ArrayList<String>()
    val typeOfValidationId = ArrayList<String>()
    private val typeOfValidationName = ArrayList<String>()
    private val usageConfirmationList = ArrayList<String>()
    val industrySubListId = ArrayList<String>()
    private val industrySubListName = ArrayList<String>()

    /*GET TYPES OF VALIDATION API*/
    private fun typeOfValidationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.typeOfValidation,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.getString("response") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        typeOfValidationName.clear()
                        typeOfValidationId.clear()
                        typeOfValidationName.add("Select Type Of Validation")
                        // Index 0 is a prompt with the placeholder id "0", so
                        // typeOfValidationId[position] matches the spinner position. For example,
                        // position 2 maps to the second item from the server.
                        typeOfValidationId.add("0")
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).getString("value").toString()
                            val name = jsonArray.getJSONObject(i).getString("key").toString()
                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        // The adapter is rebuilt on every successful response. A non-success reply
                        // or a JSONException leaves the previous list and adapter in place.
                        typeOfValidationSpinner.adapter =
                            ArrayAdapter<String>(
                                this.activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                typeOfValidationName
                            )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            // Every request sends the same auth pair taken from string resources. Only the
            // endpoint and the extra fields differ.
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*GET INDUSTRY SUB LIST*/
    private fun industrySubListApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.industrySubList,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
                    // The sub-industry list has no prompt entry, so industrySubListId[position] is
                    // the server item at that same position.
                    if (jsonObject.getString("responce") == "success") {
                        lenearSubIndustry.visibility = View.VISIBLE
                        val jsonArray = jsonObject.getJSONArray("data")
                        industrySubListId.clear()
                        industrySubListName.clear()
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).getString("id").toString()
                            val name = jsonArray.getJSONObject(i).getString("name").toString()
                            industrySubListName.add(name)
                            industrySubListId.add(id)
                        }
                        subIndustrySpinner.adapter =
                            ArrayAdapter<String>(this.activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        // On a non-success reply, the row is hidden and the spinner is given an
                        // empty adapter. This keeps sub-industries from a previously chosen
                        // industry from staying selectable.
                        lenearSubIndustry.visibility = View.INVISIBLE
                        progressBar.visibility = View.INVISIBLE
                        industrySubListId.clear()
                        industrySubListName.clear()
                        subIndustrySpinner.adapter =
                            ArrayAdapter<String>(this.activity!!, R.layout.item_spinner, R.id.spnTxtId, industrySubListName)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // Volley calls getParams when it builds the body, so this reads the industry
                // spinner selection at send time. industryListId must hold an entry for every
                // spinner position, or this lookup throws.
                param[getString(R.string.industryId)] =
                    industryListId[industrySpinner.selectedItemPosition].toString()
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /*GET USAGE CONFIRMATION LIST API*/
    private fun usageConfirmationApi() {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.usageConfirmation,

            Response.Listener<String> {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.getString("responce") == "success") {
                        val jsonArray = jsonObject.getJSONArray("data")
                        usageConfirmationList.clear()
                        // Only names are kept here. Real entries start at position 1, because
                        // position 0 is this prompt.
                        usageConfirmationList.add("Select Usage Confirmation Received from")
                        for (i in 0 until jsonArray.length()) {
                            val name = jsonArray.getJSONObject(i).getString("usageConfirmation").toString()
                            usageConfirmationList.add(name)
                        }
                        usageConfirmation.adapter =
                            ArrayAdapter<String>(
                                this.activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                usageConfirmationList
                            )
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }

        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }


    /***********************POST LEAD VALUES TO THE SERVER ***************************/
    private fun insertLead(visitRemarks:String,callType:String) {
        progressBar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Method.POST, Url.insertLeads,
            Response.Listener<String> {
                try {
                    val jsonObj = JSONObject(it)
                    // The input fields are cleared only on "success". A "fail" reply shows the
                    // server's errorMsg and keeps the typed values so they can be corrected. Any
                    // other value shows no message.
                    if (jsonObj.getString("responce") == "success") {
                        designationedittext.setText("")
                        mobileedittext.setText("")
                        emailedittetxt.setText("")
                        fullnameeditetxt.setText("")
                        progressBar.visibility = View.INVISIBLE
                        activity?.toast("Lead created successfully")
                        // A productTypeId of "3" returns to the education leads screen. Every
                        // other value returns to the general leads screen.
                        if (productTypeId == "3") {
                            val intent = Intent(this.activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.educationLeads))
                            // CLEAR_TOP brings an existing FragmentMainActivity forward and
                            // finishes the activities above it, so this screen is not left on the
                            // back stack.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or (Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)

                        } else {
                            val intent = Intent(this.activity!!, FragmentMainActivity::class.java)
                            intent.putExtra(getString(R.string.fragName), getString(R.string.Leads))
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or (Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    } else if (jsonObj.getString("responce") == "fail") {
                        activity?.toast(jsonObj.getString("errorMsg"))
                    }
                    // This runs after either branch, so the progress bar is hidden even when the
                    // reply is neither "success" nor "fail".
                    progressBar.visibility = View.INVISIBLE
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar.visibility = View.INVISIBLE
                }
            },
            Response.ErrorListener {
                // Volley routes timeouts, server error codes and no-connection failures all to
                // this listener, so each of them shows the same connection message.
                activity?.toast("Please check your internet connection")
                progressBar.visibility = View.INVISIBLE
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param[getString(R.string.userEmail)] =
                    sessionManager.getUserDetails()[getString(R.string.userEmail)].toString()
                param[getString(R.string.auth)] = getString(R.string.mobileApiCorelDr)
                // The field values are read when the body is built, not when insertLead is called.
                param["fullName"] = fullnameeditetxt.text.toString()
                param["email"] = emailedittetxt.text.toString()
                param["mobile"] = mobileedittext.text.toString()
                param["designation"] = designationedittext.text.toString()
                param["visitRemarks"] = visitRemarks
                param["callType"] = callType
                return param
            }
        }
        //Adding the request to the queue
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    /**
     * Only the visit remarks submit button is handled. Clicks on any other view using this
     * listener do nothing.
     */
    val clickListener =
         View.OnClickListener { v ->
            when (v.id) {
                R.id.visitRemarksSubmitBtn -> {
                    validation()
                }
                else -> {}
            }
        }

    private fun validation() {
        // The status code passed on is "1" when radioLcBtn is checked and "0" otherwise.
        if (radioLcBtn.isChecked) {
            activityLogCallPopUp("1")
        } else {
            activityLogCallPopUp("0")
        }
    }
}
