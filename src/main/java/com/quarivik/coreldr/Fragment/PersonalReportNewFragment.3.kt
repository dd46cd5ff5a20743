package com.quarivik.coreldr.Fragment

import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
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

class PersonalReportNewFragment : Fragment() {

    var typeOfValidationId = ArrayList<String>()
    private var typeOfValidationName = ArrayList<String>()


    companion object {

        // Held in the companion, so the checked set is shared by every instance of this fragment
        // and outlives any one of them.
        private var checkedFilter: MutableList<String> = ArrayList()

    }

    /**
     * Shows a toast and returns false when the search should not run; otherwise returns true.
     */
    private fun searchValidation(): Boolean {
        if (checkedFilter.size == 0) {
            Toast.makeText(
                activity!!,
                "You must check at least 1 box", Toast.LENGTH_SHORT
            ).show()
            return false

        }

        // A date type is required only when both dates are filled; with one or no date this check
        // is skipped.
        if (toDate!!.text != "" && fromDate!!.text != "") {
            val date_typeStr = spinnerDateTypeList[dateTypeSpnId!!.selectedItemPosition]

            if (date_typeStr == "Select Date Type") {
                Toast.makeText(activity!!, "Kindly select date type", Toast.LENGTH_SHORT).show()
                return false
            }
        }


        return true

    }


    private lateinit var typeOfValidationSpinner: Spinner
    private var dateTypeSpnId: Spinner? = null

    private var i: Int = 0
    private val spinnerDateTypeList = ArrayList<String>()
    private var id: String? = null
    var toDate: TextView? = null
    var fromDate: TextView? = null
    private fun typeOfValidationApi(){
        val request = object : StringRequest(
            Request.Method.POST,
            Url.typeOfValidation,
            Response.Listener {
                try {
                    val jsonObject = JSONObject(it)
                    val response = jsonObject.getString("response")
                    // Any other response leaves the lists and spinner as they were.
                    if (response == "success") {
                        val dataArray = jsonObject.getJSONArray("data")

                        // Cleared first so a repeated call rebuilds the lists instead of appending
                        // duplicates.
                        typeOfValidationId.clear()
                        typeOfValidationName.clear()

                        // First entry is the placeholder prompt
                        typeOfValidationName.add("Select Type Of Validation")
                        // Id "0" pairs with the prompt so both lists stay the same length and a
                        // spinner position indexes typeOfValidationId directly; position 2 is the
                        // second server entry.
                        typeOfValidationId.add("0")

                        for (i in 0..dataArray.length() - 1) {
                            // The server's "value" becomes the id and "key" the shown name.
                            val id = dataArray.getJSONObject(i).getString("value").toString()
                            val name = dataArray.getJSONObject(i).getString("key").toString()

                            typeOfValidationName.add(name)
                            typeOfValidationId.add(id)
                        }
                        typeOfValidationSpinner.adapter =
                            ArrayAdapter<String>(
                                activity!!,
                                R.layout.item_spinner,
                                R.id.spnTxtId,
                                typeOfValidationName
                            )

                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            },


            com.android.volley.Response.ErrorListener {
                activity?.toast("Please check your internet connection")


            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val map = HashMap<String, String>()
                // Sent as a POST form field, not a header.
                map.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                return map
            }


        }

        VolleySingleton.getInstance()?.addToRequestQueue(request)
    }


}
