package com.quarivik.coreldr.Fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.AuthFailureError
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

/**
 * Search form for leads. It posts the chosen filters and opens the results screen when any lead
 * matches.
 */
class FragmentSearch : Fragment() {

    private lateinit var progressBar: ProgressBar
    private var industryListId = ArrayList<String>()
    private var industrySubListId=  ArrayList<String>()
    private var listCallerId = ArrayList<String>()
    private var submittedIdList=  ArrayList<String>()
    private var typeOfValidationId=  ArrayList<String>()
    private var stateId6 = ArrayList<String>()

    /**
     * Sends every filter in one POST and keeps the screen untouchable until a reply or error
     * arrives.
     */
    private fun serachLead() {
        progressBar.visibility = View.VISIBLE
        // Touches are blocked while the request runs. The success, non-success, JSON-error and
        // network-error paths each clear the flag and hide the progress bar.
        activity!!.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val postRequest: StringRequest = object : StringRequest(
            Method.POST, Url.searchLeads,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        // The key must match the server's response field exactly as written here.
                        if (jsonObject.getString("responce") == "success") {
                            val jsonArray = jsonObject.getJSONArray("data")
                            if (jsonArray.length() != 0) {
                                // The whole raw response is passed on as the "data" extra rather
                                // than the parsed array, so the next screen parses it again.
                                startActivity(Intent(activity!!,FragmentMainActivity::class.java).putExtra(getString(R.string.fragName),"Leads Search").putExtra("data",response).putExtra("place","side"))
                            } else {
                               activity?.toast("No Record Available")
                            }
                            // Runs after startActivity so the block is lifted whether or not a
                            // record was found.
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        } else {
                            progressBar.visibility = View.INVISIBLE
                            activity!!.window.clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.visibility = View.INVISIBLE
                        activity!!.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        // Unparseable responses are shown to the user the same way as an empty
                        // result.
                        activity?.toast("No Record Available")
                    }
                }
            }, object : Response.ErrorListener {
                override fun onErrorResponse(volleyError: VolleyError) {
                    activity?.toast("Please check your internet connection")
                    progressBar.visibility = View.INVISIBLE
                    activity!!.window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getParams() =
                mutableMapOf<String, String>().apply {
                    // Volley calls getParams when it builds the request body, so every filter
                    // reflects the views at that moment.
                    put(getString(R.string.userEmail), sessionManager.userDetails.get(getString(R.string.userEmail)).toString())
                    put(getString(R.string.auth), getString(R.string.mobileApiCorelDr))
                    put("team_id", sessionManager.userDetails.get("team_id").toString())

                    val dateFrom = requireView().findViewById<TextView>(R.id.dateFormTxtId).text.toString()
                    put("dateFrom",dateFrom.trim().toString())
                    val dateTo = requireView().findViewById<TextView>(R.id.dateToTxtId).text.toString()
                    put("dateTo",dateTo.trim().toString())

                    val dateTypeSpn = requireView().findViewById<Spinner>(R.id.dateTypeSpnId).selectedItem.toString()
                    // The placeholder text is sent as "" so the server applies no date-type
                    // filter.
                    if (dateTypeSpn.trim().toString().equals("Select Date Type")){
                        put("dateType","")
                    }else{
                        val dateTypeSpnnn = requireView().findViewById<Spinner>(R.id.dateTypeSpnId).selectedItem.toString()
                        put("dateType",dateTypeSpnnn.trim().toString())
                    }
                    // Across these filters, position 0 is the "none chosen" entry and is sent as
                    // an empty string. The server receives every key on every search.
                    if (userTypeSpnId.selectedItemPosition != 0){
                        val userTypeSpnnn = userTypeSpnId.selectedItem.toString()
                        put("leadType",userTypeSpnnn.trim().toString())
                    }else{
                        put("leadType","")
                    }
                    val statusSpnId = requireView().findViewById<Spinner>(R.id.statusSpnId).selectedItemPosition
                    if (statusSpnId !=0){
                        // Position 1 always sends the literal "Approved", whatever that entry's
                        // label reads.
                        if (requireView().findViewById<Spinner>(R.id.statusSpnId).selectedItemPosition == 1){
                            put("status","Approved")
                        }else{
                            val statuss = requireView().findViewById<Spinner>(R.id.statusSpnId).selectedItem.toString()
                            put("status",statuss.trim().toString())
                        }
                    }else{
                        put("status","")
                    }

                    val licenseTypeSpnId = requireView().findViewById<Spinner>(R.id.licenseTypeSpnId).selectedItemPosition
                    if (licenseTypeSpnId !=0){
                        val licenseTypeSpn = requireView().findViewById<Spinner>(R.id.licenseTypeSpnId).selectedItem.toString()
                        put("licenseType",licenseTypeSpn.trim().toString())
                    }else{
                        put("licenseType","")
                    }
                    if (typeOfValidationSpinner.selectedItemPosition !=0){
                        // The id lists run parallel to their spinners' entries, so the selected
                        // position indexes the id directly. Position 0 is the placeholder and is
                        // never looked up.
                        val typeOfValidationSpnId = typeOfValidationId[typeOfValidationSpinner.selectedItemPosition].toString()
                        put("validation_type",typeOfValidationSpnId.trim().toString())
                    }else{
                        put("validation_type","")
                    }
                    val quantityy = requireView().findViewById<EditText>(R.id.qunatityEdtTxtId).text.toString()
                    // A blank or whitespace-only quantity sends "".
                    if (quantityy.trim().toString().length > 0 ){
                        val quantityyy = requireView().findViewById<EditText>(R.id.qunatityEdtTxtId).text.toString()
                        put("quantity",quantityyy.trim().toString())
                    }else{
                        put("quantity","")
                    }

                    if (industrySpinner.selectedItemPosition != 0){
                        val industryListIddd = industryListId[industrySpinner.selectedItemPosition].toString()
                        put("industry",industryListIddd.trim().toString())
                        // A sub-industry is sent only once its id list has been filled. Otherwise
                        // it goes as "".
                        if (industrySubListId.size > 0){
                            val industryListIdd = industrySubListId[subIndustrySpinner.selectedItemPosition].toString()
                            put("subIndustry",industryListIdd.trim().toString())
                        }else{
                            put("subIndustry","")
                        }
                    }else{
                        put("industry","")
                        put("subIndustry","")
                    }

                    if (callerSpnId.selectedItemPosition != 0){
                        val vendorListIdd = listCallerId[callerSpnId.selectedItemPosition].toString()
                        put("caller",vendorListIdd.trim().toString())
                    }else{
                        put("caller","")
                    }
                    if (requireView().findViewById<Spinner>(R.id.submittedBySpnId).selectedItemPosition != 0){
                        val tl_Idd = submittedIdList[requireView().findViewById<Spinner>(R.id.submittedBySpnId).selectedItemPosition].toString()
                        put("submittedBy",tl_Idd.trim().toString())
                    }else{
                        put("submittedBy","")
                    }
                    if (requireView().findViewById<Spinner>(R.id.runrateKeySpnId).selectedItemPosition != 0){
                        val runrateKeySpnId = requireView().findViewById<Spinner>(R.id.runrateKeySpnId).selectedItem.toString()
                        put("runrateKey",runrateKeySpnId.trim().toString())
                    }else{
                        put("runrateKey","")
                    }
                    if (requireView().findViewById<Spinner>(R.id.osSpnId).selectedItemPosition != 0){
                        val osSpnId = requireView().findViewById<Spinner>(R.id.osSpnId).selectedItem.toString()
                        put("os",osSpnId.trim().toString())
                    }else{
                        put("os","")
                    }
                    // The id lists are sent as the list's string form without the surrounding brackets
                    if (productSpinner.selectedItemPosition != 0){
                        var productId = productUpdateList.toString()
                        var listLength = productUpdateList.toString().length
                        var endIndex = listLength-1
                        // Strips the brackets from the list's string form, e.g. [3, 7] becomes "3,
                        // 7" and an empty list "[]" becomes "".
                        productId = productId.substring(1,endIndex)
                       put("product_id",productId)
                    }else{
                        put("product_id","")
                    }

                    // Position -1 is the spinner's invalid position when it has no items. Both it
                    // and the placeholder send "".
                    if (productTypeSpinner.selectedItemPosition != 0 && productTypeSpinner.selectedItemPosition != -1 ){
                        var productTypeId = productTypeUpdateList.toString()
                        var listLength = productTypeUpdateList.toString().length
                        var endIndex = listLength-1
                        productTypeId = productTypeId.substring(1,endIndex)
                        put("product_type_id",productTypeId)
                    }else{
                        put("product_type_id","")
                    }

                    if (campaignSpinner.selectedItemPosition != 0){
                       try {
                           // Any failed lookup, such as a position past the end of stateId6, sends
                           // "" instead of aborting the request.
                           val campaignListIdd = stateId6[campaignSpinner.selectedItemPosition]
                           put("campaign",campaignListIdd)
                       } catch (e: Exception) {
                           put("campaign","")
                       }
                    }else{
                        put("campaign","")
                    }

                    val expiredd = requireView().findViewById<Spinner>(R.id.expiredSpnId).selectedItemPosition
                    if (expiredd !=0){
                        val expiredSpnId = requireView().findViewById<Spinner>(R.id.expiredSpnId).selectedItem.toString()
                        put("expired",expiredSpnId.trim().toString())
                    }else{
                        put("expired","")
                    }
                    val actionPlann = planofActionShoww.text.toString()
                    // A blank plan of action sends "" rather than whitespace.
                    if (actionPlann.trim().toString().equals("")){
                        put("action_plan","")
                    }else{
                        val actionPlannn = planofActionShoww.text.toString()
                        put("action_plan",actionPlannn.trim().toString())
                    }

                    // Association ids are always sent, whatever any spinner shows; an empty list
                    // sends "".
                    var associationID = associationUpdateList.toString()
                    var listLength = associationUpdateList.toString().length
                    var endIndex = listLength-1
                    associationID = associationID.substring(1,endIndex)
                    put("association_name",associationID)

                    // Kotlin's map minus returns a copy without the auth entry, so the log leaves
                    // it out while the request still sends it.
                    Log.d("searchdata",(this - getString(R.string.auth)).toString())
                }
        }
        VolleySingleton.getInstance()?.addToRequestQueue(postRequest)
    }

}
