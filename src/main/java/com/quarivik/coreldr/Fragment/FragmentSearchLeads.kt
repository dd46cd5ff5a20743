/*
 * Parses a JSON string passed in the fragment arguments and shows its "data" array as a vertical
 * list of leads, one ModelLeadList per array element, through AdapterLeadListSearchReport.
 * onCreateView reads the "data" and "place" arguments, wires the RecyclerView, then runs exactly
 * one of two parsers. When place is "side", dataDisplay runs; it reads the status from the key
 * "responce" and expects snake_case field names. Any other place runs dataDisplayNew, which reads
 * "response" and expects camelCase keys. Both parsers clear the shared list and install a fresh
 * adapter, so a non-success response shows an empty list.
 */
package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Adapter.AdapterLeadListSearchReport
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R

import org.json.JSONException
import org.json.JSONObject

class FragmentSearchLeads : Fragment() {

    /**
     * The inflated layout; onCreateView returns it, and both views below are looked up from it.
     */
    private lateinit var rootView: View
    /**
     * The one backing list shared by both parsers and handed to every adapter they create; it is
     * cleared before each fill so a second parse does not append to old rows.
     */
    private var list = ArrayList<ModelLeadList>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    /**
     * Raw JSON text from the "data" argument; it is parsed only when one of the parsers runs, not
     * when it is stored.
     */
    private lateinit var data: String
    /**
     * Chooses the parser in onCreateView; only the exact string "side" selects dataDisplay.
     */
    private lateinit var place: String
    private lateinit var sessionManager : SessionManager

    /**
     * Views and the layout manager are set up before either parser is called, because both parsers
     * assign recyclerView.adapter and would fail on an uninitialized lateinit property otherwise.
     * A malformed data string or a missing required key throws JSONException out of this method,
     * because neither parser catches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)

        // The !! operators mean a fragment created without arguments, or without either the "data"
        // or the "place" key, throws NullPointerException here.
        data = arguments!!.getString("data")!!
        place = arguments!!.getString("place")!!
        progressBar = rootView.findViewById(R.id.piBar)
        recyclerView = rootView.findViewById(R.id.recyclerId)
        // Vertical and not reversed, so element 0 of the JSON array is the top row; activity!!
        // requires the fragment to be attached.
        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        sessionManager = SessionManager(activity!!)
        // The comparison is case-sensitive, so "Side" or "SIDE" falls through to dataDisplayNew.
        if (place.equals("side"))
            dataDisplay()
        else
            dataDisplayNew()

        return rootView
    }

    /**
     * Handles payloads shaped like {"response":"success","data":[{...},...]}; any other response
     * value, such as "fail", yields an empty list. The "response" key itself is required and
     * throws if it is absent.
     */
    private fun dataDisplayNew() {
        val jsonObject = JSONObject(data)
        val response = jsonObject.getString("response")
        if(response == "success"){
            val dataArray = jsonObject.getJSONArray("data")
            list.clear()
            // The range 0..length-1 is empty when the array has length 0, so an empty "data" array
            // gives an adapter with no rows rather than an error.
            for(pos in 0 .. dataArray.length()-1 ){


                // Keys read without a try block, from orderId through callerName, are required:
                // one missing key in any element throws and aborts the whole parse, so no adapter
                // is set.
                val id = dataArray.getJSONObject(pos).getString("orderId").toString()
                val code = dataArray.getJSONObject(pos).getString("orderCode").toString()
                val r_user = dataArray.getJSONObject(pos).getString("addedBy").toString()
                val lead_type = dataArray.getJSONObject(pos).getString("leadType").toString()
                val quantity = dataArray.getJSONObject(pos).getString("quantity").toString()
                val comp_company = dataArray.getJSONObject(pos).getString("companyName").toString()
                val eu_email = dataArray.getJSONObject(pos).getString("custEmail").toString()
                val eu_mobile = dataArray.getJSONObject(pos).getString("custMobile").toString()
                val call_type = dataArray.getJSONObject(pos).getString("callType").toString()
                val created_date = dataArray.getJSONObject(pos).getString("dateOfSubmission").toString()
                val stage = dataArray.getJSONObject(pos).getString("stage").toString()
                val caller_name = dataArray.getJSONObject(pos).getString("callerName").toString()
                // Optional-field pattern used throughout: if the key is absent, getString throws
                // JSONException and the field becomes "" instead of aborting the parse.
                var status = ""
                try {
                    status = dataArray.getJSONObject(pos).getString("status").toString()
                }catch (e:JSONException){
                    status = ""
                }

                // closeDate is required in this format, unlike dataDisplay, where a missing
                // closeDate becomes "".
                val sub_date = dataArray.getJSONObject(pos).getString("closeDate").toString()

                var own_status = ""
                try {
                    own_status = dataArray.getJSONObject(pos).getString("own_status").toString()
                }catch (e:JSONException){
                    own_status = ""
                }

                var product = ""
                try {
                    product = dataArray.getJSONObject(pos).getString("product").toString()
                }catch (e:JSONException){
                    product = ""
                }

                var product_type = ""
                try {
                    product_type = dataArray.getJSONObject(pos).getString("product_type").toString()
                }catch (e:JSONException){
                    product_type = ""
                }

                var subStage = ""
                try {
                    subStage = dataArray.getJSONObject(pos).getString("subStage").toString()
                }catch (e:JSONException){
                    subStage = ""
                }


                var order_price  = ""

                try {
                    order_price = dataArray.getJSONObject(pos).getString("order_price").toString()
                }catch (e:JSONException){
                    order_price = ""
                }

                var date1 = ""
                try {
                    date1 = dataArray.getJSONObject(pos).getString("date1").toString()
                }catch (e:JSONException){
                    date1 = ""
                }
                var date2 = ""
                try {
                    date2 = dataArray.getJSONObject(pos).getString("date2").toString()
                }catch (e:JSONException){
                    date2 = ""
                }

                var date3 = ""
                try {
                    date3 = dataArray.getJSONObject(pos).getString("date3").toString()
                }catch (e:JSONException){
                    date3 = ""
                }

                var date4 = ""
                try {
                    date4 = dataArray.getJSONObject(pos).getString("date4").toString()
                }catch (e:JSONException){
                    date4 = ""
                }

                var date5 = ""
                try {
                    date5 = dataArray.getJSONObject(pos).getString("date5").toString()
                }catch (e:JSONException){
                    date5 = ""
                }

                var date6 = ""
                try {
                    date6 = dataArray.getJSONObject(pos).getString("date6").toString()
                }catch (e:JSONException){
                    date6 = ""
                }


                var ins1 = ""
                try {
                    ins1 = dataArray.getJSONObject(pos).getString("instalment1").toString()
                }catch (e:JSONException){
                    ins1 = ""
                }

                var ins6 = ""
                try {
                    ins6 = dataArray.getJSONObject(pos).getString("instalment6").toString()
                }catch (e:JSONException){
                    ins6 = ""
                }


                var ins2 = ""
                try {
                    ins2 = dataArray.getJSONObject(pos).getString("instalment2").toString()
                }catch (e:JSONException){
                    ins2 = ""
                }

                var ins3 = ""
                try {
                    ins3 = dataArray.getJSONObject(pos).getString("instalment3").toString()
                }catch (e:JSONException){
                    ins3 = ""
                }

                var ins4 = ""
                try {
                    ins4 = dataArray.getJSONObject(pos).getString("instalment4").toString()
                }catch (e:JSONException){
                    ins4 = ""
                }

                var ins5 = ""
                try {
                    ins5 = dataArray.getJSONObject(pos).getString("instalment5").toString()
                }catch (e:JSONException){
                    ins5 = ""
                }

                // Two-step fallback: "op_this_month" is preferred, then "op", then "". For
                // example, an element with only {"op":"5"} yields "5", and one with neither key
                // yields "".
                var op_this_month = ""
                try {
                    op_this_month = dataArray.getJSONObject(pos).getString("op_this_month").toString()
                }catch (e:JSONException){
                    try {
                        op_this_month = dataArray.getJSONObject(pos).getString("op").toString()
                    }catch (e:JSONException){
                        op_this_month = ""
                    }
                }
                // action_plan and actual_status are required here; every date and instalment field
                // above is optional.
                val action_plan = dataArray.getJSONObject(pos).getString("action_plan").toString()
                val actual_status = dataArray.getJSONObject(pos).getString("actual_status").toString()
                var lc_status = ""
                try {
                    lc_status = dataArray.getJSONObject(pos).getString("lc_status").toString()
                }catch (e:JSONException){
                    lc_status = ""
                }

                // The constructor is positional, so argument order matters: subStage is ninth and
                // actual_status is the second-to-last argument. Swapping two String arguments
                // would still compile but show values in the wrong places.
                list.add(ModelLeadList(id, code, r_user, lead_type, quantity, comp_company, created_date, stage, subStage, caller_name, status, sub_date, own_status, product, product_type, order_price, date1, date2, date3, date4, date5, date6, ins1, ins2, ins3, ins4, ins5, ins6, op_this_month, action_plan, actual_status, lc_status))
            }
            // A new adapter is created over the same list after all elements parse successfully.
            recyclerView.adapter = AdapterLeadListSearchReport(activity!!  ,list)
        }else{
            // On a non-success response, the list is cleared and an empty adapter replaces any
            // earlier one.
            list.clear()
            recyclerView.adapter = AdapterLeadListSearchReport(activity!!  ,list)
        }
    }

    /**
     * Handles the older payload, whose status key is spelled "responce" and whose element fields
     * use snake_case names. It fills the same list and adapter as dataDisplayNew.
     */
    private fun dataDisplay() {
        val jsonObject = JSONObject(data)
        val response = jsonObject.getString("responce")
        if(response == "success"){
            val dataArray = jsonObject.getJSONArray("data")
            list.clear()
            for(pos in 0 .. dataArray.length()-1 ){


                // Required keys in this format, with no fallback: id, code, r_user, lead_type,
                // quantity, company_name, eu_email, eu_mobile, created_date, stage, caller_name
                // and product_name.
                val id = dataArray.getJSONObject(pos).getString("id").toString()
                val code = dataArray.getJSONObject(pos).getString("code").toString()
                val r_user = dataArray.getJSONObject(pos).getString("r_user").toString()
                val lead_type = dataArray.getJSONObject(pos).getString("lead_type").toString()
                val quantity = dataArray.getJSONObject(pos).getString("quantity").toString()
                val comp_company = dataArray.getJSONObject(pos).getString("company_name").toString()
                val eu_email = dataArray.getJSONObject(pos).getString("eu_email").toString()
                val eu_mobile = dataArray.getJSONObject(pos).getString("eu_mobile").toString()
                val created_date = dataArray.getJSONObject(pos).getString("created_date").toString()
                val stage = dataArray.getJSONObject(pos).getString("stage").toString()
                val caller_name = dataArray.getJSONObject(pos).getString("caller_name").toString()
                val product_title = dataArray.getJSONObject(pos).getString("product_name").toString()
                var status = ""
                try {
                    status = dataArray.getJSONObject(pos).getString("status").toString()
                }catch (e:JSONException){
                    status = ""
                }

                // Unlike dataDisplayNew, closeDate is optional here and becomes "" when absent.
                var sub_date = ""
                try {
                    sub_date = dataArray.getJSONObject(pos).getString("closeDate").toString()
                }catch (e:JSONException){
                    sub_date = ""
                }

                var own_status = ""
                try {
                    own_status = dataArray.getJSONObject(pos).getString("own_status").toString()
                }catch (e:JSONException){
                    own_status = ""
                }

                var product_name = ""
                try {
                    product_name = dataArray.getJSONObject(pos).getString("product_name").toString()
                }catch (e:JSONException){
                    product_name = ""
                }

                var product_type = ""
                try {
                    product_type = dataArray.getJSONObject(pos).getString("product_type").toString()
                }catch (e:JSONException){
                    product_type = ""
                }

                // From order_price through action_plan, every field is required in this format,
                // including all six dates, all six instalments and op_this_month, and
                // op_this_month has no "op" fallback. An element that omits any of them aborts the
                // parse.
                val order_price = dataArray.getJSONObject(pos).getString("order_price").toString()
                val date1 = dataArray.getJSONObject(pos).getString("date1").toString()
                val date2 = dataArray.getJSONObject(pos).getString("date2").toString()
                val date3 = dataArray.getJSONObject(pos).getString("date3").toString()
                val date4 = dataArray.getJSONObject(pos).getString("date4").toString()
                val date5 = dataArray.getJSONObject(pos).getString("date5").toString()
                val date6 = dataArray.getJSONObject(pos).getString("date6").toString()
                val ins1 = dataArray.getJSONObject(pos).getString("instalment1").toString()
                val ins2 = dataArray.getJSONObject(pos).getString("instalment2").toString()
                val ins3 = dataArray.getJSONObject(pos).getString("instalment3").toString()
                val ins4 = dataArray.getJSONObject(pos).getString("instalment4").toString()
                val ins5 = dataArray.getJSONObject(pos).getString("instalment5").toString()
                val ins6 = dataArray.getJSONObject(pos).getString("instalment6").toString()
                val op_this_month = dataArray.getJSONObject(pos).getString("op_this_month").toString()
                val action_plan = dataArray.getJSONObject(pos).getString("action_plan").toString()

                // lc_status is optional in both formats.
                var lc_status = ""
                try {
                    lc_status = dataArray.getJSONObject(pos).getString("lc_status").toString()
                }catch (e:JSONException){
                    lc_status = ""
                }

                // This format has no subStage or actual_status, so "" is passed in those two
                // positions. The value read from product_name fills the product slot that
                // dataDisplayNew fills from "product".
                list.add(ModelLeadList(id, code, r_user, lead_type, quantity, comp_company, created_date, stage, "", caller_name, status, sub_date, own_status, product_name, product_type, order_price, date1, date2, date3, date4, date5, date6, ins1, ins2, ins3, ins4, ins5, ins6, op_this_month, action_plan, "", lc_status))
            }
            // The adapter is assigned only after the loop finishes, so a partial parse never
            // reaches the screen.
            recyclerView.adapter = AdapterLeadListSearchReport(activity!!  ,list)
        }else{
            // Same empty-result handling as dataDisplayNew: any status other than "success" shows
            // an empty list.
            list.clear()
            recyclerView.adapter = AdapterLeadListSearchReport(activity!!  ,list)
        }
    }

}
